/*
 * Shows the detailed answers of a QuestionPool passed in under "question_pool" as a vertical list.
 * A horizontal strip of indices above the list tracks and selects the current question. Tapping an
 * index scrolls the answer list to that question, and when the list stops scrolling the selection
 * is pulled into the visible range. Both adapters get the same item count, capped at two for
 * non-members viewing a pool that needs VIP.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.adapter.DetailAnswerItemAdapter;
import com.valdarex.appstudentclient.modules.common.adapter.DetailAnswerItemIndexAdapter;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class QuestionDetailAnswerActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView indexRecyclerView;
    private RecyclerView answerRecyclerView;
    private LinearLayoutManager answerLayoutManager;
    private DetailAnswerItemIndexAdapter indexAdapter;
    private DetailAnswerItemAdapter answerAdapter;
    private QuestionPool questionPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail_answer);
        // loadIntentData also builds the views and adapters, so questionPool is set before
        // setupAdapters reads it.
        loadIntentData();
    }

    private void loadIntentData() {
        questionPool = (QuestionPool) getSerializableParam("question_pool");
        // The page name comes from the "cur_page" extra.
        setPageName(getStringParam("cur_page"));
        setupViews();
        setupAdapters();
    }

    private void setupViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        // Raises the title bar by 6dp, converted to pixels for this screen.
        ViewCompat.setElevation(findViewById(R.id.rl_title), Utils.dipToPxFloat(this, 6f));
        indexRecyclerView = (RecyclerView) findViewById(R.id.rv_questionIndex);
        answerRecyclerView = (RecyclerView) findViewById(R.id.rv_answers);
        // The index strip scrolls horizontally and the answer list vertically. answerLayoutManager
        // is kept in a field because the scroll listener queries its visible range.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        indexRecyclerView.setLayoutManager(mLayoutManager);
        answerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        answerRecyclerView.setLayoutManager(answerLayoutManager);
    }

    private void setupAdapters() {
        DetailAnswerItemIndexAdapter.OnIndexClickListener onIndexClickListener = new DetailAnswerItemIndexAdapter.OnIndexClickListener() {
            @Override
            public void onIndexClick(int index) {
                if ("B10".equals(getPageInfo().getCurPage())) {
                }
                // Only the answer list is scrolled here, because the tapped index is already on
                // screen in the strip.
                answerRecyclerView.scrollToPosition(index);
                updateSelectedIndex(index);
            }
        };
        // Example: a VIP pool with five questions viewed with memberFlag 2 gives maxNeedShow 2, so
        // both lists show two items. With memberFlag 1 all five show.
        int maxNeedShow = questionPool.getExamQuestionPoolDetails().size();
        // 非会员查看需要会员的题目时最多显示两道
        if ((1 != getHelper().getMemberInfo().getMemberFlag() && questionPool.isNeedVip() && maxNeedShow > 2)) {
            maxNeedShow = 2;
        }
        indexAdapter = new DetailAnswerItemIndexAdapter(this, maxNeedShow, onIndexClickListener);
        indexRecyclerView.setAdapter(indexAdapter);
        // Giving the same count to both adapters keeps each index position equal to its answer
        // position.
        answerAdapter = new DetailAnswerItemAdapter(this, maxNeedShow, questionPool);
        answerRecyclerView.setAdapter(answerAdapter);
        answerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only once scrolling goes idle, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int selectedIndex = indexAdapter.getSelectedIndex();

                    int firstVisibleItemPosition = answerLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = answerLayoutManager.findLastVisibleItemPosition();

                    // A selection that is still visible is left alone. Example: with 0 selected
                    // and the list stopped on items 3 to 4, the strip scrolls to 3 and 3 becomes
                    // selected. With 6 selected, 4 becomes selected.
                    if (selectedIndex < firstVisibleItemPosition) {
                        indexRecyclerView.scrollToPosition(firstVisibleItemPosition);
                        updateSelectedIndex(firstVisibleItemPosition);
                    } else if (selectedIndex > lastVisibleItemPosition) {
                        indexRecyclerView.scrollToPosition(lastVisibleItemPosition);
                        updateSelectedIndex(lastVisibleItemPosition);
                    }
                }
            }
        });
    }

    /**
     * Both the old and the new positions are notified, so the previous item redraws unselected and
     * the new one selected. The new index is set before notifying so both rebinds see it.
     */
    private void updateSelectedIndex(int index) {
        int oldIndex = indexAdapter.getSelectedIndex();
        indexAdapter.setSelectedIndex(index);
        indexAdapter.notifyItemChanged(oldIndex);
        indexAdapter.notifyItemChanged(index);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (Utils.isFastDoubleClick()) return ;
        int id = view.getId();
        if (id == R.id.icon_back) {
            if ("B10".equals(getPageInfo().getCurPage())) {
            }
            onBackPressed();
        }
    }
}
