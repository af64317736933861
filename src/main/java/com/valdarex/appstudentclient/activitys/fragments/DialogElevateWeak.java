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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogElevateWeak extends DialogFragment {

    @Bind(R.id.increase_weak_num)
    TextView mIncreasWeakNum;
    @Bind(R.id.i_know)
    TextView mIKnow;
    private int weakIncreaseNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing false keeps the inflated view out of container; the fragment adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.dialog_elevate_weak, container, false);
        ButterKnife.bind(this, view);
        initData();
        setListener();
        refreshView();
        return view;
    }


    private void initData() {
        // The arguments bundle must be set before the dialog is shown, or getArguments() returns
        // null; if the key is missing the value is 0.
        weakIncreaseNum = getArguments().getInt("WeakIncreaseNum");
    }

    private void setListener() {
        mIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void refreshView() {
        mIncreasWeakNum.setText(String.valueOf(weakIncreaseNum));
    }
}
