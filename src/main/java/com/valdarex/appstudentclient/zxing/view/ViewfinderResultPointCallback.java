/*
 * Adapts a QRScanRenderView to ZXing's ResultPointCallback, so points the decoder reports as
 * possible results reach the overlay view.
 */
package com.valdarex.appstudentclient.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    /**
     * Set once at construction, so every point reported to this callback goes to this one view.
     */
    private final QRScanRenderView qrScanRenderView;

    public ViewfinderResultPointCallback(QRScanRenderView qrScanRenderView) {
        this.qrScanRenderView = qrScanRenderView;
    }

    public void foundPossibleResultPoint(ResultPoint point) {
        qrScanRenderView.addPossibleResultPoint(point);
    }

}
