/*
 * Runs a full-screen custom camera screen that previews the back camera, takes JPEG photos,
 * toggles the torch and opens the gallery through CameraPhotoHelper, which supplies the picture
 * callback and receives picked bitmaps. Views and the preview surface are rebuilt in onResume. The
 * surface callback then opens and configures the camera once the surface exists, and onPause or
 * onDestroy release it again. A GravitySensorController built in onCreate reports device tilt to
 * three listeners that rotate the shot, album and flash buttons, slide the flash button, and
 * record the current pose in rotationState.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.GravitySensorController;
import com.valdarex.appstudentclient.modules.common.helper.CameraPhotoHelper;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义的相机与相册
 */

public class MyCameraActivity extends BaseActivity implements View.OnClickListener {

    private ImageView flashButton, shotButton, albumButton, exitButton, backgroundView;
    private SurfaceView previewSurface;

    /**
     * Null whenever no camera is held: it is set in surfaceCreated and released and cleared in
     * onPause and onDestroy, and the click and lifecycle paths check it before use.
     */
    private Camera camera;
    /**
     * Latest Parameters snapshot; callers read it again from the camera before each change, so a
     * stale copy never overwrites other settings.
     */
    private Camera.Parameters parameters = null;
    private CameraPhotoHelper photoHelper;

    private boolean hasFlash;
    /**
     * 0 means flash off and 1 means torch; toggleFlash switches between them, and no other value
     * is ever assigned.
     */
    private int flashMode;

    private GravitySensorController rotationHelper;
    private GravitySensorController.GravityFrontListener rotateBackwardCallback = null;
    private GravitySensorController.GravityLeftListener rotateToAlbumCallback = null;
    private GravitySensorController.GravityRightListener rotateToShotCallback = null;
    /**
     * Button pose: 0 is upright, 1 is turned to -90 degrees by the left listener and 2 is turned
     * to -180 degrees by the right listener; each listener reads it to pick its start angles.
     */
    public int rotationState = 0;
    /**
     * Chosen once per activity instance and reused on every later camera open, because
     * ensurePictureSize and ensurePreviewSize only fill these while they are null.
     */
    private Camera.Size pictureSize = null;
    private Camera.Size previewSize = null;

    private ObjectAnimator shotAnimator, albumAnimator, flashAnimator, flashMoveAnimator;
    private float flashOffset; // 闪光灯的偏移量
    private CameraSurfaceCallback surfaceCallback;


    /**
     * Overridden with an empty body, so this screen does nothing to the status bar here.
     */
    @Override
    protected void setStatusBarColor() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is requested before super.onCreate, ahead of any content view being
        // set.
        setFullScreen();
        super.onCreate(savedInstanceState);

