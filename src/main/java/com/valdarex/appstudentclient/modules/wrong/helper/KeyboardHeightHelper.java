package com.valdarex.appstudentclient.modules.wrong.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's window for the soft keyboard: the part of the window hidden below the
 * visible frame is the keyboard height; the listener hears each change between shown and hidden.
 */
public class KeyboardHeightHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int hiddenHeight);
    }

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // lastHeight starts at 0, so the first layout reports "shown" only if the keyboard is
            // already up.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                // Less than a fifth of the window is taken to be the navigation bar, not a keyboard.
                boolean shown = height > root.getHeight() / 5;
                // The hide callback gets lastHeight, the keyboard height before it closed. The
                // layout listener is never removed.
                boolean wasShown = lastHeight > root.getHeight() / 5;
                if (shown && !wasShown) {
                    listener.onKeyboardShow(height);
                } else if (!shown && wasShown) {
                    listener.onKeyboardHide(lastHeight);
                }
                lastHeight = height;
            }
        });
    }
}
