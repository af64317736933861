/*
 * Plays the reward feedback for one result in a fixed order. First comes a medal dialog for each
 * achievement, one after another, then the experience toast, then a level-up dialog if level data
 * is present, and finally the caller's callback. Each step passes a BaseCallback to the dialog it
 * shows, and the next step runs only when that callback is invoked.
 */
package com.valdarex.appstudentclient.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.valdarex.appstudentclient.beans.AchieveVo;
import com.valdarex.appstudentclient.beans.LevelInfo;
import com.valdarex.appstudentclient.beans.SAchieveLevelExpVo;
import com.valdarex.appstudentclient.modules.common.dialog.DialogGetMedal;
import com.valdarex.appstudentclient.modules.common.dialog.DialogLevelUp;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

/**
 * Desc:弹框公共类
 */

public class AchievesDialogUtils {
    //--------------------------获取，升级弹框---------------------------
    public static void showAllAchievesDialog(final AppCompatActivity activity, final SAchieveLevelExpVo sAchieveLevelExpVo, final BaseCallback callBackInterface) {
        // A null result skips every dialog and the toast, and reports to the caller at once.
        if (sAchieveLevelExpVo == null) {
            if (callBackInterface != null) {
                callBackInterface.callback(null);
            }
        } else {
            List<AchieveVo> achieveVos = sAchieveLevelExpVo.getsAchieveVOList();
            // With no achievements, the medal chain is skipped and the experience toast and level
            // check run directly.
            if (achieveVos != null && achieveVos.size() > 0) {
                BaseCallback callback = new BaseCallback() {
                    @Override
                    public void callback(Object object) {
                        isHaveLevelUp(activity, sAchieveLevelExpVo, callBackInterface);
                    }
                };
                recursionShowDialog(activity, 0, achieveVos, callback);
            } else {
                isHaveLevelUp(activity, sAchieveLevelExpVo, callBackInterface);
            }
        }
    }


    /**
     * 是否升级
     *
     * @param activity
     * @param sAchieveLevelExpVo
     * @param callBackInterface
     */
    private static void isHaveLevelUp(final AppCompatActivity activity, SAchieveLevelExpVo sAchieveLevelExpVo, final BaseCallback callBackInterface) {
        // The experience toast shows before the level-up dialog, and it also shows when there is
        // no level data.
        ToastUtils.ShowExperienceMessage(activity, sAchieveLevelExpVo.getExp());
        LevelInfo levelstats = sAchieveLevelExpVo.getLevelstats();
        if (levelstats != null) {
            BaseCallback callback = new BaseCallback() {
                @Override
                public void callback(Object object) {
                    if (callBackInterface != null) {
                        callBackInterface.callback(null);
                    }
                }
            };
            showDialogLevelUp(activity, levelstats, callback);
        } else {
            if (callBackInterface != null) {
                callBackInterface.callback(null);
            }
        }
    }


    /**
     * //递归显示获取弹框
     *
     * @param activity
     * @param index
     * @param achieveVos
     * @param callBackInterface
     */
    private static void recursionShowDialog(final AppCompatActivity activity, final int index, final List<AchieveVo> achieveVos, final BaseCallback callBackInterface) {
        // Ends the chain. For a list of two, index 0 shows a medal and its callback calls index 1.
        // That callback calls index 2, which is not less than 2, so the level step runs.
        if (index >= achieveVos.size()) {//当递归到achieveVos最后一个了，则执行升级弹框、领取经验操作
            if (callBackInterface != null) {
                callBackInterface.callback(null);
            }
        } else {
            AchieveVo achieveVo = achieveVos.get(index);
            if (achieveVo != null) {
                BaseCallback callback = new BaseCallback() {
                    @Override
                    public void callback(Object object) {
                        int i = index + 1;
                        recursionShowDialog(activity, i, achieveVos, callBackInterface);
                    }
                };
                showDialogGetMedal(activity, achieveVo, callback);
            } else {
                if (callBackInterface != null) {
                    callBackInterface.callback(null);
                }
            }
        }
    }

    /**
     * 设置获取徽章的数量,名字,路径
     */
    private static void showDialogGetMedal(final AppCompatActivity activity, final AchieveVo achieveVo, final BaseCallback callBackInterface) {
        //1,获取徽章,有获取徽章，则经验不弹出，获取经验统一递归完后弹出,是否升级在添加经验成功后再判断
        if (activity != null && !activity.isFinishing()) {
            // This runs only while the activity is alive. Otherwise no dialog is shown and the
            // callback is never called, so the chain stops here.
            DialogGetMedal dialogGetMedal = new DialogGetMedal();
            // The count, icon URL and title travel to the dialog as arguments under medalCount,
            // medalUrl and medalName.
            Bundle bundle = new Bundle();
            bundle.putInt("medalCount", achieveVo.getNum());
            bundle.putString("medalUrl", achieveVo.getIcon());
            bundle.putString("medalName", achieveVo.getTitle());
            dialogGetMedal.setArguments(bundle);
            dialogGetMedal.setCallback(callBackInterface);
            FragmentManager ft =  activity.getSupportFragmentManager();
            dialogGetMedal.show(ft, "");
            // VdsAgent.showDialogFragment runs after show() only when the VdsAgent.isRightClass
            // check returns true.
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/DialogGetMedal", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) dialogGetMedal, ft, "");
            }
        }
    }

    /**
     * 显示升级弹框
     */
    private static void showDialogLevelUp(final AppCompatActivity activity, LevelInfo levelstats, final BaseCallback callBackInterface) {
        //2，升级弹框
        if (activity != null && !activity.isFinishing()) {
            // This uses the same guard as the medal dialog: if the activity is gone or finishing,
            // nothing shows and the final callback is never reached.
            DialogLevelUp dialogLevelUp = new DialogLevelUp();
            Bundle bundle = new Bundle();
            // LevelInfo is passed to the dialog as a Serializable argument under levelInfo.
            bundle.putSerializable("levelInfo", levelstats);
            dialogLevelUp.setArguments(bundle);
            dialogLevelUp.setCallback(callBackInterface);
            FragmentManager ft =  (activity.getSupportFragmentManager());
            dialogLevelUp.show(ft, "");
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/DialogLevelUp", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) dialogLevelUp, ft, "");
            }
        }
    }
}
