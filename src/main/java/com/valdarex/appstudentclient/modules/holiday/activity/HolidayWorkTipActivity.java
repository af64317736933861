/*
 * Shows a tip screen for holiday work that can offer a download link for the student to copy.
 * initViews sets the page name and title, then asks the presenter to check feedback. The presenter
 * answers through showFeedBackCheck, which shows the download row with the URL only when the
 * response carries a non-empty one and hides it otherwise. Clicks on the back view and the copy
 * button both arrive at onViewClicked.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseFeedBackCheckBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkTipContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkTipPresenter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

/**
 * 假中作业提示
 */
public class HolidayWorkTipActivity extends BaseRxActivity<HolidayWorkTipPresenter> implements HolidayWorkTipContract.View {

    /**
     * These four fields are filled by the view binder before initViews uses them, and set back to
     * null on unbind.
     */
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.et_download)
    EditText mEtDownload;//下载地址
    @Bind(R.id.line_download)
    LinearLayout mLineDownload;
    @Bind(R.id.tv_title)
    public TextView mTvTitle;//标题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_work_tip;
    }

    @Override
    protected void initViews() {
        setPageName("A12");
        mTvTitle.setText("温馨提示");
        presenter.checkFeedBack();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.tv_left, R.id.btn_copy})
    public void onViewClicked(View view) {
        LogSystemUtils logSystemUtils;
        switch (view.getId()) {
            case R.id.btn_copy:
                    // Copies the edit field's current text, so any change the user typed is copied
                    // instead of the URL from the response; a toast confirms and a click event is
                    // logged with id A12-01.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("simple text", mEtDownload.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    ToastUtils2.show(this,"下载链接复制完成");
                    logSystemUtils = LogSystemUtils.getInstance(this);
                    logSystemUtils.i(LogEventEnum.Click, getPageInfo(), "点击复制按钮", null, "A12-01");
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showFeedBackCheck(ResponseFeedBackCheckBody body) {
        // A null body or null data hides the row, as does a null or empty URL below; in every
        // hidden case the edit text keeps whatever it held before.
        if (body == null || body.getData() == null) {
            mLineDownload.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(body.getData().getDownloadUrl())) {
                mLineDownload.setVisibility(View.GONE);
                return;
            }
            mLineDownload.setVisibility(View.VISIBLE);
            mEtDownload.setText(body.getData().getDownloadUrl());
        }
    }
}
