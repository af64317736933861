/*
 * A full-screen dialog that shows one image in a zoomable view. The image is a bitmap handed over
 * with setBitmap, or else a server-relative URL loaded through Volley's ImageLoader. Tapping the
 * image closes the dialog. An optional delete button closes it and runs deleteCallBack. The delete
 * button's visibility and the image source must be set before the view is created, since
 * onCreateView reads them once.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.MyImageLoader;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.ZoomImageView;

/**
 * 放大图片
 */
public class ShowBigImageDialog extends DialogFragment {
    /**
     * Takes precedence over url when both are set.
     */
    private Bitmap mBitmap;
    private ZoomImageView mZoomImageView;
    private String url;
    private ImageView mDelete;
    public boolean finishActicity = false;
    public CallBackInterface deleteCallBack;
    /**
     * Read only in onCreateView, so setting it after the dialog is shown has no effect.
     */
    private boolean isDeleteShow = false;

    public void setDeleteCallBack(CallBackInterface deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public boolean isDeleteShow() {
        return isDeleteShow;
    }

    public void setIsDeleteShow(boolean isDeleteShow) {
        this.isDeleteShow = isDeleteShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background keeps the full-screen theme from drawing a solid
        // backdrop behind the image.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_show_big_image, container);
        mDelete = (ImageView) view.findViewById(R.id.delete);
        mZoomImageView = (ZoomImageView) view.findViewById(R.id.zoomImageView);

        if (!isDeleteShow) {
            mDelete.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);

        }
        if (mBitmap != null) {
            // The field is replaced by the downsized bitmap, sized by Utils.getGoalWidth and
            // getGoalHeight with 100, so later use sees the smaller copy.
            mBitmap = MyImageLoader.downSizeBitmap(mBitmap, Utils.getGoalWidth(100, getActivity()), Utils.getGoalHeight(100, getActivity()));
            mZoomImageView.setImageBitmap(mBitmap);
        } else if (!StringUtils.isEmpty(url)) {
            ImageLoader imageLoader = AppContext.getInstance(getActivity()).getImageLoader();
            ImageLoader.ImageListener listener = MyImageLoader.getMyListener(getActivity(), mZoomImageView, R.mipmap.image_loading, R.mipmap.image_lose);
            // The stored url is relative and is prefixed with the image server string resource;
            // the listener shows the loading and failure placeholders.
            imageLoader.get(getString(Config.getImgServer()) + url, listener);
        }
        mZoomImageView.setTapListener(new ZoomImageView.OnTapListener() {
            @Override
            public void onTap(MotionEvent e) {
                // A tap anywhere on the image closes the dialog.
                ShowBigImageDialog.this.dismiss();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the callback then gets a null argument.
                dismiss();
                if (deleteCallBack != null)
                    deleteCallBack.callBack(null);
            }
        });
        return view;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mBitmap = null;
        // Clearing both the bitmap and the resource drops the view's reference to the image when
        // the dialog is destroyed.
        mZoomImageView.setImageBitmap(null);
        mZoomImageView.setImageResource(0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Like the other dialogs, the host activity is finished only when the flag is set and the
        // dialog is still attached.
        if (finishActicity && getActivity() != null) {
            getActivity().finish();
        }
    }
}
