/*
 * Backs a RecyclerView with one flat list: an optional null header slot first, then group items
 * (Tag or Exam), each optionally followed by its Question rows, and possibly a trailing null that
 * renders as a loading row. Groups expand or collapse by splicing their questions into or out of
 * that list. The listener hears of a group click only after the row's height animation ends, so it
 * can then call expandGroup or collapseGroup. A check mode, switched by setCheckMode, slides a
 * checkbox in beside group and question rows. Checked flags live on the data objects: addGroups
 * and expandGroup seed them from id sets of earlier choices, and updateCheckedState recomputes
 * them.
 */
package com.valdarex.appstudentclient.modules.common.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ListGroupItem;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Description :列表适配器
 */

public class DetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Mixed row list. A null at index 0 is the header when showHeader is set, ListGroupItem rows
     * are groups, and Question rows belong to the nearest group above them. A null past the header
     * slot is the loading footer.
     */
    private List<Object> items;
    private boolean showHeader;
    /**
     * Number of leading slots reserved for the header, 1 or 0; getItemViewType and
     * setLoadingVisible compare positions against it. removeHeader and addHeader leave it
     * unchanged.
     */
    private int headerCount = 1;
    /**
     * Read when each question holder is created to show or hide its knowledge text; being final,
     * it holds for every holder this adapter creates.
     */
    private final boolean showKnowledge;


    /**
     * Invoked with null when the header's search area is clicked.
     */
    private BaseCallback searchCallback;


    public int getCheckMode() {
        return checkMode;
    }

    /**
     * Only a change of mode does anything. Mode 1 animates the checkbox in on every recorded group
     * and question holder, and any other value animates it out. Only the last holder's animation
     * gets uncheckAllCallback, so all checked flags are cleared and every row rebound once that
     * animation finishes. Rows bound later pick up the new mode from checkMode in bind, which is
     * why the field is set before animating.
     */
    public void setCheckMode(int checkMode) {
        if (this.checkMode != checkMode) {
            this.checkMode = checkMode;
            if (checkMode == 1) {
                //显示，都从0开始
                for (int i = 0; i < groupHolders.size(); i++) {
                    RecyclerView.ViewHolder vh = groupHolders.get(i);
                    if (vh instanceof GroupViewHolder) {
                        animateCheckboxIn(((GroupViewHolder) vh).checkBox, ((GroupViewHolder) vh).body, i == groupHolders.size() - 1 ? uncheckAllCallback : null);
                    } else {
                        animateCheckboxIn(((ChildViewHolder) vh).checkBox, ((ChildViewHolder) vh).body, i == groupHolders.size() - 1 ? uncheckAllCallback : null);
                    }
                }
            } else {
                //隐藏，都从最大开始
                for (int i = 0; i < groupHolders.size(); i++) {
                    RecyclerView.ViewHolder vh = groupHolders.get(i);
                    if (vh instanceof GroupViewHolder) {
                        animateCheckboxOut(((GroupViewHolder) vh).checkBox, ((GroupViewHolder) vh).body, i == groupHolders.size() - 1 ? uncheckAllCallback : null);
                    } else {
                        animateCheckboxOut(((ChildViewHolder) vh).checkBox, ((ChildViewHolder) vh).body, i == groupHolders.size() - 1 ? uncheckAllCallback : null);
                    }
                }
            }
        }
    }

    /**
     * 0 means normal mode. bind treats any nonzero value as check mode, while setCheckMode shows
     * checkboxes only for 1.
     */
    private int checkMode = 0;

    /**
     * Checkbox width in pixels. In check mode a row body is shifted right by this much, and the
     * checkbox animations run the body's left margin between 0 and this value.
     */
    private int checkboxWidth = 0;


    /**
     * The header slot is added before addGroups, so groups start at index 1 when showHeader is
     * set. Passing null histories leaves every question unchecked, and so every group that gets
     * added is unchecked too. dataList elements must be ListGroupItem, as addGroups casts each
     * one.
     */
    public DetailListAdapter(Context context, List<Object> dataList, boolean showHeader, boolean showKnowledge) {
        this.context = context;
        groupHolders = new ArrayList<>();
        this.items = new ArrayList<>();
        this.showHeader = showHeader;
        this.showKnowledge = showKnowledge;
        checkMode = 0;
        checkboxWidth = (int) context.getResources().getDimension(R.dimen.checkboxSize);
        if (showHeader) {
            headerCount = 1;
            items.add(null);
        } else {
            headerCount = 0;
        }
        addGroups(dataList, null, null);
    }

    /**
     * Maps rows to types: 0 header, 1 group, 2 question, 3 loading. The header type is given only
     * at position 0, while a header slot is reserved and holds null. Any other object, including a
     * trailing null, falls through to type 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && position < headerCount && items.get(position) == null) {
            return 0;
        }
        if (items.get(position) instanceof Tag || items.get(position) instanceof Exam) {
            return 1;
        }
        if (items.get(position) instanceof Question) {
            return 2;
        }
        return 3;
    }

    /**
     * Puts the null header slot back at index 0 if it is not already there, and only when the
     * adapter was built with showHeader.
     */
    public void addHeader() {
        if (showHeader && items != null) {
            if (items.get(0) != null) {
                items.add(0, null);
                notifyItemInserted(0);
            }
        }
    }

    /**
     * Removes the header slot only when index 0 holds null. headerCount stays at 1, so afterwards
     * position 0 is typed by its item like any other row.
     */
    public void removeHeader() {
        if (showHeader && items != null) {
            if (items.get(0) == null) {
                items.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Every group and question holder created so far, in creation order; setCheckMode walks it to
     * animate rows on screen. Entries are added in onCreateViewHolder and never removed in this
     * class.
     */
    private List<RecyclerView.ViewHolder> groupHolders;


    /**
     * Group and question holders are recorded in groupHolders here. Header and loading holders are
     * not, as they have no checkbox to animate.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View header = layoutInflater.inflate(R.layout.header_search, parent, false);
                holder = new SearchViewHolder(header);
                break;
            case 1:
                View group = layoutInflater.inflate(R.layout.detail_expand_group, parent, false);
                holder = new GroupViewHolder(group);
                groupHolders.add(holder);
                break;
            case 2:
                View child = layoutInflater.inflate(R.layout.detail_expand_child, parent, false);
                holder = new ChildViewHolder(child);
                groupHolders.add(holder);
                break;
            case 3:
                View loading = layoutInflater.inflate(R.layout.item_loading_more, parent, false);
                holder = new LoadingViewHolder(loading);
                break;
        }
        return holder;
    }

    /**
     * Loading rows show a fixed layout and carry no data.
     */
    private final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Loading rows need no binding, and header binding only attaches the search click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).bind();
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).bind(items.get(position));
        }
    }


    /**
     * Holder for a question row. It binds the question's image content, revise state icon, tags
     * and knowledge names, and reports clicks anywhere on the row.
     */
    private final class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MultiFormatsFileView contentView;
        ImageView stateView, checkBox;
        TextView tagsView;
        RelativeLayout body;
        TextView knowledgeView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            // body is the part that moves right by checkboxWidth in check mode, leaving room for
            // checkBox at its left.
            body = (RelativeLayout) itemView.findViewById(R.id.childbody);
            checkBox = (ImageView) itemView.findViewById(R.id.childChecbox);
            contentView = (MultiFormatsFileView) itemView.findViewById(R.id.questionContent);
            tagsView = (TextView) itemView.findViewById(R.id.tags);
            stateView = (ImageView) itemView.findViewById(R.id.ivState);
            knowledgeView = (TextView) itemView.findViewById(R.id.tv_knowledge);
            knowledgeView.setVisibility(showKnowledge ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(this);
        }

        /**
         * Runs on every rebind of a recycled holder. That is why each branch sets both the margin
         * and the checkbox visibility rather than relying on the holder's previous state.
         */
        public void bind(Object item) {
            Question question = (Question) item;
            contentView.setFileContent(question.getContentImage());

            // A null revise state gets its own icon. A value matching none of the three constants
            // leaves the previously bound icon in place.
            if (question.getReviseIsRight() == null) {
                stateView.setImageResource(R.mipmap.revise_no);
            } else if (Constants.REVISE_ANSWER_UNKNOW == question.getReviseIsRight()) {
                stateView.setImageResource(R.mipmap.revise_no_correction);
            } else if (question.getReviseIsRight() == Constants.REVISE_ANSWER_WRONG) {
                stateView.setImageResource(R.mipmap.revise_error);
            } else if (Constants.REVISE_ANSWER_RIGHT == question.getReviseIsRight()) {
                stateView.setImageResource(R.mipmap.revise_right);
            }
            // Tag names are shown with a prefix when present; otherwise the no_tags string is
            // shown.
            if (!TextUtils.isEmpty(question.getTagNames())) {
                tagsView.setText("错因：" + question.getTagNames());
            } else {
                tagsView.setText(context.getResources().getString(R.string.no_tags));
            }

            RelativeLayout.LayoutParams lpBody = (RelativeLayout.LayoutParams) body.getLayoutParams();
            if (checkMode == 0) {
                lpBody.leftMargin = 0;
                body.setLayoutParams(lpBody);
                checkBox.setVisibility(View.GONE);


            } else {
                lpBody.leftMargin = checkboxWidth;
                body.setLayoutParams(lpBody);
                checkBox.setVisibility(View.VISIBLE);

                if (question.isChecked()) {
                    checkBox.setImageResource(R.mipmap.question_checkbox_checked);
                } else {
                    checkBox.setImageResource(R.mipmap.question_checkbox_default);
                }
            }

            // Joins the knowledge names with commas. Each is appended as ",name" and the first
            // comma is then stripped, so ["a", "b"] gives ",a,b" and then "a,b". No names leaves
            // an empty string, which shows the placeholder text.
            String knowledgeStr = "";
            if (!com.blankj.utilcode.util.EmptyUtils.isEmpty(question.getKnowledges())) {
                for (String str : question.getKnowledges()) {
                    knowledgeStr += "," + str;
                }
            }
            knowledgeStr = knowledgeStr.replaceFirst(",", "");
            knowledgeView.setText("".equals(knowledgeStr) ? "暂无知识点" : "知识点: " + knowledgeStr);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            notifyItemClick();

        }

        /**
         * Fast repeated clicks are ignored. The group index is found by scanning upward from this
         * row. The listener gets that index, its item, this row's position and the question. Any
         * exception thrown while looking up the rows or inside the listener is caught and printed.
         */
        private void notifyItemClick() {
            if (!Utils.isFastDoubleClick()) {
                int groupPos = findGroupPosition(getLayoutPosition());
                if (itemListener != null) {
                    try {
                        itemListener.onChildClick(groupPos, items.get(groupPos), getLayoutPosition(), (Question) items.get(getLayoutPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Walks back from position one row at a time until it reaches an Exam or Tag, and returns that
     * index. For items [null, G, Q, Q], position 3 checks index 2, then index 1, and returns 1.
     * When no group lies above, the loop stops at index -1 and returns -1.
     */
    private int findGroupPosition(int position) {
        int distance = 1;
        while (true) {
            if (position - distance >= 0) {
                if (items.get(position - distance) instanceof Exam || items.get(position - distance) instanceof Tag) {
                    break;
                }
            } else {
                break;
            }
            distance++;
        }
        return position - distance;
    }

    /**
     * Holder for a group row. Its body and checkbox have separate click handlers, and its
     * container height is animated on expand and collapse.
     */
    private final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, timeView, childCountView;
        ImageView expandIcon, checkBox;
        RelativeLayout container, body;
        View bottomDivider;

        public GroupViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            // The container's height is what bind and the expand animation change. body holds the
            // content and is the click target for expanding.
            container = (RelativeLayout) itemView.findViewById(R.id.groupContainer);
            body = (RelativeLayout) itemView.findViewById(R.id.groupbody);
            checkBox = (ImageView) itemView.findViewById(R.id.groupChecbox);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            childCountView = (TextView) itemView.findViewById(R.id.tv_childCount);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            checkBox.setOnClickListener(this);
            body.setOnClickListener(this);
        }

        /**
         * Expects a ListGroupItem. The count reads the group's stored question list, which
         * addGroups fills, and shows 0 when that list is null.
         */
        public void bind(Object item) {
            ListGroupItem listGroupItem = (ListGroupItem) item;
            titleView.setText(listGroupItem.getItemName());
            childCountView.setText("共" + (listGroupItem.getQuestionList() == null ? 0 : listGroupItem.getQuestionList().size()) + "题");

            if (item instanceof Exam) {
                timeView.setVisibility(View.VISIBLE);

                Exam exam = (Exam) item;
                // The creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd".
                // When the time is empty or fails to parse, the text view keeps whatever text it
                // had before.
                if (!TextUtils.isEmpty(exam.getCreateTime())) {
                    try {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date createDate = inputFormat.parse(exam.getCreateTime());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd");
                        String dateStr = outputFormat.format(createDate);
                        timeView.setText(dateStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item instanceof Tag) {
                timeView.setVisibility(View.GONE);
            }


            // Height, background, arrow image and divider are all set from the expand flag.
            // Rotation is reset to 0 because animateExpand leaves the arrow turned 180 degrees.
            // The rebind after expandGroup or collapseGroup swaps the arrow image instead.
            if (listGroupItem.isExpand()) {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.height = (int) context.getResources().getDimension(R.dimen.group_height_expand);
                container.setLayoutParams(lp);
                container.setBackgroundColor(context.getResources().getColor(R.color.list_bg));
                body.setBackgroundColor(context.getResources().getColor(R.color.list_bg));
                expandIcon.setRotation(0);
                expandIcon.setImageResource(R.mipmap.icon_arrow_collapse);
                bottomDivider.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                lp.height = (int) context.getResources().getDimension(R.dimen.group_height_collapse);
                container.setLayoutParams(lp);
                container.setBackgroundColor(Color.WHITE);
                body.setBackgroundColor(Color.WHITE);
                expandIcon.setRotation(0);
                expandIcon.setImageResource(R.mipmap.icon_arrow_expand);
                bottomDivider.setVisibility(View.VISIBLE);
            }

            // As in question rows, check mode pushes the body right by checkboxWidth and shows the
            // checkbox image for the group's checked flag; normal mode only resets the margin.
            RelativeLayout.LayoutParams lpBody = (RelativeLayout.LayoutParams) body.getLayoutParams();
            if (checkMode == 0) {
                lpBody.leftMargin = 0;
                body.setLayoutParams(lpBody);

            } else {
                checkBox.setVisibility(View.VISIBLE);
                lpBody.leftMargin = checkboxWidth;
                body.setLayoutParams(lpBody);

                if (listGroupItem.isChecked()) {
                    checkBox.setImageResource(R.mipmap.question_checkbox_checked);
                } else {
                    checkBox.setImageResource(R.mipmap.question_checkbox_default);
                }
            }
        }

        /**
         * Clicks within the fast-click window are dropped. A body click animates the row and
         * reports onGroupClick later. A checkbox click reports onCheckClick at once, with the row
         * position and item.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (!Utils.isFastDoubleClick()) {
                switch (v.getId()) {
                    case R.id.groupbody:
                        animateExpand(getLayoutPosition(), (ListGroupItem) items.get(getLayoutPosition()));
                        break;
                    case R.id.groupChecbox:
                        if (itemListener != null) {
                            itemListener.onCheckClick(getLayoutPosition(), items.get(getLayoutPosition()));
                        }
                        break;
                }
            }
        }


        /**
         * The expand flag is read here but not changed. An expanded group animates from the
         * expanded height down, a collapsed one from the collapsed height up, while the arrow
         * turns 180 degrees over the same 150 ms. Row clicks are disabled during the animation.
         * onGroupClick fires only at its end, with the position captured at click time.
         * expandGroup and collapseGroup are what set the flag and splice the rows.
         */
        private void animateExpand(final int groupPosition, final ListGroupItem item) {
            int notExpandedHeight = (int) context.getResources().getDimension(R.dimen.group_height_collapse);
            int expandedHeight = (int) context.getResources().getDimension(R.dimen.group_height_expand);
            boolean needExpand = item.isExpand();

            final int startHeight = needExpand ? expandedHeight : notExpandedHeight;
            final int endHeight = needExpand ? notExpandedHeight : expandedHeight;

            AnimatorSet set = new AnimatorSet();
            ObjectAnimator anim = ObjectAnimator.ofFloat(expandIcon, "rotation", 0, 180);

            // Each frame writes the animated height straight into the container's layout params,
            // which is what resizes the row.
            ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator v) {
                    int animatedValue = (int) v.getAnimatedValue();
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.height = animatedValue;
                    container.setLayoutParams(lp);
                }
            });
            va.setTarget(container);

            set.playTogether(anim, va);
            set.setDuration(150);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    checkBox.setClickable(false);
                    body.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    checkBox.setClickable(true);
                    body.setClickable(true);
                    if (itemListener != null) {
                        itemListener.onGroupClick(groupPosition, item);
                    }
                }
            });

            set.start();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private final class SearchViewHolder extends RecyclerView.ViewHolder {
        View searchContainer;

        public SearchViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            searchContainer = itemView.findViewById(R.id.search_container);
        }

        /**
         * The listener is reattached on every bind. It only forwards the click to searchCallback,
         * if one is set.
         */
        public void bind() {
            searchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (searchCallback != null) {
                        searchCallback.callback(null);
                    }
                }
            });
        }
    }

    public void setSearchCallback(BaseCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    private ItemActionListener itemListener;

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callbacks for row clicks. groupPosition and childPosition are indexes into the adapter's
     * flat list, header slot included, not positions within a group.
     */
    public interface ItemActionListener {
        void onGroupClick(int groupPosition, Object group);

        void onChildClick(int groupPosition, Object group, int childPosition, Question child);

        void onCheckClick(int childPosition, Object item);
    }

    /**
     * 更新选中状况
     */
    public List<Integer> updateCheckedState(Set<Long> choiceHistoriesNormal, Set<Long> choiceHistoriesExam, Set<Long> questionIds, Set<Long> examIds) {
        // Updates flags in place and returns the positions whose flags were set. It sends no
        // notifications, so the caller must. Questions are split by type: JK_QUESTION_SOURCE_TYPE
        // uses choiceHistoriesExam and examIds, and all others use choiceHistoriesNormal and
        // questionIds.
        List<Integer> updatePositions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);

            // A group counts as all checked when every question in its stored list is in the
            // history set for its type; a null or empty list also counts as all checked. Its
            // position is returned only when its flag changes. Example: a group holds normal
            // question 5 and exam question 9, with normal set {5} and exam set {}. Question 9 is
            // missing, so a checked group is unchecked and its position reported.
            if (item instanceof ListGroupItem) {
                ListGroupItem group = ((ListGroupItem) item);
                boolean isAllChecked = true;
                if (group.getQuestionList() != null) {
                    if (group.getQuestionList().size() == 0) {
                        isAllChecked = true;
                    } else {
                        for (int j = 0; j < group.getQuestionList().size(); j++) {
                            Question q = group.getQuestionList().get(j);
                            if (q.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                                if (!choiceHistoriesExam.contains(q.getId())) {
                                    isAllChecked = false;
                                    break;
                                }
                            } else {
                                if (!choiceHistoriesNormal.contains(q.getId())) {
                                    isAllChecked = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (group.isChecked() && !isAllChecked) {
                    //更新
                    group.setChecked(isAllChecked);
                    updatePositions.add(i);
                } else if (!group.isChecked() && isAllChecked) {
                    //更新
                    group.setChecked(isAllChecked);
                    updatePositions.add(i);
                }
            } else if (item instanceof Question) {
                // Only a question whose id is in examIds or questionIds is touched. Such a
                // question is set from the matching history set, and its position is returned
                // whether or not its flag changed.
                Question question = (Question) item;

                if (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                    if (examIds.contains(question.getId())) {
                        //当前需要选中的在这里
                        if (choiceHistoriesExam.contains(question.getId())) {
                            //choiceHistories包含，确定选中
                            question.setChecked(true);
                            updatePositions.add(i);
                        } else if (!choiceHistoriesExam.contains(question.getId())) {
                            //选中列表没包含，确定没选中
                            question.setChecked(false);
                            updatePositions.add(i);
                        }
                    }
                } else {
                    if (questionIds.contains(question.getId())) {
                        //当前需要选中的在这里
                        if (choiceHistoriesNormal.contains(question.getId())) {
                            //choiceHistories包含，确定选中
                            question.setChecked(true);
                            updatePositions.add(i);
                        } else if (!choiceHistoriesNormal.contains(question.getId())) {
                            //选中列表没包含，确定没选中
                            question.setChecked(false);
                            updatePositions.add(i);
                        }
                    }
                }
            }
        }
        return updatePositions;
    }

    /**
     * 显示底下的loading
     */
    public void setLoadingVisible(boolean loading) {
        // A loading null is appended only if none is already at the end beyond the header slot.
        // With a header, [null] gives lastIndex 0, which is below headerCount 1, so a second null
        // is added at position 1 and typed as loading. [null, G, null] is left as it is.
        if (loading) {
            //打开了loading动画
            int lastIndex = items.size() - 1;
            if (lastIndex < headerCount || items.get(lastIndex) != null) {
                items.add(null);
                notifyItemInserted(items.size() - 1);
            }
        } else {
            //关闭了loading动画
            int itemCount = items.size();
            // The header null at index headerCount - 1 is never removed here. After the last row
            // is removed, items.size() equals that row's old index, which is the position
            // notified.
            if (itemCount > 0) {
                //有数据
                if (items.size() - 1 >= headerCount && items.get(items.size() - 1) == null) {
                    items.remove(items.size() - 1);
                    notifyItemRemoved(items.size());
                }
            }
        }
    }


    /**
     * Re-queries the group's questions by its id strings and inserts them right after the group.
     * Questions whose ids are in the history set for their type are marked checked; the rest keep
     * the flag the query returned. collapseGroup later removes as many rows as the group's stored
     * question list holds, so this query must yield the same count as the one in addGroups.
     */
    public void expandGroup(int groupPosition, Set<Long> choiceHistories, Set<Long> examHistories) {
        List<Question> childrenList;

        Object group = items.get(groupPosition);
        String examQuestionIds = null;
        String jkQuestionIds = null;
        if (group instanceof ListGroupItem) {
            ListGroupItem listGroupItem = (ListGroupItem) group;
            examQuestionIds = TextUtils.isEmpty(listGroupItem.getExamQuestionIds()) ? null : listGroupItem.getExamQuestionIds();
            jkQuestionIds = TextUtils.isEmpty(listGroupItem.getJkQuestionIds()) ? null : listGroupItem.getJkQuestionIds();
            listGroupItem.setExpand(true);
        }

        childrenList = QuestionTagHelper.getInstance(context).queryQuestionsByQuestionIds(examQuestionIds, jkQuestionIds);
        for (Question q : childrenList) {
            if (q.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                //考试题
                if (examHistories != null && examHistories.contains(q.getId())) {
                    q.setChecked(true);
                }
            } else {
                if (choiceHistories != null && choiceHistories.contains(q.getId())) {
                    q.setChecked(true);
                }
            }
        }
        // notifyItemChanged rebinds the group with its expanded look, and the range insert then
        // announces the new question rows.
        items.addAll(groupPosition + 1, childrenList);
        notifyItemChanged(groupPosition);
        notifyItemRangeInserted(groupPosition + 1, childrenList.size());
    }

    /**
     * Removes as many rows directly after the group as its stored question list holds. Each
     * removal shifts the next question down to groupPosition + 1. For a group at 1 with three
     * questions, index 2 is removed three times. The group's question list must not be null here.
     */
    public void collapseGroup(int groupPosition) {
        int deleteCount = 0;
        Object group = items.get(groupPosition);

        if (group instanceof ListGroupItem) {
            ListGroupItem listGroupItem = (ListGroupItem) group;
            deleteCount = listGroupItem.getQuestionList().size();
            listGroupItem.setExpand(false);
        }
        for (int i = 0; i < deleteCount; i++) {
            items.remove(groupPosition + 1);
        }
        notifyItemChanged(groupPosition);
        notifyItemRangeRemoved(groupPosition + 1, deleteCount);
    }


    /**
     * Runs after the last holder's checkbox animation ends. It clears every group and question
     * flag and rebinds all rows, so switching mode in either direction starts with nothing
     * checked.
     */
    private BaseCallback uncheckAllCallback = new BaseCallback() {
        @Override
        public void callback(Object result) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof ListGroupItem) {
                    ((ListGroupItem) item).setChecked(false);
                } else if (item instanceof Question) {
                    ((Question) item).setChecked(false);
                }
            }
            notifyItemRangeChanged(0, items.size());
        }
    };

    /**
     * Sets the unchecked image and makes the checkbox visible at the start. Then, over 200 ms, it
     * moves the body's left margin from 0 to checkboxWidth while scale and alpha follow the
     * animated fraction from 0 to 1. The uncheckAllCallback parameter shadows the field;
     * setCheckMode passes null for all but the last holder.
     */
    private void animateCheckboxIn(final ImageView viewToBeShowed, final ViewGroup containerToBeExpandedRight, final BaseCallback uncheckAllCallback) {

        viewToBeShowed.setImageResource(R.mipmap.question_checkbox_default);
        ValueAnimator va = new ValueAnimator();
        va.setIntValues(0, checkboxWidth);
        va.setDuration(200L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                int animatedValue = (int) animation.getAnimatedValue();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerToBeExpandedRight.getLayoutParams();
                layoutParams.leftMargin = animatedValue;
                containerToBeExpandedRight.setLayoutParams(layoutParams);

                viewToBeShowed.setScaleX(currentFraction);
                viewToBeShowed.setScaleY(currentFraction);
                viewToBeShowed.setAlpha(currentFraction);
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewToBeShowed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (uncheckAllCallback != null) {
                    uncheckAllCallback.callback(null);
                }
            }
        });

        va.start();
    }

    /**
     * Mirror of animateCheckboxIn: the margin runs from checkboxWidth to 0, and scale and alpha
     * from 1 to 0. The view becomes GONE only when the animation ends, so it stays laid out while
     * it shrinks.
     */
    private void animateCheckboxOut(final View viewToBeHidden, final ViewGroup containerToBeFallenLeft, final BaseCallback uncheckAllCallback) {
        ValueAnimator va = new ValueAnimator();
        va.setIntValues(checkboxWidth, 0);
        va.setDuration(200L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                int animatedValue = (int) animation.getAnimatedValue();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerToBeFallenLeft.getLayoutParams();
                layoutParams.leftMargin = animatedValue;
                containerToBeFallenLeft.setLayoutParams(layoutParams);

                viewToBeHidden.setScaleX(1 - currentFraction);
                viewToBeHidden.setScaleY(1 - currentFraction);
                viewToBeHidden.setAlpha(1 - currentFraction);
            }
        });

        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewToBeHidden.setVisibility(View.GONE);
                if (uncheckAllCallback != null) {
                    uncheckAllCallback.callback(null);
                }
            }
        });

        va.start();
    }


    /**
     * Fetches each group's questions by its id strings and stores them on the group. Groups with
     * no questions still get the list stored but are not added as rows. An added group is checked
     * only when every question is in the history set for its type, so null sets leave it
     * unchecked. Returns the rows added, groups plus questions, or 0 for null or empty input.
     */
    public int addGroups(List<Object> dataList, Set<Long> choiceHistories, Set<Long> examHistories) {
        int insertCount = 0;
        if (dataList != null && dataList.size() > 0 && items != null) {
            // The notify start is the current end of items, after any header slot already
            // present. For example, [null] plus 2 collapsed groups notifies (1, 2).
            int insertPosition = items.size();
            for (int i = 0; i < dataList.size(); i++) {
                ListGroupItem listGroupItem = (ListGroupItem) dataList.get(i);

                String jkQuestionIds = TextUtils.isEmpty(listGroupItem.getJkQuestionIds()) ? null : listGroupItem.getJkQuestionIds();
                String examQuestionIds = TextUtils.isEmpty(listGroupItem.getExamQuestionIds()) ? null : listGroupItem.getExamQuestionIds();

                List<Question> questionList = QuestionTagHelper.getInstance(context).queryQuestionsByQuestionIds(examQuestionIds, jkQuestionIds);

                listGroupItem.setQuestionList(questionList);

                if (questionList != null && questionList.size() > 0) {
                    items.add(listGroupItem);
                    insertCount++;
                    boolean checkedGroup = true;
                    for (Question question : questionList) {
                        if (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE) {
                            if (examHistories != null && examHistories.contains(question.getId())) {
                                question.setChecked(true);
                            } else {
                                question.setChecked(false);
                                checkedGroup = false;
                            }
                        } else {
                            if (choiceHistories != null && choiceHistories.contains(question.getId())) {
                                question.setChecked(true);
                            } else {
                                question.setChecked(false);
                                checkedGroup = false;
                            }
                        }
                        // Every question's flag is set and the question stays on the group's list.
                        // It becomes a row only when the group is already expanded, right after
                        // the group.
                        if (listGroupItem.isExpand()) {
                            items.add(question);
                            insertCount++;
                        }
                    }

                    // Example: with two questions, one found in its history set and one not, the
                    // group is left unchecked.
                    listGroupItem.setChecked(checkedGroup);
                }
            }
            notifyItemRangeInserted(insertPosition, insertCount);
        }
        return insertCount;
    }

}
