/*
 * A dialog offering two ways to start a trial, free exercise or a PK match, plus a way back to the
 * trial promotion screen. The chosen screen is opened through BaseController.jump2Activity. The
 * exercise and PK screens also get the weak field in their bundle. Each handled tap is logged
 * under the host activity's mode name. When finishActicity is set, dismissing the dialog also
 * closes the host activity.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.DoExerciseActivity;
import com.valdarex.appstudentclient.activitys.FindPkOpponentActivity;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 选择试炼模式Fragment
 */
public class SelectTrialModelDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 自由练习
     */
    private TextView goExercise;
    /**
     * 去PK
     */
    private TextView goPk;
    /**
     * 返回
     */
    private TextView mBack;
    /**
     * Put into the bundle under key "weak" for the exercise and PK screens; if it was never
     * assigned, null is passed.
     */
    public Weak weak;
    /**
     * When true, onDismiss finishes the host activity as well, so closing the dialog also leaves
     * that screen.
     */
    public boolean finishActicity=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        View view =inflater.inflate(R.layout.dialog_select_trial_model, container);
        initData();
        initViews(view);
        setListener();
        return view;
    }

    private void initData() {

    }

    private void initViews(View view) {
        goExercise= (TextView) view.findViewById(R.id.goExercise);
        goPk= (TextView) view.findViewById(R.id.goPk);
        mBack= (TextView) view.findViewById(R.id.back);
    }

    private void setListener() {
        goExercise.setOnClickListener(this);
        goPk.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Taps that Utils.isFastDoubleClick reports as rapid repeats are dropped, so a double tap
        // does not open two screens.
        if(!Utils.isFastDoubleClick()) {
            Bundle bundle=new Bundle();
            bundle.putSerializable("weak",weak);
            // Stays empty for any view id not matched below, and then nothing is logged.
            String actionName="";
            switch (v.getId()) {

                case R.id.goExercise:
                    actionName="点击 自由练习 立即开始";
                    BaseController.jump2Activity(getActivity(), DoExerciseActivity.class,bundle,true);
                    break;
                case R.id.goPk:
                    actionName="点击 PK竞技场 立即开始";
                    BaseController.jump2Activity(getActivity(), FindPkOpponentActivity.class,bundle,true);
                    break;
                case R.id.back:
                    actionName="点击返回试炼提升";
                    // The back target gets no bundle, so the weak value is not carried to it.
                    BaseController.jump2Activity(getActivity(), TrialPromotionActivity.class,true);
            }
            // The cast requires the host activity to extend BaseActivity, whose modeName tags the
            // log entry.
            if(!StringUtils.isEmpty(actionName))
                LogSystemUtils.i(new LogMsg(((BaseActivity) getActivity()).modeName,actionName));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dialog that is no longer attached to an activity when it is
        // dismissed.
        if(finishActicity&&getActivity()!=null){
            getActivity().finish();
        }
    }
}
