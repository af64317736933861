/*
 * Binds one row per practice day of the holiday-work report table: a day label with the raw day
 * number, the correct and total counts, and the correct rate as a whole percentage.
 */
package com.valdarex.appstudentclient.modules.holiday.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.utils.PercentCalculator;

import java.util.List;

public class HolidayWorkTestListAdapter extends BaseQuickAdapter<ResponseReportInfo.DataBean.HolidayReportBean,BaseViewHolder> {


    public HolidayWorkTestListAdapter(@Nullable List<ResponseReportInfo.DataBean.HolidayReportBean> data) {
        super(R.layout.item_holiday_work_test_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResponseReportInfo.DataBean.HolidayReportBean item) {
        convertReport(helper,item);
    }

    protected void convertReport(BaseViewHolder helper, ResponseReportInfo.DataBean.HolidayReportBean item) {
        helper.setText(R.id.tv_no, "第" + item.getDayNum()+"练");
        helper.setText(R.id.tv_right, item.getRightCount()+"");
        helper.setText(R.id.tv_sum, item.getTotalCount()+"");
        // A day with no questions shows a dash instead of a rate, so no ratio over zero is shown;
        // otherwise the rate times 100.0 is truncated by the int cast, so 0.667 shows as 66%.
        if(item.getTotalCount()==0){
            helper.setText(R.id.tv_right_rate, "-");
        }else{
            helper.setText(R.id.tv_right_rate,(int)PercentCalculator.multiply(item.getRate(),100.0)+"%");
        }
    }
}
