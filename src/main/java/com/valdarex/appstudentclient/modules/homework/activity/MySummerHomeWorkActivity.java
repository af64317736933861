/*
 * Lists the student's summer homework answers in an expandable list and opens one answer's
 * analysis when its number is typed into the search box. On creation the controller is built first
 * and then the views. Answers already held by the helper are shown right away; otherwise the
 * controller is asked to request them. refreshViews and showNoData switch between the list and the
 * no-data container.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.HomeWorkExpandableAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.MySummerHomeworkController;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MySummerHomeWorkActivity extends BaseActivity implements View.OnClickListener{

    private MySummerHomeworkController controller;
    private ExpandableListView eListView;
    private EditText etSearch;
    private RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_summer_homework);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Must exist before initViews, which may call it to request the list.
        controller = new MySummerHomeworkController(this);
        initViews();
    }

    /**
     *  初始化控件
     */
    private void initViews(){
        findViewById(R.id.icon_back).setOnClickListener(this);
        // A tap on the background goes through onClick, which hides the keyboard; there is no case
        // for it in the switch.
        findViewById(R.id.root).setOnClickListener(this);
        eListView = (ExpandableListView) findViewById(R.id.eListView);
        etSearch = (EditText) findViewById(R.id.et_search);
        rlNoData = (RelativeLayout) findViewById(R.id.no_data_container);
        // A null or empty answer list triggers a request; otherwise the answers are shown straight
        // away.
        if(getHelper().getHomeworkAnswers() == null || getHelper().getHomeworkAnswers().size() == 0){
            controller.requestGetHomeWorkAnalysisList();
        }else{
            refreshViews();
        }

    }

    public void refreshViews(){
        if(rlNoData.getVisibility() != View.GONE){
            rlNoData.setVisibility(View.GONE);
        }
        // Taken when the view is refreshed, and used as the upper bound of valid search numbers.
        final int sumCount = getHelper().getHomeworkAnswers().size();
        eListView.setAdapter(new HomeWorkExpandableAdapter(this));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Accepts the keyboard's done action or an Enter key; event is null for plain IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(!TextUtils.isEmpty(v.getText())){
                        // Text that is not a number or is too large counts as 0 and shows the
                        // not-found toast.
                        Integer search;
                        try {
                            search = Integer.valueOf(v.getText().toString());
                        } catch (NumberFormatException e) {
                            search = 0;
                        }
                        // Example with 10 answers: typing 3 sets index 2 and opens the analysis
                        // screen, while 0, 11 or a negative number shows the not-found toast.
                        if(search > 0 && search <= sumCount) {
                            getHelper().setCurrentHomeworkAnswerIndex(search - 1);
                            SchemeRouting.routingEnterActivity(MySummerHomeWorkActivity.this,
                                    R.string.scheme, R.string.host_account,
                                    R.string.path_homework_answer_analysis);
                        }else{
                            ToastUtils.ShowToastMessage(getApplicationContext(),"没有搜索到相关题目哦~");
                        }
                    }
                    // The action counts as handled even when the box is empty, so the keyboard's
                    // default action does not run.
                    result = true;
                }
                return result;
            }
        });
    }

    public void showNoData(){
        if(rlNoData.getVisibility() != View.VISIBLE){
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A fast repeat click is ignored completely, including hiding the keyboard.
        if(!Utils.isFastDoubleClick()) {
            hideKeyboard(v);
            switch (v.getId()) {
                case R.id.icon_back:
                    onBackPressed();
                    break;
            }
        }
    }
}
