/*
 * Hosts a single dialog fragment, chosen by the dialog_type int extra, on top of an empty
 * full-window layout. initDate maps the two type constants to their show methods. Any other value,
 * including -1 for a missing extra, finishes the activity at once. Both show methods set
 * finishActicity to true on the fragment before showing it.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.valdarex.appstudentclient.activitys.fragments.SelectTrialModelDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.ShowBigImageDialog;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

/**
 * 用来显示各种Dialog的Fragment的包裹类
 */
public class DialogActivity extends BaseActivity {

    public static final String DIALOG_TYPE = "dialog_type";
    /**
     *SelectTrialModelDialogFragment
     */
    public static final int SELECT_TRIAL_MODEL_DIALOG_FRAGMENT = 0x01;

    /**
     * ShowBigImageDialog,请将图片路径放入intent，键名为url
     */
    public static final int SHOW_BIG_IMAGE_DIALOG = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        // An empty RelativeLayout gives the activity a content view; the dialog itself is shown
        // through the fragment manager.
        setContentView(new RelativeLayout(this));
        initDate();
    }

    private void initDate() {
        int dialogType = getIntent().getIntExtra(DIALOG_TYPE, -1);
        switch (dialogType) {
            case SELECT_TRIAL_MODEL_DIALOG_FRAGMENT:
                showSelectTrialModelDialogFragment();
                break;
            case SHOW_BIG_IMAGE_DIALOG:
                showShowBigImageDialog();
                break;
            default:
                finish();
                break;
        }
    }

    //显示查看大图Dialog
    private void showShowBigImageDialog() {
        String url = getIntent().getStringExtra("url");
        ShowBigImageDialog dialogFragment = new ShowBigImageDialog();
        dialogFragment.setIsDeleteShow(false);
        dialogFragment.finishActicity = true;
        // When ImageUtils reports a local file for this url, the image is decoded from that path
        // and handed over as a bitmap. Otherwise the fragment gets the url to load itself. The
        // delete option is hidden in both cases.
        if (ImageUtils.isLocalImageExists(url)) {
            dialogFragment.setBitmap(ImageUtils.getBitmapByPath(ImageUtils.getFilePathByUrl(url)));
        }else {
            dialogFragment.setUrl(url);
        }
        dialogFragment.show(getFragmentManager(),"ShowBigImageDialog");
    }
    //显示选择试题模式dialog
    private void showSelectTrialModelDialogFragment() {
        // A missing weak extra yields null, which the cast lets through and which is passed to the
        // fragment unchanged.
        Weak weak = (Weak) getIntent().getSerializableExtra("weak");
        SelectTrialModelDialogFragment dialogFragment = new SelectTrialModelDialogFragment();
        dialogFragment.finishActicity = true;
        dialogFragment.weak = weak;
        dialogFragment.show(getFragmentManager(), "");
    }

}
