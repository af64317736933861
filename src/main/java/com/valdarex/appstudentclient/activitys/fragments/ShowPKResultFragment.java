/*
 * A fragment inside TrialResultActivity that shows a finished PK match side by side: the student
 * on the left, the opponent on the right. The PKCraftResult comes from the arguments, and the win
 * or lose badge is worked out from the correct counts and times. Two buttons lead on: one to a
 * review of this match's questions, the other to a new opponent search carrying the activity's
 * weak value. Views are bound through ButterKnife before any data is shown.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.ExerciseReviewActivity;
import com.valdarex.appstudentclient.activitys.FindPkOpponentActivity;
import com.valdarex.appstudentclient.activitys.TrialResultActivity;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.views.RoundImageView;

/**
 * 显示pk结果
 */
public class ShowPKResultFragment extends Fragment {
    @Bind(R.id.leftHeader)
    RoundImageView mLeftHeader;
    @Bind(R.id.my_pk_result)
    ImageView mMyPKResult;
    @Bind(R.id.leftName)
    TextView mLeftName;
    @Bind(R.id.left_right_count)
    TextView mLeftCount;
    @Bind(R.id.left_cost_time)
    TextView mLeftCostTime;
    @Bind(R.id.rightHeader)
    RoundImageView mRightHeader;
    @Bind(R.id.rightName)
    TextView mRightName;
    @Bind(R.id.right_right_count)
    TextView mRightCount;
    @Bind(R.id.right_cost_time)
    TextView mRightCostTime;
    @Bind(R.id.view_resolution)
    TextView mViewResolution;
    @Bind(R.id.back_to_fight)
    TextView mBack2Fight;
    /**
     * Set from getActivity with a cast, so the fragment can only be hosted by TrialResultActivity;
     * it supplies modeName, weak and the avatar loader.
     */
    TrialResultActivity mActivity;
    /**
     * Holds both players' results and the opponent's name and avatar; it must be set before
     * initView reads it.
     */
    private PKCraftResult pkCraftResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_show_pk_result,container,false);
        // Binding must happen before initView and setListener, which read the annotated fields.
        ButterKnife.bind(this, view);
        initData();
        initView();
        setListener();
        return view;
    }

    private void initData() {
        // The arguments must carry a serialized PKCraftResult under "pkCraftResult", or showLeft
        // fails on a null result.
        pkCraftResult = (PKCraftResult)getArguments().getSerializable("pkCraftResult");
        mActivity = (TrialResultActivity)getActivity();
    }

    private void initView() {
        // Both sides are filled from the single result object; the order does not matter.
        showLeft();
        showRight();
    }

    private void setListener() {
        mViewResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "点击查看本次作答详解"));
                Bundle bundle = new Bundle();
                // The review screen gets this match's own questions, not a fresh set.
                bundle.putSerializable("questions",pkCraftResult.getCraftQuestions());
                BaseController.jump2Activity(getActivity(), ExerciseReviewActivity.class,bundle, true);
            }
        });
        mBack2Fight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogSystemUtils.i(new LogMsg(mActivity.modeName, "点击回去再战"));
                Bundle bundle=new Bundle();
                // The activity's weak value is passed on so the rematch search has the same
                // context the dialog flow gives FindPkOpponentActivity.
                bundle.putSerializable("weak",mActivity.weak);
                BaseController.jump2Activity(getActivity(), FindPkOpponentActivity.class,bundle,true);
            }
        });
    }

    private void showLeft() {
        PKCraftResult.ResultInfo selfInfo = pkCraftResult.getSelfResult();
        mActivity.loadHeadBaseUrl(LocalData.getStudent().getHeadimgurl(), mLeftHeader);
        // The student wins with more correct answers, or with equal counts and a time no greater
        // than the opponent's. Ties in both count as a win: 8 correct in 120 against 8 in 150
        // wins, 8 in 150 against 8 in 150 wins, and 7 against 8 loses.
        if (selfInfo.getRightQuestionCount() > pkCraftResult.getOpponentResult().getRightQuestionCount() || (pkCraftResult.getSelfResult().getRightQuestionCount() == pkCraftResult.getOpponentResult().getRightQuestionCount() && pkCraftResult.getSelfResult().getSpendTime() <= pkCraftResult.getOpponentResult().getSpendTime())) {
            mMyPKResult.setImageResource(R.mipmap.icon_win);
        } else {
            mMyPKResult.setImageResource(R.mipmap.icon_lose);
        }
        // The left side always shows the locally stored student's name and avatar, not data from
        // the result.
        mLeftName.setText(LocalData.getStudent().getName());
        mLeftCount.setText(String.valueOf(selfInfo.getRightQuestionCount()));
        // The spend time is formatted with BaseController.timeToString2, the same as the right
        // side, so both columns read alike.
        mLeftCostTime.setText(BaseController.timeToString2(selfInfo.getSpendTime()));
    }


    private void showRight() {
        PKCraftResult.ResultInfo opponentInfo = pkCraftResult.getOpponentResult();
        // The opponent's avatar URL, name and stats all come from the result object; only the left
        // side reads LocalData.
        mActivity.loadHeadBaseUrl(pkCraftResult.getOpponentHeadimgurl(), mRightHeader);
        mRightName.setText(pkCraftResult.getOpponentName());
        mRightCount.setText(String.valueOf(opponentInfo.getRightQuestionCount()));
        mRightCostTime.setText(BaseController.timeToString2(opponentInfo.getSpendTime()));
    }
}
