/*
 * Abstract base for the view that draws the QR scan preview; subclasses must accept candidate
 * ResultPoint values through addPossibleResultPoint. The constructors pass straight through to
 * View, and the AttributeSet one allows inflation from XML.
 */
package com.valdarex.baselibrary.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * 二维码扫描显示view
 */
public abstract class QRScanRenderView extends View {
    public QRScanRenderView(Context context) {
        super(context);
    }

    public QRScanRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 增加可以显示的扫描结果
     */
    public abstract void addPossibleResultPoint(ResultPoint point);
}
