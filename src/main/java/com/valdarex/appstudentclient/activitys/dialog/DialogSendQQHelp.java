/*
 * Shows a title-less help dialog inflated from its layout. Tapping the tv_i_know view closes the
 * dialog, and nothing is reported back to the caller.
 */
package com.valdarex.appstudentclient.activitys.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valdarex.appstudentclient.R;

public class DialogSendQQHelp extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the title is removed here, and the window background is left as the theme provides
        // it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_send_qq_help, container, false);

        view.findViewById(R.id.tv_i_know)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogSendQQHelp.this.dismiss();
                    }
                });

        return view;
    }
}
