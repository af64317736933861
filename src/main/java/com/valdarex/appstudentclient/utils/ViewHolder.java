/*
 * Caches child lookups for each item view in a SparseArray stored as the view's tag, so repeat
 * calls skip findViewById.
 */
package com.valdarex.appstudentclient.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目里子控件的缓存：第一次查找后保存在条目 View 的 tag 中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The item's tag must be unused or be this cache; any other tag object causes
        // ClassCastException.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
