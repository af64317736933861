/*
 * Handles MyCameraActivity's photo steps: picking an image from the gallery, or turning a camera
 * shot into a rotated, compressed bitmap. Either path then opens ImageCropActivity. Results come
 * back to the activity under the two request codes defined here.
 */
package com.valdarex.appstudentclient.controllers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.provider.MediaStore;

import com.valdarex.appstudentclient.activitys.ImageCropActivity;
import com.valdarex.appstudentclient.modules.account.activity.MyCameraActivity;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

public class ImageCropController {
    public static final int REQUEST_CODE_GETIMAGE_BYGALLERY = 0;
    public static final int REQUEST_CODE_IMAGE_CROP = 1;
    private MyCameraActivity mActivity;

    public ImageCropController(MyCameraActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 选择的照片中只有图片才显示
     */
    public void startImgagePick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image comes back through the activity's onActivityResult with request code 0.
        mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYGALLERY);
    }

    public Camera.PictureCallback getPictureCallback() {
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                float rotation = 0;
                // The rotation comes from the activity's mScreenDirection: left gives 0, front
                // gives 90, right gives 180, and any other value keeps 0. For example, direction 1
                // rotates the shot by 90.
                switch (mActivity.mScreenDirection) {
                    case GravitySensorController.SCREEN_LEFT://横屏
                        rotation = 0;
                        break;
                    case GravitySensorController.SCREEN_FRONT://竖屏
                        rotation = 90;
                        break;
                    case GravitySensorController.SCREEN_RIGHT://反横屏
                        rotation = 180;
                        break;
                }
                //获取压缩后的bitmap
                jump2ImageCropActivity(ImageUtils.getCompressBitmapByBytes(bytes,rotation));
            }
        };
        return pictureCallback;
    }

    /**
     * 跳转到图像剪切页面
     */
    public void jump2ImageCropActivity(Bitmap bitmap) {
        // The bitmap travels through the static LocalData.bitmapTemp rather than the intent. The
        // orientation extra passes on the same direction that chose the rotation.
        LocalData.bitmapTemp = bitmap;
        Intent intent = new Intent(mActivity, ImageCropActivity.class);
        intent.putExtra("orientation", mActivity.mScreenDirection);
        mActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE_CROP);
    }
}
