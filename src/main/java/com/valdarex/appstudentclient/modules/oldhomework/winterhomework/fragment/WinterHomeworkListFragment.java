/*
 * Shows the winter-homework entries of one status tab through WinterHomeworkListAdapter. The
 * caller hands in the status and the items with setParams, which only stores them. onResume then
 * hides the loading overlay and either pushes the items to the adapter or installs an empty
 * message chosen by status. The adapter is created in initViews, so setHomeworkItems needs that
 * step to have run first.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkItem;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter.WinterHomeworkListAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter.WinterHomeworkListPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;

import java.util.ArrayList;

public class WinterHomeworkListFragment extends BaseRxFragment<WinterHomeworkListPresenter> implements WinterHomeworkListContract.HomeworkListView {

    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.rl_loading)
    RelativeLayout mLoadingRl;

    private WinterHomeworkListAdapter adapter;
    public ArrayList<HomeWorkItem> homeworkItems;
    public HOMEWORK_STATUS status;

    /**
     * This touches the adapter at once, so calling it before initViews would meet a null adapter.
     */
    public void setHomeworkItems(ArrayList<HomeWorkItem> homeworkItems) {
        this.homeworkItems = homeworkItems;
        adapter.setItems(homeworkItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_page_layout;
    }

    @Override
    protected void initViews() {
        adapter = new WinterHomeworkListAdapter(new ArrayList<HomeWorkItem>());
        adapter.setFrontPage("C16");
        RecyclerViewUtils.initRecyclerView(getContext(), mHomeworkQuestionRv, this.adapter);
    }

    @Override
    public void showHomeworks(ArrayList<HomeworkBean> homeworkList) {
    }

    /**
     * Nothing is drawn here. The values take effect on the next onResume.
     */
    public void setParams(HOMEWORK_STATUS status, ArrayList<HomeWorkItem> workItems) {
        this.status = status;
        this.homeworkItems = workItems;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoadingRl.setVisibility(View.GONE);
        mHomeworkQuestionRv.setVisibility(View.VISIBLE);
        // A null or empty list falls through to the empty-view branch and does not clear the
        // adapter.
        if (homeworkItems != null && homeworkItems.size() > 0) {
            adapter.setItems(homeworkItems);
        } else {
            // For ANSWERING the message says all homework is submitted and points to the submitted
            // list. For UNFINISH_TIMEOUT it says nothing is submitted yet and points to the
            // answering list. Any other status gets no empty view.
            if (status == HOMEWORK_STATUS.ANSWERING) {
                View emptyView = RecyclerViewUtils.createEmptyView(getActivity(), mHomeworkQuestionRv, "所有作业均已提交~\n请到“已提交”列表查看作业数据", "", null);
                adapter.setEmptyView(emptyView);
            } else if (status == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
                View emptyView = RecyclerViewUtils.createEmptyView(getActivity(), mHomeworkQuestionRv, "还没有已提交的作业哦~\n在“作答中”列表查找作业数据吧!", "", null);
                adapter.setEmptyView(emptyView);
            }
        }
    }
}
