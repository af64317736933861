/*
 * Routes calls from a hybrid web page to native handlers and sends results back through
 * ActionRoute. route reads the service and action fields from the request JSON and picks one of
 * eight service methods by service name. Each service method then branches on rd.getAction(). A
 * branch either answers at once with ActionRoute.sendSuccessResponse or sendFailedResponse, or
 * hands the request bean to HybridActivity, CacheService, NetService or LogService, which reply
 * later. The nested Request and Response classes hold the JSON key names the handlers share, and
 * the ACTION_ constants list the action names a page may send.
 */
package com.valdarex.baselibrary2.hybrid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.cache.CacheService;
import com.valdarex.baselibrary2.constant.NaErrorCode;
import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;
import com.valdarex.baselibrary2.log.LogService;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.net.rest.request.GetRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.ui.activity.HybridActivity;
import com.valdarex.baselibrary2.utils.BaseInfoUtil;
import com.valdarex.baselibrary2.utils.DeviceUtils;
import com.valdarex.baselibrary2.utils.IntentUtils;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Act Schema路由
 */
public class SchemaRoute {
    /**
     * Log tag for most of the messages printed by the route and its service handlers.
     */
    private static final String TAG = "SchemaRoute";

    /**
     * One shared router, created lazily by getInstance. It keeps no per-request state: every
     * handler works only from the Activity and the RequestDataBean passed into route.
     */
    private static volatile SchemaRoute instance;

    //数据缓存根路径
    public static final String defaultPath = "defaultPath";
    //用户数据目录名称
    public static final String localStorage = "localStorage";

    //请求数据的Key
    public static final class Request {
        /**
         * Field names that ActionRoute.getParam and its typed variants read from the request JSON.
         * Several names share one string: UI_STYLE, UI_TYPE and PAGE_TYPE are all "type", and
         * PAGE_URL and NET_PARAM_URL are both "url". Which meaning applies depends only on the
         * action being served.
         */
        public static final class Key {
            //协议数据中，参数object的值
            public static final String KEY = "params";

            // 统一页面的字段
            public static final String PAGE_URL = "url";
            public static final String PAGE_ACTION = "action";
            public static final String PAGE_DATA = "data";
            public static final String PAGE_NAME = "name";
            public static final String PAGE_VERSION = "version";


            // 网络请求的字段
            public static final String NET_PARAM_URL = "url";
            /**
             * Same string as KEY. netService parses the value it gets here as a JSON object of
             * request parameters.
             */
            public static final String NET_PARAM_PARAMS = "params";
            /**
             * Parsed the same way as NET_PARAM_PARAMS into a header map. An empty value leaves the
             * map empty.
             */
            public static final String NET_PARAM_HEADER = "headers";

            // 缓存相关的字段
            public static final String STORAGE_PARAM_KEY = "key";
            /**
             * Read only by saveData. The get and remove actions use just the key and group name.
             */
            public static final String STORAGE_PARAM_VALUE = "value";
            /**
             * Passed as the first argument to every CacheService call, followed by the parent
             * directory and the key.
             */
            public static final String STORAGE_PARAM_GROUP_NAME = "groupName";

            // UI相关的字段
            public static final String UI_COUNT = "count";
            public static final String UI_TITLE = "title";
            public static final String UI_ICON = "icon";
            public static final String UI_FLAG = "flag";
            /**
             * Same string as UI_TYPE and PAGE_TYPE, so one "type" field serves every action that
             * reads any of them.
             */
            public static final String UI_STYLE = "type";
            public static final String UI_MESSAGE = "message";
            public static final String UI_OK = "ok";
            public static final String UI_CANCEL = "cancel";
            /**
             * Read as an int by dialog.showLoading and passed to showLoading as its first
             * argument, before the text.
             */
            public static final String UI_TYPE = "type";
            /**
             * Read as an int by toast.show and passed to showToast unchanged.
             */
            public static final String UI_DURATION = "duration";
            public static final String UI_TEXT = "text";
            public static final String UI_DELAY = "delay";
            /**
             * Holds the action-sheet entries as a JSON array string, which uiService turns into a
             * list of strings.
             */
            public static final String UI_TITLE_LIST = "titleList";
            /**
             * Identifies the title-bar view removed by removeBtnByTag.
             */
            public static final String UI_TAG = "tag";
            /**
             * Read as a boolean by toggleBtnBack to show or hide the back button.
             */
            public static final String UI_HAS_BACK_BUTTON = "bShow";
            /**
             * Read as an int by actionSheet.show and passed along with the title list.
             */
            public static final String UI_STRESS_INDEX = "stressIndex";

            // 页面跳转相关字段
            public static final String PAGE_PATH = "path";
            /**
             * getMessageCount parses this as an int and rejects the value 0.
             */
            public static final String PAGE_TYPE = "type";
            public static final String PAGE_LOAD_URL = "loadUrl";
            public static final String PAGE_PARAMS = "pageParams";
            /**
             * Read by page.setPageId and passed to the Activity together with the request.
             */
            public static final String PAGE_ID = "pageId";
            public static final String PAGE_BACK_DATA = "pageBackData";
            public static final String PAGE_DIRECTION = "direction";
            public static final String PAGE_FROM_PAGE = "fromPage";
            public static final String PAGE_RESULT_ID = "pageResultId";

