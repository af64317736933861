/*
 * Drives a RecyclerView list that holds an optional search header, expandable group rows (Tag or
 * Exam items) and their Question rows, and an optional trailing loading row, all kept flat in one
 * dataList. loadGroups brings in group rows: it queries each group's questions through
 * QuestionTagHelper, marks them expired against baseDate unless the subject is bought, and seeds
 * checked flags from sets of question ids. expandGroup and collapseGroup insert or remove a
 * group's questions directly after its row. Null entries mark the header at index 0 and the
 * loading row at the end, and getItemViewType depends on that. setCheckMode animates a checkbox
 * into or out of every group and child holder created so far. Taps reach the fragment through
 * OnItemActionListener and the search ResultCallback.
 */
package com.valdarex.appstudentclient.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.DateUtil;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ListGroupItem;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.Tag;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.manager.AppDataManager;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Adapter over a single mixed list: null placeholders, ListGroupItem groups (Tag or Exam) and
 * Question children, with a group's children placed right after it while it is expanded.
 */
public class DetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types
    private static final int VIEW_TYPE_SEARCH = 0;
    /**
     * Group rows are chosen by instanceof Tag or Exam in getItemViewType, not by a field on the
     * item.
     */
    private static final int VIEW_TYPE_EXPAND_GROUP = 1;
    /**
     * Used for every Question entry, wherever it sits in dataList.
     */
    private static final int VIEW_TYPE_CHILD = 2;
    /**
     * Returned for any entry that is neither header, group nor question, which covers the trailing
     * null added by setLoadingVisible.
     */
    private static final int VIEW_TYPE_LOADING = 3;

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_GROUP = 1;

    // the duration of animation
    private static final int ANIMATION_DURATION = 200;

    /**
     * Used to inflate row layouts, read dimensions, colors and strings, and reach the
     * AppDataManager and QuestionTagHelper singletons.
     */
    private Context context;

    /**
     * Looked up once in the constructor from subjectId; when isBuy() is true, every question and
     * group is marked as not expired, whatever its date.
     */
    private Subject subject;
    /**
     * Flat row list; index 0 is null while the search header is shown, and a null at the end
     * stands for the loading row.
     */
    private List<Object> dataList;
    /**
     * When false, no header placeholder is ever added, and showSearchHeader and hideSearchHeader
     * do nothing.
     */
    private boolean hasHeader;
    /**
     * Set to 1 with a header and 0 without; getItemViewType treats a null at position 0 as the
     * search header only when this is 1.
     */
    private int headerCount = 1;
    /**
     * Receives expand, child-click and group-check events; every call site checks for null, so it
     * may stay unset.
     */
    private OnItemActionListener itemListener;
    /**
     * Called with null when the search container in the header row is tapped.
     */
    private ResultCallback searchCallback;

    /**
     * Reference date passed to DateUtil.isNotExpired, together with each question's or exam's
     * create time, to decide expiry.
     */
    private Date baseDate;

    // 0: normal, 1: check mode
    private int checkMode = 0;

    // the width of checkbox
    private int checkboxWidth = 0;

    public int getCheckMode() {
        return checkMode;
    }

    /**
     * Activate/disable checkMode
     *
     * @param checkMode 0 normal
     *                  1 checkMode
     */
    public void setCheckMode(int checkMode) {
        // Acts only on a real change, so repeating the current mode starts no animations and does
        // not clear the checked flags.
        if (this.checkMode != checkMode) {
            this.checkMode = checkMode;
            if (checkMode == 1) {
                // Only the last holder gets resetCheckCallback, so the flags are cleared and the
                // list refreshed once per switch. With three holders, indexes 0 and 1 get null and
                // index 2 gets the callback.
                for (int i = 0; i < viewHolders.size(); i++) {
                    RecyclerView.ViewHolder holder = viewHolders.get(i);
                    if (holder instanceof GroupViewHolder) {
                        // Animation runs even on holders that are off screen or recycled, since
                        // viewHolders keeps every holder ever created.
                        animateCheckboxIn(((GroupViewHolder) holder).groupCheckBox, ((GroupViewHolder) holder).groupBody, i == viewHolders.size() - 1 ? resetCheckCallback : null);
                    } else {
                        // Anything that is not a group holder is cast to ChildViewHolder;
                        // onCreateViewHolder only adds group and child holders to viewHolders.
                        animateCheckboxIn(((ChildViewHolder) holder).checkBox, ((ChildViewHolder) holder).childBody, i == viewHolders.size() - 1 ? resetCheckCallback : null);
                    }
                }
            } else {
                // Leaving check mode mirrors the entry path: it shrinks the margin and hides each
                // checkbox, and the last holder again triggers the reset.
                for (int i = 0; i < viewHolders.size(); i++) {
                    RecyclerView.ViewHolder holder = viewHolders.get(i);
                    if (holder instanceof GroupViewHolder) {
                        animateCheckboxOut(((GroupViewHolder) holder).groupCheckBox, ((GroupViewHolder) holder).groupBody, i == viewHolders.size() - 1 ? resetCheckCallback : null);
                    } else {
                        animateCheckboxOut(((ChildViewHolder) holder).checkBox, ((ChildViewHolder) holder).childBody, i == viewHolders.size() - 1 ? resetCheckCallback : null);
                    }
                }
            }
        }
    }

    /**
     * Filled in onCreateViewHolder with group and child holders; nothing shown removes entries, so
     * it grows with each holder the RecyclerView creates.
     */
    private List<RecyclerView.ViewHolder> viewHolders;

    /**
     * Interface for handling item operations in fragment
     */
    public interface OnItemActionListener {
        /**
         * Fired when a group's expand animation ends, with the group's layout position and item;
         * the adapter neither flips isExpand nor changes dataList at that point.
         */
        void onGroupExpandToggled(int now, Object group);

        /**
         * begPosition is the index of the nearest group row above the child, found by
         * findParentPosition; positon is the child's own layout position.
         */
        void onChildClicked(int begPosition, Object group, int positon, Question question);

        /**
         * Fired on a tap on a group's checkbox; the adapter does not change the group's checked
         * flag itself.
         */
        void onGroupCheckClicked(int positoon, Object group);
    }

    /**
     * 初始化适配器
     *
     * @param list
     * @param hasHeader    是否显示header
     * @param subjectId    科目id
     */
    public DetailListAdapter(Context context, List<Object> list, boolean hasHeader, int subjectId, Date baseDate) {
        this.context = context;
        // Created before loadGroups runs, because the initial load and any later binding rely on
        // both lists existing.
        viewHolders = new ArrayList<>();
        dataList = new ArrayList<>();
        this.hasHeader = hasHeader;
        this.baseDate = baseDate;

        this.checkMode = 0;

        // Expiry logic in loadGroups and expandGroup dereferences subject, so it must be found for
        // subjectId.
        subject = AppDataManager.getInstance(context).getSubject(subjectId);
        //question_checkbox_default 盒子宽度
        checkboxWidth = (int) context.getResources().getDimension(R.dimen.checkboxSize);
        // The null placeholder makes dataList exactly [null], which loadGroups detects so that its
        // reported range starts at 0 and includes the header.
        if (hasHeader) {
            this.headerCount = 1;
            dataList.add(null);
        } else {
            headerCount = 0;
        }

        // Passing null checked sets means every initial question starts unchecked, and so does
        // every group that has at least one question.
        loadGroups(list, null, null);
    }

    /**
     * 选项改变方法
     *
     * @param normalChecked 正常题目 被选中的id
     * @param examChecked   考试题目 被选中的id
     * @param normalQuests  更新的正常的题目id
     * @param examQuests    更新的考试的题目id
     */
    public List<Integer> syncCheckedState(Set<Long> normalChecked, Set<Long> examChecked, Set<Long> normalQuests, Set<Long> examQuests) {
        // Collects every index whose flag was set here, for the caller to refresh.
        List<Integer> updatePositions = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i);
            if (data instanceof ListGroupItem) {
                ListGroupItem item = (ListGroupItem) data;
                // A group stays checked unless some non-expired question is missing from its id
                // set. With questions A (expired) and B (normal, id 5) and normalChecked {5}, A is
                // skipped, B matches, and the group is checked. A null or empty list also counts
                // as checked.
                boolean checked = true;
                if (item.getQuestionList() != null) {
                    if (item.getQuestionList().size() == 0) {
                        checked = true;
                    } else {
                        for (int k = 0; k < item.getQuestionList().size(); k++) {
                            Question question = item.getQuestionList().get(k);
                            if (question.isExpire()) {
                                continue;
                            }
                            // Questions whose exam type is 31 are matched against the exam sets,
                            // and all others against the normal sets; the same split is used in
                            // expandGroup and loadGroups.
                            if (question.getExamType() == 31) {
                                if (!examChecked.contains(question.getId())) {
                                    checked = false;
                                    break;
                                }
                            } else {
                                if (!normalChecked.contains(question.getId())) {
                                    checked = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Group positions are recorded only when the flag actually flips.
                if (item.isChecked() && !checked) {
                    item.setChecked(checked);
                    updatePositions.add(i);
                } else if (!item.isChecked() && checked) {
                    item.setChecked(checked);
                    updatePositions.add(i);
                }

            } else if (data instanceof Question) {
                Question question = (Question) data;

                // A visible question is updated only when its id is in the matching update set,
                // and its position is then recorded even if the flag was already right. Id 7 in
                // normalQuests but not in normalChecked is set false and recorded.
                if (question.getExamType() == 31) {
                    if (examQuests.contains(question.getId())) {
                        if (examChecked.contains(question.getId())) {
                            question.setChecked(true);
                            updatePositions.add(i);
                        } else if (!examChecked.contains(question.getId())) {
                            question.setChecked(false);
                            updatePositions.add(i);
                        }
                    }
                } else {
                    if (normalQuests.contains(question.getId())) {
                        if (normalChecked.contains(question.getId())) {
                            question.setChecked(true);
                            updatePositions.add(i);
                        } else if (!normalChecked.contains(question.getId())) {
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
     * SearchHeader 显示
     */
    public void showSearchHeader() {
        // Reinserts the null placeholder only when index 0 holds a real item; dataList must not be
        // empty here, because get(0) would throw.
        if (hasHeader && dataList != null && dataList.get(0) != null) {
            dataList.add(0, null);
            c(0);
        }
    }

    /**
     * SearchHeader 隐藏
     */
    public void hideSearchHeader() {
        // Removes index 0 only when it is null, which is how the header placeholder is recognised.
        if (hasHeader && dataList != null && dataList.get(0) == null) {
            dataList.remove(0);
            c(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four handled here.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_SEARCH:
                holder = new SearchViewHolder(inflater.inflate(R.layout.header_search, parent, false));
                break;

            case VIEW_TYPE_EXPAND_GROUP:
                holder = new GroupViewHolder(inflater.inflate(R.layout.detail_expand_group, parent, false));
                // Registered so that setCheckMode can animate this row's checkbox later.
                viewHolders.add(holder);
                break;

            case VIEW_TYPE_CHILD:
                holder = new ChildViewHolder(inflater.inflate(R.layout.detail_expand_child, parent, false));
                viewHolders.add(holder);
                break;
            case VIEW_TYPE_LOADING:
                holder = new LoadingViewHolder(inflater.inflate(R.layout.item_loading_more, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Search rows only need their click wired and loading rows need no binding, so only group
        // and child holders read dataList.
        if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).bindClick();
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(dataList.get(position));
        } else if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).bind(dataList.get(position));
        }
    }

    public void setSearchCallback(ResultCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setOnItemActionListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null at position 0 is the search header only when headerCount is 1; any other null
        // falls through to VIEW_TYPE_LOADING.
        if (position == 0 && position < headerCount) {
            if (dataList.get(position) == null) {
                return VIEW_TYPE_SEARCH;
            }
        }
        if (dataList.get(position) instanceof Tag || dataList.get(position) instanceof Exam) {
            return VIEW_TYPE_EXPAND_GROUP;
        } else if (dataList.get(position) instanceof Question) {
            return VIEW_TYPE_CHILD;
        }

        return VIEW_TYPE_LOADING;
    }

    /**
     * 设置底部加载的显示隐藏
     *
     * @param visible
     */
    public void setLoadingVisible(boolean visible) {
        //一直隐藏了，要显示时才加上
        if (visible) {
            // Adds the trailing null only when the last entry is not already null, so repeated
            // true calls add one row. When dataList holds only the header placeholder, nothing is
            // added. dataList must not be empty.
            if (dataList.get(dataList.size() - 1) != null) {
                dataList.add(null);
                d(dataList.size() - 1);
            }
        } else {
            // Removes the last entry when it is null; if dataList holds only the header
            // placeholder, that placeholder is the entry removed.
            if (dataList.get(dataList.size() - 1) == null) {
                dataList.remove(dataList.size() - 1);
                e(dataList.size());
            }
        }

    }

    /**
     * 寻找该item对应的父节点
     *
     * @param position
     */
    private int findParentPosition(int position) {
        // Scans backward from position - 1 to the first Exam or Tag. For [null, TagA, Q1, Q2],
        // position 3 checks index 2 (Q1), then index 1 (TagA), and returns 1. With no group above,
        // it returns -1.
        int count = 1;
        while (position - count >= 0) {
            if (dataList.get(position - count) instanceof Exam || dataList.get(position - count) instanceof Tag) {
                break;
            }
            count++;
        }

        return position - count;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 切换选择模式的动画结束后，清除所有选中状态并刷新整个列表
     */
    private ResultCallback resetCheckCallback = new ResultCallback() {
        // Runs after the last checkbox animation on both entering and leaving check mode, so each
        // mode switch starts with nothing checked.
        @Override
        public void callBack(Object data) {
            Object item;
            for (int i = 0; i < dataList.size(); i++) {
                item = dataList.get(i);
                if (item instanceof ListGroupItem) {
                    ((ListGroupItem) item).setChecked(false);
                } else if (item instanceof Question) {
                    ((Question) item).setChecked(false);
                }
            }
            a(0, dataList.size());
        }
    };

    /**
     * 展开
     *
     * @param position
     */
    public void expandGroup(int position, Set<Long> normalChecked, Set<Long> examChecked) {
        // Both id strings stay null when the item lacks them or is not a ListGroupItem, and the
        // query then gets nulls.
        String questionIds = null;
        String jkQeustionIds = null;
        Object object = dataList.get(position);
        if (object instanceof ListGroupItem) {
            ListGroupItem item = (ListGroupItem) object;
            if (!TextUtils.isEmpty(item.getExamQuestionIds())) {
                questionIds = (item).getExamQuestionIds();
            }
            if (!TextUtils.isEmpty(item.getJkQuestionIds())) {
                jkQeustionIds = item.getJkQuestionIds();
            }
            ((ListGroupItem) object).setExpand(true);
        }
        // Child rows come from a new query, not from item.getQuestionList(); collapseGroup removes
        // as many rows as that stored list holds, so both need to have the same size.
        List<Question> childList = QuestionTagHelper.getInstance(context).queryQuestionsByQuestionIds(questionIds, jkQeustionIds);
        for (Question question : childList) {
            // A bought subject shows no question as expired; otherwise a question is expired when
            // DateUtil.isNotExpired rejects its create time against baseDate.
            if (subject.isBuy()) {
                //科目被购买,全部题目不显示过期
                question.setExpire(false);
            } else {
                question.setExpire(!DateUtil.isNotExpired(question.getCreateTime(), baseDate));
            }
            // Flags are only set true here, never cleared, so a question missing from the sets
            // keeps the flag it came with.
            if (question.getExamType() == 31) {
                if (examChecked != null) {
                    if (examChecked.contains(question.getId())) {
                        question.setChecked(true);
                    }
                }
            } else {
                if (normalChecked != null) {
                    if (normalChecked.contains(question.getId())) {
                        question.setChecked(true);
                    }
                }
            }
        }
        // Children are placed directly after the group row, which findParentPosition and
        // collapseGroup depend on.
        dataList.addAll(position + 1, childList);

        c(position);
        c(position + 1, childList.size());
    }

    /**
     * 收缩
     *
     * @param position
     */
    public void collapseGroup(int position) {
        // A non-ListGroupItem at position leaves count at 0, so no rows are removed.
        int count = 0;
        Object object = dataList.get(position);
        if (object instanceof ListGroupItem) {
            ListGroupItem item = (ListGroupItem) object;
            // loadGroups stores questionList on each group it adds, and only when that list is
            // non-empty, so groups added there have a non-null list here.
            count = item.getQuestionList().size();
            ((ListGroupItem) object).setExpand(false);
        }

        // Removing index position + 1 again and again shifts the next child into that slot. A
        // group at 4 with 3 questions loses the rows at 5, 6 and 7.
        for (int i = 0; i < count; i++) {
            dataList.remove(position + 1);
        }
        c(position);
        d(position + 1, count);
    }

    private void animateCheckboxIn(final ImageView checkBox, final ViewGroup container, final ResultCallback callback) {
        // Starts with the unable icon; the real icon is chosen in bind once rows are bound again
        // in check mode.
        checkBox.setImageResource(R.mipmap.question_checkbox_unable);
        ValueAnimator animator = new ValueAnimator();
        // The int value pushes the body right by checkboxWidth, while the interpolated fraction
        // scales and fades the checkbox in. At a fraction of 0.5 with a width of 60, the margin is
        // 30 and the scale and alpha are 0.5.
        animator.setIntValues(0, checkboxWidth);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // The cast requires the container's parent to be a RelativeLayout, as in both row
                // layouts' body views.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.leftMargin = (int) animation.getAnimatedValue();
                container.setLayoutParams(params);
                checkBox.setScaleX(value);
                checkBox.setScaleY(value);
                checkBox.setAlpha(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the start because bind leaves the checkbox GONE outside check
                // mode.
                checkBox.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Non-null only for the last holder in setCheckMode's loop.
                if (callback != null) {
                    callback.callBack(null);
                }
            }
        });
        animator.start();
    }

    private void animateCheckboxOut(final View checkBox, final ViewGroup container, final ResultCallback callback) {
        ValueAnimator animator = new ValueAnimator();
        // Reverse of animateCheckboxIn: the margin shrinks from checkboxWidth to 0, while scale
        // and alpha fall from 1 to 0 as 1 minus the fraction.
        animator.setIntValues(checkboxWidth, 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.leftMargin = (int) animation.getAnimatedValue();
                container.setLayoutParams(params);
                checkBox.setScaleX(1 - value);
                checkBox.setScaleY(1 - value);
                checkBox.setAlpha(1 - value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden only after the animation ends, so the shrink stays visible until then.
                checkBox.setVisibility(View.GONE);
                if (callback != null) {
                    callback.callBack(null);
                }
            }
        });
        animator.start();
    }


    /**
     * 上拉加载更多
     *
     * @param list
     */
    public int loadGroups(List<Object> list, Set<Long> normalChecked, Set<Long> examChecked) {
        // Empty or null input adds nothing and returns 0.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        if (dataList == null) {
            return 0;
        }
        int headerSum = 0;
        // headerSum is 1 only when dataList is exactly [null], the first load with a header. Then
        // start is 0 and the count includes the header. Loading two collapsed groups into [null]
        // gives start 0 and returns 3.
        if (dataList.size() == 1) {
            if (dataList.get(0) == null) {
                headerSum = 1;
            }
        }

        int start = (headerSum == 1) ? 0 : dataList.size();
        int added = 0;
        String questionIds = null;
        String jkQuestionIds = null;
        for (int i = 0; i < list.size(); i++) {
            // Each entry must be a ListGroupItem, or the cast throws.
            ListGroupItem item = (ListGroupItem) list.get(i);
            if (!TextUtils.isEmpty(item.getJkQuestionIds())) {
                jkQuestionIds = item.getJkQuestionIds();
            }
            if (!TextUtils.isEmpty(item.getExamQuestionIds())) {
                questionIds = (item).getExamQuestionIds();
            }
            // Each group's ids are used only for its own query, because both id variables are
            // reset to null at the end of each iteration.
            List<Question> questionList = QuestionTagHelper.getInstance(context).queryQuestionsByQuestionIds(questionIds, jkQuestionIds);
            boolean isAllQuChecked = true;
            item.setQuestionList(questionList);
            // A group whose query returns null or no questions keeps that list but gets no row.
            if (questionList != null && questionList.size() > 0) {

                dataList.add(item);
                added++;
                // Becomes true once any question is unexpired by date; a Tag is then expired only
                // when all its questions are. Raw dates are used, before the isBuy override.
                boolean isCauseExpire = false;
                for (Question question : questionList) {
                    boolean isExpire = !DateUtil.isNotExpired(question.getCreateTime(), baseDate);
                    if (!isExpire) {
                        isCauseExpire = true;
                    }
                    if (subject.isBuy()) {
                        question.setExpire(false);
                    } else {
                        question.setExpire(isExpire);
                    }
                    // Every question without a match clears isAllQuChecked, expired ones included,
                    // unlike in syncCheckedState.
                    if (question.getExamType() == 31) {
                        if (examChecked != null && examChecked.contains(question.getId())) {
                            question.setChecked(true);
                        } else {
                            question.setChecked(false);
                            isAllQuChecked = false;
                        }
                    } else {
                        if (normalChecked != null && normalChecked.contains(question.getId())) {
                            question.setChecked(true);
                        } else {
                            question.setChecked(false);
                            isAllQuChecked = false;
                        }
                    }

                    // Expanded groups bring their questions in right behind them; collapsed groups
                    // add only their own row.
                    if (item.isExpand()) {
                        dataList.add(question);
                        added++;
                    }
                }
                item.setChecked(isAllQuChecked);
                if (subject.isBuy()) {
                    item.setExpire(false);
                } else {
                    // An Exam's expiry comes from its own create time, and a Tag's from its
                    // questions.
                    if (item instanceof Exam) {
                        Date createTime = ((Exam) item).getCreateTime();
                        item.setExpire(!DateUtil.isNotExpired(createTime, baseDate));
                    } else if (item instanceof Tag) {
                        item.setExpire(!isCauseExpire);
                    }
                }
            }
            jkQuestionIds = null;
            questionIds = null;
        }
        c(start, added + headerSum);
        // Counts the header row when it was the only entry, matching the start of the reported
        // range.
        return added + headerSum;
    }


    /**
     * 加载item  VIEW_TYPE_LOADING
     */
    private final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 子项 VIEW_TYPE_CHILD
     */
    private final class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Body whose left margin is shifted by checkboxWidth in check mode, both in bind and by
         * the checkbox animations.
         */
        RelativeLayout childBody;
        /**
         * 选中标热
         */
        ImageView checkBox;
        /**
         * 正误
         */
        ImageView stateView;
        /**
         * 题目内容试图
         */
        MultiFormatsFileView contentView;
        /**
         * 标签
         */
        TextView tagsView;


        public ChildViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);

        }

        /**
         * Both the row and the content view lead to notifyChildClick; the content view gets its
         * own callback because it handles its own taps.
         */
        private void bindViews(View view) {
            childBody = (RelativeLayout) view.findViewById(R.id.childbody);
            checkBox = (ImageView) view.findViewById(R.id.childChecbox);
            contentView = (MultiFormatsFileView) view.findViewById(R.id.questionContent);
            tagsView = (TextView) view.findViewById(R.id.tags);
            stateView = (ImageView) view.findViewById(R.id.ivState);
            view.setOnClickListener(this);
            contentView.onClickCallBack = new ResultCallback() {
                @Override
                public void callBack(Object data) {
                    notifyChildClick();
                }
            };
        }

        public void bind(Object object) {
            Question question = (Question) object;
            // Rows are recycled, so every visible part is set on each bind.
            contentView.setFileContent(question.getContentImage());

            // A value other than null, 0, 1 or 2 leaves the state icon from the row's earlier
            // binding.
            if (question.getReviseIsRight() == null) {//未订正
                stateView.setImageResource(R.mipmap.revise_no);
            } else if (2 == question.getReviseIsRight()) {// 不需要订正
                stateView.setImageResource(R.mipmap.revise_no_correction);
            } else if (question.getReviseIsRight() == 0) {//错误
                stateView.setImageResource(R.mipmap.revise_error);
            } else if (1 == question.getReviseIsRight()) {//正确
                stateView.setImageResource(R.mipmap.revise_right);
            }

            // Prefixes the question's tag names with a label, or shows the no_tags string when
            // there are none.
            if (!TextUtils.isEmpty(question.getTagNames())) {
                tagsView.setText("错因：" + question.getTagNames());
            } else {
                tagsView.setText(context.getResources().getString(R.string.no_tags));
            }

            // Margin and checkbox visibility are set again here because the animations change them
            // directly and holders are reused across positions.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) childBody.getLayoutParams();
            if (checkMode == 0) {
                params.leftMargin = 0;
                childBody.setLayoutParams(params);
                checkBox.setVisibility(View.GONE);
            } else {
                params.leftMargin = checkboxWidth;
                childBody.setLayoutParams(params);
                checkBox.setVisibility(View.VISIBLE);
                // Expired questions show the unable icon whatever their checked flag.
                if (question.isExpire()) {
                    checkBox.setImageResource(R.mipmap.question_checkbox_unable);
                } else if (question.isChecked()) {
                    checkBox.setImageResource(R.mipmap.question_checkbox_checked);
                } else {
                    checkBox.setImageResource(R.mipmap.question_checkbox_default);
                }
            }
        }

        @Override
        public void onClick(View view) {
            notifyChildClick();
        }

        private void notifyChildClick() {
            // ClickUtils.isFastClick gates repeated taps, so a quick second tap is ignored.
            if (!ClickUtils.isFastClick()) {
                int position = getLayoutPosition();
                // Converts the child's position to its group's index for the listener's first two
                // arguments.
                position = findParentPosition(position);
                if (itemListener != null) {
                    try {
                        // Any exception from the cast or the listener is printed and dropped, so a
                        // tap on a row with no group above reaches no one.
                        itemListener.onChildClicked(position, dataList.get(position), getLayoutPosition(), (Question) dataList.get(getLayoutPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 父项VIEW_TYPE_EXPAND_GROUP
     */
    private final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 可展开item容器
         */
        RelativeLayout groupContainer;
        /**
         * 负载相对框
         */
        RelativeLayout groupBody;
        /**
         * checkBox
         */
        ImageView groupCheckBox;
        /**
         * 题目名字试图
         */
        TextView titleView;
        /**
         * 考试创建时间
         */
        TextView timeView;
        /**
         * 题目数量
         */
        TextView countView;
        /**
         * 展开折叠的图标
         */
        ImageView expandIcon;

        /**
         * Shown only under collapsed groups; bind hides it when the group is expanded.
         */
        View bottomDivider;

        public GroupViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Only the checkbox and body take clicks, and onClick tells them apart by view id.
         */
        private void bindViews(View view) {
            groupContainer = (RelativeLayout) view.findViewById(R.id.groupContainer);
            groupBody = (RelativeLayout) view.findViewById(R.id.groupbody);
            groupCheckBox = (ImageView) view.findViewById(R.id.groupChecbox);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            countView = ((TextView) view.findViewById(R.id.tv_childCount));
            expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
            bottomDivider = view.findViewById(R.id.bottom_divider);
            groupCheckBox.setOnClickListener(this);
            groupBody.setOnClickListener(this);
        }

        public void bind(Object object) {
            ListGroupItem item = (ListGroupItem) object;
            titleView.setText(item.getItemName());
            // Shows the question count of the stored list, or 0 when it is null.
            countView.setText("共" + ((item).getQuestionList() == null ? 0 : (item).getQuestionList().size()) + "题");
            if (object instanceof Exam) {
                timeView.setVisibility(View.VISIBLE);
                Date examTime = ((Exam) object).getCreateTime();
                // Exams show their create date as year.month.day; Tag rows hide the time view.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                timeView.setText(format.format(examTime));
            } else if (object instanceof Tag) {
                timeView.setVisibility(View.GONE);
            }

            if (item.isExpand()) {
                ViewGroup.LayoutParams params = groupContainer.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.group_height_expand);
                groupContainer.setLayoutParams(params);

                groupContainer.setBackgroundColor(context.getResources().getColor(R.color.list_bg));
                groupBody.setBackgroundColor(context.getResources().getColor(R.color.list_bg));

                // Rotation is reset because animateExpand leaves the arrow turned 180 degrees; the
                // expanded state is shown by swapping the icon image.
                expandIcon.setRotation(0);
                expandIcon.setImageResource(R.mipmap.icon_arrow_collapse);
                bottomDivider.setVisibility(View.GONE);
            } else {

                ViewGroup.LayoutParams params = groupContainer.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.group_height_collapse);
                groupContainer.setLayoutParams(params);

                groupContainer.setBackgroundColor(Color.WHITE);
                groupBody.setBackgroundColor(Color.WHITE);

                expandIcon.setRotation(0);
                expandIcon.setImageResource(R.mipmap.icon_arrow_expand);
                bottomDivider.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupBody.getLayoutParams();
            // In check mode the body keeps its checkboxWidth margin on rebind, and the icon
            // follows the group's expire, then checked, flags.
            if (checkMode != 0) {
                groupCheckBox.setVisibility(View.VISIBLE);
                params.leftMargin = checkboxWidth;
                groupBody.setLayoutParams(params);

                if (item.isExpire()) {
                    groupCheckBox.setImageResource(R.mipmap.question_checkbox_unable);
                } else if (item.isChecked()) {
                    groupCheckBox.setImageResource(R.mipmap.question_checkbox_checked);
                } else {
                    groupCheckBox.setImageResource(R.mipmap.question_checkbox_default);
                }
            } else {
                params.leftMargin = 0;
                groupBody.setLayoutParams(params);
            }
        }


        @Override
        public void onClick(View view) {
            if (!ClickUtils.isFastClick()) {
                switch (view.getId()) {
                    case R.id.groupbody:
                        // A tap on the body only animates; the list itself changes through the
                        // listener when the animation ends.
                        animateExpand(getLayoutPosition(), (ListGroupItem) dataList.get(getLayoutPosition()));
                        break;
                    case R.id.groupChecbox:
                        if (itemListener != null) {
                            itemListener.onGroupCheckClicked(getLayoutPosition(), dataList.get(getLayoutPosition()));
                        }
                        break;
                }
            }
        }

        /**
         * 提取适配器的展开动画方法，给点击事件用
         *
         * @param position
         * @param item
         */
        private void animateExpand(final int position, final ListGroupItem item) {

            // Heights run from the current state to the other one, since isExpand is not flipped
            // here. A collapsed group grows from group_height_collapse to group_height_expand.
            int heightCollapse = (int) context.getResources().getDimension(R.dimen.group_height_collapse);
            int heightExpand = (int) context.getResources().getDimension(R.dimen.group_height_expand);
            final int fromHeight = item.isExpand() ? heightExpand : heightCollapse;
            final int toHeight = !item.isExpand() ? heightExpand : heightCollapse;

            AnimatorSet set = new AnimatorSet();

            // The arrow turns from 0 to 180 degrees; bind resets the rotation and swaps the icon
            // once the row is bound again.
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(expandIcon, "rotation", 0f, 180f);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = groupContainer.getLayoutParams();
                    params.height = value;
                    groupContainer.setLayoutParams(params);
                }
            });
            valueAnimator.setTarget(groupContainer);

            set.playTogether(rotateAnim, valueAnimator);
            // Runs for 150 ms, three quarters of ANIMATION_DURATION.
            set.setDuration((ANIMATION_DURATION * 3) / 4);
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Clicks are blocked while the animation runs, so the same group cannot be
                    // toggled twice at once.
                    groupCheckBox.setClickable(false);
                    groupBody.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    groupCheckBox.setClickable(true);
                    groupBody.setClickable(true);
                    if (itemListener != null) {
                        // Position is the layout position taken at tap time, not read again after
                        // the animation.
                        itemListener.onGroupExpandToggled(position, item);
                    }
                }
            });
            set.start();
        }

    }

    /**
     * 搜索容器 VIEW_TYPE_SEARCH
     */
    private final class SearchViewHolder extends RecyclerView.ViewHolder {

        View searchContainer;

        public SearchViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            searchContainer = view.findViewById(R.id.search_container);
        }

        /**
         * A new listener is set on each bind; taps go to searchCallback, when one is set.
         */
        public void bindClick() {
            searchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchCallback != null) {
                        searchCallback.callBack(null);
                    }
                }
            });
        }
    }


}
