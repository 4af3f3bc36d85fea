/*
 * Lets the user pick a home province and city from two spinners filled from the weather database
 * that CommonUtils opens. onCreate fills the province spinner and attaches item-selected listeners
 * to both spinners, plus cancel and confirm listeners on the top bar. These listener classes hold
 * this activity and use its package-visible provinceId, citySpinner and selected names.
 * createCityAdapter loads the cities of the current provinceId each time it is called.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectionActivity extends BaseActivity {

    private Spinner provinceSpinner;
    Spinner citySpinner;

    /**
     * These lists are owned here and returned directly by the loaders, so an adapter built from
     * one shares that same list object.
     */
    private List provinceNames = new ArrayList<>();
    private List cityNames = new ArrayList<>();

    int provinceId;
    String selectedProvince;
    String selectedCity;

    /**
     * Clears cityNames, reads the name of every citys row matching province_id, and returns the
     * shared list. Returns null when the database cannot be opened, which leaves cityNames empty.
     */
    public List loadCities(int provinceId) {
        List cities = null;
        // Because the list is shared, clearing it means an adapter from an earlier call also sees
        // the new province's cities.
        cityNames.clear();
        SQLiteDatabase db = CommonUtils.openWeatherDatabase(this);
        if (db != null) {
            Cursor citiesCursor = db.query("citys",
                    null,
                    "province_id=" + provinceId, null, null, null, null);
            while (citiesCursor.moveToNext()) {
                String cityName = citiesCursor.getString(citiesCursor.getColumnIndexOrThrow("name"));
                cityNames.add(cityName);
            }
            citiesCursor.close();
            db.close();
            cities = cityNames;
        }
        return cities;
    }

    /**
     * Appends each name from the provinces table to provinceNames and returns that list, or null
     * if the database cannot be opened.
     */
    public List loadProvinces() {
        List provinces = null;
        SQLiteDatabase db = CommonUtils.openWeatherDatabase(this);
        if (db != null) {
            Cursor provinceCursor = db.query("provinces", null, null, null, null, null, null);

            while (provinceCursor.moveToNext()) {
                String provinceName = provinceCursor.getString(provinceCursor.getColumnIndexOrThrow("name"));
                provinceNames.add(provinceName);
            }
            provinceCursor.close();
            db.close();
            provinces = provinceNames;
        }
        return provinces;
    }


    /**
     * Reads the provinceId field, so it must be set to the chosen province before this call.
     */
    public ArrayAdapter createCityAdapter() {
        return new ArrayAdapter(CitySelectionActivity.this,
                android.R.layout.simple_spinner_item, loadCities(provinceId));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);

        View topBar = findViewById(R.id.layout_top_bar);
        ImageView leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
        leftImageView.setOnClickListener(new CitySelectionCancelListener(this));
        TextView titleTextView = (TextView) topBar.findViewById(R.id.title_textView);
        titleTextView.setText("选择家乡");
        TextView rightTextView = (TextView) topBar.findViewById(R.id.right_textView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.ok_button));
        rightTextView.setOnClickListener(new CitySelectionConfirmListener(this));

        provinceSpinner = (Spinner) findViewById(R.id.provinces);
        ArrayAdapter provinceAdapter = new ArrayAdapter(CitySelectionActivity.this,
                android.R.layout.simple_spinner_item, loadProvinces());
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new ProvinceItemSelectedListener(this));

        citySpinner = (Spinner) findViewById(R.id.city);
        // No adapter is set on the city spinner here. createCityAdapter supplies one for the
        // current province.
        citySpinner.setOnItemSelectedListener(new CityItemSelectedListener(this));
    }
}
