/*
 * Lets the user tick any of three option rows, shows an example image for the chosen combination,
 * and passes that combination to the hosting DownloadActivity. A click on a row flips its
 * CheckBox, recolors the row's two labels and rebuilds selectedAnswer. selectedAnswer always
 * starts with A and appends B, C and D for the ticked rows, in that fixed order. The resulting
 * string picks one of eight images. The next-step button hands the current selectedAnswer to
 * DownloadActivity.nextStep.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.DownloadActivity;
import com.valdarex.baselibrary.utils.ClickUtils;

/**
 * 下载App 第一阶段界面
 */

public class DownloadProcess1Fragment extends Fragment implements View.OnClickListener {

    private static final String LOG_TAG = "DownloadProcess1Frag";
    /**
     * These keys are the strings updateExampleImage can build: A, plus B, C and D in order for
     * each ticked row. The eight keys cover every combination of the three rows.
     */
    private static final String KEY_A = "A";
    private static final String KEY_B = "B";
    private static final String KEY_C = "C";
    private static final String KEY_D = "D";
    private static final String KEY_AB = "AB";
    private static final String KEY_AC = "AC";
    private static final String KEY_AD = "AD";
    private static final String KEY_ABC = "ABC";
    private static final String KEY_ABD = "ABD";
    private static final String KEY_ACD = "ACD";
    private static final String KEY_ABCD = "ABCD";
    //示例图片，A
    private static final int A_IMAGE_RES = R.mipmap.question_title;
    //示例图片，AB
    private static final int AB_IMAGE_RES = R.mipmap.question_ta;
    //示例图片，AC
    private static final int AC_IMAGE_RES = R.mipmap.question_tr;
    //示例图片，AD
    private static final int AD_IMAGE_RES = R.mipmap.question_tw;
    //示例图片，ABC
    private static final int ABC_IMAGE_RES = R.mipmap.question_tra;
    //示例图片，ABD
    private static final int ABD_IMAGE_RES = R.mipmap.question_twa;
    //示例图片，ACD
    private static final int ACD_IMAGE_RES = R.mipmap.question_trw;
    //示例图片，ABCD
    private static final int ABCD_IMAGE_RES = R.mipmap.question_trwa;

    /**
     * Assigned in onCreateView from getActivity(). The cast throws ClassCastException if the host
     * is any other activity.
     */
    private DownloadActivity downloadActivity;

    private ImageView exampleImage;
    private CheckBox answerCheckBox;
    private TextView answerText;
    private TextView answerInfoText;
    private CheckBox myAnswerCheckBox;
    private TextView myAnswerText;
    private TextView myAnswerInfoText;
    private CheckBox whiteCheckBox;
    private TextView whiteText;
    private TextView whiteInfoText;

    /**
     * This is the value nextStep receives. It holds ABCD until the first row toggle; from then on
     * updateExampleImage rewrites it.
     */
    public String selectedAnswer = "ABCD";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_process1, container, false);
        initActivity();
        bindViews(root);
        return root;
    }

    private void initActivity() {
        downloadActivity = (DownloadActivity) getActivity();
    }

    private void bindViews(View root) {
        answerCheckBox = (CheckBox) root.findViewById(R.id.cb_answer);
        answerText = (TextView) root.findViewById(R.id.tv_answer);
        answerInfoText = (TextView) root.findViewById(R.id.tv_answerInfo);
        myAnswerCheckBox = (CheckBox) root.findViewById(R.id.cb_myAnswer);
        myAnswerText = (TextView) root.findViewById(R.id.tv_myAnswer);
        myAnswerInfoText = (TextView) root.findViewById(R.id.tv_myAnswerInfo);
        whiteCheckBox = (CheckBox) root.findViewById(R.id.cb_white);
        whiteText = (TextView) root.findViewById(R.id.tv_white);
        whiteInfoText = (TextView) root.findViewById(R.id.tv_whiteInfo);
        exampleImage = (ImageView) root.findViewById(R.id.exampleImg);

        // The listener goes on the whole row layouts, not the CheckBoxes. onClick maps each row id
        // to its CheckBox and labels.
        root.findViewById(R.id.nextStep).setOnClickListener(this);
        root.findViewById(R.id.rl_answer).setOnClickListener(this);
        root.findViewById(R.id.rl_myAnswer).setOnClickListener(this);
        root.findViewById(R.id.rl_white).setOnClickListener(this);
    }

    /**
     * Rebuilds selectedAnswer from the three CheckBoxes and shows the matching image. For example,
     * with the first and third rows ticked the string grows from A to AB to ABD, which selects
     * ABD_IMAGE_RES.
     */
    private void updateExampleImage() {
        selectedAnswer = KEY_A;
        if (answerCheckBox.isChecked()) {
            selectedAnswer += KEY_B;
        }
        if (myAnswerCheckBox.isChecked()) {
            selectedAnswer += KEY_C;
        }
        if (whiteCheckBox.isChecked()) {
            selectedAnswer += KEY_D;
        }
        // Each string the appends above can produce matches exactly one branch, so the image is
        // replaced on every call.
        if (selectedAnswer.equals(KEY_A)) {
            exampleImage.setImageResource(A_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_AB)) {
            exampleImage.setImageResource(AB_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_AC)) {
            exampleImage.setImageResource(AC_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_AD)) {
            exampleImage.setImageResource(AD_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_ABC)) {
            exampleImage.setImageResource(ABC_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_ABD)) {
            exampleImage.setImageResource(ABD_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_ACD)) {
            exampleImage.setImageResource(ACD_IMAGE_RES);
        } else if (selectedAnswer.equals(KEY_ABCD)) {
            exampleImage.setImageResource(ABCD_IMAGE_RES);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Resource id 0 clears the drawable while the fragment is stopped. Nothing restores it
        // until the next row toggle calls updateExampleImage.
        exampleImage.setImageResource(0);

    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as a fast double click are dropped before any toggle or
        // navigation happens.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_answer) {
            toggleOption(answerCheckBox, answerText, answerInfoText);
        } else if (id == R.id.rl_myAnswer) {
            toggleOption(myAnswerCheckBox, myAnswerText, myAnswerInfoText);
        } else if (id == R.id.rl_white) {
            toggleOption(whiteCheckBox, whiteText, whiteInfoText);
        } else if (id == R.id.nextStep) {
            // If no row was toggled since the view was created, this sends the initial ABCD.
            downloadActivity.nextStep(selectedAnswer);
        }
    }

    /**
     * Flips the CheckBox, then colors both labels from its new state: main_color when checked, the
     * two grey colors otherwise. The third parameter shadows the field of the same name, so each
     * row recolors its own info label.
     */
    private void toggleOption(CheckBox checkBox, TextView text, TextView answerInfoText) {
        checkBox.setChecked(!checkBox.isChecked());
        if (checkBox.isChecked()) {
            text.setTextColor(getResources().getColor(R.color.main_color));
            answerInfoText.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            text.setTextColor(getResources().getColor(R.color.color_686868));
            answerInfoText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
        // Runs after the flip, so the image and selectedAnswer reflect the state just set.
        updateExampleImage();
    }
}
