package com.valdarex.appstudentclient.modules.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.model.jpush.PushBodyEntity;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.account.activity.KingPromoteActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.activity.NotificationDetailActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Hawk.init(app).build();
        ActivityStack.getInstance().exit(app, false);
    }

    /** The user taps a push notification; the next screen opened is returned. */
    private Intent tap(String extras) {
        JPushInterface.openNotification(app, extras);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushWhileTheAppIsOpenOpensTheScreenItNames() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        Intent opened = tap("{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        assertEquals(ChangePasswordActivity.class.getName(), Kit.target(opened));
    }

    @Test
    public void otherPushesOpenTheHomeTheNoticePageOrTheRenewalPage() {
        Intent home = tap("{\"url\":\"fcstudent://module_account/modify_pwd\"}");
        assertEquals(SuperActivity.class.getName(), Kit.target(home));
        assertEquals("fcstudent://module_account/modify_pwd", ((PushBodyEntity) home.getSerializableExtra("PushBodyEntity")).getUrl());

        Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(NotificationDetailActivity.class.getName(), Kit.target(tap("{\"url\":\"https://news.example/1\"}")));
        Bundle notice = SessionManager.getInstance(app).getBundle();
        assertEquals("https://news.example/1", ((Advertisement) notice.getSerializable("notification")).getAdHref());

        assertEquals(KingPromoteActivity.class.getName(), Kit.target(tap("{}")));
        assertNull(tap("{not json"));

        JPushInterface.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JPushInterface.getRegistrationID(app), Hawk.get("EXTRA_REGISTRATION_ID"));
        assertEquals(JPushInterface.getRegistrationID(app), JPushInterface.getAlias());
    }
}
