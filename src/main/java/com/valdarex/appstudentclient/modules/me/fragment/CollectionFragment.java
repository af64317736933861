/*
 * Shows the collected questions passed in as a CollectionInfoBean and lets the student open or
 * remove them. newInstance stores the bean in the fragment arguments, and initViews reads it back
 * and builds a QuestionListRcvAdapter over its questions. A tap on a question opens the notebook
 * detail screen, and a long press shows a confirmation dialog whose confirm button asks the
 * presenter to cancel the collection. showQuestion is the view callback that takes a question out
 * of the adapter's list and redraws the list.
 */
package com.valdarex.appstudentclient.modules.me.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.CollectionInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.dialog.SimpleDialog;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.adapter.QuestionListRcvAdapter;
import com.valdarex.appstudentclient.modules.wrong.contract.CollectionFContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.CollectionFPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class CollectionFragment extends BaseRxFragment<CollectionFPresenter> implements CollectionFContract.CollectionFView {

    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    private QuestionListRcvAdapter questionAdapter;
    private CollectionInfoBean collectionInfo;

    /**
     * The bean is stored under the argument key "a", the same key initViews reads, so both places
     * must change together.
     */
    public static CollectionFragment newInstance(CollectionInfoBean pointInfoBean) {
        Bundle n = new Bundle();
        n.putSerializable("a", pointInfoBean);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(n);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initViews() {
        // Reading the bean from the arguments means it also comes back when the system recreates
        // the fragment from its saved state.
        if(getArguments()!=null){
            collectionInfo = (CollectionInfoBean) getArguments().getSerializable("a");
        }
        // The selection-count callback is left empty, so only question taps are acted on.
        questionAdapter = new QuestionListRcvAdapter(collectionInfo.getQuestions(),new QuestionListRcvAdapter.QuestionActionListener() {
            @Override
            public void onSelectionCountChanged(int count) {
            }

            @Override
            public void onQuestionClick(QuestionBean questionBean) {
                // Passes the adapter's whole list with the tapped question's index. indexOf uses
                // QuestionBean equality and returns the first match.
                NoteBookDetailActivity.start(getContext(), questionAdapter.getData(),
                        questionAdapter.getData().indexOf(questionBean), collectionInfo.getSubjectBaseId(), questionBean.getDmQuestSourceId(), getCurPage());
            }
        });
        questionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The question is taken from the adapter's current data at the pressed position
                // and kept as final so the confirm callback can use it.
                final QuestionBean question = (QuestionBean) adapter.getData().get(position);
                SimpleDialog dialog = SimpleDialog.newInstance("提示", "即将删除该项",
                        "确定", "取消", new SimpleDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Only the confirm button's callback is handled here.
                        presenter.cancelCollection(question);
                    }
                });
                FragmentManager fragmentManager = getFragmentManager();
                dialog.show(fragmentManager, "");
                // After the dialog is shown, the show is also reported to the GrowingIO agent if
                // its class-and-signature check matches SimpleDialog.show on a DialogFragment.
                if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/SimpleDialog", "show",
                        "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
                }
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        // The adapter shows this empty view whenever its list has no items, including after the
        // last question is removed.
        questionAdapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "空空如也~", "", null));
        RecyclerViewUtils.initRecyclerView(getContext(), mRcvContent, questionAdapter);
    }

    @Override
    public void showQuestion(QuestionBean question) {
        // List.remove(Object) deletes the first equal entry and leaves the list unchanged if
        // nothing matches. notifyDataSetChanged then redraws every row instead of animating a
        // single removal.
        questionAdapter.getData().remove(question);
        questionAdapter.notifyDataSetChanged();
    }
}