        // Only helpers and sensor wiring are made here; the layout and surface are set up in
        // onResume.
        initHelpers();

    }

    /**
     * Runs on every resume and inflates the layout again, which refreshes the view fields and
     * restores the drawables that onPause cleared. findViews must run before updateFlashButton,
     * which needs the flash button's measured height.
     */
    private void setupViews() {

        setContentView(R.layout.activity_my_camera);
        findViews();
        updateFlashButton();
        flashButton.setImageResource(R.drawable.camera_flash_off);
        backgroundView.setImageResource(R.mipmap.camera_background);
        shotButton.setImageResource(R.drawable.camera_shot);
        albumButton.setImageResource(R.drawable.camera_album);
        exitButton.setImageResource(R.drawable.camera_exit);
        setClickListeners();

    }

    /**
     * The three listeners must exist before the controller, whose constructor takes them in left,
     * front, right order.
     */
    private void initHelpers() {
        hasFlash = hasFlashFeature();

        photoHelper = new CameraPhotoHelper(this);
        flashMode = 0;

        rotateBackwardCallback = createRotateBackwardCallback();
        rotateToAlbumCallback = createRotateToAlbumCallback();
        rotateToShotCallback = createRotateToShotCallback();
        rotationHelper = new GravitySensorController(this, rotateToAlbumCallback, rotateBackwardCallback, rotateToShotCallback);
    }

    private void findViews() {
        flashButton = (ImageView) findViewById(R.id.camera_flash);
        shotButton = (ImageView) findViewById(R.id.camera_shot);
        albumButton = (ImageView) findViewById(R.id.camera_album);
        exitButton = (ImageView) findViewById(R.id.camera_exit);
        backgroundView = (ImageView) findViewById(R.id.cameraBg);

        // Measuring with UNSPECIFIED specs gives the flash button a measured height before any
        // layout pass, and computeFlashOffset relies on that height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        flashButton.measure(w, h);
    }

    /**
     * Adds a CameraSurfaceCallback, so the camera is opened only once the surface exists. The
     * push-buffer type is needed on old platform versions for camera preview.
     */
    private void initSurface() {
        previewSurface = (SurfaceView) findViewById(R.id.surfaceView);
        SurfaceHolder holder = previewSurface.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        surfaceCallback = new CameraSurfaceCallback();
        previewSurface.getHolder().addCallback(surfaceCallback);
    }

    private void updateFlashButton() {
        if (hasFlash) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }
        // The offset is computed even when the button is hidden, because the rotation listeners
        // animate the button either way.
        flashOffset = computeFlashOffset();
    }

    //是否有闪光灯
    private boolean hasFlashFeature() {
        // Scans the system features for the camera-flash name and stops at the first match; it
        // stays false when none matches.
        boolean hasFlash = false;
        FeatureInfo[] infos = getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo info : infos) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                hasFlash = true;
                break;
            }
        }
        return hasFlash;
    }

    //打开相册
    public void openAlbum() {
        photoHelper.openAlbum();
    }

    //照相
    private void takePhoto() {
        // Taps are ignored while no camera is open.
        if (camera != null) {
            try {
                Camera.PictureCallback pictureCallback = photoHelper.getPictureCallback();

                // No shutter or raw callbacks are passed, so only the JPEG data reaches the
                // helper's callback.
                camera.takePicture(null, null, pictureCallback);
            } catch (RuntimeException e) {
                // A RuntimeException from the capture is only printed, and the screen stays open.
                e.printStackTrace();
            }
        }
    }


    private void setClickListeners() {
        findViewById(R.id.camera_album).setOnClickListener(this);
        findViewById(R.id.camera_flash).setOnClickListener(this);
        findViewById(R.id.camera_shot).setOnClickListener(this);
        findViewById(R.id.camera_exit).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        // The click is reported to the agent before the double-click guard, so fast taps that get
        // dropped are still reported.
        VdsAgent.onClick(this, v);
        // Taps that Utils judges too soon after a previous one are dropped.
        if (!Utils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.camera_album) {
                openAlbum();
            } else if (id == R.id.camera_flash) {
                toggleFlash();
            } else if (id == R.id.camera_shot) {
                takePhoto();
            } else if (id == R.id.camera_exit) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, because onPause releases the camera and clears the images; a
        // new surface callback instance is added each time.
        setupViews();
        initSurface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resource 0 clears each image, dropping the drawables while paused; setupViews sets them
        // again.
        flashButton.setImageResource(0);
        backgroundView.setImageResource(0);
        shotButton.setImageResource(0);
        albumButton.setImageResource(0);
        exitButton.setImageResource(0);

        // The callback is removed and the camera released here, so the next resume reaches
        // surfaceCreated and opens the camera again.
        if (null != camera) {
            previewSurface.getHolder().removeCallback(surfaceCallback);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void toggleFlash() {
        if (null != camera) {
            // Fresh parameters are read so that only the flash mode changes.
            parameters = camera.getParameters();
            if (hasFlash) {
                // Mode 0 (off) moves to torch and mode 1 moves to off, and the icon follows so it
                // shows the new state.
                switch (flashMode) {
                    case 0:
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        flashButton.setImageResource(R.drawable.camera_flash_on);
                        flashMode = 1;
                        break;
                    case 1:
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        flashButton.setImageResource(R.drawable.camera_flash_off);
                        flashMode = 0;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Builds a thread whose run method waits 100 ms and then, if a camera is held, asks for
     * autofocus. When focus succeeds it calls applyCameraParameters.
     */
    private void scheduleAutoFocus() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException ex) {
                    Log.e("MyCameraActivity", ex.getMessage());
                    // Restores the interrupt flag after logging; the focus request below still
                    // follows.
                    Thread.currentThread().interrupt();
                }
                if (camera != null) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(final boolean success, final Camera camera) {
                            if (success) {
                                applyCameraParameters();
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Expects an open camera. It sets JPEG output, fills the cached sizes if they are still null
     * and applies them. Continuous-picture focus exists from API 14; older versions fall back to
     * auto focus.
     */
    private void applyCameraParameters() {
        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);

        ensurePictureSize(parameters);
        ensurePreviewSize(parameters);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // A rejected parameter set is only logged, so the preview still starts with whatever
        // settings the camera kept.
        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            Log.e("MyCameraActivity", ex.getMessage());
        }
        camera.startPreview();
        // Stops any focus run once the preview has started, including the one that led here from
        // the autofocus callback.
        camera.cancelAutoFocus();
    }

    /**
     * Ties the camera to the preview surface: it opens and configures the camera on create,
     * schedules focus on change and detaches on destroy, while the activity's onPause and
     * onDestroy do the release.
     */
    private final class CameraSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            try {
                // Camera.open() opens the first back-facing camera. Any failure in opening,
                // binding the display or setup is logged and leaves the preview blank.
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
                applyCameraParameters();
                // applyCameraParameters has already started the preview, so this call starts it a
                // second time.
                camera.startPreview();
            } catch (Exception e) {
                LogUtils.print(e);
            }
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            scheduleAutoFocus();
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // The callback is removed only while a camera is held; the camera stays open until
            // onPause.
            if (null != camera) {
                holder.removeCallback(this);
            }
        }
    }

    private void ensurePictureSize(Camera.Parameters parameters) {
        if (pictureSize == null) {
            pictureSize = chooseBestPictureSize(parameters);
        }
    }

    private void ensurePreviewSize(Camera.Parameters parameters) {
        if (previewSize == null) {
            previewSize = chooseBestPreviewSize(parameters);
        }
    }

    /**
     * Returns a supported preview size equal to the goal width and height if one exists. Otherwise
     * it returns the supported size whose width/height ratio is nearest the goal ratio. With no
     * supported list, the camera's current preview size is kept.
     */
    private Camera.Size chooseBestPreviewSize(Camera.Parameters parameters) {
        Camera.Size bestSize = parameters.getPreviewSize();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        if (sizeList != null) {
            final int goalWidth = ScreenUtils.getGoalWidth(100, this);
            final int goalHeight = ScreenUtils.getGoalHeight(100, this);
            Iterator<Camera.Size> iterator = sizeList.iterator();
            while (iterator.hasNext()) {
                // bestSize is overwritten while scanning; it is returned here only on an exact
                // match and is otherwise replaced below.
                bestSize = iterator.next();
                if (goalWidth == bestSize.width && goalHeight == bestSize.height) {
                    return bestSize;
                }
            }
            // This copy is not filtered by size; it is only sorted by aspect ratio. The camera
            // lists sizes in landscape, so a 1080x1920 goal is compared as
            // 1920/1080 (about 1.78), and 1280x720 scores 0.
            List<Camera.Size> sizesByRatio = new ArrayList<Camera.Size>(sizeList);
            // Dividing max by min makes the goal ratio at least 1 whatever the goal orientation,
            // so it matches landscape-listed sizes.
            final double ratio = (double) Math.max(goalWidth, goalHeight) / Math.min(goalWidth, goalHeight);
            Collections.sort(sizesByRatio, new Comparator<Camera.Size>() {
                @Override
                public int compare(final Camera.Size a, final Camera.Size b) {
                    return compareRatio(a, b);
                }

                public int compareRatio(final Camera.Size a, final Camera.Size b) {
                    double aRatio = Math.abs((double) a.width / a.height - ratio);
                    double bRatio = Math.abs((double) b.width / b.height - ratio);
                    // Sizes at equal distance keep their listed order, because Collections.sort is
                    // stable.
                    return aRatio < bRatio ? -1 : aRatio > bRatio ? 1 : 0;
                }
            });
            // The first element after sorting has the closest ratio; this step expects at least
            // one supported size.
            bestSize = sizesByRatio.get(0);
        }
        return bestSize;
    }

    /**
     * Uses the same selection as chooseBestPreviewSize, but over the supported picture sizes, with
     * the current picture size as the fallback.
     */
    private Camera.Size chooseBestPictureSize(Camera.Parameters parameters) {
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
        Camera.Size bestSize = parameters.getPictureSize();
        if (sizeList != null) {
            final int goalWidth = ScreenUtils.getGoalWidth(100, this);
            final int goalHeight = ScreenUtils.getGoalHeight(100, this);
            StringBuilder sizesForLog = new StringBuilder();
            Iterator<Camera.Size> iterator = sizeList.iterator();
            while (iterator.hasNext()) {
                bestSize = iterator.next();
                if (goalWidth == bestSize.width && goalHeight == bestSize.height) {
                    return bestSize;
                }

                sizesForLog
                        .append(bestSize.width)
                        .append('x')
                        .append(bestSize.height)
                        .append(" ");
            }
            List<Camera.Size> sizesByRatio = new ArrayList<Camera.Size>(sizeList);
            // Example: for a 1080x1920 goal the ratio is about 1.78. 4000x3000 is 0.44 away and
            // 3840x2160 is 0 away, so 3840x2160 sorts first and is chosen.
            final double ratio = (double) Math.max(goalWidth, goalHeight) / Math.min(goalWidth, goalHeight);
            Collections.sort(sizesByRatio, new Comparator<Camera.Size>() {
                @Override
                public int compare(final Camera.Size a, final Camera.Size b) {
                    return compareRatio(a, b);
                }

                public int compareRatio(final Camera.Size a, final Camera.Size b) {
                    double aRatio = Math.abs((double) a.width / a.height - ratio);
                    double bRatio = Math.abs((double) b.width / b.height - ratio);
                    return aRatio < bRatio ? -1 : aRatio > bRatio ? 1 : 0;
                }
            });
            bestSize = sizesByRatio.get(0);
        }
        return bestSize;
    }

    /**
     * Brings the buttons back to 0 degrees from either turned pose and slides the flash button
     * from flashOffset back to 0. When the buttons are already upright, an empty set is started
     * and nothing moves.
     */
    private GravitySensorController.GravityFrontListener createRotateBackwardCallback() {
        return new GravitySensorController.GravityFrontListener() {
            @Override
            public void onFront() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(GravitySensorController.ANIMATOR_DURATION);
                if (rotationState != 0) {
                    if (rotationState == 1) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, -90.0f, 0.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, -90.0f, 0.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, -90.0f, 0.0f);
                        flashMoveAnimator = GravitySensorController.getTranslationYAnimator(flashButton, flashOffset, 0f);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator, flashMoveAnimator);
                    } else if (rotationState == 2) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, -180.0f, 0.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, -180.0f, 0.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, -180.0f, 0.0f);
                        flashMoveAnimator = GravitySensorController.getTranslationYAnimator(flashButton, flashOffset, 0f);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator, flashMoveAnimator);
                    }
                    rotationState = 0;
                }
                animatorSet.start();
            }
        };
    }

    /**
     * Turns the buttons to -180 degrees. From upright, the flash button also slides out by
     * flashOffset. From state 1 it is already offset, so only the rotation plays.
     */
    private GravitySensorController.GravityRightListener createRotateToShotCallback() {
        return new GravitySensorController.GravityRightListener() {
            @Override
            public void onRight() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(GravitySensorController.ANIMATOR_DURATION);
                if (rotationState != 2) {
                    if (rotationState == 0) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, 0.0f, -180.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, 0.0f, -180.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, 0.0f, -180.0f);
                        flashMoveAnimator = GravitySensorController.getTranslationYAnimator(flashButton, 0f, flashOffset);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator, flashMoveAnimator);
                    } else if (rotationState == 1) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, -90.0f, -180.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, -90.0f, -180.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, -90.0f, -180.0f);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator);
                    }
                    rotationState = 2;
                }
                animatorSet.start();
            }
        };
    }

    /**
     * Turns the buttons to -90 degrees. From upright, the flash button also slides by flashOffset.
     * From state 2 it is already offset, so only the rotation plays.
     */
    private GravitySensorController.GravityLeftListener createRotateToAlbumCallback() {
        return new GravitySensorController.GravityLeftListener() {
            @Override
            public void onLeft() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(GravitySensorController.ANIMATOR_DURATION);
                if (rotationState != 1) {
                    if (rotationState == 0) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, 0.0f, -90.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, 0.0f, -90.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, 0.0f, -90.0f);
                        flashMoveAnimator = GravitySensorController.getTranslationYAnimator(flashButton, 0f, flashOffset);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator, flashMoveAnimator);
                    } else if (rotationState == 2) {
                        shotAnimator = GravitySensorController.getRotationAnimator(shotButton, -180.0f, -90.0f);
                        albumAnimator = GravitySensorController.getRotationAnimator(albumButton, -180.0f, -90.0f);
                        flashAnimator = GravitySensorController.getRotationAnimator(flashButton, -180.0f, -90.0f);
                        animatorSet.playTogether(shotAnimator, albumAnimator, flashAnimator);
                    }
                    rotationState = 1;
                }
                animatorSet.start();
            }
        };
    }


    /**
     * 计算控件偏移量
     */
    private float computeFlashOffset() {
        // The cast expects the flash button's parent to use margin layout params.
        int topMargin = ((ViewGroup.MarginLayoutParams) flashButton.getLayoutParams()).topMargin;
        int flashHeight = flashButton.getMeasuredHeight();
        // Example: a window 1920 high, a 40 px top margin and a 100 px button give 1920 - 80 - 100
        // = 1740. In a parent as high as the window, this leaves the same 40 px gap at the bottom.
        return ScreenUtils.getWindowHeight(this) - topMargin * 2 - flashHeight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the camera screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CameraPhotoHelper.REQUEST_CODE_IMAGE_CROP:
                    // The crop request passes success back to the caller with no data attached.
                    setResult(Activity.RESULT_OK, null);
                    finish();
                    break;
                case CameraPhotoHelper.REQUEST_CODE_GETIMAGE_BYGALLERY:
                    // This assumes data and its Uri are non-null for a gallery pick; a null intent
                    // would throw here.
                    Uri uri = Uri.parse(data.getData().toString());
                    // The picked image's path is resolved and decoded to a compressed bitmap,
                    // which the helper then processes.
                    String imgPath = ImageUtils.getPath(uri, MyCameraActivity.this);
                    Bitmap b = ImageUtils.getCompressBitmapBysrc(imgPath);
                    photoHelper.processBitmap(b);
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera if onPause did not, and unregisters the sensor listener so tilt
        // events stop after the activity ends.
        previewSurface = null;

        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        rotationHelper.unregisterListener();
    }

}
