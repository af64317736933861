package com.valdarex.appstudentclient.modules.exam.activity;

import static com.valdarex.appstudentclient.modules.exam.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.exam.Screens;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.net.ServiceURL;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.stubserver.Store;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TaskLinkTest {
    private static final String ACCOUNT = "20240001";
    /**
     * Read back as the plan id in the store: 1000 plus the week of the year in the default
     * locale's calendar, so week 23 gives 1023.
     */
    private static final long PLAN = 1000 + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    private StubServer server;
    private Store store;
    /**
     * The main screen, used as the starting point of every link.
     */
    private SuperActivity from;
    /**
     * Set by answerKillTask; killWrongQuestions later opens the task's history from it.
     */
    private TaskKillQuestionActivity killTask;

    /** The signed-in student on the main screen, which loads this week's plans. */
    @Before
    public void signIn() {
        server = Kit.server();
        store = server.store();
        Kit.signIn(server, ACCOUNT);
        from = Robolectric.buildActivity(SuperActivity.class).setup().get();
        SessionManager session = SessionManager.getInstance(from);
        // Links are opened only after all three plans are in the session.
        Kit.until(() -> session.getPlan(1) != null && session.getPlan(2) != null && session.getPlan(3) != null);
    }

    /** Opens a fcstudent:// link from the main screen (a headline, banner or push) and returns the screen it names. */
    private <T extends android.app.Activity> T link(String hostPath, Class<T> c) throws Exception {
        // Host and path choose the task; both uses pass WeekNoQuestion=false as a query.
        from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fcstudent://" + hostPath)));
        return Screens.next(from, c);
    }

    /** This week's kill-questions task of math (its wrong questions): full mode, answer, finish, see the result. */
    @Test
    public void killWrongQuestions() throws Exception {
        // Option index 3 goes to 90002, 90003 is left blank and 90004 gets its key.
        final TaskResultActivity result = killTask(3);
        assertEquals(1, store.revision(ACCOUNT, 90004).get("reviseIsRight").getAsInt());
        assertEquals(0, store.revision(ACCOUNT, 90003).get("reviseIsRight").getAsInt());
        // A right count of 2 is 90002 with option 3 plus 90004, with the blank 90003 counted
        // wrong; only the first plan result is read.
        assertEquals(2, store.planResults(PLAN, 1).values().iterator().next().get("rightCount").getAsInt());
        Kit.until(() -> texts(result.getWindow().getDecorView()).contains("光荣榜") && result.shareButton.isEnabled());
        Screens.pastDoubleTap();
        result.shareButton.performClick();
        // The share tap must have opened a dialog that is still showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // back on the task, its history lists this week
        Calendar day = Calendar.getInstance();
        // Monday of the current week plus six days gives the week's last day; the label is the two
        // MM/dd dates joined by a dash.
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String week = new java.text.SimpleDateFormat("MM/dd").format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 6);
        week += "-" + new java.text.SimpleDateFormat("MM/dd").format(day.getTime());
        Screens.pastDoubleTap();
        killTask.findViewById(R.id.tv_historyAddScore).performClick();
        final HistoryAddScoreActivity history = Screens.next(killTask, HistoryAddScoreActivity.class);
        Kit.until(() -> history.findViewById(R.id.recyclerView).isShown());
        // The label is followed by "|", which marks the end of its own text piece.
        assertTrue(texts(history.findViewById(R.id.recyclerView)).contains(week + "|"));
        // a week's details stay on screen when the screen is made again, as on a rotation
        ActivityController<HistoryAddScoreActivity> again = Robolectric.buildActivity(HistoryAddScoreActivity.class, history.getIntent()).setup();
        Kit.until(() -> again.get().findViewById(R.id.ll_historyAddScore) != null);
        Screens.pastDoubleTap();
        // Opens the details of a week row, which show as a dialog fragment.
        again.get().findViewById(R.id.ll_historyAddScore).performClick();
        Kit.until(() -> true);
        // Recreates the activity as a configuration change would.
        again.recreate();
        Kit.until(() -> true);
        android.support.v4.app.DialogFragment info = (android.support.v4.app.DialogFragment) again.get().getSupportFragmentManager().findFragmentByTag("");
        // The dialog fragment is found again after recreation, with its title still in place.
        assertEquals("本周错题再做完成情况", ((TextView) info.getDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    /**
     * Opens the kill-questions link (the task holds 90002, 90003 and 90004), answers 90002 with the given option
     * (or leaves it unanswered: -1), leaves the fill-in 90003 blank, answers 90004 with its key, and finishes the task.
     */
    private TaskResultActivity killTask(int firstOption) throws Exception {
        return handIn(answerKillTask(firstOption));
    }

    private ReviseExamActivity answerKillTask(int firstOption) throws Exception {
        final TaskKillQuestionActivity task = link("module_promotion/redo?WeekNoQuestion=false", TaskKillQuestionActivity.class);
        killTask = task;
        // Waits until the mode description has loaded before choosing full mode.
        Kit.until(() -> task.findViewById(R.id.text_describe) != null && texts(task.findViewById(R.id.text_describe)).contains("完整模式"));
        Screens.pastDoubleTap();
        task.findViewById(R.id.rb_full).performClick();
        final ReviseExamActivity revise = Screens.next(task, ReviseExamActivity.class);
        Kit.until(() -> revise.findViewById(R.id.option_text) != null);
        // The counter reads as question 1 of 3.
        assertEquals("1|/3|", texts(revise.findViewById(R.id.question_count_layout)));
        // A negative option leaves 90002 unanswered.
        if (firstOption >= 0) choose(revise, firstOption);
        ((android.support.v4.view.ViewPager) revise.findViewById(R.id.question_content)).setCurrentItem(2);
        // Waits until the fragment for the new page has a view with options.
        Kit.until(() -> page(revise) != null);
        // Options 0, 1 and 3 are tapped in turn on 90004; the store later records 90004 as right
        // with this selection.
        choose(revise, 0);
        choose(revise, 1);
        choose(revise, 3);
        return revise;
    }

    /** Taps finish and confirms: the answers are saved, then handed in. */
    private static TaskResultActivity handIn(ReviseExamActivity revise) throws Exception {
        revise.findViewById(R.id.revise_finished).performClick();
        // The finish tap shows the confirm dialog as a support fragment; its right button
        // confirms.
        Kit.until(() -> revise.getSupportFragmentManager().findFragmentByTag("") != null);
        revise.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.rightButton).performClick();
        return Screens.next(revise, TaskResultActivity.class);
    }

    /** A hand-in whose saving fails closes its progress dialog; the next hand-in sends the same answers. */
    @Test
    public void failedHandInCanBeSentAgain() throws Exception {
        ReviseExamActivity revise = answerKillTask(3);
        String family = ServiceURL.DOMAIN_FAMILY;
        ServiceURL.DOMAIN_FAMILY = "http://127.0.0.1:1/ud-family"; // nothing listens there
        // Calls the controller's submit directly while the address is unreachable, so the hand-in
        // fails.
        revise.controller.submitExam(); // as after a save that went through, when the hand-in's own save fails
        // The progress dialog must close after the failure, or the screen would stay blocked.
        Kit.until(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Restored so the second hand-in can reach the server.
        ServiceURL.DOMAIN_FAMILY = family;
        handIn(revise);
        // The retry hands in the answers already chosen, so 90004 is still recorded as right.
        assertEquals(1, store.revision(ACCOUNT, 90004).get("reviseIsRight").getAsInt());
    }

    /** This week's organise task of math: tag a question's error cause, finish, see the result. */
    @Test
    public void organiseWrongQuestions() throws Exception {
        final TaskMaintainQuestionActivity task = link("module_promotion/arrange?WeekNoQuestion=false", TaskMaintainQuestionActivity.class);
        Kit.until(() -> task.findViewById(R.id.tv_start) != null && task.findViewById(R.id.tv_start).isShown());
        // The task header names the subject and the current week.
        assertTrue(texts(task.getWindow().getDecorView()).contains("数学|本周("));
        Screens.pastDoubleTap();
        task.findViewById(R.id.tv_start).performClick();
        final ReviewActivity review = Screens.next(task, ReviewActivity.class);
        Kit.until(() -> review.findViewById(R.id.tv_edit) != null);
        Screens.pastDoubleTap();
        // Opens the error-cause dialog for the first question.
        review.findViewById(R.id.tv_edit).performClick();
        Kit.until(() -> review.getSupportFragmentManager().findFragmentByTag("") != null);
        View dialog = review.getSupportFragmentManager().findFragmentByTag("").getView();
        android.view.ViewGroup suggested = (android.view.ViewGroup) dialog.findViewById(R.id.fl_recommendTags);
        // String.replace works on the literal " +|" (not a regex), leaving only the tag's name.
        String cause = texts(suggested.getChildAt(0)).replace(" +|", "");
        suggested.getChildAt(0).performClick();
        Screens.pastDoubleTap();
        dialog.findViewById(R.id.tv_finished).performClick();
        // Waits until the server has stored the chosen cause on 90002.
        Kit.until(() -> store.tags(ACCOUNT, 90002).contains(cause));
        Kit.until(() -> review.getSupportFragmentManager().findFragmentByTag("") == null);
        Screens.pastDoubleTap();
        // Finishing the organise task also goes through a confirm dialog.
        review.findViewById(R.id.iv_option).performClick();
        Kit.until(() -> review.getSupportFragmentManager().findFragmentByTag("") != null);
        review.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.rightButton).performClick();
        final TaskResultForMaintActivity result = Screens.next(review, TaskResultForMaintActivity.class);
        // The result lists the cause as used once.
        Kit.until(() -> texts(result.getWindow().getDecorView()).contains(cause + "|1次|"));
        // 33% is checked next to a doneCount of 3 in the store; one of three, truncated, gives 33.
        assertTrue(texts(result.getWindow().getDecorView()).contains("|33%|"));
        assertEquals(3, store.planResults(PLAN, 2).values().iterator().next().get("doneCount").getAsInt());
        // the cause opens its list of questions
        Screens.pastDoubleTap();
        result.findViewById(R.id.ll_knowledge_container).performClick();
        final com.valdarex.appstudentclient.modules.common.activity.DetailListActivity list =
                Screens.next(result, com.valdarex.appstudentclient.modules.common.activity.DetailListActivity.class);
        // The list opened from the cause shows it with one question.
        Kit.until(() -> texts(list.getWindow().getDecorView()).contains(cause + "|共1题|"));
    }

    /** The answer shown on the organise task's question, the app goes to the background and comes back. */
    @Test
    public void answerShownThenBackground() throws Exception {
        final TaskMaintainQuestionActivity task = link("module_promotion/arrange?WeekNoQuestion=false", TaskMaintainQuestionActivity.class);
        Kit.until(() -> task.findViewById(R.id.tv_start) != null && task.findViewById(R.id.tv_start).isShown());
        Screens.pastDoubleTap();
        task.findViewById(R.id.tv_start).performClick();
        Kit.until(() -> shadowOf(task).peekNextStartedActivity() != null);
        // Builds the review screen through its own controller, so the test can drive its lifecycle
        // below.
        final ActivityController<ReviewActivity> review = Robolectric.buildActivity(ReviewActivity.class, shadowOf(task).getNextStartedActivity()).setup();
        Kit.until(() -> review.get().findViewById(R.id.tv_revise_answer) != null);
        Screens.pastDoubleTap();
        review.get().findViewById(R.id.tv_revise_answer).performClick();
        Kit.until(() -> review.get().findViewById(R.id.tv_myAnswerAndRevise) != null);
        // Goes to the background and back, saving state but without recreating the activity.
        review.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        assertTrue(!review.get().findViewById(R.id.tv_backToQuestionContent).isShown() && review.get().findViewById(R.id.tv_revise_answer).isShown());
    }

    /** A question left unanswered in the task (handed in as wrong), reviewed from its result, is revised on its own, stored and marked right. */
    @Test
    public void reviseOneQuestion() throws Exception {
        // With 90002 left blank, its revision is stored as wrong before it is revised.
        TaskResultActivity result = killTask(-1);
        assertEquals(0, store.revision(ACCOUNT, 90002).get("reviseIsRight").getAsInt());
        Kit.until(() -> result.findViewById(R.id.tv_check_analysis) != null && result.findViewById(R.id.tv_check_analysis).isShown());
        Screens.pastDoubleTap();
        result.findViewById(R.id.tv_check_analysis).performClick();
        final ReviewActivity review = Screens.next(result, ReviewActivity.class);
        Kit.until(() -> review.findViewById(R.id.tv_revise_answer) != null);
        Screens.pastDoubleTap();
        review.findViewById(R.id.tv_revise_answer).performClick();
        Kit.until(() -> review.findViewById(R.id.tv_myAnswerAndRevise) != null);
        Screens.pastDoubleTap();
        review.findViewById(R.id.tv_myAnswerAndRevise).performClick();
        Kit.until(() -> review.findViewById(R.id.tv_startRevise).isShown());
        Screens.pastDoubleTap();
        review.findViewById(R.id.tv_startRevise).performClick();
        // Peeked rather than taken, so that receiveResult below can match this request.
        Intent opened = shadowOf(review).peekNextStartedActivityForResult().intent;
        final ReviseOneQuestionActivity one = Screens.next(review, ReviseOneQuestionActivity.class);
        Kit.until(() -> one.findViewById(R.id.option_text) != null);
        Screens.pastDoubleTap();
        ((android.view.ViewGroup) one.findViewById(R.id.option_text).getParent().getParent()).getChildAt(3).findViewById(R.id.option_text).performClick();
        Screens.pastDoubleTap();
        one.findViewById(R.id.revise_finished).performClick();
        Kit.until(() -> store.revision(ACCOUNT, 90002).get("reviseIsRight").getAsInt() == 1 && one.isFinishing());
        // Robolectric does not pass results between screens by itself, so the one-question
        // screen's result is delivered to the review by hand.
        shadowOf(review).receiveResult(opened, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
        // Once the result arrives, the start-revise button is hidden.
        Kit.until(() -> !review.findViewById(R.id.tv_startRevise).isShown());
    }

    /** The option list of the question page now shown. */
    private static android.view.ViewGroup page(ReviseExamActivity revise) {
        int current = ((android.support.v4.view.ViewPager) revise.findViewById(R.id.question_content)).getCurrentItem();
        for (android.support.v4.app.Fragment f : revise.getSupportFragmentManager().getFragments()) {
            // Compares the question argument by reference, so it matches only the instance the
            // screen put in that fragment's arguments.
            if (f instanceof com.valdarex.appstudentclient.modules.exam.fragment.ReviseQuestionFragment && f.getView() != null
                    && f.getArguments().getSerializable("question") == revise.questions.get(current)) {
                View options = f.getView().findViewById(R.id.option_text);
                // Null while the page's options are not yet in its view.
                return options == null ? null : (android.view.ViewGroup) options.getParent().getParent();
            }
        }
        // Null when no fragment of the current page has a view yet, which is what Kit.until polls
        // for in answerKillTask.
        return null;
    }

    private static void choose(ReviseExamActivity revise, int option) throws InterruptedException {
        // Waiting out the guard both before and after the tap means the next tap anywhere is not
        // dropped.
        Screens.pastDoubleTap();
        page(revise).getChildAt(option).findViewById(R.id.option_text).performClick();
        Screens.pastDoubleTap();
    }
}
