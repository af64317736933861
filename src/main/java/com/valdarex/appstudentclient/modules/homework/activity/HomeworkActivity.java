/*
 * Lists the summer homework. Every onResume shows a loading dialog, hides the list and asks the
 * presenter for homework. setHomeworkList, the presenter callback, dismisses the dialog, shows the
 * list again and either fills the adapter or shows an empty message. A banner inflated in
 * initViews is added as the list header and opens a web page when tapped. The dialog is created in
 * initViews, which is why onResume and the callback check it for null.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.homework.adapter.HomeworkAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkPresenter;
import com.valdarex.appstudentclient.modules.main.activity.WebViewActivity;
import com.valdarex.appstudentclient.utils.RcvInitUtils;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;
import com.valdarex.baselibrary2.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 作业列表页面
 */
public class HomeworkActivity extends BaseRxActivity<HomeworkPresenter> implements HomeworkContract.View, View.OnClickListener {
  @Bind(R.id.tv_title) TextView mTitleTv;
  @Bind(R.id.tv_left) TextView mLeftTv;
  @Bind(R.id.rv_homework_list) RecyclerView mHomeworkListRv;
  @Bind(R.id.rl_title) RelativeLayout mTitleRl;
  private static final String CUR_PAGE = "B16";
  private HomeworkAdapter mHomeworkAdapter;

  @Override public String getPageName() {
    return CUR_PAGE;
  }

  private NetWorkLoadingDialog mLoadingDialog;

  @Override protected int getLayoutId() {
    return R.layout.activity_homework_layout;
  }

  @Override protected void initViews() {
    mLoadingDialog = new NetWorkLoadingDialog(this);
    // The adapter starts empty; data arrive only through setHomeworkList.
    mHomeworkAdapter = new HomeworkAdapter(new ArrayList<HomeworkBean>(), this);
    RcvInitUtils.initVerticalRcv(this, mHomeworkListRv, mHomeworkAdapter);
    mHomeworkAdapter.addHeaderView(getAdView());

    mLeftTv.setOnClickListener(this);
    // The title stays blank unless an empty result sets one.
    mTitleTv.setText("");
  }

  @Override public void setHomeworkList(ArrayList<HomeworkBean> homeworkList) {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }

    mHomeworkListRv.setVisibility(View.VISIBLE);

    // A null list and an empty list are handled alike: the title is set and the empty view with
    // its message is shown.
    if (homeworkList == null || homeworkList.isEmpty()) {
      mTitleTv.setText("暑假作业");
      mHomeworkAdapter.setEmptyView(
          RcvInitUtils.getEmptyView(this, mHomeworkListRv, "您上个学年没有学情数据，\n暂时无法生成优学专属暑假作业。",
              "", null));
    } else {
      mHomeworkAdapter.setData(homeworkList);
    }
  }

  /**
   * Inflated against the list's parent with attachToRoot false so it gets matching layout params
   * without being added there; the adapter adds it as the header.
   */
  private View getAdView() {
    View adView =
        getLayoutInflater().inflate(R.layout.item_homework_header, (ViewGroup) mHomeworkListRv.getParent(), false);
    ViewGroup.LayoutParams params = adView.getLayoutParams();
    params.width = getResources().getDisplayMetrics().widthPixels;
    int left = params.width / 5;
    params.height = left * 3;
    adView.setLayoutParams(params);

    int width = ScreenUtils.getGoalWidth(100, this);
    // The final params use the full parent width and a height of 220/450 of the width from
    // ScreenUtils.getGoalWidth: a width of 900 gives 440 pixels.
    adView.setLayoutParams(
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * (220.0 / 450))));
    adView.findViewById(R.id.iv_ad).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebViewActivity.start(HomeworkActivity.this, "优学暑假作业",
            "http://promo.example/h5/203d6cd1-63ac-624d-055c-ef50f42ec667" +
                ".html");
      }
    });
    return adView;
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, HomeworkActivity.class);
    context.startActivity(intent);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_left:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Runs on first display and on every return to the page, so the list reloads each time; the
   * isShowing check keeps the dialog from being shown a second time while it is already up.
   */
  @Override protected void onResume() {
    super.onResume();
    if (mLoadingDialog != null) {
      if (!mLoadingDialog.isShowing()) {
        mLoadingDialog.show();
        mHomeworkListRv.setVisibility(View.GONE);
      }
    }
    presenter.getHomework();
  }
}
