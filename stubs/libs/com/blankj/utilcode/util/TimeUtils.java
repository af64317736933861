// Stand-in for blankj utilcode (com.blankj.utilcode.util) TimeUtils: text to Date.
package com.blankj.utilcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not fit. */
    public static Date string2Date(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
