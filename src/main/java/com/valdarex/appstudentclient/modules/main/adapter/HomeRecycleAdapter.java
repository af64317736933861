/*
 * Builds the home feed as one header plus rows of three item types: 1 for news, 5 for the daily
 * sentence and 0 for the list end. The constructor registers a layout for each type and builds the
 * header. refreshData replaces the daily sentence and rebinds the header data, reusing the views
 * that were built the first time. The header holds a banner carousel, a one- or two-page shortcut
 * menu, an activity image and an exam score card. Clicks on header parts go to the
 * HomeItemClickListener set through setItemClickListener, which must be set before the user can
 * tap.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.model.worldtool.HomeBannerResponse;
import com.valdarex.appstudentclient.model.worldtool.HomeDataResponse;
import com.valdarex.appstudentclient.modules.base.BasePagerViewAdapter;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.appstudentclient.utils.BannerImageLoader;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.ImageLoader2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * function:首页适配器
 */

public class HomeRecycleAdapter extends BaseMultiItemQuickAdapter implements View.OnClickListener {

    private View headerView;
    private Banner bannerView;
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private LinearLayout line5;
    private LinearLayout line6;
    private LinearLayout activityLine;
    private LinearLayout positionLine;
    private ViewPager menuPager;
    private BasePagerViewAdapter menuAdapter;
    /**
     * Pages for menuPager; one page in normal mode and two in extended mode. Views are only added
     * to it when the header is first built.
     */
    private ArrayList<View> menuViews = new ArrayList<>();
    private HomeItemClickListener itemClickListener;
    private ImageView activityImage;
    private RelativeLayout examScoreLayout;
    private TextView examNameText, delayTimeText, scoreText, examScoreText;
    private View dotView1, dotView2;
    private Context context;
    /**
     * Chosen once in the constructor; it decides whether the menu has two pages, a sixth entry and
     * page dots.
     */
    private boolean extendedMenu;
    /**
     * Read by bindItem for type 5 rows; it is replaced on each refreshData.
     */
    private HomeDataResponse.ADailySentenceDataBean dailySentence;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    public HomeRecycleAdapter(Context context, boolean extendedMenu, HomeBannerResponse homeBannerResponse, List<MultiItemEntity> data, HomeDataResponse.BannerDataBean bannerDataBean, HomeDataResponse.LearningSituationDataBean learningSituationDataBean, HomeDataResponse.ADailySentenceDataBean dailySentence) {
        super(data);
        this.context = context;
        this.dailySentence = dailySentence;
        this.extendedMenu = extendedMenu;
        // Row types and layouts: 1 is news, 5 is the daily sentence and 0 is the list end.
        addItemType(1, R.layout.item_home_news);
        addItemType(5, R.layout.item_home_day_sentence);
        addItemType(0, R.layout.item_home_end);
        bindHeader(homeBannerResponse, bannerDataBean, learningSituationDataBean);

    }

    public void refreshData(HomeBannerResponse homeBannerResponse, HomeDataResponse.BannerDataBean bannerDataBean, HomeDataResponse.LearningSituationDataBean learningSituationDataBean, HomeDataResponse.ADailySentenceDataBean dailySentence) {
        this.dailySentence = dailySentence;
        bindHeader(homeBannerResponse, bannerDataBean, learningSituationDataBean);
    }

