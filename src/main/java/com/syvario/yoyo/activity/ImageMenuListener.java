/*
 * Handles the popup menu shown for one of JoinSelectActivity's three image views; the delete item
 * resets that view to the add icon and clears the matching slot in selectedPaths.
 */
package com.syvario.yoyo.activity;

import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.syvario.yoyo.R;

class ImageMenuListener implements PopupMenu.OnMenuItemClickListener{
	final JoinSelectActivity activity;
	final ImageView imageView;
	ImageMenuListener(JoinSelectActivity activity,ImageView imageView){
		this.activity=activity;
		this.imageView=imageView;
	}
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()){
			case R.id.edit:
				switch (imageView.getId()){
					case R.id.add_one:
						break;
					case R.id.add_two:
						break;
					case R.id.add_three:
						break;
				}
				break;
			case R.id.delete:
				activity.showToast("删除");
				imageView.setImageResource(R.mipmap.addicon);
				// The view id picks the slot: add_one is index 0, add_two is 1 and add_three is 2;
				// any other id clears no slot.
				switch (imageView.getId()){
					case R.id.add_one:
						activity.selectedPaths[0]="";
						break;
					case R.id.add_two:
						activity.selectedPaths[1]="";
						break;
					case R.id.add_three:
						activity.selectedPaths[2]="";
						break;
				}

				break;
		}
		// Returns true for every item, so the menu click always counts as handled.
		return true;
	}
}
