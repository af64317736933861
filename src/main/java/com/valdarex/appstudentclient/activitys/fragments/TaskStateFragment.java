/*
 * Loads a subject's exam reports, sorts them and gives each exam of type 0 a wave flag from its
 * class-rank change against the previous type-0 exam. It then shows the exams both as a Bessel
 * line chart and as a ViewPager of pages. The request callback and onVisibleChanged both go
 * through resetState, whose loaded2 flag builds the chart data, listeners and adapter only once,
 * after exams has arrived. The chart, scroll view and pager stay in step: selecting a page
 * highlights its chart point and scrolls it into view, and tapping a point switches the page. A
 * null or empty result asks a hosting SubjectStateActivity to show its empty state.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.SubjectStateActivity;
import com.valdarex.appstudentclient.adapters.SubStateTaskAdapter;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.ReportExamForBesselChart;
import com.valdarex.appstudentclient.beans.ReportExamPagerBean;
import com.valdarex.appstudentclient.network.ExamApi;
import com.valdarex.appstudentclient.views.BesselLineChart;
import com.valdarex.baselibrary.network.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;

public class TaskStateFragment extends LazyFragment {
    protected BesselLineChart chart;
    protected HorizontalScrollView scrollView;
    protected ViewPager pager;
    private ArrayList<ReportExam> exams;
    private ArrayList<BesselLineChart.LineChartData> chartData;
    private boolean loaded2 = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state_task, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected void onLazyLoad() {
        // The subject id comes from the fragment arguments under "subjectBaseId", so the arguments
        // must be set before this runs.
        int subjectId = this.getArguments().getInt("subjectBaseId");
        ExamApi.getInstance().loadReportExams(null, subjectId, (AppCompatActivity) getActivity(), null, new RequestCallback() {
            @Override
            public void requestSuccess(Object result) {
                if (result != null) {
                    exams = ((ReportExamPagerBean) result).getList();
                    if (exams != null && exams.size() > 0) {
                        // Sorting uses ReportExam's own ordering and must come before
                        // markWaveFlags, because the flags compare each exam with the nearest
                        // earlier type-0 exam in this order.
                        Collections.sort(exams);
                        markWaveFlags(exams);
                        // If the fragment became visible before the data arrived, resetState did
                        // nothing then because exams was null; this call builds the views now.
                        resetState();
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }
        }, null);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // resetState returns at once while exams is still null or once the views are built, so
        // repeated visibility changes do no work.
        if (visible) {
            resetState();
        }
    }

    private void resetState() {
        // loaded2 makes sure the pager listener is added only once; without it, every visibility
        // change would stack another listener and rebuild the adapter.
        if (!loaded2 && exams != null) {
            if (chartData != null) {
                chartData.clear();
            } else {
                chartData = new ArrayList<>();
            }
            // Each exam is wrapped one-to-one, so chart point i, pager page i and exams.get(i)
            // share the same index.
            for (int i = 0; i < exams.size(); i++) {
                ReportExamForBesselChart data = new ReportExamForBesselChart();
                data.setReportExam(exams.get(i));
                chartData.add(data);
            }
            //监听事件
            setListeners();
            //载入状态
            bindAdapter();
            loaded2 = true;
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews(View view) {
        pager = (ViewPager) view.findViewById(R.id.task_view_pager);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hscrollview);
        chart = (BesselLineChart) view.findViewById(R.id.besselChart);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                chart.setCurrentIndex(position);
                scrollView.smoothScrollTo(scrollForIndex(position), 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        chart.setListener(new BesselLineChart.PointChooseListener() {
            @Override
            public void onPointChooseListener(int position, BesselLineChart.LineChartData data) {
                pager.setCurrentItem(position, true);
            }
        });
    }

    /**
     * 载入adapter
     */
    private void bindAdapter() {
        pager.setAdapter(new SubStateTaskAdapter(getActivity(), chartData));
        chart.setChartDataSet(chartData);
        //设置到最右位置
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(chartData.size() - 1);
                scrollView.scrollTo(Integer.MAX_VALUE, 0);
            }
        });
    }

    /**
     * 将scroll跳到具体位置
     *
     * @param position 要选中的元素位置
     * @return 滚动距离
     */
    public int scrollForIndex(int position) {
        // Negative positions, and positions within the first half page, return 0. Beyond that the
        // offset grows one cell per point, which keeps the selected point near the middle.
        // Example: with 7 points per page, half is 3 by integer division, so position 2 returns 0
        // and position 5 returns (5 - 3) × cell width.
        if (position < 0)
            return 0;
        if (position <= chart.getMaxPointPerPage() / 2)
            return 0;
        else
            return (position - chart.getMaxPointPerPage() / 2) * chart.getPointCellWidth();
    }


    private void showEmpty() {
        // The callback can arrive after the activity has gone, so a missing or finishing activity
        // is left alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof SubjectStateActivity) {
            SubjectStateActivity activity = (SubjectStateActivity) getActivity();
            activity.showEmpty();
        }
    }

    /**
     * 标记考试波动标记
     */
    private void markWaveFlags(ArrayList<ReportExam> source) {
        ReportExam endRewardExam;
        // The loop walks from the last exam back to the first. Exams whose type is not 0 are
        // skipped and get no flag, and the earliest type-0 exam has nothing before it to compare
        // with.
        for (int i = source.size() - 1; i >= 0; i--) {
            endRewardExam = source.get(i);
            if (endRewardExam.getExamType() != 0) {
                continue;
            }
            if (i - 1 >= 0) {
                for (int j = i - 1; j >= 0; j--) {
                    if (source.get(j).getExamType() == 0) {
                        endRewardExam.setWaveFlag(computeWaveFlag(endRewardExam.getClzssRank(), source.get(j).getClzssRank()));
                        //下一轮以该次考试为基准
                        i = j + 1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 计算本次考试与上次考试波动标志
     *
     * @param thisRank 本次班级排名
     * @param lastRank 上次班级排名
     * @return 波动标志
     */
    private int computeWaveFlag(int thisRank, int lastRank) {
        // The difference is lastRank minus thisRank, so a positive value means the rank number
        // fell. A difference of 10 or more gives 1, 5 to 9 gives 2, and -9 to 4 gives 3; -10 or
        // less keeps the default 4. Example: last 20 and this 8 give 12, so flag 1; last 8 and
        // this 20 give -12, so flag 4.
        int result = 4;
        if ((lastRank - thisRank) >= 10) {
            result = 1;
        } else if ((lastRank - thisRank) >= 5 && (lastRank - thisRank) <= 9) {
            result = 2;
        } else if ((lastRank - thisRank) <= 4 && (lastRank - thisRank) >= -9) {
            result = 3;
        }
        return result;
    }

}
