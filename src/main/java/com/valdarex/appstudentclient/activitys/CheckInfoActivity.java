/*
 * Shows the locally stored student's profile for the user to confirm, then routes onward by the
 * bindFlag intent extra. onCreate reads the extras and the stored student, then fills the views. A
 * "self" click moves forward to a password or phone-binding screen. For a QQ login that already
 * has a phone, it instead fetches the QQ profile, sends it to the server, saves the student and
 * leaves. A "not self" click or the back key clears the stored student and returns to the screen
 * that matches the same flag, so mBindFlag and openIdQQ drive both the forward and the back paths.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.CommonController;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInfoActivity extends BaseActivity {
    @Bind(R.id.check_info_headview)
    RoundImageView mInfoHeadView;
    @Bind(R.id.check_info_name)
    TextView mInfoUsername;
    @Bind(R.id.jike_num)
    TextView mInfoJikeNum;
    @Bind(R.id.check_info_school)
    TextView mInfoSchool;
    @Bind(R.id.check_info_grade)
    TextView mInfoGrade;
    @Bind(R.id.check_info_class)
    TextView mInfoClass;
    @Bind(R.id.class_layout)
    RelativeLayout mClassLayout;

    /**
     * Routing key read from the intent: 0 and 2 are code logins and 1 is a first QQ login, per the
     * inline comments. It defaults to -1 when the extra is absent; then a "self" click does
     * nothing and back only clears the stored student.
     */
    private int mBindFlag;
    private Student mStudent;
    private AppContext mAppContext;
    /**
     * QQ open id from the intent. It is only passed on when mBindFlag is 1 and may be null
     * otherwise.
     */
    private String openIdQQ;

    /**
     * Window setup and modeName are set before super.onCreate; modeName also labels every log
     * entry below. initData must run before refreshView, which reads mAppContext and mStudent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        modeName = "核对个人信息";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        ButterKnife.bind(this);
        initData();
        refreshView();
    }

    private void initData() {
        mAppContext = (AppContext) getApplication();
        // refreshView dereferences mStudent without a check, so a student must already be stored
        // before this screen opens.
        mStudent = LocalData.getStudent();
        mBindFlag = getIntent().getIntExtra("bindFlag", -1);
        openIdQQ = getIntent().getStringExtra("openIdQQ");
    }

    /**
     * 刷新UI界面
     */
    private void refreshView() {
        ImageLoader mImageLoader = mAppContext.getImageLoader();
        // The default head image serves as both placeholder and error image, so a failed load
        // still shows a picture.
        ImageLoader.ImageListener mImageListener = ImageLoader.getImageListener(mInfoHeadView, R.mipmap.default_head, R.mipmap.default_head);
        mImageLoader.get(BaseController.getStudentHeadImg(mStudent.getHeadimgurl()), mImageListener);

        mInfoUsername.setText(mStudent.getName());
        mInfoJikeNum.setText(mStudent.getJikeNum());
        mInfoSchool.setText(mStudent.getSchoolName());
        mInfoGrade.setText(mStudent.getGradeName());
        // An empty class name hides the class row with INVISIBLE, which keeps its space in the
        // layout instead of collapsing it. mInfoClass is then left with its previous text.
        if (StringUtils.isEmpty(mStudent.getClassName())) {
            mClassLayout.setVisibility(View.INVISIBLE);
        } else {
            mClassLayout.setVisibility(View.VISIBLE);
            mInfoClass.setText(mStudent.getClassName());
        }
    }

    /**
     * 各种点击事件汇总
     *
     * @param view
     */
    public void activityClickEvent(View view) {
        // A rapid second tap, as judged by Utils.isFastDoubleClick, is dropped, so a double tap
        // cannot start two jumps or two bind requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        final Bundle bundle = new Bundle();
        // The forward jumps for flags 0 and 1 carry this bundle. The flag 2 jump passes no bundle
        // at all.
        bundle.putInt("bindFlag", mBindFlag);
        switch (view.getId()) {
            case R.id.btn_self:
                LogSystemUtils.i(new LogMsg(modeName, "点击是本人"));
                if (mBindFlag == 0) {//手机验证码，当前是第一次登陆，发起绑定
                    BaseController.jump2Activity(this,
                            JikePasswordActivity.class, bundle, true);
                } else if (1 == mBindFlag) {//QQ第一次登陆，若未绑定手机则发起绑定，否则向服务器更新本地的qq昵称和头像
                    // With no login phone stored, the QQ user is sent to the password screen with
                    // openIdQQ added. Otherwise the QQ profile is fetched and sent to the server
                    // below.
                    if (StringUtils.isEmpty(mStudent.getLoginPhone())) {
                        bundle.putString("openIdQQ", openIdQQ);
                        BaseController.jump2Activity(this, JikePasswordActivity.class, bundle, true);
                    } else {
                        // UserInfo reads the QQ token held in LocalData.qqToken. The callback
                        // drops that token as soon as a response arrives.
                        final UserInfo mInfo = new UserInfo(this, LocalData.qqToken);
                        mInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object response) {
                                // The token is cleared before parsing, so it is gone even when the
                                // fields below are missing.
                                LocalData.qqToken = null;//置空
                                JSONObject jsonObject = (JSONObject) response;
                                try {
                                    // getString throws JSONException for a missing key, which
                                    // skips the server call; the error is only printed in the
                                    // catch.
                                    final String headImg = jsonObject.getString("figureurl_qq_1");
                                    final String nickname = jsonObject.getString("nickname");
                                    // Sends the open id, the QQ head image URL and the nickname to
                                    // the server, passing this activity as well.
                                    StudentApi.bindQQAndUpdatePassword(null, openIdQQ, headImg,
                                            nickname, CheckInfoActivity.this, null, new
                                                    HttpRequestCallBackInterface() {

                                                        @Override
                                                        public void requestSuccess(Object o) {
                                                            // The result is read as a Boolean. On false nothing
                                                            // happens and the user stays on this screen.
                                                            if ((Boolean) o) {
                                                                ToastUtils.ShowToastMessage
                                                                        (CheckInfoActivity
                                                                                .this, "QQ绑定成功");
                                                                // The head image and nickname from QQ are copied
                                                                // only into empty fields, so existing values win.
                                                                // The student is then saved back to LocalData before
                                                                // leaving.
                                                                if (StringUtils.isEmpty
                                                                        (mStudent.getHeadimgurl())) {
                                                                    mStudent.setHeadimgurl(headImg);
                                                                }
                                                                if (StringUtils.isEmpty
                                                                        (mStudent.getNickname())) {
                                                                    mStudent.setNickname(nickname);
                                                                }
                                                                LocalData.setStudent(mStudent);
                                                                LogSystemUtils.i(new LogMsg
                                                                        (modeName,
                                                                                "QQ绑定成功，跳转到首页"));
                                                                // Leaves through CommonController with all arguments
                                                                // null; the log line above records this as the jump
                                                                // to the home page.
                                                                CommonController.jump2Activity
                                                                        (CheckInfoActivity.this,
                                                                                null, null, null);
                                                            }
                                                        }

                                                        @Override
                                                        public void requestFailure() {
                                                        }
                                                    }, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(UiError uiError) {
                                // QQ errors are only logged, so the user stays here and can tap
                                // again.
                                LogSystemUtils.w(new LogMsg(modeName, "获取QQ信息错误:" + uiError
                                        .errorMessage));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {//验证码登录，绑定手机号
                    // Only flag 2 goes to BindPhoneActivity. Any other value, including the -1
                    // default, makes this click do nothing.
                    if (2 == mBindFlag) {
                        BaseController.jump2Activity(this, BindPhoneActivity.class, true);
                    }
                }
                break;
            case R.id.btn_not_self:
                LogSystemUtils.i(new LogMsg(modeName, "点击不是本人"));
                // Handled exactly like the back key.
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(
            int keyCode,
            KeyEvent event) {

        // The back key goes through back() instead of super.onKeyDown, so it leaves by the same
        // route as the "not self" button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    //回退处理
    private void back() {
        // The stored student is cleared first because the user did not confirm it. Flag 1 passes
        // both bindFlag and openIdQQ back to BindActivity.
        LocalData.setStudent(null);
        if (mBindFlag == 0) {
            BaseController.backJump2Activity(this, FirstLoginActivity.class, true);
        } else if (1 == mBindFlag) {
            final Bundle tmpBundle = new Bundle();
            tmpBundle.putInt("bindFlag", mBindFlag);
            tmpBundle.putString("openIdQQ", openIdQQ);
            BaseController.backJump2Activity(this, BindActivity.class, tmpBundle, true);
        } else if (2 == mBindFlag) {
            BaseController.backJump2Activity(this, LoginActivity.class, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending Volley requests tagged with this activity's name on the app's queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
