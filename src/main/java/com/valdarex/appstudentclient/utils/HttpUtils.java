/*
 * Sends one form POST through the app's Volley queue and turns the JSON reply into a callback. The
 * constructor fixes the URL, target class, activity, optional progress dialog, callback and tag,
 * and sendPostRequest fills the caller's LogMsg with timings, status and size. parseResponseBean
 * sends success codes to doSuccess, first through an achievements dialog when data carries
 * achieves. Error codes, network errors and parse errors show toasts and dismiss the dialog; only
 * those failure paths dismiss it.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.LogOperation;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;

import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private static final String ACHIEVES = "achieves";
    private String mUrl;

    private HttpRequestCallBackInterface mCallBack;
    /**
     * When true, data is parsed as a list of mClazz; the first constructor leaves it false.
     */
    private boolean mResponseIsList;
    private Dialog mDialog;
    private Class mClazz;
    private String mTag;
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MSG = "error_msg";
    private static final String DATA = "data";
    private Activity mActivity;
    RequestQueue requestQueue;

    public HttpUtils(String mUrl, Class mClazz, Activity mActivity, Dialog dialog, HttpRequestCallBackInterface mCallBack, String tag) {
        this.mUrl = mUrl;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mDialog = dialog;
        this.mClazz = mClazz;
        this.mTag = tag;
        // Looked up once here; every request from this object goes to that queue.
        requestQueue = AppContext.getInstance(mActivity).getRequestQueue();
    }

    public HttpUtils(String mUrl, Class mClazz, Activity mActivity, Dialog dialog, HttpRequestCallBackInterface mCallBack, boolean responseIsList, String tag) {
        this(mUrl, mClazz, mActivity, dialog, mCallBack, tag);
        this.mResponseIsList = responseIsList;
    }

    /**
     * logMsg must not be null, as it is filled at once; it is completed and passed to
     * LogSystemUtils when the reply or error arrives.
     */
    public void sendPostRequest(final Map<String, String> map, final LogMsg logMsg) {
        LogUtils.print(mUrl);
        LogUtils.print(map);
        logMsg.setUrl(mUrl);
        logMsg.setOperateStartTime(System.currentTimeMillis());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.print(mUrl + "    " + response);
                logMsg.setLogOperation(new LogOperation(map, response));
                logMsg.setOperateEndTime(System.currentTimeMillis());
                // Any reply body is logged as status 200 before its error_code is read.
                logMsg.setOperateStatus("200");
                logMsg.setOperateSize(String.valueOf(response.length()));
                LogSystemUtils.i(logMsg);
                parseResponseBean(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.net_work_error));
                logMsg.setLogOperation(new LogOperation(map, error.getMessage()));
                logMsg.setOperateEndTime(System.currentTimeMillis());
                // Without an HTTP response, as on a timeout or no connection, the status is logged
                // as 500.
                if (null != error && null != error.networkResponse) {
                    logMsg.setOperateStatus(String.valueOf(error.networkResponse.statusCode));
                } else {
                    logMsg.setOperateStatus(String.valueOf(500));
                }
                logMsg.setOperateSize("0");
                LogSystemUtils.w(logMsg);
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // A network error reaches the callback through requestFailure, which the
                // parse-failure paths do not call.
                if (null != mCallBack) {
                    mCallBack.requestFailure();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Charset", "UTF-8");
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("jike-client-from", "APP");
                headers.put("Accept-Language", "zh-cn");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map itself, so it is read when Volley builds the body.
                return map;
            }
        };
        // Timeout 10000 ms, 2 retries, multiplier 1.0: up to three 10 s attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
        // A tag lets the caller cancel this request with RequestQueue.cancelAll(tag).
        if (!StringUtils.isEmpty(mTag)) {
            stringRequest.setTag(mTag);
        }
        requestQueue.add(stringRequest);
    }

    protected void parseResponseBean(String baseResponse) {
        try {
            JSONObject jsonObject = new JSONObject(baseResponse);
            int error_code = jsonObject.getInt(ERROR_CODE);
            // Four codes count as success; every other code goes to catchExceptionErrorCode.
            if (0 == error_code || 20024 == error_code || 10010 == error_code || 10009 == error_code) {
                Object object = jsonObject.get(DATA);
                // Only object data with an achieves key takes the achievements path; arrays,
                // strings and objects without it go straight to doSuccess.
                if (object instanceof JSONObject) {
                    JSONObject jsonObject_data = jsonObject.getJSONObject(DATA);
                    if (jsonObject_data.has(ACHIEVES)) {
                        doAchievesResponse(jsonObject_data);
                        return;
                    }
                }
                doSuccess(jsonObject.get(DATA).toString());
            } else {
                String error_msg = jsonObject.getString(ERROR_MSG);
                catchExceptionErrorCode(error_code, error_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.data_parse_error));
            if (null != mDialog && mDialog.isShowing())
                mDialog.dismiss();
        }

    }

    public void catchExceptionErrorCode(int error_code, String error_msg) {
        //token过期或为空
        if (20001 == error_code || 20002 == error_code) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.token_is_null));

            LocalData.clearData();
            BaseController.jump2Activity(mActivity, LoginActivity.class, true);

        } else {
            // 20000 fails without a toast, yet the dialog is still dismissed and requestFailure
            // still called.
            if (20000 != error_code)
                ToastUtils.ShowToastMessage(mActivity, error_msg);

            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (null != mCallBack) {
                mCallBack.requestFailure();
            }

        }

    }

    public void doSuccess(String dataJsonString) {
        try {
            Object object = null;

            // With the flag true and data holding two objects in an array, the callback gets an
            // ArrayList of two mClazz objects; with it false and mClazz String.class, it gets the
            // data text unchanged.
            if (mResponseIsList) {
                object = JsonUtils.getListBeanFromJson(dataJsonString, mClazz);
            } else {
                //有时候mClazz传过来是一个String类型，直接用String,这样就不用去解析了
                object = JsonUtils.getBeanFromJson(dataJsonString, mClazz);
            }

            // requestSuccess runs inside the try, so an exception thrown by the callback is also
            // reported as a data parse error.
            if (null != mCallBack) {
                mCallBack.requestSuccess(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.data_parse_error));
            if (null != mDialog && mDialog.isShowing())
                mDialog.dismiss();
        }

    }

    private void doAchievesResponse(final JSONObject jsonObject) {
        SAchieveLevelExpVo sAchieveLevelExpVo;
        final String dataJsonString;
        try {
            // Both parts are read before any dialog appears, so a malformed reply fails here
            // without showing one.
            sAchieveLevelExpVo = (SAchieveLevelExpVo) JsonUtils.getBeanFromJson(jsonObject.get(ACHIEVES).toString(), SAchieveLevelExpVo.class);
            dataJsonString = jsonObject.get(DATA).toString();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage(mActivity, mActivity.getResources().getString(R.string.data_parse_error));
            if (null != mDialog && mDialog.isShowing())
                mDialog.dismiss();
            return;
        }
        // mActivity must be an AppCompatActivity; the parsed data reaches the callback only when
        // the dialog utility invokes this BaseCallback.
        AchievesDialogUtils.showAllAchievesDialog((AppCompatActivity) mActivity, sAchieveLevelExpVo, new BaseCallback() {
            @Override
            public void callback(Object object) {
                doSuccess(dataJsonString);

            }
        });
    }


}
