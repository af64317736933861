/*
 * Drives the task result screen of a TaskResultActivity and keeps no state of its own: it reads
 * and writes the activity's public fields. loadResult requests the honor data. Only a non-null
 * result enables sharing, formats the user's own time and installs the two-page adapter, so the
 * pager stays empty until then. The radio-group listener moves between the two pages. share opens
 * a platform dialog and builds a link from the stored student and the activity's taskPlan, and the
 * share listener shows a toast only on success or error.
 */
package com.valdarex.appstudentclient.controllers;

import android.widget.RadioGroup;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.TaskResultActivity;
import com.valdarex.appstudentclient.adapters.TaskResultAdapter;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.common.dialog.ShareDialog;
import com.valdarex.appstudentclient.net.BaseApi;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 任务报告页（旧版）的请求与操作：荣誉榜数据（到后显示答题结果与荣誉榜两页），两页切换，友盟分享。
 */
public class TaskResultPresenter {
    private final TaskResultActivity mActivity;

    public TaskResultPresenter(TaskResultActivity activity) {
        mActivity = activity;
    }

    /** 答题结果、荣誉榜切换 */
    public RadioGroup.OnCheckedChangeListener getCheckedChangeListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The honor board button selects page 1; any other checked id, which is the
                // answer-result button, selects page 0, with a smooth scroll.
                mActivity.viewPager.setCurrentItem(checkedId == mActivity.honorBoardButton.getId() ? 1 : 0, true);
            }
        };
    }

    public UMShareListener getShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            // onStart and onCancel are left empty, so a cancelled share gives no feedback.
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.ShowToastMessage(mActivity, "分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.ShowToastMessage(mActivity, "分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }

    /** 荣誉榜数据：到了才可分享，用时取自己的记录（秒，显示为 分'秒） */
    public void loadResult(Long planId, Integer taskType, Integer subjectBaseId) {
        FamilyApi.getInstance().requestSLearnPlanHonorInfo(planId, taskType, subjectBaseId, null, mActivity, null, new HttpCallBack() {
            @Override
            public void requestSuccess(Object object) {
                // The field is assigned before the null check, so a null result sets honorInfo to
                // null but leaves the share button and the pager as they were.
                mActivity.honorInfo = (SLearnPlanHonorInfo) object;
                if (mActivity.honorInfo == null) {
                    return;
                }
                mActivity.shareButton.setEnabled(true);
                // usedTime is overwritten only when the user's own record exists with a positive
                // time; otherwise the activity's current value passes to the adapter.
                if (mActivity.honorInfo.getMySLearnPlanHonorInfo() != null && mActivity.honorInfo.getMySLearnPlanHonorInfo().getTaskTime() > 0) {
                    int taskTime = mActivity.honorInfo.getMySLearnPlanHonorInfo().getTaskTime();
                    // Whole minutes, an apostrophe, then leftover seconds with no zero padding:
                    // 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, so "2'5".
                    mActivity.usedTime = taskTime / 60 + "'" + taskTime % 60;
                }
                // setScrollble(false) is called before the adapter is set; the page is changed
                // through the radio-group listener above.
                mActivity.viewPager.setScrollble(false);
                // The defeat percent is computed once, here, from the honorInfo just stored.
                mActivity.viewPager.setAdapter(new TaskResultAdapter(mActivity.getSupportFragmentManager(), mActivity.taskPlan,
                        mActivity.questions, mActivity.honorInfo, mActivity.usedTime, getDefeatPercent()));
            }
        });
    }

    /** 击败的百分比：名次在完成人数（至少按 30 人算）中的位置 */
    private int getDefeatPercent() {
        // The total is never below 30, so small classes don't give inflated results: rank 15 with
        // 10 finishers uses 30 and gives (1 - 15/30) * 100 = 50.
        int total = Math.max(30, mActivity.honorInfo.getFinishCount());
        // The cast truncates: rank 1 of 60 gives (1 - 0.0167) * 100 = 98.33, returned as 98.
        return (int) ((1 - mActivity.honorInfo.getMyRank() * 1.0f / total) * 100);
    }

    /** 选平台后分享本周报告页 */
    public void share() {
        new ShareDialog(mActivity, new ShareDialog.ClickCallback() {
            @Override
            public void onShare(int type) {
                // The student and taskPlan are read when a platform is picked, not when the dialog
                // opens.
                UserInfoBean student = LocalData.getInstance(mActivity).getStudent();
                String url = BaseApi.getInstance().getH5Url(mActivity, R.string.html_share) + "?studentName=" + student.getRealName()
                        + "&schoolName=" + student.getSchoolName() + "&gradeName=" + student.getGradeName()
                        + "&beginTime=" + mActivity.taskPlan.getStartDayOfWeek() + "&endTime=" + mActivity.taskPlan.getEndDayOfWeek()
                        + "&clientValue=21&taskType=" + mActivity.taskPlan.getTaskType();
                // Task type 1 gets the first label and every other type gets the second; the label
                // is used only in the description for non-Moments platforms.
                String kind = mActivity.taskPlan.getTaskType() == 1 ? "错题再做" : "弱项精炼";
                UMWeb web = new UMWeb(url);
                web.setThumb(new UMImage(mActivity, mActivity.taskPlan.getTaskType() == 1 ? R.mipmap.icon_kill_questions : R.mipmap.icon_kill_weak));
                // WeChat Moments is the default and gets only the first title style. Every other
                // choice gets the second title plus a description, and any type that is not QQ or
                // Qzone goes to WeChat.
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (type == ShareDialog.SHARE_WX_CIRCLE) {
                    web.setTitle(mActivity.getString(R.string.share_title_style1));
                } else {
                    web.setTitle(mActivity.getString(R.string.share_title_style2));
                    web.setDescription(mActivity.getString(R.string.share_text, student.getRealName(),
                            mActivity.taskPlan.getStartDayOfWeek(), mActivity.taskPlan.getEndDayOfWeek(), kind));
                    platform = type == ShareDialog.SHARE_QQ ? SHARE_MEDIA.QQ : type == ShareDialog.SHARE_QZONE ? SHARE_MEDIA.QZONE : SHARE_MEDIA.WEIXIN;
                }
                // The callback is the activity's shareListener field, not a new listener from
                // getShareListener.
                new ShareAction(mActivity).setPlatform(platform).withMedia(web).setCallback(mActivity.shareListener).share();
            }
        }).show();
    }
}
