/*
 * Supplies the two pages of a task result pager and builds a new fragment for each position,
 * passing its inputs as arguments. Both pages receive the subject plan and its subjectBaseId. Page
 * 0 also gets the question list, and page 1 gets the task type, the honor info, the defeat percent
 * and the plan's week boundaries converted to Dates by toDate.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.exam.fragment.HonorBoardFragment;
import com.valdarex.appstudentclient.modules.exam.fragment.KillQuestionResultFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskResultAdapter extends FragmentStatePagerAdapter {

    private SLearnPlanHonorInfo honorInfo;
    private SubjectPlan subjectPlan;
    private ArrayList<Question> questions;

    /**
     * Passed unchanged to the honor board page under the defeatPercent key.
     */
    private int defeatPercent = 0;
    private String usedTime;

    public TaskResultAdapter(FragmentManager fm, SubjectPlan subjectPlan, ArrayList<Question> questions, SLearnPlanHonorInfo honorInfo, String usedTime, int percent) {
        super(fm);
        this.subjectPlan = subjectPlan;
        this.questions = questions;
        this.honorInfo = honorInfo;
        this.defeatPercent = percent;
        this.usedTime = usedTime;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 shows the question result when taskType is 1; for any other task type it is an
        // empty page.
        Fragment fragment = null;
        // The subject keys are put in before the switch, so every page gets them.
        Bundle bundle = new Bundle();
        bundle.putInt("subjectBaseId", subjectPlan.getSubjectBaseId());
        bundle.putSerializable("subjectPlan", subjectPlan);
        // Only positions 0 and 1 build a fragment; any other position would leave it null, which a
        // count of 2 keeps the pager from requesting.
        switch (position) {
            case 0:
                bundle.putSerializable("questions", questions);
                if (subjectPlan.getTaskType() == 1) {
                    fragment = new KillQuestionResultFragment();
                } else {
                    // A plain Fragment draws no view of its own, yet it still receives the
                    // arguments below.
                    fragment = new Fragment();
                }
                break;
            case 1:
                bundle.putInt("taskType", subjectPlan.getTaskType());
                bundle.putSerializable("SLearnPlanHonorInfo", honorInfo);
                bundle.putInt("defeatPercent", defeatPercent);
                // The plan keeps its week as "yyyy-MM-dd" text; the board reads Dates.
                bundle.putSerializable("startday_of_week", toDate(subjectPlan.getStartDayOfWeek()));
                bundle.putSerializable("endday_of_week", toDate(subjectPlan.getEndDayOfWeek()));
                fragment = new HonorBoardFragment();
                break;
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** The plan's week day ("yyyy-MM-dd", maybe with a time) as a Date; null when it cannot be read. */
    public static Date toDate(String day) {
        try {
            // Each call builds its own SimpleDateFormat; a null day throws inside parse and, like
            // an unreadable one, is caught, so the board gets null for that key.
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (Exception e) {
            return null;
        }
    }
}
