// Stand-in for the GrowingIO analytics agent (VdsAgent): hooks are accepted and nothing is recorded or sent.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * The hooks only observe: the app has already done the real call (show, load, click) itself, so
 * none of them repeats it.
 */
public class VdsAgent {

    private VdsAgent() {
    }

    /**
     * Whether the class named in internal form (a/b/C$D) is the target class or extends it, the
     * check the instrumented code makes before it casts to the target type.
     */
    public static boolean isRightClass(String className, String method, String descriptor, String targetClass) {
        ClassLoader loader = VdsAgent.class.getClassLoader();
        try {
            Class<?> cls = Class.forName(className.replace('/', '.'), false, loader);
            Class<?> target = Class.forName(targetClass.replace('/', '.'), false, loader);
            return target.isAssignableFrom(cls);
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onProgressChangedStart(View webView, int progress) {
    }

    public static void onProgressChangedEnd(View webView, int progress) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }

    public static void setWebChromeClient(View webView, Object chromeClient) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialogFragment(Object dialogFragment, Object managerOrTransaction, String tag) {
    }

    public static void showAlertDialogBuilder(Object builder, Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff, int gravity) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }
}
