/*
 * Renders an honor board: the current student's school, avatar, correct rate, rank and defeat
 * percentage, the week's date range, and a list built from the full honor list. Everything comes
 * from the fragment arguments and from the student held by AppDataManager, and nothing is fetched
 * here. onCreateView reads the arguments, binds the views, then fills them. That order matters
 * because bindData needs both the fields and the views. The caller must supply the honor info and
 * both week dates.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.HonorBoardItemAdapter;
import com.valdarex.appstudentclient.common.DateUtil;
import com.valdarex.appstudentclient.beans.HonorInfoDetail;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HonorBoardFragment extends Fragment {
    private TextView schoolNameText;
    private TextView dateText;
    private RoundImageView headImage;
    private TextView percentText;
    private TextView rankText;
    private RecyclerView recyclerView;
    private TextView defeatText;

    private int taskType;
    private int subjectBaseId;
    private SLearnPlanHonorInfo honorInfo;
    private int defeatPercent;
    private Date startDate;
    private Date endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_honor_border, container, false);
        loadArguments();
        initViews(view);
        bindData();
        return view;
    }

    /**
     * Missing int keys read as 0 and missing serializables as null. startDate and endDate must be
     * present, because showHonorDetail formats them unconditionally.
     */
    private void loadArguments() {
        taskType = getArguments().getInt("taskType");
        subjectBaseId = getArguments().getInt("subjectBaseId");
        honorInfo = (SLearnPlanHonorInfo) getArguments().getSerializable("SLearnPlanHonorInfo");
        defeatPercent = getArguments().getInt("defeatPercent");
        startDate = (Date) getArguments().getSerializable("startday_of_week");
        endDate = (Date) getArguments().getSerializable("endday_of_week");
    }

    private void initViews(View view) {
        schoolNameText = (TextView) view.findViewById(R.id.tv_school_name);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        headImage = (RoundImageView) view.findViewById(R.id.iv_head);
        percentText = (TextView) view.findViewById(R.id.tv_right_percent);
        rankText = (TextView) view.findViewById(R.id.tv_ranking);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        defeatText = (TextView) view.findViewById(R.id.tv_defeat);
    }


    private void bindData() {
        // Without the student's own honor entry nothing is filled and the layout keeps its
        // defaults. The list is set up only when that entry exists and the full list is non-empty.
        if (honorInfo != null && honorInfo.getMySLearnPlanHonorInfo() != null) {
            showHonorDetail(honorInfo.getMyRank(), honorInfo.getMySLearnPlanHonorInfo());
            if (honorInfo.getAllSLearnPlanHonor() != null && honorInfo.getAllSLearnPlanHonor().size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // The adapter receives the id of the student stored in AppDataManager together
                // with the full honor list.
                recyclerView.setAdapter(new HonorBoardItemAdapter(getContext(), AppDataManager.getInstance(getContext()).getStudent().getId(),
                        honorInfo.getAllSLearnPlanHonor()));
            }
        }
    }

    private void showHonorDetail(int rank, HonorInfoDetail honorInfoDetail) {
        Student student = AppDataManager.getInstance(getContext()).getStudent();
        schoolNameText.setText(student.getSchoolName());
        ImageLoader.displayImage(getContext(), headImage, DateUtil.getImageUrl(getContext(), student.getHeadImg()), R.mipmap.default_head,
                R.mipmap.default_head);
        // The rate is scaled and truncated, not rounded: 0.876 gives 87.6, which is cast to 87 and
        // shown as "87%".
        percentText.setText((int) (honorInfoDetail.getCurrectRate() * 100) + "%");
        rankText.setText("排名:  " + "第" + rank + "名");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // defeatPercent is inserted as a string with "%" already appended, e.g. 42 becomes "42%",
        // into the defeat_detail format resource.
        defeatText.setText(String.format(getContext().getResources().getString(R.string.defeat_detail), String.valueOf(defeatPercent) + "%"));
        // Both dates use the yyyy/MM/dd pattern and are joined by a hyphen into one start-to-end
        // range.
        dateText.setText(sdf.format(startDate) + "-" + sdf.format(endDate));
    }
}
