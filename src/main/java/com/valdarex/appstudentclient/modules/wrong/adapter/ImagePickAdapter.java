/*
 * An empty string from getPath marks the add cell everywhere, for positions past the list. Each
 * bind builds a fresh cell: the add cell is a grey plus, and a photo cell is an image loaded
 * through ImagePathAdapter.load with a delete mark in its top-right corner. addPath enforces
 * MAX_COUNT, while setPaths takes the list as given.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked as an answer, as grid cells, followed by one "+" cell (an empty path) while
 * fewer than MAX_COUNT are picked. A photo's "×" removes it and then tells the listener, so the
 * caller can store the new path list.
 */
public class ImagePickAdapter extends BaseAdapter {

    public static final int MAX_COUNT = 3;

    private final Context context;
    private final View.OnClickListener changeListener;
    /**
     * Public and mutable; code that changes it directly must then call notifyDataSetChanged itself
     * for the grid to refresh.
     */
    public final List<String> paths = new ArrayList<>();
    /**
     * Only stored and returned; no method here reads it.
     */
    private long recordId;

    public ImagePickAdapter(Context context, List<String> paths, View.OnClickListener changeListener) {
        this.context = context;
        this.changeListener = changeListener;
        if (paths != null) {
            this.paths.addAll(paths);
        }
    }

    /**
     * The question or record the photos belong to.
     */
    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getRecordId() {
        return recordId;
    }

    /**
     * Not capped: "a,b,c,d" gives four photos and no add cell.
     */
    public void setPaths(String commaJoined) {
        paths.clear();
        ImagePathAdapter.addAll(paths, commaJoined);
        notifyDataSetChanged();
    }

    public void addPath(String path) {
        // Empty paths are refused since an empty string marks the add cell; past the cap a path is
        // dropped without notice.
        if (!TextUtils.isEmpty(path) && paths.size() < MAX_COUNT) {
            paths.add(path);
            notifyDataSetChanged();
        }
    }

    public void removePath(String path) {
        // List.remove drops only the first equal entry, so a path picked twice keeps one copy.
        paths.remove(path);
        notifyDataSetChanged();
    }

    /**
     * The path of a photo cell, or "" for the "+" cell.
     */
    public String getPath(int position) {
        // With 2 photos, positions 0 and 1 give paths and 2 gives "".
        return position < paths.size() ? paths.get(position) : "";
    }

    @Override
    public int getCount() {
        // 0 photos give 1 cell, 2 give 3, and 3 give 3 with no add cell.
        return paths.size() < MAX_COUNT ? paths.size() + 1 : paths.size();
    }

    @Override
    public String getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, context.getResources().getDisplayMetrics());
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        final String path = getPath(position);
        // The add cell has no click handler of its own, so a tap on it reaches the grid's item
        // click.
        if (TextUtils.isEmpty(path)) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return cell;
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImagePathAdapter.load(context, path, image);
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.parseColor("#FF5566"));
        int deleteSize = size / 4;
        cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.RIGHT));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path was fixed at bind time, so the mark removes the photo this cell showed; the
                // listener runs after the list has changed and gets the delete view.
                removePath(path);
                if (changeListener != null) {
                    changeListener.onClick(v);
                }
            }
        });
        return cell;
    }
}
