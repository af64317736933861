/*
 * Holds the services shared by the old pages: a greenDAO session over the local database, a log4j
 * file logger, a Volley request queue and image loader made on first use, the Umeng push agent and
 * the craft-result query timer. getInstance returns the running application object when it is this
 * class, and otherwise builds one instance attached to the application context and runs init on
 * it. onCreate runs init, then registers the push handlers, then the crash handler. Every push
 * carries a numeric "type" in its extras. That type decides whether a craft id is dropped from
 * LocalData, a notification is saved to the database, or a page opens when the notification is
 * tapped.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.CrashHandler;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.service.QueryCraftResultsTimer;
import com.valdarex.appstudentclient.utils.JsonUtils;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.MyImageLoader;
import com.valdarex.appstudentclient.modules.main.activity.MainActivity;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.umeng.message.MiPushRegistar;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import greedao.DaoMaster;
import greedao.DaoSession;
import greedao.NotificationEntity;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Level;

public class AppContext extends Application {

  private QueryCraftResultsTimer queryCraftResultsTimer;
  public DaoSession daoSession;

  /**
   * 初始化数据库信息
   */
  private void setupDatabase() {
    // 创建数据库
    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "valdarex_student.db", null);
    // getWritableDatabase lets the DevOpenHelper create the file and schema on first use; the
    // session keeps using this connection afterwards.
    SQLiteDatabase db = helper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    daoSession = daoMaster.newSession();
  }

  /**
   * Stays null until init has run setupDatabase.
   */
  public DaoSession getDaoSession() { return daoSession;
  }

  /**
   * 配置Log日志
   */
  private void configLog() {
    // Everything from DEBUG up is written to Constants.LOG_PATH, but org.apache loggers only from
    // ERROR up. Files roll at 1024 * 50 = 51,200 bytes, and each line is flushed as soon as it is
    // written.
    final LogConfigurator log = new LogConfigurator();
    log.setFileName(Constants.LOG_PATH);
    log.setRootLevel(Level.DEBUG);
    log.setLevel("org.apache", Level.ERROR);
    log.setFilePattern("%-5p|%m%n");
    log.setMaxFileSize(1024 * 50);
    log.setImmediateFlush(true);
    log.configure();
  }
  
  
  //请求队列
  private RequestQueue requestQueue;
  public RequestQueue getRequestQueue()
  {
    // Made on the first call and then reused, so all pages share one queue and each can cancel the
    // requests tagged with its own name in onDestroy.
    if(requestQueue == null)
    {
        requestQueue = Volley.newRequestQueue(this);
    }
    return requestQueue;
  }
  
  public static AppContext getInstance(Activity activity)
  {
    // The cast sends the call to the Context overload instead of back into this method.
    return getInstance((Context) activity);
  }

  // Set when this class is not the application class (modules.main.activity.AppContext is): one
  // instance over the running application's context gives the old pages their services.
  private static AppContext instance;

  public static synchronized AppContext getInstance(Context context)
  {
    Context app = context.getApplicationContext();
    if (app instanceof AppContext) {
      return (AppContext) app;
    }
    // A new instance is built when none exists or when the application context has changed.
    // attachBaseContext has to come before init, because init hands this object to LocalData,
    // LogSystemUtils, the push agent and the database helper as their Context.
    if (instance == null || instance.getBaseContext() != app) {
      instance = new AppContext();
      instance.attachBaseContext(app);
      instance.init();
    }
    return instance;
  }

  /**
   * u盟的
   */
  private PushAgent mPushAgent;

  /**
   * Runs from onCreate and also for each detached instance that getInstance builds, so each of
   * those opens its own database session and reconfigures logging.
   */
  private void init()
  {
    LocalData.init(this);
    LogSystemUtils.init(this);
    mPushAgent = PushAgent.getInstance(this);
    mPushAgent.setDebugMode(true);
    
    //初始化数据库
    setupDatabase();
    //初始化log日志系统
    configLog();
  }
  
  public void onCreate() {
    super.onCreate();

    // init must come before initUM, because initUM calls setMessageHandler on mPushAgent, which
    // init assigns.
    init();

    initUM();
    
    //初始化异常捕获
    CrashHandler crashHandler = CrashHandler.getInstance();
    crashHandler.init();
  }

  private void initUM() {
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
      /**
       * 自定义消息的回调方法
       * */
      public void dealWithCustomMessage(final Context context, final UMessage msg) {
        (new Handler()).post(new Runnable() {
          @Override
          public void run() {
            // 对自定义消息的处理方式，点击或者忽略
            boolean isClickOrDismissed = true;
            if(isClickOrDismissed) {
              //自定义消息的点击统计
              UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            } else {
              //自定义消息的忽略统计
              UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
            }
          }
        });
      }

      /**
       * 自定义通知栏样式的回调方法
       * */
      public Notification getNotification(Context context, UMessage msg) {

        LogUtils.print("00000 = "+msg.toString());
        Map<String, String> extra = msg.extra;
        // A missing or non-numeric "type" makes parseInt throw before any case runs.
        int type = Integer.parseInt(extra.get("type"));
        switch (type) {
          /**
           * 测评结果通知
           * */
          case 1:
            try {

              // Only the first element of the list parsed from "data" is used; any exception, an
              // empty list included, is printed and leaves the case.
              PKCraftResult pkCraftResult = (PKCraftResult) JsonUtils.getListBeanFromJson(extra.get("data"),
                      PKCraftResult.class).get(0);

              // The id is removed only if LocalData still holds it.
              if (LocalData.isHaveCraftId(pkCraftResult.getCraftId())) {
                LocalData.removeCraftId(pkCraftResult.getCraftId());
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          // Type -1 saves title, content, type and url from the extras, stamped with the current
          // time and marked unread, through NotificationEntityHelper.insertOrUpdate.
          case -1:
            /**
             * 保存服务器推送的通知到数据库中
             * */
            NotificationEntity notificationEntity = new NotificationEntity();
            notificationEntity.setContent(extra.get("content"));
            notificationEntity.setTitle(extra.get("title"));
            notificationEntity.setType(Integer.parseInt(extra.get("type")));
            notificationEntity.setUrl(extra.get("url"));
            notificationEntity.setDate(new Date());
            notificationEntity.setIsRead(false);

            NotificationEntityHelper.insertOrUpdate(context, notificationEntity);
            break;
        }

        // Whatever the type, including types with no case, the superclass builds the notification
        // that is returned.
        return super.getNotification(context, msg);
      }

    };

    mPushAgent.setMessageHandler(messageHandler);

    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
      @Override
      public void dealWithCustomAction(Context context, UMessage msg) {


        Map<String, String> extra = msg.extra;
        LogUtils.print(extra);
        int type = Integer.parseInt(extra.get("type"));
        switch (type) {
          /**
           * 测评结果通知
           * */
          case 1:
            try {

              PKCraftResult pkCraftResult = (PKCraftResult) JsonUtils.getListBeanFromJson(extra.get("data"),
                      PKCraftResult.class).get(0);

              // The "achieves" extra is parsed as one object, not a list, and goes to the result
              // page with the craft result.
              SAchieveLevelExpVo sAchieveLevelExpVo = (SAchieveLevelExpVo) JsonUtils.getBeanFromJson(extra.get("achieves"),
                      SAchieveLevelExpVo.class);

              /**
               * 移除获得craftId
               * */
              LocalData.removeCraftId(pkCraftResult.getCraftId());

              Bundle bundle = new Bundle();
              bundle.putSerializable("pkCraftResult", pkCraftResult);
              bundle.putSerializable("achieves", sAchieveLevelExpVo);

              // An existing TrialResultActivity opens the result itself. Otherwise, with no open
              // page the app starts at MainActivity, and with one TrialResultActivity opens
              // directly.
              if (TrialResultActivity.instance != null) {

                BaseController.jump2Activity(TrialResultActivity.instance, TrialResultActivity.class, bundle, true);
              } else {
                if (ActivityStack.getInstance().getTopActivity() == null) {

                  // The target class travels in the extras under "activity", so MainActivity gets
                  // both the result and the page it belongs to.
                  bundle.putSerializable("activity", TrialResultActivity.class);

                  Intent intent = new Intent(context, MainActivity.class);
                  intent.putExtras(bundle);
                  // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from
                  // a context that is not an Activity.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);
                } else {
                  Intent intent = new Intent(context, TrialResultActivity.class);
                  intent.putExtras(bundle);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);
                }
              }

            } catch (Exception e) {
              // A parse failure is only logged, and no page opens.
              LogUtils.print(e);
            }
            break;
          // Types 2 and -1 open MainActivity only when no page of the app is open;
          // otherwise the tap does nothing more.
          case 2:
            if (ActivityStack.getInstance().getTopActivity() == null) {
              Intent intent = new Intent(context, MainActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
            }
            break;
          case -1:
            if (ActivityStack.getInstance().getTopActivity() == null) {
              Intent intent = new Intent(context, MainActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
            }
            break;

        }

      }
    };

    //使用自定义的NotificationHandler
    mPushAgent.setNotificationClickHandler(notificationClickHandler);

    // Xiaomi push registration runs only on devices that MiPushRegistar.checkDevice accepts.
    if (MiPushRegistar.checkDevice(this)) {
      MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

  }
  
  /**
   * 开启测评报告查询定时器
   */
  public void startQueryCraftResultsTimer()
  {
    //如果为空，就创建QueryCraftResultsTimer对象
    if(queryCraftResultsTimer == null)
    {
        //创建QueryCraftResultsTimer对象
        queryCraftResultsTimer = QueryCraftResultsTimer.getInstance(AppContext.this);
        
    }
    //开启定时器
    queryCraftResultsTimer.startTimer();
    
  }
  
  //imageLoader
  private com.android.volley.toolbox.ImageLoader imageLoader;
  /**
   * 获取ImageLoader对象，该对象是用来加载网络图片的
   */
  public com.android.volley.toolbox.ImageLoader getImageLoader()
  {
    if(imageLoader == null)
    {
        // Made on first request by MyImageLoader and shared by every caller after that.
        imageLoader = MyImageLoader.initImageLoader(this);
    }
    return imageLoader;
  }


}
