/*
 * Handles a pick in SelectItemBar's dialog: it stores and shows the chosen item, then forwards a
 * one-based index, so picking the first item reports which = 1.
 */
package com.syvario.yoyo.activity.widget;

import android.content.DialogInterface;

class ItemDialogClickListener implements DialogInterface.OnClickListener{

	final SelectItemBar owner;
	
	ItemDialogClickListener(SelectItemBar target){
		owner = target;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.value = owner.items[which];
		owner.valueView.setText(owner.value);
		if (owner.clickListener != null) {
			owner.clickListener.onClick(dialog, which+1);
		}
	}
}
