/*
 * Lists the activities the user created and the ones they joined. onCreate builds the list view
 * and adapter. Each onStart reads both id lists from ActivityCache, sends a ChatServer query for
 * every id with no cached entry, and hands both arrays to the adapter.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.ActivityListAdapter;

import java.util.List;

public class MyActivitiesActivity extends BaseActivity{

	/** 展示活动列表 */
	private ListView listView;
	/** 适配器 */
	ActivityListAdapter adapter;
	/**
	 * Ids of created activities, filled by loadActivities. otherIds holds the joined ones.
	 */
	Long[] listIds;
	Long[] otherIds;

	/**
	 * 初始化界面
	 */
	private void initViews(){
		View topBar = findViewById(R.id.layout_top_bar);
		ImageView leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		leftImageView.setOnClickListener(new MyActivitiesFinishListener(this));
		TextView titleText = (TextView) topBar.findViewById(R.id.title_textView);
		titleText.setText(getString(R.string.my_activities));
		
		// 展示活动列表
		listView = (ListView)findViewById(R.id.lv_activities);
		// listIds and otherIds are not yet assigned when onCreate runs. loadActivities supplies
		// them through loadBoth in onStart.
		adapter = new ActivityListAdapter(this, listIds, otherIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
	}
	
	/**
	 * 获取两个列表中活动的id, 并请求缓存中缺少的数据
	 */
	private void loadActivities(){
		List<Long> favorites = ActivityCache.getInstance().getCreatedActivityIds();
		List<Long> others = ActivityCache.getInstance().getJoinedActivityIds();
		
		// toArray copies each list into an array of its exact size, for example 3 created ids give
		// a Long array of length 3.
		listIds = favorites.toArray(new Long[favorites.size()]);		
		otherIds = others.toArray(new Long[others.size()]);
		
		// Created ids missing from the cache go through queryCompanyDetail with
		// ActivitiesCallback. Joined ids go through queryUserProfile with MyActivitiesCallback.
		for(long id :favorites){
			if(ActivityCache.getInstance().getOnActiveOwner(id) == null){
				ChatServer.getInstance().queryCompanyDetail(id, new ActivitiesCallback(this));
			}
		}
		
		for(long id:others){
			if(ActivityCache.getInstance().getOffActiveOwner(id)==null){
				ChatServer.getInstance().queryUserProfile(id,new MyActivitiesCallback(this));
			}
		}
		
		// The adapter gets the ids right away, before any query reply arrives.
		adapter.loadBoth(listIds, otherIds);
		adapter.notifyDataSetChanged();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activities);
		initViews();
	}
	
	@Override
	protected void onStart() {
		// Runs on every return to this screen, so the lists and cache queries refresh each time it
		// becomes visible.
		super.onStart();
		// 加载数据
		loadActivities();
	}
}
