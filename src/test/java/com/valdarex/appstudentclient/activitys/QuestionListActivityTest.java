package com.valdarex.appstudentclient.activitys;

import android.content.Intent;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older wrong-question list: an exam's wrong questions load, and all of them go into the dark room. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionListActivityTest {

    @Test
    public void allWrongQuestionsGoIntoTheDarkRoom() throws Exception {
        StubServer server = Kit.server();
        AppContext.getInstance(RuntimeEnvironment.getApplication());
        Student student = new Student();
        student.setId(5001);
        student.setAccessToken(server.tokenFor("20240001"));
        LocalData.setStudent(student);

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
}
