/*
 * Labels a percentage y axis whose raw scale runs from 0 to 120: the values 0, 30, 60, 90 and 120
 * become 0 %, 25 %, 50 % and so on up to 100 %, and every other value gets an empty label.
 */
package com.valdarex.appstudentclient.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyOneIAxisValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Matching is exact on the string form, so 45.0 falls through to "", which hides labels
        // between the five marks.
        String s = String.valueOf(value);
        if (s.equals("0.0")) {
            return "0 %";
        } else if (s.equals("30.0")) {
            // 30 out of 120 is one quarter, so 30 is shown as 25 %.
            return "25 %";
        } else if (s.equals("60.0")) {
            return "50 %";
        } else if (s.equals("90.0")) {
            return "75 %";
        } else if (s.equals("120.0")) {
            return "100 %";
        } else {
            return "";
        }

    }

}
