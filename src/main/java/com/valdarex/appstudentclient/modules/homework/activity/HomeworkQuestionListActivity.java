/*
 * Shows the questions of one homework. It reads the homework item from the launch extras, sets up
 * the title bar and a print button, and asks the presenter for the homework detail on every
 * resume. The presenter answers through setHomeworkQuestionList, which builds a header view once,
 * refreshes it on later calls and fills the adapter. Tapping a question packs the presenter's
 * question list and ids into a bundle and routes to a revise screen. A scroll listener swaps the
 * title between the homework name and empty text depending on how far the list has moved.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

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
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialogMoreColor;
import com.valdarex.appstudentclient.modules.homework.adapter.HomeworkQuestionListAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.response.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.RcvInitUtils;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.baselibrary2.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeworkQuestionListActivity extends BaseRxActivity<HomeworkQuestionListPresenter> implements HomeworkQuestionListContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Extras key under which callers of startActivity put the serializable HomeWorkItem that
     * getHomeWork reads.
     */
    public static final String HOMEWORK_ITEM = "homeworkItem";
    /**
     * Page name returned by getPageName and also sent as the front page in the bundle built on
     * item click.
     */
    private static final String CUR_PAGE = "D7";


    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.tv_right)
    TextView mRightTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_left)
    TextView mLeftTv;
    private View mHeadView;

    private TextView mHomeworkNameTv,mLimitTv,mCountTv,mTipsTv;

    private ImageView mLimitTagIv;
    private HomeworkQuestionListAdapter mHomeworkQuestionListAdapter;
    /**
     * Running sum of vertical scroll deltas since the listener was added; compared with
     * mScrolledValue to decide what the title shows.
     */
    private int mTotalScrolled=0;
    /**
     * Scroll threshold in pixels, set from 50dp in setRightPrint; it stays 0 until then.
     */
    private int mScrolledValue=0;
    /**
     * Stays null when the activity is started without extras.
     */
    private HomeWorkItem mHomeWork;

    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_question_list_layout;
    }

    /**
     * Order matters: getHomeWork must run before setRightPrint, which reads mHomeWork.source, and
     * the adapter must exist before it is attached to the list.
     */
    @Override
    protected void initViews() {
        getHomeWork(getIntent().getExtras());
        setRightPrint();
        setTitle();
        mHomeworkQuestionListAdapter = new HomeworkQuestionListAdapter(new ArrayList<>());
        mHomeworkQuestionListAdapter.setOnItemClickListener(this);
        RcvInitUtils.initVerticalRcv(this, mHomeworkQuestionRv, mHomeworkQuestionListAdapter);
        mHomeworkQuestionRv.addOnScrollListener(mScrollListener);
    }

    /**
     * The title starts empty and is limited to one line of at most six ems, with overlong text cut
     * in the middle; the scroll listener fills it in later.
     */
    private void setTitle() {
       mTitleTv.setText("");
       mTitleTv.setMaxEms(6);
       mTitleTv.setMaxLines(1);
       mTitleTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    protected void onResume() {
        // Requesting on every resume reloads the list after returning from a question screen;
        // results arrive in setHomeworkQuestionList.
        super.onResume();
        presenter.getHomeworkDetail(mHomeWork);
    }

    /**
     * Besides the print button, this also sets the scroll threshold and the back action of the
     * left text view.
     */
    private void setRightPrint() {
        mScrolledValue = Utils.dipToPxInt(this, 50.0F);
        mRightTv.setText("帮我打印");
        mRightTv.setCompoundDrawablePadding(SizeUtils.dp2px(5));
        // The button is hidden when source is "1". Otherwise it is hidden for members whose flag
        // is 1, and shown with a dialog for everyone else, including when no member info is
        // stored.
        if("1".equals(mHomeWork.source)){
            mRightTv.setVisibility(View.GONE);
        }else{
            MemberInfo memberInfo = LocalData.getInstance(this).getMemberInfo();
            boolean isOpenVip = false;
            if (memberInfo != null) {
                isOpenVip = memberInfo.getMemberFlag() == 1;
            }
            if(isOpenVip){
                mRightTv.setVisibility(View.GONE);
            }else{
                mRightTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            }
        }
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing without them.
        Drawable printIv = getResources().getDrawable(R.drawable.icon_homework_download);
        printIv.setBounds(0, 0, printIv.getMinimumWidth(), printIv.getMinimumHeight());
        mRightTv.setCompoundDrawables(printIv, null, null, null);
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * With no extras, mHomeWork keeps its previous value, null on first start.
     */
    private void getHomeWork(Bundle data) {
        if (data != null) {
            mHomeWork = (HomeWorkItem) data.getSerializable(HOMEWORK_ITEM);
        }
    }

    /**
     * Inflating against the list's parent with attachToRoot false yields layout params without
     * adding the view. The child views are kept in fields so setHeadData can refresh them later.
     */
    public View getHeadView(HomeworkQuestionListResponseBody bean) {
        mHeadView = getLayoutInflater().inflate(R.layout.item_homework_question_list_header, (ViewGroup) mHomeworkQuestionRv.getParent(), false);
        mHomeworkNameTv = (TextView) mHeadView.findViewById(R.id.tv_name);
        mLimitTv =(TextView) mHeadView.findViewById(R.id.tv_limit_time);
        mLimitTagIv =(ImageView) mHeadView.findViewById(R.id.tv_limit);
        mTipsTv = (TextView)mHeadView.findViewById(R.id.tv_tips);
        mCountTv = (TextView)mHeadView.findViewById(R.id.tv_count);
        setHeadData(bean);
        return mHeadView;
    }

    /**
     * The layout params are overwritten even when bean is null, so the header always spans the
     * full screen width.
     */
    private void  setHeadData(HomeworkQuestionListResponseBody bean){
        if(bean != null){
            mHomeworkNameTv.setText(bean.name);
            mLimitTagIv.setVisibility(bean.timeLimitFlag?View.VISIBLE:View.GONE);
            // A deadline in the yyyy-MM-dd HH:mm:ss form is reformatted with dots for the limit
            // text and with the 年月日 pattern for the tips. If parsing fails, both fall back to the
            // raw string.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = bean.deadlineTime;
            String tips = bean.deadlineTime;
            try {
                Date d = sdf.parse(bean.deadlineTime);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                time = sdf1.format(d);
                tips = sdf2.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mLimitTv.setText("截止时间:"+time);
            // Tips appear only for time-limited homework, with the reformatted deadline inserted
            // into the homework_limit_tips format string.
            if( bean.timeLimitFlag){
                mTipsTv.setVisibility(View.VISIBLE);
                mTipsTv.setText(String.format(getString(R.string.homework_limit_tips),tips));
            }else{
                mTipsTv.setVisibility(View.GONE);
            }
           mCountTv.setText("极课精题 | 共"+bean.questionNum+"题");
        }
        // Because inflate received a parent, the header already has layout params here to adjust.
        ViewGroup.LayoutParams params = mHeadView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mHeadView.setLayoutParams(params);
    }

    /**
     * Confirming asks the presenter to send a message to the parent. Each button dismisses the
     * dialog itself.
     */
    private void showDialog() {
        final BaseDialogMoreColor baseDialogMoreColor = new BaseDialogMoreColor();
        baseDialogMoreColor.setTitleRes(R.string.prompt);
        baseDialogMoreColor.setContentRes(R.string.homework_dialog_content);
        baseDialogMoreColor.setRightButton(R.string.homework_dialog_btn_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendMsgToParent();
                baseDialogMoreColor.dismiss();
            }
        });
        baseDialogMoreColor.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialogMoreColor.dismiss();
            }
        });
        baseDialogMoreColor.setButtonTextSize(12);
        baseDialogMoreColor.setRightButtonColorRes(R.color.white);
        baseDialogMoreColor.show(getSupportFragmentManager(), "");
    }

    /**
     * The header is added only on the first non-null response; later responses reuse it through
     * setHeadData, so repeated resumes do not stack headers. A null or empty question list leaves
     * the adapter's earlier data in place, while a null response sets the empty view.
     */
    @Override
    public void setHomeworkQuestionList(HomeworkQuestionListResponseBody bean) {
        if (bean != null) {
            if (mHeadView == null) {
                mHomeworkQuestionListAdapter.addHeaderView(getHeadView(bean));
            }else{
                setHeadData(bean);
            }
            if(bean.questions != null && !bean.questions.isEmpty()) {
                mHomeworkQuestionListAdapter.setData(bean.questions);
            }
        }else {
            mHomeworkQuestionListAdapter.setEmptyView(RcvInitUtils.getEmptyView(this, mHomeworkQuestionRv, "空空如也", "", null));
        }
    }

    /**
     * Extras are copied only when data is non-null. Callers are expected to put the HomeWorkItem
     * under HOMEWORK_ITEM.
     */
    public static void startActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, HomeworkQuestionListActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    /**
     * The adapter position is forwarded unchanged as both the plan position and frontPageIndex,
     * and taskType 2 is set on both the plan detail and the bundle.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<Question> questions = presenter.getQuestionList();
        Bundle data = new Bundle();
        // homeworkEdit false is put only for submitted homework; otherwise the key is absent.
        if(presenter.mHomeworkResponse!=null&& presenter.mHomeworkResponse.submitFlag){
            data.putBoolean("homeworkEdit",false);
        }
        SubjectPlan subjectPlan = new SubjectPlan();
        subjectPlan.setQuestionIds(presenter.getQuestionIds());
        subjectPlan.setSubjectBaseId(mHomeWork.subjectBaseId);
        subjectPlan.setPosition(position);
        subjectPlan.setTotalCount(presenter.getQuestionList().size());
        SLearnPlanDetail sLearnPlanDetail = new SLearnPlanDetail();
        sLearnPlanDetail.setTaskType(2);
        subjectPlan.setsLearPlanDetail(sLearnPlanDetail);
        data.putInt("taskType", 2);
        data.putInt("subjectBaseId", mHomeWork.subjectBaseId);
        data.putInt("frontPageIndex", position);
        data.putString("front_page",CUR_PAGE);
        data.putSerializable("subjectPlan",subjectPlan);
        data.putSerializable("questions", questions);
        data.putBoolean("isHomework",true);
        data.putSerializable("homework", mHomeWork);
        data.putBoolean("needRefresh", false);
        data.putString("PAGE_NUM", "D8");
        // The bundle is handed to the helper rather than to an intent, and the target screen is
        // opened by its scheme, host and path resources.
        getHelper().setBundle(data);
        SchemeRouting.routingEnterActivity(this, R.string.scheme, R.string.host_exam, R.string.path_revise);
    }
    /**
     * The offset is tracked by summing each dy. For example, with a 50dp threshold of 150px at 3x
     * density, scrolling down 200px shows the homework name and scrolling back to 100px clears it.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        // 重写onScrolled方法
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mTotalScrolled = mTotalScrolled + dy;// 累加y值
            if(mTotalScrolled>mScrolledValue){
                if(mHomeWork!=null){
                    mTitleTv.setText(mHomeWork.name);
                }
            } else {
                mTitleTv.setText("");
            }
            // Whenever the first visible child sits exactly at the top edge, the title is cleared
            // regardless of the accumulated total.
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null) {
                int top = firstView.getTop();
                if (top == 0) {
                    mTitleTv.setText("");
                    return;
                }
            }
        }
    };
}
