/*
 * Second download step, offering a sendByQQ button, a send-to-parent button and a help link, each
 * forwarding to the hosting DownloadActivity. Whether the send-to-parent button appears depends on
 * AppDataManager's hasBoundParent flag, read once when the view is built. When no parent is bound,
 * a not-bound notice is shown in its place.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.DownloadActivity;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.baselibrary.utils.ClickUtils;

/**
 * 下载App 第二阶段界面
 */

public class DownloadProcess2Fragment extends Fragment implements View.OnClickListener {

    private DownloadActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_process2, container, false);
        initActivity();
        bindViews(root);
        return root;
    }

    private void initActivity() {
        activity = (DownloadActivity) getActivity();
    }

    private void bindViews(View root) {
        root.findViewById(R.id.sendByQQ).setOnClickListener(this);
        // The flag is read only here. A parent bound while this view exists does not reveal the
        // button until the view is recreated.
        if (AppDataManager.getInstance(getContext()).hasBoundParent) {
            root.findViewById(R.id.sendToParent).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sendToParent).setOnClickListener(this);
            root.findViewById(R.id.tv_unBindParents).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.tv_unBindParents).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sendToParent).setVisibility(View.GONE);
        }
        root.findViewById(R.id.tv_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks flagged by ClickUtils are ignored before any activity call.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.sendByQQ) {
            activity.sendByQQ();
        } else if (id == R.id.sendToParent) {
            activity.sendToParent();
        } else if (id == R.id.tv_help) {
            activity.showHelp();
        }
    }

}
