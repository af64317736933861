/*
 * Shows up to five search suggestions drawn from a mixed list of Exam and Tag objects. Each
 * suggestion's text is split into three TextViews around the first match of the typed keyword, so
 * the matched part can be styled on its own. The keyword is fixed at construction, so a new query
 * needs a new adapter.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Tag;

import java.util.List;

public class SearchAssociateAdapter extends BaseAdapter {

    private final static int ITEM_COUNT_MAX = 5;

    private Context mContext;
    private List<Object> mData;
    private String keyword;

    public SearchAssociateAdapter(Context context, String keyword, List<Object> data) {
        this.mContext = context;
        this.keyword = keyword;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Caps the rows at ITEM_COUNT_MAX: 8 results give 5 rows and 3 results give 3, so getView
        // only sees positions below that cap.
        return (mData.size() <= ITEM_COUNT_MAX) ? mData.size() : ITEM_COUNT_MAX;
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
        ViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_associate, null, false);

            holder = new ViewHolder();

            holder.textView1 = (TextView) convertView.findViewById(R.id.result_text_1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.result_text_2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.result_text_3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object data = mData.get(position);
        String keywordString = null;

        // An Exam supplies its exam name and a Tag its name. Any other type leaves the text null,
        // and that row is shown as unmatched.
        if (data instanceof Exam) {
            keywordString = ((Exam) data).getExamName();
        } else {
            if (data instanceof Tag) {
                keywordString = ((Tag) data).getName();
            }
        }

        holder.word = keywordString;

        // 没有文字时按未匹配处理
        int start = -1;
        if (holder.word != null) {
            start = holder.word.indexOf(keyword);
        }
        int len = keyword.length();
        // For the word "期中数学考试" and the keyword "数学", start is 2, which gives "期中", "数学" and "考试".
        // An empty keyword matches at 0, so the whole word lands in the third view.
        if (start >= 0) {
            holder.textView1.setText(holder.word.substring(0, start));
            holder.textView2.setText(keyword);
            holder.textView3.setText(holder.word.substring(start + len));
        } else {
            holder.textView1.setText(holder.word);
            holder.textView2.setText("");
            holder.textView3.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView textView1;
        private TextView textView2;
        private TextView textView3;

        private String word;
    }
}
