/*
 * Tests DetailListActivity's paging of questions by exam. Each test saves two exams to the local
 * database through ExamHelper, passes them as the "exams" extra, and sets the static
 * itemsPerScreen to 10 before building the screen, putting it back to 0 once done. It then waits
 * on the screen's pageIndex and isLoading fields and counts adapter items. One test starts with an
 * exam whose question the server lacks. The other makes the page request fail by pointing
 * ServiceURL.DOMAIN_FAMILY at an unreachable port, restores it, and calls the scroll listener.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.controllers.DetailListController;
import com.valdarex.appstudentclient.net.ServiceURL;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailListActivityTest {

    /** The first page's questions are gone from the server (an empty answer); the next page is still listed once. */
    @Test
    public void emptyFirstPageListsTheNextPageOnce() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        ExamHelper exams = ExamHelper.getInstance(RuntimeEnvironment.getApplication());
        // The first exam (id 801) lists question 99001; the second (7001) lists 90002.
        ArrayList<Exam> two = new ArrayList<>(Arrays.asList(
                new Exam(null, 801L, 1, 1, 20, "已删除的考试", "99001", null, null, null),
                new Exam(null, 7001L, 1, 1, 20, "数学期中考试", "90002", null, null, null)));
        exams.saveExams(two);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailListActivity.class)
                .putExtra("exams", two).putExtra("subjectBaseId", 1);
        // Static, so it has to be set before the screen is built for onCreate to use it; it is
        // reset below so later tests see 0 again.
        DetailListActivity.itemsPerScreen = 10;
        final DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        // A pageIndex of 2 or more means the first page has been handled and the next one asked
        // for.
        Kit.until(() -> list.pageIndex >= 2);
        Thread.sleep(500); // a second request for the same page would have answered by now
        // Delivers any late response to the main thread before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        DetailListActivity.itemsPerScreen = 0;
        // One row means the second exam's page was added once, with no duplicate.
        assertEquals(1, list.adapter.getItemCount());
    }

    /** The request for the next page fails; a scroll to the end loads that page. */
    @Test
    public void failedPageLoadsOnTheNextScroll() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        Question stored = new Question(); // the first exam's question is stored here already
        stored.setId(90002L);
        stored.setExamType(1);
        // Saves 90002 locally with exam type 1, so the first exam's page can be filled without the
        // server.
        QuestionTagHelper.getInstance(RuntimeEnvironment.getApplication()).saveQuestions(Arrays.asList(stored));
        ArrayList<Exam> two = new ArrayList<>(Arrays.asList(
                new Exam(null, 7001L, 1, 1, 20, "数学期中考试", "90002", null, null, null),
                new Exam(null, 7003L, 1, 1, 20, "物理单元测试", "90021", null, null, null)));
        ExamHelper.getInstance(RuntimeEnvironment.getApplication()).saveExams(two);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailListActivity.class)
                .putExtra("exams", two).putExtra("subjectBaseId", 1);
        // Kept so the real address can be put back before the scroll asks for the page again.
        String family = ServiceURL.DOMAIN_FAMILY;
        ServiceURL.DOMAIN_FAMILY = "http://127.0.0.1:1/ud-family"; // nothing listens there
        DetailListActivity.itemsPerScreen = 10;
        final DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        Kit.until(() -> !list.isLoading);
        Thread.sleep(500); // a load that the list's first layout starts fails as fast
        shadowOf(Looper.getMainLooper()).idle();
        // Waits a second time, after the looper has run whatever the layout started.
        Kit.until(() -> !list.isLoading);
        // Restored before the scroll, so the retried request reaches the server.
        ServiceURL.DOMAIN_FAMILY = family;
        DetailListActivity.itemsPerScreen = 0;
        // The failed page did not move pageIndex past 1.
        assertEquals(1, list.pageIndex);
        assertEquals(1, list.adapter.getItemCount()); // no loading row left
        // The presenter field is private, so reflection is used to reach its scroll listener.
        java.lang.reflect.Field presenter = DetailListActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((DetailListController) presenter.get(list)).getRVOnScrollListener().onScrolled(list.recyclerView, 0, 1);
        // The retry brings pageIndex to 2 and adds the second exam's row.
        Kit.until(() -> list.pageIndex == 2 && list.adapter.getItemCount() == 2);
    }
}
