/*
 * Builds the tag suggestion list shown while a wrong-answer reason tag is typed. Each row is the
 * platform's one-line list item showing the bean's tagName. A tap passes the row's TextView to the
 * callback set with setCallbak, so the receiver reads the chosen tag from the view's text.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.beans.AssociateItemBean;
import com.valdarex.appstudentclient.utils.CallBackInterface;

import java.util.List;

/**
 * 错因标签联想列表：每行一个联想出的标签，点击时把这一行的 TextView 交给回调。
 */
public class ThinkAssociateAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AssociateItemBean> mData;
    /**
     * Optional; a tap does nothing until a callback is set.
     */
    private CallBackInterface mCallback;

    public ThinkAssociateAdapter(Context context, List<AssociateItemBean> data) {
        mContext = context;
        mData = data;
    }

    public void setCallbak(CallBackInterface callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mData.get(position).getTagName());
        // The listener is set again on every bind, so a recycled row reports its current TextView
        // and not one from an earlier position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.callBack(textView);
                }
            }
        });
        return convertView;
    }
}
