/*
 * Each stored answer becomes a group with exactly one child; the group view shows its question
 * number and the child view its answer, both on Android's simple list layouts.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored homework answers as an expandable list: one group per question ("第3题"), whose
 * child shows the question's answer. The list is read from LocalData when the adapter is made.
 */
public class HomeWorkExpandableAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<HomeworkAnswer> answers;

    public HomeWorkExpandableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        List<HomeworkAnswer> stored = LocalData.getInstance(context).getHomeworkAnswers();
        // A null result becomes an empty list, so every count and lookup below works without null
        // checks and the list shows no groups.
        answers = stored != null ? stored : new ArrayList<HomeworkAnswer>();
    }

    @Override
    public int getGroupCount() {
        return answers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one child per group; getChild ignores childPosition.
        return 1;
    }

    @Override
    public HomeworkAnswer getGroup(int groupPosition) {
        return answers.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return answers.get(groupPosition).getAnswer();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are question ids and are declared stable, so the list uses them to track
        // groups across refreshes; two answers with one question id share an id.
        return answers.get(groupPosition).getQuestionId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view was inflated from the same TextView layout, so the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText("第" + getGroup(groupPosition).getQuestionNo() + "题");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        String answer = getChild(groupPosition, childPosition);
        // A null answer shows just the label; answer "B" shows 答案：B.
        view.setText("答案：" + (answer == null ? "" : answer));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display only.
        return false;
    }
}
