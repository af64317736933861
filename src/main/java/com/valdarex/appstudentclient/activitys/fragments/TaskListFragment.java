/*
 * Shows a subject's revise tasks as a two-level list that stays expanded, with pull-to-refresh, a
 * loading animation and an empty-state image. The subject id comes from the fragment arguments. A
 * TaskListFragmentController fetches the tasks on every resume and on every pull. The public
 * methods showContent and showEmptyLayout end the loading state and then either build the adapter
 * from mCorrectTasks or show the empty image. Tapping a task opens ReviseExamActivity when the
 * adapter reports child type 0, and opens QuestionListActivity with the task's ids, title and
 * counts otherwise. Taps on group headers are ignored.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.adapters.TaskListFragmentItemAdapter;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.TaskList;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.TaskListFragmentController;
import com.valdarex.appstudentclient.utils.ListRefreshUtil;
import com.valdarex.appstudentclient.utils.LogSystemUtils;

import java.util.List;

/**
 * 任务列表的Fragment
 */
public class TaskListFragment extends Fragment {

    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    @Bind(R.id.refresh_loading_layout)
    RelativeLayout header;
    @Bind(R.id.taskList)
    ExpandableListView mTaskList;
    @Bind(R.id.emptyImg)
    ImageView emptyImg;
    private TaskListFragmentController mController;
    /**
     * The task groups the list shows. setContentView reads this list each time it builds a new
     * adapter, so it must be filled before showContent runs.
     */
    public List<TaskList> mCorrectTasks;
    TaskListFragmentItemAdapter adapter;
    private ListRefreshUtil listRefreshUtil;
    AnimationDrawable animationDrawable;
    /**
     * The subject id from the arguments, used in every task fetch and passed on to
     * QuestionListActivity.
     */
    private Long mSubjectBaseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are required here. If subjectBaseId is absent, getLong yields 0, which is then
        // used as the subject id.
        mSubjectBaseId = getArguments().getLong("subjectBaseId");
        View view = inflater.inflate(R.layout.fragment_tasklist, container, false);
        // The controller is created before the views are bound, but its first fetch runs only in
        // onResume, after this method has returned.
        mController = new TaskListFragmentController(this);
        ButterKnife.bind(this, view);
        initViews();
        // refreshView uses listRefreshUtil, which initViews creates, so these two calls must stay
        // in this order.
        refreshView();
        return view;
    }


    private void initViews() {
        // The list starts in the loading state; showContent or showEmptyLayout ends it.
        showLoading();
        mTaskList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap. The user can neither collapse nor expand a
                // group, so groups stay as setContentView expanded them.
                return true;//屏蔽父形ListView的点击事件
            }
        });
        // Wires pull-to-refresh to the list, passing the header layout and the host activity.
        listRefreshUtil = new ListRefreshUtil(mTaskList, header, getActivity());
        mTaskList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                Exam exam = (Exam) adapter.getChild(groupPosition, childPosition);
                final Bundle bundle = new Bundle();
                // Child type 0 marks an unfinished task, which opens the revise screen with the
                // whole Exam. Any other type is a finished task, which opens its list of wrong
                // questions.
                if (adapter.getChildType(groupPosition, childPosition) == 0) {    //未完成任务，进入订正
                    LogSystemUtils.i(new LogMsg("订正任务", "点击未完成任务，进入订正"));
                    bundle.putSerializable("exam", exam);
                    BaseController.jump2Activity(getActivity(), ReviseExamActivity.class, bundle, false);
                } else {    //已完成任务，进入任务错题列表
                    LogSystemUtils.i(new LogMsg("订正任务", "点击已完成任务，进入任务错题列表"));

                    // The included exam id is sent as a string. The title is the first exam name
                    // plus an ellipsis, or just "..." when there are no names; for example, names
                    // [Unit 1] give "Unit 1...".
                    bundle.putString("examIds", exam.getIncludeExamId() + "");
                    String titleName = exam.getExamNames() == null ? "..." : exam.getExamNames().get(0) + "...";
                    bundle.putString("titleName", titleName);
                    bundle.putInt("allQuestionNum", exam.getQuestionCount());
                    bundle.putLong("subjectBaseId", mSubjectBaseId);
                    bundle.putSerializable("taskType", 1);
                    BaseController.jump2Activity(getActivity(), QuestionListActivity.class, bundle, false);
                }

                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
    }

    private void refreshView() {
        listRefreshUtil.setOnRefreshListener(new ListRefreshUtil.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull repeats the same fetch that onResume makes.
                mController.getTaskList(mSubjectBaseId);
            }
        }, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list when the user comes back from the revise or
        // question screens.
        mController.getTaskList(mSubjectBaseId);
    }

    public void setContentView() {
        // Each call builds a new adapter from the current mCorrectTasks. Every group is then
        // expanded, because group taps are blocked and the user could not open them.
        adapter = new TaskListFragmentItemAdapter(getActivity(), mCorrectTasks);
        mTaskList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mTaskList.expandGroup(i);
        }
        // Ends any pull-to-refresh in progress once the new data is shown.
        listRefreshUtil.finishRefreshing();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
    }

    public void showEmptyLayout() {
        // The loading animation is stopped and released only on the first call. Later calls find
        // the layout already gone and skip this block, which matters because animationDrawable is
        // null after the first release.
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            // Clearing the image resource drops the animation frames from the image view.
            loadingAnim.setImageResource(0);
        }
        if (mTaskList.getVisibility() == View.VISIBLE) {
            mTaskList.setVisibility(View.GONE);
        }
        emptyImg.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.kill_question_empty_img);
    }

    public void showContent() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        if (emptyImg.getVisibility() == View.VISIBLE) {
            emptyImg.setVisibility(View.GONE);
        }
        mTaskList.setVisibility(View.VISIBLE);
        setContentView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the empty image and the refresh resources. It then cancels any pending requests
        // tagged with this class's simple name in the shared request queue.
        emptyImg.setImageResource(0);
        listRefreshUtil.recycleRes();
        AppContext.getInstance(getActivity()).getRequestQueue().cancelAll(TaskListFragment.class.getSimpleName());
    }


}
