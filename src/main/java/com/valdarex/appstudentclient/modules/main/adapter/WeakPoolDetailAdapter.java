/*
 * Backs a list view with one row per QuestionPool, and each row shows only a background image.
 * getView reuses a recycled row when one is passed in. Otherwise it inflates
 * item_weak_practice_content and stores a new ViewHolder in the view's tag. Either way, the holder
 * then picks the image from the entry's id and degree. The constructor keeps the caller's list
 * reference, so getCount and getItem read whatever that list holds at call time.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.QuestionPool;

import java.util.List;

/**
 * Des:易错习题 详情列表Adapter
 */

public class WeakPoolDetailAdapter extends BaseAdapter {
    private List<QuestionPool> questionList;
    private Context context;
    private LayoutInflater inflater;

    public WeakPoolDetailAdapter(Context context, List<QuestionPool> questionList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questionList = questionList;
    }


    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row was built by the else branch below, so its tag already holds the
        // ViewHolder.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_weak_practice_content, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.bindData(position,questionList.get(position));

        return convertView;
    }

    class ViewHolder {
        private ImageView ivBackground;
        ViewHolder(View view) {
            ivBackground = view.findViewById(R.id.iv_item_weak_practice_bg);
        }

        public void bindData(int position, QuestionPool entity) {
            // An id of zero or below counts as not evaluated and selects the "1" image set; a
            // positive id selects the "2" set.
            boolean isNotEval = entity.getId() <= 0;
            ivBackground.setImageResource(getTypeRes(isNotEval, entity.getDegree()));
        }

        /**
         * Degree 1 maps to consolidate, 2 to raise, and any other value, such as 0 or 3, to
         * composite. For example, id 5 with degree 2 gives img_practice_type_raise2, while id 0
         * with degree 3 gives img_practice_type_composite1.
         */
        private int getTypeRes(boolean isNotEval, int degree) {
            return isNotEval ?
                    (degree == 1 ? R.mipmap.img_practice_type_consolidate1 :
                            (degree == 2 ? R.mipmap.img_practice_type_raise1 :
                                    R.mipmap.img_practice_type_composite1)) :
                    (degree == 1 ? R.mipmap.img_practice_type_consolidate2 :
                            (degree == 2 ? R.mipmap.img_practice_type_raise2 :
                                    R.mipmap.img_practice_type_composite2));
        }

    }
}
