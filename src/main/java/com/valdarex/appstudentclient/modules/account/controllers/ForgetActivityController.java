/*
 * Steps ForgetActivity through a password reset. searchByJikeNum finds the student: one with no
 * phone gets a dialog routing to welcome or login, and one with a phone has it stored before
 * moving to step 2. sendCode requests a code and turns failure code 13001 into a dialog offering a
 * return to the phone step. checkVerificationCode stores the code and phone and moves to step 3.
 * updatePassword sends phoneNum, captcha and the new password, then opens login. phoneNum and
 * captcha carry state between steps, so the calls must come in that order.
 */
package com.valdarex.appstudentclient.modules.account.controllers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.UserInfoTempBean;
import com.valdarex.appstudentclient.modules.account.activity.ForgetActivity;
import com.valdarex.appstudentclient.modules.account.bean.ResponseValidJikeInfo;
import com.valdarex.appstudentclient.modules.common.dialog.BaseDialog;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ForgetActivityController {

    /**
     * Set by optionStudent from the lookup and overwritten by checkVerificationCode with the
     * verified number.
     */
    private String phoneNum;
    /**
     * Set only after checkVerificationCode succeeds; null until then.
     */
    private String captcha;
    private ForgetActivity activity;

    public ForgetActivityController(ForgetActivity activity) {
        this.activity = activity;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void searchByJikeNum(String jikeNum) {
        // The text goes in the dialog's title, and its message is left empty.
        final ProgressDialog dialog = ProgressDialog.show(activity, "正在查询，请稍后...", "");
        // "3" is passed as the validate argument; the answer is the raw JSON string, parsed as on
        // the first-login screen.
        AccountApi.getInstance().requestSearchByJikeNum(jikeNum,"3",activity,null,dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                DialogUtils.closeDialog(dialog);
                // A null answer, or parsed JSON with no data, ends in the invalid-number toast.
                UserInfoTempBean student = object == null ? null : new Gson().fromJson((String) object, ResponseValidJikeInfo.class).getData();
                if (student!=null){
                    optionStudent(student);
                }else {
                    ToastUtils.ShowToastMessage(activity,"请输入正确的极课号");
                }
            }
        });
    }

    private void optionStudent(UserInfoTempBean student) {

        // A student with no phone gets a dialog. If openIdQQ is empty it offers binding through
        // the welcome screen; otherwise it says QQ is bound and offers login.
        if (TextUtils.isEmpty(student.getPhone())) {
            final BaseDialog dialog = new BaseDialog();
            dialog.setTitleResId(R.string.prompt);
            dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            if (TextUtils.isEmpty(student.getOpenIdQQ())) {
                dialog.setContentResId(R.string.student_is_not_bind);
                dialog.setRightButton(R.string.go_to_bind, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        dialog.dismiss();

                        Bundle bundle = new Bundle();
                        // The current page goes into LocalData as front_page before routing, then
                        // this screen finishes.
                        bundle.putString("front_page", activity.getPageInfo().getCurPage());
                        LocalData.getInstance(activity).setBundle(bundle);
                        SchemeRouting.routingEnterActivity(activity,R.string.scheme,R.string.host_welcome,R.string.path_welcome);
                        activity.finish();
                    }
                });
            } else {
                dialog.setContentResId(R.string.student_has_bind_qq);
                dialog.setRightButton(R.string.go_to_login, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        dialog.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putString("front_page", activity.getPageInfo().getCurPage());
                        LocalData.getInstance(activity).setBundle(bundle);
                        SchemeRouting.routingEnterActivity(activity,R.string.scheme,R.string.host_account,R.string.path_login);
                        activity.finish();
                    }
                });
            }
            // Shown with the support FragmentManager and an empty tag; VdsAgent.showDialogFragment
            // is also called when isRightClass matches.
            FragmentManager manager = activity.getSupportFragmentManager();
            dialog.show(manager, "");
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialog", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "");
            }
        } else {
            // With a phone on record there is no dialog: the number is kept and the screen moves
            // to step 2.
            phoneNum = student.getPhone();
            activity.switchStep(2);
        }
    }

    /**
     * Success goes straight to callBack. Failures never reach callBack; only code 13001 gets a
     * response here, a dialog whose forget_phone button calls resetToPhoneStep.
     */
    public void sendCode(String phoneNum,String scene,String validate,final HttpCallBack<Object> callBack) {
        AccountApi.getInstance().requestSendCodeV2(phoneNum, scene, validate, activity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                callBack.requestSuccess(object);
            }
            @Override
            public void requestFailure(int errCode) {
                if (errCode == 13001) {
                    final BaseDialog dialog = new BaseDialog();
                    dialog.setTitleResId(R.string.prompt);
                    dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentResId(R.string.student_not_bind_phone);
                    dialog.setRightButton(R.string.forget_phone, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                            activity.resetToPhoneStep();
                        }
                    });
                    FragmentManager manager = activity.getSupportFragmentManager();
                    dialog.show(manager, "");
                    if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/BaseDialog",
                            "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                            "android/support/v4/app/DialogFragment")) {
                        VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "");
                    }
                }
            }
        },null);
    }

    public void checkVerificationCode(final String phone,final String code,String region) {
        final ProgressDialog dialog = ProgressDialog.show(activity, "正在验证，请稍后...", "");
        // Arguments go in the order phone, region, code.
        AccountApi.getInstance().requestCheckPhone(phone,region,code, activity, dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // The code is saved for updatePassword, which sends it together with phoneNum.
                captcha=code;
                DialogUtils.closeDialog(dialog);
                phoneNum = phone;
                activity.switchStep(3);
            }
            @Override
            public void requestFailure(int errCode) {
                // Failure is left to HttpCallBack's own handling.
                super.requestFailure(errCode);
            }
        },null);
    }


    public void updatePassword(String password) {
        final ProgressDialog dialog = ProgressDialog.show(activity,"更新密码，请稍后...","");
        // Needs checkVerificationCode to have succeeded first; otherwise captcha is still null.
        AccountApi.getInstance().requestResetOrForgetPwd(phoneNum, captcha, password, activity, dialog, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                DialogUtils.closeDialog(dialog);
                ToastUtils.ShowToastMessage(activity,"设置成功");
                Bundle bundle = new Bundle();
                bundle.putString("front_page", activity.getPageInfo().getCurPage());
                LocalData.getInstance(activity).setBundle(bundle);
                // After a reset the user goes to the login screen with this page as front_page;
                // failures fall to HttpCallBack's default, since requestFailure is not overridden.
                SchemeRouting.routingEnterActivity(activity,R.string.scheme,R.string.host_account,R.string.path_login);
                activity.finish();
            }
        },null);
    }


}
