/*
 * Robolectric tests of LoginActivity against the stub server. They cover password login with a
 * wrong password and a captcha, the rule that keeps the button off, and QQ login. setUp gives each
 * test a new server and a freshly set-up activity, and type fills both fields. Success shows as
 * the activity finishing, with SuperActivity as its next start and the user saved in LocalData.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.netease.nis.captcha.Captcha;
import com.tencent.tauth.Tencent;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = Kit.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(String account, String password) {
        ((EditText) activity.findViewById(R.id.username_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
    }

    /** A wrong password shows the server's message; the next try goes through the captcha to the home screen. */
    @Test
    public void passwordLoginGoesThroughCaptchaToHome() throws Exception {
        type("20240001", "000000");
        Kit.click(activity.findViewById(R.id.login));
        Kit.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused login stores no access token.
        assertNull(LocalData.getInstance(activity).getAccessToken());

        // The next captcha check is set to fail, so the right password is still refused and no
        // token is kept.
        Captcha.setNextOutcome(Captcha.OUTCOME_FAIL);
        type("20240001", "123456");
        Kit.click(activity.findViewById(R.id.login));
        Kit.until(() -> "验证失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(LocalData.getInstance(activity).getAccessToken());

        // With the same fields clicked again, the captcha passes and login reaches home.
        Kit.click(activity.findViewById(R.id.login));
        Kit.until(activity::isFinishing);
        assertEquals("com.valdarex.appstudentclient.modules.main.activity.SuperActivity",
                Kit.target(shadowOf(activity).getNextStartedActivity()));
        assertEquals("李明", LocalData.getInstance(activity).getUserInfo().getRealName());
        assertEquals("20240001", LocalData.getInstance(activity).getLoginAccount());
    }

    /** The login button stays off while a field is empty or only spaces. */
    @Test
    public void emptyFieldKeepsLoginOff() {
        Button login = (Button) activity.findViewById(R.id.login);
        type("20240001", "");
        assertFalse(login.isEnabled());
        type("20240001", "   ");
        assertFalse(login.isEnabled());
        // A blank account also keeps the button off.
        type(" ", "123456");
        assertFalse(login.isEnabled());
        type("20240001", "123456");
        assertTrue(login.isEnabled());
    }

    /** An unknown QQ account opens the bind-failed screen; once bound, QQ login reaches home. */
    @Test
    public void qqLoginOpensBindFailedThenHome() throws Exception {
        // no QQ session left from another test: each tap then signs in anew
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication());
        tencent.logout(activity);
        Kit.click(activity.findViewById(R.id.qq_login));
        Kit.until(activity::isFinishing);
        Intent failed = shadowOf(activity).getNextStartedActivity();
        // The unknown open id leads to the bind-failed screen.
        assertEquals(BindQQFailActivity.class.getName(), Kit.target(failed));

        // Binding this open id to 20240002 on the server makes the next QQ login resolve to that
        // student.
        server.store().student("20240002").addProperty("openIdQQ", tencent.getOpenId());
        tencent.logout(activity);
        // The first activity has finished, so a new one is built.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Kit.click(activity.findViewById(R.id.qq_login));
        Kit.until(activity::isFinishing);
        assertEquals("com.valdarex.appstudentclient.modules.main.activity.SuperActivity",
                Kit.target(shadowOf(activity).getNextStartedActivity()));
        assertEquals("王芳", LocalData.getInstance(activity).getUserInfo().getRealName());
    }
}
