/*
 * Taps push notifications through JPushInterface.openNotification and checks which screen opens.
 * With a screen open, the fcstudent link's target opens. With an emptied stack, the main screen
 * opens carrying the push body. A notice link ends on the notice page loading the link plus the
 * student id. An empty body opens the renewal page, and bad JSON opens nothing. Registering saves
 * the registration id in Hawk and uses it as the alias.
 */
package com.valdarex.appstudentclient.modules.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.jpush.PushBodyEntity;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.activity.NotificationDetailActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Hawk.init(app).build();
        // Empties the activity stack so each test starts with no screen open. The tests treat an
        // empty stack as a cold start.
        ActivityStack.getInstance().exit(app, false);
    }

    /** The user taps a push notification; the next screen opened is returned. */
    private Intent tap(String extras) {
        JPushInterface.openNotification(app, extras);
        // Lets the posted work run so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushWhileTheAppIsOpenOpensTheScreenItNames() {
        // An open screen on the stack makes the push open its target directly.
        Robolectric.buildActivity(BaseActivity.class).setup();
        Intent opened = tap("{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        assertEquals(ChangePasswordActivity.class.getName(), Kit.target(opened));
    }

    /** The notice page a push opened, and the address it loads. */
    private static String loadedBy(Intent notice) {
        assertEquals(NotificationDetailActivity.class.getName(), Kit.target(notice));
        NotificationDetailActivity page = Robolectric.buildActivity(NotificationDetailActivity.class, notice).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.notification_detail)).getLastLoadedUrl();
    }

    @Test
    public void otherPushesOpenTheHomeTheNoticePageOrTheRenewalPage() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240001");
        // Signing in built a screen, so the stack is emptied again to get back to the cold-start
        // case.
        ActivityStack.getInstance().exit(app, false);
        Intent home = tap("{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        assertEquals(SuperActivity.class.getName(), Kit.target(home));
        // The main screen receives the whole push body as a serializable extra, which keeps the
        // original link.
        assertEquals("fcstudent://module_account/modify_pwd", ((PushBodyEntity) home.getSerializableExtra("PushBodyEntity")).getUrl());

        // a notice push on a cold start: the main screen opens first and hands the notice on
        home = tap("{\"url\":\"https://news.example/2\"}");
        SuperActivity main = Robolectric.buildActivity(SuperActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded address is the push link followed by the signed-in student's id as studentId.
        assertTrue(loadedBy(shadowOf(main).getNextStartedActivity()).startsWith("https://news.example/2?studentId=5001"));

        Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(loadedBy(tap("{\"url\":\"https://news.example/1\"}")).startsWith("https://news.example/1?studentId=5001"));

        // An empty JSON object, with no url, leads to KingPromoteActivity.
        assertEquals(KingPromoteActivity.class.getName(), Kit.target(tap("{}")));
        // Extras that cannot be parsed start no screen, so null is read back.
        assertNull(tap("{not json"));

        JPushInterface.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // After init and one looper pass, the registration id is stored in Hawk under
        // EXTRA_REGISTRATION_ID and is also the alias.
        assertEquals(JPushInterface.getRegistrationID(app), Hawk.get("EXTRA_REGISTRATION_ID"));
        assertEquals(JPushInterface.getRegistrationID(app), JPushInterface.getAlias());
    }
}
