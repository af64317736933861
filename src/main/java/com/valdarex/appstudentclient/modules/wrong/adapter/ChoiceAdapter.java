/*
 * Selection lives in each OptionObject's isSelect flag, changed in place on the list the caller
 * passed in. toggle and setSelected change flags and refresh, and getView paints every cell from
 * the flag, so getOptions gives the current selection.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.OptionObject;

import java.util.ArrayList;

/**
 * The options of a choice question as grid cells; a selected option is filled with the main
 * colour. Single choice keeps one option selected, multiple choice toggles each option.
 */
public class ChoiceAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<OptionObject> options;
    private final boolean multiple;

    public ChoiceAdapter(Context context, ArrayList<OptionObject> options, boolean multiple) {
        this.context = context;
        // A null list becomes an empty one, so the grid shows no cells.
        this.options = options != null ? options : new ArrayList<OptionObject>();
        this.multiple = multiple;
    }

    /**
     * In single mode, picking the selected option keeps it selected; with A selected, toggle(0)
     * leaves A and toggle(1) selects only B.
     */
    public void toggle(int position) {
        OptionObject option = options.get(position);
        if (multiple) {
            option.isSelect = !option.isSelect;
        } else {
            for (OptionObject o : options) {
                o.isSelect = o == option;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the options at these indexes as selected; indexes outside the list are skipped.
     */
    public void setSelected(int[] positions) {
        // Nothing is cleared first, so earlier selections stay, and in single mode several indexes
        // select several options; the array must not be null.
        for (int position : positions) {
            if (position >= 0 && position < options.size()) {
                options.get(position).isSelect = true;
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<OptionObject> getOptions() {
        return options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public OptionObject getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are TextViews made below, so the cast holds and their fixed setup runs
        // only on creation.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            // 40dp in pixels, e.g. 80 at density 2.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        OptionObject option = options.get(position);
        view.setText(option.optionName);
        // State and colours are set on every bind, as a recycled cell may carry another option's
        // state.
        view.setSelected(option.isSelect);
        view.setBackgroundColor(option.isSelect ? context.getResources().getColor(R.color.main_color) : Color.parseColor("#F2F2F2"));
        view.setTextColor(option.isSelect ? Color.WHITE : Color.parseColor("#333333"));
        return view;
    }
}
