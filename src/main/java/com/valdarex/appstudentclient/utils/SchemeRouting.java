/*
 * Builds custom-scheme URIs from string resources and starts whichever activity resolves them with
 * an ACTION_VIEW intent. The routing methods turn scheme, host and path resource ids into a Uri
 * through getSchemeUri. They pass it, with optional query parameters, to jump2Activity, which
 * appends the parameters through map2Params and starts the intent only when isIntentValid finds a
 * matching activity. They then apply the transition chosen by a JUMP_FLAG constant. urlJump
 * chooses between opening a scheme URL directly and routing to the notification detail list, with
 * the URL handed over through LocalData.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SchemeRouting {

    /**
     * Transition modes read by routingActivity: ENTER (0) uses slide_in_right/slide_out_left, BACK
     * (1) the mirrored slide_in_left/slide_out_right pair, and NULL (2) disables animation; any
     * other value leaves the system default.
     */
    public static final int JUMP_FLAG_BACK = 1;
    public static final int JUMP_FLAG_ENTER = 0;
    public static final int JUMP_FLAG_NULL = 2;

    /**
     * 打开 搜索页面
     * param = {@param subjectBaseId}, 通过此参数 限定范围为 科目
     *
     * @param context Context
     */
    public static void jump2SearchActivity(Context context, Long notebookId, Integer subjectBaseId, boolean isNeedFinish) {
        // The query is built piece by piece, and the first parameter added gets "?" while later
        // ones get "&". With notebookId 5 and subjectBaseId 3 the result is
        // "?notebookId=5&subjectBaseId=3"; with only subjectBaseId 3 it is "?subjectBaseId=3".
        StringBuilder builder = new StringBuilder();

        if (notebookId != null) {

            if (TextUtils.isEmpty(builder.toString().trim())) {
                builder.append("?notebookId=" + notebookId);
            } else {
                builder.append("&notebookId=" + notebookId);
            }

        }

        if (subjectBaseId != null) {

            if (TextUtils.isEmpty(builder.toString().trim())) {
                builder.append("?subjectBaseId=" + subjectBaseId);
            } else {
                builder.append("&subjectBaseId=" + subjectBaseId);
            }

        }

        // The URI is scheme + "://" + notebook host + search path + query; context must be an
        // Activity because it is cast below for the animation and the optional finish.
        String SchemeUri =
                StringUtils.getStringByResId(context, R.string.scheme) + "://"
                        + StringUtils.getStringByResId(context, R.string.host_notebook)
                        + StringUtils.getStringByResId(context, R.string.path_search)
                        + builder.toString().trim();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeUri));
        // When no activity can handle the URI nothing happens at all: no start, no animation, no
        // finish.
        if (isIntentValid(context, intent)) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
            // When isNeedFinish is true the caller is finished after the new screen has started,
            // so back navigation skips it.
            if (isNeedFinish) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 通过 Url 打开页面
     */
    public static void jump2Activity(final Context context, String uri) {

        // Delegates with a null map, so the parsed URI is used without any appended parameters.
        jump2Activity(context, Uri.parse(uri), null);

    }

    /**
     * 通过 Uri 和其携带参数 打开页面
     */
    public static void jump2Activity(final Context context, Uri uri, Map<String, String> mapData) {

        if (uri == null) {
            throw new RuntimeException("uri can't be null!");
        }
        // 参数补充
        if (mapData != null && mapData.size() > 0) {
            uri = Uri.parse(uri.toString().trim() + SchemeRouting.map2Params(mapData, uri.toString().contains("?")));
        }
        LogUtils.print("跳转Scheme : " + uri.toString().trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking resolution first avoids the ActivityNotFoundException that startActivity throws
        // when nothing matches; unmatched URIs are only logged.
        if (isIntentValid(context, intent)) {
            // 从非 Activity（如推送广播）打开页面需要新任务
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            LogUtils.print("No suited activity/activities found;--- "
                    + intent.getData().toString().trim());
        }

    }


    /**
     * 通过 Uri 和其携带参数、一个Serializable形参 打开页面
     */
    public static void jump2Activity(final Context context, Uri uri, Map<String, String> mapData, Serializable serializable) {

        if (uri == null) {
            throw new RuntimeException("uri can't be null!");
        }
        // 参数补充
        if (mapData != null && mapData.size() > 0) {
            uri = Uri.parse(uri.toString().trim() + SchemeRouting.map2Params(mapData, uri.toString().contains("?")));
        }
        LogUtils.print("跳转Scheme : " + uri.toString().trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isIntentValid(context, intent)) {
            // The object travels under the extra key "Serializable", so the receiving screen must
            // read it with that key.
            intent.putExtra("Serializable", serializable);
            // setFlags replaces all flags with FLAG_ACTIVITY_NEW_TASK whatever the context type,
            // unlike the overload without an extra, which adds it only for non-Activity contexts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            LogUtils.print("No suited activity/activities found;--- "
                    + intent.getData().toString().trim());
        }

    }

    /**
     * 判断跳转意图是否有效
     */
    private static boolean isIntentValid(final Context context, Intent intent) {

        // Flags 0 asks for every activity matching the intent's action and data; a null or empty
        // result means startActivity would fail.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                intent, 0);

        return list != null && list.size() > 0;

    }

    /**
     * 将 Map 类型参数 格式化成 String 类型参数
     *
     * @param mapData            map类型参数
     * @param isUriContainsParam Uri中是否已经携带有参数
     * @return String 类型参数
     */
    private static String map2Params(Map<String, String> mapData, boolean isUriContainsParam) {

        // Returns null for a null or empty map; both callers reach this method only with a
        // non-empty map.
        String params = null;

        if (mapData != null && mapData.size() > 0) {
            StringBuilder builder;
            // 当Uri中已有参数，则使用 & 连接符；反之，Uri中无参数，则使用 ? 连接
            if (isUriContainsParam) {
                builder = new StringBuilder("&");
            } else {
                builder = new StringBuilder("?");
            }
            // Parameters follow the map's own iteration order, so a HashMap gives no fixed order
            // in the URI.
            Iterator<Map.Entry<String, String>> iter = mapData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                // 格式化成 key=value& 形式
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // The trailing "&" is replaced by a space and then trimmed away: {a=1,b=2} with no
            // existing query gives "?a=1&b=2&", then "?a=1&b=2 ", then "?a=1&b=2".
            if (builder.charAt(builder.length() - 1) == '&') {
                builder.setCharAt(builder.length() - 1, ' ');
            }
            params = builder.toString().trim();
        }

        return params;
    }

    /**
     * 路由::进入当前Activity，Scheme请求时作为进入Activity的方式的公用接口，基础路由方法
     * 进入当前页面的方式 ： {@param jumpFlag} JUMP_FLAG_ENTER ，Activity动画是进入模式
     * 返回当前页面的方式 ： {@param jumpFlag} JUMP_FLAG_BACK ，Activity动画是返回模式
     * 本页面不使用动画 ： {@param jumpFlag} JUMP_FLAG_NULL , Activity动画不再使用左右进退动画
     * <p>
     * 格式如下：
     * xxxx://xxxxxx.xxxxxx.xx/xx?key1=value1&key2=value2...
     * |_____________________|  |_________________________|
     * host        path
     * |________________________________________________|
     * SchemeUrl
     *
     * @param context  Context
     * @param schemeId scheme 对应的资源Id
     * @param hostId   host 对应的资源Id
     * @param pathId   path 对应的资源Id
     * @param mapParam 参数列表
     * @param jumpFlag 页面进退入动画模式标志
     */
    public static void routingActivity(Context context,
                                       @AppRouter_Scheme int schemeId,
                                       @AppRouter_Host int hostId,
                                       @AppRouter_Path int pathId,
                                       Map<String, String> mapParam,
                                       int jumpFlag) {

        // 封装为Uri对象
        Uri uri = getSchemeUri(context, schemeId, hostId, pathId);
        // 应用内跳转
        if (uri != null) {
            // A null Uri (a zero resource id or a null context) skips both the jump and the
            // animation. overridePendingTransition only affects a transition when it is called
            // right after startActivity, which is why the switch follows this call.
            jump2Activity(context, uri, mapParam);

            // Animations need an Activity, so for any other context the flag is ignored.
            if (context instanceof Activity) {
                switch (jumpFlag) {
                    case JUMP_FLAG_ENTER:
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;

                    case JUMP_FLAG_BACK:
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        break;

                    case JUMP_FLAG_NULL:
                        ((Activity) context).overridePendingTransition(0, 0);
                        break;
                }
            }
        }
    }

    /**
     * 路由::进入当前Activity，使用进入动画，基础路由方法
     *
     * @param context  Context
     * @param schemeId scheme 对应的资源Id
     * @param hostId   host 对应的资源Id
     * @param pathId   path 对应的资源Id
     * @param mapParam 参数列表
     */
    public static void routingEnterActivity(Context context,
                                            @AppRouter_Scheme int schemeId,
                                            @AppRouter_Host int hostId,
                                            @AppRouter_Path int pathId,
                                            Map<String, String> mapParam) {

        // Fixed to JUMP_FLAG_ENTER, so the forward slide pair is used.
        routingActivity(context, schemeId, hostId, pathId, mapParam, JUMP_FLAG_ENTER);

    }

    /**
     * 详见以上参数为5的方法,此方法省去了Map参数
     */
    public static void routingEnterActivity(Context context,
                                            @AppRouter_Scheme int schemeId,
                                            @AppRouter_Host int hostId,
                                            @AppRouter_Path int pathId) {

        // The null map makes jump2Activity skip parameter appending.
        routingActivity(context, schemeId, hostId, pathId, null, JUMP_FLAG_ENTER);

    }

    /**
     * 路由::使用返回动画跳转页面的公用接口，基础路由方法
     *
     * @param context  Context
     * @param schemeId scheme 对应的资源Id
     * @param hostId   host 对应的资源Id
     * @param pathId   path 对应的资源Id
     * @param mapParam 参数列表
     */
    public static void routingBackActivity(Context context,
                                           @AppRouter_Scheme int schemeId,
                                           @AppRouter_Host int hostId,
                                           @AppRouter_Path int pathId,
                                           Map<String, String> mapParam) {

        // Fixed to JUMP_FLAG_BACK, giving the mirrored slide pair.
        routingActivity(context, schemeId, hostId, pathId, mapParam, JUMP_FLAG_BACK);
    }


    /**
     * 通过 Scheme 资源Id、Host 资源Id、Path 资源ID，封装成Uri对象
     *
     * @param context  Context
     * @param schemeId scheme 对应的资源Id
     * @param hostId   host 对应的资源Id
     * @param pathId   path 对应的资源Id
     */
    public static Uri getSchemeUri(Context context,
                                   @AppRouter_Scheme int schemeId,
                                   @AppRouter_Host int hostId,
                                   @AppRouter_Path int pathId) {
        // A zero resource id or a null context yields null, which routingActivity treats as no
        // route; resource strings are read only when all three ids are non-zero.
        if (pathId == 0
                || schemeId == 0
                || hostId == 0
                || context == null) {
            return null;
        }
        String scheme = StringUtils.getStringByResId(context, schemeId);
        String host = StringUtils.getStringByResId(context, hostId);
        String path = StringUtils.getStringByResId(context, pathId);
        return getSchemeUri(scheme, host, path);
    }


    /**
     * 通过 scheme、host、path，封装成Uri对象
     *
     * @param scheme scheme
     * @param host   host
     * @param path   path
     */
    private static Uri getSchemeUri(String scheme,
                                    String host,
                                    String path) {
        StringBuilder schemeBuild = new StringBuilder(scheme);
        schemeBuild.append("://")
                .append(host)
                .append(path);
        return Uri.parse(schemeBuild.toString().trim());
    }

    /**
     * 根据url协议不同，跳转不同页面
     */
    public static void urlJump(Context context, String url) {
        // This is a plain substring test: any URL containing "fcstudent" anywhere is opened as a
        // scheme link, and every other URL goes to the notification detail list; url must not be
        // null.
        if (url.contains("fcstudent")) {
            jump2Activity(context, url);
        } else {   //资讯列表跳转
            // Routing by resource ids carries no extras, so the URL is wrapped as an Advertisement
            // and stored in LocalData's bundle under "notification", with "isFClass" true, before
            // the screen is opened.
            Advertisement ad = new Advertisement();
            ad.setAdHref(url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", ad);
            bundle.putBoolean("isFClass",true);
            LocalData.getInstance(context).setBundle(bundle);
            routingEnterActivity(context, R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
        }
    }
}
