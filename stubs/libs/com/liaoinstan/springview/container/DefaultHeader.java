// Stand-in for SpringView (com.liaoinstan.springview) DefaultHeader: a text line that tells the pull-to-refresh state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.liaoinstan.springview.widget.SpringView;

public class DefaultHeader implements SpringView.DragHander {

    private final Context context;
    private TextView textView;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
        textView.setText("下拉刷新");
        return textView;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyondLimit) {
        textView.setText(beyondLimit ? "松开刷新数据" : "下拉刷新");
    }

    @Override
    public void onStartAnim() {
        textView.setText("正在刷新");
    }

    @Override
    public void onFinishAnim() {
        textView.setText("下拉刷新");
    }
}
