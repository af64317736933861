/*
 * Full-screen zoomable viewer for one image named by the "url" extra. getExtras prefers a local
 * file for that URL and decodes it into a bitmap. Otherwise it keeps the URL, which showImage
 * loads through ImageLoader as an OSS absolute path with a loading placeholder. A decoded bitmap
 * is scaled to screen-based dimensions from ScreenUtils before display. Tapping the image closes
 * the activity.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bm.library.PhotoView;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

public class DialogActivity extends BaseActivity {
    private PhotoView photoView;
    private Bitmap bitmap;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_big_image);
        getExtras();
        showImage();
    }

    private void showImage() {
        photoView = (PhotoView) findViewById(R.id.zoomImageView);
        // The local bitmap wins over the URL. If there is neither a bitmap nor a URL, the view
        // stays empty but tapping still closes it.
        if (bitmap != null) {
            bitmap = ImageUtils.bitmapZoom(bitmap,
                    ScreenUtils.getGoalWidth(100, getApplicationContext()),
                    ScreenUtils.getGoalHeight(100, getApplicationContext()));
            photoView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.createLoader(getApplicationContext())
                    .loadImageToView(ImageUrlHelper.getOssAbsolutePath(imageUrl),
                            photoView, R.mipmap.image_loading);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogActivity.this.finish();
            }
        });
    }

    /**
     * If the local lookup or decode throws, the URL is kept and the image is loaded remotely. The
     * else and catch branches read the same extra again, so imageUrl ends up unchanged on every
     * path.
     */
    private void getExtras() {
        imageUrl = getIntent().getStringExtra("url");
        try {
            if (ImageUtils.isLocalImageExists(imageUrl)) {
                String filePath = ImageUtils.getFilePathByUrl(imageUrl);
                bitmap = ImageUtils.getBitmapByPath(filePath);
            } else {
                imageUrl = getIntent().getStringExtra("url");
            }
        } catch (Exception e) {
            imageUrl = getIntent().getStringExtra("url");
        }
    }
}
