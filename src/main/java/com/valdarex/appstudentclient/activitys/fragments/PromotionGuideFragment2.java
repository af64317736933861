/*
 * Shows two counts from the fragment arguments, the total of wrong questions and the number
 * resolved, on a promotion guide page, and passes a tap on the next arrow to the hosting
 * PromotionGuideActivity. onCreateView runs its steps in a fixed order: it reads the arguments
 * into fields, finds the views and gives them the asset font, attaches the click listener, and
 * then writes the counts into the views. bindData therefore depends on both earlier steps.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.PromotionGuideActivity;
import com.valdarex.appstudentclient.views.StrokeTextView;
import com.valdarex.baselibrary.utils.ClickUtils;

public class PromotionGuideFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Both counts come from Bundle.getInt, so a missing key yields 0 and the page shows "0".
     * getArguments() itself must be non-null, or loadArguments throws.
     */
    private int allErrorQuestionCount;
    private int resolveQuestionCount;

    private TextView tvCreateFront;
    private StrokeTextView tvAllErrorQuestion;
    private TextView tvCreateBack;
    private TextView tvResolveFront;
    private StrokeTextView tvAllResolveQuestion;
    private TextView tvResolveBack;

    private ImageView ivShowNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_guide_2, container, false);
        loadArguments();
        initViews(view);
        setListeners();
        bindData();
        return view;
    }

    private void loadArguments() {
        allErrorQuestionCount = getArguments().getInt("allErrorQuestionCount");
        resolveQuestionCount = getArguments().getInt("resolveQuestionCount");
    }

    private void initViews(View view) {
        // One Typeface is created from the app assets here and shared by all six text views.
        Typeface mcFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/home_guite.ttf");
        tvCreateFront = (TextView) view.findViewById(R.id.tv_create_front);
        tvAllErrorQuestion = (StrokeTextView) view.findViewById(R.id.tv_all_error_question);
        tvCreateBack = (TextView) view.findViewById(R.id.tv_create_back);
        tvResolveFront = (TextView) view.findViewById(R.id.tv_resolve_front);
        tvAllResolveQuestion = (StrokeTextView) view.findViewById(R.id.tv_all_resolve_question);
        tvResolveBack = (TextView) view.findViewById(R.id.tv_resolve_back);
        tvCreateFront.setTypeface(mcFace);
        tvAllErrorQuestion.setTypeface(mcFace);
        tvCreateBack.setTypeface(mcFace);
        tvResolveFront.setTypeface(mcFace);
        tvAllResolveQuestion.setTypeface(mcFace);
        tvResolveBack.setTypeface(mcFace);

        ivShowNext = (ImageView) view.findViewById(R.id.iv_show_next);
    }

    private void setListeners() {
        ivShowNext.setOnClickListener(this);
    }

    private void bindData() {
        tvAllErrorQuestion.setText(String.valueOf(allErrorQuestionCount));
        tvAllResolveQuestion.setText(String.valueOf(resolveQuestionCount));
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtils.isFastClick() returns true are dropped before any navigation.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_show_next:
                // Navigation happens only while the fragment is attached to a
                // PromotionGuideActivity. Under any other host, or after detaching, the tap does
                // nothing.
                if (getActivity() != null && getActivity() instanceof PromotionGuideActivity) {
                    ((PromotionGuideActivity) getActivity()).nextPage();
                }
                break;
        }
    }
}
