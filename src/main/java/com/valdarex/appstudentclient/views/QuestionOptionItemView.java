/*
 * Shows one option of a question as a view inflated from a layout, holding a single TextView that
 * displays the option text and receives clicks.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

public class QuestionOptionItemView extends RelativeLayout {
    private Context mContext;
    public TextView mOptionText;

    public QuestionOptionItemView(Context context) {
        this(context, null);
    }

    public QuestionOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.question_selector_item, this);
        mOptionText = (TextView) findViewById(R.id.option_text);
    }

    /**
     * The text is also stored as the TextView's tag, so a click listener, which receives that
     * TextView, can read the option from its tag.
     */
    public void setmOptionText(String optionText) {
        this.mOptionText.setText(optionText);
        this.mOptionText.setTag(optionText);
    }

    public void setOptionClickListener(View.OnClickListener optionClickListener) {
        this.mOptionText.setOnClickListener(optionClickListener);
    }
}
