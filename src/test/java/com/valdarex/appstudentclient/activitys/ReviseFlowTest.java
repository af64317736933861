/*
 * Robolectric tests of the older revise screens. The first builds three revised questions in
 * memory and checks that ReviseResultActivity shows the right rate and splits the questions into
 * objective and subjective, and that looking back starts ReviewActivity with all three. The
 * second, against a stub server, adds a suggested label, a typed-and-matched label and a
 * knowledge-tree label to a question that already has one label. It then checks that the server
 * stores all four in that order.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.WrongLabelDialog;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The older revise flow: the result of a self revision leads to the review, and a wrong question gets its cause labels. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReviseFlowTest {

    /**
     * Builds a question of exam 7001 with the given type and revise result; in these tests, right
     * is 1 for a correct revision and 0 for a wrong one.
     */
    private static Question question(long id, int type, Integer right) {
        Question q = new Question();
        q.setQuestionId(id);
        q.setExamId(7001L);
        q.setQuestionType(type);
        q.setReviseIsRight(right);
        return q;
    }

    @Test
    public void resultShowsTheRateAndOpensTheReview() throws Exception {
        ArrayList<Question> questions = new ArrayList<>(Arrays.asList(question(90002, 1, 1), question(90004, 2, 0), question(90003, 4, 1)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviseResultActivity.class)
                .putExtra("exam", new Exam()).putExtra("questions", questions);
        ReviseResultActivity result = Robolectric.buildActivity(ReviseResultActivity.class, intent).setup().get();
        // Two of the three questions have a revise result of 1, so 2 / 3 = 66.7% is shown as 67%.
        assertEquals("67%", ((TextView) result.findViewById(R.id.rightRate)).getText().toString());
        // Two of the questions are laid out as objective items and one is counted as subjective.
        assertEquals(2, ((ViewGroup) result.findViewById(R.id.objectiveFlowLayout)).getChildCount());
        assertEquals("1", ((TextView) result.findViewById(R.id.subjectiveQuestionCount)).getText().toString());

        Kit.click(result.findViewById(R.id.lookBackQuestion));
        Intent review = shadowOf(result).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // The review gets the same three questions, passed as a serializable list extra.
        assertEquals(3, ((ArrayList<?>) review.getSerializableExtra("questions")).size());
    }

    @Test
    public void wrongLabelsAreSaved() throws Exception {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240001", 5001);
        Question q = question(90002, 1, 0);
        q.setTagNames("审题不清");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongLabelActivity.class).putExtra("question", q);
        WrongLabelActivity label = Robolectric.buildActivity(WrongLabelActivity.class, intent).setup().get();
        Kit.until(() -> label.mSuggestLayout.getChildCount() == 1); // the question's knowledge point
        Kit.click(label.mSuggestLayout.getChildAt(0));
        ((EditText) label.findViewById(R.id.et_my_label)).setText("粗"); // the subject's labels that hold it are offered
        Kit.until(() -> label.mLabelAssociate.getVisibility() == View.VISIBLE && label.mLabelAssociate.getChildCount() == 1);
        Kit.click(label.mLabelAssociate.getChildAt(0));
        Kit.click(label.findViewById(R.id.click_me_get_more)); // the knowledge tree of the question's subject
        Kit.until(() -> label.getFragmentManager().findFragmentByTag("WrongLabelDialog") != null);
        WrongLabelDialog dialog = (WrongLabelDialog) label.getFragmentManager().findFragmentByTag("WrongLabelDialog");
        Kit.until(dialog::isVisible); // an answer that comes before the window is up is dropped: ask again once it shows
        // Drops any request still pending under the activity's tag and clears the adapter, so the
        // wait below can only pass on the answer to the fresh request made next.
        AppContext.getInstance(label).getRequestQueue().cancelAll(WrongLabelActivity.class.getSimpleName());
        label.mController.mKnowledgeTreeAdapter = null;
        dialog.getKnowledgeTree();
        Kit.until(() -> label.mController.mKnowledgeTreeAdapter != null);
        ListView nodes = dialog.getDialog().findViewById(R.id.knowledge_listview);
        // The tree opens with one top node, the subject, before it is expanded.
        assertEquals(1, nodes.getCount());
        nodes.performItemClick(null, 0, 0); // 数学 opens
        nodes.performItemClick(null, 1, 1); // 一元一次方程
        Kit.click(dialog.getDialog().findViewById(R.id.confirm));
        Kit.click(label.findViewById(R.id.layout_complete_add));
        Kit.until(label::isFinishing);
        // The stored labels keep the existing one first, then follow the order they were picked:
        // the suggestion, the matched label, then the tree node.
        assertEquals(Arrays.asList("审题不清", "三角形全等", "粗心", "一元一次方程"), server.store().tags("20240001", 90002));
    }
}
