/*
 * Robolectric tests of the home feed and the dialogs the main screen raises, all against a stub
 * server. setUp signs in student 20240001, builds SuperActivity and waits until the feed
 * RecyclerView has an adapter and more than three rows laid out. The tall screen qualifier is what
 * lets all rows be present as children. Tests then read views in the feed, change server records
 * and build fresh activities where the server state must be in place before the first request.
 * Checks on the server side go through server.store(). Some of those checks use reflection on
 * Store's non-public all method to reach seeded records.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.SendResultActivity;
import com.valdarex.appstudentclient.modules.common.activity.NotificationDetailActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.me.activity.NotificationListActivity;
import com.valdarex.stubserver.Store;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The screen is made tall enough to show the whole feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {
    private StubServer server;
    /**
     * Kept as a controller, not just the activity, so a test can pause and resume the main screen
     * around another activity.
     */
    private ActivityController<SuperActivity> homeScreen;
    private SuperActivity home;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = Kit.server();
        Kit.signIn(server, "20240001");
        homeScreen = Robolectric.buildActivity(SuperActivity.class).setup();
        home = homeScreen.get();
        list = (RecyclerView) home.findViewById(R.id.recycle_view);
        // Waiting for more than three children, not just an adapter, makes sure the banner,
        // headline and exam rows exist before any test looks them up.
        Kit.until(() -> list.getAdapter() != null && list.getChildCount() > 3);
    }

    /**
     * Depth-first, pre-order: a view's own text is added before its children's, and the recursion
     * descends into every ViewGroup. Views that are neither TextView nor ViewGroup add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The home feed shows the server's banners, its headlines and the latest exam's score. */
    @Test
    public void feedShowsBannersHeadlinesAndLatestExam() {
        // The banner id names a container; its first child is the pager that holds the pages.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // The collected list is passed as the failure message, so a miss shows every text in the
        // feed.
        assertTrue(shown.toString(), shown.contains("期中考试复习要点"));
        assertTrue(shown.contains("如何高效整理错题"));
        assertTrue(shown.contains("物理月考"));
        // Only the slash-and-total part is checked; the test expects exactly "/10".
        assertEquals("/10", ((TextView) list.findViewById(R.id.tv_examScore)).getText().toString());
    }

    /** A banner whose link is left empty is shown with the others. */
    @Test
    @SuppressWarnings("unchecked")
    public void bannerWithEmptyLinkIsShown() throws Exception {
        // Store's all method is not public, so it is reached by reflection to edit the first
        // seeded banner's adHref to an empty string.
        Method all = Store.class.getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        ((List<JsonObject>) all.invoke(server.store(), "banners")).get(0).addProperty("adHref", "");
        // A new activity is built after the edit, so its banner request sees the changed record;
        // the one from setUp is left as is.
        home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.recycle_view);
        Kit.until(() -> feed.getAdapter() != null && feed.getChildCount() > 3);
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) feed.findViewById(R.id.banner)).getChildAt(0);
        // Still two pages: the empty link must not drop the banner.
        assertEquals(2, banner.getAdapter().getCount());
    }

    /**
     * Tapping a headline counts a reading on the server and opens it in the notice page; the
     * server's notices, fetched by "my messages", light the unread dot on 我的, and the one with an
     * image pops up on the main screen and opens in the notice page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void headlineAndServerNoticeOpenInNoticePage() throws Exception {
        // Scans the visible rows for the headline's title; rows without tv_infoTitle give null and
        // are skipped. If no row matches, item stays null and the click below fails.
        View item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_infoTitle);
            if (title != null && "期中考试复习要点".equals(title.getText().toString())) {
                item = list.getChildAt(i);
            }
        }
        // performClick has no built-in wait, unlike Kit.click, so the clock is moved 600 ms
        // forward first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        item.performClick();
        Method all = Store.class.getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        final JsonObject headline = ((List<JsonObject>) all.invoke(server.store(), "headlines")).get(0);
        // The headline record is watched on the server; the condition requires its readingVolume
        // to reach 11 after this single tap.
        Kit.until(() -> headline.get("readingVolume").getAsInt() == 11);
        NotificationDetailActivity notice = Kit.follow(home);
        WebView web = (WebView) notice.findViewById(R.id.notification_detail);
        // The loaded URL must carry the headline id and the signed-in student's id; only the
        // prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/h5/info/5101?studentId=5001"));

        Kit.click(home.findViewById(R.id.tv_myMsg));
        // Home is paused before the messages screen is built, which mirrors leaving the main
        // screen.
        homeScreen.pause();
        ActivityController<NotificationListActivity> messages =
                Robolectric.buildActivity(NotificationListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Waits for the fetched notices to land in the local notification table as an unread
        // entry.
        Kit.until(() -> NotificationEntityHelper.getInstance(home).getLatestUnreadActivityMSG(1) != null);
        messages.pause().stop().destroy();
        // Home is resumed only after the messages screen is destroyed. The idle then runs what the
        // resume posted, which must show the dot and the popup.
        homeScreen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 3 is the 我的 tab, the fourth in the tab order.
        View dot = ((TabLayout) home.findViewById(R.id.tab_title)).getTabAt(3).getCustomView().findViewById(R.id.iv_red_point);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The notice with an image is expected to be the most recent dialog shown.
        Dialog popup = ShadowDialog.getLatestDialog();
        Kit.click(popup.findViewById(R.id.iv_noticeImg));
        NotificationDetailActivity serverNotice = Kit.follow(home);
        WebView page = (WebView) serverNotice.findViewById(R.id.notification_detail);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "/h5/notice/4103?studentId=5001"));
    }

    /**
     * A student who never bought sees no reminder and is offered the membership on the Mine
     * tab; a membership with three days left pops up a reminder whose button tells the bound parents.
     */
    @Test
    public void expiryDialogAsksParentsToRenew() {
        // Before any membership is set, the main screen from setUp must not have shown the expiry
        // popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        Kit.until(() -> home.findViewById(R.id.tv_buy_info) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_king_promote).getVisibility());
        assertEquals("立即开通", ((TextView) home.findViewById(R.id.tv_buy_info)).getText().toString());

        // Ends the membership three days from today, which gives the "还有3天" text below. The new
        // activity is built after signing in again, so its first request sees this end date.
        server.store().setMemberEnd("20240001", LocalDate.now().plusDays(3));
        Kit.signIn(server, "20240001");
        home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = (TextView) dialog.getContentView().findViewById(R.id.past_due_tv);
        assertTrue(text.getText().toString().startsWith("您购买的王牌提分，还有3天就要过期了"));
        // Moves the clock forward before the raw performClick, as in the headline test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        dialog.getContentView().findViewById(R.id.past_due_bt).performClick();
        Kit.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(SendResultActivity.class.getName(), Kit.target(result));
        // The result screen is told of success through a result=true query parameter on the
        // intent's data.
        assertEquals("true", result.getData().getQueryParameter("result"));
        // The button must have left a parentNotice message as the first entry in the server's
        // message list.
        assertEquals("parentNotice", server.store().messages().get(0).get("type").getAsString());
    }
}
