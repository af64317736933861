/*
 * Builds a prompt on BaseDialog with two buttons: the left only closes it, and the right closes it
 * and then routes the given activity to the notification list through SchemeRouter.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;

/**
 * Told when the send answered without a link yet: the link is being made and will be listed under
 * "我的消息".
 */
public class CreateDownloadLinkDialog extends BaseDialog {

    /**
     * Nothing is shown here; the caller shows the returned dialog, and both listeners keep
     * references to it and to the activity.
     */
    public static CreateDownloadLinkDialog newInstance(final BaseActivity activity) {
        final CreateDownloadLinkDialog dialog = new CreateDownloadLinkDialog();
        dialog.setTitleResId(R.string.prompt);
        dialog.setContentResId(R.string.download_link_creating);
        dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.go_to_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The scheme, host and path all come from string resources.
                SchemeRouter.open(activity, R.string.scheme, R.string.host_notification, R.string.path_notification_list);
            }
        });
        return dialog;
    }
}
