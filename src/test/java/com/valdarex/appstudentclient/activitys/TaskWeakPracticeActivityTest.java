package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Weak-point refining: a fcstudent:// link opens it; with no weekly plan it says so, and its history link opens the history page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TaskWeakPracticeActivityTest {

    @Test
    public void linkOpensWeakRefiningAndItsHistory() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fcstudent://module_promotion/weak_refining"));
        assertEquals(TaskWeakPracticeActivity.class.getName(), Kit.target(link));
        TaskWeakPracticeActivity weak = Robolectric.buildActivity(TaskWeakPracticeActivity.class, link).setup().get();
        assertEquals("本周暂无错题整理任务", ((TextView) weak.findViewById(R.id.tv_no_data)).getText().toString());

        Thread.sleep(600); // past the app's double-tap guard
        weak.findViewById(R.id.tv_historyAddScore).performClick();
        assertEquals(TaskWeakPracticeHistoryActivity.class.getName(), Kit.target(shadowOf(weak).peekNextStartedActivity()));
        TaskWeakPracticeHistoryActivity history = Kit.follow(weak);
        Kit.until(() -> history.findViewById(R.id.loadingLayout).getVisibility() != android.view.View.VISIBLE);
    }
}
