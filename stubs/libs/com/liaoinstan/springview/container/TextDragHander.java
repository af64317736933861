// Stand-in for SpringView (com.liaoinstan.springview): the one text line that DefaultHeader and DefaultFooter show, following the drag state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.liaoinstan.springview.widget.SpringView;

/**
 * The library's DefaultHeader and DefaultFooter also show an arrow or progress animation, but here
 * a single centred text line is all.
 */
abstract class TextDragHander implements SpringView.DragHander {

    private final Context context;
    private final String idleText;
    private final String releaseText;
    private final String runningText;
    private TextView textView;

    TextDragHander(Context context, String idleText, String releaseText, String runningText) {
        this.context = context;
        this.idleText = idleText;
        this.releaseText = releaseText;
        this.runningText = runningText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
        textView.setText(idleText);
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyondLimit) {
        textView.setText(beyondLimit ? releaseText : idleText);
    }

    @Override
    public void onStartAnim() {
        textView.setText(runningText);
    }

    @Override
    public void onFinishAnim() {
        textView.setText(idleText);
    }
}