            //Action : saveImage
            public static final String PAGE_WIDTH = "width";
            public static final String PAGE_HEIGHT = "height";
            /**
             * Read by page.deleteImage as the path of the image to remove.
             */
            public static final String PAGE_IMG_PATH = "imagePath";
            public static final String PAGE_COUNT = "count";
            public static final String PAGE_SOURCE = "source";
            public static final String PAGE_QUALITY = "quality";

            //设备相关
            public static final  String DEVICE_SCREEN_ORIENTATION ="option";

            //设备相关
            public static final  String DEVICE_PHONE_NUMBER ="phoneNo";

            //定位信息
            public static final String ACCOUNT_LATITUDE = "latitude";
            public static final String ACCOUNT_LONGITUDE = "longitude";
            /**
             * Companion field to latitude and longitude for location data.
             */
            public static final String ACCOUNT_ADDRESS = "address";
            //LOG 日志记录
            public static final String LOG_CONTENT = "logContent";
        }

    }

    //默认返回的Key
    public static final class Response {
        public static final class Code {
            //成功时返回的code
            public static final int SUCCESS = 0;
            //失败时返回的code
            public static final int FAILED = 1;
        }

        //默认返回数据的key
        public static final class Key {
            //错误码
            public static final String CODE = "errno";
            //错误内容
            public static final String MESSAGE = "msg";
            //返回内容
            public static final String DATA = "data";
            //回调
            public static final String CALLBACK = "callbackId";
        }
    }

    /**
     * 服务关键字
     */
    public static final String KEY_SERVICE = "service";
    /**
     * Top-level fields that route checks before dispatching. A request missing either one gets
     * ERROR_SERVICE or ERROR_ACTION.
     */
    public static final String KEY_ACTION = "action";
    public static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_URL = "url";

    /**
     * 服务列表(js端)
     */
    private static final String SERVICE_UI = "ui";
    /**
     * Service names are compared with equalsIgnoreCase in route, so "Storage" and "storage" both
     * reach storageService.
     */
    private static final String SERVICE_STORAGE = "storage";
    private static final String SERVICE_PAGE = "page";
    /**
     * The network service is addressed as "http".
     */
    private static final String SERVICE_NET = "http";
    private static final String SERVICE_DEVICE = "device";
    private static final String SERVICE_ENV = "env";
    private static final String SERVICE_LOG = "log";
    /**
     * Handled by accountService, which reads user data from the Activity.
     */
    private static final String SERVICE_ACCOUNT = "account";

    /**
     * 环境服务列表
     */
    private static final String ACTION_ENV_COMP_ID = "compId";
    /**
     * Environment actions that return app or device facts. compId and compVersion are matched but
     * send no reply.
     */
    private static final String ACTION_ENV_APP_NAME = "appName";
    private static final String ACTION_ENV_APP_VERSION = "appVersion";
    private static final String ACTION_ENV_APP_CHANNEL = "appChannel";
    private static final String ACTION_ENV_COMP_VERSION = "compVersion";
    private static final String ACTION_ENV_JAIL_BREAK = "jailBreak";
    /**
     * This action is named "uuid", and its answer comes from DeviceUtils.deviceId.
     */
    private static final String ACTION_ENV_DEVICE_ID = "uuid";
    /**
     * Answered with one of three localized strings, chosen by connection type.
     */
    private static final String ACTION_ENV_NETWORK = "network";

    /**
     * 设备服务列表
     */
    private static final String ACTION_DEVICE_NAME = "name";
    private static final String ACTION_DEVICE_PLATFORM = "platform";
    private static final String ACTION_DEVICE_OS = "os";
    /**
     * Screen width and height both come from DeviceUtils.getScreenSize, at index 0 and index 1.
     */
    private static final String ACTION_DEVICE_SCREEN_WIDTH = "screenWidth";
    private static final String ACTION_DEVICE_SCREEN_HEIGHT = "screenHeight";
    /**
     * Takes a boolean "option" field: true means landscape, false means portrait.
     */
    private static final String ACTION_DEVICE_SET_SCREEN_ROTATE = "setScreenRotate";
    //打开拨号键盘
    private static final String ACTION_DEVICE_CALL = "call";
    //打开拨号本
    private static final String ACTION_DEVICE_OPEN_TELBOOK ="getTelBook";

    /**
     * 本地存储服务列表
     */
    private static final String ACTION_STORAGE_GET_ITEM = "getItem";
    /**
     * getItem, setItem and removeItem work under defaultPath. The UserDefult variants below do the
     * same work under localStorage.
     */
    private static final String ACTION_STORAGE_SET_ITEM = "setItem";
    private static final String ACTION_STORAGE_REMOVE_ITEM = "removeItem";
    /**
     * These three names keep the spelling "Defult", so pages must send them exactly like this.
     */
    private static final String ACTION_STORAGE_LOCAL_GET_ITEM = "getUserDefultItem";
    private static final String ACTION_STORAGE_LOCAL_SET_ITEM = "setUserDefultItem";
    private static final String ACTION_STORAGE_LOCAL_REMOVE_ITEM = "removeUserDefultItem";

