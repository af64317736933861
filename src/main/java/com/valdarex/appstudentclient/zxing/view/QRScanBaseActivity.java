/*
 * Abstract activity base that lists the operations a QR scanning screen must supply to the shared
 * scanning code.
 */
package com.valdarex.appstudentclient.zxing.view;

import android.graphics.Bitmap;
import android.os.Handler;

import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.google.zxing.Result;

public abstract class QRScanBaseActivity extends BaseActivity {

    public abstract QRScanRenderView getViewfinderView();
    public abstract Handler getHandler();
    /**
     * Receives a successful decode together with the barcode bitmap.
     */
    public abstract void handleDecode(Result result, Bitmap barcode);
    public abstract void drawViewfinder();
}
