/*
 * Sends one GET, POST or PUT call to a fixed URL and turns the reply into an object of a given
 * class for a callback. Each call first rewrites the headers held by NetServiceConfig, and may
 * show the optional dialog, which is dismissed on any outcome. A reply wrapped in AppHttpResult
 * with the success code has its data re-serialized with Gson and parsed into mClazz, either as one
 * object or as a list. Other codes and transport errors go to catchExceptionErrorCode. If the data
 * object carries an "achieves" member, an achievements dialog is shown first, and the "data"
 * member reaches the callback only once that dialog calls back. Every send method returns the
 * request id, which cancleRequest accepts.
 */
package com.valdarex.appstudentclient.net;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.AppHttpResult;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.modules.base.BaseAppHttpCallBack;
import com.valdarex.appstudentclient.net.retrofit.ErrHandlingTools;
import com.valdarex.appstudentclient.utils.AchievesDialogUtils;
import com.valdarex.appstudentclient.utils.AppHttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.net.rest.request.GetRequest;
import com.valdarex.baselibrary2.net.rest.request.PostRequest;
import com.valdarex.baselibrary2.net.rest.request.PutRequest;
import com.valdarex.baselibrary2.utils.JsonUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 类描述： 网络请求
 */
public class HttpUtilsExt {
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    /**
     * Keys read from the data object when achievements are present: DATA holds the real payload
     * and ACHIEVES the achievement info.
     */
    public static final String DATA = "data";
    public static final String ACHIEVES = "achieves";
    private static final String TAG="HttpUtils";


    private String url;
    private Gson mGson;
    private Dialog mDialog;
    /**
     * Target type for every parse path (fastjson, Gson and JsonUtils); when mResponseIsList is set
     * it is the element type.
     */
    private Class mClazz;
    private AppCompatActivity mActivity;
    private HttpCallBack mCallBack;
    private boolean mResponseIsList=false;//返回结果是否为列表
    private String tag;


    /**
     * Both dialog and callBack may be null; most paths check them before use.
     */
    public HttpUtilsExt(String url, final Class clazz, AppCompatActivity activity, Dialog dialog, final HttpCallBack callBack,String tag) {
        this.mActivity=activity;
        this.mCallBack=callBack;
        this.mDialog=dialog;
        this.mClazz=clazz;
        this.url=url;
        this.tag=tag;
        mGson=new Gson();
    }

    public HttpUtilsExt(String url, final Class clazz, AppCompatActivity activity, Dialog dialog, final HttpCallBack callBack, boolean responseIsList,String tag) {
        this(url,clazz,activity,dialog,callBack,tag);
        this.mResponseIsList=responseIsList;
    }

    /**
     * 设置统一请求头信息
     */
    private void checkHeaderInfo(){
        // setHeader is called on NetServiceConfig rather than on this request, so every call
        // rewrites all four headers before building its request.
        NetServiceConfig.setHeader("Client-Value", "21");
        NetServiceConfig.setHeader("Content-Type", "application/json");//固定
        // A missing or empty token still sets Authorization, to an empty string, so a value set by
        // an earlier call is not carried over.
        if (LocalData.getInstance(mActivity).getAccessToken()!=null&&!LocalData.getInstance(mActivity).getAccessToken().isEmpty()){
            NetServiceConfig.setHeader("Authorization", "Bearer " +
                    LocalData.getInstance(mActivity).getAccessToken());
        }else{
            NetServiceConfig.setHeader("Authorization", "");
        }
        // The registration id comes from Hawk storage and follows the same rule: an empty string
        // when absent.
        String extraRegistrationId = Hawk.get("EXTRA_REGISTRATION_ID");
        if (extraRegistrationId != null && !extraRegistrationId.isEmpty()) {
            NetServiceConfig.setHeader("DEVICE-ID", extraRegistrationId);
        } else {
            NetServiceConfig.setHeader("DEVICE-ID", "");
        }

        NetServiceConfig.setHeader("DEVICE-TOKEN",LocalData.getInstance(mActivity).getAccessToken());
    }

