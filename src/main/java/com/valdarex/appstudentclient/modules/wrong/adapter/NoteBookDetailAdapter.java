/*
 * Serves one detail page per wrong-book question to a pager and keeps every page fragment it
 * builds in a map keyed by position. Each fragment is configured once, on first request, from that
 * position's question, the shared page info, the source id and the current subject base id. The
 * later per-page operations (collected flag, answer reset, unfinished lookup) only reach fragments
 * already in that map.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pager adapter that creates and caches one NoteBookDetailFragment per question.
 */
public class NoteBookDetailAdapter extends FragmentStatePagerAdapter {
    private ArrayList<QuestionBean> questions = new ArrayList<>();
    /**
     * Fragments are never removed from this map, so a position returns the same instance for the
     * adapter's whole life.
     */
    private HashMap<Integer, NoteBookDetailFragment> fragments = new HashMap<>();
    private int subjectBaseId;
    private int dmQuestSourceId;
    private PageInfo pageInfo;

    /**
     * When questions is null the empty list stays and pageInfo and dmQuestSourceId are not stored, so
     * dmQuestSourceId stays 0 and no pages are shown.
     */
    public NoteBookDetailAdapter(FragmentManager fm, ArrayList<QuestionBean> questions, PageInfo pageInfo, int dmQuestSourceId) {
        super(fm);
        if (questions != null) {
            this.questions = questions;
            this.pageInfo = pageInfo;
            this.dmQuestSourceId = dmQuestSourceId;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A cache hit skips all configuration below, so question data changed after the first
        // request is not applied to the fragment.
        NoteBookDetailFragment fragment = fragments.get(position);
        if (fragment == null) {//创建一个新的fragment并缓存
            fragment = new NoteBookDetailFragment(pageInfo, dmQuestSourceId);
            // Question numbers are 1-based: position 0 is shown as question 1.
            fragment.setQuestionNumber(position + 1);
            // Source 2 passes the question id as a source id. Any other source passes it as a book
            // id, keeping the source as the type, e.g. source 1 with question id 57 gives
            // setBookId(57) and setSourceType(1).
            if (questions.get(position).getSource() == 2){
                fragment.setSourceId(questions.get(position).getQuestionId());
                fragment.setSourceType(2);
            }else{
                fragment.setBookId(questions.get(position).getQuestionId());
                fragment.setSourceType(questions.get(position).getSource());
            }
            // The subject base id is copied only when the fragment is first created; later
            // setSubjectBaseId calls do not reach cached fragments.
            fragment.setSubjectBaseId(subjectBaseId);
            fragment.setQuestionIds(questions.get(position).getQuestionIds());
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    //设置学科id
    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    /**
     * Stored as 1 or 0. Does nothing if the page was never built or its presenter has no current
     * question.
     */
    public void setItemCollected(int position, boolean isCollected) {
        NoteBookDetailFragment tempFragment = fragments.get(position);
        if (tempFragment != null && tempFragment.presenter.getCurrentQuestion() != null) {
            tempFragment.presenter.getCurrentQuestion().isCollected = isCollected ? 1 : 0;
        }
    }

    /**
     * Walks the cached fragments in HashMap iteration order, which need not follow page order, and
     * returns the key of the first one whose presenter reports a changed revise answer. Returns -1
     * if none does or nothing is cached.
     */
    public int findFirstUnfinishedIndex() {
        for (Map.Entry<Integer, NoteBookDetailFragment> item : fragments.entrySet()) {
            if (item != null && item.getValue() != null) {
                if (item.getValue().presenter != null && !item.getValue().presenter.isReviseAnswerUnchanged()) {
                    return item.getKey();
                }
            }
        }
        return -1;
    }

    //重置上传的答案并标记需要重新加载
    public void resetUploadAnswer(int position) {
        // Positions whose fragment was never created are skipped; the reload flag is set only on a
        // cached fragment.
        NoteBookDetailFragment reviseCurrentDetailFragment = fragments.get(position);
        if (reviseCurrentDetailFragment != null) {
            reviseCurrentDetailFragment.presenter.reviseAnswerBean = new UploadAnswerBean();
            reviseCurrentDetailFragment.setNeedsReload(true);
        }
    }
}
