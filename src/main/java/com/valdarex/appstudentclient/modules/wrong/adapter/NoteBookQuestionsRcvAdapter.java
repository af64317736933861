/*
 * Drives a two-level, expandable list where each paper header row (view type 0) owns question rows
 * (view type 1), and adds a select mode for picking up to 50 questions. Both selection flags live
 * on the model objects: each QuestionBean and PaperInfoBean carries isSelected, and the adapter
 * recomputes everything from getData() instead of keeping its own counters. A question tap or a
 * paper checkbox tap first flips question flags through toggleQuestionById, then
 * refreshPaperSelectionState derives the paper flags, and then the listener receives the new
 * count. Outside select mode, taps log a tracking event through LogSystemUtils and hand the
 * question to the listener.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.NoRepeatQuestionList;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookListActivity;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookKnowledgeListFragment;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookListFragment;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.HashMap;
import java.util.List;

public class NoteBookQuestionsRcvAdapter extends BaseMultiItemQuickAdapter {
    /**
     * When true, bindItem shows the checkboxes and taps toggle selection instead of opening a
     * question; it changes only through setSelectMode.
     */
    private boolean selectMode = false;
    private ItemActionListener listener;
    /**
     * Used only to decide whether a paper row shows its date.
     */
    private final String fromType;
    private BaseRxFragment fragment;
    /**
     * Must be 1 when fragment is a NoteBookListFragment, or 2 when it is a
     * NoteBookKnowledgeListFragment. The click handlers cast fragment according to this value, and
     * any other value skips the tracking calls entirely.
     */
    private int listType;
    /**
     * Needed by question rows to find the visible range, so it must be supplied through
     * setLayoutManager before any question row is bound.
     */
    private LinearLayoutManager layoutManager;
    private Context context;

    /**
     * The listener and the fragment are both required: selection changes and question taps always
     * call the listener, and the tracking code reads tab data from the fragment.
     */
    public NoteBookQuestionsRcvAdapter(List<MultiItemEntity> data, String fromType, ItemActionListener listener, BaseRxFragment fragment, Context context, int type) {
        super(data);
        this.listener = listener;
        this.fromType = fromType;
        this.fragment = fragment;
        this.listType = type;
        this.context = context;
        // Type 0 is the paper header layout and type 1 the question layout, matching the checks on
        // getItemViewType in bindItem.
        addItemType(0, R.layout.item_notebookquestions_lv0);
        addItemType(1, R.layout.item_notebookquestions_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.layoutManager = manager;
    }

    /**
     * Binds a header or a question row depending on the holder's view type. The click listeners
     * are created anew on every bind and capture that bind's item.
     */
    protected void bindItem(final BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 0) {
            final PaperInfoBean paperItem = (PaperInfoBean) item;
            // The paper named 无分类 gets its own title colour. Each setGone call shows the view when
            // its flag is true, so the checkbox appears only in select mode and the rule box only
            // on the first row. The rule line appears only when the paper is expanded and has
            // children. The date test is a substring check against "exam,homework", so a fromType
            // of "exam" or "homework" shows the date.
            helper.setText(R.id.tv_title, paperItem.getName())
                    .setTextColor(R.id.tv_title, context.getResources().getColor("无分类".equals(paperItem.getName()) ? R.color.color_60d371 : R.color.color_4a4a4a))
                    .setText(R.id.tv_date, paperItem.getCreateTime())
                    .setGone(R.id.tv_date, "exam,homework".contains(fromType))
                    .setGone(R.id.cb_select, selectMode)
                    .setChecked(R.id.cb_select, paperItem.isSelected)
                    .setGone(R.id.view_rule_box, helper.getLayoutPosition() == 0)
                    .setGone(R.id.view_rule_line, paperItem.isExpanded() && paperItem.getSubItems().size() > 0);
            CheckBox cbNum = helper.getView(R.id.cb_num);
            // The count comes from getQuestions() rather than getSubItems(). For example, a paper
            // with 12 questions reads 共12题, with the number coloured separately.
            cbNum.setText(new SpanUtils().append("共").append(paperItem.getQuestions().size() + "").setForegroundColor(ContextCompat.getColor(context, R.color.color_4a4a4a)).append("题").create());
            // cb_num acts as the expand indicator, and its checked state mirrors isExpanded.
            cbNum.setChecked(paperItem.isExpanded());

            // Tapping the header logs a click event and then toggles the paper open or closed at
            // its current adapter position.
            helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    // The same tracking map is built for both list types; the first part of
                    // fromfunctionnumber is the fragment's tab title.
                    if (listType == 1) {
                        NoteBookListFragment noteBookListFragment = (NoteBookListFragment) fragment;
                        String title = getReviseTypeLabel(noteBookListFragment.getReviseStatus());
                        title = noteBookListFragment.getTitle() + "," + title;
                        int subjectId = noteBookListFragment.getSubjectId();
                        map.put("fromfunctionnumber", title);
                        map.put("subjectid", subjectId + "");
                    } else if (listType == 2) {
                        NoteBookKnowledgeListFragment noteBookKnowledgeListFragment = (NoteBookKnowledgeListFragment) fragment;
                        String title = getReviseTypeLabel(noteBookKnowledgeListFragment.getReviseStatus());
                        title = noteBookKnowledgeListFragment.getTitle() + "," + title;
                        int subjectId = noteBookKnowledgeListFragment.getSubjectId();
                        map.put("fromfunctionnumber", title);
                        map.put("subjectid", subjectId + "");
                    }

                    // The branch reads isExpanded before collapse or expand changes it, so the
                    // logging happens while the row still reflects its old state.
                    if (paperItem.isExpanded()) {
                        if (listType == 1) {
                            NoteBookListFragment noteBookListFragment = (NoteBookListFragment) fragment;
                            // The cast requires the fragment to be attached to a
                            // NoteBookListActivity, whose getPageInfo supplies the page context
                            // for the event.
                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookListFragment.getActivity()).getPageInfo(),
                                    "一级菜单收起",
                                    map,
                                    "C20-c4-01"
                            );
                        } else if (listType == 2) {
                            NoteBookKnowledgeListFragment noteBookKnowledgeListFragment = (NoteBookKnowledgeListFragment) fragment;
                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookKnowledgeListFragment.getActivity()).getPageInfo(),
                                    "一级菜单收起",
                                    map,
                                    "C20-c4-01"
                            );
                        }

                        // collapse and expand insert or remove this paper's sub-items directly
                        // below it in getData(), which shifts the positions of all later rows.
                        collapse(helper.getAdapterPosition());
                    } else {
                        if (listType == 1) {
                            NoteBookListFragment noteBookListFragment = (NoteBookListFragment) fragment;
                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookListFragment.getActivity()).getPageInfo(),
                                    "一级菜单收起",
                                    map,
                                    "C20-c4-01"
                            );
                        } else if (listType == 2) {
                            NoteBookKnowledgeListFragment noteBookKnowledgeListFragment = (NoteBookKnowledgeListFragment) fragment;
                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookKnowledgeListFragment.getActivity()).getPageInfo(),
                                    "一级菜单收起",
                                    map,
                                    "C20-c4-01"
                            );
                        }

                        expand(helper.getAdapterPosition());
                    }
                }
            });

            // The fm_check area is the paper's select-all target, and it is handled by
            // togglePaperSelection.
            helper.setOnClickListener(R.id.fm_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePaperSelection(paperItem);
                }
            });
        } else if (helper.getItemViewType() == 1) {
            final QuestionBean question = (QuestionBean) item;
            // The number is one-based within the parent paper. If no parent is found, the row
            // shows NO.-1.
            helper.setText(R.id.tv_order, "NO." + getQuestionOrder(question))
                    .setGone(R.id.cb_select, selectMode)
                    .setGone(R.id.iv_revised, question.getReviseStatus() == 1 ? true : false)
                    .setChecked(R.id.cb_select, question.isSelected);
            MultiFormatsFileView viewContent = helper.getView(R.id.view_content);
            // Only load content for items near the visible range
            if (helper.getAdapterPosition() >= layoutManager.findFirstCompletelyVisibleItemPosition() - 3 && helper.getAdapterPosition() <= layoutManager.findLastCompletelyVisibleItemPosition() + 3) {
                // Content is replaced only when it is empty or differs, so rebinding a row with
                // unchanged content does not reload the view.
                if (com.blankj.utilcode.util.EmptyUtils.isEmpty(viewContent.getFileContent()) || !viewContent.getFileContent().equals(question.getContent())) {
                    viewContent.setFileContent(question.getContent());
                }
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode, a selected question can always be deselected. An unselected
                    // one can be added only while fewer than 50 are selected; otherwise a toast
                    // appears and nothing changes.
                    if (selectMode) {
                        if (!question.isSelected && getSelectedQuestions().contains(question) == false) {
                            if (getSelectedQuestions().size() >= 50) {
                                showToast("单次下载最多可下载50题");
                            } else {
                                toggleQuestionById(question.getQuestionId());
                                // The paper flags must be recomputed after every question toggle,
                                // so a header's checkbox follows whether all its children are
                                // selected.
                                refreshPaperSelectionState();
                                listener.onSelectionCountChanged(getSelectedQuestions().size());
                            }
                        } else {
                            toggleQuestionById(question.getQuestionId());
                            refreshPaperSelectionState();
                            listener.onSelectionCountChanged(getSelectedQuestions().size());
                        }
                    } else {

                        // Outside select mode, the event map carries the tab title with revise
                        // label, the subject id, and the parent paper's name as reportname, which
                        // is an empty string when no parent or name is found.
                        HashMap<String, String> map = new HashMap<>();
                        if (listType == 1) {
                            NoteBookListFragment noteBookListFragment = (NoteBookListFragment) fragment;
                            String title = getReviseTypeLabel(noteBookListFragment.getReviseStatus());
                            title = noteBookListFragment.getTitle() + "," + title;
                            int subjectId = noteBookListFragment.getSubjectId();
                            PaperInfoBean paperInfo = findParentPaper(question);
                            map.put("fromfunctionnumber", title);
                            map.put("subjectid", subjectId + "");
                            if (paperInfo != null && paperInfo.getName() != null) {
                                map.put("reportname", paperInfo.getName());
                            } else {
                                map.put("reportname", "");
                            }

                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookListFragment.getActivity()).getPageInfo(),
                                    "试题点击",
                                    map,
                                    "C20-c4-02"
                            );
                        } else if (listType == 2) {
                            NoteBookKnowledgeListFragment noteBookKnowledgeListFragment = (NoteBookKnowledgeListFragment) fragment;
                            String title = getReviseTypeLabel(noteBookKnowledgeListFragment.getReviseStatus());
                            title = noteBookKnowledgeListFragment.getTitle() + "," + title;
                            int subjectId = noteBookKnowledgeListFragment.getSubjectId();
                            PaperInfoBean paperInfo = findParentPaper(question);
                            map.put("fromfunctionnumber", title);
                            map.put("subjectid", subjectId + "");
                            if (paperInfo != null && paperInfo.getName() != null) {
                                map.put("reportname", paperInfo.getName());
                            } else {
                                map.put("reportname", "");
                            }

                            LogSystemUtils.getInstance(context).info(
                                    LogEventEnum.Click,
                                    ((NoteBookListActivity) noteBookKnowledgeListFragment.getActivity()).getPageInfo(),
                                    "试题点击",
                                    map,
                                    "C20-c4-02"
                            );
                        }

                        // The parent may be null if the question is no longer under any paper in
                        // getData().
                        listener.onQuestionClick(findParentPaper(question), question);
                    }
                }
            });
        }
    }

    /**
     * Every question with this id, under any paper, is flipped, so a question listed in two papers
     * changes in both. Each flipped row is refreshed at its index in the flat list.
     */
    private void toggleQuestionById(int id) {
        List<MultiItemEntity> list = getData();
        for (MultiItemEntity paperItem : list) {
            if (paperItem instanceof PaperInfoBean) {
                List<QuestionBean> questionList = ((PaperInfoBean) paperItem).getSubItems();
                for (QuestionBean questionItem : questionList) {
                    if (questionItem.getQuestionId() == id) {
                        questionItem.isSelected = !questionItem.isSelected;
                        int questionIndex = list.indexOf(questionItem);
                        notifyItemChanged(questionIndex);
                    }
                }
            }
        }
    }

    /**
     * If the paper is already fully selected, every selected child is cleared. Otherwise
     * unselected children are added one at a time until the paper is done or the total reaches 50.
     * Example: with 48 already selected and 5 unselected children, two are added, the count hits
     * 50, the toast explains the limit, and the loop stops.
     */
    private void togglePaperSelection(PaperInfoBean paper) {
        if (paper.isSelected) {
            for (QuestionBean q : paper.getSubItems()) {
                if (q.isSelected) {
                    toggleQuestionById(q.getQuestionId());
                }
            }
            refreshPaperSelectionState();
            listener.onSelectionCountChanged(getSelectedQuestions().size());
        } else {
            // At 50 or more selected nothing is added, and only the limit toast is shown.
            if (getSelectedQuestions().size() < 50) {
                List<QuestionBean> childList = paper.getSubItems();
                for (QuestionBean q : childList) {
                    if (!q.isSelected && getSelectedQuestions().contains(q) == false) {
                        toggleQuestionById(q.getQuestionId());
                    }
                    // The limit is checked after each child, including children that were already
                    // selected, so the toast fires as soon as the total reaches exactly 50.
                    if (getSelectedQuestions().size() == 50) {
                        showToast("单次下载最多可下载50题\n已帮您选中前50题，其余题目请再次下载");
                        break;
                    }
                }
                refreshPaperSelectionState();
                listener.onSelectionCountChanged(getSelectedQuestions().size());
            } else {
                showToast("单次下载最多可下载50题");
            }
        }
    }

    /**
     * Shows a short toast centred on screen, with its message text centred and its background
     * tinted with color_99000000.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        TextView tv = toast.getView().findViewById(android.R.id.message);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
        toast.getView().getBackground().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_99000000), PorterDuff.Mode.SRC_IN));
        toast.show();
    }

    /**
     * Sets each paper's isSelected to true exactly when all of its sub-items are selected; a paper
     * with no sub-items therefore counts as selected. Only papers whose flag actually changed are
     * refreshed.
     */
    private void refreshPaperSelectionState() {
        List<MultiItemEntity> list = getData();
        for (MultiItemEntity paperItem : list) {
            if (paperItem instanceof PaperInfoBean) {
                PaperInfoBean currentPaper = (PaperInfoBean) paperItem;
                boolean selectedAll = true;
                for (QuestionBean q : currentPaper.getSubItems()) {
                    if (!q.isSelected) {
                        selectedAll = false;
                        break;
                    }
                }

                if (currentPaper.isSelected != selectedAll) {
                    currentPaper.isSelected = selectedAll;
                    notifyItemChanged(list.indexOf(paperItem));
                }
            }
        }
    }

    /**
     * Returns the one-based position of the question within its parent's sub-items. When
     * findParentPaper returns null, the resulting exception is swallowed and -1 is returned.
     */
    private int getQuestionOrder(QuestionBean question) {
        int order = -1;
        try {
            order = findParentPaper(question).getSubItemPosition(question) + 1;
        } catch (Exception e) {
        }
        return order;
    }

    /**
     * Matches by reference rather than by id or equals, so it finds only the exact QuestionBean
     * instance held in a paper's sub-items.
     */
    private PaperInfoBean findParentPaper(QuestionBean question) {
        PaperInfoBean paper = null;

        List<MultiItemEntity> list = getData();
        for (MultiItemEntity paperItem : list) {
            if (paperItem instanceof PaperInfoBean) {
                paper = (PaperInfoBean) paperItem;
                for (QuestionBean q : paper.getSubItems()) {
                    if (q == question) {
                        return paper;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Builds a fresh collection on every call by walking all papers in list order and gathering
     * flagged sub-items. Callers use it for both the count and the 50 limit, whether or not the
     * papers are expanded.
     */
    public NoRepeatQuestionList getSelectedQuestions() {
        NoRepeatQuestionList selectedQuestions = new NoRepeatQuestionList();

        List<MultiItemEntity> list = getData();
        for (MultiItemEntity paperItem : list) {
            if (paperItem instanceof PaperInfoBean) {
                List<QuestionBean> questionList = ((PaperInfoBean) paperItem).getSubItems();
                for (QuestionBean questionItem : questionList) {
                    if (questionItem.isSelected) {
                        selectedQuestions.add(questionItem);
                    }
                }
            }
        }
        return selectedQuestions;
    }

    /**
     * Changing the mode clears every paper and question flag, reports a count of 0, and rebinds
     * all rows. Setting the same mode again does nothing, so existing selections survive.
     */
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;

            List<MultiItemEntity> list = getData();
            for (MultiItemEntity paperItem : list) {
                if (paperItem instanceof PaperInfoBean) {
                    ((PaperInfoBean) paperItem).isSelected = false;
                    List<QuestionBean> questionList = ((PaperInfoBean) paperItem).getSubItems();
                    for (QuestionBean questionItem : questionList) {
                        questionItem.isSelected = false;
                    }
                }
            }
            listener.onSelectionCountChanged(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Maps "unrevise", "revise" and "all" to their display labels and returns an empty string for
     * any other value. reviseType must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public static String getReviseTypeLabel(String reviseType) {
        String revise = "";

        switch (reviseType) {
            case "unrevise":
                revise = "未订正";
                break;
            case "revise":
                revise = "已订正";
                break;
            case "all":
                revise = "全部题目";
                break;
        }

        return revise;
    }

    /**
     * Implemented by the host screen. onSelectionCountChanged receives the total number of
     * selected questions after every change, and onQuestionClick is called only outside select
     * mode.
     */
    public interface ItemActionListener {
        void onQuestionClick(PaperInfoBean paper, QuestionBean question);

        void onSelectionCountChanged(int count);
    }
}
