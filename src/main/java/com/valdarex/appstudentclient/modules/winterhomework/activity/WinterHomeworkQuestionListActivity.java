/*
 * Lists the questions of one homework and opens the answering screen on a tapped question.
 * initViews sets the title, the back button and an empty adapter; each onResume reads the
 * HomeWorkItem from the extras, asks the presenter for its questions and adds the header once. The
 * presenter answers through setHomeworkQuestionList, which keeps the response and fills the
 * adapter. A tap then turns every question in that stored response into a QuestionBean and passes
 * the whole list, with the tapped position, to AnswerActivity.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.modules.winterhomework.adapter.WinterHomeworkQuestionListAdapter;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.modules.winterhomework.presenter.WinterHomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.utils.RcvInitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 作业题列表页
 */

public class WinterHomeworkQuestionListActivity extends BaseRxActivity<WinterHomeworkQuestionListPresenter> implements WinterHomeworkQuestionListContract.View, BaseQuickAdapter.OnItemClickListener {
    private static final String CUR_PAGE = "D7";// 当前页面的唯一标识
    public static final String HOMEWORK_ITEM = "homeworkItem";
    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_left)
    TextView mLeftTv;

    private WinterHomeworkQuestionListAdapter mHomeworkQuestionListAdapter;
    private View mHeadView;
    private TextView mHomeworkNameTv;
    /**
     * Last non-null response from the presenter; onItemClick builds its question list from this
     * rather than from the adapter's items.
     */
    private HomeworkQuestionListResponseBody homeworkQuestionListResponseBody;
    private TextView mLimitTv;
    private HomeWorkItem mHomeWork;
    private TextView mCountTv;


    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_question_list_layout;
    }

    @Override
    protected void initViews() {
        setTitle();
        // Starts with an empty list so the RecyclerView can be set up before any data arrives.
        mHomeworkQuestionListAdapter = new WinterHomeworkQuestionListAdapter(new ArrayList<>());
        mHomeworkQuestionListAdapter.setOnItemClickListener(this);
        RcvInitUtils.initVerticalRcv(this, mHomeworkQuestionRv, mHomeworkQuestionListAdapter);
    }

    private void setTitle() {
        mTitleTv.setText("试题列表");
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without extras nothing is fetched and no header is added.
        if (getIntent().getExtras() != null) {
            mHomeWork = (HomeWorkItem) getIntent().getExtras().getSerializable(HOMEWORK_ITEM);
            // The fetch runs on every resume, so the list reloads whenever the screen returns to
            // the foreground, while setHeadView adds its header only on the first pass.
            presenter.getHomeworkDetail(mHomeWork);
            setHeadView();
        }
    }

    /**
     * 设置头布局
     */
    public void setHeadView() {
        // The header is built and added once; later resumes skip this whole block, so its name,
        // deadline and count keep the values from the first call.
        if (mHeadView == null) {
            mHeadView = getLayoutInflater().inflate(R.layout.item_homework_question_list_header, (ViewGroup) mHomeworkQuestionRv.getParent(), false);
            mHomeworkNameTv = (TextView) mHeadView.findViewById(R.id.tv_name);
            mLimitTv = (TextView) mHeadView.findViewById(R.id.tv_limit_time);
            mCountTv = (TextView) mHeadView.findViewById(R.id.tv_count);

            if (mHomeWork != null) {
                mHomeworkNameTv.setText(mHomeWork.knowledgeName);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Both labels start as the raw deadline string, so when parsing fails the label
                // shows that string unchanged.
                String time = mHomeWork.deadlineTime;
                String tips = mHomeWork.deadlineTime;
                Date date;
                try {
                    // A deadline in yyyy-MM-dd HH:mm:ss form is reformatted to yyyy.MM.dd for the
                    // label.
                    date = simpleDateFormat.parse(mHomeWork.deadlineTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    SimpleDateFormat sdfTips = new SimpleDateFormat("yyyy年MM月dd日");
                    time = sdf.format(date);
                    tips = sdfTips.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mLimitTv.setText("截止时间:" + time);
                // The total is the sum of rightNum, noNum and wrongNum; for example, 5, 2 and 3
                // show a count of 10.
                mCountTv.setText("极课精题 | " + "共" + (mHomeWork.rightNum + mHomeWork.noNum + mHomeWork.wrongNum) + "题");
            }
            ViewGroup.LayoutParams params = mHeadView.getLayoutParams();
            // Forces the header to the full screen width in pixels, with its height wrapping its
            // content, replacing the width the layout inflated with.
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mHeadView.setLayoutParams(params);


            mHomeworkQuestionListAdapter.addHeaderView(mHeadView);
        }
    }


    @Override
    public void setHomeworkQuestionList(HomeworkQuestionListResponseBody homeworkQuestionListResponseBody) {
        if (homeworkQuestionListResponseBody != null) {
            this.homeworkQuestionListResponseBody = homeworkQuestionListResponseBody;
            // A null or empty data list leaves the adapter as it is and sets no empty view.
            if (homeworkQuestionListResponseBody.getData() != null && !homeworkQuestionListResponseBody.getData().isEmpty()) {
                mHomeworkQuestionListAdapter.setData(homeworkQuestionListResponseBody.getData());
            }
        } else {
            // The "nothing here" empty view appears only when the presenter delivered no response
            // at all.
            mHomeworkQuestionListAdapter.setEmptyView(RcvInitUtils.getEmptyView(this, mHomeworkQuestionRv, "空空如也", "", null));
        }
    }


    public static void startActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, WinterHomeworkQuestionListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<QuestionBean> questionBeens = new ArrayList<>();
        // Every question in the stored response is converted, not only the tapped one, and the
        // tapped position is passed along with the full set.
        for (HomeworkQuestionListResponseBody.DataBean dataBean : homeworkQuestionListResponseBody.getData()) {
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(dataBean.getQuestionId());// 试题id
            bean.setContentHtmlPath(dataBean.getContentHtmlPath());
            bean.setContentImgPath(dataBean.getContentImgPath()); // 题干
            // Each bean carries the homework id of the item read from this screen's extras.
            bean.setHomeworkId(mHomeWork.homeworkId);
            bean.setSource(2);
            questionBeens.add(bean);
        }
        AnswerActivity.start(this, questionBeens, position, 1, null, null, 3);
    }
}
