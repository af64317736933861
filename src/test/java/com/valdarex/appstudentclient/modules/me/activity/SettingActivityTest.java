/*
 * Checks two switches on the settings screen against a StubServer session. The push switch is
 * driven through the confirmation prompt and then back, and each state is checked by sending a
 * push that would open the change-password screen. Logging out must clear the stored access token,
 * and a later start of the main screen must hand off to the welcome screen. The floating-layer
 * switch must keep its state in a second settings instance.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.modules.main.activity.MainActivity;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {

    /**
     * Push turns off after the prompt and a push then opens nothing; turned on again, a push
     * opens its screen; logging out clears the session, and the next start does not reach home.
     */
    @Test
    public void pushSwitchThenLogout() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        ImageView push = (ImageView) setting.findViewById(R.id.iv_pull_switch);
        // The switch drawable's level stands for the state: 1 is on and 0 is off.
        assertEquals(1, push.getDrawable().getLevel());
        Kit.click(setting.findViewById(R.id.rl_push));
        // Turning push off asks first, so the positive button (button1) must be pressed before the
        // change takes effect.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOn(android.R.id.button1);
        // Idling the main looper runs the work the dialog posted before the switch is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The pause and resume cycle comes before the level check, so the level is read only after
        // the screen has been through onResume.
        controller.pause().resume();
        assertEquals(0, push.getDrawable().getLevel());
        JPushInterface.openNotification(setting, "{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // With push off, opening the notification must start no activity at all.
        assertNull(shadowOf(setting).getNextStartedActivity());

        // Turning push back on goes through no prompt, so no dialog button is clicked here.
        Kit.click(setting.findViewById(R.id.rl_push));
        controller.pause().resume();
        assertEquals(1, push.getDrawable().getLevel());
        JPushInterface.openNotification(setting, "{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangePasswordActivity.class.getName(), Kit.target(shadowOf(setting).getNextStartedActivity()));

        Kit.click(setting.findViewById(R.id.tv_loginOut));
        // Logging out finishes the screen, so the test waits for that before it reads the intent
        // that was started.
        Kit.until(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), Kit.target(shadowOf(setting).getNextStartedActivity()));
        // A null token shows that the session was cleared, not just that the screen changed.
        assertNull(LocalData.getInstance(setting).getAccessToken());

        // The three permissions are granted before the main screen starts, so its start-up runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling for three seconds of looper time lets tasks posted with a delay inside that
        // window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Kit.until(main::isFinishing);
        // The welcome screen is named as a string, not as a class literal.
        assertEquals("com.valdarex.appstudentclient.modules.main.activity.WelcomeActivity",
                Kit.target(shadowOf(main).getNextStartedActivity()));
    }

    /** The floating-layer switch turned on with the overlay allowed is still on when the settings open again. */
    @Test
    public void layerSwitchStaysOn() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        // Overlay drawing is allowed first; the switch is only expected to stay on while this
        // holds.
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Kit.click(setting.findViewById(R.id.rl_layer_switch));
        // A fresh SettingActivity is built, so the level it shows comes from stored state and not
        // from the first instance's views.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(1, ((ImageView) again.findViewById(R.id.iv_layer_switch)).getDrawable().getLevel());
    }
}
