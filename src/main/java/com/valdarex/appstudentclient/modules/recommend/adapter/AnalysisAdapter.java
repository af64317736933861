/*
 * Shows answer analyses in a list, one row unless isShowAll(true) widens it to every item. Each
 * row shows the analysis path chosen by that item's own index. exchange() moves the first item's
 * index through its paths in a cycle. Tapping a row's content opens that path in an enlarged-image
 * dialog.
 */
package com.valdarex.appstudentclient.modules.recommend.adapter;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.dialog.ShowBigImageDialog;
import com.valdarex.appstudentclient.model.wrong.AnalysisObject;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.ViewHolder;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * @description 答案解析。默认显示一条
 */

public class AnalysisAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show toasts and host the enlarged-image dialog.
     */
    private Context mContext;
    private static final int MAX_SHOW_COUNT = 1;//默认显示一条
    /**
     * Toggled only through isShowAll; getCount reads it on every call.
     */
    private boolean mIsShowAll = false;//是否显示全部条
    /**
     * Stored by the constructor; nothing in this adapter reads it afterwards.
     */
    private int dmQuestSourceId =0;
    /**
     * Starts empty, so a null list from the constructor leaves the count at zero.
     */
    private ArrayList<AnalysisObject> mAnalysisList = new ArrayList<>();


    public AnalysisAdapter(Context context, ArrayList<AnalysisObject> analysisObjects,int dmQuestSourceId) {
        mContext = context;
        if (analysisObjects != null) {
            // Keeps the caller's list itself, so index changes made by exchange show on the
            // caller's objects too.
            mAnalysisList = analysisObjects;
        }
        this.dmQuestSourceId=dmQuestSourceId;
    }

    @Override
    public int getCount() {
        // With three items, the count is 1 while collapsed and 3 when showing all; with an empty
        // list it is 0 either way.
        return mIsShowAll ? mAnalysisList.size() : (mAnalysisList.size() > MAX_SHOW_COUNT ? MAX_SHOW_COUNT : mAnalysisList.size());
    }

    @Override
    public AnalysisObject getItem(int position) {
        return mAnalysisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // Inflates without a parent, and reuses convertView when the list hands one back.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notebook_detail_analysis, null, false);
        }
        AnalysisObject analysisObject = getItem(position);
        TextView titleTv = ViewHolder.get(convertView, R.id.tv_title);
        MultiFormatsFileView analysisMf = ViewHolder.get(convertView, R.id.mf_analysis);
        // Set again on every bind, so a recycled view never keeps the previous item's listener.
        analysisMf.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads index when tapped, not when bound, so the dialog shows the path picked by
                // the latest exchange.
                showBigPhotos(false, analysisObject.analysisPaths.get(analysisObject.index));
            }
        });
        // The first row has no title; every later row shows its analysisTitle.
        titleTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        titleTv.setText(analysisObject.analysisTitle);
        // The item's index must lie inside analysisPaths, or get throws.
        analysisMf.setAnalysisContent(analysisObject.analysisPaths.get(analysisObject.index));
        return convertView;
    }

    /**
     * 展示所有解析
     */
    public void isShowAll(boolean isShowAll) {
        // Refreshing the data makes the list call getCount again, so it grows or shrinks at once.
        mIsShowAll = isShowAll;
        notifyDataSetChanged();
    }

    /**
     * 更换解析数据
     */
    public void exchange(){
        // Changes only the first item and needs the list to be non-empty. It cycles the index:
        // with three paths, index 0 becomes 1, and index 2 wraps to 0.
        if(mAnalysisList.get(0).analysisPaths.size()>1){
            if(mAnalysisList.get(0).index ==mAnalysisList.get(0).analysisPaths.size()-1){
                mAnalysisList.get(0).index =0;
            }else{
                mAnalysisList.get(0).index ++;
            }
            // Redraws the rows so the first one shows its new path.
            notifyDataSetChanged();
        }else{
            // Shown when the first item has one path or none, so there is nothing to switch to.
            ToastUtils.ShowToastMessage(mContext,"没有更多解析了");
        }
    }

    /**
     * 放大图片
     */
    private void showBigPhotos(boolean supportDel, String url) {
        // supportDel controls the delete button; the click handler always passes false.
        ShowBigImageDialog dialog = new ShowBigImageDialog();
        dialog.setShowDeleteButton(supportDel);
        dialog.setImagePath(url);
        // The dialog only opens when the context is both an AppCompatActivity and a BaseActivity,
        // and the activity is still resumed; otherwise the tap does nothing.
        if (mContext instanceof AppCompatActivity && mContext instanceof BaseActivity) {
            boolean isSaved = ((BaseActivity) mContext).isActivityResumed();
            if (isSaved) {
                FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
                dialog.show(fm, "ShowBigImageDialog");
                // After showing, the same dialog, fragment manager and tag go to VdsAgent as well,
                // but only when its class check matches.
                if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/ShowBigImageDialog", "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V", "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "ShowBigImageDialog");
                }
            }
        }
    }

}