    /**
     * @param params Post请求
     */
    public Object sendPostRequest(Map<String, String> params) {
        // The map becomes a JSON object body, e.g. {"id":"7"}, sent as the POST params.
        final String json = this.mGson.toJson(params);
        checkHeaderInfo();
        PostRequest postRequest = NetService.post();
        // The request's own id doubles as its tag, so the returned value can later be passed to
        // cancleRequest.
        final Long requestTag = postRequest.getId();
        // Shown only when not already up, so several calls sharing one dialog don't show it twice.
        if (this.mDialog != null && !this.mDialog.isShowing()) {
            this.mDialog.show();
        }
        postRequest.url(this.url).params(json).tag(requestTag).execute(new AppHttpCallBack<AppHttpResult>(mActivity) {

            @Override
            protected void onFailed(@NonNull HttpError httpError) {
                if (HttpUtilsExt.this.mDialog != null && HttpUtilsExt.this.mDialog.isShowing()) {
                    HttpUtilsExt.this.mDialog.dismiss();
                }

                HttpUtilsExt.this.catchExceptionErrorCode(httpError.getCode(),httpError.getMessage());
            }

            @Override
            protected void onSuccess(AppHttpResult result) {
                if (HttpUtilsExt.this.mDialog != null && HttpUtilsExt.this.mDialog.isShowing()) {
                    HttpUtilsExt.this.mDialog.dismiss();
                }

                //code等于 0 是成功
                if(result.code==AppHttpResult.Code.SUCCESS){
                    //用于解析实际的业务数据对象,返回业务有相同结 果返回相同实体
                    HttpUtilsExt.this.parseResponseBean(HttpUtilsExt.this.mGson.toJson(result.data));
                }else{
                    //成功，数据不对
                    HttpUtilsExt.this.catchExceptionErrorCode(result.code,result.message);
                }
            }
        });

        return requestTag;//返回一个请求Id，后续根据该Id决定是否取消请求
    }

