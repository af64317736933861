/*
 * Shows the current student's own result while the opponent is still answering in a PK round:
 * avatar, name, number of right answers and time spent. onCreateView binds the views. initData
 * then captures the host TrialResultActivity and the app context, and initView fills the views
 * from LocalData and the fragment arguments. Finally setListener wires the exit label, which shows
 * a toast and goes back to TrialPromotionActivity.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.activitys.TrialPromotionActivity;
import com.valdarex.appstudentclient.activitys.TrialResultActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.RoundImageView;

/**
 * 等待对手作答时的UI显示
 */
public class WaitPKResultFragment extends Fragment {

    @Bind(R.id.myHeader)
    RoundImageView mMyHeader;
    @Bind(R.id.myName)
    TextView mMyName;
    @Bind(R.id.right_count)
    TextView mRightCount;
    @Bind(R.id.cost_time)
    TextView mCostTime;
    @Bind(R.id.exit)
    TextView mExit;
    /**
     * The host activity, cast in initData; the fragment works only inside a TrialResultActivity.
     */
    TrialResultActivity mActivity;
    AppContext mAppContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wait_pk_result, container, false);
        ButterKnife.bind(this, view);
        // initData must run first, because initView and the exit listener use mActivity and
        // mAppContext.
        initData();
        initView();
        setListener();
        return view;
    }

    private void setListener() {
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap under the host's mode name, then tells the user that the result
                // will arrive later before leaving.
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "点击先离开"));
                ToastUtils.ShowToastMessage(mAppContext, "PK结果会在稍后对手作答完成后告诉你哦~");
                BaseController.backJump2Activity(mActivity, TrialPromotionActivity.class, true);
            }
        });
    }

    private void initData() {
        mActivity = (TrialResultActivity) getActivity();
        mAppContext = AppContext.getInstance(mActivity);
    }

    private void initView() {
        mActivity.loadHeadBaseUrl(LocalData.getStudent().getHeadimgurl(), mMyHeader);
        mMyName.setText(LocalData.getStudent().getName());
        // rightCount and spendTime come from the arguments, which give 0 when a key is missing.
        // spendTime is formatted by BaseController.timeToString2.
        mRightCount.setText(String.valueOf(getArguments().getInt("rightCount")));
        mCostTime.setText(BaseController.timeToString2(getArguments().getLong("spendTime")));
    }


}
