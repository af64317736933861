/*
 * Shows one answer image as a small thumbnail with a delete icon, and opens an enlarged dialog
 * when tapped. setUrl picks the source: a locally cached file decoded at thumbnail size, or a
 * remote load through ImageLoader with loading and failure placeholders. Either delete path hides
 * the view, passes the stored url to deleteCallback and shows a toast. The paths are the delete
 * icon and the close callback of the enlarged dialog. Both call deleteCallback directly, so it
 * must be assigned before the user can delete.
 */
package com.valdarex.appstudentclient.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class QuestionAnswerImgView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    /**
     * Thumbnail edge in pixels, 60 dp converted for this screen. It is used as both width and
     * height when decoding a cached file.
     */
    private final int imageSize;

    public ImageView photoView;

    /**
     * The url last given to setUrl or setPhotoUrl. It is handed back on delete and decides which
     * image source the enlarged dialog uses.
     */
    private String imageUrl;

    public BaseCallback deleteCallback;

    public QuestionAnswerImgView(Context context) {
        this(context, null);
    }

    public QuestionAnswerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.question_answer_img_view, this);
        this.photoView = (ImageView) this.findViewById(R.id.photo);

        // Converted once here, because the final field cannot change after construction.
        imageSize = Utils.dipToPxInt(context, 60);

        this.setClickable(true);
        this.setOnClickListener(this);

        view.findViewById(R.id.iv_deleteReviseAnswer).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before the view handles it.
                VdsAgent.onClick(this, view);
                // Hides this thumbnail first, then tells the owner which url was removed.
                QuestionAnswerImgView.this.setVisibility(GONE);
                QuestionAnswerImgView.this.deleteCallback.callback(QuestionAnswerImgView.this.imageUrl);
                ToastUtils2.show(QuestionAnswerImgView.this.context, "删除成功");
            }
        });
    }

    /**
     * 填充本地缓存图片
     */
    public void setPhotoUrl(String imageUrl) {
        // Asks ImageUtils for a bitmap of the cached file for this url, passing imageSize as both
        // target dimensions.
        this.imageUrl = imageUrl;
        this.photoView.setImageBitmap(ImageUtils.compressBitmap(ImageUtils.getFilePathByUrl(imageUrl), this.imageSize,
                this.imageSize));

    }

    /**
     * 填充url
     */
    public void setUrl(String imageUrl) {
        this.imageUrl = imageUrl;

        try {
            // A cached local copy is preferred over the network. Any exception, whether from the
            // cache check or from decoding in setPhotoUrl, falls through to the same remote load
            // in the catch block.
            if (ImageUtils.isLocalImageExists(imageUrl)) {
                //如果本地已经缓存了这张图片，先显示本地缓存的图片
                this.setPhotoUrl(imageUrl);
            } else {
                // The stored url goes through ImageUrlHelper.getOssAbsolutePath before loading.
                // The image_loading drawable shows while the load runs and image_lose shows if it
                // fails.
                ImageLoader.createLoader(this.context).loadImageToView(ImageUrlHelper.getOssAbsolutePath(imageUrl), this.photoView,
                        R.mipmap.image_loading, R.mipmap.image_lose);
            }
        } catch (Exception e) {
            ImageLoader.createLoader(this.context).loadImageToView(ImageUrlHelper.getOssAbsolutePath(imageUrl), this.photoView,
                    R.mipmap.image_loading, R.mipmap.image_lose);
        }

    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        // Does nothing when the context is null or is an Activity that is already finishing. Any
        // other context proceeds to the dialog.
        if (this.context != null && (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing())) {

            ShowBigImageDialog dialog = new ShowBigImageDialog();
            dialog.setShowDeleteButton(true);
            // Deleting from the enlarged view repeats the delete-icon steps. The view hidden here
            // is the clicked one, which is this view, because the listener was registered on
            // itself.
            dialog.closeCallback = new BaseCallback() {
                @Override
                public void callback(Object param) {
                    view.setVisibility(GONE);
                    QuestionAnswerImgView.this.deleteCallback.callback(QuestionAnswerImgView.this.imageUrl);
                    ToastUtils2.show(QuestionAnswerImgView.this.context, "删除成功");
                }
            };

            try {
                // A cached image is handed to the dialog as an already-decoded bitmap. Otherwise,
                // or if anything throws, the dialog gets the url to load itself.
                if (ImageUtils.isLocalImageExists(imageUrl)) {
                    String localPath = ImageUtils.getFilePathByUrl(imageUrl);
                    dialog.setBitmap(ImageUtils.getBitmapByPath(localPath));
                } else {
                    dialog.setImagePath(imageUrl);
                }
            } catch (Exception e) {
                dialog.setImagePath(imageUrl);
            }

            // Casts the context to BaseActivity, so this view must be hosted in a BaseActivity.
            // With any other context the cast throws ClassCastException.
            FragmentManager fm = ((BaseActivity) this.context).getSupportFragmentManager();
            dialog.show(fm, "ShowBigImageDialog");
            // After the normal show, also notifies the analytics agent about the shown dialog
            // fragment, but only when the agent's class check for this show signature passes.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShowBigImageDialog",
                    "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "ShowBigImageDialog");
            }
        }
    }
}
