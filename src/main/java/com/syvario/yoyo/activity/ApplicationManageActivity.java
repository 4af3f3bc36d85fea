/*
 * Shows a job posting together with its applicants and recruited members. onCreate reads the job
 * id, creates a cached thread pool and the ApplicationAdapter over the shared applicants list.
 * findViews then builds the main-looper handler, the progress dialog and the click listeners. When
 * the id is non-zero, QueryApplicationsTask and QueryJobInfoTask are submitted to the executor,
 * the second with the progress dialog shown. Messages for the UI thread go through handler as
 * 0x101, 0x102 and 0x200, sent by sendMessageWhat, addApplicant and postNotice; updateJobInfo
 * copies jobInfo into the views and keeps recruitedMembers in step with the posting's tags.
 */
package com.syvario.yoyo.activity;

import com.squareup.picasso.Picasso;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.DataManager;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.JobCategory;
import com.syvario.posting.JobPosting;
import com.syvario.posting.ListQuery;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.ApplicationAdapter;
import com.syvario.yoyo.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationManageActivity extends BaseActivity
{
	/**
	 * Cached pool created in onCreate; both query tasks are submitted to it.
	 */
	ExecutorService executor;
	ProgressDialog progressDialog;
	
	private ImageView jobLogoView;
	private TextView jobTitleView;
	private TextView jobPlaceView;
	private TextView publishDateView;
	private TextView applicationCountView;
	private ListView applicationListView;
	ApplicationAdapter applicationAdapter;
	/**
	 * Placeholder posting created in findViews, so jobInfo is not null once findViews has run.
	 */
	JobPosting jobInfo;
	/**
	 * Shared with applicationAdapter, which onCreate builds over this same list.
	 */
	List applicants = new ArrayList();
	Map memberMap = new HashMap();
	
	long jobId = 0l;
	/**
	 * Copy of jobInfo's tags, refreshed by updateJobInfo and addApplicant; while it is null,
	 * openRecruitedList sends no extra.
	 */
	private String[] recruitedMembers = null;
	
	private Handler handler;
	
	void sendMessageWhat(int value)
	{
		// Message with only what set; handler must already exist, so this cannot be used before
		// findViews.
		Message msg = new Message();
		msg.what = value;
		handler.sendMessage(msg);
	}
	
	final void setApplicationCount(int count)
	{
		applicationCountView.setText(String.valueOf(count));
	}
	
	private void findViews()
	{
		jobInfo = new JobPosting();
		
		// Bound to the main looper so that messages sent from executor threads are handled on the
		// UI thread.
		handler = new ManageHandler(this,getMainLooper());
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getResources().getString(R.string.processing_msg));

		View topBarLayout = findViewById(R.id.layout_top_bar);
		ImageView leftImageView = (ImageView)topBarLayout.findViewById(R.id.left_imageView);
		leftImageView.setOnClickListener(new ManageFinishClickListener(this));
		
		TextView titleView = (TextView)topBarLayout.findViewById(R.id.title_textView);
		titleView.setText("报名申请列表");
		
		ViewGroup layout = (ViewGroup)findViewById(R.id.layout_job_information);
		layout.setOnClickListener(new JobInfoClickListener(this));
		jobLogoView = (ImageView)layout.findViewById(R.id.iv_logo);
		jobTitleView = (TextView)layout.findViewById(R.id.tv_title);
		jobPlaceView = (TextView)layout.findViewById(R.id.tv_place);
		publishDateView = (TextView)layout.findViewById(R.id.tv_publish_date);
		
		TextView positionView = (TextView)layout.findViewById(R.id.tv_pay_count);
		positionView.setText("已招聘列表");
		positionView.setOnClickListener(new ManageRefreshClickListener(this));
		
		applicationCountView = (TextView)findViewById(R.id.tv_application_count);
		
		applicationListView = (ListView)findViewById(R.id.lv_application_item);
		// applicationAdapter is created in onCreate before findViews, so the list receives a
		// non-null adapter.
		applicationListView.setAdapter(applicationAdapter);
		
	}
	
	
	
	
	final void openRecruitedList()
	{
		Intent intent = new Intent(this, RecruitedMemberActivity.class);
		// Recruited ids go under a fixed key; with none, RecruitedMemberActivity starts without
		// that extra.
		if(recruitedMembers != null)
		{
			intent.putExtra("com.syvario.yoyo.activity.recruitedmembers", recruitedMembers);
		}
		
		startActivity(intent);
	}
	
	
	
	private void loadJobInfo()
	{
		// Zero-id guard; onCreate checks the same condition, so this matters only for other
		// callers.
		if(jobId == 0) return;
		
		executor.submit(new QueryApplicationsTask(this));
	}
	
	
	final void updateJobInfo()
	{
		jobTitleView.setText(jobInfo.getTitle());
		jobPlaceView.setText(jobInfo.getRemark());
		
		// Shows two-digit month and day with Chinese month and day markers and no year.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日",Locale.CHINA);
		String sPublishDate = format.format(jobInfo.getPostDate());
		publishDateView.setText(sPublishDate);
		
		recruitedMembers = jobInfo.getTags();
		
		int appMum = jobInfo.getQuantity();
		int recyaur = 0;
		if(recruitedMembers != null)
		{
			recyaur = recruitedMembers.length;
		}
		
		
		// The count shown is getQuantity() minus the recruited count. For example, 10 minus 3 tags
		// shows 7, and null tags subtract 0.
		applicationCountView.setText(String.valueOf(appMum-recyaur));
		
		JobCategory category = jobInfo.getCategory();
		if(jobLogoView != null)
		{
			// Loads the session user's first photo under the web base URL, using
			// default_user_header as both placeholder and error image, rounded by
			// RoundedBitmapTransform.
			Picasso.with(this).load(ChatServer.getInstance().getWebBaseUrl()+
                    UserSession.getInstance().getPhoto(0)).placeholder(R.mipmap.default_user_header)
            .error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(jobLogoView);	
		}
	}
	
	
	
	private void refreshApplicants()
	{
		if(jobId == 0) return;
		// Shown before the task is submitted; dismissing it is left to hideProgress.
		progressDialog.show();
		executor.submit(new QueryJobInfoTask(this));
	}
	
	
	public void addApplicant(long applicant)
	{
		// Does nothing when DataManager has no query for this job.
		ListQuery query = DataManager.getInstance().getJobQuery(jobId);
		if(query != null)
		{
			// The recruited counter grows by one for each added applicant.
			query.setRecruitedCount(query.getRecruitedCount()+1);
			
			// 将新成员追加到已招聘列表
			String[] temp = jobInfo.getTags();
			List list = new ArrayList();
			
			if(temp != null)
			{
				for(int i = 0;i < temp.length;i++)
				{
					list.add(temp[i]);
					
				}
			}
			// The id is stored with a trailing space, e.g. applicant 42 becomes "42 ".
			list.add(String.valueOf(applicant)+" ");
			// Replaces the tags with the old ones plus the new id, then refreshes recruitedMembers
			// so openRecruitedList includes it.
			jobInfo.setTags((String[]) list.toArray(new String[0]));
			recruitedMembers = jobInfo.getTags();
			
			
			// While the counter is within the quota, the places left are sent as arg1; for example,
			// a quota of 5 and a count of 5 sends 0x102 with 0.
			if(query.getRecruitedCount() <= query.getRecruitNumber())
			{
				Message message = new Message();
				message.what = 0x102;
				message.arg1 = query.getRecruitNumber() - query.getRecruitedCount();
				handler.sendMessage(message);
			}
		}
	}
	
	
	/**
	 * Posts the notice text as obj with what 0x200; safe to call off the UI thread because handler
	 * runs on the main looper.
	 */
	public void postNotice(String notice)
	{
		Message message = new Message();
		message.what = 0x200;
		message.obj = notice;
		handler.sendMessage(message);
	}
	public void showToast(String text)
	{
		CommonUtils.makeCenteredToast(this, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Goes through postNotice, so it can be called from a worker thread.
	 */
	public void onApplicantCancelled()
	{
		postNotice("对方已取消报名");
	}

	/**
	 * Sends the bare 0x101 message through sendMessageWhat.
	 */
	public void onLoadDone()
	{
		sendMessageWhat(0x101);
	}

	public void showProgress()
	{
		progressDialog.show();
	}
	
	public void hideProgress()
	{
		progressDialog.dismiss();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_manage);
		jobId = getIntent().getLongExtra(ApplicationManageActivity.class.getName()+".jobid", 0l);
		// Logs the received job id at error level.
		AppUtils.logError("the conversation load from db jobId:"+jobId);	
		
		// Created before findViews and the loaders, since both loaders submit to it.
		executor = Executors.newCachedThreadPool();
		applicationAdapter = new ApplicationAdapter(this, applicants);
		
		findViews();
		// A missing or zero id leaves the placeholder job and an empty list on screen.
		if(jobId != 0) {
			loadJobInfo();
			refreshApplicants();
		}
			   
	}
}
