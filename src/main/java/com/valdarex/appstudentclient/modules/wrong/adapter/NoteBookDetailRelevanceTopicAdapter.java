/*
 * Lists topic strings as tappable items, marking the one at selectedPosition as selected and
 * passing taps to an OnTopicClickListener. Each bind also adds the item layout's measured natural
 * width to a running totalWidth, which is sent with every tap. The owner moves the selection with
 * setSelectedPosition and can reset the running width with setTotalWidth.
 */
package com.valdarex.appstudentclient.modules.wrong.adapter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarex.appstudentclient.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 相关知识点Rl的adapter
 */
public class NoteBookDetailRelevanceTopicAdapter extends RecyclerView.Adapter {
    private ArrayList<String> topics;
    private Context context;
    /**
     * Defaults to 0, so the first topic starts out selected.
     */
    private int selectedPosition = 0;
    private OnTopicClickListener listener;
    /**
     * Only ever grows during binding; setTotalWidth is the only way to lower it, so rebinding the
     * same item counts its width again.
     */
    private int totalWidth;

    public NoteBookDetailRelevanceTopicAdapter(Context context, ArrayList<String> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = View.inflate(context, R.layout.note_book_detail_rl_item, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Binding happens before the VdsAgent checks below.
        holder.bind();
        boolean handled = false;
        // Each check asks VdsAgent whether the holder's class matches the named show() target. The
        // handled flag makes only the first match run, so at most one of the four VdsAgent calls
        // is made per bind.
        if (VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/wrong/adapter/NoteBookDetailRelevanceTopicAdapter$MyViewHolder",
                "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) holder);
            handled = true;
        }
        if (!handled
                && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/wrong/adapter/NoteBookDetailRelevanceTopicAdapter$MyViewHolder",
                "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) holder);
            handled = true;
        }
        if (!handled
                && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/wrong/adapter/NoteBookDetailRelevanceTopicAdapter$MyViewHolder",
                "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) holder);
            handled = true;
        }
        if (!handled
                && VdsAgent.isRightClass("com/valdarex/appstudentclient/modules/wrong/adapter/NoteBookDetailRelevanceTopicAdapter$MyViewHolder",
                "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) holder);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView numTextView;
        private RelativeLayout contentLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            numTextView = itemView.findViewById(R.id.num_tv);
            contentLayout = itemView.findViewById(R.id.my_mear_rl);
        }

        public void bind() {
            // Uses the layout position rather than the bind argument, so text and selection follow
            // where the holder currently sits.
            String num = topics.get(getLayoutPosition());
            numTextView.setText(num);
            if (getLayoutPosition() == selectedPosition) {
                numTextView.setSelected(true);
            } else {
                numTextView.setSelected(false);
            }
            numTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        // Reports the position at tap time and the width accumulated up to that
                        // moment, not the width of this item alone.
                        listener.onTopicClick(getLayoutPosition(), totalWidth);
                    }
                }
            });
            //计算Item总长度
            int viewHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // A zero size with UNSPECIFIED mode puts no limit on the layout, so the measured width
            // is its natural content width.
            int viewWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentLayout.measure(viewWidth, viewHeight);
            int width = contentLayout.getMeasuredWidth();
            totalWidth = totalWidth + width;
        }
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        void onTopicClick(int position, int totalWidth);
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }
}