    private void bindHeader(HomeBannerResponse homeBannerResponse, HomeDataResponse.BannerDataBean bannerDataBean, HomeDataResponse.LearningSituationDataBean learningSituationDataBean) {

        // The views are created and the header is added only once, so repeated refreshData calls
        // do not add a second header or more menu pages.
        if (headerView == null) {

            headerView = View.inflate(context, R.layout.head_home_banner, null);
            bannerView = (Banner) headerView.findViewById(R.id.banner);
            menuPager = (ViewPager) headerView.findViewById(R.id.viewpager_menu);
            positionLine = (LinearLayout) headerView.findViewById(R.id.line_position);
            dotView1 = headerView.findViewById(R.id.view1);
            dotView2 = headerView.findViewById(R.id.view2);
            activityLine = (LinearLayout) headerView.findViewById(R.id.line_activity);
            activityImage = (ImageView) headerView.findViewById(R.id.iv_activity);
            examScoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_exam_score);
            examNameText = (TextView) headerView.findViewById(R.id.tv_examName);
            delayTimeText = (TextView) headerView.findViewById(R.id.tv_delayTime);
            scoreText = (TextView) headerView.findViewById(R.id.tv_score);
            examScoreText = (TextView) headerView.findViewById(R.id.tv_examScore);

            // In extended mode, entries 1, 2, 3, 5 and 6 come from the first page (item_menu2) and
            // entry 4 from the second (item_menu3). The position dots are shown only in this mode.
            if (extendedMenu) {
                //扩展
                View menuView = View.inflate(context, R.layout.item_menu2, null);
                View menuView2 = View.inflate(context, R.layout.item_menu3, null);
                line1 = (LinearLayout) menuView.findViewById(R.id.line_1);
                line2 = (LinearLayout) menuView.findViewById(R.id.line_2);
                line3 = (LinearLayout) menuView.findViewById(R.id.line_3);
                line4 = (LinearLayout) menuView2.findViewById(R.id.line_4);
                line5 = (LinearLayout) menuView.findViewById(R.id.line_5);
                line6 = (LinearLayout) menuView.findViewById(R.id.line_6);
                menuViews.add(menuView);
                menuViews.add(menuView2);
                positionLine.setVisibility(View.VISIBLE);
            } else {
                //普通
                View menuView = View.inflate(context, R.layout.item_menu1, null);
                line1 = (LinearLayout) menuView.findViewById(R.id.line_1);
                line2 = (LinearLayout) menuView.findViewById(R.id.line_2);
                line3 = (LinearLayout) menuView.findViewById(R.id.line_3);
                line4 = (LinearLayout) menuView.findViewById(R.id.line_4);
                line5 = (LinearLayout) menuView.findViewById(R.id.line_5);
                menuViews.add(menuView);
                positionLine.setVisibility(View.GONE);
            }

            //设置监听
            line1.setOnClickListener(this);
            line2.setOnClickListener(this);
            line3.setOnClickListener(this);
            line4.setOnClickListener(this);
            line5.setOnClickListener(this);
            // line6 exists only in extended mode, so the listener is added only then.
            if (extendedMenu) {
                line6.setOnClickListener(this);
            }
            menuAdapter = new BasePagerViewAdapter(menuViews);
            menuPager.setAdapter(menuAdapter);
            menuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Colours the two dots to mark the current menu page; only positions 0 and 1
                    // exist.
                    switch (position) {
                        case 0:

                            dotView1.setBackgroundColor(Color.parseColor("#60D371"));
                            dotView2.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            break;
                        case 1:

                            dotView1.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            dotView2.setBackgroundColor(Color.parseColor("#60D371"));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            activityLine.setOnClickListener(this);
            examScoreLayout.setOnClickListener(this);
            // The header is added after all listeners are in place, within the same first-time
            // block.
            addHeaderView(headerView);
        }

        // Runs on every call, both first build and refresh, so new data always reaches the
        // existing views.
        bindHeaderData(homeBannerResponse, bannerDataBean, learningSituationDataBean);

    }

