/*
 * Supplies a pager with one AnswerFragment per question, built on first request and cached by
 * position. Each fragment gets its 1-based number, its question and an id routed by the question's
 * source, plus the page info, pool type and subject base id held here. The cache lets
 * findUnansweredPosition scan the fragments built so far, and lets resetAnswer give one of them a
 * fresh UploadAnswerBean and mark it for refresh.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.recommend.fragment.AnswerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnswerAdapter extends FragmentStatePagerAdapter{

    private ArrayList<QuestionBean> questions = new ArrayList<>();
    private int subjectBaseId;
    private PageInfo pageInfo;

    /**
     * Fragments keyed by pager position and filled only by getItem, so a position the pager has
     * never requested has no entry.
     */
    private HashMap<Integer,AnswerFragment> fragments = new HashMap<>();
    public int poolType;

    public AnswerAdapter(FragmentManager fm, ArrayList<QuestionBean> list, PageInfo pageInfo, int poolType) {
        super(fm);
        // When list is null the empty default list is kept and pageInfo and poolType stay unset,
        // so getCount returns 0.
        if(list!=null){
            questions = list;
            this.pageInfo = pageInfo;
            this.poolType = poolType;
        }
    }


    @Override
    public int getCount() {
        return questions.size();
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    @Override
    public Fragment getItem(int position) {

        // A cached fragment is returned as is, so its question and ids are not set again when the
        // pager asks for the same position.
        AnswerFragment fragment = fragments.get(position);

        if(fragment==null){
            fragment = new AnswerFragment(pageInfo,poolType);
            // The question number is 1-based: position 0 gets 1.
            fragment.setQuestionNo(position+1);
            fragment.setQuestionBean(questions.get(position));
            // Source 2 stores the question id as the primary id; any other source stores it as the
            // secondary id and copies the source value over.
            if (questions.get(position).getSource() == 2) {
                fragment.setPrimaryId(questions.get(position).getQuestionId());
                fragment.setSource(2);
            } else {
                fragment.setSecondaryId(questions.get(position).getQuestionId());
                fragment.setSource(questions.get(position).getSource());
            }
            // The subject base id is read when the fragment is first built, so setSubjectBaseId only
            // affects fragments created after it is called.
            fragment.setSubjectBaseId(subjectBaseId);
            fragments.put(position,fragment);
        }

        return fragment;
    }

    /**
     * 找出未答题的位置，
     * @return return -1代表全部答了
     */
    public int findUnansweredPosition(){
        int position = -1;
        // Only fragments already built are scanned, and HashMap order is not position order, so
        // when several qualify the returned key need not be the lowest.
        for (Map.Entry<Integer,AnswerFragment> fragmentEntry : fragments.entrySet()) {
            if (fragmentEntry != null && fragmentEntry.getValue() != null
                    && fragmentEntry.getValue().presenter != null
                    && !fragmentEntry.getValue().presenter.isReviseUnchanged()) {
                position = fragmentEntry.getKey();
                break;
            }
        }

        return position;
    }

    /**
     * 重置
     */
    public void resetAnswer(int position){
        AnswerFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.presenter.uploadAnswer = new UploadAnswerBean();
            fragment.setNeedRefresh(true);
        }
    }
}
