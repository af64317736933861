/*
 * Turns knowledge-point score entries into labels for an x axis with five positions. The
 * constructor shortens each name to its first two characters plus "...", keeps names of two or
 * fewer characters, and uses an empty label for a null or empty name; floor then pads the list
 * with empty strings up to five entries. getFormattedValue maps the axis values 0 through 4 to
 * those labels and returns an empty string for any other value.
 */
package com.valdarex.appstudentclient.utils;

import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MyIAxisValueFormatter implements IAxisValueFormatter {
    private ArrayList<String> mStringArrayList = new ArrayList<>();

    public MyIAxisValueFormatter(ArrayList<KnowLedgePointBean.DataBean.RageScoresBean> mRageScores) {
        for (int i = 0; i < mRageScores.size(); i++) {
            if(mRageScores.get(i).getKnowledgeName()!=null&&!mRageScores.get(i).getKnowledgeName().equals("")){
                // For example, a four-character name "三角函数" becomes "三角...", while "函数" is kept as
                // it is.
                if (mRageScores.get(i).getKnowledgeName().length() > 2) {
                    String substring = mRageScores.get(i).getKnowledgeName().substring(0, 2);
                    mStringArrayList.add(substring + "...");
                }else if(mRageScores.get(i).getKnowledgeName().length()<=2){
                    mStringArrayList.add(mRageScores.get(i).getKnowledgeName());
                }
            }else{
                mStringArrayList.add("");
            }
        }
        floor();
    }

    /**
     * 补位操作
     */
    public void floor() {
        // Each call adds one empty label and calls itself again until the size reaches 5; an empty
        // input gets five blanks, while a list longer than five is left as it is, though only the
        // first five are ever read.
        if (mStringArrayList.size() < 5) {
            mStringArrayList.add("");
            floor();
        }
    }


    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Matching is done on the float's string form, so only exact whole values 0.0 to 4.0 get a
        // label; 1.5 becomes "1.5" and gets "".
        String s = String.valueOf(value);
        if (s.equals("0.0")) {
            return mStringArrayList.get(0);
        } else if (s.equals("1.0")) {
            return mStringArrayList.get(1);
        } else if (s.equals("2.0")) {
            return mStringArrayList.get(2);
        } else if (s.equals("3.0")) {
            return mStringArrayList.get(3);
        } else if (s.equals("4.0")) {
            return mStringArrayList.get(4);
        } else {
            return "";
        }

    }

}
