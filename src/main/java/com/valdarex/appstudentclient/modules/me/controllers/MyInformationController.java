/*
 * Drives the profile actions of MyInformationActivity: choosing an avatar from the gallery or
 * camera, cropping it, uploading it, and binding a QQ account. The avatar path runs
 * startImagePick, or getImageUri for the camera, then cropImage, then updateHeadimgurl. That last
 * step uploads the file, records the upload's path and signed URL with the server, and saves the
 * new avatar in the cached student. The QQ path starts with bindQQ, whose login listener stores
 * the token and open id on mTencent. getUserInfo must follow that login because it reads the
 * token, and its listener sends open id, picture URL and nickname to the server.
 */
package com.valdarex.appstudentclient.modules.me.controllers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.account.activity.HeadImgCropActivity;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.me.activity.MyInformationActivity;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.MHttpCallBack;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationController {
    /**
     * Request codes given to startActivityForResult. startImagePick sends BYSDCARD and cropImage
     * sends BYCROP, so each result can be told apart by its code.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 11;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 12;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 13;

    /**
     * Set only by bindQQ, and only when a QQ client is present. Both listeners and getUserInfo
     * read it, so until then it is null.
     */
    public Tencent mTencent;
    private Uri imageUri; // 拍照后图片存储地址
    private MyInformationActivity mActivity;

    public MyInformationController(MyInformationActivity activity) {
        mActivity = activity;
    }

    public Uri getImageUri() {
        // Builds the URI once and then returns the cached value on every later call.
        if (imageUri == null) {
            File tempImageDir = new File(Constants.IMG_TEMP_PATH);
            imageUri = Uri.fromFile(tempImageDir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), "com.valdarex.appstudentclient.fileprovider", tempImageDir);
            } else {
                imageUri = Uri.fromFile(tempImageDir);
            }
        }
        return imageUri;
    }

    public void updateHeadimgurl(String headImgUrl) {
        // A null or empty path does nothing: no dialog, no upload and no message.
        if (!TextUtils.isEmpty(headImgUrl)) {
            final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在上传头像...");
            UploadUtils.getInstance().uploadAvatar(mActivity, headImgUrl, new BaseCallback() {
                @Override
                public void callback(Object object) {
                    try {
                        // The upload callback is expected to deliver a list of OssPolicyListBean,
                        // and only the first entry is used. A different type or an empty list
                        // throws into the catch below, which dismisses the dialog and reports
                        // failure.
                        final OssPolicyListBean bean = ((List<OssPolicyListBean>) object).get(0);
                        AccountApi.getInstance().requestUpdateAccountDetail(bean.getFilePath(), bean.getSignUrl(), mActivity, dialog, new MHttpCallBack<Object>() {
                            @Override
                            public void requestSuccess(Object object) {
                                dialog.dismiss();
                                // Cuts the signed URL at its first '?' to drop the query string,
                                // so path/a.png?sig=x is stored as path/a.png. A URL without '?'
                                // is kept whole.
                                mActivity.getHelper().getStudent().setAvatar(bean.getSignUrl().split("\\?")[0]);
                                // Writes the changed student back to LocalData so the cached copy
                                // matches the helper's before the view refreshes.
                                LocalData.getInstance(mActivity).setStudent(mActivity.getHelper().getStudent());
                                mActivity.refreshUserInfo();
                                ToastUtils.ShowToastMessage(mActivity, "上传成功");
                            }

                            @Override
                            public void requestFailure(int errortype) {
                                dialog.dismiss();
                                ToastUtils.ShowToastMessage(mActivity, "上传失败");
                            }

                        }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        ToastUtils.ShowToastMessage(mActivity, "上传失败");
                    }
                }
            });

        }
    }


    public void bindQQ() {
        // Without a QQ client installed nothing happens, and mTencent keeps its earlier value.
        if (BaseController.isQQClientAvailable(mActivity)) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplication());
            mTencent.login(mActivity, "all", bindListener);
        }
    }

    public IUiListener bindListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o != null) {
                JSONObject response = (JSONObject) o;
                try {
                    // Only a ret of 0 counts as success. Any other value, or a missing key that
                    // makes getInt or getString throw, leaves mTencent unchanged.
                    if (response.getInt("ret") == 0) {
                        String token = response.getString("access_token");
                        String expires = response.getString("expires_in");
                        String openID = response.getString("openid");

                        LogUtils.print("--- ： " + expires + " : " + openID);
                        if (openID != null) {
                            mTencent.setOpenId(openID);
                        }
                        mTencent.setAccessToken(token, expires);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Reached from userInfoListener after a successful profile fetch. On success it copies the
     * open id into the cached student, so getOpenIdQQ on that student is no longer empty when the
     * view refreshes.
     */
    private void bindQQ(final String openId, String userUrl, String userName) {
        AccountApi.getInstance().requestBindQQ(openId, userName, userUrl, mActivity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object o) {
                final UserInfoBean bean = LocalData.getInstance(mActivity).getStudent();
                bean.setOpenIdQQ(openId);
                LocalData.getInstance(mActivity).setStudent(bean);

                ToastUtils.ShowToastMessage(mActivity, "绑定成功");

                mActivity.refreshUserInfo();

            }
        }, null);
    }

    public void getUserInfo() {
        UserInfo info = new UserInfo(mActivity, mTencent.getQQToken());
        info.getUserInfo(userInfoListener);
    }

    public IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

            if (o != null) {
                try {
                    JSONObject document = (JSONObject) o;
                    if (document.getInt("ret") == 0) {
                        JSONObject response = (JSONObject) o;
                        String nickname = "";
                        try {
                            // figureurl_qq_1 is sent as the picture URL. If either it or nickname
                            // is missing, the JSONException skips the bind call entirely.
                            String figureUrlQQ1 = response.getString("figureurl_qq_1");
                            nickname = response.getString("nickname");
                            bindQQ(mTencent.getOpenId(), figureUrlQQ1, nickname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }


        @Override
        public void onCancel() {

        }
    };

    public void startImagePick() {

        // ACTION_PICK on the external images collection opens a gallery chooser, and the chosen
        // image comes back under BYSDCARD.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    /**
     * cropFlag (1 camera, 0 album) is passed to the crop screen so it can tell camera input from
     * gallery input; the result comes back as REQUEST_CODE_GETIMAGE_BYCROP.
     */
    public void cropImage(Uri imageUri, int cropFlag) {
        Intent intent = new Intent(mActivity, HeadImgCropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("cropFlag", cropFlag);
        // The crop screen receives the URI in its string form under the cropUri key, next to
        // cropFlag.
        bundle.putString("cropUri", imageUri.toString());
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCROP);
    }

}
