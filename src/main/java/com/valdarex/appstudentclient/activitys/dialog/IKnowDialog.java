/*
 * Shows a title and a message, both from string resources, with a single button that dismisses the
 * dialog. Callers set both resource ids through the setters before showing it; the texts are
 * applied while the view is being built, and the ids are not kept in the saved instance state.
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

public class IKnowDialog extends DialogFragment {

    protected TextView titleView;

    protected TextView contentView;

    private int titleRes;

    private int contentRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // No attachToRoot argument is passed, so the layout is inflated with the container as its
        // parent.
        View view = inflater.inflate(R.layout.dialog_i_know, container);
        bindViews(view);

        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        // Both ids must already be set at this point, because setText(int) resolves them as string
        // resources immediately.
        titleView.setText(titleRes);
        contentView.setText(contentRes);
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setContentRes(int contentRes) {
        this.contentRes = contentRes;
    }
}
