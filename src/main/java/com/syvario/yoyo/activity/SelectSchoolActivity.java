/*
 * Shows the school list from DataManager in a ListView so the user can pick one. Item clicks and
 * the confirm and back buttons go to listener classes given this activity, and selectedSchool is a
 * package-visible field that this class never sets. The content field is disabled and the confirm
 * text is made visible.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends BaseActivity {

	private TextView confirmTextView;
	private TextView titleTextView;
	private ImageView leftImageView;
	EditText contentEditText;
	
	private ViewGroup topBar;
	
	String selectedSchool;
	/**
	 * ArrayAdapter keeps the list object it was given, so this field must be assigned before
	 * findViews builds the adapter; reassigning it later would leave the adapter showing the old
	 * list.
	 */
	List<SchoolInfo> schoolList = new ArrayList();
	
	private ListView schoolListView;
	private ArrayAdapter schoolAdapter;
	
	private void bindListeners() {
		leftImageView.setOnClickListener(new SchoolBackClickListener(this));
		confirmTextView.setOnClickListener(new SchoolConfirmClickListener(this));
	}
	
	private void setTitles() {
		titleTextView.setText("选择院校");
		confirmTextView.setVisibility(View.VISIBLE);
		confirmTextView.setText("确认");
	}
	
	private void findViews() {
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		titleTextView = (TextView) topBar.findViewById(R.id.title_textView);
		confirmTextView = (TextView) topBar.findViewById(R.id.right_textView);
		leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		contentEditText = (EditText) findViewById(R.id.content_editText);
		contentEditText.setEnabled(false);
		
		schoolListView = (ListView) findViewById(R.id.lv_college);
		// Each row shows the toString of a SchoolInfo; this ArrayAdapter constructor requires the
		// row layout's root to be a TextView.
		schoolAdapter = new ArrayAdapter(this, R.layout.item_expandable_list_text, schoolList);
		schoolListView.setAdapter(schoolAdapter);
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
		
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_school);
		// Loaded before findViews because of the adapter rule noted on schoolList.
		schoolList = DataManager.getInstance(this).getSchools();
		
		findViews();
		setTitles();
		bindListeners();
		// Redraws the list now that the adapter is attached to the loaded data.
		schoolAdapter.notifyDataSetChanged();
	}

}
