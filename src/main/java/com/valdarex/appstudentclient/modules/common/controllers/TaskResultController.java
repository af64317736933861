/*
 * Drives the task report screen of TaskResultActivity: it switches the two pager pages from a
 * radio group, loads the honor board and builds the pager adapter from it, and shares a report
 * link to social platforms. It keeps no state of its own and reads and writes the activity's
 * public fields instead. requestHonorInfo stores honorInfo and enables the share button; for task
 * type 1 the share path reads honorInfo through getDefeatPercent. Sharing runs from
 * openShareDialog, which builds a long H5 URL, to a platform choice in ShareDialog, then a
 * link-shortening request, and finally shareEvent, which posts the short link.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.HonorInfoDetail;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanHonorInfo;
import com.valdarex.appstudentclient.modules.account.controllers.CommonController;
import com.valdarex.appstudentclient.modules.base.BaseController;
import com.valdarex.appstudentclient.modules.common.dialog.ShareDialog;
import com.valdarex.appstudentclient.modules.exam.activity.TaskResultActivity;
import com.valdarex.appstudentclient.modules.exam.adapter.TaskResultAdapter;
import com.valdarex.appstudentclient.net.BaseApi;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * 任务报告 相关的控制类，主要功能包括： 友盟分享，荣誉榜数据
 */

public class TaskResultController {
    /**
     * The activity whose public fields (viewPager, subjectPlan, questions, honorInfo, usedTime,
     * shareButton) every method here reads or writes.
     */
    private TaskResultActivity mActivity;

    public TaskResultController(TaskResultActivity compatActivity) {
        mActivity = compatActivity;
    }

