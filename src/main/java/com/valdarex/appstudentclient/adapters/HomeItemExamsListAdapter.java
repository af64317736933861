/*
 * Supplies the home screen's ExpandableListView with HomeItemExams groups, each of which is either
 * a task group or a subject exam group according to isTask. The list asks getGroupType and
 * getChildType which of two view types to use, then calls getGroupView and getChildView to build
 * or reuse a row and fill it from the Exam at that position, through ButterKnife holders kept as
 * view tags. Header and empty-state clicks write static fields on LocalData and then open
 * KillQuestionActivity.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.KillQuestionActivity;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.HomeItemExams;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeItemExamsListAdapter extends BaseExpandableListAdapter {

    /**
     * Keeps the caller's list itself, not a copy, so changes to it appear once the list is
     * refreshed. The context must be an Activity, because the click handlers cast it.
     */
    public HomeItemExamsListAdapter(Context context, List<HomeItemExams> data) {
        mContext = context;
        mData = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getGroupView reads child 0 of every task group, so a task group's exam list must never
        // be empty.
        return mData.get(groupPosition).getExams().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getExams().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0; only children get distinct ids, taken from their exam id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Exam exam = (Exam) getChild(groupPosition, childPosition);
        return exam.getExamId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        HomeItemExams examList = (HomeItemExams)getGroup(groupPosition);
        // Task groups map to TYPE_TASK (0) and all others to TYPE_EXAM (1). Both values stay below
        // getGroupTypeCount(), as the list requires when it sorts recycled views by type.
        return examList.isTask() ? TYPE_TASK : TYPE_EXAM;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        final int type = getGroupType(groupPosition);
        switch (type) {
            case TYPE_TASK:
                // The task header is inflated fresh on every call, ignoring convertView, and it
                // has no holder, so moreTask is looked up each time.
                convertView = inflater.inflate(R.layout.item_home_task_title, null);
                View moreTask = convertView.findViewById(R.id.moreTask);
                // Child 0 decides the header: an id of 0 or less marks a placeholder with no real
                // task, so the more link is hidden. getChildView uses the same test to choose the
                // empty-task row.
                Exam tempTask = (Exam) getChild(groupPosition, 0);
                if (tempTask.getId() <= 0) {
                    moreTask.setVisibility(View.GONE);
                } else {
                    moreTask.setVisibility(View.VISIBLE);
                    moreTask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap that Utils.isFastDoubleClick reports as a repeat is dropped,
                            // so KillQuestionActivity is not launched twice.
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            LogSystemUtils.i(new LogMsg("首页",
                                    "点击订正任务 更多"));
                            // The exam header's listener sets the same flag to false, so whichever
                            // header was clicked last decides its value when the activity opens.
                            LocalData.isTask = true;
                            BaseController.jump2Activity((Activity) mContext,
                                    KillQuestionActivity.class, false);
                        }
                    });
                }
                break;
            case TYPE_EXAM:
                final Subject subject = ((HomeItemExams)getGroup(groupPosition)).getSubject();
                // With a null subject the empty placeholder is shown and groupViewHolder stays
                // null; nothing on this path uses it.
                if (subject == null) {
                    convertView = inflater.inflate(R.layout.home_examlist_empty_layout, null);
                } else {
                    // A recycled view may still be the empty-state layout from a subject-less
                    // group of the same type, in which case getTag() is null and a fresh header
                    // is inflated instead.
                    if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
                        groupViewHolder = (GroupViewHolder) convertView.getTag();
                    } else {
                        // Inflating with parent and false gives the header the list's layout
                        // parameters without attaching it; the list attaches it itself.
                        convertView = inflater.inflate(R.layout.item_home_exam_title, parent, false);
                        groupViewHolder = new GroupViewHolder(convertView);
                        convertView.setTag(groupViewHolder);
                    }

                    // Only group position 1 shows the homeWillKillTitleLayout block. Every other
                    // exam header hides it and puts a 30dp top margin on subjectTitleLayout
                    // instead.
                    if(groupPosition == 1) {
                        groupViewHolder.homeWillKillTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.homeWillKillTitleLayout.setVisibility(View.GONE);
                        // This cast requires subjectTitleLayout's parent in item_home_exam_title
                        // to be a LinearLayout.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) groupViewHolder.subjectTitleLayout.getLayoutParams();
                        lp.setMargins(0,Utils.dipToPxInt(mContext,30f),0,0);
                        groupViewHolder.subjectTitleLayout.setLayoutParams(lp);
                    }
                    groupViewHolder.subjectTitleLayout.setVisibility(View.VISIBLE);
                    groupViewHolder.subjectName.setText(subject.getSubjectName());
                    // A new listener replaces the old one on every bind, so a recycled header
                    // opens the subject it now shows.
                    groupViewHolder.itemSubjectExamsMoreExam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppContext appContext = (AppContext)mContext.getApplicationContext();
                            // Subtracting one turns a base id into a zero-based index: base id 3
                            // stores 2. getChildView applies the same offset to
                            // R.array.subjectNames.
                            LocalData.subjectIndex = subject.getSubjectBaseId() - 1;
                            LocalData.isTask = false;
                            BaseController.jump2Activity((Activity)mContext,
                                    KillQuestionActivity.class,
                                    false);
                        }
                    });
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        HomeItemExams examList = (HomeItemExams)getGroup(groupPosition);
        // A child takes its group's type, so recycled child views come only from groups of the
        // same kind.
        return examList.isTask() ? TYPE_TASK : TYPE_EXAM;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        Exam exam = (Exam) getChild(groupPosition, childPosition);
        switch (type) {
            case TYPE_TASK:
                // A positive id marks a real task. An id of 0 or less is the placeholder entry,
                // which shows the empty-task layout and its own more link.
                if (exam.getId() > 0) {
                    TaskChildViewHolder taskChildViewHolder;
                    // A recycled view here may be the empty-task layout, whose tag is null, so a
                    // fresh task row is inflated in that case.
                    if (convertView == null || !(convertView.getTag() instanceof TaskChildViewHolder)) {
                        convertView = inflater.inflate(R.layout.item_task, null);
                        taskChildViewHolder = new TaskChildViewHolder(convertView);
                        convertView.setTag(taskChildViewHolder);
                    } else {
                        taskChildViewHolder = (TaskChildViewHolder) convertView.getTag();
                    }
                    // The teacher field is always set to a fixed string, not to data from the
                    // exam.
                    taskChildViewHolder.tvTeacherName.setText("老师");
                    // Base ids must run from 1 to the length of the array: base id 1 reads element
                    // 0, and a base id of 0 would throw.
                    taskChildViewHolder.tvSubjectName.setText(mContext.getResources().getStringArray(R.array.subjectNames)[exam.getSubjectBaseId() - 1]);
                    // Both formatters are built on each call with the default locale and time
                    // zone, and both format the same createTime, once as a date and once as
                    // 24-hour time.
                    SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    taskChildViewHolder.tvCreateTime.setText(sdfDateFormat.format(exam.getCreateTime()));

                    SimpleDateFormat sdfHourFormat = new SimpleDateFormat("HH:mm");
                    taskChildViewHolder.tvCreateHour.setText(sdfHourFormat.format(exam.getCreateTime()));
                } else {
                    convertView = inflater.inflate(R.layout.home_tasklist_empty_layout, null);
                    View moreTask = convertView.findViewById(R.id.viewMoreTask);
                    moreTask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            LogSystemUtils.i(new LogMsg("首页",
                                    "点击订正任务 更多"));
                            LocalData.isTask = true;
                            BaseController.jump2Activity((Activity) mContext,
                                    KillQuestionActivity.class, false);
                        }
                    });
                }
                break;
            case TYPE_EXAM:
                ExamChildViewHolder examChildViewHolder;
                // A given convertView is reused on the assumption that its tag is an
                // ExamChildViewHolder; exam groups produce only item_exam child rows.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_exam, null);
                    examChildViewHolder = new ExamChildViewHolder(convertView);
                    convertView.setTag(examChildViewHolder);
                } else {
                    examChildViewHolder = (ExamChildViewHolder) convertView.getTag();
                }
                examChildViewHolder.examName.setText(exam.getExamName());
                examChildViewHolder.questionCount.setText(exam.getWrongNum());
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * ButterKnife.bind fills the annotated fields, so they must stay non-private for the binder to
     * assign them.
     */
    static class GroupViewHolder {
        @Bind(R.id.home_will_kill_title_layout)
        RelativeLayout homeWillKillTitleLayout;
        @Bind(R.id.subject_title_layout)
        RelativeLayout subjectTitleLayout;
        @Bind(R.id.item_subject_exams_moreExam)
        TextView itemSubjectExamsMoreExam;
        @Bind(R.id.item_subject_exams_subjectName)
        TextView subjectName;
        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ExamChildViewHolder {
        @Bind(R.id.item_exam_examName)
        TextView examName;

        @Bind(R.id.item_exam_questionCount)
        TextView questionCount;

        public ExamChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TaskChildViewHolder {
        @Bind(R.id.item_task_teacherName)
        TextView tvTeacherName;

        @Bind(R.id.item_task_subjectName)
        TextView tvSubjectName;

        @Bind(R.id.item_task_createTime)
        TextView tvCreateTime;

        @Bind(R.id.item_task_createHour)
        TextView tvCreateHour;

        public TaskChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be an Activity, since every listener here casts it before calling jump2Activity.
     */
    private Context mContext;
    private List<HomeItemExams> mData;
    private final LayoutInflater inflater;

    /**
     * These values double as indexes into the list's per-type recycle pools, so they must stay
     * within 0 and 1 to match the type counts of 2.
     */
    public static final int TYPE_TASK = 0;
    public static final int TYPE_EXAM = 1;
}
