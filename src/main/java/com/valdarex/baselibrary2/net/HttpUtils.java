/*
 * Sends text GET and POST requests through one Volley RequestQueue held by a single shared
 * instance built from the application context. Each full send method gives the request a short log
 * id, picks the listeners, merges headers, sets the same retry policy and adds the request to the
 * queue. The shorter overloads only pass null for whatever they omit. When a callback is passed,
 * both success and network failure reach it through requestSuccess, told apart by the NetResponse
 * error code, 0 or 1. A static helper also reports which kind of network is currently available.
 */
package com.valdarex.baselibrary2.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.entry.NetResponse;
import com.valdarex.baselibrary2.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具
 * 目前只支持
 * 文本内容的get/post请求
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    //请求设置
    private static final int DEFAULT_TIMEOUT_MS = 5 * 1000 ;
    /**
     * With DefaultRetryPolicy, one retry follows the first 5000 ms timeout. A backoff multiplier
     * of 1 adds the current timeout to itself, so the retry waits up to 10000 ms.
     */
    private static final int DEFAULT_MAX_RETRIES = 1 ;
    private static final float DEFAULT_BACKOFF_MULT = 1f ;

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static volatile HttpUtils httpUtils ;

    /**
     * Creates the queue on first use. The constructor calls this, so requestQueue is already set
     * when the send methods add to the field directly.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    private RequestQueue requestQueue ;

    private Context context ;
    private HttpUtils(Context context ){
        // Only the application context is kept, so the long-lived instance and its queue do not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        getRequestQueue();
    }

    /**
     * Returns the same instance on every call after the first, whatever context those later calls
     * pass.
     */
    public static HttpUtils getInstance(Context context){
        if (httpUtils == null){
            httpUtils = new HttpUtils(context);
        }
        return httpUtils ;
    }

    /**
     * 简单的GET请求，
     * @param url
     */
    public void sendGetRequest(String url){
        // With no callback, the default listeners are used and the response is dropped.
        sendGetRequest(url , null );
    }

    /**
     * 简单的GET请求
     * **/
    public void sendGetRequest(String url, final HttpRequestCallBack callBack){
        sendGetRequest(url , callBack , null);
    }

    /**
     * 简单的GET请求 , 带请求tag
     * 可用于取消对应的请求
     * **/
    public  void sendGetRequest(String url, final HttpRequestCallBack callBack , String tag){
        sendGetRequest(url , null , callBack  , tag);
    }

    /**
     * 完整的GET请求， 带请求tag
     * 可用于取消对应的请求
     * **/
    public void sendGetRequest(String url , final Map<String,String> header, final HttpRequestCallBack callBack , String tag){
        //根据开始时间的后几位构造请求ID， 打印作用
        final long id = Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(5)) ;
        // The id is the start time in milliseconds with its first five digits cut off. For
        // example, 1234567890123 becomes "67890123" and parses to 67890123. It only pairs the log
        // lines of one request with those of its response.
        LogUtils.print(TAG , StringUtils.plusString(id , "  ====================== GET ======================"));
        LogUtils.print(TAG , StringUtils.plusString(id , "  url =" , url));


        Response.Listener<String> reqListener ;
        Response.ErrorListener errorListener ;

        // With a callback, success wraps the body in a NetResponse with error code 0. Failure
        // builds one with error code 1 and the Volley error message. Either way the caller is
        // reached through requestSuccess.
        if (callBack != null){
            reqListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.print(TAG , StringUtils.plusString(id , " response = " + response));
                    callBack.requestSuccess(getNetResponse(response));
                }
            };

            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.print(TAG , StringUtils.plusString(id , " errorMessage =  " + error.getMessage()));
                    NetResponse response = new NetResponse();
                    response.setErrorCode(1);
                    response.setMessage(error.getMessage());
                    callBack.requestSuccess(response);
                }
            };
        }else {
            // Without a callback, the default listeners ignore both outcomes, so the request is
            // fire-and-forget.
            reqListener = getDefaultListener();
            errorListener = getDefaultErrorListener();
        }

        //构造回调的请求对象
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, reqListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it performs the request, so the defaults plus the
                // caller's map are built at that point, not when the request object is made.
                return getHttpHeader(header);
            }
        };


        // A tag is set only when it is non-empty. It lets the caller cancel matching requests
        // through the queue returned by getRequestQueue.
        if (!TextUtils.isEmpty(tag)){
            stringRequest.setTag(tag);
        }
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS , DEFAULT_MAX_RETRIES , DEFAULT_BACKOFF_MULT));
        // Volley runs the request on its own threads and calls the listeners later, so this method
        // returns at once.
        requestQueue.add(stringRequest);
    }

    /**
     * 简单的post请求
     * @param url
     * @param params 请求参数
     */
    public void sendPostRequest(String url , final Map<String , String> params){
        sendPostRequest(url ,  params , null);
    }

    /***
     * 简单的post请求
     * @param url
     * @param params
     * @param callBack
     */
    public void sendPostRequest(String url , final Map<String , String> params, final HttpRequestCallBack callBack){
        sendPostRequest(url , params , callBack , null );
    }

    /***
     * 简单的post请求 带tag
     * 可用于取消对应的请求
     * @param url
     * @param params
     * @param callBack
     * @param tag
     */
    public void sendPostRequest(String url,  final Map<String , String> params, final HttpRequestCallBack callBack ,String tag){
        // Passes a null header map, so only the default headers are sent.
        sendPostRequest(url ,params , null , callBack , tag);
    }

    /**
     * 完整的 post请求
     * * 可用于取消对应的请求
     * @param params
     * @param url
     * @param header
     * @param listener
     */
    public void sendPostRequest(String url, final Map<String , String> params, final Map<String,String> header, final HttpRequestCallBack listener, String tag){

        //根据开始时间的后几位构造请求ID， 打印作用
        final long id = Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(5)) ;
        // The id is derived as in the GET path and only links the log lines of this request.
        LogUtils.print(TAG , StringUtils.plusString(id , "  ====================== POST ======================"));
        LogUtils.print(TAG , StringUtils.plusString(id , "  url =" , url));
        // A null params map is logged as text instead of calling toString on null.
        if (params != null){
            LogUtils.print(TAG , StringUtils.plusString(id , "  params = " , params.toString()));
        }else {
            LogUtils.print(TAG , StringUtils.plusString(id , "  params is null "));
        }

        Response.Listener<String> reqListener ;
        Response.ErrorListener errorListener ;
        // Same result mapping as the GET path: code 0 with the body on success, or code 1 with the
        // error message on failure.
        if (listener != null){
            reqListener =  new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                   LogUtils.print(TAG , StringUtils.plusString(id , " response = "+response));
                    listener.requestSuccess(getNetResponse(response));
                }
            };
            errorListener =  new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.print(TAG , StringUtils.plusString(id , " errorMessage =  "+error.getMessage()));
                    NetResponse response = new NetResponse();
                    response.setErrorCode(1);
                    response.setMessage(error.getMessage());
                    listener.requestSuccess(response);
                }
            };
        }else {
            reqListener = getDefaultListener() ;
            errorListener = getDefaultErrorListener();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, reqListener, errorListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getHttpHeader(header);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map into the POST body. A null or empty map sends no
                // body.
                return params;
            }
        };

        if (!TextUtils.isEmpty(tag)){
            stringRequest.setTag(tag);
        }
        // Same retry policy as GET: a 5000 ms first attempt and one retry of up to 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS , DEFAULT_MAX_RETRIES , DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /******************************默认回调*****************************************/

    private Response.Listener<String> getDefaultListener(){
        // Listeners that do nothing, handed to Volley when no callback is passed, so the request
        // still has listeners to call.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };
    }

    private Response.ErrorListener getDefaultErrorListener(){
        return  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }



    /*****************************请求头************************************/
    private Map<String, String> getHttpHeader(Map<String, String> header){
        // Defaults go in first and the caller's entries are copied over them, so a caller key such
        // as Accept-Language replaces the default value. A null or empty map leaves only the three
        // defaults.
        Map<String, String> map = getDefaultHttpHeader();
        if (header != null && !header.isEmpty()){
            map.putAll(header);
        }
        return map;
    }

    private Map<String,String> getDefaultHttpHeader(){
        // A new map on each call, so the putAll in getHttpHeader never changes state shared
        // between requests.
        Map<String, String> map = new HashMap<>();
        map.put("Charset" , "UTF-8");
        map.put("Accept-Encoding","gzip,deflate");
        map.put("Accept-Language","zh-cn");
        return  map;
    }


    /***********************网络状态***************************************/

    public static  int getNetworkConnectionType(Context context){
        // Returns a ConnectivityManager type constant for an available network, or -1 when none is
        // found.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21, the first network in getAllNetworks that reports isAvailable decides the
        // result, so with several networks the order the system returns them in matters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo ;
            for (Network mNetwork : networks) {
                // getNetworkInfo can return null for a network that has just gone away; such a
                // network is skipped.
                networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                if (networkInfo != null && networkInfo.isAvailable()){
                    return  networkInfo.getType() ;
                }
            }
        } else {
            // Before API 21, only Wi-Fi and mobile are checked, and Wi-Fi wins when both are
            // available.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()){
                return ConnectivityManager.TYPE_WIFI ;
            }else if (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable()){
                return ConnectivityManager.TYPE_MOBILE ;
            }
        }
        // Reached when no network is available, including when getAllNetworks returns an empty
        // array.
        return  -1 ;
    }

    /*************
     * 对请求结果进行处理
     * **/
    private NetResponse getNetResponse(String data){
        // Error code 0 marks success and the raw response text goes into data. Message is not set
        // here.
        NetResponse response = new NetResponse();
        response.setErrorCode(0);
        response.setData(data);
        return response ;
    }

    private NetResponse getNetResponse(VolleyError error){
        NetResponse response = new NetResponse();
        response.setErrorCode(1);
        response.setData(error.getMessage());
        return response ;
    }
}
