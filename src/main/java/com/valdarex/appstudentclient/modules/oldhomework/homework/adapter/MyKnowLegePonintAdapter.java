/*
 * Shows pages of grouped bar charts that set a student's rate beside the class rate for each
 * entry. instantiateItem inflates a page. bindChart fetches that page's list, styles both axes and
 * splits each entry into the two rates. renderChart pads the data to five groups, and setChartData
 * builds two coloured data sets and groups them. destroyItem removes the same view that
 * instantiateItem returned, which is the object isViewFromObject compares against.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.utils.MyIAxisValueFormatter;
import com.valdarex.appstudentclient.utils.MyOneIAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyKnowLegePonintAdapter extends PagerAdapter {

    private Context context;
    /**
     * Keys are page positions written as decimal strings ("0", "1", ...), because bindChart looks
     * them up with "" + position. getCount is the size of the map.
     */
    private HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> data;

    public MyKnowLegePonintAdapter(Context context, HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.my_know_lege_layout_item, null);
        // Page 2, for example, reads the list stored under "2".
        bindChart(view,"" + position);
        container.addView(view);
        return view;
    }

    public void bindChart(View view, String legepoint) {
        BarChart chart = view.findViewById(R.id.bar_chart);
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        //隐藏图例(label和其对应的尺寸颜色)
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> rageScores = data.get(legepoint);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(34,34,34));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.rgb(226,226,226));
        xAxis.setYOffset(4f);
        // Centred labels sit between grid positions, so each one falls under a bar group rather
        // than on its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(4, false);
        // The formatter receives the score list so it can label each x index.
        xAxis.setValueFormatter(new MyIAxisValueFormatter(rageScores));


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(Color.rgb(226,226,226));
        leftAxis.setAxisLineColor(Color.rgb(226,226,226));
        leftAxis.setTextColor(Color.rgb(34,34,34));
        leftAxis.setTextSize(10f);
        leftAxis.setYOffset(-4f);
        leftAxis.setXOffset(6f);
        // A fixed 0 to 130 range keeps the same scale on every page, whatever the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(130f);
        leftAxis.setLabelCount(4, false);
        leftAxis.setValueFormatter(new MyOneIAxisValueFormatter());
        ArrayList<Integer> xVals = new ArrayList<>();
        ArrayList<Float> yVals1 = new ArrayList<>();
        ArrayList<Float> yVals2 = new ArrayList<>();

        // Index i becomes the x position, getRate fills the student series and getClzssRate fills
        // the class series. This keeps the three lists the same length, which setChartData relies
        // on.
        for (int i = 0; i < rageScores.size(); i++) {
            xVals.add(i);
            yVals1.add(rageScores.get(i).getRate());
            yVals2.add(rageScores.get(i).getClzssRate());
        }
        renderChart(xVals, yVals1, yVals2, chart);
    }

    /**
     * 设置数据 (不足5组时在末尾补0,凑满5组后再设置图表)
     */
    private void renderChart(ArrayList<Integer> xVals, ArrayList<Float> yVals1, ArrayList<Float> yVals2, BarChart chart) {
        // Pads to at least five groups; with 3 scores it adds x = 3 and 4 with zero rates. More
        // than five are drawn as they are.
        if (xVals.size() >= 5) {
            setChartData(chart, xVals, yVals1, yVals2);
            // The bars grow upward over 1500 ms, and invalidate triggers the redraw.
            chart.animateY(1500);
            chart.invalidate();
        } else {

            // The next x is the current size, so indexes stay consecutive after padding.
            xVals.add(xVals.size());
            yVals1.add(0f);
            yVals2.add(0f);

            renderChart(xVals, yVals1, yVals2, chart);
        }
    }


    private static void setChartData(BarChart mChart, List<Integer> xVals, List<Float> rates, List<Float> clzssRates) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        int count = rates.size();
        for (int i = 0; i < count; i++) {
            yVals1.add(new BarEntry(xVals.get(i), rates.get(i)));
            yVals2.add(new BarEntry(xVals.get(i), clzssRates.get(i)));
        }
        BarDataSet barDataSet1;
        BarDataSet barDataSet2;
        // A chart that already holds data keeps its data sets and only swaps their values. This
        // branch reads data sets 0 and 1, so it expects both to be present.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            barDataSet1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            barDataSet2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            barDataSet1.setValues(yVals1);
            barDataSet2.setValues(yVals2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // The labels are empty because the legend is hidden, and value text is turned off just
            // below.
            barDataSet1 = new BarDataSet(yVals1, "");
            barDataSet2 = new BarDataSet(yVals2, "");
            barDataSet1.setDrawValues(false);
            barDataSet2.setDrawValues(false);
            barDataSet1.setColor(Color.rgb(0, 197, 82));//学生知识点得分率
            barDataSet2.setColor(Color.rgb(154, 205, 204));//班级知识点得分率
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet1);
            dataSets.add(barDataSet2);
            BarData data = new BarData(dataSets);
            mChart.setData(data);
        }

        // Bar width and spacing are chosen so that one group spans one x unit. With two data sets,
        // getGroupWidth gives 2 × (0.169 + 0.016) + 0.63 = 1.0.
        mChart.getBarData().setBarWidth(0.169f);
        mChart.getXAxis().setAxisMinimum((float) xVals.get(0).intValue());
        XAxis xAxis = mChart.getXAxis();
        // Despite its name, this value is passed as the space between groups, not as a percentage.
        final float barWidthPercent = 0.63f;
        final float spaceForBar = mChart.getBarData().getGroupWidth(barWidthPercent, 0.016f);
        // Five groups starting at x = 0 give an axis from 0 to 5, one unit per group.
        float axisMaxValue = xVals.size() * spaceForBar;
        xAxis.setAxisMaximum(xVals.get(0) + axisMaxValue);
        // groupBars places each data set's bars side by side, starting at the first x. It runs
        // after setBarWidth because the grouping uses the bar width.
        mChart.groupBars(xVals.get(0), barWidthPercent, 0.016f);
    }


}
