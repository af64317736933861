/*
 * Shows a completion report for one holiday homework: overall right rate, counts of right, wrong
 * and unanswered questions, a test list and a knowledge list. start puts the homework id, year,
 * month and referring page into the intent; initViews creates both backing lists and adapters,
 * then asks the presenter for the report by that id. The presenter answers through showReportInfo,
 * which fills the counts and shows a shortened version of each list with a "more" row; tapping a
 * "more" row hands the adapter the full list and hides that row.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.adapter.HolidayWorkKnowledgeListAdapter;
import com.valdarex.appstudentclient.modules.holiday.adapter.HolidayWorkTestListAdapter;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkReportContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkReportPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 假期作业报告
 */
public class HolidayWorkReportActivity
        extends BaseRxActivity<HolidayWorkReportPresenter>
        implements HolidayWorkReportContract.View {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right_rate_sum)
    TextView mTvRightRateSum;
    @Bind(R.id.tv_right_num)
    TextView mTvRightNum;
    @Bind(R.id.tv_err_num)
    TextView mTvErrNum;
    @Bind(R.id.tv_no_answer_count)
    TextView mTvNoAnswerCount;
    @Bind(R.id.tv_knowledge_title)
    TextView mTvKnowledge;
    @Bind(R.id.line_more_test)
    LinearLayout mLineMoreTest;
    @Bind(R.id.line_more_knowledge)
    LinearLayout mLineMoreKnowledge;
    @Bind(R.id.recycle_test_list)
    RecyclerView mRecycleTests;
    @Bind(R.id.recycle_knowledge_list)
    RecyclerView mRecycleKnowledge;
    /**
     * Backing lists for the two adapters; they hold every item from the report, while the adapters
     * may show only a leading slice.
     */
    private ArrayList<ResponseReportInfo.DataBean.HolidayReportBean> holidayReports;
    private ArrayList<ResponseReportInfo.DataBean.KnowledgePageBean> knowledgePages;
    private HolidayWorkTestListAdapter testAdapter;
    private HolidayWorkKnowledgeListAdapter knowledgeAdapter;
    @Bind(R.id.ll_empty_root)
    LinearLayout mLineEmpty;

    /**
     * 启动这个Activity的Helper方法
     */
    public static void start(Context context, String frontPage, int homeWorkId, String year, String month) {
        // homeWorkId is stored as "HOLIDAYWORKID" and read back in initViews with 0 as the
        // default.
        Intent intent = new Intent(context, HolidayWorkReportActivity.class);
        intent.putExtra("front_page", frontPage);
        intent.putExtra("HOLIDAYWORKID", homeWorkId);
        intent.putExtra("YEAR", year);
        intent.putExtra("MONTH", month);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_work_report;
    }

    @Override
    protected void initViews() {
        setPageName("A11");
        mTvTitle.setText("完成报告");
        holidayReports = new ArrayList<ResponseReportInfo.DataBean.HolidayReportBean>();
        // Both adapters are built before loadReport, so showReportInfo always finds them ready.
        testAdapter = new HolidayWorkTestListAdapter(holidayReports);
        RecyclerViewUtils.setup(this, mRecycleTests, testAdapter);
        // Nested scrolling is off for both lists, so they scroll with the page instead of on their
        // own.
        mRecycleTests.setNestedScrollingEnabled(false);
        knowledgePages = new ArrayList<ResponseReportInfo.DataBean.KnowledgePageBean>();
        // The knowledge adapter also gets this activity and the year and month extras along with
        // its list.
        knowledgeAdapter = new HolidayWorkKnowledgeListAdapter(knowledgePages, this, getStringParam("YEAR"), getStringParam("MONTH"));
        RecyclerViewUtils.setup(this, mRecycleKnowledge, knowledgeAdapter);
        mRecycleKnowledge.setNestedScrollingEnabled(false);

        // Runs once from initViews, so the report is requested on creation only, not on resume.
        presenter.loadReport(getIntParam("HOLIDAYWORKID", 0));
    }

    @OnClick({R.id.tv_left, R.id.line_more_test, R.id.line_more_knowledge})
    public void onViewClicked(View view) {
        Map<String, String> params;
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.line_more_test:
                // setNewData with the full list replaces the seven-item slice; the row then
                // becomes GONE, removing its space.
                testAdapter.setNewData(holidayReports);
                mLineMoreTest.setVisibility(View.GONE);
                params = new HashMap<String, String>();
                // The "message" value tells the log which list was expanded: "1" for tests, "2"
                // for knowledge, both under event "A11-01".
                params.put("message", "1");
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "查看全部按钮", params, "A11-01");
                break;
            case R.id.line_more_knowledge:
                knowledgeAdapter.setNewData(knowledgePages);
                // The knowledge row becomes INVISIBLE rather than GONE, so its space in the layout
                // stays.
                mLineMoreKnowledge.setVisibility(View.INVISIBLE);
                params = new HashMap<String, String>();
                params.put("message", "2");
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "查看全部按钮", params, "A11-01");
                break;
        }
    }

    @Override
    public void showReportInfo(ResponseReportInfo info) {
        // A null info or null data shows the empty view and leaves counts and lists as set up in
        // initViews.
        if (null == info || null == info.getData()) {
            mLineEmpty.setVisibility(View.VISIBLE);
        } else {
            // The rate is multiplied by 100 and truncated, not rounded: 0.876 becomes 87.6 and
            // then "87%".
            mTvRightRateSum.setText((int) (info.getData().getRightRate() * 100.0) + "%");
            mTvRightNum.setText("" + info.getData().getRightCount());
            mTvErrNum.setText("" + info.getData().getWrongCount());
            mTvNoAnswerCount.setText(info.getData().getUnAnswer() + "");
            // Items are appended to the existing list, and the adapter then receives either this
            // list or a view into it.
            holidayReports.addAll(info.getData().getHolidayReport());
            // More than seven tests shows the first seven and the "more" row; seven or fewer shows
            // them all with the row GONE. subList returns a view of holidayReports, not a copy.
            if (holidayReports.size() > 7) {
                testAdapter.setNewData(holidayReports.subList(0, 7));
                mLineMoreTest.setVisibility(View.VISIBLE);
            } else {
                testAdapter.setNewData(holidayReports);
                mLineMoreTest.setVisibility(View.GONE);
            }

            // Knowledge items are optional: with 5 items the first 3 show with the "more" row;
            // with 3 or fewer all show and the row is INVISIBLE; a null list hides the knowledge
            // title instead and leaves the adapter empty.
            if (null != info.getData().getKnowledgePage()) {
                knowledgePages.addAll(info.getData().getKnowledgePage());
                if (knowledgePages.size() > 3) {
                    knowledgeAdapter.setNewData(knowledgePages.subList(0, 3));
                    mLineMoreKnowledge.setVisibility(View.VISIBLE);
                } else {
                    knowledgeAdapter.setNewData(knowledgePages);
                    mLineMoreKnowledge.setVisibility(View.INVISIBLE);
                }
            } else {
                mTvKnowledge.setVisibility(View.INVISIBLE);
            }
        }

    }
}
