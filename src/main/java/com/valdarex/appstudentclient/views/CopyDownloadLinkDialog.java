/*
 * Shows a dialog that displays a download link with a copy button. The constructor fills the
 * inflated layout, shows either the tip text or a spacer view, and wires the button to copy the
 * link, confirm with a toast and close the dialog. It then attaches the layout and makes the
 * window fill the screen width, fit its content's height and sit centred.
 */
package com.valdarex.appstudentclient.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.RuntimeUtil;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CopyDownloadLinkDialog extends Dialog{
    /**
     * Field initializers run right after the super constructor call, so getContext() already
     * returns the dialog's context here.
     */
    View layout=LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_link, null);
    private TextView  mTvDownloadLink;
    private Button mBtnCopy;
    private TextView mTvTip;
    private View mTipZhanwei;

    public CopyDownloadLinkDialog(Context context, final String url, boolean isShowTip){
        super(context, R.style.CustomDialogTheme);
        mTvDownloadLink=(TextView)layout.findViewById(R.id.tv_download_link);
        mBtnCopy =(Button)layout.findViewById(R.id.btn_copy);
        mTvTip =(TextView)layout.findViewById(R.id.tv_tip);
        mTipZhanwei=(View)layout.findViewById(R.id.view_zhanwei);

        // Exactly one of the tip and the spacer view is visible, so the layout keeps a filled slot
        // either way.
        if (isShowTip){
            mTvTip.setVisibility(View.VISIBLE);
            mTipZhanwei.setVisibility(View.GONE);
        }else{
            mTvTip.setVisibility(View.GONE);
            mTipZhanwei.setVisibility(View.VISIBLE);
        }
        // A null url is shown as empty text.
        mTvDownloadLink.setText(url==null?"":url);

        //复制
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies the url argument as passed in, not the text shown in the TextView.
                RuntimeUtil.clipboard(getContext(), url);
                ToastUtils.ShowToastMessage(getContext(),"下载链接复制完成");
                dismiss();
            }
        });

        //填充布局到Dialog中
        setContentView(layout);

        // The window attributes are changed after setContentView so that the sizing applies to the
        // window that holds the layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
    }


}
