/*
 * Lists every search result as one row of three text views: the text before the first keyword
 * match, the keyword, and the text after it. Each row's text is the exam name, or the tag name if
 * the exam name is empty. Row views are recycled and their TextViews cached in a ViewHolder stored
 * as the view's tag.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.SearchResultBean;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.List;

/**
 * 搜索结果
 *
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchResultBean> mData;
    /**
     * The keyword that each result is split around; it is fixed for the adapter's lifetime.
     */
    private String mKeyword;

    public SearchResultAdapter(Context context,String mKeyword,
                               List<SearchResultBean> data) {
        mContext = context;
        this.mKeyword = mKeyword;
        mData = data;
    }

    @Override
    public int getCount() {
        // Unlike the suggestion list, there is no cap; every result becomes a row.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_search_result, null);
            holder.textview1 = (TextView) convertView.findViewById(R.id.result_text_1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.result_text_2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.result_text_3);
            // The holder is stored on the view so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Starts empty so a result with neither name shows a blank row rather than keeping a
        // recycled row's old text.
        String tmp = "";

        // The exam name wins when both names are present.
        if(!StringUtils.isEmpty(mData.get(position).getExamName())){
            tmp = mData.get(position).getExamName();
        }else if(!StringUtils.isEmpty(mData.get(position).getTagName())){
            tmp = mData.get(position).getTagName();
        }

        int start = 0;
        if(tmp != null){
            // -1 when tmp does not contain the keyword, e.g. when both names are empty.
            start = tmp.indexOf(mKeyword);
        }
        int len = mKeyword.length();
        // Split around the first match, e.g. tmp "final exam", keyword "exam": start 6 gives
        // "final ", "exam", "". If the keyword is absent, the whole name is shown unsplit.
        if(start < 0){
            holder.textview1.setText(tmp);
            holder.textView2.setText("");
            holder.textView3.setText("");
            // Returning early keeps substring from being called with -1; clearing the other two
            // views removes text left from a recycled row.
            return convertView;
        }
        holder.textview1.setText(tmp.substring(0,start)); //前半部分
        holder.textView2.setText(mKeyword); //关键字
        holder.textView3.setText(tmp.substring(start+len));  //后半部分
        return convertView;
    }

    static class ViewHolder {
        TextView textview1;
        TextView textView2;
        TextView textView3;
    }

}
