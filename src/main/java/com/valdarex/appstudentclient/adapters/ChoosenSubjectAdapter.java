/*
 * Shows one rounded, coloured subject label per entry of subjectBaseIds. The constructor loads the
 * subject names and two colour arrays, normal and pressed, from resources once. getView reuses
 * recycled rows through a ViewHolder kept in the view tag. On every bind it builds a fresh
 * two-state background for the label. The name and both colours are looked up by row position, not
 * by the stored subject id, so each resource array needs at least getCount() entries.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

public class ChoosenSubjectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * These ids only set the row count and the value getItem returns; nothing in getView reads
     * them.
     */
    private int[] subjectBaseIds;
    private String[]subjectNames;
    private TypedArray subjectColors;
    private TypedArray subjectColorsPressed;

    public ChoosenSubjectAdapter(Context mContext, int []subjectBaseIds) {
        this.mContext = mContext;
        this.subjectBaseIds=subjectBaseIds;
        inflater= LayoutInflater.from(mContext);
        subjectNames=mContext.getResources().getStringArray(R.array.subjectNames);
        subjectColors=mContext.getResources().obtainTypedArray(R.array.subjectColors);
        subjectColorsPressed = mContext.getResources().obtainTypedArray(R.array.subjectColorsPressed);
    }

    @Override
    public int getCount() {
        return subjectBaseIds.length;
    }

    @Override
    public Object getItem(int position) {
        return subjectBaseIds[position];
    }

    @Override
    public long getItemId(int position) {

        // Row ids are plain positions, so they change whenever the id array is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries the holder attached further down, so findViewById is
        // skipped on reuse.
        if (convertView!=null){
            viewHolder= (ViewHolder) convertView.getTag();
        }else {
            convertView=inflater.inflate(R.layout.item_choose_subject,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.circleTextView= (TextView) convertView.findViewById(R.id.circle_text);
            convertView.setTag(viewHolder);
        }

        // Indexed by position: row 3 shows subjectNames[3] whatever subjectBaseIds[3] holds, and a
        // names array shorter than the id array throws ArrayIndexOutOfBoundsException.
        viewHolder.circleTextView.setText(subjectNames[position]);
        GradientDrawable normal=new GradientDrawable();
        // The default 0 is a fully transparent colour, used when the array entry at this index is
        // not defined.
        normal.setColor(subjectColors.getColor(position,0));
        // GradientDrawable caps the corner radius at half the shorter side, so 200 px turns any
        // label up to 400 px tall into a circle or pill.
        normal.setCornerRadius(200);

        GradientDrawable pressed=new GradientDrawable();
        pressed.setColor(subjectColorsPressed.getColor(position,0));
        pressed.setCornerRadius(200);

        viewHolder.circleTextView.setBackgroundDrawable(createBgSelecter(mContext,normal,pressed,normal,normal));
        return convertView;
    }

    // Only the pressed and default states are used; focused and disabled drawables are ignored.
    private StateListDrawable createBgSelecter(Context context, Drawable srcNormal, Drawable srcPressed, Drawable srcFocused, Drawable srcUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable      normal      = srcNormal;
        Drawable      pressed     = srcPressed;
        // StateListDrawable takes the first state set that matches, and the empty set added next
        // matches everything, so the pressed entry has to come first.
        bg.addState(new int[] {android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        return bg;
    }
    static class ViewHolder{
        TextView circleTextView;
    }
}
