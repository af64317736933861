/*
 * Feeds an expandable list of correction tasks, where each TaskList is a group and its exams are
 * the children. A group's finished status decides whether it gets a blank view or a header layout.
 * Each exam's own finished status picks one of two child layouts, and the view type is reported so
 * recycled rows are only reused with a matching layout. A child row shows a deadline title, the
 * exam names, the question count, the teacher and creation time, the time limit and, for
 * unfinished exams, a this-week marker.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.TaskList;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskListFragmentItemAdapter extends BaseExpandableListAdapter {
    /**
     * These two values are both the child view types and the group status that is compared in
     * getGroupView.
     */
    public static final int TYPE_ITEM_NOT_FINISHED = 0;
    public static final int TYPE_ITEM_FINISHED = 1;

    private List<TaskList> mData;
    private Context mContext;

    public TaskListFragmentItemAdapter(Context mContext,List<TaskList> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child count is the size of its exam list.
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
        // Every group reports id 0; ids are declared unstable below, so the list does not rely on
        // them.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Exam exam = (Exam)getChild(groupPosition,childPosition);
        // A child's id is its exam id.
        return  exam.getExamId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A group whose status equals TYPE_ITEM_FINISHED gets an empty plain View, so it has no
        // visible header; any other status inflates the header layout. Group views are built fresh
        // each time, and convertView is ignored.
        if(mData.get(groupPosition).getFinisedStatus() == TYPE_ITEM_FINISHED){ //未完成的
            convertView = new View(mContext);

        }else{ //已完成的
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_finished_task_header, null);
        }
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Exam exam = (Exam)getChild(groupPosition, childPosition);

       // An empty status or "0" counts as not finished; any other value counts as finished.
       if(StringUtils.isEmpty(exam.getFinishedStatus()) || "0".equals(exam.getFinishedStatus())){
            return TYPE_ITEM_NOT_FINISHED;
        }else{
            return TYPE_ITEM_FINISHED;
        }
    }

    @Override
    public int getChildTypeCount() {
        // Must match the two values getChildType can return, so the list hands back only recycled
        // views of the same type and the tag cast below fits the layout.
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type is worked out first because it picks the layout on first creation and gates the
        // colours, the deadline highlight and the this-week marker below.
        final int type = getChildType(groupPosition, childPosition);
        ViewHolder  holder;
        if (convertView == null) {
            holder=new ViewHolder();
            switch (type){
                case TYPE_ITEM_NOT_FINISHED:
                    convertView= LayoutInflater.from(mContext).inflate(R.layout.item_kill_question_task, null);
                    holder = new ViewHolder();
                    holder.title = (TextView)convertView.findViewById(R.id.item_kill_question_task_title);
                    holder.examNamesLayout = (LinearLayout)convertView.findViewById(R.id.item_kill_question_task_taskNameLayout);
                    holder.questionCount = (TextView)convertView.findViewById(R.id.item_kill_question_task_questionCount);
                    holder.taskFrom = (TextView)convertView.findViewById(R.id.item_kill_question_task_taskFrom);
                    holder.taskTime = (TextView)convertView.findViewById(R.id.item_kill_question_task_taskTime);
                    holder.isThisWeek = (ImageView)convertView.findViewById(R.id.item_kill_question_task_isThisWeek);
                    break;
                case TYPE_ITEM_FINISHED:
                    // The finished layout's holder never sets isThisWeek, so that field is touched
                    // only when the type is 0.
                    convertView= LayoutInflater.from(mContext).inflate(R.layout.item_kill_question_task_finished, null);
                    holder = new ViewHolder();
                    holder.title = (TextView)convertView.findViewById(R.id.item_kill_question_task_title);
                    holder.examNamesLayout = (LinearLayout)convertView.findViewById(R.id.item_kill_question_task_taskNameLayout);
                    holder.questionCount = (TextView)convertView.findViewById(R.id.item_kill_question_task_questionCount);
                    holder.taskFrom = (TextView)convertView.findViewById(R.id.item_kill_question_task_taskFrom);
                    holder.taskTime = (TextView)convertView.findViewById(R.id.item_kill_question_task_taskTime);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Exam correctTask = (Exam)getChild(groupPosition, childPosition);
        //设置标题
        SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // For unfinished tasks the deadline is compared with now plus two days. For example, if
        // today is the 10th, the compared moment is the 12th: a deadline on the 11th (or already
        // past) turns the title white on red with the clock3 icon, and a deadline on the 15th gets
        // the normal colour, a transparent background and clock1.
        if(correctTask.getProduceEndTime() != null){
            if(type == 0){
                Calendar today = Calendar.getInstance();
                today.setTime(new Date());
                Calendar animalsBirthday = Calendar.getInstance();
                animalsBirthday.setTime(correctTask.getProduceEndTime());
                today.add(Calendar.DAY_OF_YEAR, 2);
                if(today.after(animalsBirthday)){
                    holder.title.setTextColor(Color.WHITE);  //设置字体颜色
                    holder.title.setBackgroundColor(Color.RED);  //设置背景
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.clock3);
                    // setCompoundDrawables draws by the drawable's bounds, so the bounds are set
                    // to its natural size first, or the icon would not show.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    holder.title.setCompoundDrawables(drawable,null,null,null);
                }else{
                    holder.title.setTextColor(mContext.getResources().getColor(R.color.login_background));  //设置字体颜色
                    holder.title.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));  //设置背景
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.clock1);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    holder.title.setCompoundDrawables(drawable,null,null,null);
                }
            }
            // The deadline date is put into a fixed message telling the student to finish the
            // correction before it.
            holder.title.setText("请于"+sdfDateFormat.format(correctTask.getProduceEndTime())+"前完成订正！");
        }else{
            // With no deadline the title is emptied, and for unfinished rows the background and
            // icon are cleared, since a recycled row may still carry the red highlight.
            holder.title.setText("");
            if(type == 0){
                holder.title.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));  //设置背景
                holder.title.setCompoundDrawables(null,null,null,null);
            }
        }

        // Recycled rows keep the name views added last time, so they are removed before new ones
        // are added.
        holder.examNamesLayout.removeAllViews();
        //设置考试名称
        TextView textView ;
        if(correctTask.getExamNames() != null){
            // With several names, each non-empty name gets its own 14sp single-line view, cut at
            // the start when too long. A single name is shown at 18sp without the empty check, and
            // an empty list adds nothing.
            if(correctTask.getExamNames().size()>1){
                List<String> examNames = correctTask.getExamNames();
                for(int i = 0;i<examNames.size();i++){
                    if(!StringUtils.isEmpty(examNames.get(i))){
                        textView = new TextView(mContext);
                        if(type == 0){
                            // Unfinished rows use the task text colour; finished rows use the
                            // muted time colour.
                            textView.setTextColor(mContext.getResources().getColor(R.color.item_task_text_color));
                        }else{
                            textView.setTextColor(mContext.getResources().getColor(R.color.item_task_time_color));
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(examNames.get(i));
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.START);
                        holder.examNamesLayout.addView(textView);
                    }

                }
            }else if(!correctTask.getExamNames().isEmpty()){
                textView = new TextView(mContext);
                if(type == 0){
                    textView.setTextColor(mContext.getResources().getColor(R.color.item_task_text_color));
                }else{
                    textView.setTextColor(mContext.getResources().getColor(R.color.item_task_time_color));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setText(correctTask.getExamNames().get(0));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.START);
                holder.examNamesLayout.addView(textView);
            }
        }
        //设置试题数
        holder.questionCount.setText(correctTask.getQuestionCount()+"");
        //设置任务相关
        SimpleDateFormat sdfDateFormat1 = new SimpleDateFormat("MM月dd日 HH:mm");
        // Shows the teacher's name with a teacher suffix, followed by the creation time as month,
        // day, hours and minutes.
        holder.taskFrom.setText("任务来自："+correctTask.getTeacherName()+"老师  "+sdfDateFormat1.format(correctTask.getCreateTime()));

        //设置时间
            holder.taskTime.setText(correctTask.getProduceLimitTime()+"");
        //判断是否是本周
        if(type == 0 && BaseController.isThisWeek(correctTask.getCreateTime())){
            // Only unfinished rows have the marker view. It is shown when
            // BaseController.isThisWeek accepts the creation time and hidden otherwise, so a
            // recycled row does not keep a stale marker.
            holder.isThisWeek.setVisibility(View.VISIBLE);
        }else if(type == 0){
            holder.isThisWeek.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every exam row can be clicked.
        return true;
    }
    static class ViewHolder{
        TextView title;
        LinearLayout  examNamesLayout;
        TextView questionCount;
        TextView taskFrom;
        TextView taskTime;
        ImageView isThisWeek;
    }
}
