/*
 * Fills a list with at most maxCount notebooks. Each row shows the subject icon, the notebook name
 * and its question count in brackets. A check icon on each row mirrors the ListView's own checked
 * state. Checked state is read from the ListView only while a row is bound, so the icons change
 * only when rows are re-rendered.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NoteBook;

import java.util.List;

public class DialogNotebookListAdapter extends BaseAdapter{

    private final LayoutInflater inflater;
    private final TypedArray subjectImgs;
    /**
     * Used only to ask which positions are checked; the adapter keeps no selection of its own.
     */
    private ListView listview;
    private int maxCount;
    private List<NoteBook> mDatas;

    public DialogNotebookListAdapter(Context mContext, List<NoteBook> data,ListView listview,int maxCount) {
        this.mDatas=data;
        this.listview=listview;
        this.maxCount = maxCount;
        inflater=LayoutInflater.from(mContext);
        subjectImgs = mContext.getResources().obtainTypedArray(R.array.subjectImages);
    }

    @Override
    public int getCount() {
        // Caps the visible rows. With 8 notebooks and maxCount 5, only the first five list entries
        // are shown.
        return mDatas.size()>maxCount?maxCount:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the notebook's own id, so ListView id-based checking follows the notebook rather
        // than its position.
        return mDatas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_wrong_topic_book_dialog,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.subjectIcon= (ImageView) convertView.findViewById(R.id.subject_icon);
            viewHolder.notebookName= (TextView) convertView.findViewById(R.id.notebook_name);
            viewHolder.topicCount= (TextView) convertView.findViewById(R.id.topic_count);
            viewHolder.choosenIcon= (ImageView) convertView.findViewById(R.id.choose_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        NoteBook noteBook= (NoteBook) getItem(position);
        // Subject base ids start at 1 while the image array starts at 0, so subject id 1 takes the
        // first image.
        viewHolder.subjectIcon.setImageDrawable(subjectImgs.getDrawable(noteBook.getSubjectBaseId()-1));
        viewHolder.notebookName.setText(noteBook.getNotebookName());
        // A notebook with 12 questions shows "(12)".
        viewHolder.topicCount.setText("("+noteBook.getQuestionCount()+")");
        // INVISIBLE, unlike GONE, keeps the icon's space, so rows line up whether checked or not.
        if (listview.isItemChecked(position))
            viewHolder.choosenIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.choosenIcon.setVisibility(View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder{
        ImageView subjectIcon;
        TextView notebookName;
        TextView topicCount;
        ImageView choosenIcon;
    }
}
