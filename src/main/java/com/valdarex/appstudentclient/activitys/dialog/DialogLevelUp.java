/*
 * Shows a level-up dialog that cannot be cancelled, built from a LevelInfo passed as a
 * serializable argument. The level id picks one of ten badge images, and the level title fills a
 * formatted message. The title and message text are tinted with a yellow-to-red gradient. The
 * confirm button fires the optional callback and then dismisses. On dismissal the badge drawable
 * and the stored level info are cleared.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LevelInfo;
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.Logger;

/**
 * 升级Dialog
 */
public class DialogLevelUp extends DialogFragment {

    /**
     * Entries are looked up with levelId - 1, so valid ids run from 1 to 10. For example, id 3
     * maps to index 2, which is lvl_up_03. Any id outside that range throws
     * ArrayIndexOutOfBoundsException when the views are filled.
     */
    private static final int[] levelIcons = { // 级别资源图片
            R.mipmap.lvl_up_01,
            R.mipmap.lvl_up_02,
            R.mipmap.lvl_up_03,
            R.mipmap.lvl_up_04,
            R.mipmap.lvl_up_05,
            R.mipmap.lvl_up_06,
            R.mipmap.lvl_up_07,
            R.mipmap.lvl_up_08,
            R.mipmap.lvl_up_09,
            R.mipmap.lvl_up_10
    };

    protected ImageView levelImage;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView confirmButton;

    private LevelInfo levelInfo; // 升级信息
    private ResultCallback callback; // 回调

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        View view = inflater.inflate(R.layout.fragment_level_up, container);

        // levelInfo must be read before initViews, because initViews uses it at once. If the key
        // is missing, getSerializable yields null and buildMessage throws NullPointerException.
        levelInfo = (LevelInfo) getArguments().getSerializable("levelInfo");
        Logger.log(levelInfo);

        initViews(view);

        setupConfirmButton();

        // 文字渐变色
        applyTextGradients();

        return view;
    }

    private void initViews(View view) {
        this.levelImage = (ImageView) view.findViewById(R.id.level);
        this.titleText = (TextView) view.findViewById(R.id.text1);
        this.messageText = (TextView) view.findViewById(R.id.text2);
        this.confirmButton = (TextView) view.findViewById(R.id.confirm);

        // 填充数据
        messageText.setText(buildMessage(levelInfo));
        // For example, levelId 1 selects levelIcons[0].
        levelImage.setImageResource(levelIcons[levelInfo.getLevelId() - 1]);
    }

    //组装成要在Dialog内展示的信息
    private String buildMessage(final LevelInfo levelInfo) {
        String message = getResources().getString(R.string.lvl_up_txt2);

        // The lvl_up_txt2 resource is a format pattern, and its placeholder receives the level
        // title.
        return String.format(message, levelInfo.getLevelTitle());
    }

    private void applyTextGradients() {
        LinearGradient linearGradient1 =
                new LinearGradient(0, 0, 0,
                        ClickUtils.convertSize(getActivity(), titleText.getTextSize()),
                        0xffffff00, 0xffff0000,
                        Shader.TileMode.CLAMP);
        // The gradient runs from opaque yellow at y=0 to opaque red at a height taken from the
        // text size through ClickUtils.convertSize. CLAMP keeps red below that point. Setting it
        // on the paint tints the glyphs.
        titleText.getPaint().setShader(linearGradient1);
        LinearGradient linearGradient2 =
                new LinearGradient(0, 0, 0,
                        ClickUtils.convertSize(getActivity(), messageText.getTextSize()),
                        0xffffff00, 0xffff0000,
                        Shader.TileMode.CLAMP);
        messageText.getPaint().setShader(linearGradient2);
    }

    private void setupConfirmButton() {
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so it runs while the dialog is still
                // showing.
                if (callback != null) {
                    callback.callBack(null);
                }

                dismiss();
            }
        });
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This relies on onCreateView having already set levelImage. Clearing the drawable and the
        // LevelInfo drops both references once the dialog closes.
        levelImage.setImageResource(0);
        levelInfo = null;
        super.onDismiss(dialog);
    }
}
