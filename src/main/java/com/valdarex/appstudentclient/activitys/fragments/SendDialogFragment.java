/*
 * A dialog that lets the student either handle the item themselves or send it to a parent. The
 * caller passes an "isParentBind" flag in the arguments, which picks one of two layouts. If no
 * parent is bound, the layout showing the student's jike number from LocalData is used instead.
 * Each button dismisses the dialog first and then runs the matching callback, if one has been set.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.utils.CallBackInterface;

/**
 * 极客号自己选择或者发送给家长 弹窗
 */
public class SendDialogFragment extends BaseDialogFragment {
    private ImageView mDeleteImg;
    private TextView mOptionBySelf;
    private TextView mSendToParent;
    private TextView jikeNum;
    /**
     * Optional; invoked with a null argument after the self option is tapped.
     */
    private CallBackInterface callbackSelf = null;
    /**
     * Optional; invoked with a null argument only when the bound layout is showing.
     */
    private CallBackInterface callbackParent = null;
    private boolean isParentBind;
    private LinearLayout mJikeNumBindLayout;
    private LinearLayout mJikeNumNotBindLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        View view = inflater.inflate(R.layout.alert_dialog_send, container);
        initData();
        initViews(view);
        setListener();
        // Must come after initViews, because it sets visibility on the views found there.
        refreshViews();
        return view;
    }


    private void initData() {
        // The arguments bundle must be present, or this call fails; a missing key reads as false,
        // which selects the not-bound layout.
        isParentBind = getArguments().getBoolean("isParentBind");
    }

    private void initViews(View view) {
        mDeleteImg = (ImageView) view.findViewById(R.id.dialog_delete);
        mOptionBySelf = (TextView) view.findViewById(R.id.optionBySelf);
        mSendToParent = (TextView) view.findViewById(R.id.sendToParent);
        jikeNum = (TextView) view.findViewById(R.id.jikeNum);
        mJikeNumBindLayout = (LinearLayout) view.findViewById(R.id.jikeNumBindLayout);
        mJikeNumNotBindLayout = (LinearLayout) view.findViewById(R.id.jikeNumNotBindLayout);
    }

    private void setListener() {
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mOptionBySelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback sees a closed
                // dialog.
                dismiss();
                if (callbackSelf != null)
                    callbackSelf.callBack(null);
            }
        });
        mSendToParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The bound layout is visible only when isParentBind was true, so with no parent
                // bound this tap just closes the dialog.
                if (mJikeNumBindLayout.getVisibility() == View.VISIBLE) {
                    if (callbackParent != null)
                        callbackParent.callBack(null);
                }
            }
        });
    }

    private void refreshViews() {
        if(isParentBind) {
            mJikeNumBindLayout.setVisibility(View.VISIBLE);
            mJikeNumNotBindLayout.setVisibility(View.GONE);
        }else{
            // Only this branch fills in the jike number, taken from the locally stored student.
            jikeNum.setText(LocalData.getStudent().getJikeNum());
            mJikeNumBindLayout.setVisibility(View.GONE);
            mJikeNumNotBindLayout.setVisibility(View.VISIBLE);
        }
    }


    public void setCallbackSelf(CallBackInterface callbackSelf) {
        this.callbackSelf = callbackSelf;
    }

    public void setCallbackParent(CallBackInterface callbackParent) {
        this.callbackParent = callbackParent;
    }
}
