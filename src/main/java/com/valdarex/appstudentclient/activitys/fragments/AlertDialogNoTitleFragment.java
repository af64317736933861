package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * Single-line edit dialog whose positive button hands back the trimmed text; the length limit
 * defaults to the notebook-name limit.
 */
public class AlertDialogNoTitleFragment extends DialogFragment {

    private ImageView titleIcon;
    private int mTitleIconId = R.mipmap.icon_wrong_topic_book_rename;

    private TextView title;
    private String mTitle;

    private EditText edittext;

    private TextView negativeBtn;
    private String negativeStr = "取消";

    private TextView positiveBtn;
    private String positiveStr = "确定";

    private OnNegativeListener onNegativeListener;
    private OnPositiveListener onPositiveListener;

    private String mContent;

    public static final int MAX_LEN_4_NICKNAME = 32;
    public static final int MAX_LEN_4_BOOKNAME = 20;
    private int mMaxLen = MAX_LEN_4_BOOKNAME;//默认是修改笔记本名称。

    public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegativeListener(OnNegativeListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
    }

    public int getmTitleIconId() {
        return mTitleIconId;
    }

    public void setmTitleIconId(int mTitleIconId) {
        this.mTitleIconId = mTitleIconId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPositiveStr() {
        return positiveStr;
    }

    public void setPositiveStr(String positiveStr) {
        this.positiveStr = positiveStr;
    }

    public String getNegativeStr() {
        return negativeStr;
    }

    public void setNegativeStr(String negativeStr) {
        this.negativeStr = negativeStr;
    }

    public void setMaxLen(int mMaxLen) {
        this.mMaxLen = mMaxLen;
    }

    public void setNavigateInfo(String negative, OnNegativeListener onNegativeListener, String positive,  OnPositiveListener onPositiveListener) {
        this.negativeStr = negative;
        this.onNegativeListener = onNegativeListener;
        this.positiveStr = positive;
        this.onPositiveListener = onPositiveListener;
    }

    public void setNavigateInfo(String negative, String positive) {
        this.negativeStr = negative;
        this.positiveStr = positive;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.alert_dialog_common_2, container);

        titleIcon = (ImageView) view.findViewById(R.id.title_icon);
        titleIcon.setImageResource(mTitleIconId);

        title = (TextView) view.findViewById(R.id.title_name);

        if (!StringUtils.isEmpty(mTitle)) {
            title.setText(mTitle.trim());
        }

        edittext = (EditText) view.findViewById(R.id.dialog_edittext);
        if (!StringUtils.isEmpty(mContent)) {
            edittext.setText(mContent.trim());
            // Puts the cursor at the end of the trimmed preset text.
            edittext.setSelection(mContent.trim().length());
        }

        negativeBtn = (TextView) view.findViewById(R.id.negative);
        positiveBtn = (TextView) view.findViewById(R.id.positive);

        // negativeStr and positiveStr must not be null here, or trim throws.
        negativeBtn.setText(negativeStr.trim());
        positiveBtn.setText(positiveStr.trim());

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the listener is not fired twice.
                if (!Utils.isFastDoubleClick()) {
                    if (onNegativeListener != null) {
                        onNegativeListener.onNegative();
                    }
                }
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()) {
                    if (onPositiveListener != null) {
                        onPositiveListener.onPositive(edittext.getText().toString().trim());
                    }
                }
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Length is measured by StringUtils.getStringLength, which may count characters
                // differently from String.length.
                if (StringUtils.getStringLength(text) > mMaxLen) {
                    while (StringUtils.getStringLength(text) > mMaxLen) {
                        // Cuts one char at a time until within mMaxLen, then writes back once;
                        // setText re-enters this watcher, but the text then fits, so it stops.
                        text = text.substring(0, text.length() - 1);
                    }
                    edittext.setText(text);
                    edittext.setSelection(text.length());
                }
            }
        });

        return view;
    }

    public interface OnPositiveListener{
        public void onPositive(String content);
    }
    public interface OnNegativeListener{
        public void onNegative();
    }
}
