/*
 * Reworks tab spacing in a TabLayout: after the pending layout, every tab view loses its padding
 * and gets equal weight plus a 10dp margin on each side.
 */
package com.valdarex.appstudentclient.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 调整 TabLayout 各标签的左右间距，使下划线与文字同宽（标签加好之后调用）
 */
public class TabLayouteflexUtil {

    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work to the view's message queue, after tabs added in the same pass
        // already exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getChildCount() == 0) return;
                // The first child is treated as the container of the tab views; its children must
                // carry LinearLayout.LayoutParams, or the cast below throws.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                // 10dp in pixels, e.g. 30px at density 3.
                int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    tab.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.weight = 1;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            }
        });
    }
}
