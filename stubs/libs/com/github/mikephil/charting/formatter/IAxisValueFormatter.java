// Stand-in for MPAndroidChart (com.github.mikephil.charting) IAxisValueFormatter: the label for an axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
