/*
 * Shows one achievement: its condition text, a medal image loaded from a remote host, and the
 * number of times it was achieved, plus a close icon that dismisses the dialog. The public
 * achievement field must be assigned before the view is created, since bindViews reads it at once
 * and it is not saved to the instance state.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Achievement;
import com.valdarex.baselibrary.utils.ImageLoader;

/**
 * 成就
 */

public class MedalInfoDialog extends DialogFragment {

    public Achievement achievement;
    private TextView conditionView;
    private ImageView medalImg;
    private ImageView closeButton;
    private TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_medal_info, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        conditionView = v.findViewById(R.id.tv_medalCondition);
        medalImg = v.findViewById(R.id.iv_medal);
        closeButton = v.findViewById(R.id.iv_dialogClose);
        countView = v.findViewById(R.id.tv_count);


        conditionView.setText(achievement.getCondition());
        // The stored icon value is a path, and the image host prefix is put in front of it to form
        // the full URL.
        String icon = "https://img.learning.example" + achievement.getIcon();

        // The same default medal resource is passed for both drawable arguments of the loader.
        ImageLoader.displayImage(getContext(), medalImg, icon,
                R.mipmap.medal_normal, R.mipmap.medal_normal);

        // The count is an int, so it is turned into a string first; passing the int directly would
        // make setText treat it as a resource id.
        countView.setText(String.valueOf(achievement.getAchieveNum()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
