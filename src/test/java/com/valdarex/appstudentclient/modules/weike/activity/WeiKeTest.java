/*
 * Exercises the weike column opened through ModuleDetialActivity.launch with the "weaknessVideo"
 * module tag. The tests check what opening a video does: it reports a view to the StubServer store
 * and shows the player, with the offer covering it for an unpaid account. They also check how many
 * column items show with and without membership, and that a web item and a question pool open the
 * right screens. column() signs in again on every call, so a paid flag set before the call shapes
 * the list it returns.
 */
package com.valdarex.appstudentclient.modules.weike.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.ModuleBean;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiKeTest {
    private StubServer server;

    /**
     * The plain Application runs none of the app's start-up, so the network service, Hawk and the
     * utility library are set up here by hand.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        Hawk.init(app).build();
        Utils.init(app);
        server = Kit.server();
    }

    /** The weike column as the home screen opens it. */
    private RecyclerView column() throws Exception {
        Kit.signIn(server, "20240001");
        // A bare Activity is enough as the host the column is launched from; the test never shows
        // the home screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleBean.ModuleListBean weike = new ModuleBean.ModuleListBean();
        weike.setModuleTag("weaknessVideo");
        // Only the module tag is set on the bean before launch.
        ModuleDetialActivity.launch(home, weike, "A4");
        ModuleDetialActivity column = Kit.follow(home);
        final RecyclerView list = column.findViewById(R.id.recycle_view);
        Kit.until(() -> list.getChildCount() > 0);
        return list;
    }

    /** A column video opens with its details; for a student who is no member the player is covered by the offer. */
    @Test
    public void aVideoOfTheColumnPlaysAndTheViewIsReported() throws Exception {
        RecyclerView list = column();
        assertEquals("一元一次方程的解法", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // Opening a video reports a view to the server, which is polled until exactly one log
        // exists.
        Kit.until(() -> server.store().videoLogs().size() == 1);
        assertEquals("9501", server.store().videoLogs().get(0).get("videoId").getAsString());

        final WeiKeActivity player = Kit.follow((Activity) list.getContext());
        Kit.until(() -> ((TextView) player.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("一元一次方程的解法", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // With no membership, fm_tips covers the player and offers "立即开通".
        assertEquals(View.VISIBLE, player.findViewById(R.id.fm_tips).getVisibility());
        assertEquals("立即开通", ((TextView) player.findViewById(R.id.tv_confirm)).getText().toString());
    }

    /** Without the weike menu or a membership only the first two items of a column show. */
    @Test
    public void membersSeeTheWholeColumnWithItsTopicsOthersTheFirstTwo() throws Exception {
        // Without a membership the column lists 2 items; after the paid flag is set and column()
        // signs in again, it lists 6.
        assertEquals(2, column().getAdapter().getItemCount());
        server.store().setPaid("20240001", true);
        RecyclerView all = column();
        assertEquals(6, all.getAdapter().getItemCount());

        // Position 5 may fall outside the laid-out rows, so the list is scrolled first and polled
        // until that position has a view holder.
        all.scrollToPosition(5);
        Kit.until(() -> all.findViewHolderForAdapterPosition(5) != null);
        all.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(WebViewActivity.class.getName(), Kit.target(shadowOf((Activity) all.getContext()).getNextStartedActivity()));
    }

    /** A question pool of the column opens that pool's questions. */
    @Test
    public void aPoolOfTheColumnOpensItsQuestions() throws Exception {
        server.store().setPaid("20240001", true);
        RecyclerView all = column();
        // Scrolling and polling for the holder make sure position 2 has a view to click.
        all.scrollToPosition(2);
        Kit.until(() -> all.findViewHolderForAdapterPosition(2) != null);
        all.findViewHolderForAdapterPosition(2).itemView.performClick();
        final QuestionListDetailActivity pool = Kit.follow((Activity) all.getContext());
        final RecyclerView questions = pool.findViewById(R.id.rv_questionList);
        Kit.until(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0);
    }
}
