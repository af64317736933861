/*
 * Shows the winter homework list under an advertising header that links to a web page. Each
 * onResume shows a loading dialog, hides the list and asks the presenter to load homework.
 * showHomeworks then dismisses the dialog, shows the list again, and either fills the adapter or,
 * for a null or empty list, sets an empty view with a message. The header image is loaded from a
 * URL held by the session manager, with a local placeholder shown while it loads.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.winterhomework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter.WinterHomeworkAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.contract.WinterHomeworkContract;
import com.valdarex.appstudentclient.modules.oldhomework.winterhomework.presenter.WinterHomeworkPresenter;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 寒假作业页面
 */

public class WinterHomeWorkActivity extends BaseRxActivity<WinterHomeworkPresenter>
        implements WinterHomeworkContract.HomeworkView, View.OnClickListener {

    /**
     * Created with an empty list in initViews, so only the header shows until showHomeworks
     * supplies items.
     */
    private WinterHomeworkAdapter adapter;
    @Bind(R.id.rv_homework_list)
    RecyclerView mHomeworkListRv;
    @Bind(R.id.rl_title)
    RelativeLayout mTitleRl;
    @Bind(R.id.tv_left)
    TextView mLeftTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    /**
     * Shown in onResume and dismissed in showHomeworks; both places check it for null first.
     */
    private NetWorkLoadingDialog mLoadingDialog;

    @Override
    public String getPageName() {
        return "B16";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_layout;
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new NetWorkLoadingDialog(this);
        adapter = new WinterHomeworkAdapter(new ArrayList<HomeworkBean>(), this);
        RecyclerViewUtils.setupRecyclerView(this, mHomeworkListRv, adapter);
        adapter.addHeaderView(createHeaderView());
        mLeftTv.setOnClickListener(this);
        mTitleTv.setText("乐学寒假作业");


    }

    @Override
    public void showHomeworks(ArrayList<HomeworkBean> homework) {
        // The dialog is dismissed first, so it closes whether or not any homework came back.
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        mHomeworkListRv.setVisibility(View.VISIBLE);
        // A null list and an empty list both get the empty view instead of a setHomeworks call.
        if (homework != null && !homework.isEmpty()) {
            adapter.setHomeworks(homework);
        } else {
            String title = "不积小流，无以成江海。\n你的学情数据不足，所以无法生成寒假作业哦~";
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(this, mHomeworkListRv, title, "", null));
        }

    }

    /**
     * 创建头布局
     *
     * @return View
     */
    private View createHeaderView() {
        // Inflated against the list's parent without attaching, so the view gets layout params
        // from that parent but is not added to it.
        View headerView = getLayoutInflater().inflate(R.layout.item_homework_header,
                (ViewGroup) mHomeworkListRv.getParent(), false);
        ViewGroup.LayoutParams layoutParams =  headerView.getLayoutParams();
        // Width is the screen width, and height is three fifths of it using integer division: 1080
        // px gives 1080 / 5 * 3 = 648.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = layoutParams.width / 5 * 3;
        headerView.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_ad);
        int screenWidth = ScreenUtils.getGoalWidth(100, this);
        // Full width with a height of 0.4888… times the width from
        // ScreenUtils.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * 0.4888888888888889));
        // These params replace the ones set a few lines up, so they decide the header's final
        // size.
        headerView.setLayoutParams(params);
        Glide.with(this).load(SessionManager.getInstance(this).getHomeworkAdUrl())
                .placeholder(R.mipmap.bg_homework_ad)
                .into(imageView);
        // Tapping the image opens a web page titled like this screen, whose URL UrlConfig resolves
        // from a string resource.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebViewActivity.start(WinterHomeWorkActivity.this, "乐学寒假作业",
                        UrlConfig.getInstance().getUrl(WinterHomeWorkActivity.this,R.string.winter_vacation_task));
            }
        });
        return headerView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the list is hidden
        // again until data arrives; it is skipped only when the dialog is already showing.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()){
            NetWorkLoadingDialog dialog = mLoadingDialog;
            dialog.show();
            // GrowingIO tracking of the shown dialog
            int tracked = 0;
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = 1;
            }
            if (tracked == 0 && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = 1;
            }
            if (tracked == 0 && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = 1;
            }
            if (tracked == 0 && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            // The list stays hidden until showHomeworks makes it visible again.
            mHomeworkListRv.setVisibility(View.GONE);
        }
        // Called on every resume, even when the dialog was already showing.
        presenter.loadHomework();
    }
}
