package com.valdarex.appstudentclient.modules.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.modules.account.controllers.CommonController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.okhttp.OkhttpExecutor;
import com.valdarex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helpers of the account, me and common screens: the server stand-in, waiting for answers,
 * following the screen a screen opens, and a saved login.
 */
public final class Kit {
    /**
     * A condition that Kit.until polls between looper runs.
     */
    public interface Check {
        boolean ok();
    }

    private Kit() {
    }

    /** The server stand-in, back at its data file, with the app's hosts pointed at it. */
    public static StubServer server() {
        // The session (LocalData) starts over when asked with another Application's context, dropping
        // what a screen hands on in it. Tests share one sandbox, so an earlier test's Application
        // must not ask: let the calls it left running answer now, and point the page log singleton,
        // which keeps the first context it was given, at this test's Application.
        final OkHttpClient before = client;
        // The executor's OkHttp client is private, so it is read by reflection to watch its
        // dispatcher.
        try {
            Field f = OkhttpExecutor.class.getDeclaredField("mClient");
            f.setAccessible(true);
            client = (OkHttpClient) f.get(NetService.getExecutor());
            // Idling can start new calls from callbacks, so both clients are checked again after
            // the idle.
            until(() -> quiet(before) && quiet(client) && idle() && quiet(before) && quiet(client));
            f = LogSystemUtils.class.getDeclaredField("context");
            f.setAccessible(true);
            // Sets the singleton's stored context to this test's Application in place of the first
            // one it kept.
            f.set(LogSystemUtils.getInstance(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Starts the stub server, resets its data and points the app's hosts at it.
        return StubServer.start().reset().pointApp();
    }

    /**
     * Static, so the next test's server() can wait on the calls this test left running.
     */
    private static OkHttpClient client;

    private static boolean quiet(OkHttpClient c) {
        // A null client, before the first capture, counts as quiet.
        return c == null || c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() == 0;
    }

    /**
     * Returns true so it can sit inside the && chain in server().
     */
    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Runs the main looper until the check holds; HTTP answers come back on other threads. */
    public static void until(Check check) {
        // A 15-second wall-clock limit; a check that never holds fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives other threads time to answer before the looper runs again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a student in on the older screens (the old session keeps the student and its token). */
    public static Student oldStudent(StubServer server, String account, long id) {
        // Sets up the app context before the older session is given the student.
        AppContext.getInstance(RuntimeEnvironment.getApplication());
        Student student = new Student();
        student.setId(id);
        student.setAccessToken(server.tokenFor(account));
        // The older session class, not the utils LocalData that signIn uses.
        com.valdarex.appstudentclient.common.LocalData.setStudent(student);
        return student;
    }

    /** A tap after a pause: screens drop a second tap within half a second (Utils.isFastDoubleClick). */
    public static void click(View view) {
        // Runs what is pending and moves the looper clock one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // the screens' double-tap guard reads the wall clock: forget the last tap, as a real pause would
            Field last = com.valdarex.baselibrary2.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so it is set with a null receiver.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The screen class an intent names, by component or through the manifest's scheme filters. */
    public static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Null when nothing in the manifest takes the intent.
        return info == null ? null : info.activityInfo.name;
    }

    /** Opens the next screen the given one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unchecked: the caller's T must match the class the intent names.
        Class<T> c = (Class<T>) Class.forName(target(intent));
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A call to the server stand-in as the account (to set up what an earlier screen would have made). */
    public static int call(StubServer server, String account, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        // The same bearer token the app would send for the account.
        c.setRequestProperty("Authorization", "Bearer " + server.tokenFor(account));
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // Written as UTF-8, since the bodies carry Chinese names.
                out.write(json.getBytes("UTF-8"));
            }
        }
        // The request only goes out here; the body of the answer is not read.
        return c.getResponseCode();
    }

    /** Logs the account in as the app does after a login: token, user info, member info saved. */
    public static void signIn(StubServer server, String account) {
        // A bare BaseActivity is enough as the context for the login calls.
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TokenBean token = new com.google.gson.Gson().fromJson("{\"accessToken\":\"" + server.tokenFor(account) + "\"}", TokenBean.class);
        final AtomicBoolean done = new AtomicBoolean();
        LocalData.getInstance(activity).setAccessToken(activity, token, new HttpCallBack() {
            @Override
            public void requestSuccess(Object data) {
                // Member info is asked for only once the token has been saved.
                CommonController.requestGetMemberInfo(activity, null, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object o) {
                        done.set(true);
                    }
                });
            }
        });
        // If either answer never comes, this times out after 15 seconds.
        until(done::get);
    }
}
