/*
 * Drives a home screen list where every row is inflated from the same layout and shows exactly one
 * section by toggling which child containers are visible. Callers pass all data at once through
 * setResponse, and getItemCount derives the row count from it and refreshes the cached list sizes.
 * onBindViewHolder then maps each adapter position to a section using those sizes: the banner
 * first, then the top list entries, a fixed header row, the info list entries, and an optional
 * trailing row. Clicks on banners, entries and fixed rows all go to the single
 * onClickListenerAdapter the caller registers.
 */
package com.valdarex.appstudentclient.modules.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Advertisement;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.ADailySentenceDataBean;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.BannerDataBean;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.InfoDataBean;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.InfoDataBean.InfoListBean;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.LearningSituationDataBean;
import com.valdarex.appstudentclient.modules.worldtool.bean.response.HomeDataResponse.SummerHomeworkDataBean;
import com.valdarex.appstudentclient.utils.GlideImageLoader;
import com.valdarex.appstudentclient.utils.ImageLoaderUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the View.OnClickListener for the fixed rows wired in HomeViewHolder, so all
 * of those clicks share onClick below.
 */
public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.HomeViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Entries shown after the header row; their infoType picks between the article layout (1) and
     * the daily sentence layout (5).
     */
    private List<InfoDataBean.InfoListBean> infoListBean;
    /**
     * Entries shown right after the banner; their infoType picks the image (2), homework (3) or
     * learning situation (4) layout.
     */
    private List<InfoDataBean.InfoListBean> topListBean;
    private BannerDataBean bannerDataBean;
    private SummerHomeworkDataBean summerHomeworkDataBean;
    private LearningSituationDataBean learningSituationDataBean;
    private ADailySentenceDataBean aDailySentenceDataBean;
    /**
     * Must be set before any row is clicked, because every click path calls it without a null
     * check.
     */
    private onClickListenerAdapter clickListenerAdapter;
    /**
     * Cached copies of topListBean and infoListBean sizes; they stay 0 until getItemCount has run
     * once.
     */
    int activityListSize = 0;
    int infoListSize = 0;
    /**
     * When equal to 1, one extra trailing row is added after the info entries; any other value
     * adds none.
     */
    private int end;


    public HomeFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the references and does not notify the RecyclerView, so the caller must call a
     * notify method afterwards for the new data to appear.
     */
    public void setResponse(List<InfoDataBean.InfoListBean> infoListBean,
                            List<InfoDataBean.InfoListBean> topListBean,
                            BannerDataBean bannerDataBean,
                            SummerHomeworkDataBean summerHomeworkDataBean,
                            LearningSituationDataBean learningSituationDataBean,
                            ADailySentenceDataBean aDailySentenceDataBean,
                            int end) {
        this.infoListBean = infoListBean;
        this.topListBean = topListBean;
        this.bannerDataBean = bannerDataBean;
        this.summerHomeworkDataBean = summerHomeworkDataBean;
        this.learningSituationDataBean = learningSituationDataBean;
        this.aDailySentenceDataBean = aDailySentenceDataBean;
        this.end = end;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_home layout whatever its section, which is why binding must
        // always call setItemVisibility to hide the sections that do not apply.
        return new HomeViewHolder(mInflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        // Row layout, e.g. with 2 top entries and 3 info entries: position 0 is the banner, 1 to 2
        // the top entries, 3 the header row, 4 to 6 the info entries, and 7 the trailing row when
        // end is 1.
        if (position == 0) {
            if (bannerDataBean != null && bannerDataBean.getBannerList() != null) {
                ArrayList<String> images = new ArrayList<>();
                // Entries with a null ad content are skipped, so the banner can hold fewer images
                // than the data list.
                for (int i = 0; i < bannerDataBean.getBannerList().getData().size(); i++) {
                    if (bannerDataBean.getBannerList().getData().get(i).getAdContent() != null) {
                        Advertisement advertisement = new Advertisement();
                        advertisement.setAdContent(bannerDataBean.getBannerList().getData().get(i).getAdContent());
                        // A banner whose title equals this fixed string also has its image URL
                        // saved in LocalData, so other screens can read it later.
                        if ("极课寒假作业".equals(bannerDataBean.getBannerList().getData().get(i).getAdTitle())) {//首页活动图片
                            LocalData.getInstance(mContext).setWinterHomeWorkImage(advertisement.getAdImgUrl());
                        }
                        images.add(advertisement.getAdImgUrl());
                    }
                }
                holder.banner.setIndicatorGravity(BannerConfig.CENTER);
                holder.banner.setImages(images);
                holder.banner.setDelayTime(4000);
                // The banner is configured and restarted on every bind of position 0, so rebinding
                // replaces its image list rather than appending to it.
                holder.banner.setImageLoader(new GlideImageLoader()).start();
                holder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position passed here is the banner page index, not the adapter
                        // position, and no bean is passed.
                        clickListenerAdapter.onClickListener(holder.banner, position, null);
                    }
                });
            }
            setItemVisibility(holder, 1);
        } else if (position > 0 && position < activityListSize + 1) {
            // Top entries start at adapter position 1, so position - 1 is the index into
            // topListBean.
            switch (topListBean.get(position - 1).getInfoType()) {
                case 2:
                    ImageLoaderUtils.load(mContext, topListBean.get(position - 1).getInfoImage(), holder.mIvActivity);
                    holder.mLineType2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The captured position is the one from bind time, and the clicked top
                            // entry is passed to the listener with it.
                            clickListenerAdapter.onClickListener(view, position, topListBean.get(position - 1));
                        }
                    });
                    setItemVisibility(holder, 2);
                    break;
                case 3:
                    // The homework row only becomes visible when the display data is present; its
                    // image was already loaded when the holder was created.
                    if (summerHomeworkDataBean == null || summerHomeworkDataBean.getIsDisplay() == null || summerHomeworkDataBean.getIsDisplay().getData() == null) {
                        setItemVisibility(holder,0);
                        break;
                    }
                    setItemVisibility(holder, 7);
                    break;
                case 4:
                    // If any level of the learning situation data is missing, the row is blanked
                    // with code 0 instead of showing stale text from a recycled holder.
                    if (learningSituationDataBean != null && learningSituationDataBean.getLearningSituation() != null && learningSituationDataBean.getLearningSituation().getData() != null) {
                        setItemVisibility(holder, 6);
                        holder.mTvExamName.setText(learningSituationDataBean.getLearningSituation().getData().getExamName());
                        if (learningSituationDataBean.getLearningSituation().getData().getDelayTime() != null && !learningSituationDataBean.getLearningSituation().getData().getDelayTime().isEmpty()) {
                            // Only the first ten characters of the delay time are shown, so a
                            // non-empty value must be at least ten characters long.
                            holder.mTvDelayTime.setText("时间：" + learningSituationDataBean.getLearningSituation().getData().getDelayTime().substring(0, 10));
                        } else {
                            holder.mTvDelayTime.setText("时间：");
                        }
                        // For this school id the score becomes a letter grade from the percentage
                        // of the exam total, e.g. 85 of 100 gives 85.0, which is at least 80 and
                        // shows B.
                        if ("2089".equals(learningSituationDataBean.getLearningSituation().getData().getSchoolId())){
                            double scoreRate = learningSituationDataBean.getLearningSituation().getData().getScore() * 100.0/learningSituationDataBean.getLearningSituation().getData().getExamScore();
                            if (scoreRate >=90){
                                holder.mTvScore.setText("A");
                            }else if (scoreRate >=80){
                                holder.mTvScore.setText("B");
                            }else if (scoreRate >=60){
                                holder.mTvScore.setText("C");
                            }else {
                                holder.mTvScore.setText("D");
                            }
                            holder.mTvExamScore.setText("   等级");
                        } else if ("C".equals(learningSituationDataBean.getLearningSituation().getData().getVisibleScoreFlag())) {
                            // Otherwise with flag C the grade comes from class rank as a
                            // percentage of class size, e.g. rank 3 of 40 gives 7.5 and shows A; a
                            // rank of 0 gives 0, which fails every range and shows D.
                            double scoreRate = learningSituationDataBean.getLearningSituation().getData().getClzssRank() * 1f / learningSituationDataBean.getLearningSituation().getData().getClzssCount() * 100f;
                            if (scoreRate <=25 && scoreRate >0) {
                                holder.mTvScore.setText("A");
                            } else  if (scoreRate >25 && scoreRate <=50) {
                                holder.mTvScore.setText("B");
                            } else  if (scoreRate >50 && scoreRate <=75) {
                                holder.mTvScore.setText("C");
                            } else {
                                holder.mTvScore.setText("D");
                            }
                            holder.mTvExamScore.setText("   等级");
                        } else {
                            // In any other case the raw score and the exam total are shown, for
                            // example 85 and /100.
                            holder.mTvScore.setText("" + learningSituationDataBean.getLearningSituation().getData().getScore());
                            holder.mTvExamScore.setText("/" + learningSituationDataBean.getLearningSituation().getData().getExamScore());
                        }
                    } else {
                        setItemVisibility(holder, 0);
                    }
                    break;
                default:
                    setItemVisibility(holder,0);
                    break;
            }

        } else if (position == activityListSize + 1) {
            // The single fixed row between the top entries and the info entries.
            setItemVisibility(holder, 3);
        } else if (position > activityListSize + 1 && position < activityListSize + 1 + 1 + infoListSize) {
            // Info entries start after the banner, the top entries and the header row, so position
            // - 2 - activityListSize is the list index; with 2 top entries, position 4 maps to
            // index 0.
            switch (infoListBean.get(position - 2 - activityListSize).getInfoType()) {
                case 1:
                    holder.mTvInfoTitle.setText(infoListBean.get(position - 2 - activityListSize).getInfoTitle());
                    // Reading count in units of ten thousand, computed in float so counts below
                    // 10000 keep a fraction, e.g. 5000 gives 0.5.
                    float thouthand = infoListBean.get(position - 2 - activityListSize).getReadingVolume() * 1f / 10000;

                    try {
                        // The value is formatted by Utils.save1f and parsed back; if that throws,
                        // it becomes 10 so the label falls into the 10万+ form.
                        thouthand = Float.parseFloat(Utils.save1f(thouthand));
                    } catch (Exception e) {
                        thouthand = 10f;
                        e.printStackTrace();
                    }
                    String readNum;
                    // Thresholds work in units of ten thousand, e.g. 150000 reads gives 15 and
                    // shows 10万+, while 5000 gives 0.5 and falls through to the raw count 5000.
                    if (thouthand >= 10) {//超过10万显示10万+
                        readNum = "10万+";
                    } else if (thouthand >= 1) {//大于1万小于10万显示多少万
                        readNum = thouthand + "万";
                    } else {//小于1万显示原数字
                        readNum = String.valueOf(infoListBean.get(position - 2 - activityListSize).getReadingVolume());
                    }
                    holder.mTvReadingVolume.setText("阅读次数 " + readNum);
                    ImageLoaderUtils.load(mContext, infoListBean.get(position - 2 - activityListSize).getInfoImage(), holder.mIvInfoImage);
                    holder.mLineType4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The clicked info entry is looked up again using the bind-time
                            // position and the current activityListSize.
                            clickListenerAdapter.onClickListener(v, position, infoListBean.get(position - 2 - activityListSize));
                        }
                    });
                    setItemVisibility(holder, 4);
                    break;
                case 5:
                    // Without daily sentence data the row is blanked rather than left showing an
                    // earlier binding.
                    if (aDailySentenceDataBean == null || aDailySentenceDataBean.getADailySentence() == null){
                        setItemVisibility(holder,0);
                        break;
                    }
                    holder.mTvDailyEnglish.setText(aDailySentenceDataBean.getADailySentence().getSentenceEnglish());
                    holder.mTvDailyReadingVolume.setText(Utils.getLongToDateDailySentence(aDailySentenceDataBean.getADailySentence().getSentenceDate()));
                    // The image address is the base URL from the data bean joined directly with
                    // the sentence image path, with nothing inserted between them.
                    ImageLoaderUtils.load(mContext, aDailySentenceDataBean.getUrl() + aDailySentenceDataBean.getADailySentence().getImage(), holder.mIvDailyImage);
                    setItemVisibility(holder, 5);
                    break;
                default:
                    setItemVisibility(holder,0);
                    break;
            }
        } else if (position == activityListSize + 1 + 1 + infoListSize) {
            // Only reached when end is 1, since getItemCount otherwise stops one row short of this
            // position.
            setItemVisibility(holder, 8);
        }
    }

    @Override
    public int getItemCount() {
        // The cached sizes are refreshed only here, and onBindViewHolder relies on them for its
        // position ranges. If a list is later set to null, its size is counted as 0.
        if (infoListBean != null) {
            infoListSize = infoListBean.size();
        } else {
            infoListSize = 0;
        }
        if (topListBean != null){
            activityListSize = topListBean.size();
        } else {
            activityListSize = 0;
        }
        // With 2 top entries and 3 info entries the count is 2 + 1 + 1 + 3 = 7, or 8 when end is
        // 1.
        return end == 1 ? activityListSize + 1 + 1 + infoListSize+1 : activityListSize + 1 + 1 + infoListSize;//轮播图+活动+固定一栏+资讯，end为1时末尾再多一栏
    }

    /**
     * 0是都隐藏，1是轮播图，2活动，3资讯上方一栏，4资讯，5每日一句，6学习情况，7寒假作业，8列表末尾一栏
     */
    private void setItemVisibility(HomeViewHolder holder, int position) {
        // The parameter is a section code, not an adapter position; each known code shows exactly
        // one of the eight section containers and hides the other seven.
        switch (position) {
            case 1:
                holder.mLineType1.setVisibility(View.VISIBLE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 2:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.VISIBLE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 3:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.VISIBLE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 4:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.VISIBLE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 5:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.VISIBLE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 6:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.VISIBLE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            case 7:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.VISIBLE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
            // Code 0 and any unknown code hide all eight containers, leaving the row with no
            // visible section.
            default:
                holder.mLineType1.setVisibility(View.GONE);
                holder.mLineType2.setVisibility(View.GONE);
                holder.mLineType3.setVisibility(View.GONE);
                holder.mLineType4.setVisibility(View.GONE);
                holder.mLineType5.setVisibility(View.GONE);
                holder.mLineType6.setVisibility(View.GONE);
                holder.mLineLearn.setVisibility(View.GONE);
                holder.mLineSummer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Every fixed row wired in HomeViewHolder reports position 0 and no bean, so the listener
        // has to tell them apart by the view it receives.
        VdsAgent.onClick(this, view);
        clickListenerAdapter.onClickListener(view, 0, null);
    }


    /**
     * Receives the clicked view, an adapter position or banner index, and the related list entry,
     * or null for the banner and fixed rows.
     */
    public interface onClickListenerAdapter {
        void onClickListener(View view, int position, InfoListBean infoBean);
    }

    /**
     * Replaces any listener set before; the click handlers read this field when a click happens,
     * not when the row was bound.
     */
    public void setClickListenerAdapter(onClickListenerAdapter clickListenerAdapter) {
        this.clickListenerAdapter = clickListenerAdapter;
    }

    /**
     * Holds the views of every section at once, because all rows share one layout and only
     * visibility differs between them.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLineMenu1;
        LinearLayout mLineMenu2;
        LinearLayout mLineMenu3;
        LinearLayout mLineMenu4;
        LinearLayout mLineMenu5;
        LinearLayout mLineType1;
        LinearLayout mLineType2;
        LinearLayout mLineType3;
        LinearLayout mLineType4;
        LinearLayout mLineType5;
        LinearLayout mLineType6;
        LinearLayout mLineLearn;
        LinearLayout mLineSummer;//寒假作业

        TextView mTvInfoTitle;
        TextView mTvReadingVolume;
        ImageView mIvInfoImage;

        TextView mTvDailyEnglish;
        TextView mTvDailyReadingVolume;
        ImageView mIvDailyImage;
        Banner banner;
        ImageView mIvActivity;
        ImageView mIvSummerHomeWork;
        ImageView mIvExamScore;

        TextView mTvExamName;//考试名字
        TextView mTvDelayTime;//考试时间
        TextView mTvScore;//实际分数
        TextView mTvExamScore;//考试分数


        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public HomeViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // Requires the adapter context to be an Activity, and reads the root view width at the
            // moment the holder is created; before the window is laid out that width is 0, and the
            // banner height becomes 0 as well.
            layoutParams.width = ((Activity)mContext).getWindow().getDecorView().getRootView().getWidth();
            // Keeps a 375 to 187 ratio between width and height, e.g. a width of 1080 gives 1080 /
            // 375 = 2.88, times 187 = 538.56, truncated to 538.
            layoutParams.height = (int) ((float) (layoutParams.width * 1.0 / 375.0) * 187.0f);
            banner.setLayoutParams(layoutParams);
            mTvInfoTitle = (TextView) itemView.findViewById(R.id.tv_infoTitle);
            mTvReadingVolume = (TextView) itemView.findViewById(R.id.tv_readingVolume);
            mIvInfoImage = (ImageView) itemView.findViewById(R.id.iv_infoImage);
            mIvDailyImage = (ImageView) itemView.findViewById(R.id.iv_daily_sentence);
            mIvActivity = (ImageView) itemView.findViewById(R.id.iv_activity);
            mTvDailyEnglish = (TextView) itemView.findViewById(R.id.tv_daily_english);
            mTvDailyReadingVolume = (TextView) itemView.findViewById(R.id.tv_daily_readingVolume);
            mIvSummerHomeWork = (ImageView) itemView.findViewById(R.id.iv_summer_work);
            mIvExamScore = (ImageView) itemView.findViewById(R.id.iv_exam_score);
            // These two images do not depend on the data, so they are loaded once per holder here
            // instead of on each bind.
            ImageLoaderUtils.load(mContext,R.mipmap.bg_homework,mIvSummerHomeWork);
            ImageLoaderUtils.load(mContext,R.mipmap.student_desc,mIvExamScore);
            mTvExamName = (TextView) itemView.findViewById(R.id.tv_examName);
            mTvDelayTime = (TextView) itemView.findViewById(R.id.tv_delayTime);
            // The exam time text is drawn at 70 percent opacity for every holder.
            mTvDelayTime.setAlpha(0.7f);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvExamScore = (TextView) itemView.findViewById(R.id.tv_examScore);


            mLineLearn = (LinearLayout) itemView.findViewById(R.id.line_learn);
            mLineSummer = (LinearLayout) itemView.findViewById(R.id.line_summer_homework);
            mLineMenu1 = (LinearLayout) itemView.findViewById(R.id.line_1);
            mLineMenu2 = (LinearLayout) itemView.findViewById(R.id.line_2);
            mLineMenu3 = (LinearLayout) itemView.findViewById(R.id.line_3);
            mLineMenu4 = (LinearLayout) itemView.findViewById(R.id.line_4);
            mLineMenu5 = (LinearLayout) itemView.findViewById(R.id.line_5);
            mLineType1 = (LinearLayout) itemView.findViewById(R.id.line_type1);
            mLineType2 = (LinearLayout) itemView.findViewById(R.id.line_type2);
            mLineType3 = (LinearLayout) itemView.findViewById(R.id.line_type3);
            mLineType4 = (LinearLayout) itemView.findViewById(R.id.line_type4);
            mLineType5 = (LinearLayout) itemView.findViewById(R.id.line_type5);
            mLineType6 = (LinearLayout) itemView.findViewById(R.id.line_type6);
            // These rows get the adapter itself as their listener, so a click on them reaches
            // onClick with position 0 and no bean.
            mLineMenu1.setOnClickListener(HomeFragmentAdapter.this);
            mLineMenu2.setOnClickListener(HomeFragmentAdapter.this);
            mLineMenu3.setOnClickListener(HomeFragmentAdapter.this);
            mLineMenu4.setOnClickListener(HomeFragmentAdapter.this);
            mLineMenu5.setOnClickListener(HomeFragmentAdapter.this);
            mLineLearn.setOnClickListener(HomeFragmentAdapter.this);//练习和学习情况
            mLineSummer.setOnClickListener(HomeFragmentAdapter.this);//寒假作业
            mLineType5.setOnClickListener(HomeFragmentAdapter.this);//每日一句
        }


    }
}
