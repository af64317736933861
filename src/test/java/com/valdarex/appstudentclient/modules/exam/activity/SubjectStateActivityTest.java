/*
 * Robolectric tests of the per-subject report screen and the screens it leads to. openFromHome
 * signs in, clicks line_1 on the main screen and takes the started SubjectStateActivity through
 * Screens.next; every test starts from that screen. openReport saves a ReportExam in
 * SessionManager's bundle and opens the exam-detail scheme link, so ExamDetailActivity gets the
 * exam from the session. Its score argument decides whether the report has wrong questions. The
 * other tests follow the report card, the knowledge tab and the achievement links, and check
 * texts, list sizes and loaded URLs.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.MedalWallActivity;
import com.valdarex.appstudentclient.modules.account.activity.MyAchieveActivity;
import com.valdarex.appstudentclient.modules.exam.Screens;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.wrong.activity.PaperInfoActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubjectStateActivityTest {
    private SubjectStateActivity state;

    @Before
    public void openFromHome() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        Kit.until(() -> home.findViewById(R.id.line_1) != null);
        home.findViewById(R.id.line_1).performClick();
        // Screens.next builds the activity that home started, so the click above must have started
        // SubjectStateActivity.
        state = Screens.next(home, SubjectStateActivity.class);
        // The tests read task_name and other report fields, so setup waits for task_name before
        // handing the screen to them.
        Kit.until(() -> state.findViewById(R.id.task_name) != null);
    }

    private String text(int id) {
        return ((TextView) state.findViewById(id)).getText().toString();
    }

    /** The first open subject shows its exam report, and the knowledge tab its mastery, weakest first. */
    @Test
    public void analyseScoresPerSubject() {
        assertEquals("数学", text(R.id.title_change));
        assertEquals("数学期中考试", text(R.id.task_name));
        state.findViewById(R.id.segment_knowledge).performClick();
        final RecyclerView knowledge = (RecyclerView) state.findViewById(R.id.recyclerView);
        // Four children are expected once the list is filled. The weakest knowledge point is read
        // from child 2 and its mastery rate from child 3, so the first two children are not that
        // row.
        Kit.until(() -> knowledge.getAdapter() != null && knowledge.getChildCount() == 4);
        TextView first = (TextView) knowledge.getChildAt(2).findViewById(R.id.knowledge_name);
        assertEquals("三角形全等", first.getText().toString());
        assertEquals("50%", ((TextView) knowledge.getChildAt(3).findViewById(R.id.tv_changeResult)).getText().toString());
    }

    /** The report card opens the paper of its wrong questions; the exam report link opens the report and its wrong list. */
    @Test
    public void readOneExamAndItsWrongQuestions() throws Exception {
        state.findViewById(R.id.check_detail).performClick();
        PaperInfoActivity paper = Screens.next(state, PaperInfoActivity.class);
        RecyclerView list = (RecyclerView) paper.findViewById(R.id.rcv_content);
        // The paper list from the report card holds three wrong questions, and its title is the
        // exam name.
        Kit.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("数学期中考试", ((TextView) paper.findViewById(R.id.tv_title)).getText().toString());

        // A score of 5 against the full 20 leaves points lost, so this report has wrong questions.
        ExamDetailActivity detail = openReport(5f);
        Kit.until(() -> shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded URL must carry examId 7001 from openReport and the wrong question ids 90002
        // and 90004.
        assertTrue(url, url.contains("examId=7001") && url.contains("90002") && url.contains("90004"));
        // The ampersands on both sides make sure subjectId is exactly 1 and sits between other
        // parameters.
        assertTrue(url, url.contains("&subjectId=1&"));
        // Screens.pastDoubleTap comes before a click that follows soon after another one, so the
        // second click is not taken for a double tap.
        Screens.pastDoubleTap();
        detail.findViewById(R.id.check_detail).performClick();
        PaperInfoActivity wrong = Screens.next(detail, PaperInfoActivity.class);
        RecyclerView wrongList = (RecyclerView) wrong.findViewById(R.id.rcv_content);
        Kit.until(() -> wrongList.getAdapter().getItemCount() == 3);
    }

    /** An exam report without lost points says so instead of opening an empty wrong-question paper. */
    @Test
    public void fullMarksReportHasNoWrongPaper() throws Exception {
        // A score of 20 equals the examScore of 20, so no points were lost.
        ExamDetailActivity detail = openReport(20f);
        Screens.pastDoubleTap();
        detail.findViewById(R.id.check_detail).performClick();
        assertEquals("太棒了！本次考试没有错题哦", ShadowToast.getTextOfLatestToast());
        // Nothing was started: the toast takes the place of opening PaperInfoActivity.
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }

    /** The exam report link (subject_state/exam_detail) for 数学期中考试 with the given score of 20. */
    private ExamDetailActivity openReport(float score) throws Exception {
        // Only the fields this screen reads are set. examScore is the full mark as a string, and
        // score is the student's result as a float.
        ReportExam report = new ReportExam();
        report.setExamId(7001L);
        report.setPaperId(8001L);
        report.setSubjectBaseId(1);
        report.setExamName("数学期中考试");
        report.setExamType(0);
        report.setExamScore("20");
        report.setScore(score);
        Bundle bundle = new Bundle();
        bundle.putSerializable("exams", report);
        // The bundle has to be saved before the link is opened, because the link names only
        // scheme, host and path and carries no exam.
        SessionManager.getInstance(state).saveBundle(bundle);
        SchemeRouter.open(state, R.string.scheme, R.string.host_subject_state, R.string.path_exam_detail);
        return Screens.next(state, ExamDetailActivity.class);
    }

    /** The achievement link shows the kill statistics, then the ranking page and the medal wall. */
    @Test
    public void viewAchievementsRankingAndMedals() throws Exception {
        state.findViewById(R.id.iv_viewAchieve).performClick();
        MyAchieveActivity achieve = Screens.next(state, MyAchieveActivity.class);
        final TextView killed = (TextView) achieve.findViewById(R.id.tv_killQuestionCount);
        Kit.until(() -> killed.getText().length() > 0);
        // 4 killed questions and a saved time of 20 are the values the store gives for account
        // 20240001.
        assertEquals("4", killed.getText().toString());
        assertEquals("20", ((TextView) achieve.findViewById(R.id.tv_saveTime)).getText().toString());
        android.graphics.drawable.Drawable level = ((android.widget.ImageView) achieve.findViewById(R.id.iv_level)).getDrawable();
        assertTrue(level != null && shadowOf(level).getCreatedFromResId() == R.mipmap.lvl_up_1_small); // level 1 below 50 points
        achieve.findViewById(R.id.tv_top).performClick();
        TopListActivity top = Screens.next(achieve, TopListActivity.class);
        String url = shadowOf((android.webkit.WebView) top.findViewById(R.id.webView)).getLastLoadedUrl();
        // The ranking page is a WebView, and its URL must carry the student's id, 5001.
        assertTrue(url, url.contains("studentId=5001"));
        // The medal link is clicked on the achievements screen again, because each link starts its
        // own activity from there.
        achieve.findViewById(R.id.tv_medal).performClick();
        MedalWallActivity medals = Screens.next(achieve, MedalWallActivity.class);
        // This account has exactly one medal in the grid.
        assertEquals(1, ((android.widget.GridView) medals.findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
