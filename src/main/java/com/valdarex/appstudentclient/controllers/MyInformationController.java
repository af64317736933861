/*
 * Backs the profile screen: binding QQ, changing the avatar and nickname, and taking, picking or
 * cropping an image. Binding QQ runs the SDK login, reads the QQ user info, sends the openId,
 * avatar and nickname to the server, and on success updates the locally stored Student. Changing
 * the avatar first updates the URL on the server, then uploads the photo, and only then saves the
 * URL locally. The image actions launch the camera, the gallery and HeadImgCropActivity with
 * startActivityForResult, each with its own request code.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valdarex.appstudentclient.activitys.HeadImgCropActivity;
import com.valdarex.appstudentclient.activitys.MyInformationActivity;
import com.valdarex.appstudentclient.activitys.fragments.AlertDialogNoTitleFragment;
import com.valdarex.appstudentclient.api.StudentApi;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.UploadUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationController {

	/**
	 * These three codes are passed to startActivityForResult so that the camera, gallery and crop
	 * results can be told apart.
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 11;
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 12;
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 13;

	private MyInformationActivity mActivity;
	/**
	 * Created on first use by getImageUri and then cached, so every camera capture is pointed at
	 * the same file.
	 */
	private Uri imageUri;

	public MyInformationController(MyInformationActivity activity) {
		this.mActivity = activity;
	}

	public Uri getImageUri() {
		if (imageUri == null) {
			// The file path comes from Constants.IMG_TEMP_PATH.
			File file = new File(Constants.IMG_TEMP_PATH);
			imageUri = Uri.fromFile(file);
		}
		return imageUri;
	}

	public void bindQQ() {
		if (BaseController.isQQClientAvailable(mActivity)) {
			// Uses the same QQ client check and SDK login as LoginActivityController; when the
			// check fails, nothing happens.
			final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplication());
			mTencent.login(mActivity, "all", new IUiListener() {
				@Override
				public void onComplete(Object obj) {
					// 登录授权成功后获取QQ用户信息

					UserInfo mInfo = new UserInfo(mActivity, mTencent.getQQToken());
					mInfo.getUserInfo(new IUiListener() {
						@Override
						public void onComplete(Object obj) {
							JSONObject json = (JSONObject) obj;
							try {
								// Both keys must be present; if one is missing, JSONException is
								// caught and printed, and no bind request is sent.
								String headImg = json.getString("figureurl_qq_1");
								String nickname = json.getString("nickname");
								// The openId is read from the SDK instance after the login has
								// completed.
								bindQQ(mTencent.getOpenId(), headImg, nickname);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(UiError uiError) {
						}

						@Override
						public void onCancel() {
						}
					});
				}

				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onCancel() {
				}
			});
		}
	};

	private void bindQQ(final String openId, final String headImg, final String nickname) {
		StudentApi.bindQQAndUpdatePassword(null, openId, headImg, nickname, mActivity, null, new HttpRequestCallBackInterface() {
			@Override
			public void requestSuccess(Object object) {
				Student student = LocalData.getStudent();
				// Unboxing cast: the success object must be a Boolean, and a false value changes
				// nothing and shows no message.
				boolean isSuccess = (boolean) object;
				if (isSuccess) {
					student.setOpenIdQQ(openId);
					// The QQ avatar and nickname only fill fields that are empty; existing values
					// are kept.
					if (StringUtils.isEmpty(student.getHeadimgurl())) {
						student.setHeadimgurl(headImg);
					}
					if (StringUtils.isEmpty(student.getNickname())) {
						student.setNickname(nickname);
					}
					// Saved back to LocalData before the views are refreshed, so the refresh sees
					// the new values.
					LocalData.setStudent(student);
					ToastUtils.ShowToastMessage(mActivity, "绑定成功");
					mActivity.refreshViews();
					mActivity.refreshHeadImg();
				}
			}

			@Override
			public void requestFailure() {
			}
		}, null);
	}

	/**
	 * 修改学生头像请求
	 */
	public void updateHeadimgurl(final String url) {
		// This dialog is dismissed on both the success and failure outcomes handled here.
		final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在上传头像...");
		StudentApi.updateHeadimgurl(url, mActivity, dialog, new HttpRequestCallBackInterface() {

			@Override
			public void requestSuccess(Object object) {
				boolean isSuccess = (boolean) object;
				// 头像地址更新成功之后，再把头像图片上传到云端
				if (isSuccess) {
					// The upload starts only after the server accepts the new URL; the local
					// Student is updated in the upload callback, whatever object that callback
					// receives.
					UploadUtils.uploadPhoto(mActivity, 1, new CallBackInterface() {
						@Override
						public void callBack(Object object) {
							dialog.dismiss();
							// 刷新学生新的头像实体
							mActivity.student.setHeadimgurl(url);
							LocalData.setStudent(mActivity.student);
							ToastUtils.ShowToastMessage(mActivity, "上传成功");
						}
					});
				} else {
					dialog.dismiss();
					ToastUtils.ShowToastMessage(mActivity, "上传失败");
				}
			}

			@Override
			public void requestFailure() {
			}
		}, null);
	}

	/**
	 * 修改学生昵称请求
	 */
	public void updateNickName(final AlertDialogNoTitleFragment dialog, final String nickName) {
		// On failure the nickname dialog stays open and only a message is shown; it is dismissed
		// only on success.
		StudentApi.updateNickname(nickName, mActivity, null, new HttpRequestCallBackInterface() {

			public void requestSuccess(Object object) {
				boolean isSuccess = (boolean) object;
				// 设置更新学生昵称成功，需要刷新学生的昵称
				if (isSuccess) {
					mActivity.student.setNickname(nickName);
					// The label is set from the updated student object rather than from the
					// argument.
					mActivity.nikeName.setText(mActivity.student.getNickname());
					dialog.dismiss();
					ToastUtils.ShowToastMessage(mActivity, "修改成功");
				} else {
					ToastUtils.ShowToastMessage(mActivity, "修改失败");
				}
			}

			public void requestFailure() {
			}
		}, null);
	}

	/**
	 * 打开照相activity
	 */
	public void startActionCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full image to the cached file URI.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
		mActivity.startActivityForResult(intent,REQUEST_CODE_GETIMAGE_BYCAMERA);
	}

	/**
	 * 从相册选取图片
	 */
	public void startImagePick() {
		// Picks from external media images; the chosen image arrives in the result for
		// REQUEST_CODE_GETIMAGE_BYSDCARD.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mActivity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	/**
	 * 裁剪图片
	 *
	 * @param uri
	 *            需要裁剪的图片的uri
	 * @param cropFlag
	 *            裁剪标志
	 */
	public void cropImage(Uri uri, int cropFlag) {
		Intent intent = new Intent(mActivity, HeadImgCropActivity.class);
		// The crop flag and source URI are passed to HeadImgCropActivity as the extras "cropFlag"
		// and "cropUri".
		intent.putExtra("cropFlag", cropFlag);
		intent.putExtra("cropUri", uri);
        mActivity.startActivityForResult(intent,REQUEST_CODE_GETIMAGE_BYCROP);
	}
}
