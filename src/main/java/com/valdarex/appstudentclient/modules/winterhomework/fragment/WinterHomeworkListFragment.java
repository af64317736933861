/*
 * Fragment that shows a prepared list of homework items in a vertical recycler view and makes no
 * request of its own. A caller hands it items and a status through setStates or setData, and
 * initViews builds the adapter. onResume hides the loading container, shows the list, and either
 * loads the stored items into the adapter or, when there are none, sets an empty view whose
 * message depends on the status. The presenter's homework-list callback is ignored here.
 */
package com.valdarex.appstudentclient.modules.winterhomework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.winterhomework.adapter.WinterHomeworkListAdapter;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.winterhomework.presenter.WinterHomeworkListPresenter;
import com.valdarex.appstudentclient.utils.RcvInitUtils;

import java.util.ArrayList;

public class WinterHomeworkListFragment extends BaseRxFragment<WinterHomeworkListPresenter> implements WinterHomeworkListContract.View {


    public ArrayList<HomeWorkItem> mHomework;
    public HOMEWORK_STATUS mHomeworkStatus;
    private WinterHomeworkListAdapter mHomeworkListAdapter;
    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.rl_loading)
    RelativeLayout mLoadingRl;

    /**
     * Relies on initViews having created the adapter, so it only works once the view is set up;
     * setStates only stores data for onResume to apply.
     */
    public void setData(ArrayList<HomeWorkItem> homeWorkItems) {
        this.mHomework = homeWorkItems;
        mHomeworkListAdapter.setData(mHomework);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_page_layout;
    }

    @Override
    protected void initViews() {
        mHomeworkListAdapter = new WinterHomeworkListAdapter(new ArrayList<>());
        mHomeworkListAdapter.setPageName("C16");
        RcvInitUtils.initVerticalRcv(getContext(), mHomeworkQuestionRv, mHomeworkListAdapter);
    }

    public void setStates(HOMEWORK_STATUS homeworkStatus, ArrayList<HomeWorkItem> homeworkBean) {
        mHomeworkStatus = homeworkStatus;
        mHomework = homeworkBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoadingRl.setVisibility(View.GONE);
        mHomeworkQuestionRv.setVisibility(View.VISIBLE);
        // Items take priority over status: any non-empty list is shown whatever the status is. An
        // empty or null list with a status other than the two below leaves the adapter without an
        // empty view.
        if (mHomework != null && mHomework.size() > 0) {
            mHomeworkListAdapter.setData(mHomework);
        } else if (mHomeworkStatus == HOMEWORK_STATUS.ANSWERING) {
            mHomeworkListAdapter.setEmptyView(RcvInitUtils.getEmptyView(getActivity(), mHomeworkQuestionRv, "所有作业均已提交~\n请到“已提交”列表查看作业数据", "", null));
        } else if (mHomeworkStatus == HOMEWORK_STATUS.UNFINISH_TIMEOUT) {
            mHomeworkListAdapter.setEmptyView(RcvInitUtils.getEmptyView(getActivity(), mHomeworkQuestionRv, "还没有已提交的作业哦~\n在“作答中”列表查找作业数据吧!", "", null));
        }
    }

    @Override
    public void setHomeworkList(ArrayList<HomeworkBean> homeworkBeans) {
        //nothing to do
    }
}
