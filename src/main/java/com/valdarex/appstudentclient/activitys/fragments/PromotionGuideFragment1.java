/*
 * Shows the first page of a promotion guide: the date from the "createTime" argument, written as
 * year, month and day, plus a button that asks the host activity to show the next page.
 * onCreateView reads the date, binds the views and listener, then fills in the date.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.PromotionGuideActivity;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PromotionGuideFragment1 extends Fragment implements View.OnClickListener {
    private Date createTime;

    private TextView dateView;
    private ImageView nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promotion_guide_1, container, false);
        loadCreateTime();
        bindViews(rootView);
        bindClickListeners();
        showCreateDate();
        return rootView;
    }

    private void showCreateDate() {
        // The pattern puts the Chinese year, month and day characters after each number, with
        // two-digit months and days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        dateView.setText(sdf.format(createTime));
    }

    private void loadCreateTime() {
        // Must be a Date stored under "createTime"; a missing value leaves createTime null for the
        // formatting in showCreateDate.
        createTime = (Date) getArguments().getSerializable("createTime");
    }

    private void bindViews(View rootView) {
        dateView = (TextView) rootView.findViewById(R.id.tv_use_data);
        nextButton = (ImageView) rootView.findViewById(R.id.iv_show_next);
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast double taps are ignored, and the page turns only when the host is a
        // PromotionGuideActivity.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_show_next:
                    if (getActivity() != null && getActivity() instanceof PromotionGuideActivity) {
                        ((PromotionGuideActivity) getActivity()).nextPage();
                    }
                    break;
            }
        }
    }
}
