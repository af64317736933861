// Stand-in for the Tencent QQ SDK (Tencent): sign-in and share answer the listener the app gave, with an open id and token made here; nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    /** Outcomes a test can ask for with {@link #setNextOutcome}. */
    public static final int OUTCOME_SUCCESS = 0;
    public static final int OUTCOME_CANCEL = 1;
    public static final int OUTCOME_ERROR = 2;

    private static final String EXPIRES_IN = "7776000";
    private static final Map<String, Tencent> INSTANCES = new HashMap<String, Tencent>();
    private static int nextOutcome = OUTCOME_SUCCESS;

    private final QQToken token;
    /** The QQ account of this install: one open id per app id, as the SDK gives. */
    private final String accountOpenId;

    private Tencent(String appId) {
        token = new QQToken(appId);
        accountOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * Unlike the QQ SDK, which opens QQ or a web page for the user to sign in, this answers the
     * listener at once with a made-up open id and token.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
        return 0;
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
        return 0;
    }

    private void signIn(IUiListener listener) {
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", accountOpenId);
            answer.put("access_token", accessToken);
            answer.put("expires_in", EXPIRES_IN);
            answer.put("pay_token", "");
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (nextOutcome == OUTCOME_SUCCESS) {
            token.setOpenId(accountOpenId);
            token.setAccessToken(accessToken, EXPIRES_IN);
        }
        answer(listener, answer);
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    /** Frees what the SDK holds for a screen; the stand-in holds nothing per screen. */
    public void release(Context context) {
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The share is accepted here and reported done; nothing leaves the device. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, answer);
    }

    /**
     * Takes in a QQ screen's result: the answer JSON under "key_response", an error under
     * "key_error_code"/"key_error_msg", no data or a cancelled result as cancel. Returns false for
     * request codes that are not the SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode < 10100 || requestCode > 11104) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), null));
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad answer", response));
        }
        return true;
    }

    /** Stand-in only: the next sign-in, profile or share request reports this outcome (then success again). */
    public static void setNextOutcome(int outcome) {
        nextOutcome = outcome;
    }

    /**
     * Stand-in only: reports an answer (a JSONObject or a UiError) to the listener on the main
     * thread, or cancel/error instead when a test asked for it.
     */
    public static void answer(final IUiListener listener, final Object answer) {
        final int outcome = nextOutcome;
        nextOutcome = OUTCOME_SUCCESS;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == OUTCOME_CANCEL) {
                    listener.onCancel();
                } else if (outcome == OUTCOME_ERROR) {
                    listener.onError(new UiError(-6, "QQ request failed", null));
                } else if (answer instanceof UiError) {
                    listener.onError((UiError) answer);
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }
}
