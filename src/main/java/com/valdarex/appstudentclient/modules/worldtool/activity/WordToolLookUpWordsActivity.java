/*
 * Main word lookup screen: a text box that routes queries to the result screen, a list of cached
 * hot words, and a daily sentence card with optional audio and sharing. onResume loads the
 * per-student lookup entity from the session and onPause writes it back, keyed by the student id
 * in both places. Typing sets the source and target language from the first character, and the
 * search key or a hot word tag starts WordToolLookUpResultActivity with SENTENCE, FROM and TO
 * extras. The daily sentence arrives through showDailySentence, which builds the card and, once
 * audio is prepared, adds a tappable play icon. onDestroy releases the media player and the share
 * SDK.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceResponse;
import com.valdarex.appstudentclient.model.worldtool.WordToolLookUpWordsEntity;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.worldtool.span.ClickableIconSpan;
import com.valdarex.appstudentclient.modules.worldtool.span.IconImageSpan;
import com.valdarex.appstudentclient.modules.worldtool.utils.ShareDialogTool;
import com.valdarex.appstudentclient.modules.worldtool.contract.WordToolLookUpWordsContract;
import com.valdarex.appstudentclient.modules.worldtool.presenter.WordToolLookUpWordsPresenter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.ImageLoader2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.HotFlowLayout;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ================================================
 * Description： 查词主界面
 * <p/>
 * ================================================
 */
