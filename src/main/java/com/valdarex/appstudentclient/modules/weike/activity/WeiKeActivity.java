/*
 * Shows one micro-lesson video with its details. open sends a view request and starts the screen
 * with ids in the intent, initViews asks the presenter for the details, and showVideoDetail fills
 * the text views and loads the video into the WebView, either as an inline HTML video tag or by
 * URL. On each resume updateTips decides whether an overlay over the player asks for confirmation
 * on mobile data, offers membership or blocks playback, and the player resumes only while that
 * overlay is hidden. The confirm button's handler compares its text with the literals updateTips
 * sets. On destroy a script reads the player's position and reports it through returnTime before
 * the WebView is torn down.
 */
package com.valdarex.appstudentclient.modules.weike.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.VideoDetailBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.weike.contract.WeiKeAContract;
import com.valdarex.appstudentclient.modules.weike.presenter.WeiKeAPresenter;
import com.valdarex.appstudentclient.net.QuestionPoolRepository;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.views.MyWebView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.log.enums.LogLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 微课页
 */
public class WeiKeActivity extends BaseRxActivity<WeiKeAPresenter> implements WeiKeAContract.WeiKeView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.videoplayer)
    MyWebView mVideoplayer;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_subjectname)
    TextView mTvSubjectname;
    @Bind(R.id.tv_gradename)
    TextView mTvGradename;
    @Bind(R.id.tv_catename)
    TextView mTvCatename;
    @Bind(R.id.tv_viewcount)
    TextView mTvViewcount;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.fm_tips)
    FrameLayout mFmTips;
    @Bind(R.id.fm_land_container)
    FrameLayout mFmLandContainer;

    /**
     * Set by showVideoDetail; returnTime uses it only as a null check before adding the video id
     * to its log.
     */
    private VideoDetailBean videoDetail;
    /**
     * Playback position in whole seconds as text, written by returnTime.
     */
    private String videoDuration;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weike;
    }

    /**
     * mContext must be an AppCompatActivity because it is cast for the view request; any other
     * Context throws ClassCastException before the screen is started. The view request is sent
     * before the activity launch.
     */
    public static void open(Context mContext, long videoId, int source, String front_page, int inType, long holidayworkId, long questionId, int dayNum) {
        QuestionPoolRepository.getInstance().requestVideoView(videoId, source, null, ((AppCompatActivity) mContext), null , null);
        //intent 携带参数 调用微课详情页面
        Intent intent = new Intent(mContext, WeiKeActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("source", source);
        intent.putExtra("inType", inType);
        intent.putExtra("holidayworkId", holidayworkId);
        intent.putExtra("questionId", questionId);
        intent.putExtra("dayNum", dayNum);
        //front_page 入口 参数
        intent.putExtra("front_page", front_page);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The light status bar flag needs API 23, so older versions keep the default status bar
        // look here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        }

        setPageName("C24");

        // Both clients are set before any content loads: the chrome client handles fullscreen
        // video, and the view client keeps link loads inside this WebView.
        mVideoplayer.setWebChromeClient(new VideoWebChromeClient());
        mVideoplayer.setWebViewClient(new VideoWebViewClient());

        // A missing extra gives id 0, which is still passed to the presenter.
        long videoId = getIntent().getLongExtra("videoId", 0);
        int source = getIntent().getIntExtra("source", 0);


        // Both branches load the detail; inType 103 also sends a play log with the question,
        // holiday work and day values from the intent and a fixed 0 for the fourth argument.
        if (103 == getIntParam("inType", 0)) {
            presenter.loadVideoDetail(videoId, source);
            long holidayworkId = getLongParam("holidayworkId", 0L);
            long questionId = getLongParam("questionId", 0L);
            int dayNum = getIntParam("dayNum", 0);
            presenter.sendVideoLog(questionId, holidayworkId, videoId, 0, dayNum);
        } else {
            presenter.loadVideoDetail(videoId, source);
        }
    }

    /**
     * Called from onResume, so network state and membership are checked again each time the screen
     * comes to the front. The confirm button is made visible first because one branch hides it and
     * a later call has to undo that.
     */
    private void updateTips() {
        mTvConfirm.setVisibility(View.VISIBLE);
        // The membership rules apply only when param "inType" is 100. Otherwise only the NetworkUtils.isWifiConnected() check
        // decides.
        if (100 == getIntParam("inType", 0)) {
            MemberInfo memberInfo = SessionManager.getInstance(this).getMemberInfo();
            if (null != memberInfo && null != memberInfo.getMenuConfig() && memberInfo.getMenuConfig().isWksp()) {
                // When NetworkUtils.isWifiConnected() returns false, the overlay asks the user to confirm playback.
                // Otherwise the overlay stays hidden.
                if (!NetworkUtils.isWifiConnected()) {
                    mFmTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("非wifi网络\n正在使用手机流量播放");
                    mTvConfirm.setText("继续播放");
                } else {
                    mFmTips.setVisibility(View.GONE);
                }
            } else if (null != memberInfo && memberInfo.getMemberFlag() == 1) {
                if (!NetworkUtils.isWifiConnected()) {
                    mFmTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("非wifi网络\n正在使用手机流量播放");
                    mTvConfirm.setText("继续播放");
                } else {
                    mFmTips.setVisibility(View.GONE);
                }
            } else if (!memberInfo.getMenuConfig().isWptf() && memberInfo.getMemberFlag() == 3) {
                mTvTips.setText("您所在的区域还未开通该服务，\n感谢您的理解和支持！");
                mFmTips.setVisibility(View.VISIBLE);
                mTvConfirm.setVisibility(View.GONE);
            } else {
                mFmTips.setVisibility(View.VISIBLE);
                mTvTips.setText("开通王牌提分服务\n海量金牌名师微课任意听");
                mTvConfirm.setText("立即开通");
            }
        } else {
            if (!NetworkUtils.isWifiConnected()) {
                mFmTips.setVisibility(View.VISIBLE);
                mTvTips.setText("非wifi网络\n正在使用手机流量播放");
                mTvConfirm.setText("继续播放");
            } else {
                mFmTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        updateTips();
        // The player resumes only when updateTips hid the overlay; otherwise it stays paused until
        // the continue button is tapped.
        if (mFmTips.getVisibility() == View.GONE) {
            mVideoplayer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing on every pause, overlay or not, keeps the video from playing on while the screen
        // is in the background.
        mVideoplayer.onPause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // fetchCurrentTime only queues a script on the page; the 500 ms sleep on the main thread
        // gives it time to run and call returnTime before the page is blanked below. Any
        // exception, including interruption, is ignored so teardown still happens.
        try {
            fetchCurrentTime();
            Thread.sleep(500);
        } catch (Exception e) {
        }
        if (null != mVideoplayer) {
            // An empty document is loaded first to unload the video page, and the WebView is then
            // detached from its parent before destroy.
            mVideoplayer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            ((ViewGroup) mVideoplayer.getParent()).removeView(mVideoplayer);
            mVideoplayer.destroy();
            mVideoplayer = null;
        }
        super.onDestroy();

    }

    /**
     * Counts URL loads that VideoWebViewClient handles; shouldOverrideUrlLoading resets it when it
     * clears the cache.
     */
    private int redirectCount = 0;

    @Override
    public void showVideoDetail(VideoDetailBean detailBean) {
        videoDetail = detailBean;

        // The course description holds HTML and is shown as styled text.
        Spanned spanned = Html.fromHtml(detailBean.getCourseDesc());
        mTvDesc.setText(spanned);
        mTvTitle.setText(detailBean.getName());
        mTvName.setText(detailBean.getName());
        // Subject and category are hidden when their text is empty. Grade is always
        // hidden, though its text is still set.
        mTvSubjectname.setVisibility(com.blankj.utilcode.util.EmptyUtils.isEmpty(detailBean.getSubjectName()) ? View.GONE : View.VISIBLE);
        mTvGradename.setVisibility(View.GONE);
        mTvCatename.setVisibility(com.blankj.utilcode.util.EmptyUtils.isEmpty(detailBean.getCateName()) ? View.GONE : View.VISIBLE);
        mTvSubjectname.setText(detailBean.getSubjectName());
        mTvGradename.setText(detailBean.getGradeName());
        mTvCatename.setText(detailBean.getCateName());
        mTvViewcount.setText(detailBean.getCountStr());
        // Exposes this activity to page scripts under the name test, which is how the script from
        // fetchCurrentTime reaches returnTime; it is added again on every detail load.
        mVideoplayer.addJavascriptInterface(this, "test");
        // For course source 1 the address becomes the src of a video tag in generated HTML, with
        // the title picture as poster; any other value loads the address directly as a page URL.
        if (detailBean.getCourseSource() == 1) {
            String html = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <style>\n" +
                    "                *{\n" +
                    "                    margin:0;\n" +
                    "                    padding:0;\n" +
                    "                }\n" +
                    "            .video-cont{\n" +
                    "                padding-top: 31.485%;\n" +
                    "                position: relative;\n" +
                    "            }\n" +
                    "            .video{\n" +
                    "                position: absolute;\n" +
                    "                top:0;\n" +
                    "                left:0;\n" +
                    "                right:0\n" +
                    "            }\n" +
                    "            </style>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "\n" +
                    "<div class=\"video-cont\">\n" +
                    "    <div class=\"video\">\n" +
                    "        <video poster=" + quoteAttribute(detailBean.getTitlePic()) + "               src=" + quoteAttribute(detailBean.getAddress()) + "               width=\"100%\" height=\"100%\" controls=\"controls\"  controlslist=\"nodownload\">\n" +
                    "        </video>\n" +
                    "    </div>\n" +
                    "</div>\n" +
                    "\n" +
                    "</body>\n";
            mVideoplayer.loadData(html, "text/html; charset=UTF-8", null);
        } else {
            mVideoplayer.loadUrl(detailBean.getAddress());
        }
    }

    /**
     * Wraps a value in double quotes after HTML-escaping it, so quotes and angle brackets cannot
     * end the attribute: a"b becomes "a&quot;b". A null value is written as the text "null".
     */
    private static String quoteAttribute(String value) {
        return "\"" + TextUtils.htmlEncode(String.valueOf(value)) + "\"";
    }

    /**
     * Bound to both buttons by the generated binder; what tv_confirm does depends on the text
     * updateTips last set on it.
     */
    @OnClick({R.id.tv_left, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                CharSequence params = ((TextView) view).getText();
                // The comparison uses the exact literals set in updateTips, so a text change in
                // one place must be matched in the other or the tap does nothing. When the region
                // notice shows, the button is hidden, so no third case is needed.
                if ("继续播放".equals(params)) {
                    mFmTips.setVisibility(View.GONE);
                    // Hiding the overlay and resuming together matches what onResume does when no
                    // overlay is needed.
                    mVideoplayer.onResume();
                } else if ("立即开通".equals(params)) {
                    //开通会员日志上传
                    LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "立即开通按钮", null, "C24-02");
                    ImageUrlHelper.jump2KingPromoteActivity(this);
                }
                break;
        }
    }

    public void fetchCurrentTime() {
        // Takes the first video element on the page and passes its currentTime to the test
        // interface; if the page has no video element, the script fails and returnTime is not
        // called.
        mVideoplayer.loadUrl("javascript:" + "var myVideo = document.getElementsByTagName('video')[0]; var result = myVideo.currentTime;" + "test.returnTime(result);");
    }

    //js接口
    @JavascriptInterface
    public void returnTime(double time) {
        // Fractional seconds are cut off, e.g. 73.9 becomes "73". WebView calls interface methods
        // on a background thread, not the main thread.
        videoDuration = (int) time + "";
        Map<String, String> map = new HashMap<>();
        if (null != videoDetail) {
            // The id comes from the intent extra, with -1 if absent, not from the detail object.
            map.put("videoid", getIntent().getLongExtra("videoId", -1) + "");
        }
        map.put("videoduration", videoDuration);
        LogSystemUtils.getInstance(this).writeEventString(LogLevel.Info, "jk_count", "微课页", "C24", "播放", "C24-03", map);
    }

    private class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty URL is loaded into this same WebView and reported as handled; an empty
            // URL returns false and is left to the default handling.
            if (!TextUtils.isEmpty(url)) {
                //跳转超过10次后，清除缓存和历史记录
                if (redirectCount < 10) {
                    redirectCount++;
                } else {
                    redirectCount = 0;
                    mVideoplayer.clearCache(true);
                    mVideoplayer.clearHistory();
                }
                view.loadUrl(url);
                return true;//返回true,webview处理url.false,系统处理
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class VideoWebChromeClient extends WebChromeClient {

        /**
         * The fullscreen view the page supplies is placed in the landscape container, which is
         * shown while orientation is forced to landscape.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            //设置横屏
            WeiKeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFmLandContainer.setVisibility(View.VISIBLE);
            mFmLandContainer.addView(view);

            enterFullScreen();
        }

        @Override
        public void onHideCustomView() {

            //设置竖屏
            WeiKeActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Orientation goes back to portrait and the container is hidden before the status bar
            // is restored.
            mFmLandContainer.setVisibility(View.GONE);
            exitFullScreen();
            super.onHideCustomView();
        }

        /**
         * 触发alert弹窗的时候回调这个函数
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        /**
         * 触发prompt提示框的时候回调这个函数
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * setStatusBarColor needs API 21. The color is transparent, and the layout flags let content
     * draw behind the status bar.
     */
    public void enterFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Restores the same light status bar and white color that initViews sets.
     */
    public void exitFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        }
    }
}
