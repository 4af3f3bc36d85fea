/*
 * Checks the text typed in JoinSelectActivity before publishing: blank input, or input containing
 * a sensitive word, shows a toast and stops; otherwise publish runs.
 */
package com.syvario.yoyo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;

class SubmitClickListener2 implements View.OnClickListener{
	final JoinSelectActivity activity;
	SubmitClickListener2(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// Trimming first means input made only of spaces counts as empty.
		String text = activity.contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入想说的话", Toast.LENGTH_SHORT).show();
			return;
		}
		if (DataManager.getInstance(activity.getApplicationContext()).containsSensitiveWord(text)) {
			// The toast quotes the whole input, not just the matched word.
			CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + text + "】，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.publish();
	}
}
