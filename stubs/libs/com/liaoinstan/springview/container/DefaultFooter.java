// Stand-in for SpringView (com.liaoinstan.springview) DefaultFooter: a text line that tells the load-more state.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends TextDragHander {

    public DefaultFooter(Context context) {
        super(context, "查看更多", "松开载入更多", "正在加载");
    }
}
