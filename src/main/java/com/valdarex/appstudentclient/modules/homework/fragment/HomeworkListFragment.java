/*
 * Lists homework entries for one status and one HomeworkBean. setStates must store both before the
 * fragment resumes. Each onResume shows the loading layout and asks the presenter for the list.
 * The presenter replies through setQuestionList, which hides the loading layout and fills the
 * adapter. When the list is empty, it shows an empty view whose tip text depends on the status.
 */
package com.valdarex.appstudentclient.modules.homework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.homework.adapter.HomeworkListAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.model.homework.HOMEWORK_STATUS;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkListPresenter;
import com.valdarex.appstudentclient.utils.RcvInitUtils;

import java.util.ArrayList;

public class HomeworkListFragment extends BaseRxFragment<HomeworkListPresenter> implements HomeworkListContract.View {

    @Bind(R.id.rv_homework_question)
    RecyclerView mHomeworkQuestionRv;
    @Bind(R.id.rl_loading)
    RelativeLayout mLoadingRl;
    private HomeworkListAdapter mHomeworkListAdapter;
    /**
     * Both state fields are written only by setStates. They stay null if it is never called, and
     * null is then passed to the presenter.
     */
    private HOMEWORK_STATUS mHomeworkStatus;
    private HomeworkBean mHomework;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_page_layout;
    }

    @Override
    protected void initViews() {
        // The adapter starts with an empty list. Rows appear only after setQuestionList delivers
        // data.
        mHomeworkListAdapter = new HomeworkListAdapter(new ArrayList<HomeWorkItem>());
        mHomeworkListAdapter.setPageName("C16");
        RcvInitUtils.initVerticalRcv(getContext(), mHomeworkQuestionRv, mHomeworkListAdapter);
    }


    @Override
    public void setQuestionList(ArrayList<HomeWorkItem> questions) {
        // Hides the loading layout and shows the list on every reply, whether or not it holds
        // data.
        mLoadingRl.setVisibility(View.GONE);
        mHomeworkQuestionRv.setVisibility(View.VISIBLE);
        // Null and empty are treated alike: the data is cleared and the empty view replaces the
        // rows.
        if (questions == null || questions.isEmpty()) {
            // This default tip is kept for any status other than ANSWERING or FINISHED, including
            // null.
            String tips = "空空如也";
            if (mHomeworkStatus == HOMEWORK_STATUS.ANSWERING) {
                tips = "所有作业均已提交~ \n请到“已提交”列表查看作业";
            } else if (mHomeworkStatus == HOMEWORK_STATUS.FINISHED) {
                tips = "还没有已提交的作业哦~ \n请到“作答中”列表查找作业吧！";
            }
            // A new empty list is set instead of null so the adapter always holds a list, and the
            // empty view is built afresh on each empty reply.
            mHomeworkListAdapter.setData(new ArrayList<HomeWorkItem>());
            mHomeworkListAdapter.setEmptyView(RcvInitUtils.getEmptyView(getActivity(), mHomeworkQuestionRv, tips, "", null));

        } else {
            mHomeworkListAdapter.setData(questions);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from another screen, shows the loading layout and
        // fetches the list again.
        mLoadingRl.setVisibility(View.VISIBLE);
        mHomeworkQuestionRv.setVisibility(View.GONE);
        presenter.getQuestionList(mHomeworkStatus, mHomework);
    }


    /**
     * Must be called before onResume. The values are read only when the list is fetched and when
     * an empty-list tip is chosen.
     */
    public void setStates(HOMEWORK_STATUS homeworkStatus, HomeworkBean homeworkBean) {
        mHomeworkStatus = homeworkStatus;
        mHomework = homeworkBean;
    }
}
