/*
 * A list item for a wrong-question book: it inflates its layout into itself and exposes the cover
 * image, name and count views as public fields for the caller to fill. It has only a Context
 * constructor, so it is created in code rather than inflated from XML.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;

/**
 * 错题本View
 */
public class WrongBookView extends LinearLayout {

	private Context context;
	public ImageView bookImage;
	public TextView nameText;
	public TextView countText;

	public WrongBookView(Context context) {
		super(context);
		this.context = context;
		// Passing this as the root attaches the inflated children directly, so the findViewById
		// lookups below search them.
		LayoutInflater.from(this.context).inflate(R.layout.wrong_topic_book_item, this);
		this.bookImage = (ImageView) this.findViewById(R.id.wrong_topic_book_img);
		this.nameText = (TextView) this.findViewById(R.id.wrong_topic_book_name);
		this.countText = (TextView) this.findViewById(R.id.wrong_topic_count);
	}
}
