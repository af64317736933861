/*
 * Fills a task-finished view with a student count and up to six distinct random avatar images. The
 * count shown is the larger of the real finish count and a figure that rises by 18 for each hour
 * elapsed in the current week, starting from 20. All work happens in the constructor, and nothing
 * updates the view afterwards.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * @desc: 处理 任务完成的  随机学生类
 */
public class RandomStudentController {

    private Context context;

    /**
     * Six avatar slots, matching the cap of six in showViews.
     */
    private RoundImageView[] headImgs = new RoundImageView[6];
    private TextView tv_studentCount;
    private TextView tvMore;

    public RandomStudentController(Context context, int finishCount, View finishView) {
        this.context = context;

        tv_studentCount = finishView.findViewById(R.id.tv_studentCount);
        headImgs[0] = finishView.findViewById(R.id.headImg1);
        headImgs[1] = finishView.findViewById(R.id.headImg2);
        headImgs[2] = finishView.findViewById(R.id.headImg3);
        headImgs[3] = finishView.findViewById(R.id.headImg4);
        headImgs[4] = finishView.findViewById(R.id.headImg5);
        headImgs[5] = finishView.findViewById(R.id.headImg6);

        tvMore = finishView.findViewById(R.id.tv_more);
        // Runs after every view lookup, since showViews writes to all of them.
        showViews(finishCount);

    }

    /**
     * 根据时间 计算 随机展示 同学作答
     *
     * @param finishCount 真实完成人数
     */
    private void showViews(int finishCount) {
        // 具体思路   周日24点  18     20,38,……
        int t = timeOfThisWeek();
        // Rises by 18 for each hour counted by timeOfThisWeek. For example, t=10 gives 20+180=200,
        // which replaces a real finishCount of 35, while a finishCount of 250 would be kept.
        int shownCount = 20 + t * 18;

        int studentCount = finishCount;
        if (shownCount > finishCount) {
            studentCount = shownCount;
        }

        tv_studentCount.setText(String.valueOf(studentCount));//展示学生数量

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.img_head_ids);
        // At most six avatars, and fewer for small counts. For example, 3 students show 3 avatars.
        int headImgLength = studentCount > 6 ? 6 : studentCount;//展示几个头像
        Set<Integer> headImgIds = new HashSet<>();
        Random r = new Random();
        // Draws random indexes into img_head_ids until enough distinct ones are collected. A
        // duplicate draw is dropped, so the set size after a successful add is the next slot,
        // filling slots 0, 1, 2 and so on in order, each with a different image.
        while (headImgIds.size() < headImgLength) {
            int i = r.nextInt(typedArray.length());
            boolean nonExists = headImgIds.add(i);
            if (nonExists) {//成功加入(保证引用的组件具有不同的图片)
                headImgs[headImgIds.size() - 1].setVisibility(View.VISIBLE);
                headImgs[headImgIds.size() - 1].setImageDrawable(typedArray.getDrawable(i));
            }
        }

        // The more marker appears only when there are more students than avatar slots.
        if (studentCount > 6)
            tvMore.setVisibility(View.VISIBLE);
        else
            tvMore.setVisibility(View.INVISIBLE);

    }

    /**
     * 计算出本周 过去的小时数
     *
     * @return
     */
    private int timeOfThisWeek() {
        Calendar cal = Calendar.getInstance();
        // Saturday counts as day 0, and other days use DAY_OF_WEEK (Sunday 1 through Friday 6), so
        // the hour count restarts at midnight each Saturday. For example, Monday at 09:00 gives
        // 2*24+9=57.
        int d = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 0 : cal.get(Calendar.DAY_OF_WEEK);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        return d * 24 + h;
    }


}
