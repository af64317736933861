/*
 * First step of a download flow hosted by a DownloadActivity. The user toggles two options,
 * "answer analysis" and "my answer"; each toggle recolors that option's labels, rebuilds the
 * option string and swaps the preview image. The next-step click logs which options are checked
 * and stores the matching tag in Hawk under "fromfunctionnumber", where the second step reads it
 * back. It then passes the option string to the activity. The host activity is cast directly, so
 * any other host throws ClassCastException.
 */
package com.valdarex.appstudentclient.modules.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名：DownloadProcess1Fragment
 */
@Instrumented
public class DownloadProcess1Fragment extends Fragment implements View.OnClickListener {
    /**
     * Answer-analysis checkbox; when checked it adds "B" to the option string, and its row click
     * is logged as D10-d1-07.
     */
    private CheckBox cb_answer;
    private TextView tv_answer;
    private TextView tv_answerInfo;

    /**
     * My-answer checkbox; when checked it adds "C" to the option string, and its row click is
     * logged as D10-d1-06.
     */
    private CheckBox cb_myAnswer;
    private TextView tv_myAnswer;
    private TextView tv_myAnswerInfo;

    /**
     * Preview image picked by updateAnswerImage and cleared in onDestroy.
     */
    private ImageView image;

    /**
     * Host activity, set during onCreateView and used in onClick for page info and request params,
     * and to receive the option string.
     */
    private DownloadActivity activity;

    /**
     * Starts as "ABCD", matching both options shown as selected, and is only rebuilt when an
     * option is toggled. It is passed to the activity as its selected options.
     */
    public String selectedOptions = "ABCD";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_process1, container, false);

        // Click handling dereferences this field, so it must be set before any view can be
        // clicked.
        bindActivity();
        bindViews(view);

        return view;
    }

    private void bindActivity() {
        activity = (DownloadActivity) getActivity();
    }

    private void bindViews(View view) {
        cb_answer = view.findViewById(R.id.cb_answer);
        tv_answer = view.findViewById(R.id.tv_answer);
        tv_answerInfo = view.findViewById(R.id.tv_answerInfo);

        cb_myAnswer = view.findViewById(R.id.cb_myAnswer);
        tv_myAnswer = view.findViewById(R.id.tv_myAnswer);
        tv_myAnswerInfo = view.findViewById(R.id.tv_myAnswerInfo);

        image = view.findViewById(R.id.exampleImg);

        // The listener goes on the rows rather than the checkboxes, so each toggle passes through
        // toggleOption and keeps colors, string and image in step.
        view.findViewById(R.id.nextStep).setOnClickListener(this);
        view.findViewById(R.id.rl_answer).setOnClickListener(this);
        view.findViewById(R.id.rl_myAnswer).setOnClickListener(this);
    }

    /**
     * Rebuilds the option string from scratch: "A" first, "D" last, "B" if answer is checked, "C"
     * if my answer is checked. For example, answer checked and my answer unchecked gives "ABD" and
     * shows question_twa. The four branches cover every combination, so an image is set on each
     * call.
     */
    private void updateAnswerImage() {
        selectedOptions = "A";
        if (cb_answer.isChecked()) {
            selectedOptions += "B";
        }

        if (cb_myAnswer.isChecked()) {
            selectedOptions += "C";
        }

        selectedOptions += "D";

        //设置图片
        if (selectedOptions.equals("AD")) {
            image.setImageResource(R.mipmap.question_tw);
        } else if (selectedOptions.equals("ABD")) {
            image.setImageResource(R.mipmap.question_twa);
        } else if (selectedOptions.equals("ACD")) {
            image.setImageResource(R.mipmap.question_trw);
        } else if (selectedOptions.equals("ABCD")) {
            image.setImageResource(R.mipmap.question_trwa);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resource id 0 clears the drawable, so the image view no longer holds the preview bitmap.
        image.setImageResource(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the double-click guard, so taps that are then
        // ignored are still reported.
        VdsAgent.onClick(this, v);
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_answer:
                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "答案解析",
                        null, "D10-d1-07");
                toggleOption(cb_answer, tv_answer, tv_answerInfo);
                break;
            case R.id.rl_myAnswer:
                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "我的作答",
                        null, "D10-d1-06");
                toggleOption(cb_myAnswer, tv_myAnswer, tv_myAnswerInfo);
                break;
            case R.id.nextStep:
                // Copied into a new map so that adding "fromfunctionnumber" leaves the activity's
                // map unchanged.
                Map<String, String> mRequest = activity.getRequestParams();
                Map<String, String> maprequest = new HashMap<>();
                for (Map.Entry<String, String> entry : mRequest.entrySet()) {
                    maprequest.put(entry.getKey(), entry.getValue());
                }
                boolean cb_myAnswercheck = cb_myAnswer.isChecked();
                boolean cb_answercheck = cb_answer.isChecked();
                // Covers all four checkbox combinations. The same tag goes into the log map and
                // into Hawk, and the second step reads it back from Hawk. With
                // neither option checked, the literal string "null" is stored.
                if (cb_myAnswercheck == true && cb_answercheck == true) {
                    maprequest.put("fromfunctionnumber", "D10-d1-06,D10-d1-07");
                    Hawk.put("fromfunctionnumber", "D10-d1-06,D10-d1-07");

                } else if (cb_myAnswercheck == false && cb_answercheck == true) {
                    maprequest.put("fromfunctionnumber", "D10-d1-07");
                    Hawk.put("fromfunctionnumber", "D10-d1-07");

                } else if (cb_myAnswercheck == true && cb_answercheck == false) {
                    maprequest.put("fromfunctionnumber", "D10-d1-06");
                    Hawk.put("fromfunctionnumber", "D10-d1-06");

                } else if (cb_myAnswercheck == false && cb_answercheck == false) {
                    maprequest.put("fromfunctionnumber", "null");
                    Hawk.put("fromfunctionnumber", "null");
                }
                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "发送到电脑上打印",
                        maprequest, "D10-d1-09");
                // If no option was toggled, this is still the initial "ABCD".
                activity.setSelectedOptions(selectedOptions);
                break;
        }
    }

    /**
     * Flips the checkbox and colors both labels: main_color when checked; when unchecked, the
     * title uses color_686868 and the info text color_aaaaaa. It then refreshes the string and
     * image.
     */
    private void toggleOption(CheckBox checkBox, TextView textView, TextView textInfo) {
        //设置勾选
        checkBox.setChecked(!checkBox.isChecked());
        //设置字体颜色
        if (checkBox.isChecked()) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            textInfo.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_686868));
            textInfo.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
        updateAnswerImage();
    }

    @Override
    public void onHiddenChanged(boolean b) {
        // Each lifecycle hook calls super first, then forwards the event to VdsAgent.
        super.onHiddenChanged(b);
        VdsAgent.onFragmentHiddenChanged(this, b);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        VdsAgent.setFragmentUserVisibleHint(this, b);
    }
}
