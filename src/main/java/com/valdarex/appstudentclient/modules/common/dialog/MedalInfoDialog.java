/*
 * A dialog that shows one achievement's condition text, icon and count, closed by its close icon.
 * The public achievement field is read while the view is built, so it must be set before show;
 * bindViews fills every view from it in one pass.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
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
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MedalInfoDialog extends DialogFragment {

    private TextView conditionView;
    private ImageView medalImage;
    private ImageView closeButton;
    private TextView countView;
    /**
     * Set by the caller before the dialog is shown; a null value fails when the views are filled.
     */
    public Achievement achievement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is inflated without attaching to the container, leaving that to the dialog.
        View view = inflater.inflate(R.layout.dialog_medal_info, container, false);
        bindViews(view);
        return view;
    }

    /**
     * 关联视图
     */
    private void bindViews(View rootView) {
        conditionView = (TextView) rootView.findViewById(R.id.tv_medalCondition);
        medalImage = (ImageView) rootView.findViewById(R.id.iv_medal);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_dialogClose);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        //显示信息
        conditionView.setText(achievement.getCondition());
        // The icon path is made absolute by ImageUrlHelper; medal_normal shows while loading and on
        // failure.
        ImageLoader.createLoader(getContext()).loadImageToView(ImageUrlHelper.getOssAbsolutePath(achievement.getIcon()), medalImage,
                R.mipmap.medal_normal, R.mipmap.medal_normal);
        countView.setText(String.valueOf(achievement.getAchieveNum()));
        //关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing only dismisses; nothing is reported back to the caller.
                dismiss();
            }
        });
    }

}