public class WordToolLookUpWordsActivity extends BaseRxActivity<WordToolLookUpWordsPresenter>
        implements WordToolLookUpWordsContract.WordToolLookUpWordsView, View.OnClickListener {

    /**
     * Fields below are filled by the generated view binder; each id must exist in the layout this
     * screen inflates.
     */
    @Bind(R.id.flow_layout)
    HotFlowLayout hotFlowLayout;
    @Bind(R.id.et_look_up)
    EditText mEtLookUp;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_english_sentence)
    TextView mTvEnglishSentence;
    @Bind(R.id.line_daily)
    LinearLayout mLineDaily;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.iv_daily_sentence)
    ImageView mIvDailySentence;
    @Bind(R.id.iv_word_tool_look_up_share)
    ImageView mIvShare;
    @Bind(R.id.tv_chinese_sentence)
    TextView mTvSentenceChinese;

    @Bind(R.id.line_remark)
    LinearLayout mLineRemark;
    @Bind(R.id.tv_remarks)
    TextView mTvRemarks;

    @Bind(R.id.tv_day)
    TextView mTvDay;
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.line_hot_words)
    LinearLayout mLineHotWords;
    @Bind(R.id.date)
    View mViewDate;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.line_err)
    LinearLayout mLineErr;

    /**
     * Set only by the text watcher, so both stay null until the user types a non-empty value; the
     * search action sends them as FROM and TO.
     */
    private String fromLanguage;//翻译中的from语言类型
    private String toLanguage;//翻译中的to语言类型

    /**
     * Never null after onResume; getTranslationNum gates searching, and getHotWords feeds the tag
     * list.
     */
    public WordToolLookUpWordsEntity lookUpEntity;//从缓存中取出的查词信息

    /**
     * Created in showDailySentence only when the response has a pronunciation, so it can stay
     * null; onPause and onDestroy check for that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept for the share button, which does nothing while this is null.
     */
    private DailySentenceResponse dailySentence;
    private ShareDialogTool shareHelper;

    /**
     * Holds this activity once initViews runs; onResume, onPause and the listeners read it.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_tool_look_up_words;
    }

    @Override
    protected void initViews() {
        // Light status bar flag needs API 23, and it makes the status bar icons dark so they stay
        // visible on the white bar colour set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0 以上状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            StatusBarUtils.setStatusBarColor(WordToolLookUpWordsActivity.this,
                    getResources().getColor(R.color.white),
                    0);
        }

        // The share helper is tagged with the same page name getPageName returns.
        shareHelper = new ShareDialogTool(this, "B17", getPageInfo());
        context = this;

        mLineDaily.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mIvClean.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        //更改日期视图的透明度
        mViewDate.setAlpha(0.8f);

        // Listeners go on before the daily sentence request, so input works while that request is
        // in flight.
        setupInputListeners();

        //每日一句
        presenter.loadDailySentenceList("");
    }


    /**
     * Contract callback that renders the daily sentence card; a null response or null data shows
     * the error panel in place of the scroll view.
     */
    @Override
    public void showDailySentence(final DailySentenceResponse response) {
        // Stored before the null check, so a failed response also clears the share target and the
        // share button then does nothing.
        dailySentence = response;
        if (response != null && response.getData() != null) {
            mScrollView.setVisibility(View.VISIBLE);
            mLineErr.setVisibility(View.GONE);
            //日期
            showDate(response.getData().getSentenceDate());
            mTvSentenceChinese.setText(response.getData().getSentenceChinese());
            // INVISIBLE rather than GONE keeps the remark row's space, so the card layout does not
            // shift when remarks are empty.
            if (TextUtils.isEmpty(response.getData().getRemarks())) {
                mLineRemark.setVisibility(View.INVISIBLE);
            } else {
                mLineRemark.setVisibility(View.VISIBLE);
                mTvRemarks.setText(response.getData().getRemarks());
            }

            //每日一句
            mTvEnglishSentence.setText(response.getData().getSentenceEnglish());
            //背景图片
            if (response.getData().getImage() != null && response.getData().getImage().contains("http")) {
                // A value containing "http" is taken as a full URL; any other value is joined to
                // the response's base URL below.
                ImageLoader2.loadWithPlaceholder(this, response.getData().getImage(), R.mipmap.default_icon, mIvDailySentence);
            } else {
                ImageLoader2.loadWithPlaceholder(this, response.getUrl() + response.getData().getImage(), R.mipmap.default_icon, mIvDailySentence);
            }
            //每日一句音频
            if (response.getData().getPronunciation() != null) {
                // The plain sentence set above stays if preparing fails; the icon version replaces
                // it only after preparation succeeds.
                try {
                    mediaPlayer = new MediaPlayer();
                    if (response.getData().getPronunciation().contains("http")) {
                        mediaPlayer.setDataSource(response.getData().getPronunciation());
                    } else {
                        mediaPlayer.setDataSource(response.getUrl() + response.getData().getPronunciation());
                    }
                    // Preparation is asynchronous, so the play icon appears later, in the prepared
                    // callback.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            showSentenceWithAudio(response.getData().getSentenceEnglish());
                        }
                    });
                } catch (IOException e) {
                    // On a data source error the plain sentence is kept and mediaPlayer is left
                    // created but unprepared.
                    mTvEnglishSentence.setText(response.getData().getSentenceEnglish());
                }
            } else {
                mTvEnglishSentence.setText(response.getData().getSentenceEnglish());
            }
        } else {
            mScrollView.setVisibility(View.GONE);
            mLineErr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the formatted date by fixed positions as yyyyMMdd: characters 0 to 3 are the year, 4
     * to 5 the month, 6 to 7 the day. The month text "07" parses to 7, minus 1 gives 6, the
     * zero-based index passed to getMonthName.
     */
    private void showDate(Long date) {
        String dateStr = DateUtils2.formatDate(date);
        mTvDay.setText(dateStr.substring(6, 8));
        mTvMonth.setText(DateUtils2.getMonthName(Integer.parseInt(dateStr.substring(4, 6)) - 1));
        mTvYear.setText(dateStr.substring(0, 4));
    }

    /**
     * Reloads the cached entity each time the screen returns, so hot words saved while another
     * screen was open show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lookUpEntity = SessionManager.getInstance(WordToolLookUpWordsActivity.this).getLookUpWordsEntity(String.valueOf(SessionManager.getInstance(context).getStudentInfo().getSchoolStudentId()));
        // A first visit has no cache, so an empty entity with an empty hot word list is made;
        // refreshHotWords calls size() on that list.
        if (lookUpEntity == null) {
            lookUpEntity = new WordToolLookUpWordsEntity();
            lookUpEntity.hotWords = new ArrayList<>();
        }
        refreshHotWords();
    }

    /**
     * Saves under the same student id key that onResume reads; if playing, audio is rewound and
     * paused so the next tap starts from the beginning.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //缓存热搜词
        SessionManager.getInstance(WordToolLookUpWordsActivity.this).saveLookUpWordsEntity(lookUpEntity, String.valueOf(SessionManager.getInstance(context).getStudentInfo().getSchoolStudentId()));
        //暂停播放音频
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public String getPageName() {
        return "B17";
    }

    //刷新热搜词
    private void refreshHotWords() {
        // Rebuilds the tag row from lookUpEntity; it must run after onResume has ensured the
        // entity is non-null.
        hotFlowLayout.clearTags();
        if (lookUpEntity.getHotWords().size() > 0) {
            // Tags come straight from the cached list; the second argument is passed as given.
            hotFlowLayout.setTags(lookUpEntity.getHotWords(), 100);
            // Hot word taps always translate English to Chinese, whatever the language state set
            // by typing.
            hotFlowLayout.setOnTagClickListener(new HotFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(final String title) {
                    //--------FcLog调起--------start
                    LogSystemUtils.getInstance(WordToolLookUpWordsActivity.this).info(LogEventEnum.Click,
                            getPageInfo(),
                            "热搜词",
                            null,
                            "B17-b1-02");
                    //--------FcLog调起--------end
                    Intent intent = new Intent(context, WordToolLookUpResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", "B17");
                    // The front page is saved before the result screen starts, the same step the
                    // search action and daily sentence click take.
                    SessionManager.getInstance(WordToolLookUpWordsActivity.this).saveFrontPage(bundle);
                    intent.putExtra("SENTENCE", title);
                    intent.putExtra("FROM", "英文");
                    intent.putExtra("TO", "中文");
                    startActivity(intent);
                }
            });

            mLineHotWords.setVisibility(View.VISIBLE);
        } else {
            mLineHotWords.setVisibility(View.GONE);
        }
    }

    /**
     * 文本变化监听以及键盘搜索
     */
    private void setupInputListeners() {
        //文本变化监听
        mEtLookUp.addTextChangedListener(new TextWatcher() {
            //记录之前的文本内容
            String previousText;

            // Records the text before each edit so onTextChanged can restore it when the length
            // limit is crossed.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null && !"".equals(s.toString())) {
                    previousText = s.toString();
                } else {
                    previousText = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first character picks the direction: a Chinese first character gives
                // Chinese to English, any other gives English to Chinese. Empty text leaves the
                // previous direction in place.
                if (s != null && !"".equals(s.toString())) {
                    if (DateUtils2.isChinese(s.toString().charAt(0))) {
                        mTvType.setText("汉/英");
                        fromLanguage = "中文";
                        toLanguage = "英文";
                    } else {
                        mTvType.setText("英/汉");
                        fromLanguage = "英文";
                        toLanguage = "中文";
                    }
                }
                // Over 100 characters, the earlier text is restored; that setText runs this
                // watcher again with the restored text.
                if (s.toString().length() > 100) {
                    mEtLookUp.setText(previousText);
                    showToast("翻译已超过100字，肚子太撑啦~~");
                }

                // The clear icon shows only when there is text, so clearing the box also hides it.
                if ("".equals(s.toString())) {
                    mIvClean.setVisibility(View.GONE);
                } else {
                    mIvClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //键盘搜索
        mEtLookUp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, yet true is returned for every action, so the
                // editor treats all of them as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty, but the untrimmed text is what gets
                    // sent as SENTENCE.
                    if ("".equals(mEtLookUp.getText().toString().trim())) {
                        showToast("输入字段不能为空哦~");
                    } else {
                        // Uses the translation count kept in the cached entity; at 2000 or more no
                        // result screen is opened.
                        if (lookUpEntity.getTranslationNum() >= 2000) {
                            showToast("每天最多翻译2000字，不要贪心哦~~");
                        } else {
                            Intent intent = new Intent(context, WordToolLookUpResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("front_page", "B17");
                            SessionManager.getInstance(WordToolLookUpWordsActivity.this).saveFrontPage(bundle);
                            intent.putExtra("SENTENCE", mEtLookUp.getText().toString());
                            intent.putExtra("FROM", fromLanguage);
                            intent.putExtra("TO", toLanguage);
                            startActivity(intent);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * 每日一句展示声音图标点击事件
     *
     * @param sentenceEnglish
     */
    private void showSentenceWithAudio(String sentenceEnglish) {
        // A placeholder word is appended after a space and both spans cover it. For the sentence
        // "Hi", words is "Hi icon", indexOf gives 3, and both spans cover characters 3 to 7.
        String audio = "icon";
        String words = sentenceEnglish + " " + audio;
        SpannableString spannableString = new SpannableString(words);
        ClickableIconSpan clickableIconSpan = new ClickableIconSpan(audio) {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                super.onClick(widget);
                //--------FcLog调起--------start
                LogSystemUtils.getInstance(WordToolLookUpWordsActivity.this).info(LogEventEnum.Click,
                        getPageInfo(),
                        "点击读音",
                        null,
                        "B17-b2-02");
                //--------FcLog调起--------end
                if (mediaPlayer.isPlaying()) {
                    // Pausing and rewinding first makes a tap during playback restart from the
                    // beginning rather than continue.
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }

                mediaPlayer.start();
            }
        };
        // Exclusive-exclusive bounds keep text added at either edge out of the span.
        spannableString.setSpan(clickableIconSpan, words.indexOf(audio), words.indexOf(audio) + audio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = getResources().getDrawable(R.mipmap.look_up_music_iv);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        IconImageSpan imageSpan = new IconImageSpan(drawable);
        // The image span draws the drawable in place of the placeholder letters, at the drawable's
        // own size set by setBounds.
        spannableString.setSpan(imageSpan, words.indexOf(audio), words.indexOf(audio) + audio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvEnglishSentence.setText(spannableString);
        // A transparent highlight stops the tapped span from showing a coloured highlight.
        mTvEnglishSentence.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what delivers taps to the clickable span; without it onClick never
        // fires.
        mTvEnglishSentence.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The front page is saved before opening the daily sentence screen, matching the other
            // navigation paths.
            case R.id.line_daily:
                //--------FcLog调起--------start
                LogSystemUtils.getInstance(WordToolLookUpWordsActivity.this).info(LogEventEnum.Click,
                        getPageInfo(),
                        "每日一句",
                        null,
                        "B17-b2-01");
                //--------FcLog调起--------end
                Bundle bundle = new Bundle();
                bundle.putString("front_page", "B17");
                SessionManager.getInstance(WordToolLookUpWordsActivity.this).saveFrontPage(bundle);
                navigateTo(DailySentenceActivity.class);
                break;
            case R.id.iv_clean:
                // An empty text runs the watcher, which hides this clear icon again.
                mEtLookUp.setText("");
                break;
            case R.id.iv_word_tool_look_up_share:
                //--------FcLog调起--------start
                LogSystemUtils.getInstance(WordToolLookUpWordsActivity.this).info(LogEventEnum.Click,
                        getPageInfo(),
                        "点击分享给好友",
                        null,
                        "B17-b3-01");
                //--------FcLog调起--------end
                if (dailySentence != null) {
                    // Shares the stored daily sentence with its base URL; the other two arguments
                    // are passed as given.
                    shareHelper.show(dailySentence.getUrl(), dailySentence, null, 0);
                }
                break;
            // Back closes this screen.
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish a share flow that returned
        // to this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //友盟分享
        UMShareAPI.get(this).release();

        //音频播放
        if (mediaPlayer != null) {
            // Stop, reset and release run in that order, and the field is set to null so no later
            // call reaches the released player.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Starts the given activity with no extras; callers add any shared state beforehand, as the
     * daily sentence click does with the front page.
     */
    public void navigateTo(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }
}
