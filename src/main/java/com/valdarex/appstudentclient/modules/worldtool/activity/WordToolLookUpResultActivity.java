/*
 * Translates text passed in or typed by the user and lists the results. initViews sets up the list
 * and calls translateFromIntent, which reads the text and language tags from the intent, sends the
 * first request, then attaches the listeners and fills the input box. Each request goes to one of
 * two presenter calls, chosen by text length and source language. The presenter answers through
 * showResult, which switches between the error view and the result list and reuses one adapter. A
 * per-student lookup record is loaded when the screen opens, saved on each pause, and its
 * translation count caps searches.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.EnglishToChineseResponse;
import com.valdarex.appstudentclient.model.worldtool.WordToolLookUpWordsEntity;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.worldtool.adapter.WordToolLookUpResultAdapter;
import com.valdarex.appstudentclient.modules.worldtool.contract.WordToolLookUpResultContract;
import com.valdarex.appstudentclient.modules.worldtool.presenter.WordToolLookUpResultPresenter;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youdao.sdk.ydtranslate.Translate;

import java.util.HashMap;

public class WordToolLookUpResultActivity extends BaseRxActivity<WordToolLookUpResultPresenter> implements View.OnClickListener,WordToolLookUpResultContract.WordToolLookUpResultView {
    EditText inputEdit;
    TextView typeText;
    TextView backText;
    ImageView clearIcon;
    RecyclerView resultList;
    LinearLayout errorLayout;

    private WordToolLookUpResultAdapter adapter;

    /**
     * Set to this activity in initViews and used for the student lookups in SessionManager calls.
     */
    private Context context;
    private String sentence;
    private String fromLanguage;
    private String toLanguage;


    //用户在app中利用译词功能的译词数据
    public  WordToolLookUpWordsEntity lookUpWords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_tool_look_up_result;
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white), 0);
        }
        inputEdit = (EditText) findViewById(R.id.et_look_up);
        typeText = (TextView) findViewById(R.id.tv_type);
        backText = (TextView) findViewById(R.id.tv_back);
        clearIcon = (ImageView) findViewById(R.id.iv_clean);
        resultList = (RecyclerView) findViewById(R.id.recycler_view);
        errorLayout = (LinearLayout) findViewById(R.id.line_err);
        context = this;
        backText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        resultList.setHasFixedSize(true);
        resultList.setNestedScrollingEnabled(false);
        resultList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        resultList.setLayoutManager(new LinearLayoutManagerPlus(this,LinearLayoutManagerPlus.VERTICAL,false));
        translateFromIntent();
    }

    private void translateFromIntent() {
        sentence = getIntent().getStringExtra("SENTENCE");
        fromLanguage = getIntent().getStringExtra("FROM");
        toLanguage = getIntent().getStringExtra("TO");
        // Text over 50 characters, or with Chinese as the source, goes to lookupWithYoudao;
        // shorter non-Chinese text goes to lookupEnglishToChinese. For example, a 20-letter
        // English phrase with FROM set to 英文 takes the second path.
        if(sentence.length() >50 || "中文".equals(fromLanguage))
            presenter.lookupWithYoudao(sentence, fromLanguage, toLanguage);
        else
            presenter.lookupEnglishToChinese(sentence, fromLanguage,toLanguage);

        // Listeners are attached before setText so the watcher also runs on the passed-in text. It
        // then sets typeText, the language fields and the clear icon, after the first request has
        // already gone out with the intent's languages.
        setupListeners();
        inputEdit.setText(sentence);

        // The record is keyed by the student's school id as a string, and onPause saves it back
        // under the same key.
        lookUpWords = SessionManager.getInstance(this).getLookUpWords(String.valueOf(SessionManager.getInstance(context).getStudent().getSchoolStudentId()));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on exit, so the record is stored whenever the screen
        // leaves the foreground.
        SessionManager.getInstance(this).saveLookUpWords(lookUpWords,String.valueOf(SessionManager.getInstance(context).getStudent().getSchoolStudentId()));
    }



    private void setupListeners() {
        inputEdit.addTextChangedListener(new TextWatcher() {

            // Holds the text from before the current edit, so an edit that goes past 100
            // characters can be undone.
            String preCharSequence = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s != null && !"".equals(s.toString()))  preCharSequence = s.toString();
                else preCharSequence = "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null && !"".equals(s.toString())) {
                    // The direction depends only on the first character: 苹果 gives 汉/英 with Chinese
                    // as the source, while apple gives 英/汉. Empty text keeps the last direction.
                    if(DateUtils2.isChineseChar(s.toString().charAt(0))) {
                        typeText.setText("汉/英");
                        fromLanguage = "中文";
                        toLanguage = "英文";
                    } else {
                        typeText.setText("英/汉");
                        fromLanguage = "英文";
                        toLanguage = "中文";
                    }
                }

                // Going past 100 characters restores the text from before the edit, and setText
                // runs this watcher again with that text. For example, pasting 10 characters into
                // 95 gives 105 and puts the 95 back.
                if(s.toString().length() > 100) {
                    inputEdit.setText(preCharSequence);
                    showToast("翻译已超过100字，肚子太撑啦~~");
                }
                // The clear icon shows only while the box has text, including text set by
                // translateFromIntent.
                if("".equals(s.toString())) clearIcon.setVisibility(View.GONE);
                else clearIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action does anything, but true is returned for every action, so
                // the editor treats all of them as handled.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty here, but the request below sends the
                    // untrimmed text.
                    if("".equals(inputEdit.getText().toString().trim())) {
                        showToast("输入字段不能为空哦~");
                    } else if(lookUpWords.getTranslationNum() >= 2000){
                        showToast("每天最多翻译2000字，不要贪心哦~~");
                    } else {
                        // Uses the same routing rule as translateFromIntent, with the language
                        // fields as last set by the text watcher.
                        if(inputEdit.getText().toString().length() >50 || "中文".equals(fromLanguage))
                            presenter.lookupWithYoudao(inputEdit.getText().toString(), fromLanguage, toLanguage);
                        else
                            presenter.lookupEnglishToChinese(inputEdit.getText().toString(), fromLanguage,toLanguage);

                        // The search is logged with its text after the request has been sent.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("searchcontent", inputEdit.getText().toString());
                        LogSystemUtils.getInstance(WordToolLookUpResultActivity.this).i(LogEventEnum.Click, getPageInfo(), "搜索", map, "C18-c4-01");
                    }
                }
                return true;
            }
        });


    }


    /**
     * Type 100 shows the error view. Any other type passes the sentence, type, Translate result
     * and English-to-Chinese response unchanged to the adapter.
     */
    public void showResult(String sentence, int type, Translate translate, EnglishToChineseResponse englishToChineseResponse) {
        switch (type) {
            // 100：翻译出错
            case 100:
                errorLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.INVISIBLE);
                break;
            default:
                // INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
                errorLayout.setVisibility(View.INVISIBLE);
                resultList.setVisibility(View.VISIBLE);
                // The adapter is created on the first non-error result and updated in place after
                // that.
                if(adapter == null) {
                    adapter = new WordToolLookUpResultAdapter(sentence, this, type,translate, englishToChineseResponse);
                    resultList.setAdapter(adapter);
                } else {
                    adapter.updateData(sentence, type,translate, englishToChineseResponse);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return "C18";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_clean:
                // Emptying the box runs the watcher, which hides the clear icon but keeps the last
                // language direction.
                inputEdit.setText("");
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
