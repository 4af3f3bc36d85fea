/*
 * Records the city chosen in the city spinner on the selection activity, so the confirm button can
 * return it.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
	/** 外部类引用 */
	final CitySelectionActivity activity;

	/** 构造函数 */
	CityItemSelectedListener(CitySelectionActivity citySelectionActivity) {
		this.activity = citySelectionActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The stored city is the item's toString value, not its position.
		activity.selectedCity = parent.getItemAtPosition(position).toString();
	}

	/**
	 * An empty selection keeps the previously stored city.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
