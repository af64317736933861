/*
 * Feeds a ListView with question rows, each showing the question body, an icon for its revision
 * state, its error-cause tags and a checkbox. Row views are recycled through a ViewHolder kept in
 * each view's tag. Which rows are checked is not stored in the Question beans: getView reads it
 * from the ListView given to the constructor. The checkbox is shown only while that list is in
 * CHOICE_MODE_MULTIPLE, so a change of mode takes effect only after the rows are redrawn.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提供列表(高效的方式)
 */

public class QuestionAdapterOnlySelected extends BaseAdapter {

    /**
     * The list is held by reference as passed in. getCount, getItem and getView index into it
     * directly, so every position must stay within its size.
     */
    private ArrayList<Question> mQuestions;
    private final LayoutInflater inflater;// LayoutInflater的作用是将layout目录下的Layout配置文件转换成相应的View对象
    private Context mContext;
    private ListView mListView;

    public QuestionAdapterOnlySelected(Context context, ListView listView, ArrayList<Question> questions) {
        mListView = listView;
        mQuestions = questions;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mQuestions.size();// 总共有多少项
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mQuestions.get(position).getId();
    }

    /**
     * 这个方法至关重要,也是和List联系的地方
     * 这个函数返回一个View对象,这个实际上就是程序员要显示的某一项
     *
     * @param position    当前项的索引
     * @param convertView 可复用的缓存View
     * @param parent      父容器
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Question question = mQuestions.get(position);
        // Each bind writes the row position back into the bean, so the stored index reflects the
        // last time that row was drawn.
        question.setQuestionIndex(position);

        ViewHolder viewHolder;
        if (convertView != null) { // 如果缓存convertView不为空，则可以复用convertView
            viewHolder = (ViewHolder) convertView.getTag();
        } else {

            convertView = inflater.inflate(R.layout.item_question_only_selected, parent, false); // 加载layout
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Visibility and checked state are both set on every bind, because a recycled row may come
        // from a row that was in the other state.
        if (isMultipleMode()) {
            viewHolder.questionCheckBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.questionCheckBox.setVisibility(View.GONE);
        }

        //题干
        viewHolder.questionContent.setFileContent(question.getContentImage());

        //订正对错标签
        if (question.getReviseIsRight() == null) {
            // A null revision result shows the not-revised icon. Any other value is compared with
            // the three Constants codes for unknown, wrong and right.
            viewHolder.ivState.setImageResource(R.mipmap.revise_no);
        } else if (Constants.REVISE_ANSWER_UNKNOW == question.getReviseIsRight()) {
            viewHolder.ivState.setImageResource(R.mipmap.revise_no_correction);
        } else if (Constants.REVISE_ANSWER_WRONG == question.getReviseIsRight()) {
            viewHolder.ivState.setImageResource(R.mipmap.revise_error);
        } else if (Constants.REVISE_ANSWER_RIGHT == question.getReviseIsRight()) {
            viewHolder.ivState.setImageResource(R.mipmap.revise_right);
        }

        //错因
        if (!TextUtils.isEmpty(question.getTagNames())) {
            // With tags, a tagNames value of "审题错误" gives "错因：审题错误". An empty or null value falls
            // back to the no_tags string.
            viewHolder.tvTags.setText("错因：" + question.getTagNames());
        } else {
            viewHolder.tvTags.setText(mContext.getResources().getString(R.string.no_tags));
        }
        if (mListView.isItemChecked(position))
            viewHolder.questionCheckBox.setChecked(true);
        else
            viewHolder.questionCheckBox.setChecked(false);
        return convertView;
    }

    /**
     * Builds a relative label for a date against the current time. A different calendar year gives
     * a full date, and the same day of the year gives hours ago from the hour-of-day difference.
     * The same week gives days ago, and anything else gives a full date. For example, now at 15:40
     * and a date at 09:10 on the same day gives "产生于6小时前".
     */
    private String getDateString(Date data) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Calendar date = Calendar.getInstance();
        date.setTime(data);
        String dateTimeString = "";
        // The year is checked first, so a late-December date seen in early January gets the
        // full-date form.
        if (calendar.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"
                    , Locale.CHINA);
            dateTimeString = "产生于" + sdf.format(data);
        } else {
            if (calendar.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                int hour = calendar.get(Calendar.HOUR_OF_DAY)
                        - date.get(Calendar.HOUR_OF_DAY);
                dateTimeString = "产生于" + hour + "小时前";
            } else if (calendar.get(Calendar.WEEK_OF_YEAR) == date.get(Calendar.WEEK_OF_YEAR)) {
                int day = calendar.get(Calendar.DAY_OF_YEAR)
                        - date.get(Calendar.DAY_OF_YEAR);
                dateTimeString = "产生于" + day + "天前";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy年MM月dd日", Locale.CHINA);
                dateTimeString = "产生于" + sdf.format(data);
            }
        }

        return dateTimeString;
    }

    //判断当前列表是否为多选模式
    public boolean isMultipleMode() {
        // Only CHOICE_MODE_MULTIPLE counts, so single-choice mode also hides the checkbox.
        return mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
    }

    /**
     * 包含该layout的所有控件
     * 这样做可以避免之后重复调用findViewById()方法
     */
    static class ViewHolder {
        private CheckBox questionCheckBox;
        private MultiFormatsFileView questionContent;
        private TextView tvTags;
        private ImageView ivState;

        /**
         * Looks up the four views once per inflated row, so the item layout must contain all four
         * ids.
         */
        ViewHolder(View view) {
            questionCheckBox = (CheckBox) view.findViewById(R.id.questionCheckBox);
            questionContent = (MultiFormatsFileView) view.findViewById(R.id.questionContent);
            tvTags = (TextView) view.findViewById(R.id.tags);
            ivState = (ImageView) view.findViewById(R.id.ivState);
        }
    }
}
