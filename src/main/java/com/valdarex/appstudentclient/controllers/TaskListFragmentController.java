/*
 * Loads the revise-task exams for a subject and hands them to TaskListFragment, grouped by whether
 * each exam is finished. getTaskList sends the request with the fragment's activity as context
 * and, on success, either shows the empty layout or stores the grouped lists in the fragment's
 * mCorrectTasks before calling showContent.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;

import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.fragments.TaskListFragment;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.TaskList;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListFragmentController {
    private Activity mActivity;
    private TaskListFragment mFragment;

    public TaskListFragmentController(TaskListFragment fragment) {
        this.mFragment = fragment;
        // The activity is captured once, when the controller is built; getTaskList later casts it
        // to BaseActivity for the request.
        mActivity = mFragment.getActivity();
    }

    /**
     * 获取复查任务列表数据
     *
     * @param subjectBaseId
     */
    public void getTaskList(Long subjectBaseId) {
        ExamApi.getReviseTasks(false, subjectBaseId, null, (BaseActivity) mActivity,
                TaskListFragment.class.getSimpleName(), null, new HttpRequestCallBackInterface() {
                    @Override
                    public void requestSuccess(Object result) {
                        // A null or empty response shows the empty layout and leaves mCorrectTasks
                        // unchanged.
                        List<Exam> data = (ArrayList<Exam>) result;
                        if (data == null || data.size() == 0) {
                            mFragment.showEmptyLayout();
                        } else {
                            mFragment.mCorrectTasks = parseData(data);
                            mFragment.showContent();
                        }
                    }

                    @Override
                    public void requestFailure() {

                    }
                });

    }

    /**
     * 解析试卷数据
     *
     * @param exams
     * @return
     */
    private List<TaskList> parseData(List<Exam> exams) {
        List<TaskList> taskLists = null;
        if (exams == null || exams.size() == 0) {
            return null;
        }
        taskLists = new ArrayList<>();
        List<Exam> no = null;
        List<Exam> yes = null;
        for (Exam exam : exams) {
            // An empty or "0" finishedStatus counts as unfinished; any other value counts as
            // finished.
            if (StringUtils.isEmpty(exam.getFinishedStatus()) || "0".equals(exam.getFinishedStatus())) {
                if (no == null) {
                    no = new ArrayList<>();
                }
                no.add(exam);
            } else {
                if (yes == null) {
                    yes = new ArrayList<>();
                }
                yes.add(exam);
            }
        }
        // The unfinished group is added first with flag 1 and the finished group second with flag
        // 0; a group with no exams is left out, so the result holds one or two entries.
        if (no != null) {
            taskLists.add(new TaskList(no, 1));
        }
        if (yes != null) {
            taskLists.add(new TaskList(yes, 0));
        }

        return taskLists;
    }
}
