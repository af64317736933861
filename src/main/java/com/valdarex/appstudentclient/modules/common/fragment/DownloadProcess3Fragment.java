/*
 * Final step of the download flow. It inflates a fixed layout with no views bound and no click
 * handling of its own. Its only other work is forwarding hidden-state, pause, resume and
 * visibility-hint changes to VdsAgent, each after calling super.
 */
package com.valdarex.appstudentclient.modules.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 文件名：DownloadProcess3Fragment
 */
@Instrumented
public class DownloadProcess3Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here; attachment is left to the fragment manager.
        return inflater.inflate(R.layout.fragment_download_process3, container, false);
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        VdsAgent.onFragmentHiddenChanged(this, b);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean b) {
        super.setUserVisibleHint(b);
        VdsAgent.setFragmentUserVisibleHint(this, b);
    }
}
