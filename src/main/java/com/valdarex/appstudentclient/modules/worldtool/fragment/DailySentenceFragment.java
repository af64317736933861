/*
 * Shows one daily sentence on a page. The host hands in the sentence data and a base URL;
 * initViews fills the date, the English and Chinese text, an optional remark and the image, and
 * lazyLoad later prepares the pronunciation audio. Once the audio is prepared, the English line is
 * rebuilt with a trailing speaker icon that plays the clip when tapped. The MediaPlayer is shared
 * by lazyLoad, the icon's click handler and the lifecycle callbacks, which rewind it on pause and
 * release it on destroy. setSentence and setBaseUrl must run before the views are built, because
 * initViews and lazyLoad read both.
 */
package com.valdarex.appstudentclient.modules.worldtool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.worldtool.contract.DailySentenceFragmentContract;
import com.valdarex.appstudentclient.modules.worldtool.span.ClickableIconSpan;
import com.valdarex.appstudentclient.modules.worldtool.span.IconImageSpan;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.ImageLoader2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;

public class DailySentenceFragment extends BaseRxFragment<DailySentenceFragmentContract.Presenter> implements DailySentenceFragmentContract.DailySentenceFragmentView {

    TextView chineseSentenceView;
    LinearLayout remarkLayout;
    TextView remarksView;
    TextView dayView;
    TextView monthView;
    TextView yearView;
    ImageView dailyImageView;
    TextView englishSentenceView;


    /**
     * The one sentence this page shows; when it is null, initViews leaves the views unfilled and
     * lazyLoad creates no player.
     */
    private DailySentenceListResponse.DataBean sentence;
    /**
     * Prefix added to image and audio paths that do not contain "http"; it is read in initViews
     * and lazyLoad, so it must be set before they run.
     */
    private String baseUrl;
    /**
     * Created in lazyLoad only when the sentence has a pronunciation and stays null otherwise,
     * which is why onPause and onDestroy check it first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept from onAttach and used in bindEnglishSentence to load the speaker drawable.
     */
    private Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSentence(DailySentenceListResponse.DataBean sentence) {
        this.sentence = sentence;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_sentence;
    }

    @Override
    protected void initViews() {

        chineseSentenceView = getRootView().findViewById(R.id.tv_chinese_sentence);
        remarkLayout = getRootView().findViewById(R.id.line_remark);
        remarksView = getRootView().findViewById(R.id.tv_remarks);
        dayView = getRootView().findViewById(R.id.tv_day);
        monthView = getRootView().findViewById(R.id.tv_month);
        yearView = getRootView().findViewById(R.id.tv_year);
        dailyImageView = getRootView().findViewById(R.id.iv_daily_sentence);
        englishSentenceView = getRootView().findViewById(R.id.tv_english_sentence);

        if (sentence != null) {
            bindDate(sentence.getSentenceDate());
            englishSentenceView.setText(sentence.getSentenceEnglish());
            chineseSentenceView.setText(sentence.getSentenceChinese());
            // An empty or null remark hides the remark row with INVISIBLE, so the row keeps its
            // space in the layout instead of collapsing.
            if (TextUtils.isEmpty(sentence.getRemarks())) {
                remarkLayout.setVisibility(View.INVISIBLE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarksView.setText(sentence.getRemarks());
            }

            // A path containing "http" is used as a full URL; any other path is appended to
            // baseUrl, and the default icon shows as placeholder either way.
            if (sentence.getImage().contains("http")){
                ImageLoader2.loadWithPlaceholder(getContext(), sentence.getImage(), R.mipmap.default_icon, dailyImageView);
            }else {
                ImageLoader2.loadWithPlaceholder(getContext(), baseUrl + sentence.getImage(), R.mipmap.default_icon, dailyImageView);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        String pronunciation;
        // Audio is set up here rather than in initViews, so the English text set there stays plain
        // until the player reports it is prepared.
        if (sentence != null) {
            pronunciation = sentence.getPronunciation();
            try {
                if (pronunciation != null) {
                    mediaPlayer = new MediaPlayer();
                    // The same "http" check as for the image decides between using the path as is
                    // and prefixing baseUrl.
                    if (sentence.getPronunciation().contains("http")){
                        mediaPlayer.setDataSource(sentence.getPronunciation());
                    }else {
                        mediaPlayer.setDataSource(baseUrl + sentence.getPronunciation());
                    }
                    // prepareAsync returns at once; only the prepared callback swaps in the
                    // clickable speaker icon, so the icon appears only for audio that finished
                    // preparing.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {   //配置监听事件
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            DailySentenceFragment.this.bindEnglishSentence(sentence.getSentenceEnglish());
                        }
                    });
                }

            } catch (IOException e) {
                // without audio the plain sentence text stays
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Rewinds to the start before pausing, so a later tap plays from the beginning; a
            // player that is not playing is left untouched.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop, reset and release free the player's resources; nulling the field makes the later
        // null checks skip the released instance.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 日期
     */
    private void bindDate(Long data) {
        // Reads fixed positions of the formatted text, with characters 0-3 as year, 4-5 as month
        // and 6-7 as day, so formatDate must return at least eight such digits in that order. The
        // month becomes a zero-based index: a month text of "03" gives getMonthName(2).
        String dateText = DateUtils2.formatDate(data);
        dayView.setText(dateText.substring(6, 8));
        monthView.setText(DateUtils2.getMonthName(Integer.parseInt(dateText.substring(4, 6)) - 1));
        yearView.setText(dateText.substring(0, 4));
    }

    /**
     * 绑定英语原句
     */
    private void bindEnglishSentence(String englishSentence) {

        String showStr;
        // A placeholder word "icon" is appended after a space, and lastIndexOf finds this appended
        // copy even if the sentence itself contains "icon". For a sentence "Hi" the text is "Hi
        // icon", so both spans cover indices 3 to 7.
        showStr = englishSentence + " icon";

        SpannableString spannableString = new SpannableString(showStr);
        ClickableIconSpan clickableSpan = new ClickableIconSpan("icon") {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                super.onClick(view);
                // Tapping while the clip plays pauses and rewinds it first, so each tap restarts
                // the clip from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
            }
        };

        spannableString.setSpan(clickableSpan, showStr.lastIndexOf("icon"), showStr.lastIndexOf("icon") + "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The image span draws the speaker drawable over the placeholder text; bounds set to the
        // intrinsic size give the span its measured width and height.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.look_up_music_iv);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        IconImageSpan imageSpan = new IconImageSpan(drawable);
        int iconStartIndex = showStr.lastIndexOf("icon");
        int iconEndIndex = showStr.lastIndexOf("icon");
        spannableString.setSpan(imageSpan, iconStartIndex, iconEndIndex + "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        englishSentenceView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the clickable span, and the transparent
        // highlight hides the color a tap would otherwise paint over the icon.
        englishSentenceView.setHighlightColor(Color.TRANSPARENT);
        englishSentenceView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
