/*
 * Robolectric tests of the older wrong-question screens against a stub server, acting as student
 * 20240001. The first test opens an exam's list, selects all remaining wrong questions and sends
 * them to the dark room, then checks the store and the success toast. The second seeds two
 * questions into the dark room through a direct server call, restores the first one listed, and
 * checks that both the store and the screen drop it.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older wrong-question list: an exam's wrong questions go into the dark room, and the dark room gives one back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionListActivityTest {

    @Test
    public void allWrongQuestionsGoIntoTheDarkRoom() throws Exception {
        StubServer server = signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class)
                .putExtra("titleName", "数学期中考试").putExtra("examIds", "7001").putExtra("subjectBaseId", 1L)
                .putExtra("allQuestionNum", 2).putExtra("examQuestionIdsStr", "90001,90002");
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        Kit.until(() -> list.questions != null && list.questions.size() == 1); // 90001 was answered right
        for (int i = 0; i < 3; i++) { // 多选, 全选, then 押入小黑屋; past the app's double-tap guard each time
            Thread.sleep(600);
            list.findViewById(i < 2 ? R.id.listModeChange : R.id.joinBlackHouse).performClick();
        }
        Kit.until(() -> server.store().inDarkRoom("20240001", 90002));
        Kit.until(() -> "加入小黑屋成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void darkRoomGivesAQuestionBack() throws Exception {
        StubServer server = signIn();
        // Posting questions 90002 and 90003 straight to the server fills the dark room, so the
        // screen opens with the two questions the next wait expects.
        Kit.call(server, "20240001", "POST", "/data/addErrorQuestionToNoteBook", "{\"examQuestionIdsStr\":\"90002,90003\",\"noteBookIdsStr\":\"0\",\"status\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionListLittleBlackHouseActivity.class)
                .putExtra("titleName", "数学小黑屋").putExtra("subjectBaseId", 1L);
        QuestionListLittleBlackHouseActivity room = Robolectric.buildActivity(QuestionListLittleBlackHouseActivity.class, intent).setup().get();
        Kit.until(() -> room.mFragment.questions != null && room.mFragment.questions.size() == 2);
        // 共2题 is the count label for two questions.
        assertEquals("共2题", ((TextView) room.findViewById(R.id.questionCount)).getText().toString());

        Kit.click(room.findViewById(R.id.listModeChange)); // 编辑
        ListView list = room.mFragment.questionListView;
        // Rows exist only once the ListView has laid out its children, so the test waits for them
        // before clicking the first one.
        Kit.until(() -> list.getChildCount() > 0);
        // The id is read before the restore because the list shrinks afterwards.
        long first = room.mFragment.questions.get(0).getQuestionId();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Kit.click(room.findViewById(R.id.resumeQuestions)); // 恢复至错题本
        // The wait passes only when the server has removed the question and the fragment's list
        // has shrunk from 2 to 1.
        Kit.until(() -> !server.store().inDarkRoom("20240001", first) && room.mFragment.questions.size() == 1);
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the stub server and sets up student 20240001, whose dark room both tests check.
     */
    private static StubServer signIn() {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240001", 5001);
        return server;
    }
}
