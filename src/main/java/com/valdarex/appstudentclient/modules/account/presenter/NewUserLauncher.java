package com.valdarex.appstudentclient.modules.account.presenter;

import android.app.Dialog;
import android.os.Bundle;

import com.valdarex.appstudentclient.modules.account.controllers.CommonController;
import com.valdarex.appstudentclient.modules.base.BaseActivity;

/**
 * Starts the home screen for a newly activated account; the work is CommonController.jump2Home.
 */
public class NewUserLauncher {

    /**
     * The dialog and bundle are passed on unchanged. All the work happens in jump2Home.
     */
    public static void launch(BaseActivity activity, Dialog dialog, Bundle bundle) {
        CommonController.jump2Home(activity, dialog, bundle);
    }
}
