/*
 * Opens system screens through implicit intents and reports whether some activity accepted them.
 */
package com.valdarex.baselibrary2.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 跳转系统页面
 */
public class IntentUtils {

    /**
     * 打开拨号盘
     *
     * @return 是否打开成功
     */
    public static boolean goToDialpad(Context context, String phone) {
        return start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开通讯录
     *
     * @return 是否打开成功
     */
    public static boolean goToContacts(Context context) {
        return start(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context such as an Application needs a new
            // task, or Android refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
