/*
 * Shows the last promotion guide page with a single start button. A tap calls onStartLearnPlan on
 * the hosting PromotionGuideActivity unless ClickUtils.isFastClick() returns true. onCreateView
 * finds the button before attaching this fragment as its listener.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.PromotionGuideActivity;
import com.valdarex.baselibrary.utils.ClickUtils;

public class PromotionGuideFragment4 extends Fragment implements View.OnClickListener {

    private ImageView ivStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_guide_4, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    private void initViews(View view) {
        ivStart = (ImageView) view.findViewById(R.id.iv_start);
    }

    private void setListeners() {
        ivStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_start:
                // Under any host other than PromotionGuideActivity, or when the fragment is
                // detached, the tap has no effect.
                if (getActivity() != null && getActivity() instanceof PromotionGuideActivity) {
                    ((PromotionGuideActivity) getActivity()).onStartLearnPlan();
                }
                break;
        }
    }
}
