/*
 * Shows one homework's questions in a list under a header with its name, deadline, time-limit hint
 * and question count; the toolbar title shows the homework name only once the list is scrolled
 * past the header. initViews reads the homework item from the intent extras, sets up the buttons
 * and an empty adapter, and every onResume asks the presenter to load the list again.
 * onQuestionListLoaded builds the header once and afterwards only rebinds it, then fills the
 * adapter or shows an empty view. Tapping a question packs the whole question set and the tapped
 * position into a bundle and routes to a revise screen by scheme. The print button, shown only for
 * some homework and members, opens a dialog whose confirm asks the presenter to notify parents.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.HomeworkQuestionListAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeworkQuestionListActivity extends BaseRxActivity<HomeworkQuestionListPresenter> implements
        BaseQuickAdapter.OnItemClickListener, HomeworkQuestionListContract.HomeworkQuestionListView {

    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;

    private HomeworkQuestionListAdapter adapter;

    private HomeWorkItem homeWorkItem;

    @Bind(R.id.tv_right)
    TextView mRightTv;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.tv_left)
    TextView mLeftTv;

    /**
     * Running sum of the vertical scroll deltas seen by scrollListener; compared with headerHeight
     * to decide whether the title shows.
     */
    private int scrollOffset = 0;

    /**
     * Threshold in pixels, set in initButtons from 50dp.
     */
    private int headerHeight = 0;

    /**
     * Stays null until the first successful load; the five views below are cached from it so later
     * loads can rebind without inflating again.
     */
    private View headerView;
    private TextView nameTv;
    private TextView limitTimeTv;
    private ImageView limitIv;
    private TextView tipsTv;
    private TextView countTv;



    @Override
    public String getPageName() {
        return "D7";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_question_list_layout;
    }

    @Override
    protected void initViews() {
        // Must run before initButtons, which reads homeWorkItem.source, so the extras must carry a
        // "homeworkItem" entry.
        parseArguments(getIntent().getExtras());

        initButtons();

        initTitle();

        // Starts empty; the header and items arrive later through onQuestionListLoaded.
        adapter = new HomeworkQuestionListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        RecyclerViewUtils.init(this, mHomeworkQuestionRv, adapter);

        mHomeworkQuestionRv.addOnScrollListener(scrollListener);


    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        // The title starts blank and is filled only by the scroll listener; long names are cut in
        // the middle at six ems on one line.
        mTitleTv.setText("");
        mTitleTv.setMaxEms(6);
        mTitleTv.setMaxLines(1);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including a return from the question screen opened in
        // onItemClick, so the header and list reflect the latest data.
        presenter.loadQuestionList(homeWorkItem);
    }

    /**
     * 初始化按钮
     */
    private void initButtons(){
        headerHeight = Utils.dipToPxInt(this, 50);

        //右侧打印按钮
        mRightTv.setText("帮我打印");
        mRightTv.setCompoundDrawablePadding(SizeUtils.dp2px(5));

        // Printing is offered unless the homework's source is "1" or the logged-in member's flag
        // is 1; when no member info is stored, printing stays allowed.
        boolean canPrint = true;
        if("1".equals(homeWorkItem.source)){
            canPrint = false;
        }else{
            MemberInfo memberInfo = SessionManager.getInstance(this).getMemberInfo();
            if(memberInfo != null){
                if(memberInfo.getMemberFlag() == 1){
                    canPrint = false;
                }
            }
        }

        if(canPrint){
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrintDialog();
                }
            });
        }else{
            mRightTv.setVisibility(View.GONE);
        }

        // Bounds are set by hand because setCompoundDrawables uses the drawable's own bounds and
        // would draw nothing without them.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_homework_download);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRightTv.setCompoundDrawables(drawable, null, null, null);

        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void parseArguments(Bundle arguments) {
        if (arguments != null) {
            // With no extras, homeWorkItem stays null.
            homeWorkItem = (HomeWorkItem) arguments.getSerializable("homeworkItem");
        }
    }

    /*********************** Rv Header begin *****************************/

    public View createHeaderView(HomeworkQuestionListResponseBody list) {
        // Inflating against the RecyclerView's parent without attaching gives the header layout
        // params, which bindHeader then reads and changes.
        headerView = getLayoutInflater().inflate(R.layout.item_homework_question_list_header, (ViewGroup) mHomeworkQuestionRv.getParent(), false);

        nameTv = (TextView) headerView.findViewById(R.id.tv_name);
        limitTimeTv = (TextView) headerView.findViewById(R.id.tv_limit_time);
        limitIv = (ImageView) headerView.findViewById(R.id.tv_limit);
        tipsTv = (TextView) headerView.findViewById(R.id.tv_tips);
        countTv = (TextView) headerView.findViewById(R.id.tv_count);

        bindHeader(list);

        return headerView;
    }

    private void bindHeader(HomeworkQuestionListResponseBody list){
        if(list != null) {
            nameTv.setText(list.name);
            limitIv.setVisibility(list.timeLimitFlag ? View.VISIBLE : View.GONE);

            // On a parse failure both strings keep the raw deadlineTime text, so the labels still
            // show something.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str1 = list.deadlineTime;
            String str2 = list.deadlineTime;
            try {
                Date d = sdf.parse(list.deadlineTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                str1 = sdf1.format(d);
                str2 = sdf2.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The short dotted form goes in the deadline label; the longer form fills the
            // time-limit tip.
            limitTimeTv.setText("截止时间:" + str1);

            if(list.timeLimitFlag){
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(String.format(getString(R.string.homework_limit_tips), str2));
            }else{
                tipsTv.setVisibility(View.GONE);
            }

            countTv.setText("启明精题 | 共" + list.questionNum + "题");
        }


        //header 宽度设为屏幕宽度
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerView.setLayoutParams(layoutParams);
    }

    /*********************** Rv Header end *****************************/

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // buildQuestions is called here and again below for the total count, so both must yield
        // the same list.
        ArrayList<Question> questions = presenter.buildQuestions();

        Bundle bundle = new Bundle();

        // For a homework already submitted, the next screen gets homeworkEdit false; otherwise the
        // key is left out entirely.
        if (presenter.responseBody != null && presenter.responseBody.submitFlag) {
            bundle.putBoolean("homeworkEdit", false);
        }

        SubjectPlan subjectPlan = new SubjectPlan();
        subjectPlan.setQuestionIds(presenter.joinQuestionIds());
        subjectPlan.setSubjectBaseId(homeWorkItem.subjectBaseId);
        subjectPlan.setPosition(position);
        subjectPlan.setTotalCount(presenter.buildQuestions().size());
        SLearnPlanDetail learnPlanDetail = new SLearnPlanDetail();
        learnPlanDetail.setTaskType(2);
        subjectPlan.setsLearPlanDetail(learnPlanDetail);

        bundle.putInt("taskType", 2);
        bundle.putInt("subjectBaseId", homeWorkItem.subjectBaseId);
        bundle.putInt("frontPageIndex", position);
        bundle.putString("front_page","D7");
        bundle.putSerializable("subjectPlan", subjectPlan);
        bundle.putSerializable("questions", questions);
        bundle.putBoolean("isHomework", true);
        bundle.putSerializable("homework", homeWorkItem);
        bundle.putBoolean("needRefresh", false);
        bundle.putString("PAGE_NUM","D8");

        // The bundle is handed over through the helper rather than the intent; the scheme router
        // then opens the revise path.
        getHelper().setBundle(bundle);
        SchemeRouter.open(this, R.string.scheme, R.string.host_exam, R.string.path_revise);
    }

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, HomeworkQuestionListActivity.class);
        if (bundle != null) {
            starter.putExtras(bundle);
        }
        context.startActivity(starter);
    }


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Accumulating dy tracks the distance from the top. For example, with headerHeight
            // 150px (50dp at density 3), an offset of 151 shows the name and 150 clears it.
            scrollOffset += dy;
            if(scrollOffset > headerHeight){
                if(homeWorkItem != null){
                    mTitleTv.setText(homeWorkItem.name);
                }
            }else{
                mTitleTv.setText("");
            }

            //对应Items中有Header的情况
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null) {
                int top = firstView.getTop();
                if (top == 0) {
                    mTitleTv.setText("");
                }
            }
        }
    };

    private void showPrintDialog(){
        final BaseDialogMoreColor dialog = new BaseDialogMoreColor();
        dialog.setTitleRes(R.string.prompt);
        dialog.setContentRes(R.string.homework_dialog_content);
        dialog.setRightButton(R.string.homework_dialog_btn_right, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Confirming notifies parents through the presenter and then closes the dialog;
                // cancel only closes it.
                presenter.notifyParents();
                dialog.dismiss();
            }
        });

        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setButtonTextSize(12);
        dialog.setRightButtonColorRes(R.color.white);

        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onQuestionListLoaded(HomeworkQuestionListResponseBody responseBody) {
        // A null body means nothing came back, so an empty view is shown and the header and items
        // are left as they were.
        if(responseBody != null){
            // The header is added only once; later loads just rebind it, so repeated resumes never
            // stack headers.
            if(headerView == null){
                adapter.addHeaderView(createHeaderView(responseBody));
            }else{
                bindHeader(responseBody);
            }

            // A null or empty question list leaves the adapter's earlier items in place.
            if(responseBody.questions != null && !responseBody.questions.isEmpty()){
                adapter.setData(responseBody.questions);
            }
        }else{
            View errorView = RecyclerViewUtils.createEmptyView(this, mHomeworkQuestionRv, "空空如也", "", null);
            adapter.setEmptyView(errorView);
        }
    }

}
