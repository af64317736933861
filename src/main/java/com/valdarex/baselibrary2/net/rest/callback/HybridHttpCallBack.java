/*
 * Answers a hybrid request with the outcome of an HTTP call. The raw body is turned into a String,
 * and on success that string is sent back through ActionRoute.sendSuccessResponse for the
 * RequestDataBean held since construction. On failure the same call is used with a small JSON
 * object holding the error code and message, so the hybrid side always gets an ordinary response
 * and must look for the code field to spot an error.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.ActionRoute;
import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.exception.HttpErrorException;
import com.valdarex.baselibrary2.net.rest.request.Request;
import com.valdarex.baselibrary2.net.rest.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hybrid
 */
public class HybridHttpCallBack extends CallBack<String> {
    private static final String TAG = "HybridHttpCallBack";
    private RequestDataBean mHybridRequest;

    public HybridHttpCallBack(RequestDataBean hybridRequest){
        mHybridRequest =hybridRequest;
    }

    public HybridHttpCallBack(Context context, RequestDataBean hybridRequest) {
        super(context);
        mHybridRequest = hybridRequest;
    }

    @Override
    public String parseResponse(@NonNull Request request, @NonNull Response response) throws HttpErrorException {
        // Decodes the body bytes with the platform default charset; the text is also stored on the
        // response as its debug string.
        String result = new String(response.getBody());
        response.setDebugString(result);
        return result;
    }

    @Override
    protected void onFailed(@NonNull HttpError httpError) {
        try {
            String httpErrorMsg = httpError.getMessage();
            // The empty check keeps replaceAll from running on a null message; each single quote
            // becomes a space, so "can't connect" is sent as "can t connect".
            if (!TextUtils.isEmpty(httpErrorMsg)) {
                httpErrorMsg = httpErrorMsg.replaceAll("'"," ");
            }
            JSONObject errorJson = new JSONObject();
            errorJson.put("code", httpError.getCode());
            errorJson.put("message", httpErrorMsg);
            // Errors are delivered through the success channel on purpose, as
            // {"code":...,"message":...}.
            ActionRoute.sendSuccessResponse(mHybridRequest,errorJson.toString());
        } catch (JSONException e) {
            LogUtils.print(e.getMessage());
            LogUtils.print("HybridHttpCallBack:netService(requestFailure)--Exception------");
        }
    }

    @Override
    protected void onSuccess(String result) {
        try {
            ActionRoute.sendSuccessResponse(mHybridRequest, result);
        } catch (JSONException e) {
            LogUtils.print(e.getMessage());
        }
    }

}
