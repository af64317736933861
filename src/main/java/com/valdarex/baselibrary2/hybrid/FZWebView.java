/*
 * A BridgeWebView that draws a thin progress bar at the top of its visible area and passes each
 * URL through two rewrite hooks before loading it. init, which every constructor runs, reads the
 * isBuried attribute and prepares the bar's paint and height. updateLoading stores the progress
 * and redraws the bar strip, and onDraw paints the bar over the page.
 */
package com.valdarex.baselibrary2.hybrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Map;

/**
 * description: 自评与web交互的webView
 */
public class FZWebView extends BridgeWebView {

    private static final String TAG = "FZWebView";
    private boolean isBuried;

    public FZWebView(Context context) {
        super(context);
        init(context, null);
    }

    public FZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FZWebView);
        // isBuried defaults to true when the attribute is not set in XML.
        isBuried = typedArray.getBoolean(R.styleable.FZWebView_isBuried, true);
        typedArray.recycle();

        int color = context.getResources().getColor(R.color.color_primary);
        mLoadingPaint = new Paint();
        mLoadingPaint.setDither(true);
        mLoadingPaint.setAntiAlias(true);
        mLoadingPaint.setColor(color);
        mLoadingHeight = Utils.dipToPxInt(getContext(), LoadingHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is drawn after super.onDraw so it sits above the page content.
        drawLoading(canvas);

    }

    private Paint mLoadingPaint;
    private int mLoadingHeight;
    private int mProgress;
    private static final float LoadingHeight = 2f;

    private void drawLoading(Canvas canvas) {
        // Width scales with progress: progress 40 on a 1080-pixel view gives 40*1080/100 = 432
        // pixels, and at 100 or more nothing is drawn.
        if (mProgress < 100) {
            int width = mProgress * getWidth() / 100;
            // Offsetting by getScrollY keeps the bar at the top of the visible area while the page
            // is scrolled.
            canvas.drawRect(0, getScrollY(), width, getScrollY() + mLoadingHeight, mLoadingPaint);
        }
    }

    public void updateLoading(int progress) {
        mProgress = progress;
        // Only the bar strip is invalidated; postInvalidate may be called from any thread.
        postInvalidate(0, getScrollY(), getWidth(), mLoadingHeight + getScrollY());
    }

    public void setBuried(boolean isBuried) {
        this.isBuried = isBuried;
    }

    public boolean isBuried() {
        return this.isBuried;
    }


    @Override
    public void loadUrl(String url) {
        // addSpecialBurial runs before addBuriedParams, so the second hook sees the first hook's
        // result; here both return the URL unchanged unless a subclass overrides them.
        String newUrl = addSpecialBurial(url);
        newUrl = addBuriedParams(newUrl);
        super.loadUrl(newUrl);
        LogUtils.print(TAG, "url = " + newUrl);
    }

    /**
     * 针对一些页面特殊的参数，需要重写此方法
     *
     * @param url 原始url
     * @return 处理后的url
     */
    protected String addSpecialBurial(String url) {
        return url;
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String newUrl = addSpecialBurial(url);
        newUrl = addBuriedParams(newUrl);
        super.loadUrl(newUrl, additionalHttpHeaders);
        LogUtils.print(TAG, "url = " + newUrl);
    }

    /**
     * 可以用来添加埋点的参数，并返回埋点后的url
     *
     * @param url 原始url
     * @return 埋点后的url
     */
    protected String addBuriedParams(String url) {
        return url;
    }


}
