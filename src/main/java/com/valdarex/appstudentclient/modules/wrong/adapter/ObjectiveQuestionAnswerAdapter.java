/*
 * Backs a grid or list of objective-question options for the wrong-question notebook, drawing each
 * OptionObject as a label that is highlighted with a status icon when its isSelect flag is set.
 * The adapter keeps the caller's own list, so the selection flags it flips are seen by whoever
 * built that list. Either setSelect overload changes the flags and then calls notifyDataSetChanged
 * so the rows are redrawn. getSelectAnswer reads the flags back into one sorted answer string.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.OptionObject;
import com.valdarex.appstudentclient.utils.ViewHolder;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 客观题错题选项
 */

public class ObjectiveQuestionAnswerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Chosen at construction. When true, a tap toggles only its own option; when false, a tap
     * clears every other option.
     */
    private boolean isMultiSelect;//判断是单选还是多选
    private ArrayList<OptionObject> mAnswers = new ArrayList<>();

    public ObjectiveQuestionAnswerAdapter(Context context, ArrayList<OptionObject> answers, boolean selectType) {
        this.mContext = context;
        this.mAnswers = answers;
        this.isMultiSelect = selectType;
    }

    @Override
    public int getCount() {
        return mAnswers.size();
    }

    @Override
    public OptionObject getItem(int position) {

        return mAnswers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse; all fields are
            // reset below, so a reused row shows no stale state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notebook_detail_objective_answer,
                    null, false);
        }
        TextView answerTv = ViewHolder.get(convertView, R.id.tv_index);
        ImageView statusIv = ViewHolder.get(convertView, R.id.iv_status);

        OptionObject optionObject = getItem(position);

        answerTv.setText(optionObject.optionName);
        // Selected options use the label colour, and the rest use the grey color_4a4a4a.
        int colorId = optionObject.isSelect ? R.color.label_text_color : R.color.color_4a4a4a;
        answerTv.setTextColor(mContext.getResources().getColor(colorId));
        answerTv.setSelected(optionObject.isSelect);
        statusIv.setVisibility(optionObject.isSelect ? View.VISIBLE : View.GONE);//设置状态是否可见
        return convertView;
    }

    public void setSelect(int position) {
        if (isMultiSelect) {
            mAnswers.get(position).isSelect = !mAnswers.get(position).isSelect;//如果多选，再对应位置赋值
        } else {
            //单选，遍历确保只有一个被选中
            for (int i = 0; i < mAnswers.size(); i++) {
                if (i == position) {
                    mAnswers.get(i).isSelect = !mAnswers.get(i).isSelect;
                } else {
                    mAnswers.get(i).isSelect = false;
                }
            }
        }
        notifyDataSetChanged();
    }


    //设置选中的多个答案
    public void setSelect(int[] select) {
        // A null array changes no flags, but the list is still redrawn below.
        if (select != null) {
            // All flags are cleared first, so the array replaces the old selection instead of
            // adding to it.
            for (OptionObject answer : mAnswers) {
                answer.isSelect = false;
            }

            for (int index : select) {
                //下标超出集合范围时不进行赋值
                if (mAnswers.size() > index) {
                    mAnswers.get(index).isSelect = true;
                }

            }
        }
        notifyDataSetChanged();
    }

    //获取答案数据
    public ArrayList<OptionObject> getSelect() {
        return mAnswers;
    }

    //获取答案
    public String getSelectAnswer() {
        // Example: if options with optionValues "C" and "A" are selected, sorting gives ["A","C"]
        // before the list goes to StringUtils.listToString. Nothing selected gives an empty list.
        ArrayList<String> select = new ArrayList<>();
        if (mAnswers != null) {
            for (OptionObject i : mAnswers) {
                if (i.isSelect) {
                    select.add(i.optionValues);
                }
            }
        }

        Collections.sort(select);

        return StringUtils.listToString(select, "");

    }

}