    /**
     * 答案结果、荣誉榜 切换
     */
    public RadioGroup.OnCheckedChangeListener getSegChangeListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The event is reported to GrowingIO before the page changes. Any checked id other
                // than the two tab ids leaves the pager where it is.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (checkedId == mActivity.answerResultTab.getId()) {
                    mActivity.viewPager.setCurrentItem(0, true);
                } else if (checkedId == mActivity.honorBoardTab.getId()) {
                    mActivity.viewPager.setCurrentItem(1, true);
                }
            }
        };
    }

    /**
     * 获取分享监听
     */
    public UMShareListener getUMShareListener() {
        // Only onResult and onError give feedback, as a toast on the activity; start and cancel
        // are ignored.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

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

    /**
     * 打开选择分享框
     */
    public void openShareDialog() {

        // Final so the dialog callback below can capture it. The whole long URL is built once,
        // when the dialog opens, and every platform tap shortens that same text.
        final StringBuilder shareUrl = new StringBuilder(BaseApi.getInstance().getH5Url(mActivity, R.string.html_share));

        shareUrl.append("?studentName=" + LocalData.getInstance(mActivity).getStudent().getRealName())
                .append("&schoolName=" + LocalData.getInstance(mActivity).getStudent().getSchoolName())
                .append("&gradeName=" + LocalData.getInstance(mActivity).getStudent().getGradeName());

        // The imgPath parameter is added only when the student has a non-empty avatar; otherwise
        // the query simply lacks it.
        if (!TextUtils.isEmpty(LocalData.getInstance(mActivity).getStudent().getAvatar())) {
            shareUrl.append("&imgPath=" + BaseController.getStudentHeadImg(mActivity,
                    LocalData.getInstance(mActivity).getStudent().getAvatar()));
        }

        // Both dates come from the current subject plan and are formatted as yyyy/MM/dd, the same
        // pattern getShareText uses.
        shareUrl.append("&beginTime=" + new SimpleDateFormat("yyyy/MM/dd").format(TaskResultAdapter.toDate(mActivity.subjectPlan.getStartDayOfWeek())))
                .append("&endTime=" + new SimpleDateFormat("yyyy/MM/dd").format(TaskResultAdapter.toDate(mActivity.subjectPlan.getEndDayOfWeek())));

        shareUrl.append("&clientValue=21");

        // 根据类型拼接不同的内容
        initUrlByTaskType(mActivity.subjectPlan.getTaskType(), shareUrl);

        LogUtils.print("分享url：" + shareUrl.toString());

        ShareDialog dialog = new ShareDialog(mActivity, new ShareDialog.ClickCallback() {

            @Override
            public void onShare(final int id) {
                // 先获取短链接

                CommonController.genShorten(mActivity, shareUrl.toString().trim(), new BaseCallback() {

                    @Override
                    public void callback(Object object) {
                        shareEvent(id, String.valueOf(object));
                    }
                });

            }
        });

        dialog.show();
        // GrowingIO 统计弹窗展示
        boolean tracked = false;
        // The four class checks run in order. Each later one also requires tracked to be false, so
        // at most one of the four VdsAgent calls fires.
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShareDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShareDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShareDialog", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShareDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }

    }

    /**
     * 分享
     *
     * @param action   分享平台
     * @param shareUrl 分享链接
     */
    private void shareEvent(int action, String shareUrl) {
        // The thumbnail depends on task type: 1 uses the kill-questions icon and any other type
        // the weak-item icon.
        final UMWeb shareWeb=new UMWeb(shareUrl.toString().trim());
        shareWeb.setThumb(new UMImage(mActivity,
                mActivity.subjectPlan.getTaskType()==1?R.mipmap.icon_kill_questions:R.mipmap.icon_kill_weak));
        ShareAction mAction = new ShareAction(mActivity)
                .setCallback(mActivity.shareListener);

        switch (action) {
            case 1:// qq

                shareWeb.setTitle(StringUtils.getStringByResId(mActivity, R.string.share_title_style2));
                shareWeb.setDescription(getShareText());
                mAction.setPlatform(SHARE_MEDIA.QQ);
                break;

            case 2:// qq空间
                shareWeb.setTitle(StringUtils.getStringByResId(mActivity, R.string.share_title_style2));
                shareWeb.setDescription(getShareText());
                mAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            // QQ, QZone and WeChat all get title style 2 plus the getShareText description.
            case 3:// 微信
                shareWeb.setTitle(StringUtils.getStringByResId(mActivity, R.string.share_title_style2));
                shareWeb.setDescription(getShareText());
                mAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            // Moments gets title style 1 and no description.
            case 4: // 微信朋友圈
                shareWeb.setTitle(StringUtils.getStringByResId(mActivity, R.string.share_title_style1));
                mAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;


        }
        mAction.withMedia(shareWeb)
                .setCallback(mActivity.shareListener);

        mAction.share();

    }

    /**
     * 根据任务类型拼接分享链接参数
     *
     * @param taskType 任务类型
     */
    private void initUrlByTaskType(int taskType, StringBuilder shareUrl) {
        // taskType is always sent. Type 1 then adds a title plus status and percent parameters,
        // while type 2 adds nothing further.
        shareUrl.append("&taskType=" + taskType);
        switch (taskType) {
            case 1: // 错题再做
                shareUrl.append("&title=" + "错题再做");
                appendForKillQuestion(shareUrl);
                break;
            case 2: // 弱项精练

                break;
        }
    }

    /**
     * 错题再做 拼接结果状态和击败百分比
     *
     * @param shareUrl 分享链接
     */

    private void appendForKillQuestion(StringBuilder shareUrl) {
        // getResultStatus appends rightPercent, rightCount and errorCount itself before returning.
        // The final order is therefore rightPercent, rightCount, errorCount, status, persent.
        shareUrl.append("&status=" + getResultStatus(shareUrl));

        shareUrl.append("&persent=" + getDefeatPercent());
    }

    /**
     * @return 1 表示正确率低于60%，2 表示正确率不低于60%，3 表示正确率不低于85%
     */
    private int getResultStatus(StringBuilder shareUrl) {
        int rightCount = 0;
        int result = 1;

        // A question counts as right only when getReviseIsRight is non-null and equals 1; null and
        // any other value count as wrong.
        for (Question question : mActivity.questions) {
            if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
                rightCount++;
            }
        }

        // 正确率
        int rightPercent = (int) Math.round(rightCount * 100.0 / mActivity.questions.size());

        // %25 is the URL-encoded percent sign, so 85 is sent as 85%25 and reads as 85%.
        shareUrl.append("&rightPercent=" + rightPercent + "%25");

        shareUrl.append("&rightCount=" + rightCount);

        shareUrl.append("&errorCount=" + (mActivity.questions.size() - rightCount));

        // Worked example: 17 of 20 right rounds to 85, giving status 3; 12 of 20 gives 60, giving
        // 2; 11 of 20 gives 55, giving 1. With no questions, 0 divided by 0.0 is NaN, which rounds
        // to 0 and so gives status 1.
        if (rightPercent >= 85) {
            result = 3;
        } else if (rightPercent >= 60) {
            result = 2;
        }

        return result;
    }

    /**
     * 获取学习荣誉榜数据
     */
    public void requestHonorInfo(long planId, int taskType, int subjectBaseId) {
        FamilyApi.getInstance().requestSLearnPlanHonorInfo(planId, taskType, subjectBaseId, null, mActivity,
                null, new HttpCallBack() {
                    @Override
                    public void requestSuccess(Object obj) {
                        // Enabling the share button only after a non-null result keeps the share
                        // path, which reads honorInfo, from running before the data exists.
                        mActivity.honorInfo = (SLearnPlanHonorInfo) obj;
                        if (mActivity.honorInfo != null) {
                            mActivity.shareButton.setEnabled(true);

                            if (mActivity.honorInfo.getMySLearnPlanHonorInfo() != null) {

                                int taskTime = mActivity.honorInfo.
                                        getMySLearnPlanHonorInfo().getTaskTime();
                                if (taskTime > 0) {
                                    // Seconds split into minutes and remainder with no zero
                                    // padding, so 125 gives "2'5". usedTime keeps its earlier
                                    // value when taskTime is 0 or less.
                                    mActivity.usedTime = taskTime / 60 + "'" + taskTime % 60;
                                }

                                // The pager adapter is created only when both my own honor info
                                // and a non-empty board list are present; otherwise the pager
                                // keeps whatever adapter it had.
                                if (mActivity.honorInfo.getAllSLearnPlanHonor() != null
                                        && mActivity.honorInfo.getAllSLearnPlanHonor().size() > 0) {

                                    // Padding to 30 happens before sorting. The padded rows all
                                    // score below the lowest real rate, so they land under every
                                    // real student. The figure 30 matches the minimum total used
                                    // by getDefeatPercent.
                                    if (mActivity.honorInfo.getAllSLearnPlanHonor().size() < 30) {

                                        initFakeData(30, mActivity.honorInfo.getAllSLearnPlanHonor());
                                    }

                                    Collections.sort(mActivity.honorInfo.getAllSLearnPlanHonor(),
                                            new Comparator<HonorInfoDetail>() {
                                                @Override
                                                public int compare(HonorInfoDetail o1, HonorInfoDetail o2) {
                                                    // Sorts by descending rate: o1 at 0.80 and o2 at
                                                    // 0.60 give 60 - 80 = -20, so o1 comes first.
                                                    // Because the difference is cast to int, rates
                                                    // within one hundredth of each other can compare as
                                                    // equal.
                                                    return (int) (o2.getCurrectRate() * 100
                                                            - o1.getCurrectRate() * 100);
                                                }
                                            });

                                    // Page changes come from the segment listener in
                                    // getSegChangeListener. The adapter gets the defeat percent
                                    // computed from the same honorInfo just stored.
                                    mActivity.viewPager.setScrollble(false);
                                    mActivity.viewPager.setAdapter(new TaskResultAdapter
                                            (mActivity.getSupportFragmentManager(), mActivity.subjectPlan, mActivity.questions,
                                                    mActivity.honorInfo, mActivity.usedTime, getDefeatPercent()));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 补充虚拟荣誉榜数据，凑足指定人数
     *
     * @param size             总人数
     * @param honorInfoDetails 真实荣誉榜数据
     */
    private void initFakeData(int size, List<HonorInfoDetail> honorInfoDetails) {
        // 获取真实人数
        int realCount = honorInfoDetails.size();

        // Starts at 100 and takes the truncated minimum of rate times 100. For example, real rates
        // 0.62 and 0.90 give 62.
        int minRealRate = 100;

        for (HonorInfoDetail temp : honorInfoDetails) {
            if ((int) (temp.getCurrectRate() * 100) < minRealRate) {
                minRealRate = (int) (temp.getCurrectRate() * 100);
            }
        }

        String[] names = mActivity.getResources().getStringArray(R.array.randomNickName);
        List<String> fakeNames = new ArrayList<String>();

        // Draws indices 0 to 99 from the nickname array and retries until it has one distinct name
        // per padding row. For example, 12 real rows and a size of 30 need 18 names.
        Random random = new Random();
        // 随机数
        while (fakeNames.size() < (size - realCount)) {
            int i = random.nextInt(100);
            if (!fakeNames.contains(names[i])) {
                fakeNames.add(names[i]);
            }
        }

        // 构造虚拟数据
        for (int i = 0; i < (size - realCount); i++) {

            // Padding rows use studentId 0 and copy the logged-in student's grade name.
            HonorInfoDetail honorInfoDetail = new HonorInfoDetail();
            honorInfoDetail.setGradeName(LocalData.getInstance(mActivity).getStudent().getGradeName());
            honorInfoDetail.setStudentId(0);
            honorInfoDetail.setStudentName(fakeNames.get(i));
            if (minRealRate > 0) {
                // nextInt(minRealRate) returns 0 to minRealRate-1, so every padding rate falls
                // below the lowest real rate. With minRealRate 62 the rates run from 0.00 to 0.61,
                // and the real students stay at the top.
                honorInfoDetail.setCurrectRate(random.nextInt(minRealRate) * 1.0f / 100);
            } else {
                // A real rate of 0 leaves no lower range to draw from, so every padding row gets
                // 0.
                honorInfoDetail.setCurrectRate(0.0f);
            }
            honorInfoDetails.add(honorInfoDetail);
        }
    }

    /**
     * 获取击败全服用户百分比
     */
    private int getDefeatPercent() {
        int rank = mActivity.honorInfo.getMyRank();
        // The denominator is the finish count, but never less than 30. For example, rank 15 with
        // 20 finishers uses 30: (1 - 0.5) * 100 gives 50. Rank 10 with 40 finishers gives (1 -
        // 0.25) * 100 = 75. The float result is truncated, not rounded.
        int total = 30;

        if (mActivity.honorInfo.getFinishCount() >= 30) {
            total = mActivity.honorInfo.getFinishCount();
        }

        return (int) ((1 - rank * 1.0f / total) * 100);
    }

    /**
     * 分享文案内容
     */
    public String getShareText() {
        String name = LocalData.getInstance(mActivity
                .getApplicationContext()).getStudent().getRealName();
        String startDay = (new SimpleDateFormat("yyyy/MM/dd")).format(TaskResultAdapter.toDate(mActivity.subjectPlan.getStartDayOfWeek()));
        String endDay = (new SimpleDateFormat("yyyy/MM/dd")).format(TaskResultAdapter.toDate(mActivity.subjectPlan.getEndDayOfWeek()));
        // Any task type other than 1 is labelled as weak-item practice.
        String type = mActivity.subjectPlan.getTaskType() == 1 ? "错题再做" : "弱项精炼";

        // The share_text resource is filled positionally with the name, start day, end day and
        // type label, in that order.
        return String.format(StringUtils.getStringByResId(
                mActivity.getApplicationContext(), R.string.share_text), name, startDay,
                endDay, type);
    }

}
