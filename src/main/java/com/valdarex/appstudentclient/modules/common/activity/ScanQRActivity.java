/*
 * Runs a scan loop: it asks the camera for one preview frame, decodes that frame on a background
 * thread, and then either returns the decoded text or asks for the next frame. The main-thread
 * handler links the two threads, so at most one frame is in flight at a time. onResume starts the
 * loop by creating the decode thread and opening the camera once a surface exists. onPause ends it
 * by closing the camera, quitting the thread and dropping pending messages. ViewfinderView draws
 * the mask and the candidate points found during decoding.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.zxing.view.QRScanBaseActivity;
import com.valdarex.appstudentclient.zxing.view.QRScanRenderView;
import com.valdarex.appstudentclient.zxing.view.ViewfinderResultPointCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码页面：相机预览帧交给 zxing 解码，解出的文字以 result_type=1 / result_string 返回给调用方。
 */
public class ScanQRActivity extends QRScanBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    Camera camera;
    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume opens the camera directly
     * only while it is true, and otherwise waits for surfaceCreated.
     */
    private boolean hasSurface;
    HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * One reader is shared across frames; after onCreate only decode uses it, and decode resets it
     * after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    // 解码线程把结果送回主线程
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread: a result finishes the activity, while a failure asks for
            // the next frame and keeps the loop going.
            if (msg.what == DECODE_SUCCEEDED) {
                handleDecode((Result) msg.obj, null);
            } else if (msg.what == DECODE_FAILED) {
                requestFrame();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        setPageName(getStringParam("PAGE_NAME"));
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        findViewById(R.id.icon_back).setOnClickListener(this);
        // Limiting the formats to QR_CODE stops the reader from trying other barcode types on
        // every frame; the callback hint is how viewfinderView receives candidate points.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause quits the previous one, and the
        // looper of a quit thread cannot be started again.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = previewView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed first so that no new frame reaches the decode handler; removing
        // messages keeps a late success from finishing the activity after the pause.
        closeCamera();
        decodeThread.quit();
        handler.removeCallbacksAndMessages(null);
        // The callback is removed only when there is no surface, which stops the next onResume
        // from adding it twice; while a surface is live the callback stays, so surfaceDestroyed
        // can still clear hasSurface.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        // Any failure while opening, attaching the preview or starting it lands in the catch,
        // including a null from Camera.open() on a device without a back camera; closeCamera then
        // releases whatever was opened.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview; the frame bytes given to onPreviewFrame keep the
            // sensor's landscape layout, which ViewfinderView turns back when it draws points.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            ToastUtils2.show(this, "无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before the camera stops and is released; setting camera to
            // null lets openCamera open again and makes requestFrame do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null) {
            // A one-shot callback delivers a single frame and then unregisters, so each later
            // frame must be requested again.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        final Camera.Size size = cam.getParameters().getPreviewSize();
        viewfinderView.frameWidth = size.width;
        viewfinderView.frameHeight = size.height;
        // Decoding runs on the decode thread; if that thread has already quit, post returns false
        // and the frame is dropped.
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        // The whole frame is decoded, not just the drawn square, and only its first width*height
        // bytes, the luminance plane, are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState keeps the hints set in onCreate, and reset in the finally block
            // clears only per-frame state. Any ReaderException counts as a failed frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            handler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } catch (ReaderException e) {
            handler.sendEmptyMessage(DECODE_FAILED);
        } finally {
            reader.reset();
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result.getText());
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public QRScanRenderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a destroyed surface.
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            onBackPressed();
        }
    }

    /**
     * 取景框：框外半透明遮罩，框内绘制解码时找到的定位点。
     */
    public static class ViewfinderView extends QRScanRenderView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Filled by addPossibleResultPoint, which may run on the decode thread, and read by onDraw
         * on the main thread, so both sides lock on the list.
         */
        private final List<ResultPoint> points = new ArrayList<>();
        // 预览帧尺寸（横向），竖屏显示时转 90°
        int frameWidth = 1;
        /**
         * Both sizes start at 1 so that onDraw never divides by zero before the first frame sets
         * the real size.
         */
        int frameHeight = 1;

        public ViewfinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void addPossibleResultPoint(ResultPoint point) {
            synchronized (points) {
                points.add(point);
                // Keeps the newest 20 points: adding a 21st removes the oldest one at index 0, and
                // nothing else clears the list.
                if (points.size() > 20) {
                    points.remove(0);
                }
            }
            // Uses postInvalidate because this method can run off the main thread.
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The square's side is two thirds of the shorter view edge, centered in the view.
            // Example: a 1080×1920 view gives a side of 720 and a frame from (180, 600) to (900,
            // 1320).
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            Rect frame = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            // Four rectangles cover the areas above, below, left and right of the frame, so only
            // the square is left undimmed.
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
            canvas.drawRect(frame, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
            synchronized (points) {
                for (ResultPoint p : points) {
                    // Turns a landscape frame point 90° to fit the portrait view. Example: with a
                    // 1920×1080 frame, the point (960, 270) and a 1080×1920 view, x = (1080 - 270)
                    // × 1080 / 1080 = 810 and y = 960 × 1920 / 1920 = 960.
                    canvas.drawCircle((frameHeight - p.getY()) * getWidth() / frameHeight, p.getX() * getHeight() / frameWidth, 6, paint);
                }
            }
        }
    }
}
