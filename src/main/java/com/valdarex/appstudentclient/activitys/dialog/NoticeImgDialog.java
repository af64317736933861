/*
 * Shows a notification as a full image with a close button. The NotificationMsg comes from the
 * fragment arguments under the key "notification" and is read when the view is created. Tapping
 * the image marks the notification as read and saves it. If it has content, the notification and
 * the current page name are passed on through AppDataManager and the detail list is opened through
 * a scheme route. Showing goes through a state-loss-tolerant transaction.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.baselibrary.utils.ImageLoader;
import com.valdarex.baselibrary.utils.Logger;
import com.valdarex.baselibrary.utils.ClickUtils;

public class NoticeImgDialog extends DialogFragment implements View.OnClickListener {

    protected ImageButton closeButton;

    protected ImageView noticeImg;

    private NotificationMsg notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog object is built, to take effect;
        // it removes the title and applies the given theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice_img, container, false);
        // Must run before bindViews, which immediately reads the image URL from the notification;
        // the arguments must carry this key.
        loadNotification();

        bindViews(view);

        return view;
    }

    private void loadNotification() {
        notification = (NotificationMsg) getArguments().getSerializable("notification");
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialogCloseBtn);
        noticeImg = view.findViewById(R.id.iv_noticeImg);

        // Zero is passed for both resource arguments of the loader.
        ImageLoader.displayImage(getContext(), noticeImg,
                notification.getNoticeImg(), 0, 0);


        closeButton.setOnClickListener(this);
        noticeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick a repeat are ignored for both views.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_dialogCloseBtn) {
            dismiss();
        } else if (id == R.id.iv_noticeImg) {
            dismiss();
            openNotificationAndClose();
        }
    }

    private void openNotificationAndClose() {
        // The same object is changed in place and written to storage, so the copy put in the
        // bundle below already reads as read.
        if (!notification.getIsRead()) {
            markAsRead(getActivity(), notification);
        }

        // A notification with empty or null content is only marked read; no page is opened.
        if (!TextUtils.isEmpty(notification.getContent())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", notification);

            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
            }
            // The bundle is handed over through the AppDataManager singleton rather than through
            // the route call, so the target page has to read it from there.
            AppDataManager.getInstance(getContext()).setBundle(bundle);
            SchemeRouter.open(getActivity(), R.string.scheme,
                    R.string.host_notification, R.string.path_notification_detail_list);
        }
        dismiss();
    }

    private void markAsRead(final Context context, NotificationMsg notification) {
        notification.setIsRead(true);
        NotificationEntityHelper.getInstance(context).updateNotification(notification);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, instead of throwing; the trade-off is that the dialog may not be restored if
            // the host is recreated.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ise) {
            Logger.log(ise.getMessage());
        }
    }
}
