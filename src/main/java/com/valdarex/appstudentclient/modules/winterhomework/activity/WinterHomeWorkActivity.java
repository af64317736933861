/*
 * Lists the student's winter homework beneath a banner header. initViews creates the loading
 * dialog, an adapter over an empty list, the vertical RecyclerView and the banner. Each onResume
 * shows the dialog, hides the list and asks the presenter for homework. The presenter's call to
 * setHomeworkList then closes the dialog, shows the list again, and either fills it or sets an
 * empty-state message. The banner loads an image address kept in LocalData, with a bundled
 * placeholder, and opens a web page when tapped.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.appstudentclient.modules.winterhomework.adapter.WinterHomeworkAdapter;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.winterhomework.presenter.WinterHomeworkPresenter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.RcvInitUtils;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 寒假作业
 */
public class WinterHomeWorkActivity extends BaseRxActivity<WinterHomeworkPresenter> implements WinterHomeworkContract.View, View.OnClickListener {

    private static final String CUR_PAGE = "B16";

    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

    @Bind(R.id.rv_homework_list)
    RecyclerView mHomeworkListRv;
    @Bind(R.id.rl_title)
    RelativeLayout mTitleRl;
    @Bind(R.id.tv_left)
    TextView mLeftTv;
    @Bind(R.id.tv_title) TextView mTitleTv;

    private WinterHomeworkAdapter mHomeworkAdapter;
    /**
     * onResume and setHomeworkList both check it for null before use.
     */
    private NetWorkLoadingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_layout;
    }

    @Override
    protected void initViews() {
        mLoadingDialog = new NetWorkLoadingDialog(this);
        // Starts over an empty list; setHomeworkList later supplies the real items.
        mHomeworkAdapter = new WinterHomeworkAdapter(new ArrayList<>(), this);
        RcvInitUtils.initVerticalRcv(this, mHomeworkListRv, mHomeworkAdapter);
        // Added as a header, so the banner sits above every homework row.
        mHomeworkAdapter.addHeaderView(getAdView());

        mLeftTv.setOnClickListener(this);
        mTitleTv.setText("极课寒假作业");
    }

    @Override
    public void setHomeworkList(ArrayList<HomeworkBean> data) {
        // Closes the dialog opened in onResume whether or not any data came back.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Undoes the GONE that onResume set while loading.
        mHomeworkListRv.setVisibility(View.VISIBLE);
        // Null and empty both lead to the empty-state view, and the adapter's earlier items are
        // left in place in that case.
        if (data != null && !data.isEmpty()) {
            mHomeworkAdapter.setData(data);
        } else {
            mHomeworkAdapter.setEmptyView(RcvInitUtils.getEmptyView(this,
                    mHomeworkListRv,
                    "不积小流，无以成江海。\n你的学情数据不足，所以无法生成寒假作业哦~",
                    "", null));
        }
    }

    /**
     * load ad image
     */
    private View getAdView() {
        // Inflated against the list's parent without attaching, so the header gets layout params
        // and getLayoutParams below is not null.
        View headerView = this.getLayoutInflater().inflate(R.layout.item_homework_header, (ViewGroup) mHomeworkListRv.getParent(), false);
        //设置比例
        ViewGroup.LayoutParams adLayoutParams = headerView.getLayoutParams();
        adLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width with a 5:3 height; on a 1080-pixel-wide screen, 1080 / 5 * 3 = 648,
        // dividing first in integers.
        adLayoutParams.height = adLayoutParams.width / 5 * 3;
        headerView.setLayoutParams(adLayoutParams);

        ImageView bannerImage = (ImageView)headerView.findViewById(R.id.iv_ad);
        int mWidth = ScreenUtils.getGoalWidth(100, this);
        // These new params replace the ones just set: the width matches the parent, and the height
        // is mWidth times 0.4888888888888889, truncated to int.
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)(mWidth * 0.4888888888888889)));

        // Glide shows the bundled placeholder until the address stored in LocalData loads into the
        // banner.
        Glide.with(this).
                load(LocalData.getInstance(this).getWinterHomeWorkImage()).
                placeholder(R.mipmap.bg_homework_ad).
                into(bannerImage);

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the fixed web page in WebViewActivity under the screen's title.
                WebViewActivity.start(WinterHomeWorkActivity.this, "极课寒假作业", "http://winter-homework.example/winterVacationTask");
            }
        });

        return headerView;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WinterHomeWorkActivity.class);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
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
        // Shows the dialog only if it is not already up, so a repeated resume does not show it
        // twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // Each check tries one listed type; once one matches, tracked skips the rest, so at
            // most one show is reported.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/views/NetWorkLoadingDialog", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
            // The list stays hidden until setHomeworkList makes it visible again.
            mHomeworkListRv.setVisibility(View.GONE);
        }

        // Runs on every resume, even when the dialog was already showing, so returning to the
        // screen reloads the list.
        presenter.getHomework();
    }
}
