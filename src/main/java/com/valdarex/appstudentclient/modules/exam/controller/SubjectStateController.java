package com.valdarex.appstudentclient.modules.exam.controller;

import android.widget.RadioGroup;

import com.valdarex.appstudentclient.modules.exam.activity.SubjectStateActivity;
import com.valdarex.appstudentclient.modules.exam.adapter.SegmentPageAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @desc 考试tab切换
 */

public class SubjectStateController {

    /**
     * Activity whose views (taskRadio, knowledgeRadio, viewPager) this controller drives; the controller
     * only holds the reference.
     */
    private SubjectStateActivity mActivity;
    private boolean singleSegment;

    public SubjectStateController(SubjectStateActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Call this before showTabData, because the flag is read only when a new SegmentPageAdapter is
     * built.
     */
    public void setSingleSegment(boolean singleSegment) {
        this.singleSegment = singleSegment;
    }

    //单选按钮监听，切换对应页面
    public RadioGroup.OnCheckedChangeListener getSegChangeListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reports the check change to the GrowingIO agent before the page switch.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // The task button maps to page 0 and the knowledge button to page 1; any other id
                // leaves the page unchanged.
                if (checkedId == mActivity.taskRadio.getId()) {
                    mActivity.viewPager.setCurrentItem(0, true);
                } else if (checkedId == mActivity.knowledgeRadio.getId()) {
                    mActivity.viewPager.setCurrentItem(1, true);
                }
            }
        };
    }

    //加载tab数据
    public void showTabData(int subjectId) {

        mActivity.hideEmpty();

        //默认显示任务
        mActivity.taskRadio.setChecked(true);
        // A fresh adapter is built on every call, so the pages are rebuilt for the given subject
        // and the current singleSegment value.
        mActivity.viewPager.setAdapter(new SegmentPageAdapter(mActivity.
                getSupportFragmentManager(), subjectId, singleSegment));
    }
}
