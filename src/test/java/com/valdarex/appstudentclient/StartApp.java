/*
 * Drives the app end to end under Robolectric on a fixed 360x640dp xhdpi screen with native
 * graphics. After the server starts and the launcher is built, each next screen is taken with
 * Kit.follow from the activity that started it. Every screen passes through show, which settles
 * the main looper, prints the visible text and writes a numbered PNG. The count field is the only
 * state and sets the order of the files. The main screen's tabs are switched one by one, and each
 * is shown only after loaded finds its lists filled.
 */
package com.valdarex.appstudentclient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.MainActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (README "Start"), not a test suite: starts the server stand-in, launches the
 * launcher and follows the screens it opens (intro, login as student 20240001, the four tabs of the
 * main screen), printing each screen's text and saving it as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int count;

    @Test
    public void start() throws Exception {
        Kit.server();
        // Granted before the first activity is built, so the app already holds these permissions
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(splash, "MainActivity");
        // Advances the main looper's clock by two seconds. Anything the launcher posted with a
        // delay then runs, and its next activity is started before Kit.follow looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity welcome = Kit.follow(splash);
        show(welcome, "WelcomeActivity");

        welcome.findViewById(R.id.tv_login).performClick();
        Activity login = Kit.follow(welcome);
        ((EditText) login.findViewById(R.id.username_et)).setText("20240001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        show(login, "LoginActivity");
        Kit.click(login.findViewById(R.id.login));
        // The login answer arrives asynchronously, so the test waits for it. peek leaves the
        // started intent in place for Kit.follow to take.
        Kit.until(() -> shadowOf(login).peekNextStartedActivity() != null);

        final SuperActivity home = Kit.follow(login);
        // These labels only name the output files. Their order must match the indices of
        // home.fragments and of the pager pages.
        final String[] tabs = {"首页", "错题本", "假期作业", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            // Turning off smooth scrolling makes the page current at once.
            home.mVpContent.setCurrentItem(i, false);
            final View page = ((android.support.v4.app.Fragment) home.fragments.get(i)).getView();
            Kit.until(() -> loaded(page));
            show(home, "SuperActivity-" + tabs[i]);
        }
    }

    /** A tab has loaded once its lists show items (or it has no list). */
    private static boolean loaded(View view) {
        // The RecyclerView check comes before the ViewGroup branch, so its item views are never
        // walked. It counts as loaded only with an adapter holding at least one item.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        // Leaves and empty groups count as loaded, so a page with no list passes at once. A single
        // empty list anywhere blocks the whole page.
        return true;
    }

    private void show(Activity activity, String name) throws Exception {
        // Half a second of looper time lets pending layout and posted work finish, so the decor
        // view has a size before the bitmap is made. createBitmap rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(decor, text);
        System.out.println("== " + name + ":" + text);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // count is increased first, so the first file is 01-MainActivity.png. PNG is lossless and
        // ignores the quality value.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++count, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // Views that are hidden or wholly off screen add no text, such as pager pages not on
        // display.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
