/*
 * A non-cancelable level-up dialog that shows a level badge and the level title in gradient text
 * and closes from its confirm button. onCreateView reads a serialized LevelInfo from the
 * arguments, then binds views, which also fills the subtitle and the badge, so the info must be
 * loaded first. The confirm button runs the optional callback and then dismisses; onDismiss clears
 * the badge image and the stored info.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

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
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DialogLevelUp extends DialogFragment {

    protected ImageView levelImage;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView confirmButton;

    /**
     * 升级信息
     */
    private LevelInfo levelInfo;

    /**
     * 回调函数
     */
    private BaseCallback callback;

    /**
     * 升级图片
     */
    private static final int[] levelIcons = {
            R.mipmap.lvl_up_01, R.mipmap.lvl_up_02, R.mipmap.lvl_up_03,
            R.mipmap.lvl_up_04, R.mipmap.lvl_up_05, R.mipmap.lvl_up_06,
            R.mipmap.lvl_up_07, R.mipmap.lvl_up_08, R.mipmap.lvl_up_09,
            R.mipmap.lvl_up_10};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do nothing, so only the confirm button closes the dialog.
        setCancelable(false);
        View rootView = inflater.inflate(R.layout.fragment_level_up, container);
        // The "levelInfo" key must hold a LevelInfo; it is read before bindViews because binding
        // uses it right away.
        levelInfo = (LevelInfo) getArguments().getSerializable("levelInfo");
        LogUtils.print(levelInfo);
        bindViews(rootView);
        setupConfirmClick();
        applyTextGradients();
        return rootView;
    }

    /**
     * 关联控件
     */
    private void bindViews(View rootView) {
        levelImage = (ImageView) rootView.findViewById(R.id.level);
        titleView = (TextView) rootView.findViewById(R.id.text1);
        subtitleView = (TextView) rootView.findViewById(R.id.text2);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm);
        //加载升级信息
        String content = formatSubtitle(levelInfo);
        // Level ids 1 to 10 index the badge table from 0 after subtracting 1, e.g. level 3 picks
        // index 2, lvl_up_03.
        subtitleView.setText(content);
        //图标显示
        levelImage.setImageResource(levelIcons[levelInfo.getLevelId() - 1]);
    }

    /**
     * 获取格式化当前的信息
     */
    private String formatSubtitle(LevelInfo levelInfo) {
        String format = getResources().getString(R.string.lvl_up_txt2);
        // The level title fills the placeholder of the lvl_up_txt2 format.
        return String.format(format, levelInfo.getLevelTitle());
    }


    /**
     * 字体变色
     */
    private void applyTextGradients() {
        //设置字体颜色
        LinearGradient titleShader = new
                LinearGradient(0, 0, 0, Utils.dipToPxInt(getActivity(), titleView.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        // A vertical shader from opaque yellow at the top to opaque red at a height derived from
        // the text size; CLAMP holds the end colors past that height.
        titleView.getPaint().setShader(titleShader);
        LinearGradient immediatelyShader = new
                LinearGradient(0, 0, 0, Utils.dipToPxInt(getActivity(), subtitleView.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        subtitleView.getPaint().setShader(immediatelyShader);
    }

    /**
     * 确定按钮的点击事件
     */
    private void setupConfirmClick() {
        //设置按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback, if set, runs with a null argument before the dialog is dismissed.
                if (callback != null) {
                    callback.callback(null);
                }
                dismiss();
            }
        });
    }


    /**
     * 设置回调函数
     */
    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the badge image and the level data once the dialog goes away.
        levelImage.setImageResource(0);
        levelInfo = null;
        super.onDismiss(dialog);
    }
}
