/*
 * Shows the exam subjects held in LocalData as a grid inside a full-width drop-down popup, and
 * passes the tapped subject's examSubjectValue to a callback supplied by the caller. The
 * constructor inflates the layout and builds the list adapter once. Each call to showPopupWindow
 * sets that callback and then shows the popup under the anchor view. The overridden showAsDropDown
 * places the popup by screen coordinates on Android 7.0 and later, and each display step also
 * reports to VdsAgent.
 */
package com.valdarex.appstudentclient.modules.exam.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SubjectInfo;
import com.valdarex.appstudentclient.modules.exam.adapter.SubjectItemAdapter;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.RcvInitUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * @Desc 切换科目
 */

public class ChangeSubjectDialog extends PopupWindow {

    /**
     * Created once in the constructor; every showPopupWindow call replaces its item click
     * listener, so only the most recent callback receives taps.
     */
    private SubjectItemAdapter mAdaper;

    public ChangeSubjectDialog(final Context context) {
        super(context);
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_change_subject, null);
        setContentView(contentview);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);// 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);// 设置点击窗体外，关闭弹出窗体
        setAnimationStyle(R.style.AnimationPreview);
        // 设置背景，不设置无法关闭弹窗
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.trans));
        setBackgroundDrawable(dw);

        RecyclerView mSubjectList = (RecyclerView) contentview.findViewById(R.id.subject_list);
        // The subject list is read from LocalData when the dialog is constructed; this class gives
        // the adapter no other list afterwards.
        mAdaper = new SubjectItemAdapter(LocalData.getInstance(context).exeSubjects);
        RcvInitUtils.initGridRcv(context, mSubjectList, 3, mAdaper);
    }

    public void showPopupWindow(View windowView, final BaseCallback callBack) {
        mAdaper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectInfo bean = (SubjectInfo) adapter.getData().get(position);
                // A null item or a null callback turns the tap into a no-op, and the popup stays
                // open either way.
                if (bean != null && callBack != null) {
                    callBack.callback(bean.examSubjectValue);
                }
            }
        });
        // This call goes to the override below, so on Android 7.0 and later the popup is placed
        // through showAtLocation.
        this.showAsDropDown(windowView);
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/exam/dialog/ChangeSubjectDialog",
                "showAsDropDown", "(Landroid/view/View;)V", "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown((PopupWindow) this, windowView);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上按锚点在屏幕上的位置显示在其下方
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Example: an anchor whose top is at screen y 200 with height 48 gives y1 = 248, so
            // the popup's top edge sits just under the anchor.
            int y = location[1];
            int y1 = y + anchor.getHeight();
            // NO_GRAVITY with x 0 puts the popup's left edge at the screen's left edge, which
            // matches the MATCH_PARENT width set in the constructor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y1);
            if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/exam/dialog/ChangeSubjectDialog",
                    "showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                VdsAgent.showAtLocation((PopupWindow) this, anchor, Gravity.NO_GRAVITY, 0, y1);
            }
        } else {
            // Below Android 7.0 the platform's own drop-down placement relative to the anchor is
            // used.
            super.showAsDropDown(anchor);
            VdsAgent.showAsDropDown(this, anchor);
        }
    }
}
