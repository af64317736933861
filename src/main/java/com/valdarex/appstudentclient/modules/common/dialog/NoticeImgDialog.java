/*
 * Shows a notification's image in a title-less dialog and turns a tap on it into the
 * notification's detail page. The NotificationMsg comes from the "notification" argument, which is
 * read in onCreateView before the views are wired, so the fragment must be given arguments
 * carrying it. The close button only dismisses. The image marks the notification read and stores
 * it, then routes to the detail screen when the notification has content. show is overridden to
 * commit with state loss allowed and to log an IllegalStateException instead of throwing it.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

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
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NoticeImgDialog extends DialogFragment implements View.OnClickListener {

     protected ImageButton closeButton;
     protected ImageView  noticeImage;
     private NotificationMsg notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Base_Theme_AppCompat_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice_img, container,false);
        // Must stay before initViews, which reads the notification's image address from the field
        // this fills.
        loadArguments();
        initViews(view);
        return view;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        notification = (NotificationMsg) args.getSerializable("notification");
    }

    private void initViews(View view) {
        closeButton = (ImageButton) view.findViewById(R.id.iv_dialogCloseBtn);
        noticeImage = (ImageView) view.findViewById(R.id.iv_noticeImg);

        // The two trailing arguments, which ShowBigImageDialog fills with loading and error
        // resources, are 0 here.
        ImageLoader.createLoader(getContext()).loadImageToView(notification.getNoticeImg(), noticeImage, 0, 0);

        closeButton.setOnClickListener(this);
        noticeImage.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps that the shared fast-double-click check flags are dropped, so a quick second tap
        // cannot open the detail page twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_dialogCloseBtn:
                dismiss();
                break;
            case R.id.iv_noticeImg:
                dismiss();
                openNoticeDetail();
                break;
            default:
                break;
        }
    }

    private void openNoticeDetail() {
        // Only an unread notification is updated. The same object is then put in the bundle below,
        // so the detail page receives it already marked read.
        if (!notification.getIsRead()) {
            markAsRead(getActivity(), notification);
        }

        // With empty content nothing is routed and the tap only closes the dialog.
        if (!TextUtils.isEmpty(notification.getContent())) {
            Bundle args = new Bundle();
            args.putSerializable("notification", notification);
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                args.putString("front_page", ((BaseActivity) getActivity()).getPageInfo().getCurPage());
            }

            // The detail page's arguments travel through the SessionManager instance rather than
            // the route, so they are stored before SchemeRouter.open runs.
            SessionManager.getInstance(getContext()).setBundle(args);
            SchemeRouter.open(getActivity(),
                    R.string.scheme,
                    R.string.host_notification,
                    R.string.path_notification_detail_list);
        }
        dismiss();
    }

    private void markAsRead(Context context, NotificationMsg notification) {
        notification.setIsRead(true);
        NotificationEntityHelper.getInstance(context).updateNotification(notification);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of it not being restored. The catch keeps a failing transaction from
        // crashing the caller.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            LogUtils.print(e.getMessage());
        }
    }
}
