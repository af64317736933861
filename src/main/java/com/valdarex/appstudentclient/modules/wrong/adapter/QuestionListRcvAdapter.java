/*
 * Shows a flat list of questions, reusing the question row layout, with a select mode that caps
 * the selection at 50. Selection state lives in each QuestionBean's isSelected flag and is
 * recomputed from getData() whenever needed. Every change is reported to the listener as the new
 * total.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.NoRepeatQuestionList;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

import java.util.List;

public class QuestionListRcvAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    /**
     * When true, checkboxes are shown and row taps toggle selection instead of opening the
     * question.
     */
    private boolean selectMode;
    private QuestionActionListener listener;

    public QuestionListRcvAdapter(@Nullable List<QuestionBean> data, QuestionActionListener listener) {
        super(R.layout.item_notebookquestions_lv1, data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, QuestionBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final QuestionBean question) {
        // The number is the question's one-based index in the list, so the first row reads NO.1.
        helper.setText(R.id.tv_order, "NO." + (getData().indexOf(question) + 1))
                .setGone(R.id.cb_select, selectMode)
                .setChecked(R.id.cb_select, question.isSelected)
                .setGone(R.id.iv_revised, question.getReviseStatus() == 1 ? true : false);
        MultiFormatsFileView viewContent = helper.getView(R.id.view_content);
        // Unlike the grouped adapter, content is set for every bound row, but only when it is
        // empty or differs from the question's content.
        if (com.blankj.utilcode.util.EmptyUtils.isEmpty(viewContent.getFileContent()) || !viewContent.getFileContent().equals(question.getContent())) {
            viewContent.setFileContent(question.getContent());
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {

                    // Deselecting is always allowed. Selecting a new question is refused with a
                    // toast once 50 are already selected.
                    if (!question.isSelected && getSelectedQuestions().size() >= 50) {
                        ToastUtils2.show(mContext, "单次下载最多可下载50题");
                    } else {
                        toggleQuestionById(question.getQuestionId());
                        listener.onSelectionCountChanged(getSelectedQuestions().size());
                    }
                } else {
                    listener.onQuestionClick(question);
                }
            }
        };
        helper.itemView.setOnClickListener(clickListener);
    }

    /**
     * Flips every entry with this id, so duplicate questions in the list change together. Each
     * flipped row is refreshed at its own index.
     */
    private void toggleQuestionById(int id) {

        List<QuestionBean> list = getData();

        for (QuestionBean questionItem : list) {
            if (questionItem.getQuestionId() == id) {
                questionItem.isSelected = !questionItem.isSelected;
                int questionIndex = list.indexOf(questionItem);
                notifyItemChanged(questionIndex);
            }
        }
    }

    /**
     * Builds a new collection on every call, holding all questions whose flag is set, in list
     * order.
     */
    public NoRepeatQuestionList getSelectedQuestions() {
        NoRepeatQuestionList selectedQuestions = new NoRepeatQuestionList();

        List<QuestionBean> list = getData();

        for (QuestionBean questionItem : list) {
            if (questionItem.isSelected) {
                selectedQuestions.add(questionItem);
            }
        }
        return selectedQuestions;
    }

    /**
     * Changing the mode clears all flags, reports 0, and rebinds every row. Setting the same mode
     * again is a no-op.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {

            this.selectMode = selectMode;

            List<QuestionBean> list = getData();
            for (QuestionBean questionItem : list) {
                questionItem.isSelected = false;
            }
            listener.onSelectionCountChanged(0);
            notifyDataSetChanged();
        }
    }

    public interface QuestionActionListener {
        void onSelectionCountChanged(int count);

        void onQuestionClick(QuestionBean question);
    }
}
