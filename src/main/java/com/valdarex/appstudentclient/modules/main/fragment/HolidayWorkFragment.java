/*
 * Shows the holiday-work screen: a banner carousel above a list of holiday-work history entries.
 * On lazy load it asks the presenter for data. showHolidayWork then fills the banner with image
 * URLs and click routing, and passes the reversed history to the adapter. The banners and
 * historyList fields are shared with the click listeners, which read them at click time, and the
 * loaded flag stops repeated requests.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.HolidayWorkHistoryBean;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.holiday.activity.HolidayWorkActivity;
import com.valdarex.appstudentclient.modules.main.adapter.HolidayWorkAdapter;
import com.valdarex.appstudentclient.modules.main.contract.HolidayWorkContract;
import com.valdarex.appstudentclient.modules.main.presenter.HolidayFragmentPresenter;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.BannerImageLoader;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Features: 假期作业
 */

public class HolidayWorkFragment extends BaseRxFragment<HolidayFragmentPresenter> implements HolidayWorkContract.HolidayWorkView {
    @Bind(R.id.tv_left)
    TextView mTvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.banner)
    Banner banner;
    /**
     * Replaced in showHolidayWork; the banner click listeners index into whatever list this field
     * holds when the click happens.
     */
    List<HomeBannerResponse.DataBean.BannersBean> banners = new ArrayList<>();
    private HolidayWorkAdapter adapter;
    /**
     * Starts empty and is given to the adapter in initViews; showHolidayWork swaps in the response
     * list, which the item click listener then reads.
     */
    private List<HolidayWorkHistoryBean.DataBean> historyList = new ArrayList<>();

    /**
     * Set once a banner response arrives; lazyLoad checks it to skip further requests.
     */
    private boolean loaded;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_holidy_work;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("假期作业");
        mTvBack.setVisibility(View.INVISIBLE);
        adapter = new HolidayWorkAdapter(R.layout.item_holiady_work_list_view, historyList);
        RecyclerViewUtils.setup(getContext(), recyclerView, adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A holidayWorkId of 0 opens nothing and shows a toast; otherwise year and month
                // are passed as strings, e.g. month 7 becomes "7".
                if (historyList.get(position).getHolidayWorkId() != 0) {
                    HolidayWorkActivity.start(getContext(), "A4", historyList.get(position).getYear() + "",
                            historyList.get(position).getMonth() + "", historyList.get(position).getHolidayWorkId());
                } else {
                    ToastUtils2.show(getActivity(), "暂未开通该服务");
                }


            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();//数据已加载过时不再重复请求
        if (!loaded) {
            loadHolidayWork();
        }
    }

    /**
     * Asks the presenter to load history and banners.
     */
    private void loadHolidayWork() {

        presenter.loadHistory();
    }

    @Override
    public void showHolidayWork(HomeBannerResponse homeBannerResponse, HolidayWorkHistoryBean historyBean) {

        if (homeBannerResponse != null) {
            // Marked loaded as soon as any banner response arrives, before its data or the history
            // is checked, so later lazyLoad calls will not request again even if either came back
            // empty.
            loaded = true;
            if (homeBannerResponse.getData() != null && homeBannerResponse.getData().getBanners() != null) {
                banners = homeBannerResponse.getData().getBanners();
                List list = new ArrayList<>();
                for (HomeBannerResponse.DataBean.BannersBean banner1 : banners) {
                    // Each image URL is IMAGE_BASE_URL, a slash, then imgUrl; an imgUrl of "a.png"
                    // becomes the base followed by "/a.png".
                    list.add(ApiConfig.IMAGE_BASE_URL + "/" + banner1.getImgUrl());
                }
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.setImages(list);
                // 4000 ms between automatic page changes; start is called only after the images
                // and image loader are set.
                banner.setDelayTime(4000);
                banner.setImageLoader(new BannerImageLoader()).start();
                // With two or more banners the library's listener passes the clicked position;
                // with one or none, a plain click on the whole Banner view opens the first entry.
                if (banners.size() > 1) {
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if (banners.get(position) != null) {
                                if (!TextUtils.isEmpty(banners.get(position).getUrl()) && !"http://default".equals(banners.get(position).getUrl())) {
                                    SchemeRouter.openUrl(getContext(), banners.get(position).getUrl());
                                }
                            }
                        }
                    });
                } else {
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The size check keeps an empty banner list from throwing on get(0).
                            if (banners.size() != 0 && banners.get(0) != null) {
                                if (!TextUtils.isEmpty(banners.get(0).getUrl()) && !"http://default".equals(banners.get(0).getUrl()))
                                    SchemeRouter.openUrl(getContext(), banners.get(0).getUrl());
                            }
                        }
                    });
                }
            }

            if (historyBean != null && historyBean.getData() != null) {
                historyList = historyBean.getData();
                // Collections.reverse reorders the response list in place, so the screen shows
                // entries in the reverse of the order received; setNewData is needed because the
                // adapter still holds the earlier list.
                Collections.reverse(historyList);
                adapter.setNewData(historyList);
            }


        }

    }


}
