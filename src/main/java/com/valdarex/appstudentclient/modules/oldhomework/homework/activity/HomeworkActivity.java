/*
 * Shows a list of homework in a RecyclerView under a tappable header image and reloads it each
 * time the screen resumes. onResume shows a loading dialog, hides the list and asks the presenter
 * to load. The contract callback onHomeworkLoaded then closes the dialog, makes the list visible
 * again and either fills the adapter or shows an empty-state message. The adapter and dialog made
 * in initViews are shared by these later callbacks.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.HomeworkAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 暑假作业列表主页
 */
public class HomeworkActivity extends BaseRxActivity<HomeworkPresenter>
        implements HomeworkContract.HomeworkView, View.OnClickListener {

    @Bind(R.id.rv_homework_list)
    RecyclerView mHomeworkListRv;
    @Bind(R.id.rl_title)
    RelativeLayout mTitleRl;
    @Bind(R.id.tv_left)
    TextView mLeftTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    private HomeworkAdapter homeworkAdapter;
    private NetWorkLoadingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_layout;
    }

    @Override
    public String getPageName() {
        return "B16";
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new NetWorkLoadingDialog(this);
        // The adapter starts with an empty list, so only the header shows until data arrives.
        homeworkAdapter = new HomeworkAdapter(new ArrayList<>(), this);
        RecyclerViewUtils.initRecyclerView(this, mHomeworkListRv, homeworkAdapter);
        homeworkAdapter.addHeaderView(createHeaderView());
        mLeftTv.setOnClickListener(this);
        // The title stays blank unless a load returns no homework.
        mTitleTv.setText("");
    }

    @Override
    public void onHomeworkLoaded(ArrayList<HomeworkBean> homeworks) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mHomeworkListRv.setVisibility(View.VISIBLE);
        // Null and empty results are treated alike: the title is set and the adapter's empty view
        // carries the message. A non-empty result replaces the adapter's data and leaves the title
        // blank.
        if (homeworks == null || homeworks.isEmpty()) {
            mTitleTv.setText("暑假作业");
            homeworkAdapter.setEmptyView(RecyclerViewUtils.createEmptyView(this, mHomeworkListRv,
                    "您上个学年没有学情数据，\n暂时无法生成极课专属暑假作业。", "", null));
        } else {
            homeworkAdapter.setData(homeworks);
        }
    }

    private View createHeaderView() {
        // Inflating against the list's parent with attachToRoot false gives the header layout
        // params without adding it to that parent.
        View headerView = getLayoutInflater().inflate(R.layout.item_homework_header, (ViewGroup) mHomeworkListRv.getParent(), false);
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lp.width = metrics.widthPixels;
        // Integer division comes first, so a 1080 px wide screen gives 1080 / 5 = 216, times 3 =
        // 648 px.
        lp.height = lp.width / 5 * 3;
        headerView.setLayoutParams(lp);

        int screenWidth = ScreenUtils.getGoalWidth(100, this);
        // These params replace the ones set above. The header therefore matches its parent's
        // width, and its height is the getGoalWidth result for 100 scaled by this constant and
        // truncated to int.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * 0.4888888888888889));
        headerView.setLayoutParams(layoutParam);
        headerView.findViewById(R.id.iv_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap is reported to VdsAgent before WebViewActivity opens with a fixed title
                // and page.
                VdsAgent.onClick(this, v);
                WebViewActivity.start(HomeworkActivity.this, "极课暑假作业", "http://campaign.example/h5/summer-homework.html");
            }
        });
        return headerView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back text view is handled and it closes the activity; any other id falls
        // through.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;

        }
    }

    //重新显示该页面时，重新加载更新的数据
    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown only when it isn't already showing, so repeated resumes don't stack
        // show calls. The list is hidden at the same time and made visible again in
        // onHomeworkLoaded.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            NetWorkLoadingDialog dialog = mLoadingDialog;
            dialog.show();
            // GrowingIO tracking hooks for the shown dialog
            boolean handled = false;
            // The isRightClass checks run in order, and handled skips the later ones once one
            // matches, so VdsAgent is told of the show under at most one type.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            mHomeworkListRv.setVisibility(View.GONE);
        }
        // The load runs on every resume, even when the dialog was already up, so coming back to
        // the page refreshes the data.
        presenter.loadHomeworkList();
    }
}
