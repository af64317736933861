// Stand-in for MPAndroidChart (com.github.mikephil.charting) Description: the chart's caption settings.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
