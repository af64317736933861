package com.valdarex.appstudentclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.valdarex.appstudentclient.beans.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionManagerTest {

    /** A new process starts with no session object in memory; only the saved values remain. */
    private static SessionManager restart(Context context) throws Exception {
        Field instance = LocalData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SessionManager.getInstance(context);
    }

    @Test
    public void savedSessionSurvivesRestartAndLogoutClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        session.putString("access_token", "t-1");
        UserInfoBean user = new UserInfoBean();
        user.setId(7);
        user.setRealName("张三");
        session.saveUserInfo(user);
        session.setTimeOffset(500);
        session.saveLastUser("jk001");

        SessionManager after = restart(context);
        assertEquals("t-1", LocalData.getInstance(context).getAccessToken());
        assertEquals("张三", after.getStudent().getRealName());
        assertEquals(7, after.getUserInfo().getId());
        assertEquals(500, after.getTimeOffset());
        assertEquals("7_finished", after.buildUserKey("finished"));

        Bundle back = new Bundle();
        back.putString("front_page", "A7");
        after.logout(back);
        assertNull(after.getAccessToken());
        assertNull(restart(context).getUserInfo());
        assertEquals(500, SessionManager.getInstance(context).getTimeOffset());
        assertEquals("jk001", SessionManager.getInstance(context).getLoginAccount());
    }

    @Test
    public void pageBundleIsHandedToTheNextScreenOnce() {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putInt("subjectBaseId", 3);
        session.setPageBundle(bundle);
        assertEquals(3, LocalData.getInstance(RuntimeEnvironment.getApplication()).getBundle().getInt("subjectBaseId"));
        assertNull(session.getBundle());
    }
}
