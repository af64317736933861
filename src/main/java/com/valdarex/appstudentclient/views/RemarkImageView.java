/*
 * A thumbnail view for a remark photo with a delete control, inflated from a layout and sized to
 * 108 dp. setUrl loads the image from a local file under the save path or, when no such file
 * exists, from the image server through Volley's ImageLoader with loading and failure
 * placeholders. setPhotoUrl decodes a local file at that size. Taps on the photo and on the delete
 * image go to two optional listener interfaces, and the last non-empty url given is kept as the
 * file path.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.io.File;

public class RemarkImageView extends RelativeLayout {
    private Context mContext;
    public ImageView mPhoto;
    private ImageView mDelete;
    private OnDeleteRemarkImageView onDeleteListener = null;
    private OnClickRemarkImageView onClickListener = null;
    private String filePath;

    /**
     * Target width and height in pixels for decoding and loading, computed from 108 dp at
     * construction.
     */
    private int maxSize = 0;

    public String getFilePath() {
        return filePath;
    }

    public void setOnDeleteRemarkImageView(OnDeleteRemarkImageView onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnClickRemarkImageView(OnClickRemarkImageView onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RemarkImageView(Context context) {
        this(context, null);
    }

    public RemarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        maxSize = Utils.dipToPxInt(mContext, 108.0F);
        View view = LayoutInflater.from(mContext).inflate(R.layout.remark_image_view, this);
        mPhoto = (ImageView) view.findViewById(R.id.remark_photo);
        mDelete = (ImageView) view.findViewById(R.id.remark_del);
        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are optional; a tap while one is unset does nothing.
                if (onClickListener != null)
                    onClickListener.onClickRemarkImageView();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null)
                    onDeleteListener.onDeleteRemarkImageView();
            }
        });
    }

    public void setPhotoUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            filePath = url;
            // The url is appended to the save path as given and passed with maxSize as both width
            // and height to ImageUtils.compressBitmap.
            mPhoto.setImageBitmap(ImageUtils.compressBitmap(Constants.FILE_SAVEPATH + url, maxSize, maxSize));
        }
    }

    public void setUrl(String url) {
        LogUtils.print(mContext.getString(Config.getImgServer()) + url);
        if (!StringUtils.isEmpty(url)) {
            filePath = url;
            // The local copy is preferred, and the server image is requested only when
            // isLocalImageExists finds no file.
            if (isLocalImageExists(url))
                setPhotoUrl(url);
            else {
                ImageLoader imageLoader = AppContext.getInstance(mContext).getImageLoader();
                ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(mPhoto, R.mipmap.image_loading, R.mipmap.image_lose);
                // The request URL is the image server string resource followed by the url; the
                // listener shows the loading image first and the lost image on error, and maxSize
                // bounds the decoded size.
                imageLoader.get(mContext.getString(Config.getImgServer()) + url, imageListener, maxSize, maxSize);
            }
        }
    }

    public static boolean isLocalImageExists(String url) {
        // The url's first character is dropped before it is appended to the save path; url must be
        // non-empty because substring(1) throws on an empty string, and setUrl checks this before
        // calling.
        File file = new File(Constants.FILE_SAVEPATH + url.substring(1));
        return file.exists();
    }

    /**
     * Crops the bitmap to a centred square whose side is its shorter edge; for a 400 by 300
     * bitmap, left = 200 - 150 = 50, so the 300 by 300 square starts at x 50. A square bitmap is
     * shown as is.
     */
    public void setResizeBitmap(Bitmap bitmap) {
        int bitmapWidth;
        int bitmapHeiht;
        bitmapWidth = bitmap.getWidth();
        bitmapHeiht = bitmap.getHeight();
        Bitmap tempBitmap = null;
        if (bitmapWidth > bitmapHeiht) {
            int left = bitmapWidth / 2 - bitmapHeiht / 2;
            tempBitmap = Bitmap.createBitmap(bitmap, left, 0, bitmapHeiht, bitmapHeiht);
        } else if (bitmapWidth < bitmapHeiht) {
            int top = bitmapHeiht / 2 - bitmapWidth / 2;
            tempBitmap = Bitmap.createBitmap(bitmap, 0, top, bitmapWidth, bitmapWidth);
        } else {
            tempBitmap = bitmap;
        }
        if (tempBitmap != null)
            mPhoto.setImageBitmap(tempBitmap);
    }

    /**
     * Converts dp to pixels with the display density, dropping any fraction when casting to int.
     */
    private int getPxBaseDp(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * The delete callback carries no arguments, so a listener cannot tell from the call which view
     * fired it.
     */
    public interface OnDeleteRemarkImageView {
        public void onDeleteRemarkImageView();
    }

    public interface OnClickRemarkImageView {
        public void onClickRemarkImageView();
    }
}
