/*
 * Shows a bottom-anchored dialog that previews one daily sentence (date, English and Chinese text,
 * picture) and shares it as an image through the Umeng share SDK. The constructor builds the
 * dialog, its views and its click wiring once. show() stores the sentence source, fills the views
 * and opens the dialog. A tap on a dialog row rebuilds a ShareView from the stored data and the
 * loaded picture, wraps its bitmap in a new ShareAction, logs a click event chosen by the page
 * code, then shares and dismisses. show() must run before any click, since onClick reads the
 * fields it sets.
 */
package com.valdarex.appstudentclient.modules.worldtool.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.worldtool.View.ShareView;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceResponse;
import com.valdarex.appstudentclient.utils.ImageLoaderUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 功能：分享Dialog 工具类
 */

public class ShareDialogTool implements View.OnClickListener {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 分享的弹框
     */
    private AlertDialog cutDialog;
    private View dialogView;
    TextView mTvEnglishSentence;
    TextView mTvSentenceChinese;
    TextView mTvDay;
    TextView mTvMonth;
    TextView mTvYear;
    ImageView mIvDailySentence;
    View timeView;
    /**
     * 分享视图
     */
    private ShareView shareView;
    /**
     * 友盟分享
     */
    private ShareAction shareAction;
    /**
     * 带code的实体类
     */
    private PageInfo pageinfo;
    /**
     * code
     */
    private String code;
    /**
     * These hold the last values passed to show(); onClick hands them to ShareView so the shared
     * image matches what the dialog displays.
     */
    DailySentenceResponse response;
    List<DailySentenceListResponse.DataBean> list;
    int position;

