// Stand-in for MPAndroidChart (com.github.mikephil.charting) BarData: the series of a bar chart, the bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** Entries are read when drawn, so a change needs no recalculation here. */
    public void notifyDataChanged() {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** A group holds one bar (with its space) per series, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** Puts the i-th bar of every series side by side in group i, groups one group width apart from fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // MPAndroidChart throws with fewer than two series; this stub groups even a single one.
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < dataSets.size(); s++) {
            IBarDataSet set = dataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = fromX + i * groupWidth + groupSpace / 2 + s * (barWidth + barSpace) + barSpace / 2 + barWidth / 2;
                set.getEntryForIndex(i).setX(x);
            }
        }
    }
}
