/*
 * Robolectric tests that drive the older practice screens against a server from Kit.server(), with
 * one student account and one weak point set up fresh before each test. Each test builds a screen
 * from an intent, usually carrying the shared weak point as the "weak" extra. It waits with
 * Kit.until for data to load, taps through the UI with tap, and moves to the next started screen
 * with Kit.follow. It then checks what is on screen and, where an answer is handed in, what the
 * server's store recorded. The optionB and handIn helpers find the answer option and confirm the
 * finish dialog, so every test taps the same way.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.NoviceGuide.NoviceGuidePKActivity;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Trial ground of the older screens: the weak-point list and mode dialog, free practice and PK, handed in to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrialGroundTest {
    /**
     * Assigned anew in signIn for each test; tests read server.store() to see what the app
     * actually posted.
     */
    private StubServer server;
    /**
     * JUnit builds a new test instance for every test method, so the setters in signIn never carry
     * over from one test to the next.
     */
    private final Weak weak = new Weak();

    @Before
    public void signIn() {
        server = Kit.server();
        // The name set here is the one the waiting-screen test later reads back from its name
        // label.
        Kit.oldStudent(server, "20240001", 5001).setName("李明");
        // Knowledge id, name and subject together make the weak point that the practice, waiting
        // and guide screens receive as their "weak" extra.
        weak.setKnowledgeId(601);
        weak.setKnowledgeName("一元一次方程");
        weak.setSubjectBaseId(1);
    }

    /** Taps after the app's double-tap guard (500 ms of real time) has passed. */
    private static void tap(View view) throws InterruptedException {
        // 600 ms is 100 ms more than the guard's window, so a tap straight after another one is
        // not dropped.
        Thread.sleep(600);
        view.performClick();
        // Runs the main-looper work that the click posted, so dialogs and started activities exist
        // before the next line looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Option B of the question on screen (the key of question 90001). */
    private static View optionB(BaseActivity activity) {
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.options);
        // Returns null until the option list exists and holds at least two rows, so Kit.until can
        // poll it to learn that the question has loaded; child index 1 is the second option.
        return options == null || options.getChildCount() < 2 ? null : options.getChildAt(1).findViewById(R.id.option_text);
    }

    private static void handIn(BaseActivity activity) throws InterruptedException {
        tap(activity.findViewById(R.id.revise_finished));
        // Expects the finish tap to have shown this dialog; if it did not, confirm is null and the
        // next line throws NullPointerException.
        DialogFragment confirm = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDialogFragment");
        tap(confirm.getDialog().findViewById(R.id.positive));
    }

    @Test
    public void freePracticeIsHandedInAndShowsItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoExerciseActivity.class).putExtra("weak", weak);
        DoExerciseActivity practice = Robolectric.buildActivity(DoExerciseActivity.class, intent).setup().get();
        Kit.until(() -> optionB(practice) != null);
        // The counter's total shows the practice holds two questions.
        assertEquals("/2", ((TextView) practice.findViewById(R.id.question_sumCount)).getText().toString());
        // Only the first question is answered, and with its key, so one of the two should count as
        // right.
        tap(optionB(practice));
        handIn(practice);
        Kit.until(() -> shadowOf(practice).peekNextStartedActivity() != null);
        ExerciseResultActivity result = Kit.follow(practice);
        // Total topics on the result screen match the practice's two questions.
        assertEquals("2", ((TextView) result.findViewById(R.id.topic_count)).getText().toString());
        List<JsonObject> crafts = server.store().finishedCrafts("20240001");
        // Exactly one finished record for the account, with one right answer: the B on question
        // 90001, while the second question was left blank.
        assertEquals(1, crafts.size());
        assertEquals(1, crafts.get(0).get("right").getAsInt());

        tap(result.findViewById(R.id.view_resolution));
        ExerciseReviewActivity review = Kit.follow(result);
        assertEquals("/2", ((TextView) review.findViewById(R.id.question_sumCount)).getText().toString());
        // Opens the student's own answer on the review screen, which should show the B tapped
        // during practice.
        tap(review.findViewById(R.id.myReviseAnswer));
        Kit.until(() -> review.findViewById(R.id.reviseAnswer) != null);
        assertEquals("B", ((TextView) review.findViewById(R.id.reviseAnswer)).getText().toString());
    }

    @Test
    public void reviewShowsTheQuestionReturnedFromAWrongCauseAssignment() {
        Question question = new Question();
        question.setQuestionId(90001L);
        question.setIfRelated(0);
        ArrayList<Question> questions = new ArrayList<>();
        questions.add(question);
        // The review screen starts with a single question that is not yet linked (ifRelated 0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseReviewActivity.class).putExtra("questions", questions);
        ExerciseReviewActivity review = Robolectric.buildActivity(ExerciseReviewActivity.class, intent).setup().get();
        Question updated = new Question();
        updated.setQuestionId(90001L);
        updated.setIfRelated(1);
        updated.setQuestionTitle("一元一次方程");
        // Calls the result callback directly with request code 291 and RESULT_OK; the returned
        // question has the same id 90001 but ifRelated 1 and a title.
        review.onActivityResult(291, Activity.RESULT_OK, new Intent().putExtra("question", updated));
        // Lets any update that the callback posted to the main looper reach the label before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关联题目：一元一次方程", ((TextView) review.findViewById(R.id.tv_connectionTopicTitle)).getText().toString());
    }

    @Test
    public void freePracticeHandsInABlankQuestionBlankThoughItWasRevisedBefore() throws Exception {
        // Stores an earlier revision of 90001 with answer B, to check that the practice does not
        // reuse it.
        server.store().revise(server.store().student("20240001"), 90001, "B", "", null, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoExerciseActivity.class).putExtra("weak", weak);
        DoExerciseActivity practice = Robolectric.buildActivity(DoExerciseActivity.class, intent).setup().get();
        Kit.until(() -> optionB(practice) != null);
        // Hands in with nothing tapped, so every question is blank.
        handIn(practice);
        // Waiting for the next screen to start means the hand-in has finished, so the store can be
        // read.
        Kit.until(() -> shadowOf(practice).peekNextStartedActivity() != null);
        // A right count of 0 shows that the stored B from before was not sent as this practice's
        // answer.
        assertEquals(0, server.store().finishedCrafts("20240001").get(0).get("right").getAsInt());
    }

    @Test
    public void trialGroundOpensTheModeDialogOfAWeakPoint() throws Exception {
        TrialPromotionActivity trial = Robolectric.buildActivity(TrialPromotionActivity.class).setup().get();
        ListView list = (ListView) trial.findViewById(R.id.listView);
        // Waits for more than one list row, not just for the adapter to be set.
        Kit.until(() -> list.getAdapter() != null && list.getCount() > 1);
        assertEquals("数学", ((TextView) trial.findViewById(R.id.subjectName)).getText().toString());
        assertEquals("0", ((TextView) trial.findViewById(R.id.practiceCount)).getText().toString());
        assertEquals("一元一次方程", ((Weak) list.getItemAtPosition(0)).getKnowledgeName());
        // Passing a null view, position 0 and id 0 is enough to fire the item click listener for
        // the first weak point.
        list.performItemClick(null, 0, 0);
        Kit.until(() -> shadowOf(trial).peekNextStartedActivity() != null);
        DialogActivity host = Kit.follow(trial);
        DialogFragment mode = (DialogFragment) host.getFragmentManager().findFragmentByTag("");
        tap(mode.getDialog().findViewById(R.id.goExercise));
        // getNextStartedActivity takes the intent off Robolectric's queue, unlike the peek calls
        // used elsewhere.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DoExerciseActivity.class.getName(), next.getComponent().getClassName());
        // The weak point passed on comes from the list row clicked, and carries knowledge id 601.
        assertEquals(601L, ((Weak) next.getSerializableExtra("weak")).getKnowledgeId());
    }

    @Test
    public void waitingForAnOpponentShowsMyCardAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitPkOpponentActivity.class).putExtra("weak", weak);
        WaitPkOpponentActivity wait = Robolectric.buildActivity(WaitPkOpponentActivity.class, intent).setup().get();
        assertEquals("李明", ((TextView) wait.findViewById(R.id.myName)).getText().toString());
        assertEquals("一元一次方程", ((TextView) wait.findViewById(R.id.weakName)).getText().toString());
        tap(wait.findViewById(R.id.icon_back));
        // Going back starts the trial-ground screen instead of only finishing this one.
        assertEquals(TrialPromotionActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pkBattleFromTheNoviceGuideFindsAnOpponentAndComparesResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviceGuidePKActivity.class).putExtra("weak", weak);
        NoviceGuidePKActivity guide = Robolectric.buildActivity(NoviceGuidePKActivity.class, intent).setup().get();
        tap(guide.findViewById(R.id.guide_img));
        FindPkOpponentActivity find = Kit.follow(guide);
        // Polls the screen's response field, which is set once the opponent data has arrived.
        Kit.until(() -> find.getCraftResponseBean != null);
        assertEquals("王芳", ((TextView) find.findViewById(R.id.opponentName)).getText().toString());
        // Moves the main looper's clock on by six seconds, so tasks the find screen scheduled
        // within that time run without real waiting; the PK screen is followed right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        DoPKExerciseActivity pk = Kit.follow(find);
        // Waits both for the question's options and for the timer view to have been tagged.
        Kit.until(() -> optionB(pk) != null && pk.mTimer.getTag() != null);
        // shadowOf on the PendingIntent returned for id 16 exposes the intent it wraps.
        Intent notice = shadowOf(pk.getDefalutIntent(16)).getSavedIntent(); // the "PK in progress" notice reopens the PK
        DoPKExerciseActivity reopened = Robolectric.buildActivity(DoPKExerciseActivity.class, notice).setup().get();
        // A second PK screen built from that intent alone shows the same question total as the
        // running one.
        assertEquals("/" + pk.questions.size(), ((TextView) reopened.findViewById(R.id.question_sumCount)).getText().toString());
        tap(optionB(pk));
        handIn(pk);
        Kit.until(() -> shadowOf(pk).peekNextStartedActivity() != null);
        TrialResultActivity result = Kit.follow(pk);
        Kit.until(() -> result.findViewById(R.id.right_right_count) != null);
        assertEquals("1", ((TextView) result.findViewById(R.id.left_right_count)).getText().toString());
        // Both sides show one right answer: the left side holds the B just handed in, and the
        // right side holds what the server reported for the opponent.
        assertEquals("1", ((TextView) result.findViewById(R.id.right_right_count)).getText().toString());
    }
}
