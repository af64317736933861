/*
 * Robolectric tests of activating an account from its number. FirstLoginActivity checks the
 * number, and the agreement must be ticked. The info check, password and SMS captcha then lead to
 * the home screen. Each step is reached with Kit.follow from the screen before, and server answers
 * are awaited with Kit.until. The server store supplies the sent code and is read afterwards to
 * check what was saved.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FirstLoginActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The agreement page, loaded, with its confirm button. */
    private static UserAgreementActivity agreement(Activity from) throws Exception {
        UserAgreementActivity page = Kit.follow(from);
        WebView web = (WebView) page.findViewById(R.id.user_agrment_webview);
        // Robolectric's WebView does not load pages, so the finished callback is called by hand
        // with the last URL requested.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /** Jike number → agreement → check info → password → SMS captcha (a wrong one refused with the server's message) → home, with the account activated. */
    @Test
    public void activateNewAccount() throws Exception {
        final StubServer server = Kit.server();
        final FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        type(first, R.id.et_jike_num, "20240002");
        Kit.click(first.findViewById(R.id.next));
        // The number screen finishes once the server accepts the number and the agreement opens.
        Kit.until(first::isFinishing);

        UserAgreementActivity agreement = agreement(first);
        ((CheckBox) agreement.findViewById(R.id.user_checkbox)).setChecked(true);
        Kit.click(agreement.findViewById(R.id.user_agrement_config));
        Activity check = Kit.follow(agreement);
        Kit.click(check.findViewById(R.id.btn_self));
        Activity active = Kit.follow(check);
        type(active, R.id.jike_password, "abc12345");
        type(active, R.id.repeat_jike_password, "abc12345");
        Kit.click(active.findViewById(R.id.confirm));
        final Activity captcha = Kit.follow(active);

        type(captcha, R.id.tel_num, "13922223333");
        Kit.click(captcha.findViewById(R.id.repose));
        Kit.until(() -> server.store().captchaFor("13922223333") != null);
        String code = server.store().captchaFor("13922223333");
        // Types whichever of two fixed codes differs from the real one, so this code is always
        // wrong.
        type(captcha, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        Kit.click(captcha.findViewById(R.id.btn_confirm));
        Kit.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the captcha screen open for a second try.
        assertFalse(captcha.isFinishing());
        type(captcha, R.id.verification_code, code);
        Kit.click(captcha.findViewById(R.id.btn_confirm));
        Kit.until(captcha::isFinishing);
        assertEquals("com.valdarex.appstudentclient.modules.main.activity.SuperActivity",
                Kit.target(shadowOf(captcha).getNextStartedActivity()));
        // The phone is saved on the server record, and the user info is saved locally.
        assertEquals("13922223333", server.store().student("20240002").get("phone").getAsString());
        assertEquals("王芳", LocalData.getInstance(captcha).getUserInfo().getRealName());
        // Logs in on the store with the password chosen above.
        server.store().login("20240002", "abc12345");
    }

    /** A number that already has a phone is sent to login; the agreement must be ticked to go on. */
    @Test
    public void boundNumberAndUntickedAgreementStop() throws Exception {
        Kit.server();
        final FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        type(first, R.id.et_jike_num, "20240001");
        Kit.click(first.findViewById(R.id.next));
        // String.valueOf turns a missing toast into "null", so the check fails quietly until the
        // toast shows. Number 20240001 already has a phone bound.
        Kit.until(() -> "该极课号已被绑定过，请直接登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(first.isFinishing());

        type(first, R.id.et_jike_num, "20240002");
        Kit.click(first.findViewById(R.id.next));
        Kit.until(first::isFinishing);
        UserAgreementActivity agreement = agreement(first);
        Kit.click(agreement.findViewById(R.id.user_agrement_config));
        // Without the tick, confirm shows an alert and starts nothing.
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }
}
