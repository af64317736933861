/*
 * Abstract base for the scanner overlay view, keeping both standard View constructors so it can be
 * built from code or layout XML.
 */
package com.valdarex.appstudentclient.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

public abstract class QRScanRenderView extends View {

    public QRScanRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRScanRenderView(Context context) {
        super(context);
    }

    /**
     * Receives each candidate point that ViewfinderResultPointCallback forwards while decoding
     * runs.
     */
    public abstract void addPossibleResultPoint(ResultPoint point);
}
