/*
 * Displays one online activity: a list header with the creator, end date and description, three
 * tabs that pick how the join list is queried, and a join button whose text and state follow
 * whether the current user has joined and whether the end date has passed. onCreate reads the
 * activity id from the intent, builds the views, then loads the activity from ActivityCache or, on
 * a cache miss, from ChatServer, and requests the join list for the current queryType. Replies
 * arrive through callback objects built with this screen and through handler messages 512 and 768.
 * State lives in package-visible fields such as selectedIds, joinedActivities, commentsById and
 * commentsByParent, which those helpers and OnlineDetailAdapter can reach.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActiveRecord;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.CommandRequest;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.log.DateUtils2;
import com.syvario.log.DatePattern;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 线上活动详情
 */
public class ActivitesDetailOnlineActivity extends BaseActivity {

	/** 顶部栏 Layout */
	private ViewGroup topBar;
	/** title */
	private TextView titleText;
	/** 左边图片 */
	private ImageView leftImage;
	/** 右边的文字 */
	TextView rightText;

	/** 创建者图标 */
	private ImageView officialIcon;
	/** 分享的图片 */
	private ImageView shareIcon;
	/** 创建者名称 */
	private TextView sponsorNameText;
	/** 时间 */
	private TextView dateText;
	/** 活动说明内容 */
	private TextView contentText;
	/** 选项卡 全部 */
	private TextView allTab;
	/** 选项卡 排名 */
	private TextView rankingTab;
	/** 选项卡 热门评论 */
	private TextView hotCommentTab;
	/** 查看结果 */
	RelativeLayout resultLayout;
	/* 参加/活动结束 */
	TextView joinButton;
	/* 人数： */
	TextView joinNumberText;
	/** 信息列表显示 */
	private ListView infoListView;
	/** 信息列表适配器 */
	private OnlineDetailAdapter infoAdapter;

	/** 此界面的活动ID */
	long activeId;
	/** 本人参加项的ID */
	long joinedId;

	Context context;
	/**
	 * Stays null until loadActivity finds it in ActivityCache; on a cache miss it is left null
	 * here and must be set elsewhere before showDetail, share or refreshJoinList run, since all
	 * three dereference it.
	 */
	ActiveRecord activity;
	ProgressDialog progressDialog;


	boolean flag = true;
	/** 是否已经参加了当前活动 */
	boolean joined = false;
	/** 是否已无法参加这个活动(超出了指定的结束日期) */
	boolean ended = true;

	List allItems = new ArrayList();
	List rankingItems = new ArrayList();
	List hotCommentItems = new ArrayList();
	
	/** 有关此活动的所有ID */
	List selectedIds = new ArrayList();
	/** 参加项的详情 */
	List joinedActivities;
	
	/** 点击"全部"|"排名"|"热门评论" 的请求类型 */
	private CommandRequest queryType = CommandRequest.QueryAll;
	/** 本地评论映射 */
	Map commentsById = new HashMap();
	/** 本地评论映射：所有子ID列表映射 */
	Map commentsByParent = new HashMap();

	/**
	 * Starts null, becomes OnlineJoinSelectClickListener in setupViews, and is replaced by
	 * OnlineCommentClickListener in refreshJoinList once the user's own join entry is found.
	 */
	View.OnClickListener clickListener = null;
	/**
	 * Message 768 is posted after a cached comment is stored, after a cached comment list is
	 * expanded, and after a join result arrives; 512 is posted when the activity is found in the
	 * cache. What each message does is decided in DetailHandler.
	 */
	Handler handler = new DetailHandler(this);

	/**
	 * A cache hit is stored in commentsById under the long id and announced at once with message
	 * 768. A miss asks ChatServer with the activity, parent and comment ids, and the id is handed
	 * to CommentDetailCallback. A non-numeric id makes Long.valueOf throw NumberFormatException.
	 */
	private void loadComment(long parent, String id_string) {
		long id = Long.valueOf(id_string);
		Comment item = ActivityCache.getInstance().getComment(id);
		if (item == null) {
			ChatServer cm = ChatServer.getInstance();
			cm.queryJobDetail(activeId, parent, id,
					new CommentDetailCallback(this, id));
		} else {
			commentsById.put(id, item);
			handler.sendEmptyMessage(768);
		}
	}

	/**
	 *	加载评论ID列表中的每条评论，并记录父ID对应的评论ID列表。
	 */
	final void loadComments(long parent, String[] split) {
		// Ids are kept as strings in their given order, so commentsByParent maps a parent to the
		// same text ids it was passed. An empty array still stores an empty list, and a second
		// call for the same parent replaces the earlier list.
		List ll = new ArrayList();
		int l = split.length;
		for (int i = 0; i < l; i++) {
			String id_string = split[i];
			loadComment(parent, id_string);
			ll.add(id_string);
		}
		commentsByParent.put(parent, ll);
	}

