/*
 * Shows one grouped bar chart per pager page, comparing two rates per score range for a knowledge
 * point. The page count is the map size, and page N reads the map entry whose key is the text of
 * N, so the keys are expected to be "0", "1" and so on. instantiateItem inflates a page, and
 * setData styles its chart and splits each range score into a rate and a class rate. setMyData
 * then pads the series to at least five points, and setTwoBarChartData turns them into two
 * side-by-side data sets sharing one x axis.
 */
package com.valdarex.appstudentclient.modules.homework.adapter;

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
     * Map from page position, as a string, to that page's list of range scores.
     */
    private HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> hashMap;

    public MyKnowLegePonintAdapter(Context context, HashMap<String, ArrayList<KnowLedgePointBean.DataBean.RageScoresBean>> hashMap) {

        this.context = context;
        this.hashMap = hashMap;
    }

    @Override
    public int getCount() {
        return hashMap.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view once the pager drops it from the pages it keeps.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and then added by hand, because the pager expects
        // instantiateItem to attach the page to the container.
        View view = View.inflate(context, R.layout.my_know_lege_layout_item, null);
        // The position becomes the map key, so page 2 looks up "2"; a missing key gives null and
        // setData then fails on rangeScores.size().
        setData(view, position + "");
        container.addView(view);
        return view;
    }

    public void setData(View view, String key) {
        BarChart barChart = (BarChart) view.findViewById(R.id.bar_chart);
        //描述
        barChart.getDescription().setEnabled(false);
        //不可缩放
        barChart.setScaleEnabled(false);
        //是否可以双击
        barChart.setDoubleTapToZoomEnabled(false);
        //不高亮
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        //不显示图例
        barChart.getLegend().setEnabled(false);

        //不展示右侧的文字
        barChart.getAxisRight().setEnabled(false);
        //底部x轴
        ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> rangeScores = hashMap.get(key);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(34, 34, 34));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.rgb(226, 226, 226));
        xAxis.setYOffset(4f);
        // Centred labels put each x label under the middle of its pair of bars rather than at the
        // group's left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(4, false);

        // The formatter is given the range scores so it can turn x indices into labels.
        MyIAxisValueFormatter myIAxisValueFormatter = new MyIAxisValueFormatter(rangeScores);
        xAxis.setValueFormatter(myIAxisValueFormatter);

        //左侧y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(Color.rgb(226, 226, 226));
        leftAxis.setAxisLineColor(Color.rgb(226, 226, 226));
        leftAxis.setTextColor(Color.rgb(34, 34, 34));
        leftAxis.setTextSize(10f);
        leftAxis.setYOffset(-4f);
        leftAxis.setXOffset(6f);
        // The left axis is fixed from 0 to 130, whatever the data holds.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(130);
        leftAxis.setLabelCount(4, false);
        MyOneIAxisValueFormatter myOneIAxisValueFormatter = new MyOneIAxisValueFormatter();
        leftAxis.setValueFormatter(myOneIAxisValueFormatter);

        ArrayList<Integer> xValues = new ArrayList<>();
        ArrayList<Float> rates = new ArrayList<>();
        ArrayList<Float> classRates = new ArrayList<>();
        // The x value of each point is simply its list index, so x runs 0, 1, 2 and so on,
        // matching the group layout that starts at the first x value.
        for (int i = 0; i < rangeScores.size(); i++) {
            xValues.add(i);
            rates.add(rangeScores.get(i).getRate());
            classRates.add(rangeScores.get(i).getClzssRate());

        }
        setMyData(xValues, rates, classRates, barChart);

    }

    /**
     * 将x轴坐标填补满五个值
     */
    private void setMyData(ArrayList<Integer> xValues, ArrayList<Float> rates, ArrayList<Float> classRates, BarChart barChart) {
        // Pads by recursion until there are at least five points. With more than five points it
        // draws them as they are.
        if (xValues.size() >= 5) {
            // Reached only once padding is done; the Y animation plays on every call.
            setTwoBarChartData(barChart, xValues, rates, classRates);
            barChart.animateY(1500);
            barChart.invalidate();

        } else {
            // The new x value equals the current size, so the indices stay gapless; with three
            // scores it appends x=3 and then x=4, each with zero rates, and then draws five
            // groups.
            int size = xValues.size();
            xValues.add(size);
            rates.add(0.0f);
            classRates.add(0.0f);
            setMyData(xValues, rates, classRates, barChart);

        }

    }


    /**
     * 展示两组并列的柱状图
     */
    private static void setTwoBarChartData(
            BarChart barChart,
            List<Integer> xAxisValue,
            List<Float> yAxisValue1,
            List<Float> yAxisValue2) {
        // 显示的柱子间隔
        float groupSpace = 0.63f;
        // With two data sets, the group width is 2 × (0.169 + 0.016) + 0.63 = 1.0, so each group
        // fills exactly one x unit.
        float barSpace = 0.016f;
        // 每个柱子实际宽度
        float barWidth = 0.169f;

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        // The count comes from the first series, so all three lists must be at least this long;
        // setMyData keeps them the same length.
        int count = yAxisValue1.size();
        for (int i = 0; i < count; i++) {
            entries1.add(new BarEntry(xAxisValue.get(i), yAxisValue1.get(i)));
            entries2.add(new BarEntry(xAxisValue.get(i), yAxisValue2.get(i)));

        }

        BarDataSet dataset1, dataset2;
        // If the chart already holds data, the entries of its first two data sets are replaced in
        // place and the chart is notified, so colours and settings set earlier are kept.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            dataset1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            dataset2 = (BarDataSet) barChart.getData().getDataSetByIndex(1);

            dataset1.setValues(entries1);
            dataset2.setValues(entries2);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // The labels are empty because the legend is turned off in setData.
            dataset1 = new BarDataSet(entries1, "");
            dataset2 = new BarDataSet(entries2, "");
            dataset1.setDrawValues(false);
            dataset2.setDrawValues(false);

            // 设置color
            dataset1.setColor(Color.rgb(0, 197, 82));
            dataset2.setColor(Color.rgb(154, 205, 204));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataset1);
            dataSets.add(dataset2);

            BarData data = new BarData(dataSets);
            barChart.setData(data);
        }

        // The bar width must be set before getGroupWidth and groupBars, since both use it.
        barChart.getBarData().setBarWidth(barWidth);
        // The axis starts at the first x value, which is 0 after setData builds the indices.
        barChart.getXAxis().setAxisMinimum(xAxisValue.get(0));

        //x轴范围覆盖所有分组
        XAxis xAxis = barChart.getXAxis();
        float groupWidth = barChart.getBarData().getGroupWidth(groupSpace, barSpace);
        // For five points, 5 × 1.0 gives an axis from 0 to 5, so every group fits.
        float totalWidth = xAxisValue.size() * groupWidth;
        xAxis.setAxisMaximum(xAxisValue.get(0) + totalWidth);

        // Moves the bars of both data sets into side-by-side pairs, starting at the first x value,
        // with the spacing given above.
        barChart.groupBars(xAxisValue.get(0), groupSpace, barSpace);

    }
}
