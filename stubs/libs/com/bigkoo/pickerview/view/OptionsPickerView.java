// Stand-in for Android-PickerView (com.bigkoo.pickerview) OptionsPickerView: a bottom dialog with two linked wheels; "确定" reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private int select1;
    private int select2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        select1 = 0;
        select2 = 0;
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
    }

    /**
     * This stub shows a plain dialog with two NumberPicker wheels, while the library draws its own
     * wheel views and also supports a third column, which has no wheel here.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        final TextView confirm = button("确定");
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker wheel1 = new NumberPicker(context);
        final NumberPicker wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        fill(wheel1, options1, select1);
        fill(wheel2, secondColumn(wheel1.getValue()), select2);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, secondColumn(newVal), 0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select1 = wheel1.getValue();
                select2 = wheel2.getValue();
                dialog.dismiss();
                if (listener != null) {
                    // The third index is always 0 in this stub, because it has no third wheel.
                    listener.onOptionsSelect(select1, select2, 0, confirm);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<T> secondColumn(int index) {
        return options2 != null && index < options2.size() ? options2.get(index) : null;
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static <T> void fill(NumberPicker wheel, List<T> items, int selected) {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }
}
