package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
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
import java.util.List;

/** Trial ground of the older screens: free practice and PK on one weak point, handed in to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrialGroundTest {
    private StubServer server;
    private final Weak weak = new Weak();

    @Before
    public void signIn() {
        server = Kit.server();
        AppContext.getInstance(RuntimeEnvironment.getApplication());
        Student student = new Student();
        student.setId(5001);
        student.setName("李明");
        student.setAccessToken(server.tokenFor("20240001"));
        LocalData.setStudent(student);
        weak.setKnowledgeId(601);
        weak.setKnowledgeName("一元一次方程");
        weak.setSubjectBaseId(1);
    }

    /** Taps after the app's double-tap guard (500 ms of real time) has passed. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Option B of the question on screen (the key of question 90001). */
    private static View optionB(BaseActivity activity) {
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.options);
        return options == null || options.getChildCount() < 2 ? null : options.getChildAt(1).findViewById(R.id.option_text);
    }

    private static void handIn(BaseActivity activity) throws InterruptedException {
        tap(activity.findViewById(R.id.revise_finished));
        DialogFragment confirm = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDialogFragment");
        tap(confirm.getDialog().findViewById(R.id.positive));
    }

    @Test
    public void freePracticeIsHandedInAndShowsItsResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoExerciseActivity.class).putExtra("weak", weak);
        DoExerciseActivity practice = Robolectric.buildActivity(DoExerciseActivity.class, intent).setup().get();
        Kit.until(() -> optionB(practice) != null);
        assertEquals("/2", ((TextView) practice.findViewById(R.id.question_sumCount)).getText().toString());
        tap(optionB(practice));
        handIn(practice);
        Kit.until(() -> shadowOf(practice).peekNextStartedActivity() != null);
        ExerciseResultActivity result = Kit.follow(practice);
        assertEquals("2", ((TextView) result.findViewById(R.id.topic_count)).getText().toString());
        List<JsonObject> crafts = server.store().finishedCrafts("20240001");
        assertEquals(1, crafts.size());
        assertEquals(1, crafts.get(0).get("right").getAsInt());
    }

    @Test
    public void pkBattleFindsAnOpponentAndComparesResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPkOpponentActivity.class).putExtra("weak", weak);
        FindPkOpponentActivity find = Robolectric.buildActivity(FindPkOpponentActivity.class, intent).setup().get();
        Kit.until(() -> find.getCraftResponseBean != null);
        assertEquals("王芳", ((TextView) find.findViewById(R.id.opponentName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        DoPKExerciseActivity pk = Kit.follow(find);
        Kit.until(() -> optionB(pk) != null && pk.mTimer.getTag() != null);
        tap(optionB(pk));
        handIn(pk);
        Kit.until(() -> shadowOf(pk).peekNextStartedActivity() != null);
        TrialResultActivity result = Kit.follow(pk);
        Kit.until(() -> result.findViewById(R.id.right_right_count) != null);
        assertEquals("1", ((TextView) result.findViewById(R.id.left_right_count)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.right_right_count)).getText().toString());
    }
}
