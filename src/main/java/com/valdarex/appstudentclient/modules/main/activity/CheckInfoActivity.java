/*
 * Shows the student record passed in the launching intent under "studentInfo" so the user can
 * confirm that it is theirs. onCreate inflates the layout, looks up the views, fills them from the
 * record, and then attaches the two button listeners. The jk code kept from the record is used
 * only on the "is me" path, which opens StudentActiveActivity with that code and the confirmed
 * flag set. The "not me" path and onBeforeBack lead back toward the account-binding screen.
 */
package com.valdarex.appstudentclient.modules.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.UserInfoTempBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 核对学生信息
 */
public class CheckInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Filled by findViews() in onCreate; showStudentInfo() writes into these, so lookup must run
     * before initData().
     */
    protected RoundImageView avatarView;
    protected TextView nameView;
    protected TextView jikeNumView;
    protected TextView schoolView;
    protected TextView gradeView;
    protected TextView classView;
    protected RelativeLayout classLayout;
    /**
     * Set in showStudentInfo and handed to StudentActiveActivity.start when the user confirms the
     * record.
     */
    private String jkCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        // The page code "B29" is reused as front_page in onBeforeBack and as the prefix of the
        // click event codes B29-01 and B29-02.
        setPageName("B29");

        // Order matters: the views must exist before initData writes into them, and the listeners
        // are attached last.
        findViews();
        initData();
        setClickListeners();
    }

    private void initData()
    {
        // An absent extra yields null and takes the else branch. An extra of some other
        // Serializable type would make this cast throw ClassCastException.
        UserInfoTempBean data = (UserInfoTempBean) getIntent().getSerializableExtra("studentInfo");
        if (data != null)
        {
            showStudentInfo(data);
        }
        else
        {
            // With no record, the toast tells the user the account is abnormal and asks them to
            // re-activate, and the screen is left at once.
            ToastUtils2.show(this, "账号异常，请重新激活");
            onBackPressed();
            finish();
        }
    }

    private void findViews()
    {
        avatarView = (RoundImageView) findViewById(R.id.check_info_headview);
        nameView = (TextView) findViewById(R.id.check_info_name);
        jikeNumView = (TextView) findViewById(R.id.jike_num);
        schoolView = (TextView) findViewById(R.id.check_info_school);
        gradeView = (TextView) findViewById(R.id.check_info_grade);
        classView = (TextView) findViewById(R.id.check_info_class);
        classLayout = (RelativeLayout) findViewById(R.id.class_layout);
    }

    private void setClickListeners()
    {
        findViewById(R.id.btn_self).setOnClickListener(this);
        findViewById(R.id.btn_not_self).setOnClickListener(this);
    }

    private void showStudentInfo(UserInfoTempBean data)
    {
        jkCode = data.getJkCode();
        // ImageUrlHelper builds the avatar URL from the record's avatar field, and
        // R.mipmap.default_head is given to the loader as its default image.
        ImageLoader.createLoader(this).loadImageToView(ImageUrlHelper.getStudentHeadImg(this, data.getAvatar()), avatarView, R.mipmap.default_head);
        nameView.setText(data.getStudentName());
        jikeNumView.setText(data.getJkCode());
        UserInfoTempBean.StudentOrgVOBean orgVO = data.getStudentOrgVO();
        schoolView.setText(orgVO.getSchoolName());
        gradeView.setText(orgVO.getGradeName());
        classView.setText(orgVO.getClzssName());
        // EmptyUtils.isEmpty is true for a null or zero-length name, so a record with only a
        // school and a grade shows just those two rows.
        classLayout.setVisibility(EmptyUtils.isEmpty(orgVO.getClzssName()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Before leaving, front_page "B29" is stored in the session extras, and then the route built
     * from the scheme, host and bind-account path resources is opened.
     */
    @Override
    public void onBeforeBack() {
        Bundle extras = new Bundle();
        extras.putString("front_page", "B29");
        SessionManager.getInstance(this).setExtras(extras);
        SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_bind_account, null, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests in the shared queue that are tagged with this activity, so
        // their callbacks don't reach a destroyed screen.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // A second tap in quick succession is ignored, so a double tap cannot start
        // StudentActiveActivity twice.
        if (Utils.isFastDoubleClick())
        {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_self)
        {// 点击“是本人”
            LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "是本人", null, "B29-01");
            // true marks the student as self-confirmed. This screen then finishes, so going back
            // from the password screen does not return here.
            StudentActiveActivity.start(this, jkCode, true);
            finish();
        }
        else if (id == R.id.btn_not_self)
        {// 点击“不是本人”
            LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "不是本人", null, "B29-02");
            onBackPressed();
            finish();
        }
    }
}
