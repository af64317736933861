/*
 * Shows the questions of one question pool in a RecyclerView, one row per detail with its number,
 * content and a checkbox. The pool's detail list is the only data store: rows read from it, each
 * detail's isSelected flag holds its selection, and getSelectedDetails rescans the list on every
 * call. In multi-select mode a row click toggles that flag, with at most 50 selected, and reports
 * the new count to the listener. Otherwise a click logs an event and opens AnswerActivity with
 * every question in the pool, starting at the clicked one. setMultiSelect clears all flags
 * whenever the mode changes.
 */
package com.valdarex.appstudentclient.modules.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.QuestionPoolDetail;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.activity.AnswerActivity;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private PageInfo pageInfo;
    private OnSelectionChangedListener selectionListener;
    /**
     * Starts false, so rows use single-click behaviour until setMultiSelect(true) is called.
     */
    private boolean multiSelect;
    private LayoutInflater inflater;
    private QuestionPool questionPool;
    private int sourceType;

    public QuestionListDetailAdapter(Context context,
                                     QuestionPool questionPool,
                                     OnSelectionChangedListener listener,
                                     int sourceType) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.questionPool = questionPool;
        this.sourceType = sourceType;
        // The context must be a BaseActivity or this cast throws; the page info it returns is
        // reused for click logging and for starting AnswerActivity.
        this.pageInfo = ((BaseActivity) context).getPageInfo();
        this.selectionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(inflater.inflate(R.layout.body_question_list_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((QuestionViewHolder) holder).bind(position,questionPool.getExamQuestionPoolDetails().get(position));
    }

    @Override
    public int getItemCount() {
        return questionPool.getExamQuestionPoolDetails().size();
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIndex;
        private MultiFormatsFileView stemView;
        private CheckBox checkBox;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_questionIndex);
            stemView = (MultiFormatsFileView) itemView.findViewById(R.id.questionStem);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        }

        public void bind(final int position, final QuestionPoolDetail detail) {
            // Numbering is one-based: position 0 shows "NO.1".
            tvIndex.setText("NO." + (position + 1));

            stemView.setFileContent(detail.getContent());

            // 绑定选中状态
            checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            // The checkbox is set from the detail even while hidden, because recycled rows would
            // otherwise keep another detail's state.
            checkBox.setChecked(detail.isSelected);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The cap only stops selecting a new item. With 50 already selected, clicking
                    // an unselected row shows the toast and the count stays at 50, while clicking
                    // a selected row still deselects it.
                    if(multiSelect && !detail.isSelected && getSelectedDetails().size() >= 50){
                        ToastUtils.show(context, "暂无详单次下载最多可下载50题情");
                        return;
                    }
                    if (multiSelect) {
                        // 多选模式切换选中状态
                        detail.isSelected = !detail.isSelected;
                        // Rebinds only this row so its checkbox shows the flipped flag.
                        notifyItemChanged(position);
                        // The count is recounted over the whole list rather than adjusted by one.
                        selectionListener.onSelectionCountChanged(getSelectedDetails().size());
                    } else {
                        Map<String,String> map = new HashMap<>();
                        map.put("iid",""+detail.getQuestionId());
                        LogSystemUtils.getInstance(context).i(LogEventEnum.Click, pageInfo, "试题列表试题", map, "C22-c1-02");
                        // 普通点击行为
                        List<QuestionBean> list = new ArrayList<>();
                        // The loop variable shadows the clicked detail. Every question in the pool
                        // is converted, so the answer screen gets the full list and position
                        // selects the starting one; each bean is given source 2.
                        for (QuestionPoolDetail detail : questionPool.getExamQuestionPoolDetails()) {
                            QuestionBean bean = new QuestionBean();
                            bean.setQuestionId((int)detail.getQuestionId());
                            bean.setContentImgPath(detail.getContent());
                            bean.setSource(2);
                            list.add(bean);
                        }
                        AnswerActivity.start(context,list,position,sourceType,pageInfo.getCurPageName(),questionPool.getTitle(),1);
                    }
                }
            });
        }
    }

    // 获取选中的详情
    public List<QuestionPoolDetail> getSelectedDetails() {
        // Walks the pool in list order and returns a new list on each call, empty when nothing is
        // selected.
        List<QuestionPoolDetail> selected = new ArrayList<>();
        for (QuestionPoolDetail detail : questionPool.getExamQuestionPoolDetails()) {
            if (detail.isSelected) {
                selected.add(detail);
            }
        }
        return selected;
    }

    // 设置多选模式
    public void setMultiSelect(boolean enabled) {
        // Setting the current mode again is a no-op, so existing selections are kept.
        if (this.multiSelect == enabled) return;

        this.multiSelect = enabled;
        // 清空原有选中状态
        for (QuestionPoolDetail detail : questionPool.getExamQuestionPoolDetails()) {
            detail.isSelected = false;
        }
        // The listener is told zero because every flag was just cleared; the full refresh then
        // shows or hides all checkboxes.
        selectionListener.onSelectionCountChanged(0);
        notifyDataSetChanged();
    }

    /**
     * Receives the selected count after each toggle and after every mode change.
     */
    public interface OnSelectionChangedListener {
        void onSelectionCountChanged(int count);
    }
}
