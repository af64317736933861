/*
 * Robolectric tests that drive the older binding screens against a stub server. The phone test
 * enters a number, asks for a code, reads that code from the server's store instead of from an
 * SMS, and checks that confirming leads to SuperActivity and saves the phone on the student. The
 * QQ test first enters a number the store already ties to a QQ account and expects a refusal toast
 * and no new screen. It then enters a free number and expects CheckInfoActivity for it, with the
 * QQ open id kept in LocalData.
 */
package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.CheckInfoActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Binding on the older screens: a phone with the code the server sends, and a Jike number to a QQ sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindPhoneActivityTest {

    @Test
    public void phoneIsBoundWithTheSmsCode() throws Exception {
        StubServer server = Kit.server();
        Kit.oldStudent(server, "20240002", 5002);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bindPhoneFlag", "1");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.tel_num)).setText("13900000002");
        Thread.sleep(600); // past the app's double-tap guard
        bind.findViewById(R.id.btn_verification_code).performClick();
        // The code request is answered asynchronously, so the test polls until the activity has
        // started its next screen before following it.
        Kit.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        VerificationCodeActivity verify = Kit.follow(bind);

        ((EditText) verify.findViewById(R.id.verification_code)).setText(server.store().captchaFor("13900000002"));
        Thread.sleep(600);
        verify.findViewById(R.id.btn_confirm).performClick();
        Kit.until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(SuperActivity.class.getName(), Kit.target(shadowOf(verify).getNextStartedActivity()));
        assertEquals("13900000002", server.store().student("20240002").get("phone").getAsString());
        // Runs any tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqSignInFindsTheJikeNumberAndShowsItsStudentForChecking() throws Exception {
        Kit.server();
        AppContext.getInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class)
                .putExtra("bindFlag", 1).putExtra("openIdQQ", "QQ-OPENID-0009");
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.jike_num)).setText("20240001"); // already bound to a QQ
        Kit.click(bind.findViewById(R.id.next_step));
        // The toast says this Jike number is already bound to a QQ; waiting for it confirms the
        // server's refusal reached the screen, and the next assert shows that no screen was
        // opened.
        Kit.until(() -> "该极课号已经绑定过QQ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).peekNextStartedActivity());
        ((EditText) bind.findViewById(R.id.jike_num)).setText("20240002");
        Kit.click(bind.findViewById(R.id.next_step));
        Kit.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        CheckInfoActivity check = Kit.follow(bind);
        assertEquals("20240002", ((TextView) check.findViewById(R.id.jike_num)).getText().toString());
        // The QQ open id from the intent ends up on the locally stored student, not only on the
        // screen.
        assertEquals("QQ-OPENID-0009", LocalData.getStudent().getOpenIdQQ());
    }
}
