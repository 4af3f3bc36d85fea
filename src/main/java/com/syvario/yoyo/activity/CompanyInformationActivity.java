/*
 * Shows a company's page for the id passed in the intent. onCreate builds the views and the
 * dialog, then starts two loads: CompanyInfoLoadRunnable on the main thread and
 * CompanyJobListThread on a new thread. bindCompanyInfo fills the views from companyInfo, and
 * openJobList hands jobNames to JobListActivity; each does nothing while its data is missing.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.ContactInfo;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;

/**
 * A company's page: its name, logo, description and contact, and the number of jobs it posted,
 * which opens the list of those jobs.
 */
public class CompanyInformationActivity extends BaseActivity {

	/**
	 * Stays 0 when the intent carries no id, and then nothing is loaded.
	 */
	long companyId;
	ContactInfo companyInfo;
	/**
	 * Created before the loaders start, so they always have a handler to post to.
	 */
	Handler handler;
	ProgressDialog progressDialog;

	// the company's job ids, as the server listed them
	String[] jobNames;
	int jobCount;
	TextView jobCountTextView;

	private ImageView logoImageView;
	private TextView nameTextView;
	private TextView briefTextView;
	private TextView addressTextView;
	private TextView telTextView;

	/**
	 * Runs on the main thread once the company info request has been answered; the views stay
	 * empty when no ContactInfo came.
	 */
	final void bindCompanyInfo() {
		if (companyInfo == null) {
			return;
		}
		nameTextView.setText(companyInfo.getName());
		briefTextView.setText(companyInfo.getDescription());
		addressTextView.setText("联系地址:" + companyInfo.getAddress());
		telTextView.setText("联系电话:" + companyInfo.getPhone());
		// The logo path is appended to the web base url. The default header image shows while
		// loading and on failure, and the bitmap is rounded before it is displayed.
		Picasso.with(this)
				.load(ChatServer.getInstance().getWebBaseUrl() + companyInfo.getLogo())
				.placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
				.transform(new RoundedBitmapTransform())
				.into(logoImageView);
	}

	final void openJobList() {
		// With jobNames null or empty the tap does nothing, so no empty list screen opens.
		if (jobNames == null || jobNames.length == 0) {
			return;
		}
		Intent intent = new Intent(this, JobListActivity.class);
		// The extra key must match the one JobListActivity reads.
		intent.putExtra("com.syvario.yoyo.activity.JobListActivity.jobList", jobNames);
		startActivity(intent);
	}

	private void initViews() {
		View topBar = findViewById(R.id.layout_top_bar);
		ImageView leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		leftImageView.setOnClickListener(new CompanyInfoCloseListener(this));
		TextView titleView = (TextView) topBar.findViewById(R.id.title_textView);
		titleView.setText("企业信息");
		topBar.findViewById(R.id.right_textView).setVisibility(View.GONE);

		View logoNameLayout = findViewById(R.id.rl_company_logo_name);
		logoImageView = (ImageView) logoNameLayout.findViewById(R.id.logoImageView);
		nameTextView = (TextView) logoNameLayout.findViewById(R.id.tv_company_name);
		briefTextView = (TextView) findViewById(R.id.tv_company_brief);
		addressTextView = (TextView) findViewById(R.id.tv_contact_address);
		telTextView = (TextView) findViewById(R.id.tv_contact_tel);
		jobCountTextView = (TextView) findViewById(R.id.tv_job_count);
		findViewById(R.id.rl_other_job).setOnClickListener(new CompanyInfoRefreshListener(this));

		// Built here because the loading step in onCreate shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getResources().getString(R.string.loading_message));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_information);
		companyId = getIntent().getLongExtra("com.syvario.yoyo.activity.CompanyInformationActivity.companyid", 0);
		AppUtils.logDebug("CompanyInformationActivity companyId:" + companyId);

		handler = new CompanyInfoHandler(this);
		// The views and the dialog must exist before loading starts, since the loader and
		// bindCompanyInfo use them.
		initViews();

		if (companyId != 0) {
			// Shows the progress dialog, so it runs here on the main thread.
			new CompanyInfoLoadRunnable(this).run();
			// The job list request runs on its own thread, separate from the company info load.
			new Thread(new CompanyJobListThread(this)).start();
		}
	}
}
