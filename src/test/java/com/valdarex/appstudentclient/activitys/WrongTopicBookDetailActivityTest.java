/*
 * Tests the older wrong-question notebook and the print list against a server from Kit.server().
 * The first test sets up a notebook holding two questions through HTTP calls made by Kit.call. It
 * then selects those questions in the notebook screen to add them to the print cart, and removes
 * one from the print list; it checks the screen text and the cart kept in the server's store. The
 * second test counts Volley NetworkDispatcher threads before and after a print-list screen is
 * destroyed.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** The older wrong-question book: a notebook's questions go into the print cart, and the print list takes one out again. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WrongTopicBookDetailActivityTest {

    @Test
    public void notebookQuestionsGoToThePrintCartAndOneIsTakenOut() throws Exception {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240001", 5001);
        // The test then relies on the server giving this notebook id 70001, which the next call
        // and the NoteBook extra both use.
        Kit.call(server, "20240001", "POST", "/data/addNoteBook", "{\"name\":\"方程和全等\",\"subjectBaseId\":1}");
        Kit.call(server, "20240001", "POST", "/data/addErrorQuestionToNoteBook", "{\"examQuestionIdsStr\":\"90002,90004\",\"noteBookIdsStr\":\"70001\",\"status\":1}");
        // A local NoteBook matching the one on the server is what the detail screen receives as
        // its "notebook" extra.
        NoteBook notebook = new NoteBook();
        notebook.setId(70001L);
        notebook.setNotebookName("方程和全等");
        notebook.setSubjectBaseId(1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongTopicBookDetailActivity.class).putExtra("notebook", notebook);
        WrongTopicBookDetailActivity book = Robolectric.buildActivity(WrongTopicBookDetailActivity.class, intent).setup().get();
        Kit.until(() -> book.mExamAdapter != null && book.mExamAdapter.getCount() == 1); // 数学期中考试: 90002, 90004
        Kit.click(book.findViewById(R.id.listModeChange)); // 多选
        Kit.click(book.findViewById(R.id.listModeChange)); // 全选
        // The title counts both questions once select-all is on.
        assertEquals("已选 2 题", ((TextView) book.findViewById(R.id.title)).getText().toString());
        Kit.click(book.findViewById(R.id.joinSend));
        // Comparing with a HashSet checks that the cart for subject 1 holds exactly 90002 and
        // 90004, in any order.
        Kit.until(() -> server.store().printCart("20240001", 1).equals(new HashSet<>(Arrays.asList(90002L, 90004L))));

        intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListDownloadActivity.class).putExtra("subjectBaseId", 1L);
        QuestionListDownloadActivity print = Robolectric.buildActivity(QuestionListDownloadActivity.class, intent).setup().get();
        ListView list = print.findViewById(R.id.questionListView);
        // Needs at least one laid-out row as well as two adapter items, because getChildAt(0)
        // below reads a row view.
        Kit.until(() -> list.getCount() == 2 && list.getChildCount() > 0);
        assertEquals("（2）", ((TextView) print.findViewById(R.id.questionCount)).getText().toString());
        Kit.click(list.getChildAt(0).findViewById(R.id.deleteQuestion));
        Kit.until(() -> print.getFragmentManager().findFragmentByTag("AlertDialogFragment") != null);
        DialogFragment confirm = (DialogFragment) print.getFragmentManager().findFragmentByTag("AlertDialogFragment");
        Kit.click(confirm.getDialog().findViewById(R.id.positive)); // 移除
        // At this point the count has changed only on screen; the cart on the server still holds
        // two questions.
        Kit.until(() -> "（1）".equals(((TextView) print.findViewById(R.id.questionCount)).getText().toString()));
        Kit.click(print.findViewById(R.id.title)); // back: the removal goes to the server
        // The server cart shrinks to one only after going back, together with the screen
        // finishing.
        Kit.until(() -> server.store().printCart("20240001", 1).size() == 1 && print.isFinishing());
        // The row removed was the first one, and it held 90002.
        assertTrue(!server.store().printCart("20240001", 1).contains(90002L));
    }

    /** Closing a screen cancels on the app's own request queue and starts no other queue's threads. */
    @Test
    public void closingTheScreenStartsNoRequestQueue() {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240001", 5001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListDownloadActivity.class).putExtra("subjectBaseId", 1L);
        ActivityController<QuestionListDownloadActivity> screen = Robolectric.buildActivity(QuestionListDownloadActivity.class, intent).setup();
        Kit.until(() -> true);
        // Counts the live threads that are Volley network dispatchers before the screen is torn
        // down.
        long before = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        // Runs the full teardown from pause through destroy.
        screen.pause().stop().destroy();
        // An equal count means the teardown started no new dispatcher threads.
        assertEquals(before, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }
}
