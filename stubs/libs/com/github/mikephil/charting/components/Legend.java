// Stand-in for MPAndroidChart (com.github.mikephil.charting) Legend: the chart's legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
