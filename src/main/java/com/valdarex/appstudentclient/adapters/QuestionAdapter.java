/*
 * Fills a ListView with the questions it is given, one item_question row per Question, through a
 * recycled ViewHolder. getView reads the shared selectedQuestionIds set and the list's checked
 * state, and toggles the checkbox and the look/revise buttons by the list's choice mode. It then
 * picks which revise hints show from the question's revise status and rebuilds the tag chips. Taps
 * go out through two CallBackInterface hooks given at construction, or open
 * ReviseOneQuestionActivity directly. Row ids are question ids, and each row first has its
 * optional parts hidden by setViewsGone, so a recycled row does not keep another question's state.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * 我的错题适配器
 *
 */
public class QuestionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Used to inflate tag chips and, cast to Activity, to start the revise screen, so it must be
     * an Activity whenever revise taps can happen.
     */
    private Context mContext;
    /**
     * Question ids chosen elsewhere; getView only reads the set, marking a row checked when its id
     * is present and never unchecking a row when its id is absent.
     */
    private Set<Long> selectedQuestionIds;
    /**
     * Backing list stored as given, not copied, so count, items and ids follow whatever it holds
     * when the list asks.
     */
    private ArrayList<Question> mQuestions;
    /**
     * Source of the choice mode and the checked positions; each getView reads both from it.
     */
    private ListView mListView;

    /**
     * Either callback may be null; the click handlers check for null before calling.
     */
    public QuestionAdapter(Context context, ListView listView, ArrayList<Question> questions, ImageLoader loader, Set<Long> selectedQuestionIds, CallBackInterface goReviewCallBack, CallBackInterface goTaskCallBack) {
        this.mContext = context;
        this.mListView = listView;
        this.mQuestions = questions;
        this.selectedQuestionIds = selectedQuestionIds;
        inflater = LayoutInflater.from(context);
        this.goReviewCallBack = goReviewCallBack;
        this.goTaskCallBack = goTaskCallBack;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    /**
     * Uses the question id as the row id, so ListView ids match the values kept in
     * selectedQuestionIds.
     */
    @Override
    public long getItemId(int position) {
        return mQuestions.get(position).getQuestionId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Question question = mQuestions.get(position);
        // Restores a selection that exists only in the id set; the list's checked state then
        // drives the checkbox at the end of getView.
        if (selectedQuestionIds.contains(question.getQuestionId())) {
            mListView.setItemChecked(position, true);
        }
        // Writes the row position into the shared Question object, so its index follows its
        // current place in mQuestions each time it is drawn.
        question.setQuestionIndex(position);

        ViewHolder holder = null;
        // Reuses the holder stored as the row's tag; a new row is inflated and bound only when no
        // view is offered for recycling.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_question, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // In multiple-choice mode the two buttons are made non-clickable and non-focusable, so
        // taps reach the list row and toggle its selection instead.
        if (isMultipleMode()) {
            holder.questionCheckBox.setVisibility(View.VISIBLE);
            holder.goLook.setClickable(false);
            holder.goLook.setFocusable(false);
            holder.goRevise.setClickable(false);
            holder.goRevise.setFocusable(false);
        } else {
            holder.questionCheckBox.setVisibility(View.GONE);
            holder.goLook.setClickable(true);
            holder.goLook.setFocusable(true);
            holder.goRevise.setClickable(true);
            holder.goRevise.setFocusable(true);
            // Listeners are set anew on each bind because the captured position and question
            // change as rows are recycled.
            holder.goLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goReviewCallBack != null) {
                        // Passes the row position, not the question id, to the callback.
                        goReviewCallBack.callBack(position);
                    }
                }
            });
            holder.goRevise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A positive task id goes to the task callback; zero or less opens the
                    // single-question revise screen with the question serialized under the key
                    // "question".
                    if (question.getTaskId() > 0) {
                        if (goTaskCallBack != null) {
                            goTaskCallBack.callBack(question.getTaskId());
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("question", question);
                        BaseController.jump2Activity((Activity) mContext, ReviseOneQuestionActivity.class, bundle, false);
                    }
                }
            });
        }
        holder.questionContent.setFileContent(question.getContentImage());
        // Hides every optional part before the status and tag checks below turn some back on;
        // without it a recycled row could keep another question's hints.
        setViewsGone(holder);
        holder.examName.setText(question.getExamName());
        holder.questionTime.setText(getDateString(question.getCreateTime()));
        // A null revise status and 0 both offer revising, 2 offers looking, and 1 shows only
        // the killed mark; any other value leaves all of them hidden.
        if (question.getReviseIsRight() == null) {
            holder.reviseInfoLayout.setVisibility(View.VISIBLE);
            holder.questionNoReviseAnswer.setVisibility(View.VISIBLE);
            holder.goRevise.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(2).equals(question.getReviseIsRight())) {
            holder.reviseInfoLayout.setVisibility(View.VISIBLE);
            holder.questionAnswerUnknowable.setVisibility(View.VISIBLE);
            holder.goLook.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(0).equals(question.getReviseIsRight())) {
            holder.reviseInfoLayout.setVisibility(View.VISIBLE);
            holder.questionAnswerWrong.setVisibility(View.VISIBLE);
            holder.goRevise.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(1).equals(question.getReviseIsRight())) {
            holder.hasKilled.setVisibility(View.VISIBLE);
        }

        // Tag names arrive as one comma-separated string: for "a,b" two chips are added, each
        // label cut to Constants.LABEL_LIMITED_LEN by Utils.lenLimitedString. The flow layout is
        // emptied first so a recycled row does not collect old chips.
        if (!StringUtils.isEmpty(question.getTagNames())) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.tagsFlowLayout.removeAllViews();
            String str = question.getTagNames();
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                View v2 = getTag(holder.tagsFlowLayout, Utils.lenLimitedString(strs[i], Constants.LABEL_LIMITED_LEN));
                holder.tagsFlowLayout.addView(v2);
            }
        }
        // The checkbox mirrors the ListView's checked state and is set both ways, so a recycled
        // checkbox never stays ticked.
        if (mListView.isItemChecked(position)) {
            holder.questionCheckBox.setChecked(true);
        } else {
            holder.questionCheckBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * 获取显示标签文字的View
     *
     * @param obj     FlowLayout对象
     * @param tagName 显示的文字信息
     * @return View
     */
    private View getTag(ViewGroup obj, String tagName) {
        // Inflated against the flow layout to get its layout params but not attached; the caller
        // adds it.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.wrong_label_del_textview, obj, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iamgeview_del);
        TextView textView = (TextView) layout.findViewById(R.id.textview_del);
        // The delete icon of the chip layout is hidden, so chips here are display-only.
        imageView.setVisibility(View.GONE);
        textView.setText(tagName);
        return layout;
    }

    /**
     * Resets each view that getView may show; tagsFlowLayout's children are left alone and cleared
     * only when new tags are drawn.
     */
    private void setViewsGone(ViewHolder holder) {
        holder.supportLayout.setVisibility(View.GONE);
        holder.tagsLayout.setVisibility(View.GONE);
        holder.reviseInfoLayout.setVisibility(View.GONE);
        holder.questionAnswerUnknowable.setVisibility(View.GONE);
        holder.questionAnswerWrong.setVisibility(View.GONE);
        holder.questionNoReviseAnswer.setVisibility(View.GONE);
        holder.goLook.setVisibility(View.GONE);
        holder.goRevise.setVisibility(View.GONE);
        holder.supportLayout_View.setVisibility(View.GONE);
        holder.hasKilled.setVisibility(View.GONE);
    }

    /**
     * Set once in the constructor; either may be null.
     */
    CallBackInterface goReviewCallBack, goTaskCallBack;

    /**
     * True only when the ListView is in CHOICE_MODE_MULTIPLE; the single-choice and no-choice
     * modes count as not multiple.
     */
    public boolean isMultipleMode() {
        return mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE;
    }

    /**
     * 时间处理
     */
    private String getDateString(String time) {
        // createTime 是 "yyyy-MM-dd HH:mm:ss" 格式的文字
        Date data;
        try {
            // Parsed with Locale.CHINA in the default time zone; text that does not match the
            // pattern gives an empty label instead of an error.
            data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return "";
        }
        // Both times become Calendars so that year, day-of-year, week and hour fields can be
        // compared one by one.
        Date dataCurrent = new Date();
        Calendar calCurrent = Calendar.getInstance(); // 当前时间
        calCurrent.setTime(dataCurrent);

        Date datePicker = data;
        Calendar calPicker = Calendar.getInstance();// 要判断的时间
        calPicker.setTime(datePicker);
        String answer = "";
        // A different calendar year always gives the full year-month-day form.
        if (calCurrent.get(Calendar.YEAR) != calPicker.get(Calendar.YEAR)) {// 不是今年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            answer = "产生于" + sdf.format(data);
        } else {
            // 同一天
            if (calCurrent.get(Calendar.DAY_OF_YEAR) == calPicker.get(Calendar.DAY_OF_YEAR)) {
                // Compares only the hour-of-day fields: created 09:50 with now 14:05 gives 5, and
                // 09:59 against 10:01 gives 1.
                int hour = calCurrent.get(Calendar.HOUR_OF_DAY) - calPicker.get(Calendar.HOUR_OF_DAY);
                answer = "产生于" + hour + "小时前";
                return answer;
            }
            // 本周
            if (calCurrent.get(Calendar.WEEK_OF_YEAR) == calPicker.get(Calendar.WEEK_OF_YEAR)) {
                // 相差天数
                int delta = calCurrent.get(Calendar.DAY_OF_YEAR) - calPicker.get(Calendar.DAY_OF_YEAR);
                // Same week but an earlier day gives the day-of-year difference, e.g. day 120 now
                // and day 117 created gives 3; week edges follow the default locale's first day of
                // the week.
                answer = "产生于" + delta + "天前";
                return answer;
            } else {// 当前年，非本周
                // Same year but another week falls back to the full date form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                answer = "产生于" + sdf.format(data);
            }
        }
        return answer;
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
        @Bind(R.id.reviseInfoLayout)
        RelativeLayout reviseInfoLayout;
        @Bind(R.id.questionAnswerUnknowable)
        TextView questionAnswerUnknowable;
        @Bind(R.id.questionAnswerWrong)
        TextView questionAnswerWrong;
        @Bind(R.id.questionNoReviseAnswer)
        TextView questionNoReviseAnswer;
        @Bind(R.id.goLook)
        ImageView goLook;
        @Bind(R.id.goRevise)
        ImageView goRevise;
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

        /**
         * Must be given the inflated row; binding happens here, and the holder is then stored as
         * that row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
