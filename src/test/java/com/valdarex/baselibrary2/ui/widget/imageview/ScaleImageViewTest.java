/*
 * Checks that ScaleImageView takes its height from an exact width and its ratio: 16:9 by default,
 * and 4:3 after setRatio.
 */
package com.valdarex.baselibrary2.ui.widget.imageview;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleImageViewTest {

    @Test
    public void exactWidthDrivesHeightBySixteenByNine() {
        ScaleImageView view = new ScaleImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 1080 * 9 / 16 = 607.5, which is truncated to 607.
        assertEquals(607, view.getMeasuredHeight());
        view.setRatio(4, 3);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 400 * 3 / 4 = 300 exactly, so nothing is truncated.
        assertEquals(300, view.getMeasuredHeight());
    }
}
