// Stand-in for the Umeng share SDK's share request (ShareAction): nothing is sent; share() reports to the listener on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** Outcomes a test can ask for with {@link #setNextOutcome}. */
    public static final int OUTCOME_SUCCESS = 0;
    public static final int OUTCOME_CANCEL = 1;
    public static final int OUTCOME_ERROR = 2;

    private static int nextOutcome = OUTCOME_SUCCESS;
    private static ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the share: the listener hears onStart, then the result (success unless a test asked
     * for another outcome). Without a platform the share fails.
     */
    public void share() {
        final int outcome = nextOutcome;
        nextOutcome = OUTCOME_SUCCESS;
        if (platform != null) {
            lastShared = this;
        }
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (p == null) {
                    l.onError(null, new IllegalStateException("no share platform chosen"));
                    return;
                }
                l.onStart(p);
                if (outcome == OUTCOME_CANCEL) {
                    l.onCancel(p);
                } else if (outcome == OUTCOME_ERROR) {
                    l.onError(p, new Exception("share failed"));
                } else {
                    l.onResult(p);
                }
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }

    /** Stand-in only: the next share reports this outcome (then shares succeed again). */
    public static void setNextOutcome(int outcome) {
        nextOutcome = outcome;
    }

    /** Stand-in only: the last share that had a platform, or null. */
    public static ShareAction getLastShared() {
        return lastShared;
    }
}
