/*
 * Lists video entries for the hosting TaiWKListActivity and loads them through TaiWkListPresenter.
 * initViews builds the adapter over a local list. lazyLoad requests data until one load has
 * produced a usable body. showList, called back by the presenter, swaps the rows, updates the
 * banner and shows an empty view when no rows remain. Item clicks open the video screen and log
 * the video and knowledge ids.
 */
package com.valdarex.appstudentclient.modules.taiweike.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.taiwk.TaiWkListBody;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.taiweike.activity.TaiWKListActivity;
import com.valdarex.appstudentclient.modules.taiweike.activity.TaiWKVideoActivity;
import com.valdarex.appstudentclient.modules.taiweike.adapter.TaiWKAdapter;
import com.valdarex.appstudentclient.modules.taiweike.contract.TaiWKListContract;
import com.valdarex.appstudentclient.modules.taiweike.presenter.TaiWkListPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lint is suppressed because the fragment also takes its activity through a constructor argument
 * besides the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class TaiWKFragment extends BaseRxFragment<TaiWkListPresenter> implements TaiWKListContract.ListView {


    @Bind(R.id.recycle_view)
    RecyclerView mRcvContent;

    private TaiWKAdapter adapter;
    private ArrayList<TaiWkListBody.DataBean.TwkVideoInfoBean> videos;

    /**
     * Becomes true once showList gets a body whose video list is non-null, even an empty one;
     * while true, lazyLoad makes no further request.
     */
    private boolean hasData;
    /**
     * Host screen, set by the one-argument constructor or taken from getActivity in initViews when
     * the no-argument constructor was used.
     */
    private TaiWKListActivity activity;

    public static TaiWKFragment newInstance(TaiWKListActivity activity) {
        return new TaiWKFragment(activity);
    }

    public TaiWKFragment() {
    }

    public TaiWKFragment(TaiWKListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weike;
    }

    @Override
    protected void initViews() {
        // The cast requires the host to be a TaiWKListActivity, otherwise it throws
        // ClassCastException.
        if (activity == null)
            activity = (TaiWKListActivity) getActivity();
        videos = new ArrayList<>();
        adapter = new TaiWKAdapter(getContext(), R.layout.item_tai_wk_video, videos, activity.getPageInfo());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes the videos field, which showList points at the same list
                // the adapter holds.
                TaiWKVideoActivity.launch(getContext(), activity.getCurPage(), videos.get(i).getVideoId(), videos.get(i).getVideoName());

                // Concatenating with "" turns each id into the string the log map needs.
                HashMap<String, String> logexts = new HashMap<String, String>();// 日志详细内容-键值对形式
                logexts.put("videoid", "" + videos.get(i).getVideoId());
                logexts.put("thkcode", "" + videos.get(i).getKnowledgeId());
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, activity.getPageInfo(), "点击视频", logexts, "B34-02");

            }
        });
        mRcvContent.setBackgroundColor(getResources().getColor(R.color.white));
        RecyclerViewUtils.setupAdapter(getContext(), mRcvContent, adapter);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!hasData)
            presenter.loadList();
    }

    @Override
    public void showList(TaiWkListBody data) {
        // A null at any level, as sent by the presenter on failure, resets hasData so the next
        // lazyLoad retries; the list is emptied, so the empty view is set.
        if (data == null || data.getData() == null || data.getData().getTwkVideoInfo() == null) {
            hasData = false;
            videos.clear();
            adapter.setNewData(videos);
            if (videos.size() == 0) {
                adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "空空如也", "", null));
            }
            return;
        }
        hasData = true;
        videos.clear();
        // The field now refers to the response's own list, which must be an ArrayList for this
        // cast to hold.
        videos = (ArrayList<TaiWkListBody.DataBean.TwkVideoInfoBean>) data.getData().getTwkVideoInfo();
        // The banner is settled before the rows are replaced.
        adapter.showRecommendTip(data.getData().getKnowNames());
        adapter.setNewData(videos);
        // For example, a body with an empty video list keeps hasData true, so no reload follows,
        // but the empty view still appears.
        if (videos.size() == 0) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "空空如也", "", null));
        }
    }
}
