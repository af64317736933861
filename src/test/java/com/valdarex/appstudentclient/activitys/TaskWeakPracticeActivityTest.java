package com.valdarex.appstudentclient.activitys;

import static com.valdarex.appstudentclient.modules.exam.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.exam.Screens;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseExamActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Weak-point refining from fcstudent:// links opened on the main screen (which loads this week's plans): without
 * the week's flag it says there is no task; with it, it shows the week's cards, its history starts a subject's
 * practice, and a card's practice, once handed in, shows its result; a non-member sees the upgrade button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TaskWeakPracticeActivityTest {

    @Test
    public void linkOpensWeakRefiningAndItsHistory() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        ActivityController<SuperActivity> main = Robolectric.buildActivity(SuperActivity.class).setup();
        SessionManager session = SessionManager.getInstance(main.get());
        // The main screen loads the week's plans into the session; the refining screen reads them
        // there, so they must be loaded before the link opens.
        Kit.until(() -> session.getTaskPlan(3) != null);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fcstudent://module_promotion/weak_refining"));
        // The link has no component, so this goes through the manifest's scheme filter.
        assertEquals(TaskWeakPracticeActivity.class.getName(), Kit.target(link));
        TaskWeakPracticeActivity weak = Robolectric.buildActivity(TaskWeakPracticeActivity.class, link).setup().get();
        // Without the week's flag, the no-task text shows.
        assertEquals("本周暂无错题整理任务", ((TextView) weak.findViewById(R.id.tv_no_data)).getText().toString());

        // with the week's flag: the cards of the week's subjects
        weak = link(main, "weak_refining?WeekNoWeek=false");
        // A final copy, since weak is reassigned and lambdas need a final variable.
        final TaskWeakPracticeActivity cards = weak;
        Kit.until(() -> cards.findViewById(R.id.tv_start) != null && cards.findViewById(R.id.tv_start).isShown());
        // The week's cards include the math subject.
        assertTrue(texts(cards.findViewById(R.id.viewpager)).contains("数学|"));
        assertEquals("开始任务", ((TextView) cards.findViewById(R.id.tv_start)).getText().toString());

        // the history's 立即开始 opens the subject's practice
        Screens.pastDoubleTap();
        cards.findViewById(R.id.tv_historyAddScore).performClick();
        final TaskWeakPracticeHistoryActivity history = Screens.next(cards, TaskWeakPracticeHistoryActivity.class);
        Kit.until(() -> history.findViewById(R.id.tv_start) != null && history.findViewById(R.id.tv_start).isShown());
        assertEquals("立即开始", ((TextView) history.findViewById(R.id.tv_start)).getText().toString());
        Screens.pastDoubleTap();
        history.findViewById(R.id.tv_start).performClick();
        final ReviseExamActivity again = Screens.next(history, ReviseExamActivity.class);
        Kit.until(() -> again.questions != null);
        // The subject's practice holds three questions.
        assertEquals("/3", ((TextView) again.findViewById(R.id.question_sumCount)).getText().toString());

        // the card's practice, handed in unanswered, then back on the main screen and the link again: its result
        Screens.pastDoubleTap();
        // The cards screen is still alive, so its start button opens the card's own practice.
        cards.findViewById(R.id.tv_start).performClick();
        final ReviseExamActivity practice = Screens.next(cards, ReviseExamActivity.class);
        Kit.until(() -> practice.questions != null);
        Screens.pastDoubleTap();
        practice.findViewById(R.id.revise_finished).performClick();
        // The hand-in confirmation is found by the tag the screen gives it once it is shown.
        Kit.until(() -> practice.getSupportFragmentManager().findFragmentByTag("") != null);
        practice.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.rightButton).performClick();
        Kit.until(practice::isFinishing);
        // Pausing and resuming the main screen makes it reload the week's plans into the session.
        main.pause().resume();
        // Handing in unanswered still counts all three questions as finished.
        Kit.until(() -> session.getTaskPlan(3).getSubjectPlans().get(0).getFinishedCount() == 3);
        final TaskWeakPracticeActivity done = link(main, "weak_refining?WeekNoWeek=false");
        // Once the subject is finished, the card's button changes to 查看结果.
        Kit.until(() -> done.findViewById(R.id.tv_start) != null && "查看结果".equals(((TextView) done.findViewById(R.id.tv_start)).getText().toString()));
        Screens.pastDoubleTap();
        done.findViewById(R.id.tv_start).performClick();
        final TaskResultActivity result = Screens.next(done, TaskResultActivity.class);
        // The result pager's texts begin with the question numbers 1 to 3.
        Kit.until(() -> texts(result.viewPager).startsWith("1|2|3|"));
        assertEquals("精炼报告", ((TextView) result.findViewById(R.id.title)).getText().toString());

        // a non-member sees the upgrade button below the header picture
        final TaskWeakPracticeActivity intro = link(main, "weak_refining?isHighLevel=false");
        TextView upgrade = (TextView) intro.findViewById(R.id.tv_up_to_high_lvl);
        // Waits for layout: before it the picture's height is 0 and the position check below means
        // nothing.
        Kit.until(() -> intro.findViewById(R.id.iv_explanation).getHeight() > 0);
        assertEquals("开通会员立享每周精炼", upgrade.getText().toString());
        // The upgrade block sits at or below the header picture's bottom edge.
        assertTrue(upgrade.isShown() && intro.findViewById(R.id.rl_no_high_lvl).getTop() >= intro.findViewById(R.id.iv_explanation).getBottom());
    }

    /** Opens a fcstudent:// link from the main screen (a headline, banner or push) and returns the weak-point refining screen. */
    private static TaskWeakPracticeActivity link(ActivityController<SuperActivity> main, String path) throws Exception {
        // Started from the main screen's context, as a headline, banner or push would be, and
        // resolved through the manifest.
        main.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fcstudent://module_promotion/" + path)));
        return Screens.next(main.get(), TaskWeakPracticeActivity.class);
    }
}
