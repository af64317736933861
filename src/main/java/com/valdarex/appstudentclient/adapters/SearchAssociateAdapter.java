/*
 * Shows at most five search suggestions, splitting each into three text views so the typed keyword
 * can be styled apart from the text around it. Each row takes the exam name, or the tag name if
 * the exam name is empty, and cuts it at the first match of the keyword given to the constructor.
 * Views are recycled through a ViewHolder kept in the view's tag, so every field is rewritten on
 * each getView call.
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
 * 搜索联想适配器
 *
 */
public class SearchAssociateAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchResultBean> mData;
    private String keyword;
    /**
     * Caps the number of rows the list asks for; items past this index stay in mData but are never
     * drawn.
     */
    private static final int ITEM_COUNT_MAX = 5;//联想词显示最大条数

    public SearchAssociateAdapter(Context context,String keyword,
                                  List<SearchResultBean> data) {
        mContext = context;
        this.keyword=keyword;
        mData = data;
    }

    @Override
    public int getCount() {
       // For example, 8 results give 5 rows and 3 results give 3 rows.
       return mData.size()<=ITEM_COUNT_MAX?mData.size():ITEM_COUNT_MAX;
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

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_search_associate, null);
            holder=new ViewHolder();
            holder.textView1=(TextView)convertView.findViewById(R.id.result_text_1);
            holder.textView2=(TextView)convertView.findViewById(R.id.result_text_2);
            holder.textView3=(TextView)convertView.findViewById(R.id.result_text_3);

            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Reset on every call because the holder belongs to a recycled row and may still hold the
        // previous row's word. A row with both names empty keeps "", and "".indexOf of a non-empty
        // keyword is -1, so the row shows blank text.
        holder.word = "";
        // The exam name takes priority; the tag name is used only when the exam name is empty.
        if(!StringUtils.isEmpty(mData.get(position).getExamName())){
            holder.word = mData.get(position).getExamName();
        }else if(!StringUtils.isEmpty(mData.get(position).getTagName())){
            holder.word = mData.get(position).getTagName();
        }
        int start = 0;
        if(holder.word != null){
            // indexOf gives -1 when the keyword is absent; such a word is shown whole, unsplit.
            start = holder.word.indexOf(keyword);
        }
        if(start < 0){
            holder.textView1.setText(holder.word);
            holder.textView2.setText("");
            holder.textView3.setText("");
            // Clearing the second and third views matters because a recycled row may still show
            // parts of an earlier split.
            return convertView;
        }
        // The keyword's length marks where the trailing part begins. For example, word "math test"
        // and keyword "test" give start 5 and len 4, so the parts are "math ", "test" and "". An
        // empty keyword gives start 0, so the whole word lands in the third view.
        int len = keyword.length();
        holder.textView1.setText(holder.word.substring(0,start));
        // The keyword itself is shown, not the matched slice of the word; both are equal because
        // indexOf matches exactly.
        holder.textView2.setText(keyword);
        holder.textView3.setText(holder.word.substring(start+len));

       return convertView;
    }

    static class ViewHolder{
        TextView textView1;
        TextView textView2;
        TextView textView3;
        String word;
    }

}
