/*
 * Fills the screen with one picture or file preview and closes on a tap. The content comes from
 * setBitmap or setImagePath, and together with setShowDeleteButton and setPlaceholders it is read
 * only in onCreateView, so all of these must be called before the dialog is shown. A bitmap wins
 * over a path. A path whose extension is an image format is loaded into the zoomable PhotoView,
 * and any other path is handed to the MultiFormatsFileView inside the scroll view. The delete
 * button dismisses and then calls closeCallback with null, and onDismiss can finish the host
 * activity.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bm.library.PhotoView;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 显示大图的dialog
 */

public class ShowBigImageDialog extends DialogFragment {
    private PhotoView photoView;
    private ImageView deleteButton;
    /**
     * 删除按钮事件
     */
    public BaseCallback closeCallback;
    private Bitmap bitmap;
    private String imagePath;
    /**
     * When true, every dismissal also finishes the hosting activity, if it is still attached.
     */
    public boolean finishActivityOnDismiss = false;
    private ScrollView scrollView;
    private MultiFormatsFileView fileView;
    private boolean showDeleteButton = false;
    /**
     * Placeholders used only for path-based images; setPlaceholders replaces both.
     */
    private int loadingResId = R.mipmap.image_loading;
    private int errorResId = R.mipmap.ic_empty_1;

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * 设置占位图
     * @param loadingResId 加载中的图片
     * @param errorResId 加载失败的图片
     */
    public void setPlaceholders(int loadingResId,int errorResId){
        this.errorResId = errorResId;
        this.loadingResId = loadingResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The window is painted white even though the theme set in onCreate is the black
        // fullscreen one.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#ffffff")));
        View view = inflater.inflate(R.layout.dialog_show_big_image, container);
        deleteButton = (ImageView) view.findViewById(R.id.delete);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        photoView = (PhotoView) view.findViewById(R.id.zoomImageView);
        fileView = (MultiFormatsFileView) view.findViewById(R.id.multi_view);

        // An ARGB colour with alpha 0x0b, giving the photo area a faint black tint.
        photoView.setBackgroundColor(Color.parseColor("#0b000000"));

        if (showDeleteButton == false) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (bitmap != null) {
            // The field is replaced by the result of bitmapZoom, so onDestroy later drops that
            // result rather than the bitmap passed to setBitmap.
            bitmap = ImageUtils.bitmapZoom(bitmap, ScreenUtils.getGoalWidth(100, getActivity()),
                    ScreenUtils.getGoalHeight(100, getActivity()));
            photoView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imagePath)) {
            // The extension is everything after the last dot, e.g. "docs/plan.JPG" gives "JPG".
            // With no dot, lastIndexOf returns -1 and the whole path is used.
            String fileFormat = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length());
            if (FileTypeUtils.isImageFormat(fileFormat)) {
                ImageLoader.createLoader(getContext()).loadImageToView(ImageUrlHelper.getOssAbsolutePath(imagePath),photoView,loadingResId,errorResId);
            } else {
                // INVISIBLE keeps the photo's space in the layout while the scroll view shows the
                // file preview, whose content type 102 is set before its content.
                photoView.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                fileView.setContentType(102);
                fileView.setFileContent(imagePath);
            }
        }

        photoView.enable();
        fileView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShowBigImageDialog.this.dismiss();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before the callback runs, and the callback always
                // receives null.
                dismiss();
                if (closeCallback != null) {
                    closeCallback.callback(null);
                }
            }
        });
        return view;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bitmap reference and empties the PhotoView so the image is no longer held by
        // this fragment.
        bitmap = null;
        photoView.setImageBitmap(null);
        photoView.setImageResource(0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (finishActivityOnDismiss && getActivity() != null) {
            getActivity().finish();
        }
    }
}
