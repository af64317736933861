/*
 * Generic two-button alert whose title, body and button labels are string resource ids. The ids
 * are set through the setters before showing and applied once when the view is built. The ids and
 * the centred-body flag are written to the instance-state Bundle and read back in onCreate, while
 * the click listeners are held only in fields. centerMode chooses which of two body TextViews
 * shows the content.
 */
package com.valdarex.appstudentclient.activitys.dialog;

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

public class BaseDialog extends DialogFragment {
    protected TextView titleView;
    protected TextView contentView;
    protected TextView contentCenterView;
    protected TextView leftButton;
    protected TextView rightButton;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private int titleResId;
    private int contentResId;
    private int leftResId;
    private int rightResId;

    //是否使用content_center
    private boolean centerMode = false;

    /**
     * Must be set before the view is created, since initViews reads it once.
     */
    public void setCenterMode(boolean arg) {
        this.centerMode = arg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values onSaveInstanceState wrote under the same keys, so a recreated
        // fragment shows the same texts and body mode.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt("titleResId");
            contentResId = savedInstanceState.getInt("contentResId");
            leftResId = savedInstanceState.getInt("leftResId");
            rightResId = savedInstanceState.getInt("rightResId");
            centerMode = savedInstanceState.getBoolean("centerMode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleResId", titleResId);
        outState.putInt("contentResId", contentResId);
        outState.putInt("leftResId", leftResId);
        outState.putInt("rightResId", rightResId);
        outState.putBoolean("centerMode", centerMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated into the dialog, as the window feature must
        // precede content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_base, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        contentCenterView = (TextView) view.findViewById(R.id.content_center);
        leftButton = (TextView) view.findViewById(R.id.leftButton);
        rightButton = (TextView) view.findViewById(R.id.rightButton);
        // setText(int) resolves a string resource, so the title, content, left and right ids must
        // all name valid strings by this point.
        titleView.setText(titleResId);
        leftButton.setText(leftResId);
        // A null listener leaves the button without click handling.
        leftButton.setOnClickListener(leftClickListener);
        rightButton.setText(rightResId);
        rightButton.setOnClickListener(rightClickListener);
        // With centerMode true, the text goes into content_center and the plain content view is
        // hidden; false does the reverse, so exactly one body view is visible.
        if (centerMode) {
            contentView.setVisibility(View.GONE);
            contentCenterView.setVisibility(View.VISIBLE);
            contentCenterView.setText(contentResId);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentCenterView.setVisibility(View.GONE);
            contentView.setText(contentResId);
        }
    }

    /**
     * The setters only store values; they take effect when the view is next created.
     */
    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setContent(int contentResId) {
        this.contentResId = contentResId;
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
