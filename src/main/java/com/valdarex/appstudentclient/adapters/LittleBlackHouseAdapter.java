/*
 * Feeds one cell per Subject, where the first cells, one for each NoteBook, show that notebook's
 * subject image, subject name and question count, and any remaining cells show a disabled image.
 * Cells are recycled through a ViewHolder that ButterKnife fills and that is kept as the view's
 * tag. getItem and getItemId return fixed values, so callers can only work with positions.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NoteBook;
import com.valdarex.appstudentclient.beans.Subject;

import java.util.List;

public class LittleBlackHouseAdapter extends BaseAdapter {

    List<NoteBook> noteBooks;
    List<Subject> subjects;
    private final LayoutInflater inflater;
    private final TypedArray subjectImgs;
    /**
     * Number of notebooks, read once at construction; later size changes to noteBooks are not seen
     * here, though getCount follows subjects.
     */
    private final int count;

    public LittleBlackHouseAdapter(Context mContext, List<NoteBook> noteBooks, List<Subject> subjects) {
        this.noteBooks = noteBooks;
        this.subjects = subjects;
        this.inflater = LayoutInflater.from(mContext);
        this.subjectImgs = mContext.getResources().obtainTypedArray(R.array.blackHouseSubjectImages);
        this.count = noteBooks.size();
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_little_black_house, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Positions from count up to subjects.size() - 1 hide the info block and show the disabled
        // image instead of a subject image.
        if (position >= count) {
            holder.subjectInfo.setVisibility(View.GONE);
            holder.subjectImg.setImageResource(R.mipmap.little_black_house_disable);
        } else {
            NoteBook noteBook = noteBooks.get(position);
            holder.subjectInfo.setVisibility(View.VISIBLE);
            // The subject base id is 1-based and picks both the image and the subject, so
            // subjectBaseId 3 uses index 2 in the image array and in subjects. It must lie between
            // 1 and the sizes of both.
            holder.subjectImg.setImageDrawable(subjectImgs.getDrawable(noteBook.getSubjectBaseId().intValue()-1));
            holder.subjectName.setText(subjects.get(noteBook.getSubjectBaseId().intValue()-1).getSubjectName());
            holder.questionCount.setText("(" + noteBook.getQuestionCount() +")");
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.subjectImg)
        ImageView subjectImg;
        @Bind(R.id.subjectInfo)
        LinearLayout subjectInfo;
        @Bind(R.id.subjectName)
        TextView subjectName;
        @Bind(R.id.questionCount)
        TextView questionCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
