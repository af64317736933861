/*
 * Binds one row per knowledge point of a holiday-work report: the name, the correct rate as a
 * whole-number percentage, and the total and correct question counts. Each row also holds a
 * TagFlowLayout of wrong-question tags. Tapping a tag opens HolidayWorkAnswerActivity for that
 * single question, passing the year and month given to the constructor, and then logs the click.
 * The constructor's context is shared by tag inflation, the activity launch and logging.
 */
package com.valdarex.appstudentclient.modules.holiday.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.holiday.bean.response.ResponseReportInfo;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkAnswerActivity;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkReportActivity;
import com.valdarex.appstudentclient.utils.PercentCalculator;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolidayWorkKnowledgeListAdapter extends BaseQuickAdapter<ResponseReportInfo.DataBean.KnowledgePageBean,BaseViewHolder> {

    /**
     * Used to inflate tag views, start the answer screen and obtain the logger; at tag-click time
     * it must be a HolidayWorkReportActivity, or the cast in the click handler throws
     * ClassCastException.
     */
    private Context context;
    /**
     * Year and month are passed through unchanged to HolidayWorkAnswerActivity.start on every tag
     * click.
     */
    private String year;
    private String month;

    public HolidayWorkKnowledgeListAdapter(@Nullable List<ResponseReportInfo.DataBean.KnowledgePageBean> data, Context mContext, String mYear, String mMonth) {
        super(R.layout.item_holiday_work_knowledge_list, data);
        context=mContext;
        year=mYear;
        month=mMonth;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseReportInfo.DataBean.KnowledgePageBean item) {
        convertKnowledge(helper,item);
    }

    /**
     * The rate is passed to PercentCalculator.multiply with 100.0, and the int cast truncates, so
     * a product of 66.7 shows as 66%.
     */
    protected void convertKnowledge(BaseViewHolder helper, ResponseReportInfo.DataBean.KnowledgePageBean item) {
        helper.setText(R.id.tv_knowledge_name, item.getKnowledgeName())
                .setText(R.id.tv_right_rate, "正确率：" + (int)PercentCalculator.multiply(item.getRate(),100.0) + "%")
                .setText(R.id.tv_total, "总题目数量：" + item.getTotalCount() )
                .setText(R.id.tv_right_num ,"正确题目数量：" + item.getRightCount());

        TagFlowLayout flowLayout=helper.getView(R.id.flow_layout);

        // A null list and an empty list both hide the flow layout; the else branch is needed
        // because a recycled row may still show tags from an earlier item.
        if (item.getWrongQuestion()!=null&&item.getWrongQuestion().size()>0) {
            flowLayout.setVisibility(View.VISIBLE);
            // A fresh TagAdapter is set on every bind, so the tags come from this item's list and
            // never from a recycled row's.
            flowLayout.setAdapter(new TagAdapter<ResponseReportInfo.DataBean.KnowledgePageBean.WrongQuestionBean>(item.getWrongQuestion()) {
                @Override
                public View getView(FlowLayout parent, int position, ResponseReportInfo.DataBean.KnowledgePageBean.WrongQuestionBean wrongQuestionBean) {
                    View view = View.inflate(context, R.layout.item_summer_homework_report_grid, null);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivVideo = view.findViewById(R.id.iv_video);
                    tvName.setText("错题"+wrongQuestionBean.getQuestionNo());
                    if (wrongQuestionBean.isVideo()) {
                        ivVideo.setVisibility(View.VISIBLE);
                    } else {
                        ivVideo.setVisibility(View.GONE);
                    }
                    return view;
                }
            });

            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The answer screen takes an array of ids, so the clicked question is wrapped
                    // in a one-element array; position indexes this bound item's wrong-question
                    // list.
                    long[] ids = new long[1];
                    ids[0]= item.getWrongQuestion().get(position).getQuestionId();
                    HolidayWorkAnswerActivity.start(context, "A11", 0, ids, year, month);
                    // The question id goes into the log extras under the key iid as a decimal
                    // string.
                    Map<String, String> map = new HashMap<>();
                    map.put("iid", item.getWrongQuestion().get(position).getQuestionId() + "");
                   LogSystemUtils.getInstance(context).i(LogEventEnum.Click, ((HolidayWorkReportActivity) context).getPageInfo(), "错题按钮", map, "A11-02");
                    return false;
                }
            });
        }else {
            flowLayout.setVisibility(View.GONE);
        }
    }
}
