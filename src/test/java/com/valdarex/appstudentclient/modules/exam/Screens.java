package com.valdarex.appstudentclient.modules.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valdarex.appstudentclient.modules.account.Kit;

/** Test helper of the exam, notebook and recommend screens: waits for the screen a screen opens. */
public final class Screens {
    private Screens() {
    }

    /** Waits until the given screen starts one of class c (skipping others it started) and opens it. */
    public static <T extends Activity> T next(final Activity from, final Class<T> c) throws Exception {
        Kit.until(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent == null || c.getName().equals(Kit.target(intent))) {
                return intent != null;
            }
            shadowOf(from).getNextStartedActivity();
            return false;
        });
        return Kit.follow(from);
    }

    /** Lets the app's guard against double taps (500 ms, on the wall clock) pass before the next tap. */
    public static void pastDoubleTap() throws InterruptedException {
        Thread.sleep(600);
    }
}