    /**
     * 网络服务列表
     */
    private static final String ACTION_NET_POST = "post";
    /**
     * Both network actions parse url, params and headers the same way and differ only in the
     * request builder.
     */
    private static final String ACTION_NET_GET = "get";

    /**
     * 界面相关服务列表
     */
    private static final String ACTION_UI_DIALOG_SHOW = "dialog.show";
    /**
     * UI action names, matched case-sensitively against rd.getAction(). Dotted names are compared
     * as whole strings.
     */
    private static final String ACTION_UI_TOAST_SHOW = "toast.show";
    private static final String ACTION_UI_TOAST_HIDE = "toast.hide";
    private static final String ACTION_UI_DIALOG_SHOW_LOADING = "dialog.showLoading";
    private static final String ACTION_UI_DIALOG_HIDE_LOADING = "dialog.hideLoading";
    private static final String ACTION_UI_KEYBOARD_SHOW = "keyboard.show";
    private static final String ACTION_UI_KEYBOARD_HIDE = "keyboard.hide";
    private static final String ACTION_UI_ACTION_SHEET_SHOW = "actionSheet.show";
    /**
     * setTitle and setClickableTitle both call HybridActivity.setHybridTitle with the whole
     * request.
     */
    private static final String ACTION_UI_SET_TITLE = "setTitle";
    private static final String ACTION_UI_TITLE_SET_CLICK = "setClickableTitle";
    private static final String ACTION_UI_TITLE_ADD_BUTTON = "addActionButton";//为导航栏添加按钮图标
    private static final String ACTION_UI_TITLE_REMOVE_BTN = "removeBtnAll";
    private static final String ACTION_UI_TITLE_REMOVE_BTN_BY_TAG = "removeBtnByTag";
    private static final String ACTION_UI_TITLE_ADD_SEARCHBAR = "addSearchBar";
    private static final String ACTION_UI_TITLE_ADD_BUBBLE_ICON ="addBubbleIcon";
    private static final String ACTION_UI_TITLE_REMOVE_BUBBLE_ICON ="removeBubbleIcon";
    private static final String ACTION_UI_ERROR_PAGE_SHOW = "showErrorPage";
    private static final String ACTION_UI_ERROR_PAGE_HIDE = "hideErrorPage";
    private static final String ACTION_UI_LOADING_PAGE_SHOW = "showLoadingPage";
    private static final String ACTION_UI_LOADING_PAGE_HIDE = "hideLoadingPage";
    private static final String ACTION_UI_TOGGLE_HTN_BACK = "toggleBtnBack";
    private static final String ACTION_UI_TIPS_SHOW = "showTips";
    private static final String ACTION_UI_ADD_CLASS_BUTTON ="addClassFliterButton";

    /**
     * 打点相关服务列表
     */
    private static final String ACTION_LOG_SINGLE = "singleLog";

    /**
     * Matched in logService but takes no action and sends no reply.
     */
    private static final String ACTION_LOG_MULTITERM = "multitermLog";

    /**
     * 界面控制相关服务列表
     */
    private static final String ACTION_PAGE_START = "start";
    /**
     * Page actions are handed to the HybridActivity, most of them with the request itself so the
     * Activity can reply.
     */
    private static final String ACTION_PAGE_BACK = "back";
    private static final String ACTION_PAGE_SET_PAGEID = "setPageId";
    private static final String ACTION_PAGE_GET_DATA = "getData";
    private static final String ACTION_PAGE_SELECT_IMAGES = "selectImages";
    private static final String ACTION_PAGE_UPLOAD_IMAGES = "uploadImages";
    private static final String ACTION_PAGE_SAVE_IMAGE = "saveImage";

    /**
     * 广播
     */
    private static final String ACTION_PAGE_REGISTER_RECEIVER = "registerReceiver";
    /**
     * Receiver actions take a "name" field that identifies the receiver in the Activity.
     */
    private static final String ACTION_PAGE_UNREGISTER_RECEIVER = "unRegisterReceiver";
    private static final String ACTION_PAGE_SEND_BROADCAST = "sendBroadcast";
    private static final String ACTION_PAGE_POST_MESSAGE = "postMessage";
    private static final String ACTION_PAGE_ONMESSAGE = "onMessage";
    private static final String ACTION_PAGE_RESHOW = "reShow";
    private static final String ACTION_PAGE_ENABLE_BOUNCE = "enableBounce";
    private static final String ACTION_PAGE_GET_ALBUM = "getAlbum";
    private static final String ACTION_PAGE_DELETE_IMAGE = "deleteImage";

    //获取消息总条数
    public static final String ACTION_GET_MESSAGE_COUNT ="getMessageCount";

