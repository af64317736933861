// Stand-in for SpringView (com.liaoinstan.springview) DefaultHeader: a text line that tells the pull-to-refresh state.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends TextDragHander {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新数据", "正在刷新");
    }
}
