/*
 * Lists notification entities, one row each, showing the title, the content, the creation date and
 * an unread marker. A new row is inflated and bound through ButterKnife into a ViewHolder that is
 * stored as the view's tag. A reused row takes its holder back from that tag and is then refilled
 * from the entity at its position.
 */
package com.valdarex.appstudentclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

import greedao.NotificationEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

	/**
	 * Pattern for the creation date: year, month and day separated by dashes, with no time part.
	 */
	private static final String TIME_FORMAT = "yyyy-MM-dd";
	private Context mContext;
	private ArrayList<NotificationEntity> mNotificationList;
	private LayoutInflater inflater;

	public NotificationAdapter(Context context,
			ArrayList<NotificationEntity> messageList) {
		mContext = context;
		mNotificationList = messageList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_notifications, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		NotificationEntity mNotification = mNotificationList.get(position);
		// A read notification hides the flag with INVISIBLE, which keeps the flag's space in the
		// row layout.
		if (mNotification.getIsRead()) {
			holder.mReadFlag.setVisibility(View.INVISIBLE);
		} else {
			holder.mReadFlag.setVisibility(View.VISIBLE);
		}
		holder.mTitle.setText(mNotification.getTitle());
		holder.mContent.setText(mNotification.getContent());
		// A new formatter is built for every row, and the entity's date must be non-null for
		// format to succeed.
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
		holder.mCreateTime.setText(sdf.format(mNotification.getDate()));
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.img_flag_read)
		ImageView mReadFlag;
		@Bind(R.id.notification_title)
		TextView mTitle;
		@Bind(R.id.notification_content)
		TextView mContent;
		@Bind(R.id.createtime)
		TextView mCreateTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
