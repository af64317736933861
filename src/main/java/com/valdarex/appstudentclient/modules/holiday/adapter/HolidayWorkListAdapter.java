/*
 * Binds one row per practice day of the holiday-work index. Each row shows a day label whose
 * number is formatted by ChineseNumberFormatter, a watched-video hint, submitted versus total
 * counts, a correct rate once the day is complete, an answer-view style and a progress bar.
 * Completion means only that submitCount equals totalCount, so a day with zero questions counts as
 * complete.
 */
package com.valdarex.appstudentclient.modules.holiday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseHolidayWorkIndexBody;
import com.valdarex.appstudentclient.utils.ChineseNumberFormatter;

import java.util.List;

public class HolidayWorkListAdapter extends BaseQuickAdapter<ResponseHolidayWorkIndexBody.DataBean.DayViewRspsListBean, BaseViewHolder> {

    private Context context;
    public HolidayWorkListAdapter(@Nullable List<ResponseHolidayWorkIndexBody.DataBean.DayViewRspsListBean> data, Context mContext) {
        super(R.layout.item_holiday_work_list, data);
        context=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseHolidayWorkIndexBody.DataBean.DayViewRspsListBean item) {
        convertDay(helper,item);
    }

    protected void convertDay(BaseViewHolder helper,ResponseHolidayWorkIndexBody.DataBean.DayViewRspsListBean item) {
        helper.setText(R.id.tv_day_num, "第" + ChineseNumberFormatter.format(Integer.valueOf(item.getDayNum())) + "练");
        // setGone shows the hint when passed true and removes it from the layout when passed
        // false, so rows without watched videos reserve no space for it.
        if(item.getVideoViewCount()>0){
            helper.setText(R.id.tv_video_num, "已学习"+item.getVideoViewCount()+"节视频课程哦～");
            helper.setGone(R.id.tv_video_num,true);
        }else{
            helper.setGone(R.id.tv_video_num,false);
        }
        if (item.getSubmitCount() > 0) {
            helper.setText(R.id.tv_summit, item.getSubmitCount() + "");
            helper.setTextColor(R.id.tv_summit, Color.parseColor("#333333"));
        } else {
            helper.setText(R.id.tv_summit, "0");
            helper.setTextColor(R.id.tv_summit, Color.parseColor("#999999"));
        }
        // Completion is decided by equality, not greater-or-equal; this label and the rate below
        // use the same test.
        if (item.getSubmitCount()==item.getTotalCount()) {
            helper.setText(R.id.tv_total, "/" + item.getTotalCount() + "已完成");
            helper.setTextColor(R.id.tv_total, Color.parseColor("#333333"));
        } else {
            helper.setText(R.id.tv_total, "/" + item.getTotalCount() + "未完成");
            helper.setTextColor(R.id.tv_total, Color.parseColor("#999999"));
        }
        if (item.getSubmitCount()==item.getTotalCount()){
            // rightPoint is scaled by 100 and truncated, so 0.856 gives 85%; setVisible(false)
            // hides the rate but keeps its space in the layout.
            helper.setText(R.id.tv_right_avg, "正确率" + ((int)((item.getRightPoint() * 100.0))) + "%");
            helper.setVisible(R.id.tv_right_avg,true);
        }else{
            helper.setVisible(R.id.tv_right_avg,false);
        }

        if(item.isIsViewAnswer()){
            helper.setTextColor(R.id.tv_open,Color.parseColor("#60D371"));
            helper.setBackgroundRes(R.id.tv_open,R.drawable.bg_stroke_green_corners_5);
        }else{
            helper.setTextColor(R.id.tv_open,Color.parseColor("#DCDCDC"));
            helper.setBackgroundRes(R.id.tv_open,R.drawable.bg_stroke_dcdcdc_corners_5);
        }

        ProgressBar progressBar=helper.getView(R.id.pb_progress);
        progressBar.setMax(100);
        // The float cast avoids integer division, so 3 of 4 gives 0.75 × 100 = 75; with totalCount
        // 0 and nothing submitted the quotient is NaN, which casts to 0.
        progressBar.setProgress((int) ((float)item.getSubmitCount()/item.getTotalCount()*100));
    }
}
