/*
 * Backs an expandable list of exams grouped by time. Groups are TimeExams, sorted newest first in
 * the constructor. Each group row shows its time, a total question count and an arrow that
 * reflects whether it is expanded. Children are the group's Exam entries, drawn with one of two
 * layouts depending on whether every question in the exam has been killed. getChildType decides
 * the layout both when a row is inflated and when the list recycles views, so the two stay
 * consistent.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.TimeExams;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamListFragmentItemAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<TimeExams> mData;

    public ExamListFragmentItemAdapter(Context mContext, List<TimeExams> mData) {
        this.mContext = mContext;
        // Collections.sort reorders the caller's list in place, and that same list object is kept
        // as the data.
        this.mData = sortData(mData);
    }

    // Newest time first
    private List<TimeExams> sortData(List<TimeExams> data) {
        Collections.sort(data, new Comparator<TimeExams>() {
            @Override
            public int compare(TimeExams lhs, TimeExams rhs) {
                // The comparison is on strings, reversed. Times "10" and "9" compare as "9" >
                // "10", so "9" comes first. The order is only chronological when the time strings
                // share a fixed-width, most-significant-first format.
                return lhs.getTime().compareToIgnoreCase(rhs.getTime())*-1;
            }
        });

        return data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Every group reports id 0. hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((Exam)getChild(groupPosition, childPosition)).getExamId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView==null){
            // Inflating with a null root drops layout parameters declared on the item layout's
            // root element.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_kill_question_all_question,null);
            groupViewHolder=new GroupViewHolder();
            groupViewHolder.time= (TextView) convertView.findViewById(R.id.item_kill_question_all_question_time);
            groupViewHolder.questionCount= (TextView) convertView.findViewById(R.id.item_kill_question_all_question_questionCount);
            groupViewHolder.ivFlag=(ImageView)convertView.findViewById(R.id.item_kill_question_all_question_ivFlag);
            convertView.setTag(groupViewHolder);
        }else
            groupViewHolder= (GroupViewHolder) convertView.getTag();
        TimeExams timeExams= (TimeExams) getGroup(groupPosition);
        groupViewHolder.time.setText(timeExams.getTime());
        groupViewHolder.questionCount.setText("共"+timeExams.getQuestionCount()+"题");

        // The arrow shows up while the group is expanded and down while it is collapsed.
        if (isExpanded)
            groupViewHolder.ivFlag.setImageResource(R.mipmap.up_ic);
        else
            groupViewHolder.ivFlag.setImageResource(R.mipmap.down_ic);

        return convertView;
    }

    /**
     * View type values must run from 0 to getChildTypeCount() - 1, which is why these are 0 and 1.
     */
    private static final int TYPE_ITEM_NOT_FINISHED = 0 ;
    private static final int TYPE_ITEM_FINISHED = 1 ;
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Exam exam= (Exam) getChild(groupPosition, childPosition);
        // 10 killed of 10 gives the finished type and 7 of 10 the unfinished one; an exam with 0
        // of 0 also counts as finished.
        return exam.getKilledQuestionNum()==exam.getAllQuestionNum()?TYPE_ITEM_FINISHED:TYPE_ITEM_NOT_FINISHED;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Computed before checking convertView. The list only hands back a recycled view of the
        // same type, so the holder found in its tag matches this layout.
        int type=getChildType(groupPosition,childPosition);

        ChildViewHolder childViewHolder;
        if (convertView==null){
            childViewHolder=new ChildViewHolder();
            switch (type){
                case TYPE_ITEM_FINISHED:
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.item_exam_finished,null);
                    childViewHolder.examName= (TextView) convertView.findViewById(R.id.item_exam_finished_examName);
                    // In both layouts this field holds the killed-count view, so the binding code
                    // below works for either type.
                    childViewHolder.notKillQuestionCount= (TextView) convertView.findViewById(R.id.item_exam_finished_killedQuestionCount);
                    childViewHolder.questionCount= (TextView) convertView.findViewById(R.id.item_exam_finished_questionCount);
                    break;
                case TYPE_ITEM_NOT_FINISHED:
                    convertView=LayoutInflater.from(mContext).inflate(R.layout.item_exam_no_finished,null);
                    childViewHolder.examName= (TextView) convertView.findViewById(R.id.item_exam_no_finished_examName);
                    childViewHolder.notKillQuestionCount= (TextView) convertView.findViewById(R.id.item_exam_no_finished_killedQuestionCount);
                    childViewHolder.questionCount= (TextView) convertView.findViewById(R.id.item_exam_no_finished_questionCount);
                    break;
            }
            convertView.setTag(childViewHolder);
        }else childViewHolder= (ChildViewHolder) convertView.getTag();

        Exam exam= (Exam) getChild(groupPosition, childPosition);
        childViewHolder.examName.setText(exam.getExamName());
        // Together with the next line this renders, for example, "7" beside "/10".
        childViewHolder.questionCount.setText("/"+exam.getAllQuestionNum());
        childViewHolder.notKillQuestionCount.setText(""+exam.getKilledQuestionNum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for child clicks to reach the list's child-click listener.
        return true;
    }

    static class GroupViewHolder {
        TextView time;
        TextView questionCount;
        ImageView ivFlag;
    }

    static class ChildViewHolder {
        TextView examName;
        TextView notKillQuestionCount;
        TextView questionCount;
    }
}
