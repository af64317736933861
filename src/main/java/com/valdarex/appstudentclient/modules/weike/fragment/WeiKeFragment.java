/*
 * Shows one module's detail items in a RecyclerView page and opens a video, topic or question-pool
 * screen when an item is tapped. lazyLoad reads the arguments set by newInstance and asks
 * ModuleDetialAPresenter for the items. The presenter answers through showDetails or showError.
 * showDetails refills the list shared with the adapter and then notifies it. Members, and users
 * whose menu config returns true for isWksp, see every item; others see at most the first two.
 */
package com.valdarex.appstudentclient.modules.weike.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.ModuleBean;
import com.valdarex.appstudentclient.beans.ModuleDetailBean;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.TopicBean;
import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.appstudentclient.modules.weike.activity.ModuleDetialActivity;
import com.valdarex.appstudentclient.modules.weike.activity.WeiKeActivity;
import com.valdarex.appstudentclient.modules.weike.adapter.ModuleDetialRcvAdapter;
import com.valdarex.appstudentclient.modules.weike.contract.ModuleDetailAContract;
import com.valdarex.appstudentclient.modules.weike.presenter.ModuleDetialAPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.ListUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiKeFragment extends BaseRxFragment<ModuleDetialAPresenter> implements ModuleDetailAContract.ModuleDetailView {
    @Bind(R.id.recycle_view)
    RecyclerView mRcvContent;

    private ModuleDetialRcvAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * replaced, because the adapter works on this same instance.
     */
    private List<ModuleDetailBean> details = new ArrayList<>();
    private ModuleBean.ModuleListBean moduleListBean;
    /**
     * Page index from the arguments; it is sent to the presenter as text and passed on when a
     * question pool is opened.
     */
    private int position;
    /**
     * Set only when details arrive, so lazyLoad sends the request again after a failure or while
     * no answer has come yet.
     */
    private boolean dataLoaded;

    /**
     * Stores the module under key "a" and the page index under key "b"; lazyLoad and the retry in
     * showError read these same keys back.
     */
    public static WeiKeFragment newInstance(ModuleBean.ModuleListBean option, int position) {
        Bundle args = new Bundle();
        args.putSerializable("a", option);
        args.putInt("b", position);
        WeiKeFragment fragment = new WeiKeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weike;
    }

    @Override
    protected void initViews() {
        adapter = new ModuleDetialRcvAdapter(details);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item payloads arrive as a generic object, so each one is turned into JSON and
                // parsed again into the bean for its type: 1 is a video, 2 a topic, 3 a question
                // pool, and any other type does nothing.
                int itemType = ((ModuleDetailBean) adapter.getData().get(position)).getItemType();
                Object object = ((ModuleDetailBean) adapter.getData().get(position)).getData();
                String Json = new Gson().toJson(object);
                if (itemType == 1) {
                    VideoDetailBean videoItem = new Gson().fromJson(Json, VideoDetailBean.class);
                    HashMap params = new HashMap<>();
                    params.put("videoid", videoItem.getId() + "");
                    // The click log casts the host activity, so this fragment must be hosted by
                    // ModuleDetialActivity.
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click
                            , ((ModuleDetialActivity) getActivity()).getPageInfo(), "视频点击", params, "B27-01");
                    WeiKeActivity.open(getContext(), videoItem.getId(), videoItem.getCourseSource(), getCurPage(), 100,
                            0, 0, 0);
                } else if (itemType == 2) {
                    TopicBean topicBean = new Gson().fromJson(Json, TopicBean.class);
                    WebViewActivity.startTopic(getContext(), topicBean);
                } else if (itemType == 3) {
                    QuestionPool questionPool = new Gson().fromJson(Json, QuestionPool.class);
                    QuestionListDetailActivity.startWithPoolId(getContext(), questionPool.getId(), getCurPage(), WeiKeFragment.this.position);
                }
            }
        });

        mRcvContent.setBackgroundColor(getResources().getColor(R.color.white));
        RecyclerViewUtils.initRecyclerView(getContext(), mRcvContent, adapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!dataLoaded) {
            moduleListBean = (ModuleBean.ModuleListBean) getArguments().getSerializable("a");
            position = getArguments().getInt("b");
            presenter.loadDetails(position + "", moduleListBean.getModuleTag(), moduleListBean.getPackageName());
        }
    }

    @Override
    public void showDetails(String key, List<ModuleDetailBean> details) {
        // Marked before filtering, so even an empty result stops lazyLoad from asking again.
        dataLoaded = true;
        this.details.clear();
        // Null or empty input leaves the list cleared. Example: a non-member whose result has five
        // items sees items 0 and 1 only.
        if (!ListUtils.isEmpty(details)) {
            MemberInfo memberInfo = SessionManager.getInstance(getContext()).getMemberInfo();
            if (memberInfo != null && memberInfo.getMenuConfig().isWksp()) {
                this.details.addAll(details);
            } else if (memberInfo != null && memberInfo.getMemberFlag() == 1) {
                this.details.addAll(details);
            } else if (details.size() > 2) {
                this.details.add(details.get(0));
                this.details.add(details.get(1));
            }

        }
        adapter.notifyDataSetChanged();

        // The empty view is set only when no item is left after filtering.
        if (this.details.size() == 0) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "空空如也", "", null));
        }
    }

    @Override
    public void showError() {
        // Drops earlier items so that only the error view with its retry action shows.
        details.clear();
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "数据加载失败", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the moduleListBean stored by lazyLoad, so it relies on lazyLoad
                // having run first.
                presenter.loadDetails(getArguments().getInt("b") + "", moduleListBean.getModuleTag(), moduleListBean.getPackageName());
            }
        }));
    }


}
