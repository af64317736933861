/*
 * Lets the user choose between a PDF and a Word output and reports the choice to a FormatListener
 * as "pdf" or "doc", once on every selection change and again on confirm. newInstance keeps the
 * listener and the showPrice flag in plain fields, not arguments, so a recreated dialog has no
 * listener and shows the no-price labels. onCreateView inflates and binds the layout, labels the
 * Word option according to showPrice, installs the change listener and only then checks PDF.
 * onDestroyView releases the bindings.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PrintFormatDialog extends DialogFragment {

    @Bind(R.id.rg_content)
    RadioGroup mRgContent;
    @Bind(R.id.rb_word)
    RadioButton mRbWord;
    @Bind(R.id.rb_pdf)
    RadioButton mRbPdf;
    private FormatListener formatListener;
    private boolean showPrice;

    public static PrintFormatDialog newInstance(FormatListener formatListener, boolean showPrice) {
        PrintFormatDialog dialog = new PrintFormatDialog();
        dialog.showPrice = showPrice;
        dialog.formatListener = formatListener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the content is set, and the transparent
        // window background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View view = getLayoutInflater().inflate(R.layout.dialog_print_format, null);
        ButterKnife.bind(this, view);

        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first.
        if (!showPrice) {
            mRbPdf.setText("PDF");
            mRbWord.setText("WORD");
            Drawable drawable = getResources().getDrawable(R.drawable.radiobtn_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mRbWord.setCompoundDrawables(drawable,null, null, null);
        } else {
            // With showPrice the Word label reads "WORD  " followed by a grey, struck-through
            // "¥1.00"; the colour and strike apply to the price part only.
            mRbWord.setText(new SpanUtils().append("WORD  ").append("¥1.00").setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_999999)).setStrikethrough().create());
        }


        mRgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                VdsAgent.onCheckedChanged(this, radioGroup, id);
                if (formatListener == null) {
                    return;
                }
                if (id == R.id.rb_pdf) {
                    // Every check change calls the listener directly when one is set.
                    formatListener.onFormatChanged("pdf");
                } else if (id == R.id.rb_word) {
                    formatListener.onFormatChanged("doc");
                }
            }
        });
        // Checked after the listener is installed, so opening the dialog immediately reports
        // onFormatChanged("pdf").
        mRbPdf.setChecked(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // If neither button is checked, or no listener is set, nothing is confirmed but the dialog
        // still closes.
        if (formatListener == null) {
            dismiss();
            return;
        }
        // The checked id is mapped the same way as in the change listener: rb_pdf to "pdf",
        // rb_word to "doc".
        if (mRgContent.getCheckedRadioButtonId() == R.id.rb_pdf) {
            formatListener.onFormatConfirmed("pdf");
        } else if (mRgContent.getCheckedRadioButtonId() == R.id.rb_word) {
            formatListener.onFormatConfirmed("doc");
        }
        dismiss();
    }


    public interface FormatListener {
        void onFormatConfirmed(String format);
        void onFormatChanged(String format);
    }
}
