/*
 * Covers the video catalogue opened from home entry line_6: the subject tabs, a video's list row
 * and detail screen, the weekly tip header and a rebuild of the screen. Because the config swaps
 * in a plain Application, the app's own start-up does not run, so setUp sets up the network
 * service and Hawk before it signs in. catalogue() opens a fresh home screen on every call, which
 * lets a test check that a change outlives the screens that made it.
 */
package com.valdarex.appstudentclient.modules.taiweike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.taiweike.adapter.TaiWKAdapter;
import com.valdarex.baselibrary2.net.NetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaiWKTest {

    /**
     * Runs before each test, so every test has the libraries set up and a signed-in session.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        Hawk.init(app).build();
        Kit.signIn(Kit.server(), "20240001");
    }

    /** The catalogue opened from the home screen's entry (a TZ school's), once its first subject's list is in. */
    private RecyclerView catalogue() throws Exception {
        final SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        Kit.until(() -> home.findViewById(R.id.line_6) != null);
        Kit.click(home.findViewById(R.id.line_6));
        TaiWKListActivity list = Kit.follow(home);
        TabLayout tabs = list.findViewById(R.id.tab_title);
        // Four subject tabs are expected, the first named after subject 1 in SUBJECT_INFO.
        assertEquals(4, tabs.getTabCount());
        assertEquals(SUBJECT_INFO.getIcon(1).getSubjectName(), tabs.getTabAt(0).getText().toString());
        final RecyclerView videos = list.findViewById(R.id.recycle_view);
        // Waits until both videos are in the adapter and every adapter item has a laid-out child,
        // so getChildAt can reach each row.
        Kit.until(() -> ((TaiWKAdapter) videos.getAdapter()).getData().size() == 2
                && videos.getChildCount() == videos.getAdapter().getItemCount());
        return videos;
    }

    @Test
    public void subjectTabsListVideosAndAVideoOpensWithItsDetails() throws Exception {
        RecyclerView videos = catalogue();
        // Header rows come before the videos, so the first video's child index is the header
        // count: 1 while the tip shows, 0 once it is closed.
        View first = videos.getChildAt(((TaiWKAdapter) videos.getAdapter()).getHeaderLayoutCount());
        assertEquals("台微课：方程应用题", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("12人已学", ((TextView) first.findViewById(R.id.tv_look_num)).getText().toString());

        first.performClick();
        final TaiWKVideoActivity video = Kit.follow((Activity) videos.getContext());
        Kit.until(() -> ((TextView) video.findViewById(R.id.tv_look_num)).length() > 0);
        assertEquals("台微课：方程应用题", ((TextView) video.findViewById(R.id.tv_name)).getText().toString());
        // The list showed 12 and the detail screen shows 13, one more after this video was opened.
        assertEquals("13人学过", ((TextView) video.findViewById(R.id.tv_look_num)).getText().toString());
    }

    /** The weekly tip names the weak knowledge points; once closed it stays closed for this user. */
    @Test
    public void aClosedWeeklyTipStaysClosed() throws Exception {
        RecyclerView videos = catalogue();
        // Child 0 is the tip header while it is shown.
        TextView tip = videos.getChildAt(0).findViewById(R.id.tv_title);
        assertTrue(tip.getText().toString().startsWith("已根据您本周的强弱知识点"));
        videos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, ((TaiWKAdapter) videos.getAdapter()).getHeaderLayoutCount());

        // A second catalogue is built from a new home screen, so a header count of 0 there shows
        // that the closing was kept beyond the first screen.
        assertEquals(0, ((TaiWKAdapter) catalogue().getAdapter()).getHeaderLayoutCount());
    }

    /** Turning the phone rebuilds the catalogue with its subject tabs. */
    @Test
    public void theCatalogueComesBackAfterARotation() throws Exception {
        Activity shown = (Activity) catalogue().getContext();
        // A second list screen is built from the shown screen's own intent, so it opens the same
        // way before recreate().
        ActivityController<TaiWKListActivity> list = Robolectric.buildActivity(TaiWKListActivity.class, shown.getIntent()).setup();
        list.recreate();
        assertEquals(4, ((TabLayout) list.get().findViewById(R.id.tab_title)).getTabCount());
    }
}