    /**
     * mContext must be an Activity, because initDialog and initShare both cast it. code must be
     * non-null, since onClick calls isEmpty on it; it picks which log event ids are sent, and
     * pageinfo is passed through to those logs.
     */
    public ShareDialogTool(Context mContext, String code, PageInfo pageinfo) {
        this.mContext = mContext;
        this.code = code;
        this.pageinfo = pageinfo;
        // The dialog has to exist before initDialog runs, because that method sets its view and
        // window attributes.
        cutDialog = new AlertDialog.Builder(mContext).create();
        initDialog();
        shareView = new ShareView(mContext);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void initDialog() {
        dialogView = View.inflate(mContext, R.layout.dailog_share_daily_sentence, null);
        mTvEnglishSentence = ((TextView) dialogView.findViewById(R.id.tv_english_sentence));
        mTvSentenceChinese = ((TextView) dialogView.findViewById(R.id.tv_chinese_sentence));
        mTvDay = ((TextView) dialogView.findViewById(R.id.tv_day));
        mTvMonth = ((TextView) dialogView.findViewById(R.id.tv_month));
        mTvYear = ((TextView) dialogView.findViewById(R.id.tv_year));
        mIvDailySentence = ((ImageView) dialogView.findViewById(R.id.iv_daily_sentence));
        timeView = dialogView.findViewById(R.id.time);
        // The date block is drawn at 80% opacity over the sentence picture area.
        timeView.setAlpha((float) 0.8);
        cutDialog.setView(dialogView);
        Window window = cutDialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        // The width is copied from the host activity's root view; if that view has not been laid
        // out yet, getWidth returns 0.
        p.width = ((Activity) mContext).getWindow().getDecorView().getRootView().getWidth();
        window.setAttributes(p);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // The listeners are attached once here, and every registered row routes to onClick.
        setListener();
    }

    /**
     * A non-null response takes priority, and list and position are then ignored by
     * initDialogData; otherwise list.get(position) supplies the sentence. ARTICLE_IMG is the
     * prefix prepended to relative image paths.
     */
    public void show(String ARTICLE_IMG, DailySentenceResponse response, List<DailySentenceListResponse.DataBean> list, int position) {
        this.response = response;
        this.list = list;
        this.position = position;
        initDialogData(ARTICLE_IMG, response, list, position);
        cutDialog.show();
    }

    /**
     * This runs on every click after shareView.initData, so the bitmap reflects the current data.
     * Each call replaces the previous ShareAction, and onClick sets the platform afterwards.
     */
    private void initShare() {
        UMImage image = new UMImage(mContext, shareView.getBitmap());

        shareAction = new ShareAction((Activity) mContext);
        shareAction.withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("", "");
            }

            /**
             * 分享成功的回调
             *
             * @param share_media
             */
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("", "");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("", "");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.e("", "");
            }
        });
    }

    /**
     * The string from getLongToDate is read by position as yyyyMMdd: characters 0–4 give the year,
     * 4–6 the month, and 6–8 the day. The month is lowered by one into a zero-based index for
     * getABMonth, so "03" becomes 2. A string shorter than 8 characters throws
     * StringIndexOutOfBoundsException.
     */
    private void initDialogData(String ARTICLE_IMG, DailySentenceResponse response, List<DailySentenceListResponse.DataBean> list, int position) {
        if (response != null) {
            String time = Utils.getLongToDate(response.getData().getSentenceDate());
            mTvDay.setText(time.substring(6, 8));
            mTvMonth.setText(Utils.getABMonth(Integer.parseInt(time.substring(4, 6)) - 1));
            mTvYear.setText(time.substring(0, 4));
            mTvEnglishSentence.setText(response.getData().getSentenceEnglish());
            mTvSentenceChinese.setText(response.getData().getSentenceChinese());
            // An image value containing "http" is loaded as a full URL; anything else is treated
            // as a relative path and appended to ARTICLE_IMG. getImage must not return null here.
            if (response.getData().getImage().contains("http")) {
                ImageLoaderUtils.loadWithDefault(mContext, response.getData().getImage(), R.mipmap.default_icon, mIvDailySentence);
            } else {
                ImageLoaderUtils.loadWithDefault(mContext, ARTICLE_IMG + response.getData().getImage(), R.mipmap.default_icon, mIvDailySentence);
            }
        } else {
            // Without a response, list must be non-null and position must be a valid index. The
            // date formatting and image rule are the same as in the branch above.
            String time = Utils.getLongToDate(list.get(position).getSentenceDate());
            mTvDay.setText(time.substring(6, 8));
            mTvMonth.setText(Utils.getABMonth(Integer.parseInt(time.substring(4, 6)) - 1));
            mTvYear.setText(time.substring(0, 4));
            mTvEnglishSentence.setText(list.get(position).getSentenceEnglish());
            mTvSentenceChinese.setText(list.get(position).getSentenceChinese());
            if (list.get(position).getImage().contains("http")) {
                ImageLoaderUtils.loadWithDefault(mContext, list.get(position).getImage(), R.mipmap.default_icon, mIvDailySentence);
            } else {
                ImageLoaderUtils.loadWithDefault(mContext, ARTICLE_IMG + list.get(position).getImage(), R.mipmap.default_icon, mIvDailySentence);
            }
        }
    }

    /**
     * 添加监听
     */
    private void setListener() {
        dialogView.findViewById(R.id.line_share_pyq).setOnClickListener(this);
        dialogView.findViewById(R.id.line_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.line_wx).setOnClickListener(this);
        dialogView.findViewById(R.id.line_qq_zone).setOnClickListener(this);
        dialogView.findViewById(R.id.iv_cancel_share).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The share image uses whatever drawable the ImageView holds at the moment of the click,
        // together with the data stored by show().
        shareView.initData(mIvDailySentence.getDrawable(), response, list, position);
        initShare();
        // In each platform branch, code "B17" and "C17" map to different event ids and any other
        // code logs nothing. The trailing 01–04 identifies the platform: circle, friend, QQ, and
        // QQ zone.
        switch (view.getId()) {
            case R.id.line_share_pyq:
                // 微信朋友圈
                if (!code.isEmpty() && code.equals("B17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "微信朋友圈分享", null, "B17-b4-01");
                } else if (!code.isEmpty() && code.equals("C17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "微信朋友圈分享", null, "C17-c2-01");
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.line_qq_zone:
                // 空间
                if (!code.isEmpty() && code.equals("B17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "QQ空间分享", null, "B17-b4-04");
                } else if (!code.isEmpty() && code.equals("C17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "QQ空间分享", null, "C17-c2-04");
                }

                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.id.line_wx:
                // 微信
                if (!code.isEmpty() && code.equals("B17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "微信好友分享", null, "B17-b4-02");
                } else if (!code.isEmpty() && code.equals("C17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "微信好友分享", null, "C17-c2-02");
                }


                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.line_qq:
                // QQ
                if (!code.isEmpty() && code.equals("B17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "QQ好友分享", null, "B17-b4-03");
                } else if (!code.isEmpty() && code.equals("C17")) {
                    LogSystemUtils.getInstance(mContext).i(LogEventEnum.Click, pageinfo, "QQ好友分享", null, "C17-c2-03");
                }
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_cancel_share:
                break;
        }

        // share() runs only after the switch has chosen the platform. The dialog is then dismissed
        // without waiting for any listener callback.
        shareAction.share();

        cutDialog.dismiss();
    }
}
