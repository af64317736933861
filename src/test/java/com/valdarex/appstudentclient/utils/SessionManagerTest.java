/*
 * Checks SessionManager's persistence under Robolectric. One test logs in against a local stub
 * server and saves a time offset and the last account. It then imitates a process restart by
 * clearing LocalData's singleton and verifies what survives and what logout clears. The other test
 * checks that a page bundle set before a screen opens is then readable from LocalData and no
 * longer returned by the session.
 */
package com.valdarex.appstudentclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionManagerTest {

    /** A new process starts with no session object in memory; only the saved values remain. */
    private static SessionManager restart(Context context) throws Exception {
        // Clearing the private static field by reflection means the next LocalData access builds a
        // fresh instance from what was saved; renaming that field breaks this helper.
        Field instance = LocalData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SessionManager.getInstance(context);
    }

    @Test
    public void savedSessionSurvivesRestartAndLogoutClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // NetService is initialised with the application context before setAccessToken sends its
        // user-info request.
        NetService.init(context);
        // The stub server is started and reset, so the account's user data matches the values
        // asserted below.
        String token = StubServer.start().reset().pointApp().tokenFor("20240001");
        SessionManager session = SessionManager.getInstance(context);
        final UserInfoBean[] loaded = new UserInfoBean[1];
        session.setAccessToken(context, token, new HttpCallBack<UserInfoBean>() {
            @Override
            public void requestSuccess(UserInfoBean user) {
                loaded[0] = user;
            }
        });
        // The user info is delivered through the main looper, so the loop idles it until the
        // callback fires or ten seconds pass; on timeout loaded stays null and the later asserts
        // fail.
        for (long end = System.currentTimeMillis() + 10000; loaded[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        session.setTimeOffset(500);
        session.saveLastUser("20240001");

        // From here on, each value must come from saved storage, not from the objects used above.
        SessionManager after = restart(context);
        assertEquals(token, LocalData.getInstance(context).getAccessToken());
        assertEquals("李明", after.getStudent().getRealName());
        assertEquals(1001, after.getUserInfo().getId());
        assertEquals(500, after.getTimeOffset());
        // The key puts the saved user id in front of the name, 1001 here, so values kept per user
        // stay apart.
        assertEquals("1001_finished", after.buildUserKey("finished"));

        Bundle back = new Bundle();
        back.putString("front_page", "A7");
        after.logout(back);
        // Logout drops the token and the stored user, but the time offset and the last login
        // account still survive a further restart.
        assertNull(after.getAccessToken());
        assertNull(restart(context).getUserInfo());
        assertEquals(500, SessionManager.getInstance(context).getTimeOffset());
        assertEquals("20240001", SessionManager.getInstance(context).getLoginAccount());
    }

    @Test
    public void pageBundleIsHandedToTheNextScreenOnce() {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putInt("subjectBaseId", 3);
        session.setPageBundle(bundle);
        // Opening a BaseActivity is what moves the pending bundle out of the session.
        Robolectric.buildActivity(BaseActivity.class).setup(); // the next screen opens
        assertEquals(3, LocalData.getInstance(RuntimeEnvironment.getApplication()).getBundle().getInt("subjectBaseId"));
        assertNull(session.getBundle());
    }
}
