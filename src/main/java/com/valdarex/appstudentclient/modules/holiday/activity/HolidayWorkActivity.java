/*
 * Shows a holiday homework index: a summer or winter title, a header with progress and average
 * correctness, and a list of days. The extras written by start choose which holiday is loaded.
 * Each time the screen resumes, the presenter is asked for the data, and the result comes back
 * through showHolidayWorkIndex, which fills the header and swaps the list contents. Tapping a day
 * whose answers may be viewed opens the question list, and the header's report image opens the
 * report; both taps are logged.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseHolidayWorkIndexBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.adapter.HolidayWorkListAdapter;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 假期作业
 */
public class HolidayWorkActivity extends BaseRxActivity<HolidayWorkPresenter> implements HolidayWorkContract.View {


    @Bind(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Set to this activity in initViews and used by the click listeners to start other screens.
     */
    private Context context;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * Starts as the empty list handed to the adapter; showHolidayWorkIndex later replaces it with
     * the list from the response.
     */
    private List<ResponseHolidayWorkIndexBody.DataBean.DayViewRspsListBean> dayViewList;
    private HolidayWorkListAdapter listAdapter;

    /**
     * Packs the extras this activity reads back: YEAR and MONTH choose the title and the request,
     * and HOLIDAYID is the holiday to load.
     */
    public static void start(Context context, String front_page, String year, String month, int holidayId) {
        Intent starter = new Intent(context, HolidayWorkActivity.class);
        starter.putExtra("front_page", front_page);
        starter.putExtra("YEAR", year);
        starter.putExtra("MONTH", month);
        starter.putExtra("HOLIDAYID", holidayId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_work;
    }

    @Override
    protected void initViews() {
        setPageName("B32");
        context = this;
        // The title depends on MONTH. No month gives the fixed 2019 summer title, month "7" gives
        // a summer title with YEAR, and any other month gives a winter title with YEAR; for
        // example, MONTH "1" with YEAR "2020" gives 寒假作业（2020）.
        if(TextUtils.isEmpty(getStringParam("MONTH"))){
            mTvTitle.setText("暑假作业（2019）");
        }else {
            if ("7".equals(getStringParam("MONTH"))) {
                mTvTitle.setText("暑假作业（" + getStringParam("YEAR")+ "）");
            }else {
                mTvTitle.setText("寒假作业（" + getStringParam("YEAR") + "）");
            }
        }

        dayViewList = new ArrayList<>();
        listAdapter = new HolidayWorkListAdapter(dayViewList, this);
        RecyclerViewUtils.setupRecyclerView(context, recyclerView, listAdapter);
        // The empty view is attached so that a list without rows shows the 没有数据 text.
        View emptyView = RecyclerViewUtils.createEmptyView(((Activity) context), recyclerView, "没有数据", "", null);
        listAdapter.setEmptyView(emptyView);
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the data reloads when returning from the report or question
        // screens. Without a YEAR extra, the holiday id comes from the session's holiday info with
        // null year and month, and nothing loads if that info is null; otherwise the HOLIDAYID
        // extra is used, defaulting to 0.
        if(TextUtils.isEmpty(getStringParam("YEAR"))){
            if(SessionManager.getInstance(this).getHolidayInfo()!=null){
                presenter.loadHolidayWork(SessionManager.getInstance(this).getHolidayInfo().getHolidayWorkId(), null, null);
            }
        }else {
            presenter.loadHolidayWork(getIntParam("HOLIDAYID",0), getStringParam("YEAR"), getStringParam("MONTH"));
        }

    }

    @Override
    public void showHolidayWorkIndex(final ResponseHolidayWorkIndexBody body) {
        // A null body leaves the screen unchanged.
        if (body != null) {
            // A new header is inflated on each call from the latest body.
            View headView = View.inflate(context, R.layout.item_holiday_work_head, null);
            ImageView iv_report = (ImageView) headView.findViewById(R.id.iv_report);
            TextView mTv_homework_progress = (TextView) headView.findViewById(R.id.tv_homework_progress);
            TextView tv_right_avg = (TextView) headView.findViewById(R.id.tv_right_avg);
            // Progress reads finished/total, so 3 of 20 days gives 完成进度：3/20练. The average is
            // scaled by 100 and truncated by the int cast, so 0.876 shows as 87%.
            mTv_homework_progress.setText("完成进度：" + body.getData().getFinishedDayNum() + "/" + body.getData().getTotalDayNum() + "练");
            tv_right_avg.setText("试题平均正确率" + ((int) (body.getData().getRightPointAvg() * 100.0)) + "%");
            iv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HolidayWorkReportActivity.start(context, "B32", body.getData().getHolidayworkId(), getStringParam("YEAR"), getStringParam("MONTH"));
                    LogSystemUtils.getInstance(HolidayWorkActivity.this).i(LogEventEnum.Click, getPageInfo(),
                            "查看报告按钮",
                            null,
                            "B32-02");
                }
            });
            listAdapter.setHeaderView(headView);
            dayViewList = body.getData().getDayViewRspsList();
            // The adapter gets the response's list itself, and dayViewList now points to that same
            // list.
            listAdapter.setNewData(dayViewList);

            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only days flagged as viewable open the question list; other taps do nothing
                    // and are not logged. The dayNum goes both to the next screen and into the
                    // logged map as ibill.
                    if(body.getData().getDayViewRspsList().get(position).isIsViewAnswer()){
                        HolidayWorkQuestionListActivity.start(context, "B32", body.getData().getDayViewRspsList().get(position).getDayNum(), getStringParam("YEAR"), getStringParam("MONTH"));
                        Map<String, String> map = new HashMap<>();
                        map.put("ibill", body.getData().getDayViewRspsList().get(position).getDayNum() + "");
                        LogSystemUtils.getInstance(HolidayWorkActivity.this).i(LogEventEnum.Click, getPageInfo(),
                                "试题查看答案解析区域按钮",
                                map,
                                "B32-01");
                    }

                }
            });

        }

    }


}
