/*
 * Drives the notification list against a StubServer through Robolectric. A wrong-question download
 * posted for the signed-in account leaves a message in the server's store. The list shows that
 * message as a row, tapping the row opens a dialog holding its link, and the copy button puts that
 * link on the system clipboard.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationListActivityTest {

    /** A link made by an earlier download is listed under "my messages" and copied from there. */
    @Test
    public void findAndCopyDownloadLink() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        assertEquals(200, Kit.call(server, "20240001", "POST", "/ud-api-student/wrongDownloadToMine",
                "{\"subjectBaseId\":\"1\",\"examQuestionIds\":\"90001\",\"sourceType\":\"1\"}"));
        // The expected link is read from the first message the server stored, not written into the
        // test, so the dialog and clipboard checks follow whatever url the download produced.
        String url = server.store().messages().get(0).get("url").getAsString();

        final NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // Rows come from a request, so the test polls until the adapter holds at least one item.
        Kit.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its child views;
        // without it getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("共1题", ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_num)).getText().toString());
        Kit.click(list.getChildAt(0));
        // The dialog is polled for rather than read right after the click.
        Kit.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(url, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_link)).getText().toString());
        Kit.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
