/*
 * Robolectric test of the collected-questions screen across leaving it and coming back. Two
 * questions are collected through direct API calls, and the screen shows one subject tab for each.
 * The test opens one question's detail, removes it there, and restarts the list to see the tab
 * drop. It then removes the other with a long press and a confirm dialog. Each step waits on the
 * server store and on rows, which reads the adapter data of the list in the pager. After the last
 * removal no tab is left and the empty view shows.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.dialog.SimpleDialog;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollectionActivityTest {

    /** Collected questions are listed by subject; one removed in its detail leaves the list; a long press removes another. */
    @Test
    public void reviewAndRemoveCollected() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        // Collecting through the API before the screen is built means the first load already lists
        // both questions, one per subject tab.
        assertEquals(200, Kit.call(server, "20240001", "GET", "/ud-family/api/question/collect?questionId=90001", null));
        assertEquals(200, Kit.call(server, "20240001", "GET", "/ud-family/api/question/collect?questionId=90011", null));

        ActivityController<CollectionActivity> screen = Robolectric.buildActivity(CollectionActivity.class).setup();
        final CollectionActivity activity = screen.get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_title);
        Kit.until(() -> tabs.getTabCount() == 2);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        Kit.until(() -> rows(pager).size() == 1);
        // With two tabs the pager's list shows the first subject, which holds question 90001.
        assertEquals(90001, rows(pager).get(0).getQuestionId());

        Kit.click(((RecyclerView) pager.findViewById(R.id.rcv_content)).getChildAt(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity", Kit.target(open));
        // The list is paused and stopped while the detail screen runs, so returning can go through
        // restart below.
        screen.pause().stop();
        final NoteBookDetailActivity detail = Robolectric.buildActivity(NoteBookDetailActivity.class, open).setup().get();
        // The remove button is waited for, since the detail becomes visible only after its data
        // loads.
        Kit.until(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        Kit.click(detail.findViewById(R.id.tv_right));
        // The removal is checked on the server, not in the UI.
        Kit.until(() -> !server.store().isCollected("20240001", 90001));

        // back on the list, only the other subject's question is shown
        screen.restart().start().resume();
        Kit.until(() -> tabs.getTabCount() == 1 && rows(pager).size() == 1 && rows(pager).get(0).getQuestionId() == 90011);

        RecyclerView list = (RecyclerView) pager.findViewById(R.id.rcv_content);
        Kit.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performLongClick();
        // The long press opens a SimpleDialog fragment, which the test must wait for before it can
        // click.
        Kit.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SimpleDialog));
        SimpleDialog dialog = (SimpleDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleDialog).findFirst().get();
        // The right button confirms the removal.
        Kit.click(dialog.getDialog().findViewById(R.id.rightButton));
        Kit.until(() -> !server.store().isCollected("20240001", 90011));
        Kit.until(() -> rows(pager).isEmpty());

        // back again with nothing collected: no subject tab is left, only the empty view
        screen.pause().stop().restart().start().resume();
        Kit.until(() -> activity.findViewById(R.id.lin_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, tabs.getTabCount());
    }

    /** The questions listed on the page the pager shows. */
    @SuppressWarnings("unchecked")
    private static List<QuestionBean> rows(ViewPager pager) {
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.rcv_content);
        return list == null ? java.util.Collections.<QuestionBean>emptyList() : ((BaseQuickAdapter) list.getAdapter()).getData();
    }
}
