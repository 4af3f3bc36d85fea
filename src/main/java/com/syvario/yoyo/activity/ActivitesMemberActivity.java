/*
 * Shows the members of one activity in a list, with the creator first when it is known locally.
 * onCreate reads the activity id, creator id, end flag and an optional member map from Intent
 * extras, then runs findViews, setupView and setListeners in that order, since the later two use
 * the views findViews looks up. loadMembers refills the shared members list: ids already in
 * memberMap are resolved through DataManager. With no map, it builds one through parseMembers from
 * the ActivityInfo in ActivityCache, or queries ChatServer with MemberDetailCallback when the
 * cache has none. Ids DataManager cannot resolve are requested one at a time through
 * MemberInfoCallback, and parseMembers posts 0x301 to handler when it finishes.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.db.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 活动成员列表
 * 
 */
public class ActivitesMemberActivity extends BaseActivity
{
	private RelativeLayout topBarLayout;
	private TextView titleView;
	private ImageView leftImageView;
	
	private RelativeLayout searchLayout;
	private ImageView searchImageView;
	
	private TextView manageTipView;
	private ListView memberListView;
	
	MemberAdapter memberAdapter;
	/**
	 * Raw list shared with memberAdapter; loadMembers clears and refills it, so setupView must
	 * create it before calling loadMembers.
	 */
	List members;
	boolean enabled =true;
	
	long activeId ;
	long creatorId ;
	/**
	 * Member id strings mapped to the text after '#', or to an empty string; null until it is
	 * passed in through the Intent or created by loadMembers.
	 */
	private HashMap memberMap = null;
	private String[] memberIds = null;
	boolean isEnd = true;
	/**
	 * 清楚当前成员列表
	 * 加载database数据
	 * 
	 */
	private void loadMembers()
	{
		//加载创建者数据
		members.clear();
		// The creator is looked up first, so when DataManager knows it, it sits at index 0 of the
		// list.
		User user = DataManager.getInstance().getUser(creatorId);
		if ( user != null){
		members.add(user);
		}
		
		//加载成员数据
		if(memberMap != null)
		{
			addCachedMembers();
			
		}else{
			// Created before the lookup so that parseMembers, or the server callback, has a map to
			// fill.
			memberMap = new HashMap();
			
			ActivityInfo info = ActivityCache.getInstance().getActivityInfo(activeId);
			if(info != null)
			{
				parseMembers(info);
			}else{
				ChatServer.getInstance().queryUserFollowers(activeId, new MemberDetailCallback(this));
			}			
		}
        
	}
	/**
	 * 读取cache加载成员
	 */
	final void addCachedMembers()
	{
		Set<String> c_key =memberMap.keySet();
		 for (String key : c_key) {  
			 // Keys must be decimal id strings; a key that does not parse throws
			 // NumberFormatException here.
			 User user = DataManager.getInstance().getUser(Long.valueOf(key));
			 
			 // Users DataManager cannot supply are not added now; each one is requested from the
			 // server instead.
			 if ( user != null)
				{
				 members.add(user);
				}else{
					//获取好友远程数据
					fetchMemberInfo(Long.valueOf(key), 0x0101);
				}
		    }  
	}
	/**
	 * 从服务器获取成员基本信息
	 * @param friendId
	 */
	private void fetchMemberInfo(long friendId,int messageType)
	{
		// Sends a batch query that holds a single id, and the caller's message type is handed to
		// MemberInfoCallback.
		ChatServer.getInstance().queryContactsBatch(new String[] {""+friendId},
				new MemberInfoCallback(this,messageType));	
	}
	
	/**
	 * 解析成员数据（以|分隔，每项为 id#值）
	 * 汇聚到成员列表中
	 * @param cache
	 */
	void parseMembers(ActivityInfo cache)
	{
		// A null info does nothing, not even the handler message.
		if(cache != null)
		{
			String members = cache.getMember();
			
			// For example, "12#a|34" gives 12 -> "a" and 34 -> "", and an item "56#x#y" keeps only
			// x. StringUtils.split drops empty pieces and returns null for a null string.
			String[] sOuters = StringUtils.split(members,'|');
			String[] sInners;
			if(sOuters != null && sOuters.length >= 1)
			{
				
				for(String sTmp : sOuters )
				{
					sInners =StringUtils.split(sTmp,'#');
					if(sInners != null)
					{
						if(sInners.length == 1)
						{
							memberMap.put(sInners[0], "");
						}else if(sInners.length >= 2)
						{
							memberMap.put(sInners[0], sInners[1]);
						}
					}
					
				}
		
			}else{
				// A null or empty member string empties the map so no stale entries remain.
				memberMap.clear();
			}
	
			// 3. 读取cache加载本地用户
			handler.sendEmptyMessage(0x301);
		} 
	}
	
	/**
	 * MemberHandler receives the 0x301 message from parseMembers; it is created with the activity
	 * instance, before onCreate runs.
	 */
	Handler handler = new MemberHandler(this);

	
	private void setListeners()
	{
		leftImageView.setOnClickListener(new BackClickListener(this));
		searchImageView.setOnClickListener(new NoOpClickListener2(this));
		
	}
	
	private void setupView()
	{
		titleView.setText("活动成员");
		members = new ArrayList();
		this.loadMembers();
		// The adapter is attached after the synchronous part of loadMembers has filled the list.
		memberAdapter=new MemberAdapter(ActivitesMemberActivity.this);
        memberListView.setAdapter(memberAdapter);
        
        // Only the creator sees the management tip; for anyone else it is hidden (8 is View.GONE).
        if(creatorId!=UserSession.getInstance().getUserId()){
        	manageTipView.setVisibility(8);
		}
	}
	
	private void findViews()
	{
		topBarLayout = (RelativeLayout) findViewById(R.id.layout_top_bar);
		titleView = (TextView) topBarLayout.findViewById(R.id.title_textView);
		leftImageView = (ImageView) topBarLayout.findViewById(R.id.left_imageView);

		searchLayout = (RelativeLayout) findViewById(R.id.member_search);
		searchImageView = (ImageView)searchLayout.findViewById(R.id.search_imageView);
		
		memberListView = (ListView) this.findViewById(R.id.memberpager_list);
		
		manageTipView = (TextView) this.findViewById(R.id.tv_manage_tip);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_manager);
		Intent intent =getIntent();
		// Extra keys are this class name plus a suffix, matching what
		// ActivitesSettingActivity.openMemberList puts; missing ids default to 0 and isEnd
		// defaults to true.
		activeId = intent.getLongExtra(ActivitesMemberActivity.class.getName()+".activeId", 0);
		creatorId =intent.getLongExtra(ActivitesMemberActivity.class.getName()+".CreatorId",0);
		isEnd =intent.getBooleanExtra(ActivitesMemberActivity.class.getName()+".isEnd",true);
		// Null when the caller put no map, which makes loadMembers fall back to the cache or the
		// server.
		memberMap = (HashMap)intent.getSerializableExtra(ActivitesMemberActivity.class.getName()+".members");

		findViews();
		setupView();
		setListeners();
	}
	
	

}
