/*
 * Sets up Umeng push through a lazily created singleton that holds a Context. initUM registers two
 * handlers. The arrival handler saves each notification's extras as a local NotificationMsg and
 * may show an image dialog over the home activity. The click handler loads the stored notice by id
 * and routes it. If the home activity is gone, the notice is parked in LocalData and the app
 * entrance URI is opened. Otherwise an activity-type notice opens its detail page and is marked
 * read, and anything else opens the notification list.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.database.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.modules.common.activity.NotificationDetailActivity;
import com.valdarex.appstudentclient.modules.common.dialog.NoticeImgDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.utils.LogUtils;
import com.valdarex.appstudentclient.modules.me.activity.NotificationListActivity;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Date;
import java.util.Map;

/**
 * 类说明：友盟推送工具类
 */

public class UmUtils {
    /**
     * 日志跟踪
     */
    private static final String TAG = UmUtils.class.getSimpleName();
    /**
     * 单例对象
     */
    private static UmUtils umUtils;
    /**
     * 环境变量
     */
    private Context context;
    /**
     * 创建id
     */
    private static final String CREATE_ID = "createId";
    /**
     * 通知id
     */
    private static final String ID = "id";
    /**
     * 消息内容
     */
    private static final String CONTENT = "content";
    /**
     * 摘要
     */
    private static final String SUMMARY = "summary";
    /**
     * 标题
     */
    private static final String TITLE = "title";
    /**
     * 图片
     */
    private static final String NOTICE_IMAGE = "noticeImg";
    /**
     * 标题图片
     */
    private static final String TITLE_IMG = "titleImg";
    /**
     * 通知类型
     */
    private static final String NOTICE_CATEGORY = "noticeCategory";

    /**
     * 构造函数
     *
     * @param context
     */
    private UmUtils(Context context) {
        this.context = context;
    }

    /**
     * 获取UmUtils实例对象
     *
     * @param context
     */
    public static UmUtils getInstance(Context context) {
        // Only the first call creates the instance. The context passed then is kept for later
        // calls, and any later context is ignored.
        if (umUtils == null) {
            umUtils = new UmUtils(context);
        }
        return umUtils;
    }

    /**
     * 初始化友盟推送
     */
    public void initUM() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(false);
        //应用在前台时不显示通知栏通知
        mPushAgent.setNotificaitonOnForeground(false);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // new Handler() binds to the calling thread's Looper, so the click tracking runs
                // later on that same thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
                    }
                });
            }

            /**
             * 通知到达时的回调，保存通知并按需弹出图片通知
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtils.print("00000 = " + msg.toString());
                Map<String, String> extra = msg.extra;
                LogUtils.print(extra);
                LogUtils.print("判断通知是否处理");
                // The notice is saved before any dialog check, so it is stored even when no dialog
                // appears. It is null when the extras carry no notice category.
                NotificationMsg notificationMsg = addNotification(context, extra);
                AppCompatActivity activity = LocalData.getInstance(context).getHomeActivity();
                // The image dialog appears only when all of these hold: the saved notice is
                // activity-type, it has a non-empty image, and the home activity exists, is not
                // finishing and "SuperActivity" is the top activity.
                if (notificationMsg != null
                        && notificationMsg.getNoticeCategory() == Constants.NOTICE_TYPE_ACTIVITY
                        && activity != null
                        && com.valdarex.baselibrary2.utils.Utils.isTopActivity(context, "SuperActivity")
                        && !TextUtils.isEmpty(notificationMsg.getNoticeImg())
                        && activity != null
                        && !activity.isFinishing()) {
                    NoticeImgDialog noticeImgDialog = new NoticeImgDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notification", notificationMsg);
                    noticeImgDialog.setArguments(bundle);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    noticeImgDialog.show(supportFragmentManager, "");
                }
                // The SDK's default notification is still returned, so the system notification
                // follows the foreground setting made above.
                return super.getNotification(context, msg);
            }
        };

        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            /**
             * 自定义消息的点击行为
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Map<String, String> extra = uMessage.extra;
                LogUtils.print(extra);
                LogUtils.print("处理通知");
                // Long.parseLong throws when extra has no "id", and a null map fails earlier; a
                // notification not found locally is passed on as null.
                NotificationMsg notificationMsg = NotificationEntityHelper.getInstance(context).getNotificationsById(Long.
                        parseLong(extra.get(ID)));
                dealNotificationMsg(context, notificationMsg);
            }
        };
        //使用自定义的通知点击处理
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * 将推送附带的数据保存为本地通知，数据中没有通知类型时返回null
     */
    private NotificationMsg addNotification(Context context, Map<String, String> extra) {
        NotificationMsg notificationMsg = null;
        // Nothing is saved unless a category is present. The category and id are parsed as
        // numbers, so a missing or non-numeric value throws. For example, extras with id "15" give
        // a notice with id 15, stored unread.
        if (extra != null && extra.get(NOTICE_CATEGORY) != null) {

            notificationMsg = new NotificationMsg();
            notificationMsg.setNoticeCategory(Integer.parseInt(extra.get(NOTICE_CATEGORY)));
            notificationMsg.setTitle(extra.get(TITLE));
            notificationMsg.setId(Long.parseLong(extra.get(ID)));
            notificationMsg.setSummary(extra.get(SUMMARY));
            notificationMsg.setContent(extra.get(CONTENT));
            notificationMsg.setNoticeImg(extra.get(NOTICE_IMAGE));
            notificationMsg.setTitleImg(extra.get(TITLE_IMG));
            // The creator id is fixed at 0 and the creation time is the local arrival time;
            // neither comes from the push.
            notificationMsg.setCreateId(0L);
            notificationMsg.setCreateTime(new Date());
            notificationMsg.setIsRead(false);
            NotificationEntityHelper.getInstance(context).addNotification(notificationMsg);
        }
        return notificationMsg;
    }


    private void dealNotificationMsg(Context context, NotificationMsg notificationMsg) {

        AppCompatActivity activity = LocalData.getInstance(context).getHomeActivity();

        // A missing or finishing home activity is treated as the app not running. The notice waits
        // in LocalData.pendingNotice for the app to pick up after launch.
        if (activity == null || activity.isFinishing()) {

            //当前app没有运行
            LocalData.getInstance(context).pendingNotice = notificationMsg;
            // The URI joins three string resources: the scheme, then "://", then the host and the
            // path with no separator added.
            String path = StringUtils.getStringByResId(context, R.string.scheme) + "://"
                    + StringUtils.getStringByResId(context, R.string.host_main)
                    + StringUtils.getStringByResId(context, R.string.path_entrance);
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            // A notification that was not found locally opens the list.
            if (notificationMsg != null && Constants.NOTICE_TYPE_ACTIVITY == notificationMsg.getNoticeCategory()) {
                // The notice is marked read and persisted before its detail page opens.
                updateNotification(notificationMsg);

                Intent notificationIntent = new Intent(context, NotificationDetailActivity.class);
                notificationIntent.putExtra("notification", notificationMsg);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notificationIntent);

            } else {

                // This branch covers both a null notice and any category other than the activity
                // type.
                Intent notificationIntent = new Intent(context, NotificationListActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notificationIntent);
            }
        }

    }

    /**
     * 将通知标记为已读并更新
     *
     * @param notificationMsg
     */
    public void updateNotification(NotificationMsg notificationMsg) {
        // This changes the passed object itself, then persists it through the helper using the
        // singleton's stored context.
        notificationMsg.setIsRead(true);
        NotificationEntityHelper.getInstance(context).updateNotification(notificationMsg);

    }
}
