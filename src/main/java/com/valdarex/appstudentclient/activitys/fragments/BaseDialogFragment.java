package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.os.Bundle;

import com.valdarex.appstudentclient.R;

/**
 * Applies the no-title style in onCreate so every subclass dialog gets DialogFragmentStyle before
 * its dialog is built.
 */
public class BaseDialogFragment extends DialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle);
	}
}