	/**
	 *	按请求类型获取此活动的参加列表
	 */
	private void loadByQueryType(CommandRequest type) {
		// Shows progressDialog, so findViews must already have run; the reply for this activity id
		// and query type goes to JoinListCallback.
		progressDialog.show();
		ChatServer chatManager = ChatServer.getInstance();
		chatManager.sendCommandRequest(activeId, type, new JoinListCallback(this));
	}

	/**
	 * A cached ActivityComment has its '|'-separated commentlist expanded through loadComments
	 * under the entry's own id, then message 768 is posted; a miss asks ChatServer through
	 * queryActivityDetail. StringUtils.split drops empty tokens, so "12||34" yields the two ids 12
	 * and 34.
	 */
	final void loadCommentList(String id_string) {
		long id = Long.valueOf(id_string);
		ActivityComment item = ActivityCache.getInstance().getActivityComment(id);
		if (item == null) {
			ChatServer cm = ChatServer.getInstance();
			cm.queryActivityDetail(activeId, Long.valueOf(id_string),
					new CommentLoadCallback(this));
		} else {
			String[] split = StringUtils
					.split(item.getCommentlist(), '|');
			loadComments(item.getId(), split);
			handler.sendEmptyMessage(768);
		}
	}

	/**
	 * Fills the list header from activity, which must be non-null. The creator image address is
	 * the server web base URL plus the creator's image path, resized to 314 by 314 and rounded,
	 * with the default header as placeholder and error image.
	 */
	final void showDetail() {
		// 加载头像
		Picasso
				.with(this)
				.load(ChatServer.getInstance().getWebBaseUrl()
						+ activity.getCreatorheadimg())
				.resize(314, 314)
				.placeholder(R.mipmap.default_user_header)
				.error(R.mipmap.default_user_header)
				.transform(new RoundedBitmapTransform())
				.into(officialIcon);
		// 头像点击
		officialIcon.setOnClickListener(new CreatorClickListener(ActivitesDetailOnlineActivity.this));
		// 创建者名称显示
		sponsorNameText.setText(activity.getCreatorname());
		// 日期显示
		String formatCnDate = CommonUtils.formatChineseDate(
				DateFormatType.YYYYMMDD, activity.getEndtime());
		dateText.setText("截止到" + formatCnDate);
		// 描述显示
		contentText.setText(activity.getContent());
			
		// The activity counts as ended only once server time passes the end date's millis plus
		// 86,400,000 ms, one full day. With end millis E, server time E + 86,400,001 gives ended;
		// at exactly E + 86,400,000 the test is false and ended becomes false.
		long endtime = DateUtils2
						.toMillis(DatePattern.YYYYMMDD, activity.getEndtime());
		// 判断活动是否过期.(结束日之后一天为分界点)
		if ((endtime + 86400000L) < ServerClock.getInstance().currentTimeMillis()) {
			// 已经超过活动报名日期
			resultLayout.setVisibility(View.VISIBLE);
			joinButton.setText(getString(R.string.the_activity_is_end));
			// ended is written on both branches, so its initial true only holds until showDetail
			// first runs.
			ended = true;
		} else {
			ended = false;
			if (activity.getCreatorid() == UserSession.getInstance()
						.getUserId())
				// 如果是创建者则显示设置按钮
				rightText.setVisibility(View.VISIBLE);
				// 启用参加按钮
				joinButton.setEnabled(true);
		}
	}
	
	/**
	 * 获取此活动的详情。
	 */
	private void loadActivity() {
		// 0 is the intent default when no id was passed; in that case nothing loads and activity
		// stays null.
		if (activeId != 0) {
			// 先取得缓存中数据
			activity = ActivityCache.getInstance().getActive(activeId);
			if (activity == null) {
				// 缓存中找不到活动时访问服务器。
				progressDialog.show();
				ChatServer cm = ChatServer.getInstance();
				cm.queryApplicants(activeId, new OnlineDetailCallback(this));
			} else {
				// 发送异步消息。
				// *设定活动的详细内容；
				handler.sendEmptyMessage(512);
			}
		}
	}

