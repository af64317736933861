/*
 * Applies the count to the footer once, in the constructor, and keeps nothing; a null footer is
 * skipped, and a count of 0 or less hides it.
 */
package com.valdarex.appstudentclient.modules.common.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 任务页底部：显示本周已完成该任务的人数，无人完成时隐藏
 */
public class FinishCountDisplay {

    public FinishCountDisplay(Activity activity, int finishCount, View footer) {
        if (footer == null) {
            return;
        }
        if (finishCount > 0) {
            // Other view types are only shown, without text.
            if (footer instanceof TextView) {
                ((TextView) footer).setText("本周已有" + finishCount + "位同学完成任务");
            }
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }
}
