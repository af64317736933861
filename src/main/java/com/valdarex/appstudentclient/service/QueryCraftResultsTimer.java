/*
 * Polls the server every three minutes for results of the craft ids pending in LocalData. One
 * shared instance owns one Timer, and its task posts the access token and those ids through the
 * app's Volley queue only while ids remain. parseResponseBean unwraps the reply and doSuccess
 * removes each returned craft id from LocalData, so polling sends nothing once none are left;
 * error codes show toasts.
 */
package com.valdarex.appstudentclient.service;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.api.BaseApi;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.JsonUtils;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QueryCraftResultsTimer {
    private static final String DATA = "data";
    private static final String ACHIEVES = "achieves";
    /**
     * Keeps startTimer from scheduling the single TimerTask twice, since Timer.schedule throws
     * IllegalStateException for an already scheduled task; nothing in this class resets it.
     */
    boolean timerIsStart = false;
    private Timer queryCraftResultsTimer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Checked on every tick, so after the last id is removed the timer keeps firing but
            // sends no request.
            if (LocalData.getCraftIds().size() > 0) {

                sendRequest();
            }
        }
    };
    AppContext appContext;
    private static QueryCraftResultsTimer instance;

    private QueryCraftResultsTimer(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * Synchronized so two first calls cannot build two instances; the appContext given by any
     * later call is ignored.
     */
    public static synchronized QueryCraftResultsTimer getInstance(AppContext appContext) {
        // Returns one shared object, so all callers share one Timer and one start flag.
        if (instance == null) {
            instance = new QueryCraftResultsTimer(appContext);
        }
        return instance;
    }

    public void startTimer() {
        // With no pending ids this does nothing, so it must be called again once ids exist; the
        // first qualifying call runs the task at once and then every 180000 ms, which is three
        // minutes.
        if (LocalData.getCraftIds().size() != 0 && !timerIsStart) {
            timerIsStart = true;
            queryCraftResultsTimer.schedule(task, 0, 180000);
        }
    }


    /**
     * Volley asks for the params only when it builds the body, so the token and ids are read from
     * LocalData at send time.
     */
    private void sendRequest() {
        RequestQueue requestQueue = appContext.getRequestQueue();
        final String mUrl = BaseApi.getUrl(R.string.getCraftResult);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.print(mUrl + "---" + response);
                parseResponseBean(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only toast; the ids stay in LocalData, so the next tick asks for
                // them again.
                ToastUtils.ShowToastMessage(appContext, appContext.getResources().getString(R.string.net_work_error));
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
                return getMParams();
            }
        };
        // Each attempt times out after 10000 ms, with 2 retries and backoff multiplier 1.0, so up
        // to three 10 s attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
        requestQueue.add(stringRequest);
    }

    private Map<String, String> getMParams() {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", LocalData.getAccessToken());
        map.put("craftIdsStr", BaseController.setToString(LocalData.getCraftIds(), ","));
        map.put("isSendNotice", "1");
        // 日志中不输出accessToken
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("accessToken");
        LogUtils.print(logMap);
        return map;
    }


    protected void parseResponseBean(String baseResponse) {
        try {
            JSONObject jsonObject = new JSONObject(baseResponse);
            int error_code = jsonObject.getInt("error_code");
            // Codes 0 and 20024 both count as success; any other code is passed, with the server's
            // error_msg, to catchExceptionErrorCode.
            if (0 == error_code || 20024 == error_code) {
                Object object = jsonObject.get("data");
                // When data is an object with achieves, the results are in its nested data field,
                // so a reply whose data holds both achieves and a data array hands that inner
                // array on; otherwise the top-level data is used.
                if (object instanceof JSONObject) {
                    JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                    if (jsonObject_data.has(ACHIEVES)) {
                        doSuccess(jsonObject_data.get(DATA).toString());
                        return;
                    }
                }
                doSuccess(jsonObject.get(DATA).toString());
            } else {
                String error_msg = jsonObject.getString("error_msg");
                catchExceptionErrorCode(error_code, error_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage(appContext, appContext.getResources().getString(R.string.data_parse_error));
        }

    }


    public void catchExceptionErrorCode(int error_code, String error_msg) {
        //token过期或为空
        if (20001 == error_code) {
            ToastUtils.ShowToastMessage(appContext, appContext.getResources().getString(R.string.token_is_null));
            LocalData.clearData();
        } else if (20002 == error_code) {
            ToastUtils.ShowToastMessage(appContext, appContext.getResources().getString(R.string.login_again));
            LocalData.clearData();
        } else {
            ToastUtils.ShowToastMessage(appContext, error_msg);
        }
    }

    public void doSuccess(String dataJsonString) {
        try {
            List<PKCraftResult> list = JsonUtils.getListBeanFromJson(dataJsonString, PKCraftResult.class);

            if (null != list && list.size() >= 0) {
                // Only ids that came back are removed; ids still without a result are queried
                // again on the next tick.
                for (PKCraftResult pkCraftResult : list) {
                    //移除已返回结果的PK集Id
                    LocalData.removeCraftId(pkCraftResult.getCraftId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage(appContext, appContext.getResources().getString(R.string.data_parse_error));
        }

    }
}
