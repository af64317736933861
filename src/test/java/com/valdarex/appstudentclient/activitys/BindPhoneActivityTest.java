package com.valdarex.appstudentclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Binding a phone on the older screens: the code the server sends is typed in and the phone is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindPhoneActivityTest {

    @Test
    public void phoneIsBoundWithTheSmsCode() throws Exception {
        StubServer server = Kit.server();
        AppContext.getInstance(RuntimeEnvironment.getApplication());
        Student student = new Student();
        student.setId(5002);
        student.setAccessToken(server.tokenFor("20240002"));
        LocalData.setStudent(student);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bindPhoneFlag", "1");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.tel_num)).setText("13900000002");
        Thread.sleep(600); // past the app's double-tap guard
        bind.findViewById(R.id.btn_verification_code).performClick();
        Kit.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        VerificationCodeActivity verify = Kit.follow(bind);

        ((EditText) verify.findViewById(R.id.verification_code)).setText(server.store().captchaFor("13900000002"));
        Thread.sleep(600);
        verify.findViewById(R.id.btn_confirm).performClick();
        Kit.until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(SuperActivity.class.getName(), Kit.target(shadowOf(verify).getNextStartedActivity()));
        assertEquals("13900000002", server.store().student("20240002").get("phone").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
