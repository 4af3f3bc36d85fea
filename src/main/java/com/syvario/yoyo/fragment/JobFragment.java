/*
 * Job list screen with a part-time/internship title switch and three sort tabs: nearby, pay ratio
 * and duration. A sort click highlights its tab, starts the swipe spinner and the 5-second
 * JobRefreshTimer, then submits a loader Runnable to a single-thread executor after cancelling any
 * unfinished load. loadJobs queries each job id through JobServer with a JobSelectCallback.
 * sendResult posts message 256 to JobMessageHandler on the main looper, which picks one of the
 * three cached id arrays by arg1 and pushes it into the adapter. loadTask remembers the last
 * loader, so pull-to-refresh, refreshJobs and re-showing the fragment repeat that sort.
 */
package com.syvario.yoyo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.chat.core.server.job.JobServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.JobCategory;
import com.syvario.yoyo.activity.CreateRecruitmentActivity;
import com.syvario.yoyo.R;
import com.syvario.yoyo.adapter.JobInfoAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// 工作页面
public class JobFragment extends Fragment
		implements
			SwipeRefreshLayout.OnRefreshListener,
			View.OnClickListener {
	private int sortIndex = 0;

	private int pageIndex = 0;

	private int resultCount = 0;

	// 刷新动画计时
	CountDownTimer refreshTimer;

	TextView tvCenterLeft;
	TextView tvCenterRight;

	// 创建任务
	private TextView tvCreate;

	// 时间安排
	private TextView tvDuration;

	ListView jobListView;

	JobInfoAdapter jobAdapter;

	Context context;

	View conditionBar;

	SwipeRefreshLayout swipeRefresh;

	// 排序条件
	private TextView tvPayRatio;
	private TextView tvNearby;

	/**
	 * Last loader submitted. onRefresh and refreshJobs resubmit this same object, and fall back to
	 * JobListLoader (the loader loadByCost uses) when none was chosen yet.
	 */
	private Runnable loadTask;
	/**
	 * Created in onActivityCreated and shut down and nulled in onDestroy, so the load methods only
	 * work between those two callbacks. Being single-threaded, it runs at most one loader at a
	 * time.
	 */
	private ExecutorService executor;
	/**
	 * Future of the latest submission. It is checked before each submit to cancel a load still in
	 * progress (with interrupt) or to skip the submit.
	 */
	private Future loadFuture = null;

	// 缓存工作编号
	Long[] jobsByWorkTime = new Long[0];
	/**
	 * jobsByWorkTime and the two arrays below are picked by JobMessageHandler through arg1: 1 work
	 * time, 2 distance, 3 cost. Each starts empty.
	 */
	Long[] jobsByCost = new Long[0];
	Long[] jobsByDistance = new Long[0];

	private JobCategory jobType = JobCategory.VacationPractice;

	/**
	 * Bound to the main looper so results posted from loader or callback threads touch views on
	 * the UI thread.
	 */
	Handler messageHandler;

	// 实习模式
	boolean internshipMode = false;

	/**
	 * Timer and handler are built here, before any view exists. Both reach the views through this
	 * fragment when they fire, so onActivityCreated must have run first.
	 */
	public JobFragment() {
		//5s，每隔1000ms运行一次
		refreshTimer = new JobRefreshTimer(this, 5000, 1000);
		messageHandler = new JobMessageHandler(this, Looper.getMainLooper());
	}

	/**
	 * Callable from any thread because it only enqueues a message. What 256 marks a result, and
	 * arg1 names the array to show.
	 */
	final void sendResult(int arg1) {
		Message message = new Message();
		message.what = 256;
		message.arg1 = arg1;
		messageHandler.sendMessage(message);
	}

	/**
	 * Each id gets its own JobSelectCallback carrying arg. For an empty array no query runs, so
	 * the result is posted directly, which still stops the spinner and shows an empty list.
	 */
	final void loadJobs(Long[] IDs, int arg) {
		for (Long id : IDs) {
			JobServer.getInstance().querySimplePtJob(id, new JobSelectCallback(this, arg));
		}
		if (IDs == null || IDs.length <= 0) {
			sendResult(arg);
		}
	}

	/**
	 * The three select methods differ only in which tab gets the highlight colour and which loader
	 * they start. Each restarts the 5 s timer so the spinner stops even if no result arrives.
	 */
	private void selectCostSort() {
		swipeRefresh.setRefreshing(true);
		refreshTimer.start();
		tvPayRatio.setTextColor(0xff11d3f6);
		tvNearby.setTextColor(0xff999999);
		tvDuration.setTextColor(0xff999999);
		loadByCost();
	}

	private void selectWorkTimeSort() {
		swipeRefresh.setRefreshing(true);
		refreshTimer.start();
		tvDuration.setTextColor(0xff11d3f6);
		tvPayRatio.setTextColor(0xff999999);
		tvNearby.setTextColor(0xff999999);
		loadByWorkTime();
	}

	private void selectDistanceSort() {
		swipeRefresh.setRefreshing(true);
		refreshTimer.start();
		tvNearby.setTextColor(0xff11d3f6);
		tvPayRatio.setTextColor(0xff999999);
		tvDuration.setTextColor(0xff999999);
		loadByDistance();
	}

	/**
	 * Puts the highlight back on the pay-ratio tab, matching the state set up in
	 * onActivityCreated.
	 */
	private void resetTabColors() {
		tvDuration.setTextColor(0xff999999);
		tvPayRatio.setTextColor(0xff11d3f6);
		tvNearby.setTextColor(0xff999999);
	}

	/**
	 * The type extra is 1 when internshipMode is set and 2 otherwise.
	 */
	private void openCreateRecruitment() {
		Intent intent = new Intent(context, CreateRecruitmentActivity.class);
		//兼职或是实习
		intent.putExtra("com.syvario.yoyo.activity.CreateRecruitmentActivity.type", internshipMode ? 1 : 2);
		startActivity(intent);
	}

	/**
	 * Replacing loadTask here is what makes later refreshes repeat the work-time sort; the other
	 * two load methods do the same for their loaders.
	 */
	private void loadByWorkTime() {
		Log.d(AppUtils.callerLocation(), "getJobListByWorkTime.");
		if (loadFuture != null && !loadFuture.isDone()) {
			loadFuture.cancel(true);
		}
		loadTask = new JobWorkLoader(this);
		loadFuture = executor.submit(loadTask);
	}

	private void loadByDistance() {
		Log.d(AppUtils.callerLocation(), "getJobListByDistance.");
		if (loadFuture != null && !loadFuture.isDone()) {
			loadFuture.cancel(true);
		}
		loadTask = new JobDistanceLoader(this);
		loadFuture = executor.submit(loadTask);
	}

	private void loadByCost() {
		Log.d(AppUtils.callerLocation(), "getJobListByCost.");
		if (loadFuture != null && !loadFuture.isDone()) {
			loadFuture.cancel(true);
		}
		loadTask = new JobListLoader(this);
		loadFuture = executor.submit(loadTask);
	}

	/**
	 * Unlike refreshJobs, this always restarts: a pending load is cancelled and the remembered
	 * loader is submitted again.
	 */
	@Override
	public void onRefresh() {
		if (loadFuture != null && !loadFuture.isDone()) {
			loadFuture.cancel(true);
		}
		if (loadTask == null) {
			loadTask = new JobListLoader(this);
		}

		loadFuture = executor.submit(loadTask);

		refreshTimer.start();
	}

	/**
	 * Shows the spinner and restarts the timer, but submits only when no load is in progress, so a
	 * running load is left to finish instead of being cancelled.
	 */
	public void refreshJobs() {
		swipeRefresh.setRefreshing(true);//显示刷新动画
		refreshTimer.start();
		if (loadFuture == null || loadFuture.isDone()) {
			if (loadTask == null) {
				loadTask = new JobListLoader(this);
			}
			loadFuture = executor.submit(loadTask);
		}
	}

	public void showCreateButton() {
		tvCreate.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView returns the layout inflated in onCreateView, which runs before this callback.
		View mView = getView();

		context = getContext();

		// Creating the executor here rather than in the constructor pairs it with the shutdown in
		// onDestroy.
		executor = Executors.newSingleThreadExecutor();

		//顶部选择
		View llTabBar = mView.findViewById(R.id.ll_tab_bar);
		tvCenterLeft = (TextView) llTabBar.findViewById(R.id.center_left_textView);
		tvCenterRight = (TextView) llTabBar.findViewById(R.id.center_right_textView);
		tvCreate = (TextView) llTabBar.findViewById(R.id.right_textView);
		tvCreate.setVisibility(View.INVISIBLE);

		//选择条件
		conditionBar = mView.findViewById(R.id.ll_condition_bar);
		tvNearby = (TextView) conditionBar.findViewById(R.id.tv_condition_one);
		tvPayRatio = (TextView) conditionBar.findViewById(R.id.tv_condition_two);
		tvDuration = (TextView) conditionBar.findViewById(R.id.tv_condition_three);

		//工作列表
		jobListView = (ListView) mView.findViewById(R.id.lv_jobs);
		//为列表添加头部
		View header = View.inflate(context, R.layout.list_view_header_view, null);
		// The non-selectable header takes list position 0, so positions passed to the item click
		// listener include it.
		jobListView.addHeaderView(header, null, false);

		//绑定工作列表
		jobAdapter = new JobInfoAdapter(getContext(), jobsByDistance);
		// The adapter starts on the empty jobsByDistance array; JobMessageHandler later loads
		// whichever array matches each result.
		jobListView.setAdapter(jobAdapter);
		jobListView.setOnItemClickListener(new JobItemClickListener(this));
		jobListView.setOnScrollListener(new JobScrollListener(this));

		//绑定选中状态事件
		tvCenterRight.setText("实习");
		tvCenterRight.setOnClickListener(this);
		tvCenterLeft.setText("兼职");
		tvCenterLeft.setTextColor(0xFFFFFFFF);
		tvCenterLeft.setOnClickListener(this);
		tvCreate.setText("创建");
		tvCreate.setOnClickListener(this);

		tvNearby.setText("附近");
		tvNearby.setOnClickListener(this);
		tvPayRatio.setText("性价比");
		// Pay ratio starts as the highlighted sort.
		tvPayRatio.setTextColor(0xff11d3f6);
		tvPayRatio.setOnClickListener(this);
		tvDuration.setText("时长");
		tvDuration.setOnClickListener(this);

		swipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.layout_swipe);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// The part-time tab starts selected.
		tvCenterLeft.setTextColor(0xFFFFFFFF);
		tvCenterRight.setTextColor(0xff606060);
		internshipMode = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_condition_one :
				// 按距离排序
				selectDistanceSort();
				break;
			case R.id.tv_condition_two :
				// 按性价比排序
				selectCostSort();
				break;
			case R.id.tv_condition_three :
				// 按时间排序
				selectWorkTimeSort();
				break;
			case R.id.right_textView :
				//创建招聘信息
				openCreateRecruitment();
				break;
			// Switching the title tab resets the sort highlight and calls refreshJobs, which
			// repeats the last loader. The tab colours set here can be changed again by
			// JobMessageHandler when results arrive, based on the first job's internship flag.
			case R.id.center_left_textView :
				internshipMode = false;
				resetTabColors();
				refreshJobs();
				tvCenterLeft.setTextColor(0xFFFFFFFF);
				tvCenterRight.setTextColor(0xff606060);
				break;
			case R.id.center_right_textView :
				internshipMode = true;
				resetTabColors();
				refreshJobs();
				tvCenterRight.setTextColor(0xFFFFFFFF);
				tvCenterLeft.setTextColor(0xff606060);
				break;
			default :
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.job_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts a running loader. shutdown then refuses new tasks, and the
		// nulled fields stop the old executor from being reused.
		if (loadFuture != null && !loadFuture.isDone()) {
			loadFuture.cancel(true);
		}
		loadFuture = null;
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
		executor = null;
		loadTask = null;
		Log.d(AppUtils.callerLocation(), "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(AppUtils.callerLocation(), "onDetach");
	}

	/**
	 * 判断fragment是否展示
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again reruns the remembered loader through onRefresh.
		if (!hidden) {
			onRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(AppUtils.callerLocation(), "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(AppUtils.callerLocation(), "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(AppUtils.callerLocation(), "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(AppUtils.callerLocation(), "onStop");
	}

}
