/*
 * Shows an untitled dialog with a transparent background, holding a grid of subjects built from
 * the subjectBaseIds integer array resource, and passes the tapped subject to a callback the
 * caller supplies. onCreateView runs its steps in a fixed order: it reads the ids, looks up the
 * views, attaches the listeners, and only then creates the adapter and sets it on the grid.
 * Picking a subject does not close the dialog; only the delete image dismisses it.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.ChoosenSubjectAdapter;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 选择科目的对话框.
 */
public class ChooseSubjectDialog extends DialogFragment {

	private GridView gridView;
	private ImageView imgDel;
	/**
	 * Receives the adapter item for the tapped cell; while it is null, taps on the grid do
	 * nothing.
	 */
	private CallBackInterface callback;
	private int[] mSubjectBaseIds;

	ChoosenSubjectAdapter adapter;

	public CallBackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallBackInterface callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.dialog_choose_subject, container);
		initData();
		initViews(view);
		setListener();
		refreshView();
		return view;
	}

	private void initData() {
		mSubjectBaseIds = getActivity().getResources().getIntArray(
				R.array.subjectBaseIds);
	}

	private void initViews(View view) {
		imgDel = (ImageView) view.findViewById(R.id.dialog_delete);
		gridView = (GridView) view.findViewById(R.id.choose_subject_list);
	}

	private void setListener() {
		imgDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Repeat taps that Utils.isFastDoubleClick rejects are dropped before the callback
				// can run.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				if (callback != null) {
					callback.callBack(adapter.getItem(position));
				}
			}
		});
	}

	private void refreshView() {
		// The adapter is built from mSubjectBaseIds, so initData must run first; the click
		// listener's getItem reads from this same adapter instance.
		adapter = new ChoosenSubjectAdapter(getActivity(), mSubjectBaseIds);
		gridView.setAdapter(adapter);
	}

}
