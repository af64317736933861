/*
 * Two-button alert that adds an optional coloured sub-content line under the body. Texts and the
 * sub-content colour are given as resource ids through setters before showing, and they are
 * applied once in initViews. Nothing is saved to instance state. Title, body and sub-content are
 * set in one guarded block, and the button labels in another.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

public class BaseDialogMoreColor extends DialogFragment {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView subContentView;
    protected TextView leftButton;
    protected TextView rightButton;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private int titleResId;
    private int contentResId;
    private int subContentResId;
    private int subContentColorResId;
    private int leftResId;
    private int rightResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_base_more_color, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        subContentView = (TextView) view.findViewById(R.id.subContent);
        leftButton = (TextView) view.findViewById(R.id.leftButton);
        rightButton = (TextView) view.findViewById(R.id.rightButton);
        // A missing resource is caught and logged, so a bad id leaves the remaining texts of its
        // group unset rather than crashing.
        leftButton.setOnClickListener(leftClickListener);
        // Listeners are attached before the guarded blocks, so both buttons stay clickable even if
        // a text lookup fails.
        rightButton.setOnClickListener(rightClickListener);
        try {
            titleView.setText(titleResId);
            contentView.setText(contentResId);
            // A zero sub-content id means none, and the view keeps the text and colour from its
            // layout. Once an id is set, the colour id is looked up as well.
            if (subContentResId!=0){
                subContentView.setText(subContentResId);
                subContentView.setTextColor(getResources().getColor(subContentColorResId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            leftButton.setText(leftResId);
            rightButton.setText(rightResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
    //大标题
    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }
    //内容
    public void setContent(int contentResId) {
        this.contentResId = contentResId;
    }
    //小标题
    public void setSubContent(int subContentResId) {
        this.subContentResId = subContentResId;
    }
    //小标题的字体颜色
    public void setSubContentColor(int subContentColor) {
        // Takes a colour resource id, not a colour value, because initViews resolves it with
        // getResources().getColor.
        this.subContentColorResId = subContentColor;
    }

    public void setRightButton(int rightResId, View.OnClickListener rightClickListener) {
        this.rightResId = rightResId;
        this.rightClickListener = rightClickListener;
    }

    public void setLeftButton(int leftResId, View.OnClickListener leftClickListener) {
        this.leftResId = leftResId;
        this.leftClickListener = leftClickListener;
    }
}
