/*
 * Shows homework questions in an expandable list and lets the user jump to a question's answer
 * analysis by typing its number. onCreate sets the layout before initPresenter creates the
 * controller and calls bindViews, which needs that layout's views. If getHelper() holds no
 * questions, the controller is asked to fetch them; otherwise refreshViews runs at once.
 * refreshViews and showNoData toggle the empty layout. The search listener writes the chosen index
 * into getHelper() before opening the answer-analysis route.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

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
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.MySummerHomeworkController;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MySummerHomeWorkActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView listView;
    private EditText searchInput;
    private RelativeLayout noDataContainer;
    private MySummerHomeworkController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_summer_homework);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new MySummerHomeworkController(this);
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        // The root gets this listener so that a tap outside the input reaches onClick, which hides
        // the keyboard.
        findViewById(R.id.root).setOnClickListener(this);
        listView = findViewById(R.id.eListView);
        searchInput = findViewById(R.id.et_search);
        noDataContainer = findViewById(R.id.no_data_container);
        if (null == getHelper().getQuestionList() || getHelper().getQuestionList().size() == 0) {
            presenter.requestGetHomeWorkAnalysisList();
        } else {
            refreshViews();
        }
    }

    public void refreshViews() {
        if (noDataContainer.getVisibility() != View.GONE) {
            noDataContainer.setVisibility(View.GONE);
        }
        // count is read once here, so the search range follows the list size at the time
        // refreshViews ran. With 10 questions, typing "3" sets index 2. Typing "0", "11", or "abc"
        // (parsed as 0) shows a toast.
        final int count = getHelper().getQuestionList().size();
        listView.setAdapter(new HomeWorkExpandableAdapter(this));
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //按下了enter键
                    if (!TextUtils.isEmpty(v.getText())) {
                        int position;
                        try {
                            position = Integer.valueOf(v.getText().toString());
                        } catch (NumberFormatException e) {
                            position = 0;
                        }
                        if (position > 0 && position <= count) {
                            getHelper().setCurrentQuestionIndex(position - 1);
                            SchemeRouter.open(MySummerHomeWorkActivity.this, R.string.scheme, R.string.host_account, R.string.path_homework_answer_analysis);
                        } else {
                            ToastUtils2.show(getApplicationContext(), "没有搜索到相关题目哦~");
                        }
                    }
                    // Returning true consumes Done and Enter even when the text is empty, so the
                    // editor's default action does not run.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Shows the empty-data layout; refreshViews hides it again.
     */
    public void showNoData() {
        if (noDataContainer.getVisibility() != View.VISIBLE) {
            noDataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both hiding the keyboard and the back action are skipped while Utils.isFastDoubleClick()
        // returns true.
        if (!Utils.isFastDoubleClick()) {
            hideKeyboard(v);
            switch (v.getId()) {
                case R.id.icon_back:
                    onBackPressed();
                    break;
            }
        }
    }
}
