/*
 * Shows a list of questions in a ListView, one item_question_only_selected row each, with no click
 * handlers of its own. getView reuses a ViewHolder and shows the checkbox only in multiple-choice
 * mode, ticking it from the list's checked state. It fills in the content, exam name and a
 * relative creation time, and shows the killed mark for one revise value. Tags and the support
 * parts stay hidden in every row. Row ids are question ids, and the list passed in is used as
 * given.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 我的错题适配器
 *
 */
public class QuestionAdapterOnlySelected extends BaseAdapter {
    private final LayoutInflater inflater;

    /**
     * Backing list kept as given; count, items and ids read it directly.
     */
    private ArrayList<Question> mQuestions;
    /**
     * Supplies the choice mode and checked positions on every getView; the adapter keeps no
     * selection of its own.
     */
    private ListView mListView;

    /**
     * context is used only to get the inflater and is not kept.
     */
    public QuestionAdapterOnlySelected(Context context, ListView listView, ArrayList<Question> questions) {
        this.mListView = listView;
        this.mQuestions = questions;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Question id as the row id, so checked ids reported by the ListView are question ids.
        return mQuestions.get(position).getQuestionId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Question question = mQuestions.get(position);
        // Records the current position on the shared Question object.
        question.setQuestionIndex(position);

        ViewHolder holder = null;
        // Recycles the holder kept in the row's tag; inflating and binding happen only for new
        // rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_question_only_selected, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Only visibility changes with the mode; this row has no buttons to disable.
        if (isMultipleMode()) {
            holder.questionCheckBox.setVisibility(View.VISIBLE);
        } else {
            holder.questionCheckBox.setVisibility(View.GONE);
        }

        holder.questionContent.setFileContent(question.getContentImage());
        // Resets the optional parts on each bind so a recycled row starts hidden before the mark
        // check.
        setViewsGone(holder);
        holder.examName.setText(question.getExamName());
        holder.questionTime.setText(getDateString(question.getCreateTime()));
        // The killed mark shows only when the revise status equals the string "1"; any other
        // value, null included, leaves it hidden.
        if ("1".equals(question.getReviseIsRight())) {
            holder.hasKilled.setVisibility(View.VISIBLE);
        }
        // Sets the checkbox both ways from the list's checked state so recycled rows do not keep
        // an old tick.
        if (mListView.isItemChecked(position)) {
            holder.questionCheckBox.setChecked(true);
        } else {
            holder.questionCheckBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Also hides tagsFlowLayout, and nothing in getView shows these parts again, so tags never
     * appear in this list.
     */
    private void setViewsGone(ViewHolder holder) {
        holder.supportLayout.setVisibility(View.GONE);
        holder.tagsLayout.setVisibility(View.GONE);
        holder.tagsFlowLayout.setVisibility(View.GONE);
        holder.supportLayout_View.setVisibility(View.GONE);
        holder.hasKilled.setVisibility(View.GONE);
    }

    /**
     * 时间处理
     */
    private String getDateString(String time) {
        // createTime 是 "yyyy-MM-dd HH:mm:ss" 格式的文字
        Date data;
        try {
            // A time that does not match the pattern yields an empty label.
            data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return "";
        }
        Date dataCurrent = new Date();
        Calendar calCurrent = Calendar.getInstance(); // 当前时间
        calCurrent.setTime(dataCurrent);

        Date datePicker = data;
        Calendar calPicker = Calendar.getInstance();// 要判断的时间
        calPicker.setTime(datePicker);
        String answer = "";
        if (calCurrent.get(Calendar.YEAR) != calPicker.get(Calendar.YEAR)) {// 不是今年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            answer = "产生于" + sdf.format(data);
        } else {
            // 同一天
            if (calCurrent.get(Calendar.DAY_OF_YEAR) == calPicker.get(Calendar.DAY_OF_YEAR)) {
                // Hour-of-day difference only: created 08:40 with now 11:10 gives 3.
                int hour = calCurrent.get(Calendar.HOUR_OF_DAY) - calPicker.get(Calendar.HOUR_OF_DAY);
                answer = "产生于" + hour + "小时前";
                return answer;
            }
            // 本周
            if (calCurrent.get(Calendar.WEEK_OF_YEAR) == calPicker.get(Calendar.WEEK_OF_YEAR)) {
                // 相差天数
                int delta = calCurrent.get(Calendar.DAY_OF_YEAR) - calPicker.get(Calendar.DAY_OF_YEAR);
                // Day-of-year difference within the same week, e.g. 200 minus 198 gives 2 days;
                // week edges follow the default locale.
                answer = "产生于" + delta + "天前";
                return answer;
            } else {// 当前年，非本周
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                answer = "产生于" + sdf.format(data);
            }
        }
        return answer;
    }

    /**
     * True only in CHOICE_MODE_MULTIPLE.
     */
    public boolean isMultipleMode() {
        return mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
    }


    static class ViewHolder {
        @Bind(R.id.questionCheckBox)
        CheckBox questionCheckBox;
        @Bind(R.id.questionContent)
        MultiFormatsFileView questionContent;
        @Bind(R.id.supportLayout)
        LinearLayout supportLayout;
        @Bind(R.id.tagsLayout)
        LinearLayout tagsLayout;
        @Bind(R.id.tagsFlowLayout)
        FlowLayout tagsFlowLayout;//标签
        @Bind(R.id.questionTime)
        TextView questionTime;//创建错题时间
        @Bind(R.id.examName)
        TextView examName;//标题
        @Bind(R.id.supportLayout_View)
        View supportLayout_View;
        @Bind(R.id.hasKilled)
        ImageView hasKilled;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
