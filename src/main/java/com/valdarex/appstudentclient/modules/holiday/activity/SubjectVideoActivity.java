/*
 * Shows one holiday-homework topic video inside a WebView and logs how it is viewed. initViews
 * sets up the WebView and then asks the presenter for the video, using the ids from the launch
 * intent. The presenter answers through showSubjectVideo, which fills in the title and view count,
 * logs the view and loads an inline HTML page holding a video tag. Tapping the start icon hides
 * the tips overlay and starts playback by script. The page's play and pause listeners call back
 * into play and pause through the "android" bridge, and the chrome client moves fullscreen video
 * into a landscape container.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseSubjectVideoBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.contract.SubjectVideoContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.SubjectVideoPresenter;
import com.valdarex.appstudentclient.utils.ChineseNumberFormatter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.log.enums.LogLevel;

import java.util.HashMap;
import java.util.Map;

public class SubjectVideoActivity extends BaseRxActivity<SubjectVideoPresenter>
        implements SubjectVideoContract.View {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_viewcount)
    TextView mYvViewCount;
    @Bind(R.id.videoplayer)
    WebView mVideoplayer;
    @Bind(R.id.iv_start)
    ImageView mIvStart;
    @Bind(R.id.fm_tips)
    RelativeLayout mFmTips;
    @Bind(R.id.fm_land_container)
    FrameLayout mFmLandContainer;


    private WebSettings webSettings;


    /**
     * Extras "a", "b" and "c" carry videoId, holidayWorkId and dayNum. They are read back under the
     * same keys in initViews, showSubjectVideo and play, so renaming a key here means changing
     * every read.
     */
    public static void start(Context context, String frontPage ,long videoId, long holidayWorkId,int dayNum) {
        Intent intent = new Intent(context, SubjectVideoActivity.class);
        intent.putExtra("a", videoId);
        intent.putExtra("b", holidayWorkId);
        intent.putExtra("c", dayNum);
        intent.putExtra("front_page",frontPage);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_video;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("专题视频");
        setPageName("A10");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        }
        webSettings = mVideoplayer.getSettings();
        // With no cache, each load of the page and the video is fetched fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be on for two scripts: the page's play and pause listeners, and the play
        // script run by the start icon.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mVideoplayer.setWebChromeClient(new SubjectWebChromeClient());
        mVideoplayer.setWebViewClient(new SubjectWebViewClient());
        // The WebView settings and clients are in place before loadVideo is called, so they
        // already apply when showSubjectVideo loads the page.
        presenter.loadVideo(getIntent().getLongExtra("a", 0L), getLongParam("b", 0L));

    }

    @Override
    protected void onResume() {
        // The WebView is resumed only once the tips overlay is gone, that is after the start icon
        // was tapped; before that first tap it is not resumed here.
        if (mFmTips.getVisibility() == View.GONE) {
            mVideoplayer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Always paused when the activity leaves the foreground, so the WebView can stop its media
        // and timers while hidden.
        mVideoplayer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mVideoplayer != null) {
            // An empty page is loaded first so the video stops before teardown. The WebView is
            // then detached from its parent before destroy. Nulling the field makes a second pass
            // through this method skip the block.
            mVideoplayer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mVideoplayer.clearHistory();

            ((ViewGroup) mVideoplayer.getParent()).removeView(mVideoplayer);
            mVideoplayer.destroy();
            mVideoplayer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_start, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // On the first tap the overlay and the icon are hidden, which from now on lets
                // onResume resume the WebView. Then a script plays the first video element on the
                // page.
                mFmTips.setVisibility(View.GONE);
                mIvStart.setVisibility(View.GONE);
                mVideoplayer.loadUrl("javascript:" + "var myVideo = document.getElementsByTagName('video')[0];" +
                        "myVideo.play();");
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    public void setTransparentStatusBar() {
        // Lets content draw under a transparent status bar while the landscape video is shown;
        // below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void restoreStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reapplies the dark-icon status bar and the white color first set in initViews, once
            // fullscreen ends.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        }
    }

    @Override
    public void showSubjectVideo(ResponseSubjectVideoBody body) {
        if (body == null || body.getData() == null) {
            return;
        }
        // The title is rewritten only when both a question number and a positive day number came
        // back; otherwise the text set in initViews stays.
        if (body.getData().getQuestionNo() != null && body.getData().getDayNum() > 0) {
            String str = body.getData().getQuestionNo();
            // Keeps the part after the last dot, so "3.12" gives "12". With no dot, the whole
            // string is kept as one element. A string made only of dots splits into an empty
            // array, so the whole string is used.
            String[] arr = str.split("\\.");
            String questionNo = (arr.length > 0) ? arr[arr.length - 1] : str;
            mTvTitle.setText("第" + ChineseNumberFormatter.
                    format(body.getData().getDayNum()) + "练    第" + questionNo + "题");
        }
        // Logs one view per response, passing the question id, holidayWorkId ("b"), videoId ("a"),
        // the constant 1 and dayNum ("c").
        presenter.logVideo(body.getData().getQuestionId(), getLongParam("b",0L),getIntent().getLongExtra("a", 0L),1,getIntent().getIntExtra("c",0));
        mYvViewCount.setText(body.getData().getTotalCount() + "人学过");
        // Registers this activity under the name "android", the name the page script below uses
        // for android.play and android.pause. Only methods marked @JavascriptInterface can be
        // reached from the page.
        mVideoplayer.addJavascriptInterface(this, "android");
        // The URL is HTML-escaped because it is spliced into the src attribute, so a quote inside
        // it cannot end the attribute early; a null URL becomes the text "null".
        String videoSrc = TextUtils.htmlEncode(String.valueOf(body.getData().getVideoUrl()));
        // The container height in vw ties the video box to the screen width. The script adds its
        // play and pause listeners only after window load, so the video element exists by then.
        String svideoHtml = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <style>\n" +
                "                *{\n" +
                "                    margin:0;\n" +
                "                    padding:0;\n" +
                "                }\n" +
                "            .video-cont{\n" +
                "                width: 100%;" +
                "                height: 56.125vw;" +
                "background:#000;\n" +
                "            }\n" +
                "            .video-cont video{\n" +
                "                height: 100%;\n" +
                "                width:100%;\n" +
                "            }\n" +
                "            </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<div class=\"video-cont\">\n" +
                "        <video   " +
                "            src=\"" + videoSrc + "\"  " +
                "             width=\"100%\" height=\"100%\" controls=\"controls\"  controlslist=\"nodownload\">\n" +
                "        </video>\n" +
                "</div>\n" +
                "</body>\n" +
                "<script>\n" +
                "window.onload = function () {" +
                "   var myVideo = document.getElementsByTagName('video')[0];" +
                "   myVideo.addEventListener('play',function(){" +
                "       android.play(myVideo.currentTime);" +
                "   });" +
                "   myVideo.addEventListener('pause',function(){" +
                "       android.pause();" +
                "   })" +
                "}" +
                "</script>";
        // The page is loaded as data, not from a URL, so only the video source itself is fetched
        // over the network.
        mVideoplayer.loadDataWithBaseURL(null, svideoHtml, "text/html", "UTF-8", null);
    }

    @JavascriptInterface
    public void play(double duration) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("videoid", "" + getIntent().getLongExtra("a", 0L));
        hashMap.put("videoduration", "" + (int) duration);

        LogSystemUtils.getInstance(this).writeEventString(LogLevel.Info,
                "jk_count",
                "暑假作业专题视频页",
                "A10",
                "点击播放",
                "A10-01",
                hashMap);
    }

    @JavascriptInterface
    public void pause() {
        LogSystemUtils.getInstance(this).i(LogEventEnum.Click,
                getPageInfo(),
                "点击暂停",
                null, "A10-02");
    }

    private class SubjectWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the resource that failed the check is
            // not loaded.
            handler.cancel();
        }
    }

    private class SubjectWebChromeClient extends WebChromeClient {


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //竖屏切换为横屏的时候调用
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //将播放视频的控件所在的父控件设置为可见
            mFmLandContainer.setVisibility(View.VISIBLE);
            //将播放视频的控件添加到FrameLayout中
            mFmLandContainer.addView(view);
            //设置透明状态栏
            setTransparentStatusBar();
        }

        @Override
        public void onHideCustomView() {
            //横屏恢复竖屏的时候调用
            //将横屏设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 将控件的可见性设置为GONE（控件不可见，也不占据空间）
            mFmLandContainer.setVisibility(View.GONE);
            //恢复状态栏
            restoreStatusBar();
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }


}
