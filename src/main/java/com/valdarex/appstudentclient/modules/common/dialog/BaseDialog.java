/*
 * Shows a generic dialog with a title, a body and two buttons, all labelled by string resource ids
 * that the setters record before the dialog is shown. bindViews applies the stored ids and
 * listeners when the view is created, and uses showCenterContent to put the body in either the
 * normal or the centered text view, hiding the other. Only the four resource ids are written to
 * the saved-state bundle and restored in onCreate; the click listeners and showCenterContent are
 * not saved.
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
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

public class BaseDialog extends DialogFragment {
    private int titleResId;
    private int contentResId;
    private int leftTextResId;
    private View.OnClickListener leftClickListener;
    private int rightTextResId;
    private View.OnClickListener rightClickListener;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView centerContentView;
    protected TextView leftButton;
    protected TextView rightButton;

    private boolean showCenterContent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are restored only when the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt("titleResId");
            contentResId = savedInstanceState.getInt("contentResId");
            leftTextResId = savedInstanceState.getInt("leftTextResId");
            rightTextResId = savedInstanceState.getInt("rightTextResId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleResId", titleResId);
        outState.putInt("contentResId", contentResId);
        outState.putInt("leftTextResId", leftTextResId);
        outState.putInt("rightTextResId", rightTextResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_base, container);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        titleView = (TextView) v.findViewById(R.id.title);
        contentView = (TextView) v.findViewById(R.id.content);
        centerContentView = (TextView) v.findViewById(R.id.content_center);
        leftButton = (TextView) v.findViewById(R.id.leftButton);
        rightButton = (TextView) v.findViewById(R.id.rightButton);

        // setText with a resource id needs a real id, so setTitleResId, setContentResId and both
        // button setters must be called before the dialog is shown.
        titleView.setText(titleResId);

        leftButton.setText(leftTextResId);
        // A null listener leaves the button with no click action.
        leftButton.setOnClickListener(leftClickListener);

        rightButton.setText(rightTextResId);
        rightButton.setOnClickListener(rightClickListener);

        // Only one of the two body views is visible at a time, and it receives contentResId.
        if (showCenterContent) {
            contentView.setVisibility(View.GONE);
            centerContentView.setVisibility(View.VISIBLE);
            centerContentView.setText(contentResId);
        } else {
            contentView.setVisibility(View.VISIBLE);
            centerContentView.setVisibility(View.GONE);
            contentView.setText(contentResId);
        }
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setContentResId(int contentResId) {
        this.contentResId = contentResId;
    }

    /**
     * Records both values, which bindViews applies to the right button when the view is created.
     */
    public void setRightButton( int rightTextResId, View.OnClickListener rightClickListener) {
        this.rightTextResId = rightTextResId;
        this.rightClickListener = rightClickListener;
    }

    /**
     * Same as setRightButton, for the left button.
     */
    public void setLeftButton(int leftTextResId, View.OnClickListener leftClickListener) {
        this.leftTextResId = leftTextResId;
        this.leftClickListener = leftClickListener;
    }

}
