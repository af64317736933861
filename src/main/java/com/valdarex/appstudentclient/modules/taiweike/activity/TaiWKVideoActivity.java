/*
 * Shows one lesson video inside a WebView and logs its play, pause and end events. launch passes a
 * lesson id and title as extras; initViews configures the WebView, shows the title and asks the
 * presenter to load the lesson by that id, and the result arrives in showInfo, which fills the
 * text views and loads an HTML page holding a video element. Scripts in that page call play, pause
 * and stop on this activity through the "android" JavaScript interface, and each of those logs
 * using videoInfo. Fullscreen video is moved into a landscape container by the chrome client, and
 * onDestroy asks the page for the playback position before tearing the WebView down.
 */
package com.valdarex.appstudentclient.modules.taiweike.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.taiwk.TaiWkInfoBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.taiweike.contract.TaiWKInfoContract;
import com.valdarex.appstudentclient.modules.taiweike.presenter.TaiWkInfoPresenter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public class TaiWKVideoActivity extends BaseRxActivity<TaiWkInfoPresenter> implements TaiWKInfoContract.InfoView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_course_name)
    TextView mTvCourseName;
    @Bind(R.id.tv_knowledge)
    TextView mTvKnowledge;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_look_num)
    TextView mTvLookNum;
    @Bind(R.id.line_no_video)
    LinearLayout mLineNoVideo;
    @Bind(R.id.videoplayer)
    WebView mVideoplayer;
    @Bind(R.id.iv_start)
    ImageView mIvStart;
    @Bind(R.id.fm_tips)
    FrameLayout mFmTips;
    @Bind(R.id.fm_land_container)
    FrameLayout mFmLandContainer;

    private WebSettings webSettings;
    /**
     * Set by showInfo only when the response has data; the JavaScript callbacks read its ids.
     */
    private TaiWkInfoBody videoInfo;
    /**
     * Set by onBackPressed so that pause callbacks arriving after the back action are not logged.
     */
    private boolean exiting=false;
    /**
     * Extras are keyed "a" for the lesson id and "b" for the title, both read in initViews;
     * "front_page" is not read anywhere in this class.
     */
    public static void launch(Context context, String front, int id, String name) {
        Intent intent = new Intent(context, TaiWKVideoActivity.class);
        intent.putExtra("a", id);
        intent.putExtra("b", name);
        intent.putExtra("front_page", front);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tai_wk_video;
    }

    @Override
    protected void initViews() {
        setPageName("C27");

        webSettings = mVideoplayer.getSettings();
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be on for the page's event listeners and for the play and stop scripts
        // injected later through loadUrl.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A fixed 100 percent text zoom keeps the page text at its set size whatever the system
        // font scale is.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode only exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The chrome client must be set for fullscreen requests to reach onShowCustomView in this
        // activity.
        VideoChromeClient chromeClient = new VideoChromeClient();
        mVideoplayer.setWebChromeClient(chromeClient);
        // After the WebView gets the client, the same client is also passed to VdsAgent when
        // isRightClass matches WebView's setWebChromeClient signature; every later loadUrl and
        // loadDataWithBaseURL call follows this same pattern.
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient((WebView) mVideoplayer, chromeClient);
        }
        mVideoplayer.setWebViewClient(new VideoWebViewClient());

        mTvTitle.setText(getIntent().getStringExtra("b"));
        // The lesson id comes from the "a" extra with 0 as default; the presenter delivers its
        // result to showInfo.
        presenter.loadInfo(getIntParam("a",0));
    }

    @Override
    protected void onResume() {
        // The WebView is resumed here only after a start tap has hidden the tips overlay; before
        // that, resuming is left to the start button.
        if (mFmTips.getVisibility() == View.GONE)
            mVideoplayer.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mVideoplayer.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // The script reads the first video's currentTime and hands it to stop, so leaving the
            // page logs the watched position; the 500 ms sleep blocks the main thread so the
            // script can run before the page is blanked below. Any exception, including one from a
            // null mVideoplayer, is ignored.
            String stopJs = "javascript:" + "var myVideo = document.getElementsByTagName('video')[0]; var result = myVideo.currentTime;android.stop(result);";
            mVideoplayer.loadUrl(stopJs);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) mVideoplayer, stopJs);
            }
            Thread.sleep(500);
        } catch (Exception e) {
            // 退出时的异常忽略
        }
        // The video page is replaced with an empty document and the history cleared before the
        // WebView is removed from its parent and destroyed; the field is then nulled.
        if (mVideoplayer != null) {
            mVideoplayer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadDataWithBaseURL((View) mVideoplayer, null, "", "text/html", "utf-8", null);
            }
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
            // Start hides the overlay and the button, resumes the WebView in case onResume skipped
            // it, then runs a script that plays the first video element.
            case R.id.iv_start: {
                mFmTips.setVisibility(View.GONE);
                mIvStart.setVisibility(View.GONE);
                mVideoplayer.onResume();
                String playJs = "javascript:" + "var myVideo = document.getElementsByTagName('video')[0];myVideo.play();";
                mVideoplayer.loadUrl(playJs);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) mVideoplayer, playJs);
                }
                break;
            }
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 状态栏设为黑色
     */
    public void setBlackStatusBar() {
        // StatusBarUtils is called only on API 23 and above; on older versions the bar keeps its
        // color, and setMainStatusBar has the same limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black), 0);
    }

    /**
     * 状态栏恢复为主题色
     */
    public void setMainStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color), 0);
    }

    @Override
    public void onBackPressed() {
        // The flag is set before the activity finishes so that pause ignores any pause callback
        // that arrives after the back action.
        exiting=true;
        super.onBackPressed();
    }

    private class VideoChromeClient extends WebChromeClient {

        /**
         * The fullscreen view the WebView supplies goes into mFmLandContainer with the screen
         * forced to landscape and a black status bar; onHideCustomView undoes each step and
         * returns to portrait. The callback is not kept.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFmLandContainer.setVisibility(View.VISIBLE);
            mFmLandContainer.addView(view);
            setBlackStatusBar();
        }

        //退出全屏
        @Override
        public void onHideCustomView() {
            //设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFmLandContainer.removeAllViews();
            mFmLandContainer.setVisibility(View.GONE);

            setMainStatusBar();

            super.onHideCustomView();
        }

        //alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts and prompts are left to the default handling.
            return super.onJsAlert(view, url, message, result);
        }

        //Prompt
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        //进度条改变
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The default progress handling is bracketed by VdsAgent start and end calls with the
            // same view and progress.
            VdsAgent.onProgressChangedStart(view, progress);
            super.onProgressChanged(view, progress);
            VdsAgent.onProgressChangedEnd(view, progress);
        }
    }

    private class VideoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Link navigation is loaded again in this same WebView, and false is returned.
            view.loadUrl(url);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) view, url);
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page whose certificate check fails is not loaded.
            handler.cancel();
        }
    }

    @JavascriptInterface
    public void play(double time){
        Map<String, String> map = new HashMap<>();
        map.put("videoid",videoInfo.getData().getId()+"");
        map.put("thkcode",videoInfo.getData().getKnowledgeId()+"");
        LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "点击播放", map, "C27-01");
    }
    @JavascriptInterface
    public void pause(double time,double total){
        // Skips logging after a back press and when the whole seconds of time and total match. For
        // example, time 59.7 with total 59.9 both give 59, which is the pause that comes with
        // reaching the end; the end itself is logged by stop.
        if(!exiting&&(int)time!=(int)total) {
            Map<String, String> map = new HashMap<>();
            map.put("videoid", videoInfo.getData().getId() + "");
            map.put("thkcode", videoInfo.getData().getKnowledgeId() + "");
            map.put("videoduration", (int) time + "");
            LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "点击暂停", map, "C27-02");
        }
    }
    @JavascriptInterface
    public void stop(double time){
        // Reached both from the page's ended listener and from the script injected in onDestroy,
        // so a video watched to the end and then closed logs stop twice.
        Map<String, String> map = new HashMap<>();
        map.put("videoid",videoInfo.getData().getId()+"");
        map.put("thkcode",videoInfo.getData().getKnowledgeId()+"");
        map.put("videoduration",(int)time+"");
        LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "停止播放", map, "C27-03");
    }

    @Override
    public void showInfo(TaiWkInfoBody info) {
        // A missing body or data shows the no-video layout and leaves videoInfo unset, so neither
        // the page nor the JavaScript interface is loaded.
        if (info == null || info.getData() == null) {
            mLineNoVideo.setVisibility(View.VISIBLE);
            return;
        }
        videoInfo = info;
        mLineNoVideo.setVisibility(View.GONE);

        mTvName.setText(info.getData().getName());
        mTvCourseName.setText(info.getData().getCourseName());
        mTvKnowledge.setText(info.getData().getKnowledgeName());
        // A realCount of 12, for example, shows as "12人学过".
        mTvLookNum.setText(info.getData().getRealCount() + "人学过");

        //挂上播放器
        //把链接中的 \\ 替换为 \
        String url = info.getData().getVideoUrl().replace("\\\\", "\\");

        //通过js实现对视频监听
        mVideoplayer.addJavascriptInterface(this, "android");
        // The video box fills the width and is 56.125vw tall, so a 400 px wide view gives 224.5
        // px. The onload script forwards play, pause and ended from the first video element to the
        // "android" interface, which is why the interface is added before this page loads. The URL
        // is HTML-escaped so quotes in it cannot end the src attribute.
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
                "        <video" +
                "               src=\"" + TextUtils.htmlEncode(url) + "\"" +
                "               width=\"100%\" height=\"100%\" controls=\"controls\"  controlslist=\"nodownload\">\n" +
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
                "       android.pause(myVideo.currentTime,myVideo.duration);" +
                "   });" +
                "   myVideo.addEventListener('ended',function(){" +
                "       android.stop(myVideo.currentTime);" +
                "   })" +
                "}" +
                "</script>";

        // The HTML is passed as plain text rather than base64 and is not parsed as a URL.
        mVideoplayer.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "android/webkit/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) mVideoplayer, null, html, "text/html", "utf-8", null);
        }
    }

}
