package com.syvario.yoyo.activity;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Hands a chosen option of the recruitment form to its listener and shows it on the form.
 */
class RecruitmentOptionListener implements DialogInterface.OnClickListener {
	private final DialogInterface.OnClickListener listener;
	private final TextView label;
	private final String[] options;

	RecruitmentOptionListener(DialogInterface.OnClickListener listener, TextView label, String[] options) {
		this.listener = listener;
		this.label = label;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The wrapped listener runs first; if it throws, the label keeps its old text.
		listener.onClick(dialog, which);
		// which must index options, so the array has to be the one the dialog was built from.
		label.setText(options[which]);
	}
}
