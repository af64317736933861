// Stand-in for SpringView (com.liaoinstan.springview) DefaultFooter: a text line that tells the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.liaoinstan.springview.widget.SpringView;

public class DefaultFooter implements SpringView.DragHander {

    private final Context context;
    private TextView textView;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
        textView.setText("查看更多");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyondLimit) {
        textView.setText(beyondLimit ? "松开载入更多" : "查看更多");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在加载");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("查看更多");
    }
}
