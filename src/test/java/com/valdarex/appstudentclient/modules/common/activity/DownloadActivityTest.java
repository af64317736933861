/*
 * Robolectric tests of the question-download wizard. open signs in, builds a two-question list and
 * calls DownloadActivity.startDownload, then takes the intent that call started and builds the
 * activity from it, the way the notebook opens it. Each test presses nextStep to reach the sending
 * step. From there it sends a copy to the student through a format dialog, sends to the parents,
 * or checks the layout for an account with no bound parents. Each send is stored on the server as
 * one JsonObject in messages(), in the order the requests arrive.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.NoRepeatQuestionList;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.fragment.DownloadProcess3Fragment;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DownloadActivityTest {

    /** Opens the download wizard the way the notebook does, for questions 90001 and 90002. */
    private static DownloadActivity open(StubServer server, String account) throws Exception {
        Kit.signIn(server, account);
        NoRepeatQuestionList questions = new NoRepeatQuestionList();
        // Both questions get source 1, and they are added in the order 90001 then 90002, which is
        // the order the sent questionIds are expected in.
        for (int id : new int[]{90001, 90002}) {
            QuestionBean q = new QuestionBean();
            q.setQuestionId(id);
            q.setSource(1);
            questions.add(q);
        }
        // startDownload only starts an activity. The started intent is popped from the application
        // shadow so that the wizard gets exactly the extras the call put in.
        DownloadActivity.startDownload(RuntimeEnvironment.getApplication(), "1", 1, questions, "C20", "1", "0");
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    /** Print (send the link to yourself as PDF), then send the same questions to the parents. */
    @Test
    public void printThenSendToParents() throws Exception {
        StubServer server = Kit.server();
        final DownloadActivity activity = open(server, "20240001");
        Kit.click(activity.findViewById(R.id.nextStep));
        Kit.until(() -> activity.findViewById(R.id.sendByMine) != null);
        Kit.click(activity.findViewById(R.id.sendByMine));
        // The format chooser is a dialog. The wait holds until it exists and its confirm button is
        // inflated, because clicking earlier would find no view.
        Kit.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Kit.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Kit.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_link) != null);
        // Index 0 is this toMine send; the parents' send later becomes index 1.
        JsonObject sent = server.store().messages().get(0);
        assertEquals("toMine", sent.get("type").getAsString());
        // The ids are joined with commas, in the order they were added in open.
        assertEquals("90001,90002", sent.get("questionIds").getAsString());
        assertEquals("ABCD", sent.get("options").getAsString());
        Dialog link = ShadowDialog.getLatestDialog();
        // The link dialog must show exactly the url that the server stored with the message.
        assertEquals(sent.get("url").getAsString(), ((TextView) link.findViewById(R.id.tv_download_link)).getText().toString());
        link.dismiss();

        // After the link dialog is dismissed, the same step still offers sendToParent. That send
        // counts as done once a second message is stored and the content frame has switched to
        // DownloadProcess3Fragment.
        Kit.click(activity.findViewById(R.id.sendToParent));
        Kit.until(() -> server.store().messages().size() == 2);
        Kit.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DownloadProcess3Fragment);
        assertEquals("toParents", server.store().messages().get(1).get("type").getAsString());
    }

    /** The screen turns while the format is chosen: the chooser comes back and still closes. */
    @Test
    public void formatChooserSurvivesTurning() throws Exception {
        final DownloadActivity activity = open(Kit.server(), "20240001");
        Kit.click(activity.findViewById(R.id.nextStep));
        Kit.until(() -> activity.findViewById(R.id.sendByMine) != null);
        Kit.click(activity.findViewById(R.id.sendByMine));
        Kit.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // The dialog from before recreate is kept so that the wait below can tell a newly shown
        // chooser apart from the old one.
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.recreate();
        Kit.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog chooser = ShadowDialog.getLatestDialog();
        Kit.click(chooser.findViewById(R.id.tv_confirm));
        // Confirming on the chooser that came back must close it, which shows its listener still
        // works after the activity was rebuilt.
        Kit.until(() -> !chooser.isShowing());
    }

    /** Without bound parents the send-to-parents button is replaced by the explanation. */
    @Test
    public void unboundParentsCannotBeSentTo() throws Exception {
        // Account 20240002 is the one this test relies on to have no bound parents.
        final DownloadActivity activity = open(Kit.server(), "20240002");
        Kit.click(activity.findViewById(R.id.nextStep));
        Kit.until(() -> activity.findViewById(R.id.tv_unBindParents) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_unBindParents).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sendToParent).getVisibility());
        // isShown also needs every parent view to be visible, so this proves the own-copy option
        // is still reachable while sendToParent is GONE.
        assertTrue(activity.findViewById(R.id.sendByMine).isShown());
    }
}
