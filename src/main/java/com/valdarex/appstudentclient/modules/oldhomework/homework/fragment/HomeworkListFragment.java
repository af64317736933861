/*
 * Lists one book's homework items, filtered by submission status. The owner calls setHomeworkData
 * to store the status and the book bean. initViews attaches an empty HomeworkListAdapter to the
 * recycler view. On every resume the fragment shows the loading layout and asks the presenter to
 * load with the stored values. The presenter replies through onHomeworkListLoaded, which hides the
 * loading layout and either fills the adapter or installs an empty view. setHomeworkData must run
 * before the first resume, because the presenter reads bean.homeworks without a null check.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.HomeworkListAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkListPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;

import java.util.ArrayList;

/**
 * 功能说明:作业列表页
 */
public class HomeworkListFragment extends BaseRxFragment<HomeworkListPresenter> implements HomeworkListContract.HomeworkListView {

    private HomeworkListAdapter adapter;

    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.rl_loading)
    RelativeLayout mLoadingRl;

    private HOMEWORK_STATUS status;
    private HomeworkBean homeworkBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_page_layout;
    }

    @Override
    protected void initViews() {
        adapter = new HomeworkListAdapter(new ArrayList<HomeWorkItem>());
        adapter.setFrontPage("C16");
        RecyclerViewUtils.setupRecyclerView(getContext(),mHomeworkQuestionRv,adapter);
    }

    public void setHomeworkData(HOMEWORK_STATUS status, HomeworkBean bean){
        this.status=status;
        homeworkBean=bean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from another screen, reloads the list from the server
        // and replaces the shown items.
        mLoadingRl.setVisibility(View.VISIBLE);
        mHomeworkQuestionRv.setVisibility(View.GONE);
        presenter.loadHomeworks(status,homeworkBean);
    }

    @Override
    public void onHomeworkListLoaded(ArrayList<HomeWorkItem> homeWorkItems) {
        mLoadingRl.setVisibility(View.GONE);
        mHomeworkQuestionRv.setVisibility(View.VISIBLE);
        // A null or empty result clears the adapter's old data and sets an empty view whose
        // text depends on status.
        if (!(homeWorkItems==null||homeWorkItems.isEmpty())){
            adapter.setData(homeWorkItems);
        }else {
            // This default text is used for any status other than ANSWERING and FINISHED,
            // including null.
            String emptyText = "空空如也";
            if (status == HOMEWORK_STATUS.ANSWERING) {
                emptyText = "所有作业均已提交~ \n请到“已提交”列表查看作业";
            } else if (status == HOMEWORK_STATUS.FINISHED) {
                emptyText = "还没有已提交的作业哦~ \n请到“作答中”列表查找作业吧！";
            }
            // The empty list clears items left from an earlier load before the empty view is set.
            adapter.setData(new ArrayList<HomeWorkItem>());
            View view= RecyclerViewUtils.createEmptyView(getActivity(),mHomeworkQuestionRv,emptyText,"",null);
            adapter.setEmptyView(view);
        }
    }

}