    private void bindHeaderData(HomeBannerResponse homeBannerResponse, HomeDataResponse.BannerDataBean bannerDataBean, HomeDataResponse.LearningSituationDataBean learningSituationDataBean) {
        List<String> imgUrlList;
        // 广告
        if ((homeBannerResponse != null && homeBannerResponse.getData() != null) && (homeBannerResponse.getData().getBanners() != null && homeBannerResponse.getData().getBanners().size() > 0)) {
            activityLine.setVisibility(View.VISIBLE);
            ImageLoader2.loadWithPlaceholder(context, ApiConfig.IMAGE_BASE_URL + "/" + homeBannerResponse.getData().getBanners().get(0).getImgUrl(), R.mipmap.default_icon, activityImage);
        } else {
            //不显示
            activityLine.setVisibility(View.GONE);
        }

        //考试成绩
        MemberInfo memberInfo = SessionManager.getInstance(context).getMemberInfo();
        // A menu config whose isCjfx is false hides the score card even when score data is
        // present; with no member info or no config, the data checks below decide.
        if (memberInfo != null && memberInfo.getMenuConfig() != null && !memberInfo.getMenuConfig().isCjfx()) {
            //菜单配置关闭了该项
            examScoreLayout.setVisibility(View.GONE);
        } else if (learningSituationDataBean != null && learningSituationDataBean.getLearningSituation() != null && learningSituationDataBean.getLearningSituation().getData() != null) {
            examScoreLayout.setVisibility(View.VISIBLE);
            examNameText.setText(learningSituationDataBean.getLearningSituation().getData().getExamName());

            if (learningSituationDataBean.getLearningSituation().getData().getDelayTime() != null && !learningSituationDataBean.getLearningSituation().getData().getDelayTime().isEmpty()) {
                // Only the first ten characters of the delay time are shown.
                delayTimeText.setText("时间：" + learningSituationDataBean.getLearningSituation().getData().getDelayTime().substring(0, 10));
            } else {
                delayTimeText.setText("时间：");
            }

            // For this one school id the raw score is replaced by a letter from the percentage.
            // For example, 85 out of 100 gives 85.0, which falls in the 80 to 90 band and shows
            // "B".
            if ("2089".equals(learningSituationDataBean.getLearningSituation().getData().getSchoolId())) {
                double percent = (learningSituationDataBean.getLearningSituation().getData().getScore()) * 100.0 / (learningSituationDataBean.getLearningSituation().getData().getExamScore());
                if (percent >= 90.0) {
                    scoreText.setText("A");
                } else if (percent >= 80.0) {
                    scoreText.setText("B");
                } else if (percent >= 60.0) {
                    scoreText.setText("C");
                } else {
                    scoreText.setText("D");
                }

                examScoreText.setText("   " + "等级");
            } else {
                //正常显示
                if ("C".equals(learningSituationDataBean.getLearningSituation().getData().getVisibleScoreFlag())) {
                    //只显示等级
                    scoreText.setText(calcGrade(learningSituationDataBean.getLearningSituation().getData().getClzssCount(), learningSituationDataBean.getLearningSituation().getData().getClzssRank()));
                    examScoreText.setText("   " + "等级");
                } else {
                    // Otherwise the score is shown as a number next to "/" and the full mark, for
                    // example "92" and "/100".
                    scoreText.setText(learningSituationDataBean.getLearningSituation().getData().getScore() + "");
                    examScoreText.setText("/" + learningSituationDataBean.getLearningSituation().getData().getExamScore());
                }
            }
        } else {
            //不显示
            examScoreLayout.setVisibility(View.GONE);
        }

        //轮播图
        if ((bannerDataBean != null && bannerDataBean.getBannerList() != null) && (bannerDataBean.getBannerList().getData() != null && bannerDataBean.getBannerList().getData().size() > 0)) {
            imgUrlList = new ArrayList<>();
            for (int i = 0; i < bannerDataBean.getBannerList().getData().size(); i++) {
                // Entries with no ad content are skipped, so imgUrlList can be shorter than the
                // banner list.
                if (bannerDataBean.getBannerList().getData().get(i).getAdContent() != null) {
                    Advertisement advertisement = new Advertisement();
                    advertisement.setAdContent(bannerDataBean.getBannerList().getData().get(i).getAdContent());
                    // The image URL of the entry with this title is also saved in SessionManager
                    // as the holiday work image.
                    if ("极课寒假作业".equals(bannerDataBean.getBannerList().getData().get(i).getAdTitle())) {
                        SessionManager.getInstance(context).saveHolidayWorkImgUrl(advertisement.getAdImgUrl());

                    }
                    imgUrlList.add((advertisement.getAdImgUrl()));
                }
            }
            bannerView.setIndicatorGravity(BannerConfig.CENTER);
            bannerView.setImages(imgUrlList);
            bannerView.setDelayTime(4000);
            bannerView.setImageLoader(new BannerImageLoader()).start();
            //设置banner的监听
            if (imgUrlList.size() > 1) {
                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        itemClickListener.onItemClick(bannerView, position, null);
                    }
                });
            } else {
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        itemClickListener.onItemClick(bannerView, 0, null);
                    }
                });
            }
        }

    }

    /**
     * Grades a class rank against cut points at 15, 45, 75 and 95 percent of the class size, each
     * cut down to an int. A rank exactly on a cut gets the plain letter, a rank between two cuts
     * gets the next letter with a plus, and a rank above the last cut gets "E". For example, with
     * total 40 the cuts are 6, 18, 30 and 38: rank 5 gives A+, 6 gives A, 7 gives B+, 18 gives B
     * and 39 gives E.
     */
    public String calcGrade(int total, int rank) {

        int cutA = (int) (total * 0.15);
        int cutB = (int) (total * 0.45);
        int cutC = (int) (total * 0.75);
        int cutD = (int) (total * 0.95);

        if (rank > cutD) {
            return "E";
        } else if (rank == cutD) {
            return "D";
        } else if (rank > cutC) {
            return "D+";
        } else if (rank == cutC) {
            return "C";
        } else if (rank > cutB) {
            return "C+";
        } else if (rank == cutB) {
            return "B";
        } else if (rank > cutA) {
            return "B+";
        } else if (rank == cutA) {
            return "A";
        } else {
            return "A+";
        }
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {

        // Every item is cast to InfoListBean before its type is checked, so the data list must
        // hold only that type, including type 5 and type 0 entries.
        HomeDataResponse.InfoDataBean.InfoListBean infoListBean = (HomeDataResponse.InfoDataBean.InfoListBean) item;

        switch (helper.getItemViewType()) {
            case 1:
                // A click on the news block is reported through the library's child-click
                // mechanism, not through this adapter's onClick.
                helper.addOnClickListener(R.id.line_news);
                helper.setText(R.id.tv_infoTitle, infoListBean.getInfoTitle());
                // The count is converted to units of ten thousand. After formatting, 10 or more
                // shows "10万+", from 1 up to 10 shows the value with "万", and below 1 shows the
                // raw count. For example, 150000 becomes 15 and shows "10万+". If parsing fails,
                // the value 10 is used, which also shows "10万+".
                float readingVolume = 1f * infoListBean.getReadingVolume() / 10000;
                float tempReadingVolume;
                try {
                    tempReadingVolume = Float.parseFloat(DateUtils2.formatNumber(readingVolume));
                } catch (Exception e) {
                    tempReadingVolume = 10f;
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_readingVolume, "阅读次数 " + (tempReadingVolume >= 10 ? "10万+" : tempReadingVolume >= 1 ? tempReadingVolume + "万" : String.valueOf(infoListBean.getReadingVolume())));
                ImageView imageView = (ImageView) helper.getView(R.id.iv_infoImage);
                ImageLoader2.load(mContext, infoListBean.getInfoImage(), imageView);
                break;
            case 5:
                helper.addOnClickListener(R.id.line_day_sentence);
                // The row stays unfilled until a daily sentence with content has been supplied.
                if (dailySentence != null && dailySentence.getADailySentence() != null) {
                    helper.setText(R.id.tv_daily_english, dailySentence.getADailySentence().getSentenceEnglish());
                    helper.setText(R.id.tv_daily_readingVolume, DateUtils2.formatDate(dailySentence.getADailySentence().getSentenceDate()));
                    // An image string that contains "http" is loaded as is; otherwise it is
                    // treated as a path and prefixed with the response's url.
                    if (dailySentence.getADailySentence().getImage().contains("http")) {
                        ImageLoader2.load(mContext, dailySentence.getADailySentence().getImage(), (ImageView) helper.getView(R.id.iv_daily_sentence));
                    } else {
                        ImageLoader2.load(mContext, dailySentence.getUrl() + dailySentence.getADailySentence().getImage(), (ImageView) helper.getView(R.id.iv_daily_sentence));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every header click reports position 0 and no news item, so the listener must tell the
        // source apart by the view it receives.
        itemClickListener.onItemClick(v, 0, null);
    }

    /**
     * function:首页点击回调接口
     */
    public interface HomeItemClickListener {
        void onItemClick(View parent, int position, HomeDataResponse.InfoDataBean.InfoListBean infoListBean);
    }

    /**
     * function:设置项目点击侦听器
     */
    public void setItemClickListener(HomeItemClickListener listener) {
        itemClickListener = listener;
    }

}
