package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a province selection: it records the position and the name, and gives the city spinner a
 * new adapter for that province.
 */
class ProvinceItemSelectedListener implements AdapterView.OnItemSelectedListener {
	/** 外部类引用 */
	final CitySelectionActivity activity;

	/** 构造函数 */
	ProvinceItemSelectedListener(CitySelectionActivity citySelectionActivity) {
		this.activity = citySelectionActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		
		// The list position becomes provinceId before createCityAdapter is called.
		activity.provinceId = position;
		// A new adapter is set on each province change, replacing the previous city list.
		activity.citySpinner.setAdapter(activity.createCityAdapter());
		activity.selectedProvince = parent.getItemAtPosition(position).toString();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
