/*
 * Shows and edits the signed-in user's profile: nickname, QQ binding, phone number and avatar.
 * refreshUserInfo reads the user from getHelper() and redraws these on create and on every resume,
 * so edits made on other screens show when the user comes back. Taps open other screens through
 * SchemeRouter with a front_page bundle in SessionManager, start QQ binding in
 * MyInformationController, or offer a camera/album dialog. onActivityResult passes QQ results to
 * the controller's listener, sends photo and album picks to cropping, and hands the cropped image
 * path to updateHeadimgurl.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.me.controllers.MyInformationController;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.tencent.tauth.Tencent;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Function: 个人信息
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The controller holds the QQ client, its bind listener, the photo URI and the request codes
     * that onActivityResult, takePhoto and onDestroy read back.
     */
    private MyInformationController presenter;
    public TextView nickNameText;
    protected TextView qqNameText;//QQ昵称
    protected TextView changeQqText;
    protected TextView phoneText;//手机的显示
    protected TextView changePhoneText;
    private RoundImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initPresenter();
        initViews();
        bindListeners();
        refreshUserInfo();
    }

    private void initPresenter() {
        presenter = new MyInformationController(this);
        setPageName("B5");
    }

    //初始化控件
    private void initViews() {
        nickNameText = (TextView) findViewById(R.id.tv_nickName_txt);
        qqNameText = (TextView) findViewById(R.id.tv_qqName);
        changeQqText = (TextView) findViewById(R.id.tv_changeQQ);
        phoneText = (TextView) findViewById(R.id.tv_phoneNum);
        changePhoneText = (TextView) findViewById(R.id.tv_changeLoginPhone);
        headImage = (RoundImageView) findViewById(R.id.headImg);
    }

    //刷新用户信息的显示
    public void refreshUserInfo() {
        //昵称
        if (getHelper().getUserInfo() != null && TextUtils.isEmpty(getHelper().getUserInfo().getNickname())) {
            // Falls back to the real name when the nickname is empty; with null user info the
            // nickname text is left unchanged.
            nickNameText.setText(getHelper().getUserInfo().getRealName());
        } else if (getHelper().getUserInfo() != null) {
            nickNameText.setText(getHelper().getUserInfo().getNickname());
        }

        //qq绑定
        if (getHelper().getUserInfo() != null && TextUtils.isEmpty(getHelper().getUserInfo().getOpenIdQQ())) {
            // With no QQ open id, the icon is removed, a dash is shown and the action offers
            // binding.
            qqNameText.setCompoundDrawables(null, null, null, null);
            qqNameText.setText("——");
            changeQqText.setText("立即绑定");
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // width and height first.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_setting_qq);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            qqNameText.setCompoundDrawables(drawable, null, null, null);
            qqNameText.setCompoundDrawablePadding(12);
            qqNameText.setText("已绑定");
            changeQqText.setText("切换账号");
        }

        //手机号绑定
        if (getHelper().getUserInfo() != null) {
            // Phone and avatar are redrawn only when user info exists.
            showPhone(getHelper().getUserInfo().getPhone());
            //头像
            ImageLoader.createLoader(this).loadImageToView(
                    ImageUrlHelper.getStudentHeadImg(this, getHelper().getUserInfo().getAvatar()),
                    headImage, R.mipmap.default_head, R.mipmap.default_head);
        }
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests in the shared queue that are tagged with this activity.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
        if (presenter.mTencent != null) {
            // Released only when the controller has created a QQ client.
            presenter.mTencent.release(this);
        }
    }

    /**
     * 处理QQ登录、拍照、相册和裁剪的返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        if (resultCode == RESULT_OK) {
            //1.判断requestCode是否是qq登录请求码，是则
            if (requestCode == 11101 ||
                    requestCode == 10102) {
                // For the two request codes tested above, the result is passed to the QQ SDK with
                // the controller's bindListener, and then the controller fetches the user info
                // again.
                Tencent.onActivityResultData(requestCode, resultCode, data, presenter.bindListener);
                Tencent.handleResultData(data, presenter.bindListener);
                //2.绑定QQ
                presenter.getUserInfo();
            }
            //3.根据requestCode处理拍照、相册、裁剪的结果
            switch (requestCode) {
                case MyInformationController.REQUEST_CODE_GETIMAGE_BYCAMERA:
                    // The camera wrote the photo to the controller's own URI, so that URI is
                    // cropped instead of the intent data; the second argument differs from the
                    // album case.
                    presenter.cropImage(presenter.getImageUri(), 1);
                    break;
                case MyInformationController.REQUEST_CODE_GETIMAGE_BYSDCARD:
                    // An album pick carries the chosen image's URI in the result intent.
                    presenter.cropImage(data.getData(), 0);
                    break;
                case MyInformationController.REQUEST_CODE_GETIMAGE_BYCROP:
                    if (getHelper().getUserInfo() != null) {
                        // The cropped image path is built from the user's id, so without user info
                        // no update is made.
                        String url = ImageUrlHelper.getSaveImagePath(this,
                                getHelper().getUserInfo().getId(), false);
                        presenter.updateHeadimgurl(url);
                    }
                    break;
            }
        }
    }

    //事件监听
    private void bindListeners() {
        // Every view bound here goes to the single onClick below, so a new id also needs a case
        // there.
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.rl_changeHeadImg).setOnClickListener(this);
        findViewById(R.id.rl_nikeNameLayout).setOnClickListener(this);
        findViewById(R.id.tv_changeQQ).setOnClickListener(this);
        findViewById(R.id.tv_changeLoginPhone).setOnClickListener(this);
        findViewById(R.id.tv_changePassword).setOnClickListener(this);
    }

    //刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * 展示用户手机号
     */
    public void showPhone(String phone) {
        // An empty phone shows a dash and a bind prompt; exactly 11 characters go through
        // hiddenPhoneNum; any other length is shown as is, so e.g. a 12-character number is not
        // masked.
        if (TextUtils.isEmpty(phone)) {
            phoneText.setText("——");
            changePhoneText.setText("立即绑定");
        } else if (phone.length() == 11) {
            phoneText.setText(StringUtils.hiddenPhoneNum(phone));
            changePhoneText.setText("重新绑定");
        } else {
            phoneText.setText(phone);
            changePhoneText.setText("重新绑定");
        }
    }

    @Override
    public void onClick(View v) {
        //防止事件重复点击
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.rl_changeHeadImg:
                //选择更换头像的对话框给用户显示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's index in the array above, so 0 is the camera and 1
                        // is the album; reordering the items means changing this switch as well.
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                try {
                                    // Any exception from starting the picker becomes a toast
                                    // instead of a crash.
                                    presenter.startImagePick();
                                } catch (Exception e) {
                                    ToastUtils2.show(MyInformationActivity.this, "找不到相册");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                //生成对话框并且显示
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.rl_nikeNameLayout:
                // Each routed action stores front_page "B5" in SessionManager before opening its
                // route; the three cases differ only in the path string.
                Bundle bundle = new Bundle();
                bundle.putString("front_page", "B5");
                SessionManager.getInstance(this).setBundle(bundle);
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_modify_nickName);
                break;
            case R.id.tv_changeQQ:
                // QQ binding starts in the controller, and its result comes back through
                // onActivityResult.
                presenter.bindQQ();
                break;
            case R.id.tv_changeLoginPhone:
                Bundle phoneBundle = new Bundle();
                phoneBundle.putString("front_page", "B5");
                SessionManager.getInstance(this).setBundle(phoneBundle);
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_bind_phone_again);
                break;
            case R.id.tv_changePassword:
                Bundle passwordBundle = new Bundle();
                passwordBundle.putString("front_page", "B5");
                SessionManager.getInstance(this).setBundle(passwordBundle);
                SchemeRouter.open(this, R.string.scheme, R.string.host_account, R.string.path_modify_pwd);
                break;
        }
    }

    /**
     * The 123 here must equal the request code given to requestPermissions below, so that
     * EasyPermissions can call takePhoto again once the camera permission is granted.
     */
    @AfterPermissionGranted(123)
    public void takePhoto() {
        //通过EasyPermissions向系统申请CAMERA权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//用户拍照的结果并且返回uri
            // EXTRA_OUTPUT makes the camera write the full image to the presenter's URI, and
            // onActivityResult case REQUEST_CODE_GETIMAGE_BYCAMERA reads it back from there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, presenter.getImageUri());
            startActivityForResult(intent, MyInformationController.REQUEST_CODE_GETIMAGE_BYCAMERA);
        } else {
            // Without the permission, the rationale is shown and the permission is requested; the
            // photo starts only when takePhoto runs again after the grant.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), 123, Manifest.permission.CAMERA);
        }
    }
}
