/*
 * Backs a list view with NotificationMsg items, one row per message, showing an unread marker, the
 * title, the summary and the creation day. Rows are recycled: a new row is inflated once, its
 * ViewHolder is kept in the view's tag, and later calls reuse it. The adapter keeps the caller's
 * list reference rather than a copy, so later changes to that list show up in getCount and
 * getView.
 */
package com.valdarex.appstudentclient.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.NotificationMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    /**
     * Day-level pattern with year, month and day only, so the time of day is dropped from the
     * shown creation time.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd";

    /**
     * Shared with the caller and read on every getCount and getView, so it must not be null.
     */
    private ArrayList<NotificationMsg> mNotificationList;
    private Context mContext;
    private LayoutInflater inflater;

    public NotificationAdapter(Context context, ArrayList<NotificationMsg> NotificationList) {
        this.mContext = context;
        this.mNotificationList = NotificationList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mNotificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNotificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the message, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag; only a fresh row is inflated
        // and given a new holder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_notifications, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        NotificationMsg entity = mNotificationList.get(position);
        // INVISIBLE rather than GONE keeps the flag's space in the row, so read and unread rows
        // share one layout.
        if (entity.getIsRead()) {
            holder.mReadFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.mReadFlag.setVisibility(View.VISIBLE);
        }
        holder.mTitle.setText(entity.getTitle());
        holder.notification_subTitle.setText(entity.getSummary());
        // A new formatter per row uses the device's default locale and time zone; getCreateTime
        // must not be null here, which the controller ensures for items it stores.
        holder.mCreateTime.setText(new SimpleDateFormat(TIME_FORMAT).format(entity.getCreateTime()));

        return convertView;
    }


    /**
     * Holds the four child views of one row so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        private ImageView mReadFlag;
        private TextView mTitle;
        private TextView notification_subTitle;
        private TextView mCreateTime;

        ViewHolder(View convertView) {
            mReadFlag = (ImageView) convertView.findViewById(R.id.img_flag_read);
            mTitle = (TextView) convertView.findViewById(R.id.notification_title);
            notification_subTitle = (TextView) convertView.findViewById(R.id.notification_subTitle);
            mCreateTime = (TextView) convertView.findViewById(R.id.createtime);
        }
    }
}
