/*
 * Robolectric tests of the forgotten-password flow in ForgetActivity, opened from the login
 * screen. It takes a phone number, an SMS code sent through the stub server, and a new password
 * typed twice. The steps appear in turn inside the same activity, so each is awaited by its field
 * turning up. The server store gives the sent code and, at the end, is used to log in with the new
 * password.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgetActivityTest {

    private static void type(ForgetActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * From the login screen, phone → SMS code → new password; the new password then logs in.
     * A phone bound to no account and a wrong SMS code are refused with the server's message.
     */
    @Test
    public void resetForgottenPassword() throws Exception {
        StubServer server = Kit.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Kit.click(login.findViewById(R.id.tv_disable_login));
        // This phone is bound to no account, yet the code step passes. The refusal comes only when
        // the new password is sent.
        final ForgetActivity unbound = Kit.follow(login);
        Kit.until(() -> unbound.findViewById(R.id.tel_num) != null);
        type(unbound, R.id.tel_num, "13911112222");
        Kit.click(unbound.findViewById(R.id.repose));
        Kit.until(() -> server.store().captchaFor("13911112222") != null);
        type(unbound, R.id.verification_code, server.store().captchaFor("13911112222"));
        Kit.click(unbound.findViewById(R.id.btn_confirm));
        Kit.until(() -> unbound.findViewById(R.id.newPassword) != null);
        type(unbound, R.id.newPassword, "abc12345");
        type(unbound, R.id.newPassword2, "abc12345");
        Kit.click(unbound.findViewById(R.id.btn_confirm));
        Kit.until(() -> "该手机号未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal, so the login screen is used to open a fresh
        // one.
        assertFalse(unbound.isFinishing());

        Kit.click(login.findViewById(R.id.tv_disable_login));
        final ForgetActivity forget = Kit.follow(login);
        Kit.until(() -> forget.findViewById(R.id.tel_num) != null);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.title)).getText().toString());

        type(forget, R.id.tel_num, "13800000001");
        Kit.click(forget.findViewById(R.id.repose));
        Kit.until(() -> server.store().captchaFor("13800000001") != null);
        String code = server.store().captchaFor("13800000001");
        // Types whichever of two fixed codes differs from the real one, so the first try is always
        // wrong.
        type(forget, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        Kit.click(forget.findViewById(R.id.btn_confirm));
        Kit.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.verification_code, code);
        Kit.click(forget.findViewById(R.id.btn_confirm));
        Kit.until(() -> forget.findViewById(R.id.newPassword) != null);

        type(forget, R.id.newPassword, "abc12345");
        type(forget, R.id.newPassword2, "abc12345");
        Kit.click(forget.findViewById(R.id.btn_confirm));
        Kit.until(forget::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After success the screen finishes and returns to login.
        assertEquals(LoginActivity.class.getName(), Kit.target(org.robolectric.Shadows.shadowOf(forget).getNextStartedActivity()));
        // Logs in with the new password for 20240001, the account bound to 13800000001.
        server.store().login("20240001", "abc12345");
    }

    /** The new password must hold two kinds of characters and be typed the same twice; nothing is sent otherwise. */
    @Test
    public void weakOrMismatchedPasswordIsRefused() throws Exception {
        Kit.server();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // switchStep(3) opens the password step directly, with no phone or code.
        forget.switchStep(3);
        Kit.until(() -> forget.findViewById(R.id.newPassword) != null);
        type(forget, R.id.newPassword, "abcdefgh");
        type(forget, R.id.newPassword2, "abcdefgh");
        // Eight letters enable the button. The check on kinds of characters runs only on click.
        assertTrue(forget.findViewById(R.id.btn_confirm).isEnabled());
        Kit.click(forget.findViewById(R.id.btn_confirm));
        assertEquals("密码至少有数字、字母或符号的2种组合", ShadowToast.getTextOfLatestToast());
        // The second entry now differs from the first.
        type(forget, R.id.newPassword2, "abc1234x");
        Kit.click(forget.findViewById(R.id.btn_confirm));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.newPassword2, "abc123");
        // A shorter second entry turns the button off, so nothing can be sent.
        assertFalse(forget.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(forget.isFinishing());
    }
}
