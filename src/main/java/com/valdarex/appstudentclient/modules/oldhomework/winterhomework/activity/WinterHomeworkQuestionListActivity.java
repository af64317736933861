/*
 * Lists the questions of one homework item and opens the answer screen for the tapped question.
 * onResume reads the "homeworkItem" extra, asks the presenter to load its questions and adds a
 * header once. The header shows the item's name, its deadline reformatted, and its question count.
 * The presenter returns results through showQuestions, which fills the adapter and keeps the body.
 * A tap turns every kept row into a QuestionBean and passes the whole list with the tapped
 * position to AnswerActivity.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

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
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkQuestionListResponseBody;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter.WinterHomeworkQuestionListAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkQuestionListContract;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter.WinterHomeworkQuestionListPresenter;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinterHomeworkQuestionListActivity extends BaseRxActivity<WinterHomeworkQuestionListPresenter> implements BaseQuickAdapter.OnItemClickListener, WinterHomeworkQuestionListContract.QuestionListView {


    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_left)
    TextView mLeftTv;

    /**
     * Starts empty in initViews; the header and rows are added later, so initViews must run before
     * onResume uses it.
     */
    private WinterHomeworkQuestionListAdapter adapter;
    /**
     * The last body that had rows; onItemClick builds its question list from it.
     */
    private HomeworkQuestionListResponseBody questionList;
    /**
     * Re-read from the extras on every resume.
     */
    private HomeWorkItem homeworkItem;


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
        initTitleBar();
        adapter = new WinterHomeworkQuestionListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        RecyclerViewUtils.initRecyclerView(this, mHomeworkQuestionRv, adapter);
    }


    /**
     * TitleBar
     */
    private void initTitleBar() {
        mTitleTv.setText("试题列表");
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closes the screen directly rather than going through onBackPressed.
                WinterHomeworkQuestionListActivity.this.finish();
            }
        });
    }

    /**
     * 获取页面数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without extras nothing is loaded and no header is added; with them the questions reload
        // on every resume.
        if (getIntent().getExtras() != null) {
            homeworkItem = (HomeWorkItem) getIntent().getExtras().getSerializable("homeworkItem");
            presenter.loadQuestions(homeworkItem);
            addHeader();
        }
    }

    private TextView nameTv;
    private TextView limitTimeTv;
    private TextView countTv;


    /**
     * Runs on every resume but builds the header only once, so its texts reflect the homeworkItem
     * present at the first call.
     */
    public void addHeader() {
        if (headerView == null) {
            // Inflating against the RecyclerView's parent without attaching gives the header
            // layout params from that parent, which the width and height below are set on.
            headerView = getLayoutInflater().inflate(R.layout.item_homework_question_list_header, (ViewGroup) mHomeworkQuestionRv.getParent(), false);
            nameTv = (TextView) headerView.findViewById(R.id.tv_name);
            limitTimeTv = (TextView) headerView.findViewById(R.id.tv_limit_time);
            countTv = (TextView) headerView.findViewById(R.id.tv_count);
            if (homeworkItem != null) {
                nameTv.setText(homeworkItem.knowledgeName);


                // The deadline is parsed with this pattern and shown as year.month.day; if parsing
                // fails, the raw deadline string is shown instead.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String limitTime = homeworkItem.deadlineTime;
                String dateMsg = homeworkItem.deadlineTime;
                try {
                    Date date = sdf.parse(homeworkItem.deadlineTime);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日");
                    limitTime = sdf2.format(date);
                    dateMsg = sdf3.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                limitTimeTv.setText("截止时间:" + limitTime);
                // The count is the sum of the right, unanswered and wrong numbers; for example, 5,
                // 3 and 2 show a total of 10.
                countTv.setText("极课精题 | 共" + (homeworkItem.rightNum + homeworkItem.noNum + homeworkItem.wrongNum) + "题");


            }
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            // The header is given the full screen width, and a WRAP_CONTENT height lets it size
            // to its content.
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            headerView.setLayoutParams(params);
            // Added only once because headerView is non-null afterwards.
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Stays null until the first addHeader call and serves as its built-once flag.
     */
    private View headerView;


    /**
     * 显示试题列表
     */
    @Override
    public void showQuestions(final HomeworkQuestionListResponseBody body) {
        // Only a null body shows the empty view.
        if (body != null) {
            // A body whose list is null or empty leaves the earlier rows, and the list they were
            // made from, in place and does not show the empty view.
            if (body.getData() != null && !body.getData().isEmpty()) {
                questionList = body;
                // Replaces the rows shown with the new body's rows.
                adapter.replaceData(body.getData());
            }
        } else {
            View empty = RecyclerViewUtils.createEmptyView(this, mHomeworkQuestionRv, "空空如也", "", null);
            adapter.setEmptyView(empty);
        }
    }

    /**
     * Callers pass the item under "homeworkItem"; without extras the screen loads nothing.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, WinterHomeworkQuestionListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // One bean per kept row, in the same order, so the tapped position points at the matching
        // question in the list handed to AnswerActivity.
        List<QuestionBean> list = new ArrayList<>();
        // questionList is only set by a body with rows, and taps on items can only happen after
        // data has been loaded.
        for (HomeworkQuestionListResponseBody.DataBean data : questionList.getData()) {
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(data.getQuestionId());
            bean.setContentHtmlPath(data.getContentHtmlPath());
            bean.setContentImgPath(data.getContentImgPath());
            // Every bean carries the same homework id, taken from the item read in onResume.
            bean.setHomeworkId(homeworkItem.homeworkId);
            bean.setSource(2);
            list.add(bean);
        }
        AnswerActivity.start(this, list, position, 1, null, null, 3);
    }
}
