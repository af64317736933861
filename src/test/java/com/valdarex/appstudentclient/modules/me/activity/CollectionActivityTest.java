package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.dialog.SimpleDialog;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CollectionActivityTest {

    /** Job 19: collected questions are listed by subject; a question opens its detail; a long press removes it. */
    @Test
    public void reviewAndRemoveCollected() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        assertEquals(200, Kit.call(server, "20240001", "GET", "/ud-family/api/question/collect?questionId=90001", null));
        assertEquals(200, Kit.call(server, "20240001", "GET", "/ud-family/api/question/collect?questionId=90011", null));

        final CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_title);
        Kit.until(() -> tabs.getTabCount() == 2);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcv_content);
        Kit.until(() -> list.getChildCount() > 0);

        Kit.click(list.getChildAt(0));
        assertEquals("com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity",
                Kit.target(shadowOf(activity).getNextStartedActivity()));

        list.getChildAt(0).performLongClick();
        Kit.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SimpleDialog));
        SimpleDialog dialog = (SimpleDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleDialog).findFirst().get();
        Kit.click(dialog.getDialog().findViewById(R.id.rightButton));
        Kit.until(() -> !server.store().isCollected("20240001", 90001));
        assertTrue(server.store().isCollected("20240001", 90011));
        Kit.until(() -> ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
    }
}
