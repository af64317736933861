/*
 * Lists a subject's exams, grouped by TimeExams, in an expandable list with pull-to-refresh, above
 * a banner showing how many wrong questions were added this week. The fragment creates an
 * ExamListFragmentController around itself and asks it for the exam list on every resume and every
 * pull. Results come back through the public fields mTimeExams and thisWeekTaskId and the public
 * methods showContent and showEmptyLayout. The view has three states, loading animation, empty
 * image and content, and each show method tears down the others. Clicks open a new revision exam,
 * the question list of a finished exam, or a dialog that asks the controller to load a task.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.QuestionListActivity;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.adapters.ExamListFragmentItemAdapter;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.TimeExams;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.ExamListFragmentController;
import com.valdarex.appstudentclient.utils.ListRefreshUtil;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.List;

public class ExamListFragment extends Fragment{

    /**
     * Built with this fragment and called from onResume, the pull-to-refresh listener and the
     * dialogs' positive buttons.
     */
    private ExamListFragmentController mController;
    /**
     * Set from getLong in onCreateView. It is passed to getExamList and into the bundles sent to
     * other activities.
     */
    private Long mSubjectBaseId;
    /**
     * The grouped data that setContentView hands to a new adapter. Nothing in this class assigns
     * it.
     */
    public List<TimeExams> mTimeExams;
    /**
     * A value of -1 makes the banner click build a new revision Exam locally. Any other value
     * shows a dialog that loads that task through the controller.
     */
    public long thisWeekTaskId = -1;

    @Bind(R.id.refresh_loading_layout)
    RelativeLayout header;
    @Bind(R.id.this_week_new_layout)
    RelativeLayout thisWeekNewLayout;
    @Bind(R.id.this_week_newQuestionNum)
    TextView thisWeekNewQuestionNum;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.iv_info)
    ImageView mWeekInfo;//信息小图标
    @Bind(R.id.examList)
    ExpandableListView examList;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    @Bind(R.id.loadingAnim)
    ImageView loadingAnim;
    @Bind(R.id.emptyImg)
    ImageView emptyImg;
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;

    /**
     * Set by showLoading. The show methods stop it and set it to null when they hide the loading
     * layout.
     */
    AnimationDrawable animationDrawable;
    private ListRefreshUtil listRefreshUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read before inflating. Without arguments, getArguments() is null and this call fails.
        mSubjectBaseId = getArguments().getLong("subjectBaseId");
        View view = inflater.inflate(R.layout.fragment_examlist, container, false);

        mController = new ExamListFragmentController(this);

        ButterKnife.bind(this, view);
        // initViews creates listRefreshUtil, and refreshView registers a listener on it, so this
        // order must hold. showLoading inside initViews puts the screen in the loading state until
        // a show method is called.
        initViews();
        refreshView();

        return view;
    }

    private void initViews(){
        showLoading();
        listRefreshUtil = new ListRefreshUtil(examList, header, getActivity());
        listRefreshUtil.setHideHeaderHeight(78);
    }

    private void refreshView(){
        thisWeekNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner text is the only source of the count. setContentView leaves it empty
                // when there are no new questions, so a click then returns here. parseInt relies
                // on setContentView writing only digits.
                if(StringUtils.isEmpty(thisWeekNewQuestionNum.getText().toString())){
                    return;
                }
                int newQuestionNum = Integer.parseInt(thisWeekNewQuestionNum.getText().toString());
                if(newQuestionNum < 1){ //没有新增错题
                    return;
                }

                LogSystemUtils.i(new LogMsg("订正任务", "点击 本周新增xxx道错题，立即订正"));
                // Example: 5 new questions with thisWeekTaskId -1 open ReviseExamActivity with an
                // Exam for this subject and allQuestionNum 5.
                if(thisWeekTaskId == -1){
                    //生成订正卷
                    Exam exam = new Exam();
                    exam.setSubjectId(mSubjectBaseId);
                    exam.setAllQuestionNum(newQuestionNum);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exam", exam);
                    BaseController.jump2Activity(getActivity(), ReviseExamActivity.class, bundle, false);
                }else{
                    final AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.setTitleInfo(R.mipmap.dialog_title_continue_task,"开始老师订正任务");
                    dialog.setContentInfo("有错题包括在老师布置的订正任务中", "是否开始订正？","");
                    dialog.setTailInfo("不了", new AlertDialogFragment.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            dialog.dismiss();
                        }
                    },"开始订正", new AlertDialogFragment.OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            // The task id is read when the button is pressed, so the latest value
                            // set on the field is used.
                            mController.loadTaskInfo(thisWeekTaskId);
                            dialog.dismiss();
                        }
                    });

                    dialog.show(getActivity().getFragmentManager(), "AlertDialogFragment");

                }

            }
        });

        // A pull reuses the same load as onResume. The 0 is passed through to ListRefreshUtil as
        // given.
        listRefreshUtil.setOnRefreshListener(new ListRefreshUtil.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mController.getExamList(mSubjectBaseId);
            }
        }, 0);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the counts after revision work done in the activities
        // this fragment opens.
        mController.getExamList(mSubjectBaseId);
    }

    /**
     * Example: 3 shows "本周新增", then "3", then tv2, with the info icon fully opaque. 0 shows a
     * single message, clears and hides the number (which turns the banner click off), and sets the
     * icon to half opacity.
     */
    public void setContentView(int newQuestionNum) {

        if(newQuestionNum > 0){
            tv1.setText("本周新增");
            thisWeekNewQuestionNum.setText(""+newQuestionNum);
            thisWeekNewQuestionNum.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            mWeekInfo.setAlpha((float) 1.0);
        }else{
            tv1.setText("本周暂无新增错题");
            thisWeekNewQuestionNum.setText("");
            thisWeekNewQuestionNum.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            mWeekInfo.setAlpha((float) 0.5);
        }

        // A new adapter is built from mTimeExams on every call, and every group is then expanded.
        final ExamListFragmentItemAdapter adapter = new ExamListFragmentItemAdapter(getActivity(), mTimeExams);
        examList.setAdapter(adapter);
        for(int i= 0 ; i< adapter.getGroupCount(); i++){//二级列表展开
            examList.expandGroup(i);
        }
        // Ends the pull indicator whether the load came from a pull or from onResume.
        listRefreshUtil.finishRefreshing();

        // The listener is replaced on each call so it reads from the adapter just created.
        examList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                final Exam exam = (Exam) adapter.getChild(groupPosition, childPosition);
                // An exam counts as fully revised when all questions are killed. For example, 10
                // of 10 opens the question list, while 10 with 7 killed goes on to revision.
                if(exam.getAllQuestionNum() == exam.getKilledQuestionNum()){ //该试卷已经订正完毕
                    LogSystemUtils.i(new LogMsg("订正任务", "点击全部订正完的任务，跳转到错题列表页"));
                    Bundle bundle = new Bundle();
                    bundle.putString("examIds", ""+exam.getExamId());
                    bundle.putString("titleName", ""+exam.getExamName());
                    bundle.putInt("allQuestionNum", exam.getAllQuestionNum());
                    bundle.putLong("subjectBaseId", mSubjectBaseId);
                    BaseController.jump2Activity(getActivity(), QuestionListActivity.class, bundle, false);
                }else {

                    LogSystemUtils.i(new LogMsg("订正任务", "点击未完成的任务，开始订正任务"));
                    // taskId is a nullable Long. Null or a value of 0 or less means an ordinary
                    // exam with no task.
                    if (exam.getTaskId() != null && exam.getTaskId() > 0) {//该试卷是老师布置的订正任务

                        final AlertDialogFragment dialog = new AlertDialogFragment();
                        dialog.setTitleInfo(R.mipmap.dialog_title_continue_task, "开始老师订正任务");
                        dialog.setContentInfo("该试卷包括在老师布置的订正任务中", "是否开始订正？", "");
                        dialog.setTailInfo("不了", new AlertDialogFragment.OnNegativeListener() {
                            @Override
                            public void onNegative() {
                                dialog.dismiss();
                            }
                        }, "开始订正", new AlertDialogFragment.OnPositiveListener() {
                            @Override
                            public void onPositive() {
                                mController.loadTaskInfo(exam.getTaskId());
                                dialog.dismiss();
                            }
                        });
                        dialog.show(getActivity().getFragmentManager(), "AlertDialogFragment");
                    } else { //正常的订正试卷

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam", exam);
                        BaseController.jump2Activity(getActivity(), ReviseExamActivity.class, bundle, false);
                    }
                }
                // Returning false reports that the click was not consumed.
                return false;
            }
        });

    }

    /**
     * The loading_grey_anim drawable must be an animation list, because it is cast to
     * AnimationDrawable and started.
     */
    public void showLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.setImageResource(R.drawable.loading_grey_anim);
        animationDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        animationDrawable.start();
    }

    public void showEmptyLayout() {
        // The teardown is guarded by visibility, so it runs at most once after showLoading. A
        // later call skips stopping the animation, which has already been set to null.
        if(loadingLayout.getVisibility() != View.GONE){
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        // Hides the content so the empty image is the only state shown.
        if(contentLayout.getVisibility() == View.VISIBLE){
            contentLayout.setVisibility(View.GONE);
        }
        emptyImg.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.kill_question_empty_img);
    }

    /**
     * Like showEmptyLayout, but it ends in the content state and then fills it through
     * setContentView.
     */
    public void showContent(int newQuestionNum){
        if(loadingLayout.getVisibility() != View.GONE){
            loadingLayout.setVisibility(View.GONE);
            animationDrawable.stop();
            animationDrawable = null;
            loadingAnim.setImageResource(0);
        }
        if(emptyImg.getVisibility() == View.VISIBLE){
            emptyImg.setVisibility(View.GONE);
            emptyImg.setImageResource(0);
        }
        contentLayout.setVisibility(View.VISIBLE);

        setContentView(newQuestionNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the refresh helper's resources and the empty image's drawable.
        listRefreshUtil.recycleRes();
        emptyImg.setImageResource(0);

        // Cancels requests tagged with this class name on the app's request queue.
        AppContext.getInstance(getActivity()).getRequestQueue().cancelAll(ExamListFragment.class.getSimpleName());
    }

}
