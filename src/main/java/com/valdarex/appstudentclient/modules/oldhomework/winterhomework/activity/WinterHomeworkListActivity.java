/*
 * Shows one winter homework's items split into two tabs by whether each was submitted. initViews
 * reads the launch extras, which give the homework for the title and the index of the entry to
 * show. Each onResume shows the loading dialog and asks the presenter to reload the list. The
 * presenter answers through showHomeworks, which dismisses the dialog, sorts the chosen entry's
 * items, and builds the tabs and pager adapter on the first result or updates the adapter on later
 * ones.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.winterhomework.HomeWorkList;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter.WinterHomeworkListPagerAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter.WinterHomeworkListPresenter;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;

public class WinterHomeworkListActivity extends BaseRxActivity<WinterHomeworkListPresenter> implements WinterHomeworkListContract.HomeworkListView {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tb_question)
    TabLayout mQuestionTab;
    @Bind(R.id.vp_content)
    ViewPager mContentVp;
    /**
     * Index into the list given to showHomeworks; Bundle.getInt gives 0 when the extra is absent.
     */
    private int position;
    /**
     * Used only to pick the title text.
     */
    private HomeworkBean homework;
    /**
     * Created in initViews, shown on every resume, dismissed when results arrive.
     */
    private NetWorkLoadingDialog mLoadingDialog;
    private WinterHomeworkListPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_layout;
    }

    @Override
    public String getPageName() {
        return "C16";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Showing only when not already visible keeps repeated resumes from calling show on a
        // dialog that is still up.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            NetWorkLoadingDialog dialog = mLoadingDialog;
            dialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // The checks run in order, and the first that succeeds sets tracked, so at most one
            // VdsAgent report follows each show.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
        // The list reloads every time the screen returns to the foreground, not just on first
        // launch.
        presenter.loadHomeworkList();
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new NetWorkLoadingDialog(this);
        // getExtras can be null when started without extras; readExtras then leaves the title
        // fallback and position 0.
        readExtras(getIntent().getExtras());
        mTvTitle.setText(getTitleText());
    }

    private void readExtras(Bundle data) {
        if (data != null) {
            homework = (HomeworkBean) data.getSerializable("homework");
            position = data.getInt("position");
        }
    }

    private String getTitleText() {
        // Fallback title when no homework extra was passed.
        return homework != null ? homework.name : "寒假作业";
    }

    /**
     * Appends one tab per title, in list order; callers only do this while pagerAdapter is null,
     * so tabs are not duplicated on later reloads.
     */
    private void addTabs(ArrayList<String> arrayList) {
        for (String title : arrayList) {
            TabLayout.Tab tab = mQuestionTab.newTab();
            tab.setText(title);
            mQuestionTab.addTab(tab);
        }
    }

    /**
     * Callers pass "homework" and "position" in extras; null extras start the screen with the
     * fallback title and position 0.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, WinterHomeworkListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showHomeworks(ArrayList<HomeworkBean> homeworks) {
        // Dismissed before either branch, so the loading dialog closes whether or not the position
        // matches an entry.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        // get(position) is called only when position is a valid index into the loaded list;
        // otherwise the empty tabs are shown.
        if (homeworks != null && position >= 0 && position < homeworks.size() && homeworks.get(position) != null) {
            // Items of the chosen entry are split on submitFlag: for example, three items flagged
            // true, false, false give one committed and two uncommitted.
            HomeWorkList list = new HomeWorkList();
            for (int i = 0; i < homeworks.get(position).homeworks.size(); i++) {
                if (homeworks.get(position).homeworks.get(i).submitFlag) {
                    list.committedList.add(homeworks.get(position).homeworks.get(i));
                } else {
                    list.uncommittedList.add(homeworks.get(position).homeworks.get(i));
                }
            }
            // The first result creates the tabs and adapter; later results, such as a reload on
            // the next resume, only pass the new lists to updateData.
            if (pagerAdapter == null) {
                ArrayList<String> arrayList = new ArrayList<>();
                // The same two titles, in this order, go to both the tab strip and the adapter.
                arrayList.add("作答中");
                arrayList.add("已提交");
                addTabs(arrayList);
                pagerAdapter = new WinterHomeworkListPagerAdapter(getSupportFragmentManager(), arrayList, list);
                mContentVp.setAdapter(pagerAdapter);
                mQuestionTab.setupWithViewPager(mContentVp);
            } else {
                pagerAdapter.updateData(list);
            }
        } else {
            // A null list or an out-of-range position still builds the two tabs, with null data
            // passed to the adapter.
            if (pagerAdapter == null) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("作答中");
                arrayList.add("已提交");
                addTabs(arrayList);
                pagerAdapter = new WinterHomeworkListPagerAdapter(getSupportFragmentManager(), arrayList, null);
                mContentVp.setAdapter(pagerAdapter);
                mQuestionTab.setupWithViewPager(mContentVp);
            } else {
                pagerAdapter.updateData(null);
            }
        }
    }
}