    /**
     * @param params Get请求
     */
    public Object sendGetRequest(Map<String, String> params) {
        checkHeaderInfo();
        GetRequest getRequest = NetService.get();
        final Long requestTag = getRequest.getId();
        // Each value is URL-encoded in place, so the caller's map is changed. put on an existing
        // key only replaces the value, so iteration goes on; e.g. "a b&c" becomes "a+b%26c".
        // Values must be non-null for URLEncoder.
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                params.put((String)entry.getKey(), URLEncoder.encode((String)entry.getValue()));
            }
        }

        // Connect timeout is 30 s, write and read 60 s; no dialog is shown on this path.
        getRequest.url(this.url).tag(requestTag).params(params)
                .connTimeOut(30000L).writeTimeOut(60000L).readTimeOut(60000L)
                .execute(new AppHttpCallBack<AppHttpResult>(mActivity) {
                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        HttpUtilsExt.this.catchExceptionErrorCode(httpError.getCode(),httpError.getMessage());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult result) {
                        if(result.code==AppHttpResult.Code.SUCCESS){
                            //用于解析实际的业务数据对象,返回业务有相同结 果返回相同实体
                            try{
                                String body=HttpUtilsExt.this.mGson.toJson(result.data);
                                HttpUtilsExt.this.parseResponseBean(body);
                            }catch (Exception e) {
                                //数据解析异常
                                HttpUtilsExt.this.catchExceptionErrorCode(result.code,result.message);
                            }
                        }else{
                            //成功，数据不对
                            HttpUtilsExt.this.catchExceptionErrorCode(result.code,result.message);
                        }
                    }
                });
        return requestTag;
    }


    /**
     * Like sendGetRequest, but all timeouts are 30 s. Data is parsed straight into mClazz with
     * Gson, with no achievements check and no list support.
     */
    public Object sendNewGetRequest(Map<String, String> params) {
        checkHeaderInfo();
        GetRequest getRequest = NetService.get();
        final Long requestTag = getRequest.getId();
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                params.put((String)entry.getKey(), URLEncoder.encode((String)entry.getValue()));
            }
        }

        getRequest.url(this.url).tag(requestTag).params(params).connTimeOut(30000L).writeTimeOut(30000L).readTimeOut(30000L)
                .execute(new AppHttpCallBack<AppHttpResult>(mActivity) {
                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        HttpUtilsExt.this.catchExceptionErrorCode(httpError.getCode(),httpError.getMessage());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult result) {

                        if(result.code==AppHttpResult.Code.SUCCESS){
                            //用于解析实际的业务数据对象,返回业务有相同结 果返回相同实体
                            try{
                                String body=HttpUtilsExt.this.mGson.toJson(result.data);
                                if(mCallBack!=null){
                                    // Gson writes null data as "null", which is passed on as a
                                    // null result rather than parsed.
                                    if(body!=null&&!body.equals("null")){
                                        mCallBack.requestSuccess(new Gson().fromJson(body, mClazz));
                                    }else{
                                        //data==null
                                        mCallBack.requestSuccess(null);
                                    }
                                }
                            }catch (Exception e){
                                //数据解析异常
                                HttpUtilsExt.this.catchExceptionErrorCode(5,null);
                            }
                        }else{
                            //成功，数据不对
                            HttpUtilsExt.this.catchExceptionErrorCode(result.code,result.message);
                        }
                    }
                });
        return requestTag;
    }

    /**
     * 取消网络请求
     * @param tag
     */
    public static void cancleRequest(Object tag) {
        NetService.getExecutor().cancle(tag);
    }

    /**
     * @param params Put请求
     */
    public Object sendPutRequest(Map<String, String> params) {
        checkHeaderInfo();

        // The map is sent as a JSON body like in the POST path, but no dialog is shown.
        String json = (new Gson()).toJson(params);
        PutRequest putRequest = NetService.put();
        final Long requestTag = putRequest.getId();
        putRequest.url(this.url).params(json).tag(requestTag).execute(new AppHttpCallBack<AppHttpResult>(mActivity) {
            @Override
            protected void onFailed(@NonNull HttpError httpError) {
                HttpUtilsExt.this.catchExceptionErrorCode(httpError.getCode(),httpError.getMessage());
            }

            @Override
            protected void onSuccess(AppHttpResult result) {
                if(result.code==AppHttpResult.Code.SUCCESS){
                    //用于解析实际的业务数据对象,返回业务有相同结 果返回相同实体
                    HttpUtilsExt.this.parseResponseBean(HttpUtilsExt.this.mGson.toJson(result.data));
                }else{
                    //成功，数据不对
                    HttpUtilsExt.this.catchExceptionErrorCode(result.code,result.message);
                }
            }
        });
        return requestTag;
    }

    /**
     * para is posted as the raw body text, and the reply text goes to requestSuccess with no code
     * check or parsing. mCallBack must be set here, as it is used without a null check.
     */
    public Object withRequestCode( String para) {

        checkHeaderInfo();
        PostRequest postRequest = NetService.post();
        final Long requestTag = postRequest.getId();
        if (this.mDialog != null && !this.mDialog.isShowing()) {
            this.mDialog.show();
        }
        postRequest.url(this.url).params(para).tag(requestTag).execute(new BaseAppHttpCallBack(mActivity) {

            @Override
            protected void onFailed(@NonNull HttpError httpError) {
                if (HttpUtilsExt.this.mDialog != null && HttpUtilsExt.this.mDialog.isShowing()) {
                    HttpUtilsExt.this.mDialog.dismiss();
                }

                HttpUtilsExt.this.catchExceptionErrorCode(httpError.getCode(),httpError.getMessage());
            }

            @Override
            protected void onSuccess(String response) {
                if (HttpUtilsExt.this.mDialog != null && HttpUtilsExt.this.mDialog.isShowing()) {
                    HttpUtilsExt.this.mDialog.dismiss();
                }
                HttpUtilsExt.this.mCallBack.requestSuccess(response);
            }
        });

        return requestTag;
    }


    /**
     * Nothing is parsed when mCallBack is null.
     */
    protected void parseResponseBean(String baseResponse){
        if(mCallBack!=null){
            try{
                //补充处理data为null
                if(baseResponse!=null&&!baseResponse.equals("null")){
                    // nextValue reads only the top-level value, to tell an object from an array
                    // before choosing how to parse.
                    JSONTokener jsonTokener=new JSONTokener(baseResponse);
                    Object objectResult = jsonTokener.nextValue();

                    if (objectResult instanceof JSONObject) {
                        JSONObject jsonObject=(JSONObject)objectResult;
                        // An object with achievements goes to doAchievesResponse, and the return
                        // stops the callback from also being called here.
                        if(jsonObject.has(ACHIEVES)){
                            //存在成就
                            doAchievesResponse(jsonObject);
                            return;
                        }
                    }else if(objectResult instanceof JSONArray){

                    }
                    // fastjson maps the text into mClazz; e.g. with mResponseIsList set,
                    // "[{..},{..}]" yields a List of two mClazz objects.
                    if(mResponseIsList){
                        List models = JSON.parseArray(baseResponse, mClazz);
                        mCallBack.requestSuccess(models);
                    }else{
                        Object t = JSON.parseObject(baseResponse, mClazz);
                        mCallBack.requestSuccess(t);
                    }
                }else{
                    //data==null
                    mCallBack.requestSuccess(null);
                }
            }catch (Exception e){
                if(e!=null&&!TextUtils.isEmpty(e.getMessage())){
                    Log.e(TAG, e.getMessage());
                }
                // Any parse failure is reported as code 0 with no message.
                catchExceptionErrorCode(0,null);
                if(mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        }
    }

    private void doAchievesResponse(JSONObject jsonObject) {
        SAchieveLevelExpVo sAchieveLevelExpVo;
        final String dataJsonString;
        try{
            // Both members are read up front; if either key is missing, JSONObject.get throws, and
            // only a toast is shown, so the callback gets neither success nor failure.
            sAchieveLevelExpVo=(SAchieveLevelExpVo)JsonUtils.getBeanFromJson(jsonObject.get(ACHIEVES).toString(), SAchieveLevelExpVo.class);
            dataJsonString=jsonObject.get(DATA).toString();
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
            ToastUtils.ShowToastMessage(mActivity, R.string.data_parse_error);
            if(mDialog!=null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            return;
        }
        // The payload is delivered only from the dialog's callback, so the caller sees the result
        // after the user has dealt with the achievements.
        AchievesDialogUtils.showAllAchievesDialog(mActivity, sAchieveLevelExpVo, new BaseCallback() {
            @Override
            public void callback(Object object) {
                doSuccess(dataJsonString);
            }
        });

    }

    /**
     * 处理error_code异常
     * @param errorCode
     */
    public void catchExceptionErrorCode(int errorCode,String errorMsg) {
        // The error is shown first, then the dialog closed, then the callback told. Only the code
        // reaches requestFailure; the message is used for display alone.
        ErrHandlingTools.handlingErr(errorCode, mActivity, errorMsg);
        if(mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        if(mCallBack!=null){
            mCallBack.requestFailure(errorCode);
        }
    }

    /**
     * Runs after the achievements dialog and parses the bare data text with JsonUtils, as a list
     * or one object per mResponseIsList. A parse error shows a toast but calls neither
     * requestSuccess nor requestFailure.
     */
    public void doSuccess(String dataJsonString) {
        try{
            Object bean;
            if(mResponseIsList){
                bean=JsonUtils.getListBeanFromJson(dataJsonString, mClazz);
            }else{
                bean=JsonUtils.getBeanFromJson(dataJsonString, mClazz);
            }
            if(mCallBack!=null){
                mCallBack.requestSuccess(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            ToastUtils.ShowToastMessage(mActivity, R.string.data_parse_error);
            if(mDialog!=null && mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }
}
