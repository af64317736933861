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

public class DialogKillQuestion extends DialogFragment {

    @Bind(R.id.topic_count)
    TextView mTopicCount;
    @Bind(R.id.save_time)
    TextView mSaveTime;
    @Bind(R.id.i_know)
    TextView mIKnow;
    @Bind(R.id.guide)
    TextView mGuide;
    private int killQuestionNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_kill_question, container, false);
        ButterKnife.bind(this, view);
        initData();
        setListener();
        refreshView();
        return view;
    }

    private void initData() {
        // If the key is missing the count is 0, and both the count and the saved time then show
        // "0".
        killQuestionNum = getArguments().getInt("KillQuestionNum");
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
        mTopicCount.setText(String.valueOf(killQuestionNum));
        setSaveTimeViewContent(killQuestionNum, mSaveTime);
        String guide = getResources().getString(R.string.guide_kill_question);
        mGuide.setText(String.format(guide, killQuestionNum));
    }

    /**
     * 本次节省的时间设置
     *
     * @param killQuestionCount
     */
    private void setSaveTimeViewContent(int killQuestionCount, TextView tv) {
        if (killQuestionCount == 0) {
            tv.setText("0");
        } else {
            StringBuilder sb = new StringBuilder();
            // 每一道消灭的题目预估时间为5分钟
            int saveTimeByMinute = killQuestionCount * 5;
            // A "day" here is 720 minutes (12 hours), and each unit is added only when it is above
            // zero. For example, 200 questions give 1000 minutes: that is 1 day with 280 minutes
            // left, then 4 hours with 40 minutes left, shown as 1天4小时40分钟.
            int date = saveTimeByMinute / 720;//60*12
            if (date > 0) {
                saveTimeByMinute = saveTimeByMinute % 720;
                sb.append(date + "天");
            }
            int hour = saveTimeByMinute / 60;
            if (hour > 0) {
                saveTimeByMinute = saveTimeByMinute % 60;
                sb.append(hour + "小时");
            }
            // An exact hour total, such as 24 questions (120 minutes), has no minutes part and
            // shows only 2小时.
            if (saveTimeByMinute > 0) {
                sb.append(saveTimeByMinute + "分钟");
            }
            tv.setText(sb.toString());
        }
    }
}