    //获取账号服务
    public static final String ACTION_ACCOUNT_STUDENT ="studentInfo";
    /**
     * Account actions each map to one HybridActivity getter, whose string result is sent back as
     * the success data.
     */
    public static final String ACTION_ACCOUNT_TEACHER ="teacherInfo";
    public static final String ACTION_ACCOUNT_SCHOOL="school";
    public static final String ACTION_ACCOUNT_MEMBER = "memberInfo";
    public static final String ACTION_ACCOUNT_RESOURCES = "resources";
    public static final String ACTION_ACCOUNT_POSTS = "posts";
    public static final String ACTION_ACCOUNT_CURRENT_ORG = "currentOrg";
    public static final String ACTION_ACCOUNT_EVER_SCHOOLS = "accountSchools";
    /**
     * Answered with the location string from HybridActivity.getLocation.
     */
    public static final String ACTION_ACCOUNT_LOCATION = "location";  //用户定位信息


    /**
     * Creates the router on the first call and returns that same object afterwards.
     */
    public static SchemaRoute getInstance() {
        if (instance == null) {
            instance = new SchemaRoute();
        }
        return instance;
    }

    /**
     * 路由
     *
     * @param ctx 上下文（如Activity）
     * @param rd  数据内容
     */
    public void route(HybridActivity ctx, RequestDataBean rd) {
        // Web data is the parsed JSON of the bridge call. Service and action are taken from it
        // only after both keys are confirmed present.
        JSONObject jObject = rd.getWebData();
        LogUtils.print(TAG, "route: " + rd.toString());
        // These first values are used only by the catch block, to label a call that fails before
        // the JSON keys are read.
        String service = rd.getService();
        String action = rd.getAction();
        try {
            // A missing service key is checked before a missing action key, so a request lacking
            // both gets ERROR_SERVICE.
            if (!jObject.has(KEY_SERVICE)) {
                ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_SERVICE);
            }else if (!jObject.has(KEY_ACTION)) {
                ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
            }else{
                service = jObject.getString(KEY_SERVICE);
                action =jObject.getString(KEY_ACTION);
                // Service names are compared ignoring case, but each handler compares
                // rd.getAction() exactly. Service "UI" with action "toast.show" reaches showToast,
                // while action "Toast.Show" gets ERROR_ACTION.
                if(service.equalsIgnoreCase(SERVICE_DEVICE))
                    deviceService(ctx,rd);
                else if(service.equalsIgnoreCase(SERVICE_ENV))
                    environmentService(ctx, rd);
                else if (service.equalsIgnoreCase(SERVICE_STORAGE))
                    storageService(ctx, rd);
                else if (service.equalsIgnoreCase(SERVICE_NET))
                    netService(ctx, rd);
                else if (service.equalsIgnoreCase(SERVICE_UI))
                    uiService(ctx,rd);
                else if (service.equalsIgnoreCase(SERVICE_PAGE))
                    pageService(ctx,rd);
                else if (service.equalsIgnoreCase(SERVICE_LOG))
                    logService(ctx, rd);
                else if (service.equalsIgnoreCase(SERVICE_ACCOUNT))
                    accountService(ctx, rd);
                else
                    ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_SERVICE);
            }
        } catch (Exception e) {
            // Any exception thrown by a handler ends here, including JSONException and
            // IOException. It is logged under a tag such as "ui= > toast.show", and this path
            // sends no failure response.
            action = service+"= > "+action;
            LogUtils.print(action, e.getMessage());
        }
    }

    /**
     * 设备服务
     */
    private void deviceService(Context ctx, RequestDataBean rd) throws JSONException {
        // A null request is only logged, since there is nothing to reply to.
        if(rd==null){
            LogUtils.print(TAG,"deviceService: call back is null ,to do nothing");
            return;
        }

        LogUtils.print(TAG,"deviceService: "+ rd.toString());
        // Each device branch answers at once, except call and getTelBook, which first try to open
        // a system screen.
        if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_NAME)) {
            ActionRoute.sendSuccessResponse(rd, DeviceUtils.modom());
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_PLATFORM)) {
            ActionRoute.sendSuccessResponse(rd,DeviceUtils.platform());
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_OS)) {
            ActionRoute.sendSuccessResponse(rd, DeviceUtils.version());
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_SCREEN_WIDTH)) {
            // getScreenSize gives width at index 0 and height at index 1, and only the one asked
            // for is sent.
            int[] screenSize = DeviceUtils.getScreenSize();
            int width = screenSize[0];
            ActionRoute.sendSuccessResponse(rd,width);
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_SCREEN_HEIGHT)) {
            int[] screenSize = DeviceUtils.getScreenSize();
            int height = screenSize[1];
            ActionRoute.sendSuccessResponse(rd,height);
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_SET_SCREEN_ROTATE)){
            // True selects landscape and false selects portrait. The reply is an empty success
            // either way.
            boolean options = ActionRoute.getParamForBoolen(rd.getWebData(),Request.Key.DEVICE_SCREEN_ORIENTATION);
            if(options){
                //横屏
                DeviceUtils.setLandscape(ctx,true);
            }else{
                //竖屏
                DeviceUtils.setPortrait(ctx,true);
            }
            ActionRoute.sendSuccessResponse(rd,"");
        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_CALL)){
            String phone = ActionRoute.getParam(rd.getWebData(), Request.Key.DEVICE_PHONE_NUMBER);
            // TextUtils.isEmpty treats null and "" alike. Both get a localized failure message
            // instead of an error code, and the dialer is not opened.
            if(TextUtils.isEmpty(phone)){
                //空号码不能拨打
                ActionRoute.sendFailedResponse(rd,ctx.getString(R.string.device_phone_empty));
                return;
            }
            // goToDialpad reports whether the dial screen could be opened. A false result becomes
            // ERROR_NOT_SUPPORT_CALL.
            boolean isCallSuccess =IntentUtils.goToDialpad(ctx,phone);
            if(isCallSuccess){
                ActionRoute.sendSuccessResponse(rd,"");
            }else{
                ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_NOT_SUPPORT_CALL);
            }

        }else if(TextUtils.equals(rd.getAction(),ACTION_DEVICE_OPEN_TELBOOK)){
            // A false result from goToContacts becomes ERROR_NOT_SUPPORT_TELEPHONE_NOTE.
            boolean isOpenSuccess = IntentUtils.goToContacts(ctx);
            if(isOpenSuccess){
                ActionRoute.sendSuccessResponse(rd,"");
            }else{
                ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_NOT_SUPPORT_TELEPHONE_NOTE);
            }
        }else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }
    }

    /**
     * 环境服务
     */
    private void environmentService(Context ctx, RequestDataBean rd) throws JSONException {
        // Same null guard as deviceService, logged through android.util.Log directly.
        if(rd==null){
            Log.i(TAG,"deviceService: call back is null ,to do nothing");
            return;
        }

        // Each environment value is sent as success data straight from DeviceUtils or
        // BaseInfoUtil.
        if (TextUtils.equals(rd.getAction(), ACTION_ENV_DEVICE_ID)) {
            ActionRoute.sendSuccessResponse(rd, DeviceUtils.deviceId(ctx));
        }
        else if (TextUtils.equals(rd.getAction(), ACTION_ENV_COMP_ID)) {
            //不返回任何数据
        }
        else if (TextUtils.equals(rd.getAction(), ACTION_ENV_APP_NAME)) {
            ActionRoute.sendSuccessResponse(rd, BaseInfoUtil.getAppName(ctx));
        } else if (TextUtils.equals(rd.getAction(), ACTION_ENV_APP_VERSION)) {
            ActionRoute.sendSuccessResponse(rd, BaseInfoUtil.getVersionName(ctx));
        } else if (TextUtils.equals(rd.getAction(), ACTION_ENV_APP_CHANNEL)) {
            ActionRoute.sendSuccessResponse(rd, BaseInfoUtil.getAppChannel(ctx));
        }
        else if (TextUtils.equals(rd.getAction(), ACTION_ENV_COMP_VERSION)) {
            //不返回任何数据
        }
        else if (TextUtils.equals(rd.getAction(), ACTION_ENV_NETWORK)) {
            // Maps the connection type to a localized string. TYPE_WIFI and TYPE_MOBILE get their
            // own strings, and every other value, including no connection, gets the third. This
            // action never sends a failure.
            switch (HttpUtils.getNetworkConnectionType(ctx)){
                case ConnectivityManager.TYPE_WIFI:
                    ActionRoute.sendSuccessResponse(rd,ctx.getString(R.string.net_type_wifi));
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    ActionRoute.sendSuccessResponse(rd, ctx.getString(R.string.net_type_mobile));
                    break;
                default:
                    ActionRoute.sendSuccessResponse(rd, ctx.getString(R.string.net_type_no_no));
                    break;
            }
        }else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }
    }

    /**
     * 网络服务
     */
    private void netService(final Context ctx, final RequestDataBean rd) throws JSONException {
        // url, params and headers are read before the action is checked. A malformed params or
        // headers string therefore throws JSONException up to route even for an unknown action.
        String url = ActionRoute.getParam(rd.getWebData(), Request.Key.NET_PARAM_URL);
        String params = ActionRoute.getParam(rd.getWebData(), Request.Key.NET_PARAM_PARAMS);
        Map<String, String> mapParams = new HashMap<>();
        // A non-empty params string must parse as a JSON object, which getRequestParams turns into
        // the String map sent with the request. An empty string leaves the map empty.
        if (!params.equals("")) {
            JSONObject object = new JSONObject(params);
            mapParams = ActionRoute.getRequestParams(object);
        }
        String headers = ActionRoute.getParam(rd.getWebData(), Request.Key.NET_PARAM_HEADER);
        Map<String, String> mapHeaders = new HashMap<>();
        // Headers are handled like params, but the check uses TextUtils.isEmpty.
        if (!TextUtils.isEmpty(headers)) {
            JSONObject headerobj = new JSONObject(headers);
            mapHeaders = ActionRoute.getRequestParams(headerobj);
        }
        if (TextUtils.equals(rd.getAction(), ACTION_NET_GET)) {
            LogUtils.print("Net -> ", rd.getAction());
            //拼接对应网络请求参数，并配置请求tag标识
            GetRequest request = NetService.get().url(url).headers(mapHeaders).params(mapParams).tag(ctx);
            //执行网络请求回调
            request.execute(new HybridHttpCallBack(ctx, rd));
        } else if (TextUtils.equals(rd.getAction(), ACTION_NET_POST)) {
            LogUtils.print("Net -> ", rd.getAction());
            // Built the same way as the GET request, but through NetService.post.
            PostRequest request = NetService.post().url(url).headers(mapHeaders).params(mapParams).tag(ctx);
            request.execute(new HybridHttpCallBack(ctx, rd));
        } else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }

    }

    /**
     * 缓存服务
     */
    private void storageService(Context ctx, RequestDataBean rd) throws JSONException {
        // Key and groupName are read once for all six actions. The value is read only when saving.
        CacheService cacheService = CacheService.getInstance();
        String key = ActionRoute.getParam(rd.getWebData(), Request.Key.STORAGE_PARAM_KEY);
        String groupName = ActionRoute.getParam(rd.getWebData(), Request.Key.STORAGE_PARAM_GROUP_NAME);

        // The only difference between the two families of actions is the parentDir argument:
        // defaultPath or localStorage.
        if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_GET_ITEM)) {
            readData(cacheService, key, groupName, defaultPath, rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_SET_ITEM)) {
            saveData(cacheService, key, groupName, defaultPath, rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_REMOVE_ITEM)) {
            // Removal calls deleteFile directly and sends no response.
            removeData(cacheService, key, groupName, defaultPath);
        } else if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_LOCAL_SET_ITEM)) {
            saveData(cacheService, key, groupName, localStorage, rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_LOCAL_GET_ITEM)) {
            readData(cacheService, key, groupName, localStorage, rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_STORAGE_LOCAL_REMOVE_ITEM)) {
            removeData(cacheService, key, groupName, localStorage);
        } else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }
    }

    /**
     * Reads the value from the request and writes it through CacheService. On success it only
     * logs, and an IOException is sent back as a failure carrying the exception message.
     */
    private void saveData(CacheService cacheService, String key, String groupName, String parentDir, RequestDataBean rd)
            throws JSONException {
        String value = ActionRoute.getParam(rd.getWebData(), Request.Key.STORAGE_PARAM_VALUE);
        try {
            // Argument order is groupName, parentDir, key, value, the same order readData and
            // removeData use for their first three arguments.
            cacheService.saveData(groupName, parentDir, key, value);
            LogUtils.print("SchemaRouteSave success!");
        } catch (IOException ioe) {
            ActionRoute.sendFailedResponse(rd, ioe.getMessage());
            LogUtils.print(ioe.getMessage());
            LogUtils.print(TAG+ ": storageService: ACTION_STORAGE_SET_ITEM");
        }
    }

    /**
     * Reads the stored string for groupName, parentDir and key, and sends it back as success data.
     */
    private void readData(CacheService cacheService, String key, String groupName, String parentDir, RequestDataBean rd)
            throws JSONException {
        try {
            String userSn = cacheService.readDataString(groupName, parentDir, key);
            ActionRoute.sendSuccessResponse(rd, userSn);
        } catch (IOException ioe) {
            // An IOException from the read becomes a failure response carrying the exception
            // message.
            ActionRoute.sendFailedResponse(rd, ioe.getMessage());
            LogUtils.print(ioe.getMessage());
            LogUtils.print(TAG+ ": storageService: ACTION_STORAGE_GET_ITEM");
        }
    }

    /**
     * Deletes the entry addressed by the same three-part location that saveData and readData use.
     */
    private void removeData(CacheService cacheService, String key, String groupName, String parentDir) {
        cacheService.deleteFile(groupName, parentDir, key);
    }


    /**
     * UI服务
     */
    private void uiService(HybridActivity ctx, RequestDataBean rd) throws JSONException {
        // UI calls need a live Activity. When it is null or finishing, the call returns without
        // any reply.
        if(null==ctx||ctx.isFinishing()){
            Log.i(TAG,"uiService: activity is null or finishing");
            return;
        }
        if (TextUtils.equals(rd.getAction(), ACTION_UI_SET_TITLE)) {
            ctx.setHybridTitle(rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_SET_CLICK)) {
            ctx.setHybridTitle(rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_ADD_BUTTON)) {
            ctx.addRightActionButton(rd);
        } else if(TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_ADD_BUBBLE_ICON)){
            ctx.addBubbleIcon(rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_REMOVE_BTN)) {
            ctx.removeAllRightActionButton();
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_REMOVE_BTN_BY_TAG)) {
            // The tag names which title-bar view removeViewFromTag removes.
            String tag = ActionRoute.getParam(rd.getWebData(), Request.Key.UI_TAG);
            ctx.removeViewFromTag(tag);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_TITLE_ADD_SEARCHBAR)) {
            ctx.addSearchBar();
        }else if (TextUtils.equals(rd.getAction(), ACTION_UI_TOAST_SHOW)) {
            // The toast text and duration are passed straight to showToast.
            String message = ActionRoute.getParam(rd.getWebData(), Request.Key.UI_TEXT);
            int duration = ActionRoute.getParamForInt(rd.getWebData(), Request.Key.UI_DURATION);
            ctx.showToast(message, duration);
        }else if (TextUtils.equals(rd.getAction(), ACTION_UI_TOAST_HIDE)) {
            int delay = ActionRoute.getParamForInt(rd.getWebData(), Request.Key.UI_DELAY);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_DIALOG_SHOW)) {
            ctx.showHybridDialog(rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_DIALOG_SHOW_LOADING)) {
            // Loading text and type are read separately and passed in the order type, then text.
            String message1 = ActionRoute.getParam(rd.getWebData(), Request.Key.UI_TEXT);
            int type = ActionRoute.getParamForInt(rd.getWebData(), Request.Key.UI_TYPE);
            ctx.showLoading(type, message1);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_DIALOG_HIDE_LOADING)) {
            ctx.dismissLoading();
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_ACTION_SHEET_SHOW)) {
            // titleList is a JSON array string. If parsing throws IOException, the empty list is
            // kept and the sheet is still shown.
            String titleList = ActionRoute.getParam(rd.getWebData(), Request.Key.UI_TITLE_LIST);
            ArrayList<String> listTitle = new ArrayList<>();
            try {
                listTitle = JsonUtils.getListBeanFromJson(titleList, String.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int stressIndex = ActionRoute.getParamForInt(rd.getWebData(), Request.Key.UI_STRESS_INDEX);
            // The request is passed along so the selection can be reported back to the page.
            ctx.showBottomSelectDialog(listTitle,stressIndex,rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_KEYBOARD_SHOW)) {
            ctx.showKeyboard(rd);
        } else if (TextUtils.equals(rd.getAction(), ACTION_UI_KEYBOARD_HIDE)) {
            ctx.hideKeyboard();
        }else if(TextUtils.equals(rd.getAction(), ACTION_UI_LOADING_PAGE_SHOW)){
            ctx.showLoadingPage();
        }else if(TextUtils.equals(rd.getAction(), ACTION_UI_LOADING_PAGE_HIDE)){
            ctx.hideLoadingPage();
        }else if(TextUtils.equals(rd.getAction(), ACTION_UI_ERROR_PAGE_SHOW)){
            ctx.showErrorPage(rd);
        }else if (TextUtils.equals(rd.getAction(), ACTION_UI_ERROR_PAGE_HIDE)) {
            ctx.hideErrorPage();
        }else if(TextUtils.equals(rd.getAction(), ACTION_UI_TOGGLE_HTN_BACK)){
            // Passes the bShow flag to hasBackButton, which shows or hides the title-bar back
            // button.
            boolean hasBackButton= ActionRoute.getParamForBoolen(rd.getWebData(),Request.Key.UI_HAS_BACK_BUTTON);
            ctx.hasBackButton(hasBackButton);
        }else if(TextUtils.equals(rd.getAction(),ACTION_UI_TIPS_SHOW)){
            ctx.showTips(rd);
        }else if(TextUtils.equals(rd.getAction(),ACTION_UI_ADD_CLASS_BUTTON)){
            // The method name is spelled addClzssButton on the Activity.
            ctx.addClzssButton(rd);
        } else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }
    }

    /**
     * 页面服务
     */
    private void pageService(HybridActivity ctx, RequestDataBean rd) throws JSONException {
        // Same Activity guard as uiService, and also no reply. The log text names uiService.
        if(null==ctx||ctx.isFinishing()){
            Log.i(TAG,"uiService: activity is null or finishing");
            return;
        }
        // Read once and reused by every branch below.
        String action = rd.getAction();
        if (TextUtils.equals(action, ACTION_PAGE_START)) {
            ctx.start(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_BACK)) {
            ctx.back(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_SET_PAGEID)) {
            // The page id is read here, and rd is passed so the Activity can answer.
            ctx.setPageId(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_ID), rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_GET_DATA)) {
            // getData is given the version field, not a page id.
            ctx.getData(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_VERSION), rd);
        } else if (TextUtils.equals(action,ACTION_PAGE_REGISTER_RECEIVER)){
            ctx.registerHybridReceiver(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_NAME), rd);
        }else if(TextUtils.equals(action,ACTION_PAGE_UNREGISTER_RECEIVER)){
            ctx.unRegisterHybridReceiver(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_NAME), rd);
        }else if(TextUtils.equals(action,ACTION_PAGE_SEND_BROADCAST)){
            // "name" is the same string as Request.Key.PAGE_NAME. The receiver name and the
            // pageParams string are handed on without parsing.
            String receiver = ActionRoute.getParam(rd.getWebData(), "name");
            String paramString = ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_PARAMS);
            ctx.sendHybridBroadcast(receiver,paramString);
        } else if(TextUtils.equals(action,ACTION_PAGE_POST_MESSAGE)){
            // "data" is the same string as Request.Key.PAGE_DATA. Only the string is passed on,
            // not the request.
            String params = ActionRoute.getParam(rd.getWebData(), "data");
            ctx.postMessage(params);
        }else if(TextUtils.equals(action,ACTION_PAGE_ONMESSAGE)){
            ctx.onMessage(rd);
        }else if (TextUtils.equals(action,ACTION_PAGE_RESHOW)){
            ctx.setReshow(rd);
        }else if (TextUtils.equals(action, ACTION_PAGE_GET_ALBUM)) {
            ctx.getAlbum(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_SELECT_IMAGES)) {
            //弹出图片选择对话框（拍照/本地）
            ctx.selectImages(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_UPLOAD_IMAGES)) {
            //调用后台服务上传图像文件
            ctx.uploadImages(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_SAVE_IMAGE)) {
            // The whole request goes to saveImage, which reads the width, height, path and quality
            // fields itself.
            ctx.saveImage(rd);
        } else if (TextUtils.equals(action, ACTION_PAGE_DELETE_IMAGE)) {
            // deleteImage receives only the image path.
            ctx.deleteImage(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_IMG_PATH));
        }
        else {
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
        }
    }


    /**
     * 日志服务
     */
    private void logService(HybridActivity ctx, RequestDataBean rd) throws JSONException, IOException {
        // Log uploads also need a live Activity and return with no reply otherwise.
        if(null==ctx||ctx.isFinishing()){
            LogUtils.print(TAG,"logService: activity is null or finishing");
            return;
        }
        LogUtils.print(TAG,"log upload service");
        String url = ActionRoute.getParam(rd.getWebData(), Request.Key.NET_PARAM_URL);
        String logContent = ActionRoute.getParam(rd.getWebData(), Request.Key.LOG_CONTENT);
        // The LogService is fetched with the url before the action is checked, so this lookup runs
        // even for an unknown action.
        LogService logService = LogService.getInstance(ctx, url);
        LogUtils.print(TAG,"log upload service "+rd.getAction());
        if (TextUtils.equals(rd.getAction(), ACTION_LOG_SINGLE)) {
            LogUtils.print(TAG,"log upload start!");
            // rd is passed to uploadLog so the upload result can be sent back to the page.
            logService.uploadLog(logContent, rd);
        }else if(TextUtils.equals(rd.getAction(),ACTION_LOG_MULTITERM)){
            //多条日志上传不做处理
        }else {
            ActionRoute.sendFailedResponse(rd,NaErrorCode.ERROR_ACTION);
        }
    }

    /**
     * Gets one piece of account data from the HybridActivity and sends it back as a string.
     * getMessageCount is the one action that sends its own int result.
     */
    private void accountService(HybridActivity ctx,RequestDataBean rd)throws JSONException,IOException{
        // Every getter branch assigns this value. The message-count and unknown-action branches
        // return early, so the final send always sees a value from one of the nine getters.
        String userInfo;
        if(null==ctx||ctx.isFinishing()){
            LogUtils.print(TAG,"accountService: activity is null or finishing");
            return;
        }
        LogUtils.print(TAG,"account service :"+rd.getAction());
         // Each getter branch only assigns userInfo, and the reply is sent once after the chain.
         if (TextUtils.equals(rd.getAction(), ACTION_ACCOUNT_TEACHER)) {
            userInfo=ctx.getTeacherInfo();
        } else if (TextUtils.equals(rd.getAction(), ACTION_ACCOUNT_SCHOOL)) {
            userInfo=ctx.getAccountSchool();
        }else if (TextUtils.equals(rd.getAction(), ACTION_ACCOUNT_EVER_SCHOOLS)){
             userInfo=ctx.getAccountEverSchool();
        } else if (TextUtils.equals(rd.getAction(),ACTION_ACCOUNT_RESOURCES)){
             userInfo=ctx.getAccountResource();
        } else if (TextUtils.equals(rd.getAction(),ACTION_ACCOUNT_POSTS)){
             userInfo=ctx.getAccountPosts();
        } else if (TextUtils.equals(rd.getAction(),ACTION_ACCOUNT_CURRENT_ORG)){
             userInfo=ctx.getAccountCurrentOrg();
        }else if(TextUtils.equals(rd.getAction(),ACTION_ACCOUNT_LOCATION)){  //获取用户定位信息
             userInfo=ctx.getLocation();
        }else if (TextUtils.equals(rd.getAction(), ACTION_ACCOUNT_STUDENT)) {
             userInfo=ctx.getStudentInfo();
        }else if (TextUtils.equals(rd.getAction(), ACTION_ACCOUNT_MEMBER)) {
             userInfo=ctx.getMemberInfo();
        } else if(TextUtils.equals(rd.getAction(),ACTION_GET_MESSAGE_COUNT)){
            // PAGE_TYPE is parsed with a default of 0, and 0 is rejected. "2" sends
            // getMessageCount(2), while any value toInt turns into 0, including "0" itself, gets
            // the failure "type is invalid".
            int type = StringUtils.toInt(ActionRoute.getParam(rd.getWebData(), Request.Key.PAGE_TYPE), 0);
            if (type == 0) {
                ActionRoute.sendFailedResponse(rd, "type is invalid");
                LogUtils.print(TAG, "accountService: getMessageCount type is invalid");
                return;
            }
            ActionRoute.sendSuccessResponse(rd,ctx.getMessageCount(type));
            return;
        }else {
            // Unknown account actions get ERROR_ACTION and skip the shared reply below.
            ActionRoute.sendFailedResponse(rd, NaErrorCode.ERROR_ACTION);
            LogUtils.print(TAG, "accountService: action is invalid");
            return;
        }

        // A null from any getter is replaced by an empty string, so the page always receives a
        // string.
        if(null==userInfo){
            userInfo="";
        }

         // Single success reply for all nine getter branches.
         ActionRoute.sendSuccessResponse(rd,userInfo);

    }
}
