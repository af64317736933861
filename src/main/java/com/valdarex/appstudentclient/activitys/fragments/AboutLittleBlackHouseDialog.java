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
 * Dialog with a fixed layout; the confirm view dismisses it and reports nothing back.
 */
public class AboutLittleBlackHouseDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content is attached, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_about_little_black_house, container);

        TextView confirm = (TextView)view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutLittleBlackHouseDialog.this.dismiss();
            }
        });

        return view;
    }
}
