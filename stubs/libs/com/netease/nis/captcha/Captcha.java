// Stand-in for the NetEase slider captcha SDK (Captcha): no slider is shown; Validate() passes and reports a validate token it makes, unless a test asked otherwise.
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class Captcha {
    /** Outcomes a test can ask for with {@link #setNextOutcome}. */
    public static final int OUTCOME_PASS = 0;
    /** The slide is wrong: onValidate with an empty validate token. */
    public static final int OUTCOME_FAIL = 1;
    public static final int OUTCOME_CANCEL = 2;
    public static final int OUTCOME_ERROR = 3;

    private static int nextOutcome = OUTCOME_PASS;

    private final Context context;
    private String captchaId;
    private CaptchaListener listener;
    private boolean debug;
    private long timeout = 10000;
    private boolean backgroundDimEnabled = true;
    private boolean canceledOnTouchOutside = true;
    private float backgroundDimAmount = 0.5f;
    private boolean started;

    public Captcha(Context context) {
        this.context = context;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Stored only: no slider dialog is shown, so debug, timeout and dim settings change nothing
     * here, unlike the NetEase SDK.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setBackgroundDimEnabled(boolean enabled) {
        this.backgroundDimEnabled = enabled;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setBackgroundDimAmount(float amount) {
        this.backgroundDimAmount = amount;
    }

    public void start() {
        started = true;
    }

    /** Whether the settings are complete enough to validate: a context, a captcha id and a listener. */
    public boolean checkParams() {
        return context != null && !TextUtils.isEmpty(captchaId) && listener != null;
    }

    /** Runs the check: the listener hears onReady, then the result, on the main thread. */
    public void Validate() {
        final int outcome = nextOutcome;
        nextOutcome = OUTCOME_PASS;
        final CaptchaListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started || !checkParams()) {
                    l.onError("captcha not started or settings missing");
                    return;
                }
                l.onReady(true);
                switch (outcome) {
                    case OUTCOME_FAIL:
                        l.onValidate("false", "", "validate failed");
                        break;
                    case OUTCOME_CANCEL:
                        l.onCancel();
                        l.closeWindow();
                        break;
                    case OUTCOME_ERROR:
                        l.onError("captcha service error");
                        break;
                    default:
                        l.onValidate("true", UUID.randomUUID().toString().replace("-", ""), "");
                        l.closeWindow();
                        break;
                }
            }
        });
    }

    /** Stand-in only: the next Validate() reports this outcome (then checks pass again). */
    public static void setNextOutcome(int outcome) {
        nextOutcome = outcome;
    }
}
