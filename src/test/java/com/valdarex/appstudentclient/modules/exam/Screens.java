package com.valdarex.appstudentclient.modules.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.modules.account.Kit;

/** Test helper of the exam, notebook and recommend screens: waits for the screen a screen opens. */
public final class Screens {
    private Screens() {
    }

    /** Waits until the given screen starts one of class c (skipping others it started) and opens it. */
    public static <T extends Activity> T next(final Activity from, final Class<T> c) throws Exception {
        // Each pass drops one started screen that is not of class c, so the next pass can peek at
        // the one behind it. A matching screen is left queued for Kit.follow to open.
        Kit.until(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent == null || c.getName().equals(Kit.target(intent))) {
                // A null intent means nothing has started yet, so keep waiting. True only when the
                // screen at the head is of class c.
                return intent != null;
            }
            shadowOf(from).getNextStartedActivity();
            return false;
        });
        return Kit.follow(from);
    }

    /** Lets the app's guard against double taps (500 ms, on the wall clock) pass before the next tap. */
    public static void pastDoubleTap() throws InterruptedException {
        // The guard reads the wall clock, not the Robolectric clock, so only a real sleep passes
        // it. 600 ms leaves 100 ms over the 500 ms window.
        Thread.sleep(600);
    }

    /** The texts of the shown text views under v, in order, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // isShown also checks every ancestor, so text under a hidden parent is left out even
        // though the walk still visits it.
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
