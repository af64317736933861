/*
 * Robolectric tests of where the launcher sends the student and how it gets there. Each test
 * depends on setUp running first: it takes a stub server from Kit and grants the storage and
 * phone-state permissions, so MainActivity passes its permission checks. A saved token leads to
 * the four-tab main screen. A token the server refuses leads to login and clears the stored token.
 * With no login the intro tour opens, and each of its two buttons leads to its own screen. One
 * test refuses storage, sends the student to settings, grants it there and then checks that
 * startup goes on. The shared launch() helper builds MainActivity, advances the main looper past
 * the splash wait and returns the activity it started.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.FirstLoginActivity;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reassigned in setUp before every test, so each test starts from the server Kit hands out.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Kit.server();
        // Granted on the application shadow, so every activity the test builds sees these
        // permissions as held; the storage test revokes them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the launcher, lets the splash wait pass and opens the screen it routes to. */
    static Activity launch() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's main looper is paused, so delayed posts only run when its clock is moved;
        // two seconds covers the splash wait, and without this call no next screen is ever
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The next screen may only be chosen after a server reply, so one idle pass is not enough;
        // the test waits until an intent has been recorded.
        Kit.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The launcher finishes itself when it routes, so a back press cannot return to it.
        assertTrue(main.isFinishing());
        return Kit.follow(main);
    }

    /** Taps a view; waits out the app's double-tap guard first. */
    static void tap(Activity activity, int id) {
        Kit.click(activity.findViewById(id));
    }

    /** A saved token signs the student in and opens the main screen with its four tabs. */
    @Test
    public void savedTokenOpensMainScreen() throws Exception {
        // The token is stored for this account before launch, so routing takes the signed-in path.
        Kit.signIn(server, "20240001");
        SuperActivity home = (SuperActivity) launch();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_title);
        assertEquals(4, tabs.getTabCount());
        // The labels are read from each tab's custom view, so their order must match tab positions
        // 0 to 3.
        String[] names = {"首页", "错题本", "假期作业", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_itemName)).getText().toString());
        }
    }

    /** A token the server no longer knows sends the student to login and clears the saved login. */
    @Test
    public void refusedTokenGoesToLogin() throws Exception {
        Kit.signIn(server, "20240001");
        // The server is reset after sign-in, so it no longer knows the token the app still holds.
        server.reset();
        Activity next = launch();
        assertEquals(LoginActivity.class, next.getClass());
        assertNull(LocalData.getInstance(next).getAccessToken());
    }

    /** Without a login the intro tour opens: three pages with their step dots, then "登录" opens login. */
    @Test
    public void introTourLeadsToLogin() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) launch();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_page_view);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ImageView step = (ImageView) welcome.findViewById(R.id.welcome_step);
        // Position 2 is the third page; the step image is identified by the resource it was
        // created from, not by its pixels.
        assertEquals(R.mipmap.three_point_dot_3, shadowOf(step.getDrawable()).getCreatedFromResId());
        tap(welcome, R.id.tv_login);
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        assertEquals(LoginActivity.class.getName(), Kit.target(shadowOf(welcome).getNextStartedActivity()));
        assertTrue(welcome.isFinishing());
    }

    /** The tour's other button opens the Jike-number binding. */
    @Test
    public void introTourBindsJikeNumber() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome, R.id.login_first);
        assertEquals(FirstLoginActivity.class.getName(), Kit.target(shadowOf(welcome).getNextStartedActivity()));
    }

    /** Storage refused, then granted on the settings screen the app sends to: back from there, the app goes on. */
    @Test
    public void storageGrantedInSettingsEntersApp() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents started during setup, so the next one read is the settings intent
        // from the dialog.
        shadowOf(main).clearNextStartedActivities();
        // Delivers a refusal of both storage permissions straight to the activity's callback,
        // skipping the system dialog.
        main.onRequestPermissionsResult(110, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the settings intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The permissions are granted before the result comes back, so the activity's recheck on
        // return finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // RESULT_CANCELED is what a back press from settings returns; the app must go on even
        // though nothing was returned.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // As in launch(), the looper clock is moved past the splash wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Kit.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), Kit.target(shadowOf(main).getNextStartedActivity()));
    }
}
