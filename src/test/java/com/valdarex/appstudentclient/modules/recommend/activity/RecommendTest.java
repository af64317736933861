/*
 * Opens the recommended-practice screen from the home screen for a signed-in account and exercises
 * its paths against the StubServer store. The paths are the weak points, which lead to practice
 * questions and the answer screen; the missing-membership offer; and the chapter, section and
 * knowledge-point browse that ends in a question pool. Screen contents are compared as the joined
 * strings returned by Screens.texts, with each text followed by "|". Screens.next takes each
 * following screen from the one before it.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import static com.valdarex.appstudentclient.modules.exam.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;
import com.valdarex.appstudentclient.modules.exam.Screens;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.stubserver.Store;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecommendTest {
    private static final String ACCOUNT = "20240001";
    private StubServer server;
    /**
     * Kept separately so the tests can change the paid flag and read stored revisions.
     */
    private Store store;
    /**
     * Set by openFromHome; the tests reach every further screen through it.
     */
    private RecommendActivity recommend;

    /** The member signs in and opens 推荐练习 on the home screen. */
    @Before
    public void openFromHome() throws Exception {
        server = Kit.server();
        store = server.store();
        // The paid flag is set before sign-in, so the session starts with the membership.
        store.setPaid(ACCOUNT, true);
        Kit.signIn(server, ACCOUNT);
        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // The home entries appear after loading, so the test waits until the line_2 view exists
        // before clicking it.
        Kit.until(() -> home.findViewById(R.id.line_2) != null);
        home.findViewById(R.id.line_2).performClick();
        recommend = Screens.next(home, RecommendActivity.class);
    }

    /** The first subject's weak points (from this week's plan) open their practice questions. */
    @Test
    public void practiseWeakPoints() throws Exception {
        WeakPracticeActivity practice = openWeakPractice();
        assertTrue(texts(practice.findViewById(R.id.tv_title)).contains("一元一次方程"));
    }

    /** A practice question answered with the key's option is stored as right and shown so. */
    @Test
    public void answerAndSubmitPracticeQuestion() throws Exception {
        WeakPracticeActivity practice = openWeakPractice();
        ((RecyclerView) practice.findViewById(R.id.rcv_content)).getChildAt(0).performClick();
        final AnswerActivity answer = Screens.next(practice, AnswerActivity.class);
        // The option grid is polled until it exists and has an adapter, since a click before that
        // has nothing to act on.
        Kit.until(() -> answer.findViewById(R.id.gv_select) != null && ((GridView) answer.findViewById(R.id.gv_select)).getAdapter() != null);
        ((GridView) answer.findViewById(R.id.gv_select)).performItemClick(null, 1, 1);
        // Option position 1 was clicked just before, and the result text below expects "B".
        answer.findViewById(R.id.tv_submit).performClick();
        Kit.until(() -> texts(answer.findViewById(R.id.tv_result_select)).startsWith("作答正确,你选择B"));
        // The store must hold reviseIsRight as 1 for question 95001 once the submit has gone
        // through.
        assertEquals(1, store.revision(ACCOUNT, 95001).get("reviseIsRight").getAsInt());
    }

    /** Without the paid service the weak-point tab offers the purchase instead of the plan's weak points. */
    @Test
    public void weakPointsNeedThePaidService() throws Exception {
        // The flag is cleared and the account signs in again, so this screen loads with the unpaid
        // state.
        store.setPaid(ACCOUNT, false);
        Kit.signIn(server, ACCOUNT);
        final RecommendActivity unpaid = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        Kit.until(() -> texts(unpaid.getWindow().getDecorView()).contains("开通王牌提分即可获取|去开通|"));
    }

    /**
     * Waits for both weak-point rows and checks the first one's label, then opens it and waits
     * until four practice questions have loaded.
     */
    private WeakPracticeActivity openWeakPractice() throws Exception {
        final RecyclerView weak = (RecyclerView) recommend.findViewById(R.id.rcv_content);
        Kit.until(() -> weak.getChildCount() == 2);
        // The week label uses the current calendar week of the default locale; in week 12, for
        // example, it reads "第12周学习计划|".
        String week = "第" + java.util.Calendar.getInstance().get(java.util.Calendar.WEEK_OF_YEAR) + "周学习计划|";
        assertTrue(texts(weak.getChildAt(0)).startsWith("精选题|一元一次方程|" + week));
        weak.getChildAt(0).performClick();
        WeakPracticeActivity practice = Screens.next(recommend, WeakPracticeActivity.class);
        final RecyclerView questions = (RecyclerView) practice.findViewById(R.id.rcv_content);
        Kit.until(() -> ((BaseQuickAdapter) questions.getAdapter()).getData().size() == 4);
        return practice;
    }

    /** A section of the chosen material's chapter lists its knowledge points, and one opens its question pool. */
    @Test
    public void practiseByKnowledgePoint() throws Exception {
        recommend.findViewById(R.id.line_youxuan).performClick();
        Kit.until(() -> recommend.findViewById(R.id.rl_zhang) != null);
        assertTrue(texts(recommend.findViewById(R.id.rl_zhang)).contains("第三章 一元一次方程"));
        recommend.findViewById(R.id.rl_zhang).performClick();
        Kit.until(() -> recommend.findViewById(R.id.line_jie) != null);
        recommend.findViewById(R.id.line_jie).performClick();
        KnowledgeListActivity knowledge = Screens.next(recommend, KnowledgeListActivity.class);
        final RecyclerView points = (RecyclerView) knowledge.findViewById(R.id.recycle_view);
        // One knowledge-point row is expected in this section.
        Kit.until(() -> points.getChildCount() == 1);
        assertEquals("一元一次方程|已练|0|题|", texts(points));
        points.getChildAt(0).performClick();
        final QuestionListDetailActivity pool = Screens.next(knowledge, QuestionListDetailActivity.class);
        Kit.until(() -> texts(pool.getWindow().getDecorView()).contains("NO.2|"));
        // Seeing NO.2 but not NO.3 pins the pool at exactly two questions.
        assertTrue(!texts(pool.getWindow().getDecorView()).contains("NO.3|"));
    }
}
