/*
 * Lets the user pick a major from an expandable list of departments and their majors. onCreate
 * loads the department list and the map of majors by department from DataManager before findViews
 * creates the MajorExpandableListAdapter, which receives this activity. Child clicks and the
 * confirm and back buttons go to listener classes that also receive this activity. selectedMajor
 * and selectedSchool are package-visible and not set in this class.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.DataManager;
import com.syvario.yoyo.util.DepartmentInfo;
import com.syvario.yoyo.util.ProfessionalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMajorActivity extends BaseActivity {

	private TextView confirmTextView;
	private TextView titleTextView;
	private ImageView leftImageView;
	EditText contentEditText;
	
	private ViewGroup topBar;
	
	String selectedMajor;
	String selectedSchool;

	/**
	 * Empty placeholders that onCreate replaces with DataManager's data; anything reading them
	 * earlier sees empty collections.
	 */
	List<DepartmentInfo> majorList = new ArrayList();
	Map<Integer, List<ProfessionalInfo>> majorMap = new HashMap();
	
	private ExpandableListView majorListView;
	private MajorExpandableListAdapter majorAdapter;
	
	private void bindListeners() {
		leftImageView.setOnClickListener(new SelectMajorCloseListener(this));
		confirmTextView.setOnClickListener(new MajorConfirmClickListener(this));
	}
	
	private void setTitles() {
		titleTextView.setText("选择专业");
		confirmTextView.setVisibility(View.VISIBLE);
		confirmTextView.setText("确认");
	}
	
	private void findViews() {
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		titleTextView = (TextView) topBar.findViewById(R.id.title_textView);
		confirmTextView = (TextView) topBar.findViewById(R.id.right_textView);
		leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		contentEditText = (EditText) findViewById(R.id.content_editText);
		// Disabled, so the field shows text but does not accept typing.
		contentEditText.setEnabled(false);
		
		majorListView = (ExpandableListView) findViewById(R.id.exp_lv_professional);
		majorAdapter = new MajorExpandableListAdapter(this);
		majorListView.setAdapter(majorAdapter);
		majorListView.setOnChildClickListener(new MajorChildClickListener(this));
		
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_major);
		
		// Loaded before findViews, so the adapter created there can reach the loaded data through
		// this activity.
		majorList = DataManager.getInstance(this).getDepartments();
		majorMap = DataManager.getInstance(this).getProfessionalsByDepartment();
		
		findViews();
		setTitles();
		bindListeners();
	}

}
