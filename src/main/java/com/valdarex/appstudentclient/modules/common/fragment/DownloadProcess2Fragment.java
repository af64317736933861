/*
 * Second step of the download flow. It offers two ways to send the file. Sending it yourself opens
 * a format dialog, and confirming a format calls the activity's submitWithSourceType. Sending it
 * to parents logs the click with the tag stored by the first step and then calls the activity's
 * submitOrWarn. Which parent-related view is visible depends on the page the flow came from and on
 * whether the session has bound parents.
 */
package com.valdarex.appstudentclient.modules.common.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.blankj.utilcode.util.EmptyUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.common.dialog.PrintFormatDialog;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名：DownloadProcess2Fragment
 */
@Instrumented
public class DownloadProcess2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast during onCreateView; it supplies page info and request params and
     * receives the submit calls.
     */
    private DownloadActivity activity;

    private TextView sendByMineText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_process2, container, false);

        bindActivity();
        setupButtons(view);
        // Must follow setupButtons, which assigns sendByMineText; in the other order this call
        // would hit a null field.
        setListeners();

        return view;
    }

    private void setListeners() {
        sendByMineText.setOnClickListener(this);
    }

    private void bindActivity() {
        activity = (DownloadActivity) getActivity();
    }

    private void setupButtons(View view) {
        sendByMineText = view.findViewById(R.id.sendByMine);

        // Three exclusive cases. Coming from page "C21" or "C22" shows the recommend note and
        // hides the parent button and the unbound hint. Otherwise, bound parents show the parent
        // button. With neither, only the unbound hint shows. Only the bound case gives
        // sendToParent a click listener, so the parent branch of onClick runs only there. The null
        // and empty checks keep a missing page info or origin page out of the first case.
        if (activity.getPageInfo() != null && !EmptyUtils.isEmpty(activity.getPageInfo().getFromPage()) &&
                (activity.getPageInfo().getFromPage().equals("C21") || activity.getPageInfo().getFromPage().equals("C22"))) {
            view.findViewById(R.id.tv_from_recommend).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sendToParent).setVisibility(View.GONE);
            view.findViewById(R.id.tv_unBindParents).setVisibility(View.GONE);
        } else if (SessionManager.getInstance(getContext()).hasBoundParents()) {
            view.findViewById(R.id.sendToParent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.sendToParent).setOnClickListener(this);

            view.findViewById(R.id.tv_unBindParents).setVisibility(View.GONE);
            view.findViewById(R.id.tv_from_recommend).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_unBindParents).setVisibility(View.VISIBLE);

            view.findViewById(R.id.sendToParent).setVisibility(View.GONE);
            view.findViewById(R.id.tv_from_recommend).setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // False when the member info or its menu config is null; otherwise the menu config's isXm
        // flag. The value is passed to the format dialog.
        boolean isXm = SessionManager.getInstance(getContext()).getMemberInfo() == null ? false : SessionManager.getInstance(getContext()).getMemberInfo().getMenuConfig() == null ? false : SessionManager.getInstance(getContext()).getMemberInfo().getMenuConfig().isXm();
        switch (v.getId()) {
            case R.id.sendByMine:
                // Confirming a format submits through the activity with that format. A format
                // change logs "pdf" as D10-d1-02 and "doc" as D10-d1-01; any other type is not
                // logged.
                PrintFormatDialog dialog = PrintFormatDialog.newInstance(new PrintFormatDialog.FormatListener() {
                    @Override
                    public void onFormatConfirmed(String format) {
                        activity.submitWithSourceType(format);
                    }

                    @Override
                    public void onFormatChanged(String type) {
                        if (type.equals("pdf")) {
                            LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "选择PDF",
                                    null, "D10-d1-02");
                        } else if (type.equals("doc")) {
                            LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "选择Word",
                                    null, "D10-d1-01");
                        }
                    }
                }, isXm);
                FragmentManager fragmentManager = getFragmentManager();
                // Shown with an empty tag. The VdsAgent check that follows decides whether
                // showDialogFragment is also called with the same manager and tag.
                dialog.show(fragmentManager, "");
                if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/common/dialog/PrintFormatDialog",
                        "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "");
                }
                break;
            case R.id.sendToParent:
                // As in the first step, the params are copied so the activity's map is not
                // modified.
                Map<String, String> mRequest = activity.getRequestParams();

                Map<String, String> maprequest = new HashMap<String, String>();
                for (Map.Entry<String, String> entry : mRequest.entrySet()) {
                    maprequest.put(entry.getKey(), entry.getValue());
                }

                // Reads the tag stored by the first step's next-step click. If that step never
                // ran, the value depends on what Hawk already held.
                maprequest.put("fromfunctionnumber", (String) Hawk.get("fromfunctionnumber"));

                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, activity.getPageInfo(), "一键发给父母全搞定",
                        maprequest, "D10-d1-03");

                // Runs after the click is logged, so the log entry is written whether or not the
                // submit goes ahead.
                activity.submitOrWarn();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean b) {
        // Each lifecycle hook calls super first, then forwards the event to VdsAgent.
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
