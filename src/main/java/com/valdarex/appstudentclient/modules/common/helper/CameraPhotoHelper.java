/*
 * Both sources end in processBitmap, which parks the bitmap in the SessionManager singleton and
 * starts ImageCropActivity for a result. The shutter callback first decodes the camera bytes and
 * rotates them by the activity's rotationState. openAlbum only launches the system picker, whose
 * result returns to MyCameraActivity under request 0.
 */
package com.valdarex.appstudentclient.modules.common.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.provider.MediaStore;

import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.modules.common.activity.ImageCropActivity;
import com.valdarex.appstudentclient.utils.SessionManager;

/**
 * Photo sources of the in-app camera: the album (request 0) and the shutter; either picture goes to
 * ImageCropActivity (request 1) through SessionManager.cropBitmap.
 */
public class CameraPhotoHelper {
    public static final int REQUEST_CODE_GETIMAGE_BYGALLERY = 0;
    public static final int REQUEST_CODE_IMAGE_CROP = 1;
    private MyCameraActivity mActivity;

    public CameraPhotoHelper(MyCameraActivity activity) {
        mActivity = activity;
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYGALLERY);
    }

    /**
     * The sensor picture is landscape: upright (rotationState 0) turns it 90°, left (1) keeps it,
     * right (2) turns it 180°.
     */
    public Camera.PictureCallback getPictureCallback() {
        return new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // Any rotationState other than 0 or 2 gives 0, so 1 and unknown values both leave
                // the picture as taken.
                float rotation = mActivity.rotationState == 0 ? 90 : mActivity.rotationState == 2 ? 180 : 0;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // A filtered, rotated copy; at 90° a 4000×3000 picture becomes 3000×4000.
                processBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
            }
        };
    }

    public void processBitmap(Bitmap bitmap) {
        // The bitmap is handed over through this shared field rather than the intent, so it is set
        // before the crop activity starts.
        SessionManager.getInstance(mActivity).cropBitmap = bitmap;
        mActivity.startActivityForResult(new Intent(mActivity, ImageCropActivity.class), REQUEST_CODE_IMAGE_CROP);
    }
}
