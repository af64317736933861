/*
 * Keeps its own copy of the path list, set in the constructor or replaced by setPaths, and binds
 * each row through load; addAll and load are package-level helpers that ImagePickAdapter reuses.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdarex.appstudentclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of answer images, one row each, from a comma-joined path string; local files and
 * remote paths both load.
 */
public class ImagePathAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A copy: later changes to the caller's list are not seen.
     */
    private final List<String> paths = new ArrayList<>();

    public ImagePathAdapter(Context context, List<String> paths) {
        this.context = context;
        if (paths != null) {
            this.paths.addAll(paths);
        }
    }

    /**
     * "a.jpg,b.jpg" gives two rows; an empty or null string gives none.
     */
    public void setPaths(String commaJoined) {
        // Clearing first makes this a replace, not an append.
        paths.clear();
        addAll(paths, commaJoined);
        notifyDataSetChanged();
    }

    public String getPath(int position) {
        // position must be below getCount().
        return paths.get(position);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Rows are ImageViews made below, so the cast holds and only the image is rebound.
        if (view == null) {
            view = new ImageView(context);
            // 200dp tall at full width; FIT_CENTER keeps the whole image visible inside it.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        load(context, paths.get(position), view);
        return view;
    }

    /**
     * Adds the non-empty paths of a comma-joined string, "a.jpg,b.jpg" giving two.
     */
    static void addAll(List<String> paths, String commaJoined) {
        // Null or empty input adds nothing.
        if (!TextUtils.isEmpty(commaJoined)) {
            // split keeps inner empty parts, so "a.jpg,,b.jpg" yields an empty middle entry that
            // the check below drops.
            for (String p : Arrays.asList(commaJoined.split(","))) {
                if (!TextUtils.isEmpty(p)) {
                    paths.add(p);
                }
            }
        }
    }

    /**
     * A local file loads from disk, any other path from the server.
     */
    static void load(Context context, String path, ImageView view) {
        File file = new File(path);
        // A path naming no existing file, such as a URL, takes the remote branch; only that branch
        // sets an error image.
        if (file.exists()) {
            Glide.with(context).load(file).placeholder(R.mipmap.image_loading).into(view);
        } else {
            Glide.with(context).load(path).placeholder(R.mipmap.image_loading).error(R.mipmap.image_lose).into(view);
        }
    }
}
