/*
 * Lists search history strings, each row with an icon, the word and a delete button. Tapping the
 * icon or the word hands the word to the choose listener. Tapping delete hands it to the delete
 * listener, then removes it from the list and refreshes the rows. Both listeners are optional and
 * may be set at any time, because each click reads the field when it fires.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is stored as given, so deletions made here also change the caller's list.
     */
    private List<String> mData;

    public SearchHistoryAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mData = datas;
    }

    public interface OnItemDelListener {
        void onDel(String word);
    }

    public interface OnItemChooseListener {
        void onChoose(String word);
    }

    private OnItemDelListener mDelListener = null;
    private OnItemChooseListener mChooseListener = null;

    public void setmDelListener(OnItemDelListener mDelListener) {
        this.mDelListener = mDelListener;
    }

    public void setmChooseListener(OnItemChooseListener mChooseListener) {
        this.mChooseListener = mChooseListener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, null, false);

            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon_left);
            holder.name = (TextView) convertView.findViewById(R.id.search_history_item);
            holder.del = (ImageView) convertView.findViewById(R.id.search_history_item_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //名称
        holder.name.setText(mData.get(position));

        //左边小图标
        holder.icon.setOnClickListener(new View.OnClickListener() {
            // New listeners are attached on every bind because each one captures this call's
            // position. Without this, a recycled row would act on the position it was first drawn
            // for.
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mChooseListener != null) {
                    mChooseListener.onChoose(mData.get(position));
                }
            }
        });
        //文本
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mChooseListener != null) {
                    mChooseListener.onChoose(mData.get(position));
                }
            }
        });
        //删除
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The delete listener is told before removal, so at that moment the word is still
                // in the list.
                if (mDelListener != null) {
                    mDelListener.onDel(mData.get(position));
                }
                // remove(Object) drops the first equal string, so with duplicates such as
                // ["a","b","a"], deleting position 2 removes position 0 instead.
                // notifyDataSetChanged then redraws the rows.
                mData.remove(mData.get(position));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private ImageView icon;
        private ImageView del;
        private TextView name;
    }
}
