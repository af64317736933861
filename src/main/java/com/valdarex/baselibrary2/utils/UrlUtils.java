/*
 * Parses URL strings into Android Uri objects for hybrid web pages and reads their query
 * parameters. parseUrl passes most URLs through unchanged. When the host equals HYBRID_RELOAD_URI,
 * it hands the Uri to parseHybridUrl, which collects the compId, compPage and url parameters.
 * parseHybridUrl returns a file-scheme Uri when checkHybridCacheExist reports a cache hit, and
 * otherwise the Uri parsed from the url parameter. The other helpers test a URL's host or pull one
 * or all query parameters out of it, the latter as JSON object text built with JsonUtils.
 */
package com.valdarex.baselibrary2.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valdarex.baselibrary2.hybrid.entry.HybridParams;

import java.util.HashMap;
import java.util.Map;

/**
 * url 转换工具
 * 主要处理https和file期信号问题
 * file://就是表示本地文件
 * http://就是表示从服务器端获取的文件
 *
 */

public class UrlUtils {
    public static final String HYBRID_START_WEB = "garen";

    public static final String HYBRID_RELOAD_URI = "reloadUri";

    public static final String SCHEME_TEACHER = "fcteacher";

    public static final String PARAMS_KEY_URL = "url";

    public static final String PARAMS_KEY_COMP_ID = "compId";

    public static final String PARAMS_KEY_COMP_PAGE = "compPage";

    public static final String PARAMS_KEY_PAGEID = "pageId";


    public final static String HOST_ASSET = "/android_asset";
    public final static String SCHEME_FILE = "file";
    private final static String TAG = "UrlUtils";

    public static Uri parseUrl(final String url, String filesDir) {
        Uri uri;
        // Null and empty strings both yield Uri.EMPTY instead of being parsed.
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "parseUrl: url is empty");
            uri = Uri.EMPTY;
        } else {
            uri = Uri.parse(url);
            //处理reloadUri,进行替换
            if (TextUtils.equals(uri.getHost(), HYBRID_RELOAD_URI)) {
                uri = parseHybridUrl(uri, filesDir);
            }
        }
        return uri;
    }

    public static boolean isReloadUri(String url) {
        // A URL without a host yields false, since getHost then returns null.
        return TextUtils.equals(Uri.parse(url).getHost(), HYBRID_RELOAD_URI);
    }

    public static boolean isStartWebViewUri(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), HYBRID_START_WEB);
    }

    public static Uri parseHybridUrl(String url, String filesDir) {
        Uri uri;
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "parseHybridUrl: url is empty");
            uri = Uri.EMPTY;
        } else {
            uri = parseHybridUrl(Uri.parse(url), filesDir);
        }
        return uri;
    }


    private static Uri parseHybridUrl(Uri uri, String filesDir) {
        // getQueryParameter decodes each value and returns null when the parameter is absent.
        String compId = uri.getQueryParameter(PARAMS_KEY_COMP_ID),
                compPage = uri.getQueryParameter(PARAMS_KEY_COMP_PAGE),
                url = uri.getQueryParameter(PARAMS_KEY_URL);

        HybridParams params = new HybridParams();
        params.setCompid(compId);
        params.setComppage(compPage);
        params.setUrl(url);

        Uri.Builder builder = new Uri.Builder();
        //检查缓存是否已经存在
        boolean cacheExist = checkHybridCacheExist(params);

        //1.存在，命中缓存，从文件中读取
        if (cacheExist) {
            builder.scheme(SCHEME_FILE);
            uri = builder.build();
        } else {
            //2.不存在,刷新
            uri = TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
        }


        return uri;

    }

    /**
     * @param params 参数 hybrid的参数
     * @return 是否存在Hybrid的缓存
     * @api 检查Hybrid的缓存是否已经存在
     */
    private static boolean checkHybridCacheExist(HybridParams params) {
        return false;
    }


    public static String getPageIdFromUri(String url) {
        // Returns the first pageId value, or null when the parameter is missing.
        return Uri.parse(url).getQueryParameter(PARAMS_KEY_PAGEID);
    }


    /**
     * @param url js调用的url,其中含有一些params
     * @return url中params的json串
     * @api 获取uri中的参数,params
     */
    public static String getParamsFromUri(String url) {
        return getParamsFromUri(Uri.parse(url));
    }

    /**
     * @param uri 参数, url
     * @return uri中的参数,params
     */
    public static String getParamsFromUri(Uri uri) {
        // For repeated keys, getQueryParameter returns the first value, so later duplicates are
        // dropped. A URL without a query yields an empty map, which is serialized as {}.
        Map<String, String> params = new HashMap();

        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }

        return JsonUtils.toJson(params);
    }
}
