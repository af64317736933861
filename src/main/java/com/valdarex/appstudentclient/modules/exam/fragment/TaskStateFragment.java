/*
 * Charts a student's exam reports for one subject as a Bessel line chart kept in step with a
 * ViewPager of per-exam pages. onLazyLoad either shows the no-data layout when the member's menu
 * config disables it, or requests the reports. A successful request sorts the reports, stamps each
 * with the subject, computes rank-change wave flags between exams of type 0 and builds the chart.
 * loadChartData is called both on data arrival and on becoming visible, but the dataLoaded flag
 * lets it build only once. Selecting a page scrolls the chart to that point, and selecting a point
 * moves the pager.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.ReportExamForBesselChart;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.activitys.fragments.LazyFragment;
import com.valdarex.appstudentclient.modules.exam.activity.SubjectStateActivity;
import com.valdarex.appstudentclient.modules.exam.adapter.SubStateTaskAdapter;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.BesselLineChart;
import com.valdarex.baselibrary2.log.entry.StudentLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 任务状态  折线图
 */

public class TaskStateFragment extends LazyFragment {

    protected ViewPager viewPager;
    protected HorizontalScrollView scrollView;
    protected BesselLineChart chartView;
    BaseActivity baseActivity;

    private ArrayList<ReportExam> reportExams;
    private ArrayList<BesselLineChart.PointData> chartData;
    /**
     * Set once the chart and pager are built, and never reset, so listeners are attached and the
     * adapter is set only once.
     */
    private boolean dataLoaded = false; // 避免重复加载数据
    private LinearLayout noDataLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewSub = inflater.inflate(R.layout.fragment_state_task, container, false);
        initViews(viewSub);
        return viewSub;
    }

    /**
     * 加载数据
     */
    @Override
    protected void onLazyLoad() {
        //获取学科
        final int subjectId = this.getArguments().getInt("subjectBaseId");
        //用户信息
        MemberInfo info = SessionManager.getInstance(getContext()).getMemberInfo();
        //权限不足
        if (info != null &&
                info.getMenuConfig() != null &&
                info.getMenuConfig().isCjfx() == false) {
            // Reached only when member info and its menu config both exist and isCjfx is false;
            // missing info or config falls through to the request.
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            ApiClient2.getInstance().requestExamReports(null,
                    subjectId, baseActivity, null,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // A null result and an empty list both end in showEmptyState.
                            if (data == null) {
                                showEmptyState();
                            } else {
                                reportExams = (ArrayList<ReportExam>) data;
                                if (reportExams != null && reportExams.size() > 0) {
                                    // Sorting uses ReportExam's natural order. computeWaveFlags
                                    // and the initial page selection both start from the end of
                                    // the sorted list.
                                    Collections.sort(reportExams);
                                    computeWaveFlags(reportExams, subjectId);
                                    loadChartData();
                                } else {
                                    showEmptyState();
                                }
                            }
                        }
                    }, null);
        }
    }

    /**
     * 懒加载
     * @param visibility
     */
    @Override
    protected void onVisibleChanged(boolean visibility) {
        // This has no effect until the reports have arrived, or once the chart has already been
        // built.
        if (visibility) {
            loadChartData();
        }
    }

    /**
     * 给图表数据
     */
    private void loadChartData() {
        if (!dataLoaded && reportExams != null) {
            if (chartData != null) {
                chartData.clear();
            } else {
                chartData = new ArrayList<>();
            }
            for (int i = 0; i < reportExams.size(); i++) {
                ReportExamForBesselChart tempData = new ReportExamForBesselChart();
                tempData.setReportExam(reportExams.get(i));
                chartData.add(tempData);
            }

            bindPageListeners();

            setupAdapter();

            dataLoaded = true;
        }

    }

    /**
     * 初始化视图
     * @param viewSub
     */
    private void initViews(View viewSub) {
        // The host must be a BaseActivity; the same reference feeds the adapter and
        // showEmptyState.
        baseActivity =(BaseActivity) getActivity();

        viewPager = (ViewPager) viewSub.findViewById(R.id.task_view_pager);
        scrollView = (HorizontalScrollView) viewSub.findViewById(R.id.hscrollview);
        chartView = (BesselLineChart) viewSub.findViewById(R.id.besselChart);
        noDataLayout = (LinearLayout) viewSub.findViewById(R.id.ll_no_data);

    }

    private void bindPageListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 滚动chartview
                chartView.setCurrentIndex(position);
                // The offset keeps the selected point near the middle of the visible chart area;
                // see getScrollOffset.
                int offset = getScrollOffset(position);
                scrollView.smoothScrollTo(offset, 0);
                new StudentLog.Content()
                        .setPaperId(String.valueOf(reportExams.get(position).getExamId()));
                if (baseActivity !=null){
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        chartView.setListener(new BesselLineChart.PointSelectListener() {
            @Override
            public void onPointSelected(int position, BesselLineChart.PointData pointData) {
                // Changing the page also fires onPageSelected, which moves the chart highlight and
                // scroll position.
                viewPager.setCurrentItem(position, true);
                new StudentLog.Content()
                        .setPaperId(String.valueOf(reportExams.get(position).getExamId()));
                if (baseActivity !=null){
                }
            }
        });
    }

    private void setupAdapter() {
        viewPager.setAdapter(new SubStateTaskAdapter(baseActivity, chartData));
        chartView.setChartDataSet(chartData);

        // Posted so it runs after layout. It selects the last page without animation, and scrollTo
        // with Integer.MAX_VALUE is clamped by HorizontalScrollView to its right edge.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(chartData.size() - 1, false);
                scrollView.scrollTo(Integer.MAX_VALUE, 0);
            }
        });

    }

    /**
     * Points up to half a page from the start need no scroll. For example, with 7 points per page
     * the half is 3; position 5 with a cell width of 40 gives (5-3)*40 = 80, and positions 0 to 3
     * give 0.
     */
    public int getScrollOffset(int position) {
        int offset = 0;
        if (position >= 0 && position > chartView.getMaxPointPerPage() / 2) {
            offset = (position - chartView.getMaxPointPerPage() / 2) * chartView.getPointCellWidth();
        }
        return offset;
    }

    /**
     * 向目前的Activity的图表传出无数据状态的指令
     */
    private void showEmptyState() {
        // Nothing is shown if the activity is gone, and only a SubjectStateActivity host receives
        // showEmpty.
        if (baseActivity == null || baseActivity.isFinishing()) return;
        if (baseActivity instanceof SubjectStateActivity) {
            SubjectStateActivity ss = ((SubjectStateActivity) baseActivity);
            ss.showEmpty();
        }
    }

    /**
     * 从最新一项开始, 每次大考与之前最近一次大考比对班级排名, 然后给图表相应显示(比上次排名变化情况)
     *
     * @param reportExams
     * @param subjectBaseId
     */
    private void computeWaveFlags(ArrayList<ReportExam> reportExams, int subjectBaseId) {
        for (ReportExam exam : reportExams) {
            exam.setSubjectBaseId(subjectBaseId);
        }
        // This walks back from the last item, skipping exams whose type is not 0. Each type-0 exam
        // is compared with the nearest earlier type-0 exam, and the walk continues from that one;
        // the earliest type-0 exam gets no flag. With types [0,1,0,0], index 3 is compared with 2,
        // index 2 with 0, and then the walk stops.
        int i = reportExams.size() - 1;
        while (i >= 0) {
            ReportExam reportExam = reportExams.get(i);
            if (reportExam.getExamType() != 0) {
                i--;
                continue;
            }
            // 当前为大考,向前标记与之前最近一次大考的比较标记
            int j = i - 1;
            if (j < 0) {
                break;
            } else {
                while (j >= 0) {
                    if (reportExams.get(j).getExamType() == 0) { // 之前最近一次大考
                        reportExam.setWaveFlag(getRankChangeLevel(reportExam.getClzssRank(), reportExams.get(j).getClzssRank()));
                        i = j;
                        break;
                    }
                    j--;
                }
                if (j < 0) break; // 已找不到比较grades, 循环结束
                continue;
            }
        }
    }


    private int getRankChangeLevel(int rank, int lastTimeRank) {
        // A smaller rank number is better, so a positive difference means the student rose.
        // Against a last rank of 15, a rank of 3 gives 12 → 1, 8 gives 7 → 2, 18 gives -3 → 3, and
        // 30 gives -15 → 4.
        int levelRank = lastTimeRank - rank;
        int waveFlag; // 排名变化等级 1:上升10名及以上  2:上升5~9名   3:变化在-9~4之间  4:下降10名以上
        if (levelRank >= 10) {
            waveFlag = 1;
        } else if (levelRank >= 5 && levelRank <= 9) {
            waveFlag = 2;
        } else if (levelRank <= 4 && levelRank >= -9) {
            waveFlag = 3;
        } else {
            waveFlag = 4;
        }
        return waveFlag;
    }


}
