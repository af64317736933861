package com.valdarex.baselibrary.zxing.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.Result;

/**
 * 二维码扫描界面基类
 */
public abstract class QRScanBaseActivity extends AppCompatActivity {
    /**
     * @return Handler
     */
    public abstract Handler getHandler();

    /**
     * @return QRScanRenderView
     */
    public abstract QRScanRenderView getPreviewView();

    /**
     * 重启预览界面
     */
    public abstract void restartPreview();

    /**
     * 处理扫描结果
     */
    public abstract void handleDecode(Result result, Bitmap barcode);
}