	/**
	 * 刷新参加列表，如果有属于自己的参加项，则改变报名状态。
	 */
	final void refreshJoinList() {
		// Rebuilt from scratch each call so repeated refreshes never duplicate entries; the list
		// is created in setupViews, so this must not run before it.
		joinedActivities.clear();
		for (int i = 0; i < selectedIds.size(); i++) {
			String id_string = (String) selectedIds.get(i);
			long id = Long.valueOf(id_string);
			ActivityComment ac = ActivityCache.getInstance().getActivityComment(id);
			// Ids whose entry is not yet in ActivityCache are skipped and only appear after a
			// later refresh.
			if(ac != null){
				joinedActivities.add(ac);
				// If several entries belong to the current user, each match repeats these steps
				// and joinedId ends as the last match's id.
				if (ac.getOwnerid() == UserSession.getInstance().getUserId()) {
					//已经参加了这个活动的情况下.
					joined = true;
					joinButton.setText(getString(R.string.have_already_joined));
					joinedId = ac.getId();
					clickListener = new OnlineCommentClickListener(this);
					// Same one-day boundary as showDetail but with a strict greater-than: at
					// exactly E + 86,400,000 showDetail clears ended while this test leaves it
					// unchanged. This path only ever clears ended.
					long endtime = DateUtils2.toMillis(
							DatePattern.YYYYMMDD,
							activity.getEndtime());
					// 判断当前活动是否未过期。(结束日之后一天为分界点)
					if ((endtime + 86400000L) > ServerClock.getInstance()
							.currentTimeMillis()) {
						ended = false;
						// runOnUiThread runs the runnable immediately when already on the UI
						// thread and queues it otherwise.
						runOnUiThread(new ShowViewRunnable(this));
					}
				}
			}
		}

		infoAdapter.notifyDataSetChanged();
	}

	/**
	 * Every listener receives this screen; all target views come from findViews, which must run
	 * first.
	 */
	private void bindListeners() {
		contentText.setOnClickListener(new ActivityDescriptionClickListener(this));
		leftImage.setOnClickListener(new OnlineFinishClickListener(this));
		shareIcon.setOnClickListener(new OnlineRefreshClickListener(this));
		resultLayout.setOnClickListener(new RankingClickListener(this));
		joinButton.setOnClickListener(new DelegateClickListener(ActivitesDetailOnlineActivity.this));
		rightText.setOnClickListener(new SettingClickListener(ActivitesDetailOnlineActivity.this));
		allTab.setOnClickListener(new OnlineActionClickListener(this));
		rankingTab.setOnClickListener(new OnlineRankingTabClickListener(this));
		hotCommentTab.setOnClickListener(new OnlineHotCommentTabClickListener(this));
		infoListView.setOnItemLongClickListener(new CommentLongClickListener(ActivitesDetailOnlineActivity.this));
	}
	
