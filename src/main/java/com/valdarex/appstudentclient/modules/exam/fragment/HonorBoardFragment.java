/*
 * Shows one ranking card for the signed-in student, filled entirely from the fragment arguments.
 * onCreateView reads the arguments, binds the views and then fills them, in that order, because
 * setupContent writes into the views that bindViews looks up. The header combines the student's
 * own honor record with the session user's school name and avatar. The list below shows every
 * board entry through HonorBoardItemAdapter.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HonorInfoDetail;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.exam.adapter.HonorBoardItemAdapter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：榜单卡片
 */
@Instrumented
public class HonorBoardFragment extends Fragment {

    private RoundImageView headImage;
    private TextView schoolNameText;
    private TextView percentText;
    private TextView rankingText;
    private TextView dateText;
    private TextView defeatText;
    private RecyclerView itemList;

    private int taskType;
    private int subjectBaseId;
    /**
     * Percentage of other students beaten; it is shown as given with a % sign added and is not
     * derived from the honor info.
     */
    private int defeatPercent;

    /**
     * Board data from the arguments; when it is null the card is left unfilled.
     */
    private SLearnPlanHonorInfo honorInfo;

    /**
     * First and last day of the ranked week, shown as a yyyy/MM/dd range in the header.
     */
    private Date startDay,endDay;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_honor_border, container, false);
        loadArguments();
        bindViews(view);
        setupContent();
        return view;
    }

    /**
     * Requires the fragment to be created with an arguments bundle; a missing int key reads as 0
     * and a missing serializable key as null.
     */
    private void loadArguments() {
        taskType = getArguments().getInt("taskType");
        subjectBaseId = getArguments().getInt("subjectBaseId");
        honorInfo = (SLearnPlanHonorInfo) getArguments().getSerializable("SLearnPlanHonorInfo");
        defeatPercent = getArguments().getInt("defeatPercent");
        startDay = (Date) getArguments().getSerializable("startday_of_week");
        endDay = (Date) getArguments().getSerializable("endday_of_week");
    }

    private void bindViews(View view){
        schoolNameText = (TextView) view.findViewById(R.id.tv_school_name);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        headImage = (RoundImageView) view.findViewById(R.id.iv_head);
        percentText = (TextView) view.findViewById(R.id.tv_right_percent);
        rankingText = (TextView) view.findViewById(R.id.tv_ranking);
        itemList = (RecyclerView) view.findViewById(R.id.recyclerView);
        defeatText = (TextView) view.findViewById(R.id.tv_defeat);
    }

    private void setupContent() {
        // Nothing is filled unless both the board and the student's own record exist. The list is
        // also skipped when the board has no entries, which leaves the RecyclerView with no layout
        // manager or adapter.
        if(honorInfo!= null){
            if(honorInfo.getMySLearnPlanHonorInfo()!=null){
                showHonorInfo(honorInfo.getMyRank(),honorInfo.getMySLearnPlanHonorInfo());
                if(honorInfo.getAllSLearnPlanHonor()!=null && honorInfo.getAllSLearnPlanHonor().size()>0){
                    itemList.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The adapter receives the current student's school student id together with
                    // every board entry.
                    HonorBoardItemAdapter honorBoardItemAdapter = new HonorBoardItemAdapter(getContext(),SessionManager.getInstance(getContext()).getUserInfo().getSchoolStudentId(),
                            honorInfo.getAllSLearnPlanHonor());
                    itemList.setAdapter(honorBoardItemAdapter);
                }
            }
        }

    }
    private void showHonorInfo(int myRank,HonorInfoDetail mySLearnPlanHonorInfo){
        UserInfoBean userInfoBean = SessionManager.getInstance(getContext()).getUserInfo();

        schoolNameText.setText(userInfoBean.getSchoolName());

        ImageLoader.createLoader(getContext()).
                loadImageToView(ImageUrlHelper.getStudentHeadImg(getContext(),userInfoBean.getAvatar())
                        ,headImage
                        ,R.mipmap.default_head,R.mipmap.default_head);

        // The rate is a fraction that is scaled to a percent and truncated, so 0.876 shows as 87%,
        // not 88%.
        percentText.setText((int)(mySLearnPlanHonorInfo.getCurrectRate()*100) +"%");
        rankingText.setText("排名:  "+"第"+myRank+"名");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // defeat_detail is a format pattern that takes the percentage text; for example, 75 is
        // passed as "75%".
        defeatText.setText(String.format(getContext().getResources().getString(R.string.defeat_detail), String.valueOf(defeatPercent) + "%"));
        // Both week dates are formatted unconditionally, so the arguments must contain them
        // whenever the header is shown.
        dateText.setText(sdf.format(startDay)+"-"+sdf.format(endDay));
    }

    /**
     * Each lifecycle override below calls the superclass first and then reports the same event to
     * the instrumentation agent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
