/*
 * Builds the two pages of a finished-task result pager: page 0 shows the task's questions and page
 * 1 shows an honor board. Each getItem call creates a new fragment and a new Bundle that always
 * carries the subject plan and its base id, then adds the entries that page needs. The constructor
 * only stores its inputs, and getItem reads them on every call without changing them.
 */
package com.valdarex.appstudentclient.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.valdarex.appstudentclient.activitys.fragments.WeakPracticeResultFragment;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.exam.fragment.HonorBoardFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.KillQuestionResultFragment;

import java.util.ArrayList;

/**
 * 学生任务完成结果界面适配器
 */
public class TaskResultAdapter extends FragmentStatePagerAdapter {

    private SubjectPlan subjectPlan;
    private ArrayList<Question> questions;


    private int defeatPercent = 0;
    private SLearnPlanHonorInfo honorInfo;
    private String taskTimes;   // 任务用时

    public TaskResultAdapter(FragmentManager fm, SubjectPlan subjectPlan, ArrayList<Question> questions, SLearnPlanHonorInfo honorInfo, String taskTimes, int defeatPercent) {
        super(fm);
        this.subjectPlan = subjectPlan;
        this.questions = questions;
        this.honorInfo = honorInfo;
        this.defeatPercent = defeatPercent;
        this.taskTimes = taskTimes;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 get a fragment, because getCount returns 2 and the pager asks
        // only for positions below that count.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
        bundle.putSerializable("subjectPlan", subjectPlan);
        switch (position) {
            case 0:
                bundle.putSerializable("questions", questions);
                // Task type 1 picks KillQuestionResultFragment, which gets no "times" entry; every
                // other type picks WeakPracticeResultFragment along with a time string.
                if (subjectPlan.getTaskType().intValue() == 1){
                    fragment = new KillQuestionResultFragment();
                }else{
                    // A non-empty taskTimes from the caller is passed on unchanged; otherwise the
                    // time is built from the honor info in the minutes'seconds form.
                    if (!TextUtils.isEmpty(taskTimes)) {
                        bundle.putString("times", taskTimes);
                    } else {
                        // 用时格式：分'秒
                        String min;
                        String ms;
                        int taskTime = 0;
                        // If honorInfo or its nested info is null, the exception is caught and
                        // taskTime stays 0, so the page shows "0'0".
                        try {
                            taskTime = honorInfo.getMySLearnPlanHonorInfo().getTaskTime();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Example: taskTime 125 gives "2'" plus "5", so "2'5"; the seconds are not
                        // zero-padded.
                        min = taskTime / 60 + "'";
                        ms = taskTime % 60 + "";
                        bundle.putString("times", min + ms);
                    }

                    fragment = new WeakPracticeResultFragment();
                }
                break;
            case 1:
                bundle.putInt("taskType", subjectPlan.getTaskType());
                bundle.putSerializable("SLearnPlanHonorInfo", honorInfo);
                bundle.putInt("defeatPercent", defeatPercent);
                // Both week bounds are converted by the static toDate of the exam module's adapter
                // that shares this class's name, and are stored under snake_case keys.
                bundle.putSerializable("startday_of_week", com.valdarex.appstudentclient.modules.exam.adapter.TaskResultAdapter.toDate(subjectPlan.getStartDayOfWeek()));
                bundle.putSerializable("endday_of_week", com.valdarex.appstudentclient.modules.exam.adapter.TaskResultAdapter.toDate(subjectPlan.getEndDayOfWeek()));
                fragment = new HonorBoardFragment();
                break;
            default:
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two whatever the task type.
        return 2;
    }
}
