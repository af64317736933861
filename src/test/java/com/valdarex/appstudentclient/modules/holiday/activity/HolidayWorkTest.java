/*
 * Robolectric tests of the holiday homework screens, with their own helpers instead of Kit. signIn
 * starts and resets the StubServer, calls pointApp, stores an access token from tokenFor and waits
 * for the user info, then builds a plain Activity to serve as launcher. Each test calls a screen's
 * static start on launcher, and open takes the intent that call started, checks its target class
 * and builds the activity. waitFor polls a condition while idling the main looper, and text reads
 * a TextView from a view or a screen. The store's paid flag decides between the day list and the
 * purchase page.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.holiday.fragment.HolidayWorkFragment;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Holiday homework (a month, a day's questions, a photo correction, a topic video, the report, and
 * the purchase page), each screen opened as the app opens it (the holiday tab, a scanned code, the
 * question and day pages), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayWorkTest {
    static final String ACCOUNT = "20240001";
    StubServer server;
    Activity launcher;

    @Before
    public void signIn() throws Exception {
        // The server is ready before the token is set, because the token comes from its tokenFor.
        server = StubServer.start().reset().pointApp();
        final SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setAccessToken(RuntimeEnvironment.getApplication(), server.tokenFor(ACCOUNT), null);
        // No screen is opened until SessionManager has the user info.
        waitFor(() -> session.getUserInfo() != null);
        // The launcher only starts screens. Its shadow records what they start, which open reads.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is 10000 ms from now. If the condition is still false after that, fail ends
        // the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling the main looper runs callbacks posted to it, and the 10 ms sleep gives
            // background work time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any work that was posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each start call is matched by
        // exactly one open.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void monthOfHolidayWorkThenADaysQuestions() throws Exception {
        server.store().setPaid(ACCOUNT, true);
        HolidayWorkActivity.start(launcher, "A4", "2024", "7", 9001);
        final HolidayWorkActivity month = open(HolidayWorkActivity.class);
        final RecyclerView days = month.findViewById(R.id.recycle_view);
        waitFor(() -> days.getAdapter().getItemCount() == 3); // the head and the two July days
        assertEquals("暑假作业（2024）", text(month, R.id.tv_title));
        // Nothing has been submitted yet, so the progress reads 0 of 3.
        assertEquals("完成进度：0/3练", text(month, R.id.tv_homework_progress));

        HolidayWorkQuestionListActivity.start(launcher, "A5", 1, "2024", "7"); // as a scanned day code opens it
        final HolidayWorkQuestionListActivity day = open(HolidayWorkQuestionListActivity.class);
        final ViewGroup rows = day.findViewById(R.id.line_root);
        // Day 1 has two question rows: row 0 is numbered 7.1.1, and row 1 is still not done.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("暑假作业  第一练", text(day, R.id.tv_title));
        assertEquals("7.1.1", text(rows.getChildAt(0), R.id.tv_num));
        assertEquals("未完成", text(rows.getChildAt(1), R.id.tv_state));
    }

    @Test
    public void photoCorrectionIsStoredAndShownAsSubmitted() throws Exception {
        server.store().setPaid(ACCOUNT, true);
        HolidayWorkAnswerActivity.start(launcher, "A5", 0, new long[]{96002}, "2024", "7");
        HolidayWorkAnswerActivity answer = open(HolidayWorkAnswerActivity.class);
        // The question page is the first fragment of the answer screen; the photo result is
        // delivered to it directly.
        final Fragment page = answer.getSupportFragmentManager().getFragments().get(0);
        final View root = page.getView();
        waitFor(() -> root.findViewById(R.id.rl_img).getVisibility() == View.VISIBLE); // the question is loaded

        // the camera and crop screens leave the photo with the session, then report back
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SessionManager.getInstance(answer).cropBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The photo travels through cropBitmap and not through the intent, so request code 0 with
        // a null intent is enough.
        page.onActivityResult(0, Activity.RESULT_OK, null);
        // Idling lets the page take in the photo before submit is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // a photo kept for another question, not handed in yet
        File other = new File(Constants.FILE_SAVEPATH + SessionManager.getInstance(answer).getStudent().getSchoolId() + "/96003/other.jpg");
        other.getParentFile().mkdirs();
        other.createNewFile();
        // Submitting 96002 must leave the file kept for 96003 untouched, which the delete at the
        // end checks.
        root.findViewById(R.id.tv_submit).performClick();

        waitFor(() -> server.store().revision(ACCOUNT, 96002) != null);
        JsonObject stored = server.store().revision(ACCOUNT, 96002);
        assertEquals(2, stored.get("reviseIsRight").getAsInt());
        String photo = stored.get("reviseAnswerImg").getAsString();
        assertTrue(photo, photo.startsWith("/img/")); // the uploaded photo, not the phone's path
        // After the upload the page shows the result photo and offers to submit again instead of
        // submit.
        waitFor(() -> root.findViewById(R.id.rl_result_img).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_again_summit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_submit).getVisibility());
        assertTrue(other.delete()); // still kept after the upload
    }

    @Test
    public void topicVideoShowsViewersAndLogsTheView() throws Exception {
        server.store().setPaid(ACCOUNT, true);
        SubjectVideoActivity.start(launcher, "C26", 9501, 9001, 1);
        final SubjectVideoActivity video = open(SubjectVideoActivity.class);
        // Both the viewer count and the log entry arrive asynchronously, so the wait holds for
        // both.
        waitFor(() -> text(video, R.id.tv_viewcount).length() > 0 && !server.store().videoLogs().isEmpty());
        assertEquals("第一练    第1题", text(video, R.id.tv_title));
        assertEquals("9501", server.store().videoLogs().get(0).get("videoId").getAsString());
        // Only the suffix is checked, because the count itself comes from the server.
        assertTrue(text(video, R.id.tv_viewcount).endsWith("人学过"));
    }

    @Test
    public void reportCountsWhatWasSubmitted() throws Exception {
        server.store().setPaid(ACCOUNT, true);
        JsonObject me = server.store().student(ACCOUNT);
        // Two answers are stored directly before the report opens. Which of them is right is left
        // to the server, so the test checks only that right plus wrong is 2.
        server.store().revise(me, 96001, "A", null, null, "3");
        server.store().revise(me, 96003, "Z", null, null, "3");
        HolidayWorkReportActivity.start(launcher, "B32", 9001, "2024", "7");
        final HolidayWorkReportActivity report = open(HolidayWorkReportActivity.class);
        waitFor(() -> text(report, R.id.tv_no_answer_count).length() > 0);
        int right = Integer.parseInt(text(report, R.id.tv_right_num));
        assertEquals(2, right + Integer.parseInt(text(report, R.id.tv_err_num)));
        // Three of the five questions have no answer.
        assertEquals("3", text(report, R.id.tv_no_answer_count));
        // The rate is right*100/5 in integer division, so 1 right gives 20%.
        assertEquals(right * 100 / 5 + "%", text(report, R.id.tv_right_rate_sum));
        assertEquals(3, ((RecyclerView) report.findViewById(R.id.recycle_test_list)).getAdapter().getItemCount());
    }

    @Test
    public void unpaidHolidayWorkLeadsToThePurchasePage() throws Exception {
        HolidayWorkActivity.start(launcher, "A4", "2024", "7", 9001);
        final HolidayWorkActivity month = open(HolidayWorkActivity.class);
        // The array lets the lambda keep the intent it popped, because getNextStartedActivity
        // removes it and a later call would not see it.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(month).getNextStartedActivity()) != null);
        assertEquals(HolidayWorkPropagandaActivity.class.getName(), next[0].getComponent().getClassName());
        HolidayWorkPropagandaActivity page = Robolectric.buildActivity(HolidayWorkPropagandaActivity.class, next[0]).setup().get();
        // The purchase page's tip must mention 开通.
        assertTrue(text(page, R.id.tv_propaganda_tip).contains("开通"));
        assertEquals(1, ((RecyclerView) month.findViewById(R.id.recycle_view)).getAdapter().getItemCount()); // only the empty view
    }
}
