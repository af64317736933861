/*
 * Shows the bitmap held in SessionManager.cropBitmap in a CropImageView and lets the user rotate
 * it in 90° steps, crop it, or leave. Confirming writes the cropped image back into that same
 * SessionManager field. It then returns RESULT_OK with no Intent data, so the caller reads the
 * result from the session and not from the Intent. Three GravitySensorController callbacks turn
 * the three toolbar buttons to 0°, -90° or -180°, and rotationState records the angle the buttons
 * sit at so each callback animates from there. On destroy the controller is unregistered and the
 * loaded source bitmap is recycled.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.GravitySensorController;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener{
    private Bitmap bitmap;
    private CropImageView cropImageView;
    private GravitySensorController.GravityFrontListener resetRotationCallback = null;
    private  GravitySensorController.GravityLeftListener rotate90Callback = null ;
    private GravitySensorController.GravityRightListener rotate180Callback = null ;

    private ImageView okButton ;
    private ImageView rotationButton ;
    private ImageView deleteButton ;

    // 按钮旋转状态：0 为 0°，1 为 -90°，2 为 -180°
    private int rotationState = 0 ;
    /**
     * Built in setupCropper from the three callbacks and kept so that onDestroy can unregister it.
     */
    private GravitySensorController animationHelper;

    /**
     * Every callback that animates reassigns these three fields, so each one holds only the last
     * animator built for its button.
     */
    private ObjectAnimator okButtonAnimator ;
    private ObjectAnimator rotationButtonAnimator ;
    private ObjectAnimator deleteButtonAnimator ;

    @Override
    protected void setStatusBarColor() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop) ;
        // The bitmap must be loaded before setupCropper hands it to the view. initViews must run
        // before setupCropper because the callbacks built there animate the button fields.
        loadCropBitmap();
        initViews();
        setClickListeners();
        setupCropper();
    }

    private void loadCropBitmap() {
        bitmap = SessionManager.getInstance(this).cropBitmap;
    }

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
         okButton = (ImageView) findViewById(R.id.crop_ok) ;
         rotationButton = (ImageView) findViewById(R.id.crop_rotation) ;
         deleteButton = (ImageView) findViewById(R.id.crop_del) ;

    }

    private void setupCropper() {
        cropImageView.setImageBitmap(bitmap);
        resetRotationCallback = createResetRotationCallback() ;
        rotate90Callback = createRotate90Callback() ;
        rotate180Callback = createRotate180Callback() ;
        // The controller takes the left callback (rotate90), then the front callback (reset), then
        // the right callback (rotate180). rotationState starts at 0, which matches the buttons'
        // unrotated layout.
        animationHelper = new GravitySensorController(ImageCropActivity.this,rotate90Callback,resetRotationCallback,rotate180Callback);
    }


    private void setClickListeners() {
        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_del).setOnClickListener(this);
        findViewById(R.id.crop_rotation).setOnClickListener(this);
    }

    public void finishWithCroppedImage() {
        // The cropped image replaces the session bitmap before the activity finishes. RESULT_OK
        // carries no Intent, so callers must read SessionManager.cropBitmap.
        SessionManager.getInstance(this).cropBitmap = cropImageView.getCroppedImage() ;
        setResult(RESULT_OK,null);
        // onBackPressed closes the screen with the result set above.
        onBackPressed();
    }

    private GravitySensorController.GravityFrontListener createResetRotationCallback() {
        return new GravitySensorController.GravityFrontListener() {
            @Override
            public void onFront() {
                // If no animators are added, as when the buttons are already at 0°, the empty set
                // starts and does nothing. rotationState is still written.
                AnimatorSet set = new AnimatorSet() ;
                set.setDuration(GravitySensorController.ANIMATOR_DURATION) ;
                // Example: from state 2 the buttons turn from -180° back to 0°, and the state
                // becomes 0.
                if(rotationState == 0){

                }else if(rotationState == 1){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,-90f,0f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,-90f,0f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,-90f,0f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }else if(rotationState == 2){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,-180f,0f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,-180f,0f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,-180f,0f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }
                rotationState = 0 ;
                set.start() ;
            }
        };
    }
    private  GravitySensorController.GravityRightListener createRotate180Callback() {
        return new GravitySensorController.GravityRightListener() {
            @Override
            public void onRight() {
                AnimatorSet set = new AnimatorSet() ;
                set.setDuration(GravitySensorController.ANIMATOR_DURATION) ;
                // Example: from state 1 the buttons turn from -90° to -180°. From state 2 nothing
                // animates because they are already there; the state becomes 2 either way.
                if(rotationState == 0){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,0f,-180f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,0f,-180f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,0f,-180f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }else if(rotationState == 1){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,-90f,-180f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,-90f,-180f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,-90f,-180f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }else if(rotationState == 2){

                }
                rotationState = 2 ;
                set.start() ;
            }
        };
    }
    private  GravitySensorController.GravityLeftListener createRotate90Callback() {
        return new GravitySensorController.GravityLeftListener() {
            @Override
            public void onLeft() {
                AnimatorSet set = new AnimatorSet() ;
                set.setDuration(GravitySensorController.ANIMATOR_DURATION) ;
                // From 0° the buttons turn to -90°, and from -180° they turn back to -90°. State 1
                // is already at -90° and needs no animation.
                if(rotationState == 0){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,0f,-90f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,0f,-90f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,0f,-90f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }else if(rotationState == 1){
                }else if(rotationState == 2){
                    okButtonAnimator = GravitySensorController.getRotationAnimator(okButton,-180f,-90f) ;
                    rotationButtonAnimator = GravitySensorController.getRotationAnimator(rotationButton,-180f,-90f) ;
                    deleteButtonAnimator = GravitySensorController.getRotationAnimator(deleteButton,-180f,-90f) ;
                    set.playTogether(okButtonAnimator,rotationButtonAnimator,deleteButtonAnimator) ;
                }
                rotationState = 1 ;
                set.start() ;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before setupCropper assigned the controller.
        if (animationHelper != null) {
            animationHelper.unregisterListener() ;
        }
        // The view's image is cleared first so the view never draws the bitmap after it has been
        // recycled. The field is nulled so the recycled bitmap is not reused.
        if (bitmap != null && !bitmap.isRecycled()) {
            cropImageView.setImageBitmap(null) ;
            bitmap.recycle();
            bitmap = null ;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Confirm stores the crop and finishes. Delete leaves without setting a result, so the
        // caller gets the default RESULT_CANCELED. Rotate turns the image itself by 90° per tap,
        // not the buttons.
        if (id == R.id.crop_ok) {
            finishWithCroppedImage();
        } else if (id == R.id.crop_del) {
            onBackPressed();
        } else if (id == R.id.crop_rotation) {
            cropImageView.rotateImage(90);
        }
    }
}
