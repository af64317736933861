/*
 * Lists server environment names in a RecyclerView and reports taps through OnItemClickListener.
 * Each row is built in code as a padded TextView. The list is stored by reference, not copied, so
 * the caller must call a notify method after changing it.
 */
package com.valdarex.appstudentclient.net.dialog;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 服务器环境列表：每行一个环境名称，点击时回调所在位置与名称
 */
public class ServerDialogAdapter extends RecyclerView.Adapter<ServerDialogAdapter.ViewHolder> {
    /**
     * Read by both getItemCount and onBindViewHolder. Its size and contents must agree while the
     * list is shown.
     */
    private final List<String> servers;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String url);
    }

    public ServerDialogAdapter(List<String> servers, OnItemClickListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 16dp converted to pixels; at a density of 2.0 this gives 32px on each side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(16);
        // RecyclerView needs its own LayoutParams type on item views. MATCH_PARENT makes the whole
        // row width tappable.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String server = servers.get(position);
        holder.text.setText(server);
        // A new listener is set on every bind, so a recycled row never keeps the previous item's
        // click.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the reported position stays current
                // after items move. server is the text captured at bind time. The position can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
