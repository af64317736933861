/*
 * Maps a style index to a background color, resolved through the given Context, and to a
 * background image resource id.
 */
package com.valdarex.appstudentclient.beans;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.valdarex.appstudentclient.R;

public class QuestionDetailStyle {

    /**
     * COLOR_IDS and BG_IMG_IDS are parallel arrays: one styleType indexes both, so they must keep
     * the same length and order.
     */
    private static final int[] COLOR_IDS = new int[]{
            R.color.background_green,
            R.color.background_blue,
            R.color.background_yellow};

    private static final int[] BG_IMG_IDS = new int[]{
            R.mipmap.icon_base_question_green,
            R.mipmap.icon_base_question_blue,
            R.mipmap.icon_base_question_yellow
    };

    private int styleType;

    private Context context;

    public QuestionDetailStyle(int styleType, Context context) {
        this.styleType = styleType;
        this.context = context;
    }

    public int getBgColor() {
        // styleType must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException here
        // and in getBgImgId.
        return ContextCompat.getColor(context, COLOR_IDS[styleType]);
    }

    public int getBgImgId() {
        return BG_IMG_IDS[styleType];
    }
}
