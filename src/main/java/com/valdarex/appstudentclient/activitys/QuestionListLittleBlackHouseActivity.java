/*
 * Hosts a QuestionListBlackHouseFragment for one subject and drives its selection mode from the
 * title bar. The listModeChange text acts as state, cycling through edit, select all and unselect
 * all, while the fragment reports counts back through a callback. In multiple mode the footer is
 * visible and the title shows the selected count. The selected questions can be restored, or,
 * after confirmation, deleted for good through the controller. The back key first leaves multiple
 * mode and only finishes on the next press.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogFragment;
import com.valdarex.appstudentclient.activitys.fragments.QuestionListBlackHouseFragment;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.controllers.QuestionListListBlackHouseActivityController;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 小黑屋错题列表
 */
public class QuestionListLittleBlackHouseActivity extends BaseActivity {
    @Bind(R.id.listModeChange)
    TextView listModeChange;
    @Bind(R.id.questionCount)
    TextView questionCount;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.footer)
    LinearLayout footer;

    AppContext appContext;
    private final String mPageName = "QuestionListLittleBlackHouseActivity";

    /**
     * Kept so backEvent can restore the title after multiple mode has replaced it with the
     * selected count.
     */
    private String titleName; // 暂存title
    /**
     * Created in refreshView; selection state and the list view live in this fragment.
     */
    public QuestionListBlackHouseFragment mFragment;

    public long subjectBaseId;

    /**
     * These labels double as the toggle's state: activityClickEvent compares the current text to
     * pick the next action.
     */
    private static final String EDIT = "编辑", SELECT_ALL = "全选", UN_SELECT_ALL = "反选";

    QuestionListListBlackHouseActivityController mController;

    /**
     * Read from the intent with a default of 0; mSelectedCount is updated by the fragment
     * callback.
     */
    public int mAllQuestionNum;
    public int mSelectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_question_list_black_house);
        modeName = "小黑屋错题列表";  // log

        // Binding follows setContentView, and initData runs before refreshView so the fragment
        // receives subjectBaseId.
        ButterKnife.bind(this);

        initData();

        initView();

        refreshView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initData() {
        titleName = getIntent().getStringExtra("titleName");
        subjectBaseId = getIntent().getLongExtra("subjectBaseId", 0);
        appContext = AppContext.getInstance(this);
        mController = new QuestionListListBlackHouseActivityController(this);

        mAllQuestionNum = getIntent().getIntExtra("allQuestionNum", 0);
    }

    private void initView() {

    }

    private void refreshView() {
        title.setText(titleName);

        mFragment = new QuestionListBlackHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("subjectBaseId", subjectBaseId);
        // The callback is set before the commit so the fragment can report counts from its first
        // load.
        mFragment.callBack = new QuestionListBlackHouseFragment.OptionCallBack() {
            @Override
            public void updateSelectedCount(int count) {
                mSelectedCount = count;
                // Outside multiple mode, selection changes leave the title as titleName.
                if (mFragment.isMultipleMode()) {
                    title.setText("已选" + count + "题");
                }
            }

            @Override
            public void updateTotalCount(int count) {
                questionCount.setText("共" + count + "题");
            }
        };

        mFragment.setArguments(bundle);
        // replace swaps out any fragment already in fragmentContent.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, mFragment).commit();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    public void activityClickEvent(View view) {
        if (!Utils.isFastDoubleClick()) {
            // actionName is reset each click and logged only if a case set it. The delete and
            // restore cases leave it empty and log for themselves.
            actionName = "";
            switch (view.getId()) {
                case R.id.title:
                    actionName = "点击返回";
                    backEvent();
                    break;
                case R.id.listModeChange:
                    actionName = "点击" + listModeChange.getText().toString();
                    // Cycle: 编辑 turns on multiple mode, shows the footer and sets 全选; 全选 selects
                    // all and sets 反选; 反选 clears the selection and sets 全选. Only backEvent brings
                    // back 编辑.
                    if (EDIT.equals(listModeChange.getText().toString())) {
                        mFragment.setMultipleMode(true);
                        footer.setVisibility(View.VISIBLE);
                        listModeChange.setText(SELECT_ALL);
                    } else if (SELECT_ALL.equals(listModeChange.getText().toString())) {
                        mFragment.selectedAll();
                        listModeChange.setText(UN_SELECT_ALL);
                    } else if (UN_SELECT_ALL.equals(listModeChange.getText().toString())) {
                        mFragment.unSelectedAll();
                        listModeChange.setText(SELECT_ALL);
                    }
                    break;
                case R.id.deleteForever:
                    deleteForever();
                    break;
                case R.id.resumeQuestions:
                    resumeQuestions();
                    break;
            }

            if (!StringUtils.isEmpty(actionName)){
                LogSystemUtils.i(new LogMsg(modeName, actionName));  // log
            }
        }
    }

    /**
     * 恢复选中错题至错题本
     */
    private void resumeQuestions() {
        // With no checked rows, no request is sent.
        if (mFragment.questionListView.getCheckedItemCount() == 0) {
            return;
        }

        LogSystemUtils.i(new LogMsg(modeName, "点击恢复至错题本")); // log

        // A full selection sends the subject id with no ids, otherwise the selected ids with no
        // subject. The last argument is 1 here and 0 for permanent deletion.
        if (mFragment.isSelectAll()) {
            mController.deleteOrRegainQuestionsOfDarkRoom(subjectBaseId, null, 1);
        } else {
            mController.deleteOrRegainQuestionsOfDarkRoom(null, mFragment.getSelectedQuestionIds(), 1);
        }
    }

    /**
     * 彻底删除选中错题
     */
    private void deleteForever() {
        if (mFragment.questionListView.getCheckedItemCount() == 0) {
            return;
        }

        LogSystemUtils.i(new LogMsg(modeName, "点击彻底删除")); // log
        // Permanent deletion asks for confirmation, while restoring does not.
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setColorStyle(AlertDialogFragment.COLOR_STYLE_DARK);
        dialog.setTitleInfo(R.mipmap.dialog_title_delete_dark, "你确定要彻底删除吗?");

        dialog.setTailInfo("取消", new AlertDialogFragment.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        }, "彻底删除", new AlertDialogFragment.OnPositiveListener() {
            @Override
            public void onPositive() {
                LogSystemUtils.i(new LogMsg(modeName, "彻底删除选中错题")); // log
                dialog.dismiss();

                if (mFragment.isSelectAll()) {
                    mController.deleteOrRegainQuestionsOfDarkRoom(subjectBaseId, null, 0);
                } else {
                    mController.deleteOrRegainQuestionsOfDarkRoom(null, mFragment.getSelectedQuestionIds(), 0);
                }

            }
        });
        dialog.show(getFragmentManager(), "AlertDialogFragment");
    }

    /**
     * 页面返回时事件
     */
    private void backEvent() {
        // A back press in multiple mode resets the toggle, footer and title instead of closing.
        if (mFragment.isMultipleMode()) {
            mFragment.setMultipleMode(false);
            listModeChange.setText(EDIT);
            footer.setVisibility(View.GONE);
            title.setText(titleName);
        } else {
            finish();
        }
    }

    /**
     * 物理按键返回监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves the outcome to backEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this class's simple name when the activity is
        // destroyed.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }

    @Override
    public void finish() {
        // Every finish plays the slide animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
