/*
 * Robolectric tests of re-binding the account's phone, run against a StubServer. setUp signs in
 * account 20240001 and builds ReBindPhoneActivity, and type fills one EditText by id. The tests
 * then click the send-code button and the confirm button and check the server store, the latest
 * toast and the helper's cached student. The SMS code is read back from the store with captchaFor,
 * so the send step has to reach the server before the code field can be filled.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReBindPhoneActivityTest {
    private StubServer server;
    private ReBindPhoneActivity activity;

    @Before
    public void setUp() {
        server = Kit.server();
        Kit.signIn(server, "20240001");
        activity = Robolectric.buildActivity(ReBindPhoneActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The old phone, a new phone and its SMS code re-bind the account's phone. */
    @Test
    public void rebindPhone() {
        type(R.id.old_tel_num, "13800000001");
        type(R.id.new_tel_num, "13900000009");
        Kit.click(activity.findViewById(R.id.repose));
        // The code exists only after the send request has reached the server; captchaFor gives
        // null before that, so the wait must come before it is read.
        Kit.until(() -> server.store().captchaFor("13900000009") != null);
        type(R.id.verification_code, server.store().captchaFor("13900000009"));
        Kit.click(activity.findViewById(R.id.btn_confirm));
        // The server record of account 20240001 has to hold the new phone before the toast and the
        // cached student are checked.
        Kit.until(() -> "13900000009".equals(server.store().student("20240001").get("phone").getAsString()));
        Kit.until(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The activity's own cached student must show the new phone as well, not only the server
        // record.
        assertEquals("13900000009", activity.getHelper().getStudent().getPhone());
    }

    /** A wrong old phone stops before any SMS is sent. */
    @Test
    public void wrongOldPhoneSendsNoCode() {
        type(R.id.old_tel_num, "13800000002");
        type(R.id.new_tel_num, "13900000009");
        Kit.click(activity.findViewById(R.id.repose));
        // This assertion comes straight after the click with no wait, so the click itself raises
        // the mismatch toast before anything asynchronous runs.
        assertEquals("原手机号输入有误", ShadowToast.getTextOfLatestToast());
        Kit.until(() -> true);
        assertNull(server.store().captchaFor("13900000009"));
    }
}
