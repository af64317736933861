/*
 * A two-button dialog whose texts, click listeners, button text size and colors are stored by
 * setters and only applied when the view is built. Callers set the title, content, optional
 * sub-content and both buttons, then call show; onCreateView inflates the layout and bindViews
 * copies each stored value onto its view. Because values are read once at that point, setters
 * called after the dialog is on screen do not change it. The show override stops a second dialog
 * with the same tag from being added.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 自定义的dialog，用于实现不同按钮不同字体颜色
 */
public class BaseDialogMoreColor extends DialogFragment {

    /**
     * String resource ids, where 0 means unset; title, content and button texts are passed to
     * setText unconditionally, while the sub-content is skipped when its id is 0.
     */
    private int titleRes;
    private int contentRes;
    private int subContentRes;
    private int subContentColorRes;
    private int leftButtonTextRes;
    private int rightButtonTextRes;

    /**
     * 设置右边的按钮颜色
     *
     * @param rightButtonColorRes 右边按钮的颜色
     */
    public void setRightButtonColorRes(int rightButtonColorRes) {
        this.rightButtonColorRes = rightButtonColorRes;
    }

    private int rightButtonColorRes;

    public void setSubContentColorRes(int subContentColorRes) {
        this.subContentColorRes = subContentColorRes;
    }

    protected TextView titleView;
    protected TextView contentView;
    protected TextView subContentView;
    protected TextView leftButton;
    protected TextView rightButton;

    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Text size in sp for both buttons; 0 keeps the sizes from the layout.
     */
    private int buttonTextSize = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the content view is added, so this runs ahead
        // of inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明，即四个角透明
        getDialog().getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_base_more_color, container);
        bindViews(rootView);
        return rootView;
    }

    /**
     * 绑定视图
     */
    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.title);
        contentView = (TextView) rootView.findViewById(R.id.content);
        subContentView = (TextView) rootView.findViewById(R.id.subContent);
        leftButton = (TextView) rootView.findViewById(R.id.leftButton);
        rightButton = (TextView) rootView.findViewById(R.id.rightButton);
        // setText with an id of 0 or a missing id throws Resources.NotFoundException; it is
        // printed and every step after it in this block is skipped, e.g. a missing title id leaves
        // both buttons without text or listeners.
        try {
            titleView.setText(titleRes);
            contentView.setText(contentRes);

            if (subContentRes != 0) {
                subContentView.setText(subContentRes);
                // The color id is only read when sub-content is shown, and it must then name a
                // real color.
                subContentView.setTextColor(getResources().getColor(subContentColorRes));
            }
            leftButton.setText(leftButtonTextRes);
            leftButton.setOnClickListener(leftClickListener);
            rightButton.setText(rightButtonTextRes);
            rightButton.setOnClickListener(rightClickListener);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        if (buttonTextSize != 0) {
            rightButton.setTextSize(buttonTextSize);
            leftButton.setTextSize(buttonTextSize);
        }
        // Only the right button gets a custom color; the left one keeps the color from the layout.
        if (rightButtonColorRes != 0) {
            rightButton.setTextColor(getContext().getResources().getColor(rightButtonColorRes));
        }

    }

    /**
     * 弹窗，如果已经显示，则不再显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing is skipped when the manager already holds a fragment under this tag, so repeated
        // calls such as fast double taps add one dialog; a real show is also reported to VdsAgent.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        }
    }

    /**
     * 设置标题
     */
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * 设置中心内容
     */
    public void setContentRes(int contentRes) {
        this.contentRes = contentRes;
    }

    public void setSubContentRes(int subContentRes) {
        this.subContentRes = subContentRes;
    }

    /**
     * 右边的按钮
     *
     * @param rightButtonTextRes 右边文字
     * @param rightClickListener 点击事件
     */
    public void setRightButton(int rightButtonTextRes, View.OnClickListener rightClickListener) {
        this.rightButtonTextRes = rightButtonTextRes;
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置按钮字体大小
     */
    public void setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }

    /**
     * 左边的按钮
     *
     * @param leftButtonTextRes 按钮文字
     * @param leftClickListener 点击事件
     */
    public void setLeftButton(int leftButtonTextRes, View.OnClickListener leftClickListener) {
        this.leftButtonTextRes = leftButtonTextRes;
        this.leftClickListener = leftClickListener;
    }
}
