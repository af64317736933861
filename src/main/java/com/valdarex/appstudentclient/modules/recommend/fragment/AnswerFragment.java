/*
 * Shows one question as a page with two parts, a question-and-analysis view and an answer view,
 * both fed from one question detail loaded by the presenter. The host sets the ids, source, type
 * and question number through the constructor and setters before the views are built. initViews
 * then picks the id for both views and starts the load, and the presenter reports back through
 * onQuestionDetailLoaded, refreshAnswer and refreshDetail. The presenter's detail and pending
 * upload answer are written to the saved state together with the fragment's own fields, and all of
 * them are read back when the fragment is recreated.
 */
package com.valdarex.appstudentclient.modules.recommend.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.recommend.contract.AnswerContract;
import com.valdarex.appstudentclient.modules.recommend.presenter.AnswerPresenter;
import com.valdarex.appstudentclient.modules.recommend.view.AnswerFragmentView;
import com.valdarex.appstudentclient.modules.recommend.view.AnswerQuestion;

import java.io.Serializable;

/**
 * A constructor with arguments is declared, so the lint warning is suppressed. A fragment rebuilt
 * by the system goes through the empty constructor, and its fields are then read back from the saved state.
 */
@SuppressLint("ValidFragment")
public class AnswerFragment extends BaseRxFragment<AnswerPresenter> implements AnswerContract.AnswerView {


    /**
     * answerView holds the answer part and detailView the question and its analysis.
     */
    private AnswerFragmentView answerView;
    private AnswerQuestion detailView;
    /**
     * One-shot flag: when it is set, the next lazyLoad redraws both views from the detail the
     * presenter already holds and then clears it.
     */
    private boolean needRefresh = false;
    private PageInfo activityPageInfo;
    private QuestionBean questionBean;
    /**
     * Pool type given to the constructor; 3 makes initViews pass the "WINTER_BOOK" tag to the
     * detail load, and any other value passes null.
     */
    public int type;
    public int subjectBaseId;
    public long primaryId;
    public long secondaryId;
    private int questionNo;

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public AnswerFragment() {
    }

    /**
     * Used by the host; the empty constructor leaves page info null and type 0 until onViewCreated
     * reads them back from saved state.
     */
    public AnswerFragment(PageInfo pageInfo, int poolType) {
        this.activityPageInfo = pageInfo;
        this.type = poolType;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setSecondaryId(long secondaryId) {
        this.secondaryId = secondaryId;
    }


    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Each field is read under the same key onSaveInstanceState wrote it with, and ints and
        // longs fall back to their current value when a key is absent. This runs before
        // super.onViewCreated, so whatever setup that call starts sees the restored values.
        if (savedInstanceState != null) {
            presenter.setQuestionDetail((QuestionDetailObject) savedInstanceState.getSerializable("noteBookDetail"));
            presenter.uploadAnswer = (UploadAnswerBean) savedInstanceState.getSerializable("noteBookDetailAnswer");
            Serializable savedPage = savedInstanceState.getSerializable("answerPageInfo");
            if (savedPage instanceof PageInfo) {
                activityPageInfo = (PageInfo) savedPage;
            }
            type = savedInstanceState.getInt("answerType", type);
            subjectBaseId = savedInstanceState.getInt("answerIndex", subjectBaseId);
            primaryId = savedInstanceState.getLong("answerPrimaryId", primaryId);
            secondaryId = savedInstanceState.getLong("answerSecondaryId", secondaryId);
            source = savedInstanceState.getInt("answerSource", source);
            questionNo = savedInstanceState.getInt("answerMode", questionNo);
            questionBean = (QuestionBean) savedInstanceState.getSerializable("answerQuestion");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("noteBookDetail", presenter.getQuestionDetail());
        outState.putSerializable("noteBookDetailAnswer", presenter.uploadAnswer);
        // A null page info fails the instanceof test and is not stored; on restore, the matching
        // check in onViewCreated then keeps whatever the field already holds.
        if (activityPageInfo instanceof Serializable) {
            outState.putSerializable("answerPageInfo", activityPageInfo);
        }
        outState.putInt("answerType", type);
        outState.putInt("answerIndex", subjectBaseId);
        outState.putLong("answerPrimaryId", primaryId);
        outState.putLong("answerSecondaryId", secondaryId);
        outState.putInt("answerSource", source);
        outState.putInt("answerMode", questionNo);
        outState.putSerializable("answerQuestion", questionBean);
    }

    @Override
    protected void initViews() {
        // Both views get the same id, chosen by source: with primaryId 15 and secondaryId 40,
        // source 2 gives 15 and any other source gives 40.
        long id = 0;
        if (source == 2) {
            id = primaryId;
        } else {
            id = secondaryId;
        }
        detailView = new AnswerQuestion(this, activityPageInfo, id);
        answerView = new AnswerFragmentView(this, activityPageInfo, id);
        if (type == 3) {
            presenter.loadQuestionDetail(subjectBaseId, primaryId, secondaryId,
                    getUserVisibleHint(), "WINTER_BOOK");
        } else {
            presenter.loadQuestionDetail(subjectBaseId, primaryId, secondaryId,
                    getUserVisibleHint(), null);
        }
    }

    /**
     * Decides which id initViews hands to the two views; it is set through setSource and kept
     * across recreation under "answerSource".
     */
    private int source;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Replays only a detail the presenter already holds; if none has arrived yet, the flag
        // stays set for a later call.
        if (needRefresh && presenter != null && presenter.getQuestionDetail() != null) {
            onQuestionDetailLoaded(presenter.getQuestionDetail());
            needRefresh = false;
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetailObject data) {
        // A null context means the fragment is no longer attached, so a late result is dropped
        // instead of touching the views.
        if (getContext() == null) {
            return;
        }
        detailView.setData(data);
        answerView.setData(data);
    }

    @Override
    public void refreshAnswer() {
        answerView.upDateAnswer();
    }

    @Override
    public void refreshDetail() {
        detailView.showAnalysis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on, and only to the answer view; canceled results
        // stop here.
        if (resultCode == Activity.RESULT_OK) {
            answerView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Prefers primaryId, then secondaryId, else 0: primaryId 0 with secondaryId 40 returns 40.
     * Unlike initViews, this choice ignores source.
     */
    public long getCurrentId() {
        if (primaryId != 0) {
            return primaryId;
        } else if (secondaryId != 0) {
            return secondaryId;
        }
        return 0;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }
}
