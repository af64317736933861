package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

/**
 * Dialog that shows a fixed note from its layout; tapping the tv_i_know view is the only in-code
 * way to close it.
 */
public class AboutJikeNumDialog extends DialogFragment {
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view is set, so this stays ahead
        // of inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_about_jike_num, container);
        textView = (TextView)view.findViewById(R.id.tv_i_know);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutJikeNumDialog.this.dismiss();
            }
        });

        return view;
    }
}