	/**
	 * 通过 ShareSDK 一键分享此活动。
	 */
	final void share() {
		// Needs activity loaded, since its title and first content image supply the share text and
		// image. The share page address with activeId as its id parameter serves as title link,
		// content link and site link.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("我参加了SampleApp精彩活动，快来一起嗨!");
		// titleUrl是标题的网络链接

		oks.setTitleUrl("http://www.sampleapp.example/share_online/onactive.php?id="+activeId);

		// text是分享文本
		oks.setText(activity.getTitle());
		// imageUrl是图片的网络路径
		oks.setImageUrl(ChatServer.getInstance().getWebBaseUrl() + activity.getContentimg1());
		// url
		oks.setUrl("http://www.sampleapp.example/share_online/onactive.php?id="+activeId);
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.sampleapp.example/share_online/onactive.php?id="+activeId);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Sets fixed labels, creates joinedActivities and the adapter, and highlights "全部" to match
	 * the initial queryType of QueryAll.
	 */
	private void setupViews() {
		titleText.setText("线上活动详情");
		allTab.setText("全部");
		rankingTab.setText("排名");
		hotCommentTab.setText("热门评论");
		rightText.setText(getString(R.string.setting));
		rightText.setVisibility(View.VISIBLE);
		// 初始化参加项的列表。
		joinedActivities = new ArrayList();
		// 加载基础信息适配器。
		infoAdapter = new OnlineDetailAdapter(this);
		// 设置信息列表的适配器。
		infoListView.setAdapter(infoAdapter);
		clickListener = new OnlineJoinSelectClickListener(this);
		// 默认是"全部"
		allTab.setTextColor(0xff11d3f6);
	}

	/**
	 * Top-bar views are looked up inside topBar; the brief layout is inflated separately and
	 * attached with addHeaderView, so it scrolls with the list as position 0; the join button and
	 * count come from the main layout.
	 */
	private void findViews() {
		// 顶部栏 Layout
		topBar = (ViewGroup) findViewById(R.id.layout_top_bar);
		// 标题
		titleText = (TextView) topBar
				.findViewById(R.id.title_textView);
		leftImage = (ImageView) topBar
				.findViewById(R.id.left_imageView);
		// 右边的文字
		rightText = (TextView) topBar
				.findViewById(R.id.right_textView);

		// 列表头部的活动简介布局.
		View header = View.inflate(this, R.layout.item_online_brief, null);
		// 加载创建者图标
		officialIcon = (ImageView) header.findViewById(R.id.official_icon);
		// 加载创建者姓名
		sponsorNameText = (TextView) header.findViewById(R.id.tv_sponsor_name);
		// 加载截止日期
		dateText = (TextView) header.findViewById(R.id.tv_date);
		// 分享的图片
		shareIcon = (ImageView) header.findViewById(R.id.iv_share_online);
		// 加载活动的描述
		contentText = (TextView) header.findViewById(R.id.online_activites_content);
		// "全部"
		allTab = (TextView) header.findViewById(R.id.tv_condition_one);
		// "排名"
		rankingTab = (TextView) header.findViewById(R.id.tv_condition_two);
		// "热门评论"
		hotCommentTab = (TextView) header.findViewById(R.id.tv_condition_three);
		resultLayout = (RelativeLayout) header.findViewById(R.id.click_rl_show_result);
		//参加/活动结束
		joinButton = (TextView) findViewById(R.id.tv_join);
		//参加人数
		joinNumberText = (TextView) findViewById(R.id.tv_join_number);
		// 信息列表
		infoListView = (ListView) this.findViewById(R.id.info_listview);
		//设置头视图
		infoListView.addHeaderView(header);
		
		// Created here rather than in setupViews because loadActivity and loadByQueryType show it,
		// and onCreate calls them before setupViews.
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setMessage(getResources().getString(R.string.processing_msg));
		progressDialog.setIndeterminate(true);
	}
	
	/**
	 * Greys all three tabs with 0xff999999; each select method then colours only its own tab
	 * 0xff11d3f6.
	 */
	private void resetTabColors(){
		allTab.setTextColor(0xff999999);
		rankingTab.setTextColor(0xff999999);
		hotCommentTab.setTextColor(0xff999999);
	}

	/**
	 * Clicking the tab that is already active neither recolours nor reloads.
	 */
	final void selectAllTab(){
		// 如果已经是"全部"tab激活，则忽略点击。
		if(queryType != CommandRequest.QueryAll){
			resetTabColors();
			allTab.setTextColor(0xff11d3f6);
			//再次获取服务器返回的列表
			queryType = CommandRequest.QueryAll;
			loadByQueryType(queryType);
		}
	}
	
	final void selectRankingTab(){
		// 如果已经是"排名"tab激活，则忽略点击。
		if(queryType != CommandRequest.ByRanking){
			resetTabColors();
			rankingTab.setTextColor(0xff11d3f6);
			//再次获取服务器返回的列表
			queryType = CommandRequest.ByRanking;
			loadByQueryType(queryType);
		}
	}
	
	/**
	 * Only highlights the tab and records ByHotComment; no request is sent, a toast says
	 * hot-comment sorting is not yet supported, and the previous list stays shown. Because
	 * queryType has changed, a later click on "全部" or "排名" does reload.
	 */
	final void selectHotCommentTab(){
		// 如果已经是"热门评论"tab激活，则忽略点击。
		if(queryType != CommandRequest.ByHotComment){
			resetTabColors();
			hotCommentTab.setTextColor(0xff11d3f6);
			queryType = CommandRequest.ByHotComment;
			CommonUtils.makeCenteredToast(this, "暂时不支持按热门评论排序", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	* 处理参加选择页面返回的结果。
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and null intents are ignored; request code 1 is the only code handled.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				// A missing extra yields 0, which is still added as "0". Ids are stored as strings
				// so refreshJoinList can parse them back, and joined is set before the refresh
				// message even if the entry is not yet cached.
				long id = data.getLongExtra(
						"com.syvario.yoyo.activity.JoinSelectActivity.selectId", 0);
				selectedIds.add(String.valueOf(id));
				joined = true;
				//异步刷新参加列表的状态.
				handler.sendEmptyMessage(768);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: findViews creates the views and progressDialog, loadActivity and
		// loadByQueryType start loading, setupViews creates joinedActivities and infoAdapter, and
		// bindListeners wires the clicks.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_detail);
		context = this;
		activeId = getIntent()
				.getLongExtra(
						"com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId",
						0);
		findViews();
		loadActivity();
		loadByQueryType(queryType);
		setupViews();
		bindListeners();
		Picasso.with(this).setIndicatorsEnabled(false);
	}

	@Override
	protected void onStart() {
		// onStart also runs right after onCreate, so a pending flag at launch requests the list a
		// second time. The flag is cleared after use, so one publish causes one reload;
		// notifyDataSetChanged here redraws current data, not the reply to the request just sent.
		super.onStart();
		// 有新发布的内容时重新获取列表
		if(SharedPrefs.getBoolean(getApplicationContext(), "haspublish_online", false)){
			//重新获取投票活动
			loadByQueryType(queryType);
			infoAdapter.notifyDataSetChanged();
			SharedPrefs.putBoolean(getApplicationContext(), "haspublish_online", false);			
		}
	}
}
