/*
 * Drives the QQ sending screen for a downloaded wrong-question PDF against the stub server. With
 * no QQ package installed, a tap leaves student 20240001's subject 1 print cart at two questions.
 * Once a package named like QQ is installed, a tap empties that cart and the local subject count
 * and starts the guide screen. On the guide, the checkbox and button save a preference and close
 * it.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sending the downloaded wrong questions by QQ: the subject's cart is emptied, then the guide is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UseQQSendQuestionsActivityTest {

    @Test
    public void sendingByQQEmptiesTheCartAndTheGuideIsDismissedForGood() throws Exception {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240001", 5001);
        // Two question ids go in the server-side print cart, so emptying shows as a drop from 2 to
        // 0.
        server.store().printCart("20240001", 1).addAll(Arrays.asList(90001L, 90003L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseQQSendQuestionsActivity.class)
                .putExtra("url", server.url() + "/h5/download/20240001/1.pdf").putExtra("subject", LocalData.getBaseSubjectById(1));
        UseQQSendQuestionsActivity send = Robolectric.buildActivity(UseQQSendQuestionsActivity.class, intent).setup().get();
        Kit.click(send.findViewById(R.id.sendByQQ)); // no QQ on the phone: nothing is sent or emptied
        assertEquals("未检查到手机qq，该功能无法使用", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().printCart("20240001", 1).size());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Robolectric's package manager now reports the QQ package as installed, which gets the
        // second tap past the check that turned the first one away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Kit.click(send.findViewById(R.id.sendByQQ));
        // Runs the main looper until the screen has started another one. The cart assertions below
        // rely on the sending having finished by then.
        Kit.until(() -> shadowOf(send).peekNextStartedActivity() != null);
        assertTrue(server.store().printCart("20240001", 1).isEmpty());
        assertEquals(0, LocalData.getBaseSubjectById(1).getQuestionCount());

        UseQQSendQuestionsGuideActivity guide = Kit.follow(send);
        ((CheckBox) guide.findViewById(R.id.checkBox)).setChecked(true);
        Kit.click(guide.findViewById(R.id.iKnow));
        assertTrue(guide.isFinishing());
        // With the box checked, the tap stores true under this key; the false default would come
        // back if nothing had been saved.
        assertTrue(PreferenceUtils.getBoolean(guide, "use_qq_guide_i_know", false));
    }
}
