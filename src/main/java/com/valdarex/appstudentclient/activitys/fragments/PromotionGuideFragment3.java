/*
 * Fills four tag labels on a promotion guide page from a comma-separated string in the arguments,
 * merged with four built-in tags, and lets the next arrow advance the hosting
 * PromotionGuideActivity. onCreateView reads the argument, finds the views, attaches the listener
 * and then binds, so bindData sees both the tags field and the labels.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.PromotionGuideActivity;
import com.valdarex.baselibrary.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionGuideFragment3 extends Fragment implements View.OnClickListener {

    private String tags;

    private TextView tvTag1;
    private TextView tvTag2;
    private TextView tvTag3;
    private TextView tvTag4;
    private TextView[] tagViews;

    private ImageView ivShowNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_guide_3, container, false);
        loadArguments();
        initViews(view);
        setListeners();
        bindData();
        return view;
    }

    private void loadArguments() {
        tags = getArguments().getString("tags");
    }

    private void initViews(View view) {
        ivShowNext = (ImageView) view.findViewById(R.id.iv_show_next);
        tvTag1 = (TextView) view.findViewById(R.id.tv_tag_1);
        tvTag2 = (TextView) view.findViewById(R.id.tv_tag_2);
        tvTag3 = (TextView) view.findViewById(R.id.tv_tag_3);
        tvTag4 = (TextView) view.findViewById(R.id.tv_tag_4);
        tagViews = new TextView[]{tvTag1, tvTag2, tvTag3, tvTag4};
    }

    private void setListeners() {
        ivShowNext.setOnClickListener(this);
    }

    private void bindData() {
        String newTags;
        // The caller's tags come first and the four built-in tags are appended after them, so the
        // caller's tags take the first slots. A null or empty argument leaves just the built-ins.
        if (TextUtils.isEmpty(tags)) {
            newTags = "计算错误,审题不清,思路偏差,粗心大意";
        } else {
            newTags = tags + "," + "计算错误,审题不清,思路偏差,粗心大意";
        }
        String[] tagList = newTags.split(",");
        // Duplicates are removed while keeping first-seen order. Every built-in tag survives at
        // least once, so the list always has at least four entries and get(0) to get(3) stay in
        // range. Example: tags "X,计算错误" gives X, 计算错误, 审题不清, 思路偏差, 粗心大意, and the labels show the
        // first four.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tagList.length; i++) {
            if (!list.contains(tagList[i])) {
                list.add(tagList[i]);
            }
        }
        tvTag1.setText(list.get(0));
        tvTag2.setText(list.get(1));
        tvTag3.setText(list.get(2));
        tvTag4.setText(list.get(3));
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtils.isFastClick() returns true are ignored. Navigation also needs
        // a PromotionGuideActivity host.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_show_next:
                if (getActivity() != null && getActivity() instanceof PromotionGuideActivity) {
                    ((PromotionGuideActivity) getActivity()).nextPage();
                }
                break;
        }
    }
}
