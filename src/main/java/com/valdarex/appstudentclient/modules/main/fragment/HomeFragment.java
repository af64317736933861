/*
 * Drives the home tab: it pulls a grade's index data through the presenter, merges each page into
 * one list for a multi-type adapter, and turns taps on that list into screen launches and click
 * logs. lazyLoad makes the first request for page 0, and SpringView pull and load-more request
 * page 0 or the next page. showHomeData folds each response into infoList and into the header
 * beans held in fields. Many launches store a Bundle in SessionManager and then open a
 * SchemeRouter route. initViews also runs a password check that ends in a password popup or a
 * once-per-day membership expiry popup.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.hawk.Hawk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.ModuleBean;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.model.worldtool.HomeDataResponse;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.exam.activity.SubjectStateActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.main.adapter.HomeRecycleAdapter;
import com.valdarex.appstudentclient.modules.main.contract.HomeFragmentContract;
import com.valdarex.appstudentclient.modules.main.presenter.HomeFragmentPresenter;
import com.valdarex.appstudentclient.modules.recommend.activity.RecommendActivity;
import com.valdarex.appstudentclient.modules.taiweike.activity.TaiWKListActivity;
import com.valdarex.appstudentclient.modules.weike.activity.ModuleDetialActivity;
import com.valdarex.appstudentclient.modules.worldtool.activity.DailySentenceActivity;
import com.valdarex.appstudentclient.modules.worldtool.activity.WordToolLookUpWordsActivity;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.DateUtils3;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youdao.sdk.app.YouDaoApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseRxFragment<HomeFragmentPresenter> implements BaseQuickAdapter.OnItemChildClickListener, HomeRecycleAdapter.HomeItemClickListener, HomeFragmentContract.HomeFragmentView {

    @Bind(R.id.recycle_view)
    RecyclerView mRcvContent;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.spring_view)
    SpringView springView;
    /**
     * Created on the first showHomeData call and kept afterwards; later responses only swap its
     * data.
     */
    private HomeRecycleAdapter recycleAdapter;
    private UserInfoBean userInfo;
    private HomeDataResponse.ADailySentenceDataBean dailySentenceData;
    private HomeDataResponse.LearningSituationDataBean learningSituationData;
    private HomeDataResponse.BannerDataBean bannerData;
    /**
     * One list shared with the adapter: page 0 clears and refills it, later pages append to it,
     * and every element is cast to InfoListBean when it is filtered or clicked.
     */
    private List<MultiItemEntity> infoList = new ArrayList<>();
    /**
     * Page last requested; onLoadmore bumps it before its request, while onRefresh and page-0
     * responses set it back to 0.
     */
    int pageIndex = 0;
    /**
     * End flag from the latest info page; 1 means no further pages.
     */
    private int infoEnd;
    private HomeBannerResponse bannerResponse;
    /**
     * Set once any non-null data response arrives, after which lazyLoad stops requesting.
     */
    private boolean dataLoaded;
    /**
     * Read from MemberInfo in lazyLoad and passed to the adapter only when the adapter is created.
     */
    private boolean tzSchool;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // 初始化RecyclerView
        mRcvContent.setHasFixedSize(true);
        mRcvContent.setNestedScrollingEnabled(false);
        mRcvContent.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRcvContent.setLayoutManager(new LinearLayoutManagerPlus(getContext(), LinearLayoutManager.VERTICAL, false));
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        // Both callbacks need a user with a grade id and do nothing else without one.
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // With nothing to request, the header or footer animation is ended at once instead
                // of being left spinning.
                if (userInfo == null || userInfo.getBaseGradeId() == null) {
                    if (springView != null) {
                        springView.onFinishFreshAndLoad();

                    }
                    return;
                }
                // Refresh restarts paging at 0; the false flag differs from the true passed on the
                // first load in lazyLoad.
                pageIndex = 0;
                presenter.loadIndexData(false, userInfo.getBaseGradeId(), 0, getContext());

            }

            @Override
            public void onLoadmore() {
                if (userInfo == null || userInfo.getBaseGradeId() == null) {
                    if (springView != null) {
                        springView.onFinishFreshAndLoad();

                    }
                    return;
                }
                // The index is advanced before the request, so each load-more asks for the page
                // after the last one asked for.
                pageIndex = pageIndex + 1;
                presenter.loadIndexData(false, userInfo.getBaseGradeId(), pageIndex, getContext());
            }
        });
        // The title bar starts fully transparent and fades in as the list scrolls, driven by the
        // listener below.
        mRlTitle.setAlpha(0);
        mRcvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas, held by this listener only.
            int scrolledDistance = 0;
            float titleAlpha = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;

                //已滑到顶部时直接归零
                if (!recyclerView.canScrollVertically(-1)) {
                    // Reset at the top so summed deltas cannot leave a non-zero alpha once the
                    // list is back at its start.
                    scrolledDistance = 0;
                }

                //按标题栏高度计算透明度
                titleAlpha = (float) (1.0 * scrolledDistance / mRlTitle.getHeight());

                //这里设置最终透明度不超过1
                if (titleAlpha > 1) {
                    titleAlpha = 1;
                }
                // Example: a title height of 120 px and 60 px scrolled gives alpha 0.5; 240 px
                // gives 2.0, which is clamped to 1 so the title stays fully opaque.
                mRlTitle.setAlpha(titleAlpha);

            }
        });
        // Runs on every initViews call, so the popup logic is gone through each time the view is
        // built.
        checkPasswordReset();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Once a response has been shown, coming back to the tab does not reload; until then each
        // lazyLoad tries again.
        if (dataLoaded) {
            return;
        }
        MemberInfo info = SessionManager.getInstance(getContext()).getMemberInfo();
        // Reset first so a member who is no longer flagged does not keep the earlier value.
        tzSchool = false;
        if (info != null && info.isTZSchool()) {
            tzSchool = true;
        }
        userInfo = SessionManager.getInstance(getContext()).getUserInfo();
        // Without a grade id no request is made, and dataLoaded stays false so the next lazyLoad
        // tries again.
        if (userInfo != null && userInfo.getBaseGradeId() != null) {
            presenter.loadIndexData(true, userInfo.getBaseGradeId(), 0, getContext());
        }
    }

    /**
     * Merges one response into the fragment's state and the adapter; pageNum 0 means a full
     * rebuild, any other value means an appended page.
     */
    @Override
    public void showHomeData(HomeBannerResponse homeBannerResponse, HomeDataResponse homeDataResponse, int pageNum) {
        // A null banner response keeps the previous one, which the line_activity click reads.
        if (homeBannerResponse != null) {
            bannerResponse = homeBannerResponse;
        }
        // A null data response returns before the SpringView is finished and before dataLoaded is
        // set.
        if (homeDataResponse == null) {
            return;
        }
        if (springView != null) {
            springView.onFinishFreshAndLoad();

        }
        dataLoaded = true;
        // Page 0 rebuilds everything: the list is cleared and the three header beans are replaced
        // with empty ones, then taken from the response only when their nested data is present, so
        // the adapter never gets null header beans.
        if (pageNum == 0) {
            pageIndex = pageNum;
            infoList.clear();
            dailySentenceData = new HomeDataResponse.ADailySentenceDataBean();
            learningSituationData = new HomeDataResponse.LearningSituationDataBean();
            bannerData = new HomeDataResponse.BannerDataBean();
            // Page 0 reads getInfoData().getInfoList() only when both are present, like the
            // end-flag check below.
            if (homeDataResponse.getInfoData() != null && homeDataResponse.getInfoData().getInfoList() != null) {
                infoList.addAll(homeDataResponse.getInfoData().getInfoList());
            }

            if (homeDataResponse != null) {
                if (homeDataResponse.getBannerData() != null && homeDataResponse.getBannerData().getBannerList() != null
                        && homeDataResponse.getBannerData().getBannerList().getData() != null
                        && homeDataResponse.getBannerData().getBannerList().getData().size() > 0) {
                    // Banner data is taken only when its list holds at least one element;
                    // otherwise the empty bean stays.
                    bannerData = homeDataResponse.getBannerData();
                }
                if (homeDataResponse.getLearningSituationData() != null && homeDataResponse.getLearningSituationData().getLearningSituation() != null
                        && homeDataResponse.getLearningSituationData().getLearningSituation().getData() != null) {
                    learningSituationData = homeDataResponse.getLearningSituationData();
                }
                // Removes just the first item of infoType 3; the break ends the for-each right
                // after remove, which keeps the iterator from throwing
                // ConcurrentModificationException. The next two loops do the same for types 2 and
                // 4.
                for (MultiItemEntity info : infoList) {
                    if (((HomeDataResponse.InfoDataBean.InfoListBean) info).getInfoType() == 3) {
                        infoList.remove(info);
                        break;
                    }
                }
                for (MultiItemEntity info : infoList) {
                    if (((HomeDataResponse.InfoDataBean.InfoListBean) info).getInfoType() == 2) {
                        infoList.remove(info);
                        break;
                    }
                }
                for (MultiItemEntity info : infoList) {
                    if (((HomeDataResponse.InfoDataBean.InfoListBean) info).getInfoType() == 4) {
                        infoList.remove(info);
                        break;
                    }
                }
                // Without daily sentence data the first type 5 item is dropped as well; with it,
                // type 5 items stay.
                if (homeDataResponse.getADailySentenceData() != null) {
                    dailySentenceData = homeDataResponse.getADailySentenceData();
                } else {
                    for (MultiItemEntity item : infoList) {
                        if (((HomeDataResponse.InfoDataBean.InfoListBean) item).getInfoType() == 5) {
                            infoList.remove(item);
                            break;
                        }
                    }
                }
            }
        } else if (homeDataResponse.getInfoData() != null && homeDataResponse.getInfoData().getInfoList() != null) {
            // Later pages only append info items; the header beans and the type filtering are left
            // as they were.
            infoList.addAll(homeDataResponse.getInfoData().getInfoList());
        }
        // Example: a page with end 1 gets an extra InfoListBean of infoType 0 appended and the
        // footer disabled, so load-more stops; end 0 turns the footer back on. Pages without an
        // info list leave infoEnd and the footer unchanged.
        if (homeDataResponse != null && homeDataResponse.getInfoData() != null && homeDataResponse.getInfoData().getInfoList() != null) {
            infoEnd = homeDataResponse.getInfoData().getEnd();
            if (infoEnd == 1) {
                HomeDataResponse.InfoDataBean.InfoListBean endItem = new HomeDataResponse.InfoDataBean.InfoListBean();
                endItem.setInfoType(0);
                infoList.add(endItem);
                springView.setEnableFooter(false);
            } else {
                springView.setEnableFooter(true);
            }
        }
        // The first response creates the adapter with the shared infoList and both listeners;
        // later responses reuse it.
        if (recycleAdapter == null) {
            recycleAdapter = new HomeRecycleAdapter(getContext(), tzSchool, homeBannerResponse, infoList, bannerData, learningSituationData, dailySentenceData);
            mRcvContent.setAdapter(recycleAdapter);
            recycleAdapter.setOnItemChildClickListener(this);
            recycleAdapter.setItemClickListener(this);
        } else {
            // Header beans are pushed only for page 0, since no other page changes them.
            if (pageNum == 0) {
                recycleAdapter.refreshData(homeBannerResponse, bannerData, learningSituationData, dailySentenceData);
            }

            // setNewData is given the same infoList instance on every call.
            recycleAdapter.setNewData(infoList);
        }
    }


    /**
     * Handles taps on child views inside list items: news items open their detail, and the daily
     * sentence item opens its own screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap<String, String> arguments;
        switch (view.getId()) {
            case R.id.line_news:
                // position is used directly as an index into infoList, so adapter positions must
                // match list indexes; the read-count call goes out before the detail opens.
                presenter.addReadingVolume(((HomeDataResponse.InfoDataBean.InfoListBean) infoList.get(position)).getInfoId());
                openInfo((HomeDataResponse.InfoDataBean.InfoListBean) infoList.get(position));
                break;
            case R.id.line_day_sentence:
                // saveFrontPage stores its bundle before the activity starts.
                saveFrontPage();
                startActivity(new Intent(getContext(), DailySentenceActivity.class));
                arguments = new HashMap<>();
                arguments.put("nextpagenumber", "C17");
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "极课头条", arguments, "A4-a4-01");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int pos, HomeDataResponse.InfoDataBean.InfoListBean item) {
        Advertisement bean;
        HashMap<String, String> arguments = new HashMap<>();
        // Cases are picked by the clicked view's id; pos is read only by the banner case.
        switch (view.getId()) {
            case R.id.line_1:
                saveFrontPage();
                startActivity(new Intent(getContext(), SubjectStateActivity.class));
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "成绩分析", null, "A4-a3-01");
                break;
            case R.id.line_2:
                RecommendActivity.start(getContext(), 0, "A4");
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "推荐练习", null, "A4-a3-02");  //记录点击了推荐练习
                break;
            // Switches the host pager to page 1 instead of starting an activity; the cast needs
            // the fragment to be hosted by SuperActivity.
            case R.id.line_3:
                ((SuperActivity) getContext()).mVpContent.setCurrentItem(1);
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "错题本", null, "A4-a3-03");  //记录点击了错题本
                break;
            case R.id.line_4:
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "查单词", null, "A4-a3-04");
                Intent intent2 = new Intent(getContext(), WordToolLookUpWordsActivity.class);
                saveFrontPage();
                startActivity(intent2);
                break;
            case R.id.line_5:
                // A module bean is built locally with a fixed tag and name for the detail screen.
                ModuleBean.ModuleListBean bean1 = new ModuleBean.ModuleListBean();
                bean1.setModuleTag("weaknessVideo");
                bean1.setModuleName("微课");
                ModuleDetialActivity.launch(getContext(), bean1, getCurPage());
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "微课视频", null, "A4-a3-05");
                break;
            case R.id.line_6:
                TaiWKListActivity.launch(getContext(), "A4");
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "泰微课", null, "A4-05");
                break;
            case R.id.rl_exam_score:
                ReportExam reportExam = new ReportExam();
                // Nothing opens when the learning situation data is missing.
                if (learningSituationData == null || learningSituationData.getLearningSituation() == null || learningSituationData.getLearningSituation().getData() == null) {
                    break;
                }
                // Each field of the latest exam is copied into ReportExam; examType is fixed at 0
                // and examScore is turned into a string.
                reportExam.setExamId(learningSituationData.getLearningSituation().getData().getExamId());
                reportExam.setSubjectBaseId(learningSituationData.getLearningSituation().getData().getSubjectBaseId());
                reportExam.setPaperId(learningSituationData.getLearningSituation().getData().getPaperId());
                reportExam.setExamType(0);
                reportExam.setExamScore("" + learningSituationData.getLearningSituation().getData().getExamScore());
                reportExam.setScore((float) learningSituationData.getLearningSituation().getData().getScore());
                reportExam.setExamName(learningSituationData.getLearningSituation().getData().getExamName());
                reportExam.setVisibleExamTime(learningSituationData.getLearningSituation().getData().getProduceTime());
                if (learningSituationData != null && learningSituationData.getLearningSituation() != null && learningSituationData.getLearningSituation().getData() != null && learningSituationData.getLearningSituation().getData().getProduceTime() != null) {
                    // The year is the first four characters of produceTime parsed as an int, so a
                    // produceTime shorter than four characters, or with non-digits there, throws.
                    reportExam.setYear(Integer.parseInt(learningSituationData.getLearningSituation().getData().getProduceTime().substring(0, 4)));
                }
                reportExam.setClzssId(learningSituationData.getLearningSituation().getData().getClzssId());
                reportExam.setGradeId(learningSituationData.getLearningSituation().getData().getGradeId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("exams", reportExam);
                bundle.putInt("subjectBaseId", reportExam.getSubjectBaseId());
                // front_page is added only when the host is a BaseActivity.
                if(getContext() instanceof BaseActivity){
                    bundle.putString("front_page", "A4");
                }
                // The bundle is stored in SessionManager before the route opens, and
                // SchemeRouter.open is given only resource ids, not the bundle.
                SessionManager.getInstance(getContext()).saveBundle(bundle);
                SchemeRouter.open(getContext(), R.string.scheme, R.string.host_subject_state, R.string.path_exam_detail);
                arguments.put("nextpagenumber", "C7");
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "极课头条", arguments, "A4-a4-01");
                break;
            case R.id.line_activity:
                // Uses the first banner of the held banner response, so it needs bannerResponse
                // with at least one banner.
                openUrl(bannerResponse.getData().getBanners().get(0).getUrl());
                arguments.put("nextpageurl", bannerResponse.getData().getBanners().get(0).getUrl());
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "首页通栏", arguments, "A4-04");
                break;
            case R.id.banner:
                arguments = new HashMap<>();
                // Returns rather than breaks when the banner list is empty or the item at pos has
                // no ad content; pos indexes the banner list directly.
                if (bannerData == null || bannerData.getBannerList() == null || bannerData.getBannerList().getData() == null || bannerData.getBannerList().getData().size() <= 0
                        || bannerData.getBannerList().getData().get(pos).getAdContent() == null) {
                    return;
                }
                bean = new Advertisement();
                if (bannerData.getBannerList().getData().get(pos).getAdTitle() != null) {
                    bean.setAdTitle(bannerData.getBannerList().getData().get(pos).getAdTitle());
                }
                // Only title and content are copied from the banner item into the Advertisement.
                bean.setAdContent(bannerData.getBannerList().getData().get(pos).getAdContent());

                // An exact href match switches the host pager to page 1 and logs, without opening
                // any route.
                if("fcstudent://module_account/newErrorBook".equals(bean.getAdHref())){
                    ((SuperActivity) getContext()).mVpContent.setCurrentItem(1);
                    arguments.put("locationimag", pos + "");
                    // An empty or missing href is logged as the string "null", here and in the two
                    // branches below.
                    if (bean.getAdHref() != null && !bean.getAdHref().isEmpty()) {
                        arguments.put("nextpageurl", bean.getAdHref());
                    } else {
                        arguments.put("nextpageurl", "null");
                    }
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "banner", arguments, "A4-a2-01");
                    break;
                }
                // Web content goes through the notification detail route with the Advertisement in
                // a saved bundle; any other href opens as a URI with front_page passed as a
                // parameter.
                if (bean.isShowInWebView()) {
                    arguments.put("locationimag", pos + "");
                    if (bean.getAdHref() != null && !bean.getAdHref().isEmpty()) {
                        arguments.put("nextpageurl", bean.getAdHref());
                    } else {
                        arguments.put("nextpageurl", "null");
                    }
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "banner", arguments, "A4-a2-01");
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("notification", bean);
                    bundle1.putString("front_page", "A4");
                    SessionManager.getInstance(getContext()).saveBundle(bundle1);
                    SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
                } else {
                    arguments = new HashMap<>();
                    arguments.put("locationimag", pos + "");
                    if (bean.getAdHref() != null && !bean.getAdHref().isEmpty()) {
                        arguments.put("nextpageurl", bean.getAdHref());
                    } else {
                        arguments.put("nextpageurl", "null");
                    }
                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "banner", arguments, "A4-a2-01");
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("front_page","A4");
                    // Uri.parse needs a non-null href here.
                    SchemeRouter.openUri(getContext(), Uri.parse(bean.getAdHref()), parameters);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转公告详情页
     */
    public void openInfo(HomeDataResponse.InfoDataBean.InfoListBean info) {
        Advertisement msg = new Advertisement();
        // infoType 1 gets one title, and every other type gets the other.
        if (info.getInfoType() == 1) {
            msg.setAdTitle("极课头条");
        } else {
            msg.setAdTitle("活动");
        }
        if (info.getInfoUrl() != null) {
            msg.setAdHref(info.getInfoUrl().trim());
            // A trimmed URL that contains fcstudent opens inside the app through
            // SchemeRouter.openUri; any other URL goes to the notification detail route with the
            // Advertisement stored in SessionManager.
            if (info.getInfoUrl().trim().contains("fcstudent")) {

                HashMap<String, String> arguments1 = new HashMap<>();
                // nextpagenumber is put as a null value, which a HashMap accepts.
                arguments1.put("nextpagenumber", null);
                arguments1.put("nextpageurl", info.getInfoUrl().trim());
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "极课头条", arguments1, "A4-a4-01");
                saveFrontPage();
                //跳转内部界面
                SchemeRouter.openUri(getContext(), Uri.parse(info.getInfoUrl().trim()), null);
            } else {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("nextpagenumber", null);
                parameters.put("nextpageurl", info.getInfoUrl().trim());
                LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "极课头条", parameters, "A4-a4-01");

                Bundle bundle = new Bundle();
                bundle.putSerializable("notification", msg);
                bundle.putString("front_page", "A4");
                bundle.putBoolean("isFClass", true);
                SessionManager.getInstance(getContext()).saveBundle(bundle);
                SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
            }
        } else {
            // With no URL, one is built from the configured base: base X, infoId 12 and title T
            // give X?infoId=12&title=T.
            String config = new String(UrlConfig.getInstance().getConfigValue(getContext(), R.string.jk_tou_tiao));
            msg.setAdHref(config + "?infoId=" + info.getInfoId() + "&title=" + info.getInfoTitle());
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("nextpagenumber", null);
            parameters.put("nextpageurl", config + "?infoId=" + info.getInfoId() + "&title=" + info.getInfoTitle());
            LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "极课头条", parameters, "A4-a4-01");
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", msg);
            bundle.putString("front_page", "A4");
            bundle.putBoolean("isFClass", true);
            SessionManager.getInstance(getContext()).saveBundle(bundle);
            SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);
        }
    }

    /**
     * Same split as openInfo: fcstudent URLs route inside the app, and others go to the
     * notification detail route; url must be non-null.
     */
    public void openUrl(String url) {
        if (url.contains("fcstudent")) {
            saveFrontPage();
            //跳转内部界面
            SchemeRouter.openUri(getContext(), Uri.parse(url), null);
        } else {
            Advertisement msg = new Advertisement();
            msg.setAdHref(url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", msg);
            bundle.putString("front_page", "A4");
            bundle.putBoolean("isFClass", true);
            SessionManager.getInstance(getContext()).saveBundle(bundle);
            SchemeRouter.open(getContext(), R.string.scheme, R.string.host_notification, R.string.path_notification_detail_list);

        }
    }

    /**
     * Saves a bundle with front_page "A4" for the next screen to read.
     */
    public void saveFrontPage() {
        Bundle bundle = new Bundle();
        bundle.putString("front_page", "A4");
        SessionManager.getInstance(getContext()).saveBundle(bundle);
    }

    /**
     * Chooses between the password popup and the membership expiry popup. A missing stored
     * password, or one DateUtils3.isPasswordValid accepts, goes straight to the expiry popup;
     * otherwise the password popup shows at most once per seven days, tracked by the lastTime
     * millis stored in Hawk.
     */
    public void checkPasswordReset() {
        String oldPassWord = Hawk.get("user_pass_word", "");
        if (oldPassWord == null || oldPassWord.equals("")) {
            showMembershipExpiryDialog();
            return;
        } else {
            boolean passwordIsOk = DateUtils3.isPasswordValid(oldPassWord);
            if (passwordIsOk == true) {
                showMembershipExpiryDialog();
                return;
            } else {
                //第一步是否限制时间
                String lastTime = Hawk.get("lastTime", "");
                if (lastTime == null || lastTime.equals("")) {
                    // On the first failing check the time is stored and the popup shown at once.
                    Hawk.put("lastTime", "" + System.currentTimeMillis());
                    showPasswordDialog();
                } else {
                    long lastInputTime = Long.parseLong(lastTime);
                    long currentTime = System.currentTimeMillis();
                    // A stored time equal to or later than now, as after a clock change, skips the
                    // password popup.
                    if (currentTime > lastInputTime) {
                        //先对比一次 无误再存储
                        String LAST = DateUtils3.formatTime("" + lastInputTime);
                        String NOW = DateUtils3.formatTime("" + currentTime);
                        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date last = myFmt2.parse(LAST);
                            Date now = myFmt2.parse(NOW);
                            // Both times are formatted and parsed back before the days are
                            // counted. Example: a lastTime ten days back gives day 10, so the
                            // timestamp is renewed and the password popup shows; three days gives
                            // the expiry popup instead.
                            int day = DateUtils3.daysBetween(last, now);
                            if (day >= 7) {
                                Hawk.put("lastTime", "" + currentTime);
                                showPasswordDialog();
                            } else {
                                showMembershipExpiryDialog();
                            }
                        } catch (Exception e) {
                            // If formatting or parsing fails, neither popup is shown.
                            e.printStackTrace();
                        }
                    } else {
                        showMembershipExpiryDialog();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Full-screen focusable popup over the root view; the window is dimmed to 0.5 alpha while it
     * shows, and the dismiss listener sets it back to 1.0 however it closes.
     */
    public void showPasswordDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alter_layout, null);
        Button btnChonge = (Button) contentView.findViewById(R.id.past_due_bt);
        ImageView pastDueBack = (ImageView) contentView.findViewById(R.id.past_due_back);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        DateUtils2.setBackgroundAlpha(getActivity(), 0.5f);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        btnChonge.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                intent.putExtra("form_page", "1");
                // Request code 501 is matched in onActivityResult, where result 502 brings up the
                // expiry popup.
                startActivityForResult(intent, 501);
            }
        });
        pastDueBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                // Closing with the back image moves on to the expiry popup.
                showMembershipExpiryDialog();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DateUtils2.setBackgroundAlpha(getActivity(), 1.0f);
            }
        });
        View rootview = getRootView();
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        // The VdsAgent call hands the same popup and position to the GrowingIO agent when its
        // class check passes.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation((PopupWindow) popupWindow, rootview, Gravity.CENTER, 0, 0);
        }
    }

    public void showMembershipExpiryDialog() {
        final MemberInfo memberInfo = SessionManager.getInstance(getActivity()).getMemberInfo();
        // Shown only when the member's reminder config has membershipExpiry set, and at most once
        // per day: the stored remind date is compared with today's date string and renewed before
        // the popup is built, so later calls on the same day return early.
        if (memberInfo != null && memberInfo.getMsgReminderConfig() != null && memberInfo.getMsgReminderConfig().membershipExpiry) {
            String examDialogShowTime = SessionManager.getInstance(getActivity()).getExpiryRemindDate();
            String nowTime = DateUtils2.getCurrentDate();
            if (nowTime.equals(examDialogShowTime)) {
                return;
            }
            SessionManager.getInstance(getActivity()).setExpiryRemindDate(DateUtils2.getCurrentDate());
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_king_pay_info, null);
            ImageView pastDueBack = (ImageView) contentView.findViewById(R.id.past_due_back);
            TextView info = (TextView) contentView.findViewById(R.id.past_due_tv);
            Button btnChonge = (Button) contentView.findViewById(R.id.past_due_bt);
            // The two texts differ only in the features they list, chosen by isSchoolBindAgency;
            // both put in getMemberExpireDays.
            if (memberInfo.isSchoolBindAgency()) {
                info.setText(new StringBuffer().append("您购买的王牌提分，还有" + memberInfo.getMemberExpireDays()).append("天就要过期了。过期后，您将不能使用弱项练习、优选练习、微课视频等功能，赶快去续费吧").toString());
            } else {
                info.setText(new StringBuffer().append("您购买的王牌提分，还有" + memberInfo.getMemberExpireDays()).append("天就要过期了。过期后，您将不能使用弱项练习、优选练习、微课视频，享有个性化练习册等功能，赶快去续费吧").toString());
            }
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            DateUtils2.setBackgroundAlpha(getActivity(), 0.5f);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            btnChonge.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    popupWindow.dismiss();
                    // Both buttons log the same way, with the message chosen by isBindParent; only
                    // the pay button then calls presenter.notifyParents.
                    if (memberInfo.isBindParent()) {
                        HashMap<String, String> arguments = new HashMap<>();
                        arguments.put("message", "已开通&已绑定");
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "过期提醒-立即付费", arguments, "A4-03");
                    } else {
                        HashMap<String, String> arguments2 = new HashMap<>();
                        arguments2.put("message", "已开通&未绑定");
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "过期提醒-立即付费", arguments2, "A4-03");
                    }
                    presenter.notifyParents(getActivity(), memberInfo);
                }
            });
            pastDueBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    popupWindow.dismiss();
                    if (memberInfo.isBindParent()) {
                        HashMap<String, String> arguments1 = new HashMap<>();
                        arguments1.put("message", "已开通&已绑定");
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "过期提醒-取消", arguments1, "A4-02");
                    } else {
                        HashMap<String, String> arguments = new HashMap<>();
                        arguments.put("message", "已开通&未绑定");
                        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, getPageInfo(), "过期提醒-取消", arguments, "A4-02");
                    }
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DateUtils2.setBackgroundAlpha(getActivity(), 1.0f);
                }
            });
            View rootview = getRootView();
            popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) popupWindow, rootview, Gravity.CENTER, 0, 0);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 502 from the change password screen, started with 501, leads to the expiry popup.
        if (requestCode == 501) {
            if (resultCode == 502) {
                showMembershipExpiryDialog();
            }
        }
    }

    /**
     * Non-null only between the start and end page logs written by onFragmentInit.
     */
    String pageSessionId;

    /**
     * Alternates page logs: with an open session id it logs the page end and clears the id;
     * otherwise, for selectedPage 0 only, it starts a new session.
     */
    @Override
    public void onFragmentInit(int selectedPage) {

        // pageInfo is replaced on every call, so the start and end logs use the same page names.
        pageInfo = new PageInfo("A7" , "A4");
        if (pageSessionId != null && !TextUtils.isEmpty(pageSessionId)) {
            if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                // Ending the log clears the id, so the next call starts a new session if
                // selectedPage is 0.
                LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(false, pageInfo, pageSessionId);
                pageSessionId = null;//页面日志结束后Id置为空
            }
        } else {
            // With no session open, a selectedPage other than 0 logs nothing.
            if (selectedPage == 0) {
                if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                    pageSessionId = DateUtils2.generateSessionId();
                    LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(true, pageInfo, pageSessionId);
                }
            }
        }
    }
}
