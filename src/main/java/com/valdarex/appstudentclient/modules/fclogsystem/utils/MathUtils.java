/*
 * Performs decimal arithmetic on numbers given as text or doubles and formats them to a fixed
 * number of decimal places. Double arguments are turned into strings first and then computed with
 * BigDecimal. Empty strings count as zero. div rounds half up to a scale, and rounding builds a
 * DecimalFormat pattern from the scale.
 */
package com.valdarex.appstudentclient.modules.fclogsystem.utils;

import android.text.TextUtils;
import android.util.Log;

import com.valdarex.baselibrary2.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字相关处理工具
 *
 */

public class MathUtils {
    /**
     * Scale used by div when the caller gives none.
     */
    private static final int DIV_DECIMAL_PLACES = 2;
    /**
     * "###0" keeps at least one integer digit without grouping, so 0.5 with scale 2 formats as
     * "0.50".
     */
    private static final String FORMAT_HEADER = "###0";
    private static final String FORMAT_POINT = ".";
    private static final String TAG = "MathUtils";

    /**
     * 数字相加
     */
    public static String plus(double first, double second) {
        // The double goes through its shortest decimal string, so plus(0.1, 0.2) gives "0.3"
        // rather than the binary sum 0.30000000000000004.
        return plus(String.valueOf(first), String.valueOf(second));
    }

    /**
     * 数字相加
     */
    public static String plus(String first, String second) {
        // Empty or null becomes zero. Other non-numeric text makes the BigDecimal constructor
        // throw NumberFormatException.
        if (TextUtils.isEmpty(first)) {
            first = "0";
        }
        if (TextUtils.isEmpty(second)) {
            second = "0";
        }
        BigDecimal firstDecimal = new BigDecimal(first);
        BigDecimal secondDecimal = new BigDecimal(second);
        // BigDecimal.toString may use exponent notation for very small values.
        return firstDecimal.add(secondDecimal).toString();
    }

    /**
     * 数字相减
     */
    public static String sub(double first, double second) {
        return sub(String.valueOf(first), String.valueOf(second));
    }


    /**
     * 数字相减
     */
    public static String sub(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            first = "0";
        }
        if (TextUtils.isEmpty(second)) {
            second = "0";
        }
        BigDecimal firstDecimal = new BigDecimal(first);
        BigDecimal secondDecimal = new BigDecimal(second);
        return firstDecimal.subtract(secondDecimal).toString();
    }

    /**
     * 数字相乘
     */
    public static String mul(double first, double second) {
        return mul(String.valueOf(first), String.valueOf(second));
    }

    /**
     * 数字相乘
     */
    public static String mul(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            first = "0";
        }
        if (TextUtils.isEmpty(second)) {
            second = "0";
        }
        BigDecimal firstDecimal = new BigDecimal(first);
        BigDecimal secondDecimal = new BigDecimal(second);
        // The result's scale is the sum of the inputs' scales, so mul(1.1, 3) computes "1.1" ×
        // "3.0" and returns "3.30".
        return firstDecimal.multiply(secondDecimal).toString();
    }

    /**
     * 数字相除
     */
    public static String div(double dividend, double divisor) {
        return div(dividend, divisor, DIV_DECIMAL_PLACES);
    }

    /**
     * 数字相除
     */
    public static String div(double dividend, double divisor, int scale) {
        return div(String.valueOf(dividend), String.valueOf(divisor), scale);
    }

    /**
     * 数字相除
     */
    public static String div(String dividend, String divisor) {
        return div(dividend, divisor, DIV_DECIMAL_PLACES);
    }

    /**
     * 除法结果取scale位小数（四舍五入），如果取不到，在scala位进行补位0
     * 添加该原因是分数形式存在 （2/3） 计算结果为0.6666666666666666
     */
    public static String div(String dividend, String divisor, int scale) {
        // A negative scale is rejected before any parsing.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        if (TextUtils.isEmpty(dividend)) {
            dividend = "0";
        }
        // An empty divisor becomes zero, which makes divide throw ArithmeticException.
        if (TextUtils.isEmpty(divisor)) {
            divisor = "0";
        }
        // For example, div("2", "3") gives "0.67" at the default scale, and div(1, 4) gives
        // "0.25".
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 保留scale位小数（四舍五入），如果取不到，在scala位进行补位0
     * 如:555.552  scale 变为 3  结果 555.552
     * 如:555.55  scale 变为 3  结果 555.550
     * 如:555.55261  scale 变为 3  结果 555.553
     */
    public static String rounding(String result, int scale) {
        return rounding(result, scale, true);
    }

    /**
     * 保留scale位小数（四舍五入），补位标示：如果为true  则末尾自动补0，为false不补位
     */
    public static String rounding(String result, int scale, boolean isFillZero) {
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        double res = 0;
        try {
            // Unparsable text is logged and treated as 0, so rounding("abc", 2) returns "0.00".
            // The value also passes through a double, which limits its precision.
            res = Double.valueOf(result);
        } catch (NumberFormatException e) {
            Log.i(TAG, "rounding: format exception = " + e.toString());
        }
        return rounding(res, scale, isFillZero);
    }

    /**
     * 保留scale位小数（四舍五入），如果取不到，在scala位进行补位0
     * 如:555.552  scale 变为 3  结果 555.552
     * 如:555.55  scale 变为 3  结果 555.550
     * 如:555.55261  scale 变为 3  结果 555.553
     */
    public static String rounding(double result, int scale) {
        return rounding(result, scale, true);
    }

    public static String rounding(double result, int scale, boolean isFillZero) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        String formatStr;
        String formatHeader;
        // With scale 0 the pattern is "###0", so 2.5 becomes "3" under HALF_UP.
        if (scale == 0) {
            //不保留小数
            formatStr = FORMAT_HEADER;
        } else {
            // For scale 3 the pattern is "###0.000" when filling zeros and "###0.###" otherwise.
            // So 555.55 gives "555.550" or "555.55".
            if (isFillZero) {
                formatHeader = StringUtils.plusString(FORMAT_HEADER, FORMAT_POINT, generateString(scale, "0"));
            } else {
                formatHeader = StringUtils.plusString(FORMAT_HEADER, FORMAT_POINT, generateString(scale, "#"));
            }
            formatStr = formatHeader;
        }
        // DecimalFormat uses the default locale's symbols, so the decimal separator follows the
        // device locale.
        DecimalFormat df = new DecimalFormat(formatStr);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(result);
    }


    public static String generateString(int count, String item) {
        String result = "";
        // generateString(3, "0") yields "000". A count of 0 or less yields "".
        for (int i = 0; i < count; i++) {
            result = StringUtils.plusString(result, item);
        }
        return result;
    }


    public static int toInt(String count) {
        int result = 0;
        try {
            // Null, empty, non-numeric or out-of-range text leaves the result at 0, so "12a" gives
            // 0.
            result = Integer.valueOf(count);
        } catch (Exception e) {
        }
        return result;
    }

}
