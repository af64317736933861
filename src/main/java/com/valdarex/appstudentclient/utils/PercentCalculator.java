/*
 * Multiplies two doubles through their decimal strings.
 */
package com.valdarex.appstudentclient.utils;

import java.math.BigDecimal;

/**
 * 精确乘法（避免 0.29 * 100 = 28.999... 这样的误差）
 */
public class PercentCalculator {

    public static double multiply(double a, double b) {
        // Example: "0.29" times "100.0" is exactly 29.000, which converts back to 29.0.
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
