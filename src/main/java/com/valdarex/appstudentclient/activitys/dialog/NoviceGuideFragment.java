/*
 * Shows a guide image in a full-width dialog with no title and a transparent background. The
 * caller sets the image resource and an optional callback before showing. A tap on the image calls
 * the callback with null, but the dialog does not close itself, so closing is left to the caller.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.baselibrary.callback.ResultCallback;

public class NoviceGuideFragment extends DialogFragment {

    protected ImageView imageView;

    /**
     * Read once when the view is built, so it must be set before the dialog is shown; it is not
     * saved to the instance state.
     */
    private int imageRes;

    private ResultCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_novice_guide, container, false);
        bindViews(view);
        setClickListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // The display's pixel width becomes the window width, while the height keeps the value
        // already in the window's layout params. This runs in onStart, when the dialog window
        // exists.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setLayout(width, lp.height);
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.img_novice_guide);
        imageView.setImageResource(imageRes);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private void setClickListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The dialog passes no result data; a null callback makes the tap do nothing.
                    callback.callBack(null);
                }
            }
        });
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
