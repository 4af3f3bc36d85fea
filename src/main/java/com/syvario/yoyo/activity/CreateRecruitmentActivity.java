/*
 * Collects a job posting in a form, checks it and hands it to JobCreateThread. Dialog choices and
 * the map result go straight into recruitmentInfo or into the label views. Typed fields are read
 * only in submitRecruitment, and the three Calendar fields both seed the date pickers and supply
 * the dates on submit. A submit shows the progress dialog and arms timeoutGuard before the thread
 * starts, and onDestroy cancels the guard.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.posting.EducationLevel;
import com.syvario.posting.GenderLimit;
import com.syvario.posting.GeoPoint;
import com.syvario.posting.JobCategory;
import com.syvario.posting.JobPosting;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.activity.widget.SlideTimer;
import com.syvario.yoyo.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Form a company fills to post an internship (type 1) or a part-time job (type 2); the posting is
 * sent by JobCreateThread and waits for review before it is listed.
 */
public class CreateRecruitmentActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	Handler handler;
	ProgressDialog progressDialog;

	/** Posts 258 when the server has not answered the submit in time. */
	SlideTimer timeoutGuard;

	/**
	 * The posting being built. submitRecruitment requires its category and frequency, which this
	 * class never sets itself.
	 */
	JobPosting recruitmentInfo;

	/**
	 * Each one starts at the current moment and seeds its date picker; submit copies them into the
	 * posting.
	 */
	Calendar applyDeadline;
	Calendar startTime;
	Calendar endTime;
	TextView applyDeadlineTextView;
	TextView startTimeTextView;
	TextView endTimeTextView;

	TextView payTypeTextView;

	// 1 internship, 2 part-time
	private int type;

	private EditText titleEditText;
	private EditText countEditText;
	private EditText payCountEditText;
	private EditText descriptionEditText;
	private TextView jobTypeTextView;
	private TextView genderTextView;
	private TextView restTypeTextView;
	private TextView placeTextView;

	/**
	 * Only type 1 counts as an internship; any other value, such as the default 2, is treated as
	 * part-time.
	 */
	final boolean isInternship() {
		return type == 1;
	}

	final void sendMessageWhat(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * Refreshes the company's job list, so the new job's applications are followed too.
	 */
	final void sendCompanyNotify() {
		ChatServer.getInstance().queryCompanyNotify();
	}

	final void showToast(String text) {
		CommonUtils.makeCenteredToast(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens on the date held in applyDeadline; CreateRecruitmentStartDateListener receives the
	 * choice.
	 */
	final void showApplyDeadlinePicker() {
		new DatePickerDialog(this, new CreateRecruitmentStartDateListener(this), applyDeadline.get(Calendar.YEAR),
				applyDeadline.get(Calendar.MONTH), applyDeadline.get(Calendar.DAY_OF_MONTH)).show();
	}

	final void showStartDatePicker() {
		new DatePickerDialog(this, new CreateRecruitmentEndDateListener(this), startTime.get(Calendar.YEAR),
				startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH)).show();
	}

	final void showEndDatePicker() {
		new DatePickerDialog(this, new CreateRecruitmentDeadlineListener(this), endTime.get(Calendar.YEAR),
				endTime.get(Calendar.MONTH), endTime.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * The option lists start with a prompt row, so their rows line up with the enum ordinals the
	 * dialog listeners map them to.
	 */
	private String[] options(int arrayRes) {
		String[] items = getResources().getStringArray(arrayRes);
		// For an array of three items the result has four rows: the prompt at 0, then the items at
		// 1 to 3.
		String[] options = new String[items.length + 1];
		options[0] = "请选择";
		System.arraycopy(items, 0, options, 1, items.length);
		return options;
	}

	private void showOptions(String title, String[] options, DialogInterface.OnClickListener listener, TextView label) {
		// RecruitmentOptionListener receives the label and the row texts along with the real
		// listener.
		new AlertDialog.Builder(this).setTitle(title)
				.setItems(options, new RecruitmentOptionListener(listener, label, options)).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.job_type:
				showJobTypeOptions();
				break;
			// The pay type row's id is the label view itself, while the other rows are clicked
			// through a parent view that differs from their label.
			case R.id.tv_paytype:
				showPayCycleOptions();
				break;
			case R.id.gender_requirement:
				showGenderOptions();
				break;
			case R.id.rest_type:
				showRestTypeOptions();
				break;
			default:
				break;
		}
	}

	private void showJobTypeOptions() {
		showOptions("工作类型", options(isInternship() ? R.array.job_type : R.array.partimejob_type),
				new JobTypeDialogListener(this), jobTypeTextView);
	}

	private void showPayCycleOptions() {
		// The listener is passed directly rather than through showOptions, so payTypeTextView is
		// never handed to it; submit checks the posting's frequency instead of this label.
		new AlertDialog.Builder(this).setTitle("结算方式")
				.setItems(options(R.array.pay_cycle), new JobCategoryDialogListener(this)).show();
	}

	private void showGenderOptions() {
		showOptions("性别要求", options(R.array.gender_requirement), new JobSalaryDialogListener(this), genderTextView);
	}

	private void showRestTypeOptions() {
		showOptions("周末是否休息", options(R.array.rest_type), new JobDurationDialogListener(this), restTypeTextView);
	}

	/**
	 * A whole number typed in the box, or 0 when there is none.
	 */
	private int readNumber(EditText box) {
		try {
			// Blank, non-numeric or overflowing text all give 0, and a leading minus sign gives a
			// negative number; submit rejects both.
			return Integer.parseInt(box.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private boolean isChosen(TextView label) {
		// A label that is empty or still shows the prompt row counts as not chosen.
		return !TextUtils.isEmpty(label.getText()) && !"请选择".equals(label.getText().toString());
	}

	/**
	 * Checks the form, fills the posting and sends it; the answer or the timeout arrives at the
	 * handler.
	 */
	final void submitRecruitment() {
		// The checks run in form order and stop at the first failure, showing one toast and
		// leaving the posting untouched.
		String title = titleEditText.getText().toString().trim();
		if (title.isEmpty()) {
			showToast("请输入职位名称");
			return;
		}
		JobCategory category = recruitmentInfo.getCategory();
		boolean practice = category == JobCategory.VacationPractice || category == JobCategory.LongTermPractice;
		// The category must also match the screen. For instance, LongTermPractice on a part-time
		// screen (type 2) makes practice true while isInternship is false, so it is refused.
		if (!isChosen(jobTypeTextView) || category == null || practice != isInternship()) {
			showToast("请选择工作类型");
			return;
		}
		int count = readNumber(countEditText);
		if (count <= 0) {
			showToast("请输入招聘人数");
			return;
		}
		int salary = readNumber(payCountEditText);
		if (salary <= 0) {
			showToast("请输入工资金额");
			return;
		}
		// The pay cycle is checked on the posting rather than on its label.
		if (recruitmentInfo.getFrequency() == null) {
			showToast("请选择结算方式");
			return;
		}
		// Only the gender and rest type labels are checked; this class writes neither value into
		// the posting.
		if (!isChosen(genderTextView)) {
			showToast("请选择性别要求");
			return;
		}
		if (!isChosen(restTypeTextView)) {
			showToast("请选择周末是否休息");
			return;
		}
		// Empty date labels mean no date was picked yet, even though the Calendars already hold
		// the current moment.
		if (TextUtils.isEmpty(startTimeTextView.getText()) || TextUtils.isEmpty(endTimeTextView.getText())) {
			showToast("请选择工作时间");
			return;
		}
		// Only an end earlier than the start is refused; an equal instant passes.
		if (endTime.before(startTime)) {
			showToast("结束日期不能早于开始日期");
			return;
		}
		// The deadline is only checked for having been picked, not compared with the work dates.
		if (TextUtils.isEmpty(applyDeadlineTextView.getText())) {
			showToast("请选择报名截止日期");
			return;
		}
		// Only the map result in onActivityResult sets the address, so without a pick the submit
		// stops here.
		if (TextUtils.isEmpty(recruitmentInfo.getAddress())) {
			showToast("请选择工作地点");
			return;
		}
		String description = descriptionEditText.getText().toString().trim();
		if (description.isEmpty()) {
			showToast("请输入职位描述");
			return;
		}

		recruitmentInfo.setTitle(title);
		recruitmentInfo.setQuantity(count);
		recruitmentInfo.setSalary(salary);
		recruitmentInfo.setDescription(description);
		recruitmentInfo.setDeadline(applyDeadline.getTime());
		recruitmentInfo.setWorkDate(startTime.getTime());
		recruitmentInfo.setCloseDate(endTime.getTime());
		// The post date comes from the server clock, not the device clock.
		recruitmentInfo.setPostDate(new Date(ServerClock.getInstance().getServerTime()));
		// A missing nickname or stored username becomes an empty string rather than null.
		recruitmentInfo.setCompany(StringUtils.defaultString(UserSession.getInstance().getNickname()));
		recruitmentInfo.setPhone(StringUtils.defaultString(
				PreferenceStore.getInstance(this).getUsername()));

		// The dialog and the guard start before the thread, so the timeout counts from the moment
		// the request is launched.
		progressDialog.show();
		timeoutGuard.schedule(15000);
		new JobCreateThread(this, recruitmentInfo).start();
	}

	private void initViews() {
		View topBar = findViewById(R.id.layout_top_bar);
		ImageView leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
		leftImageView.setOnClickListener(new FinishClickListener4(this));
		TextView titleView = (TextView) topBar.findViewById(R.id.title_textView);
		titleView.setText(isInternship() ? "发布实习" : "发布兼职");
		TextView submitView = (TextView) topBar.findViewById(R.id.right_textView);
		submitView.setText("提交");
		submitView.setOnClickListener(new SubmitClickListener(this));

		titleEditText = (EditText) findViewById(R.id.recruitment_title);
		countEditText = (EditText) findViewById(R.id.recruitment_count);
		payCountEditText = (EditText) findViewById(R.id.pay_count);
		descriptionEditText = (EditText) findViewById(R.id.et_job_description);

		jobTypeTextView = (TextView) findViewById(R.id.tv_job_type);
		findViewById(R.id.job_type).setOnClickListener(this);
		payTypeTextView = (TextView) findViewById(R.id.tv_paytype);
		payTypeTextView.setOnClickListener(this);
		genderTextView = (TextView) findViewById(R.id.tv_gender_requirement);
		findViewById(R.id.gender_requirement).setOnClickListener(this);
		restTypeTextView = (TextView) findViewById(R.id.tv_rest_type);
		findViewById(R.id.rest_type).setOnClickListener(this);

		startTimeTextView = (TextView) findViewById(R.id.tv_start_time);
		startTimeTextView.setOnClickListener(new ShowOptionsClickListener(this));
		endTimeTextView = (TextView) findViewById(R.id.tv_end_time);
		endTimeTextView.setOnClickListener(new CreateRecruitmentSaveListener(this));
		applyDeadlineTextView = (TextView) findViewById(R.id.tv_apply_deadline);
		findViewById(R.id.apply_deadline).setOnClickListener(new CreateRecruitmentBackListener(this));

		placeTextView = (TextView) findViewById(R.id.tv_practice_place);
		findViewById(R.id.practice_place).setOnClickListener(new OpenMapClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("正在提交,请稍候...");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The place chosen on the map.
		if (requestCode == 300 && resultCode == RESULT_OK && intent != null) {
			// The place text becomes the label, the remark and the address. A missing extra gives
			// null, which submit then rejects as no address.
			String place = intent.getStringExtra("activites_place");
			placeTextView.setText(place);
			recruitmentInfo.setRemark(place);
			recruitmentInfo.setAddress(place);
			// A missing city becomes an empty region.
			recruitmentInfo.setRegion(StringUtils.defaultString(intent.getStringExtra("map_city")));
			// GeoPoint takes longitude first, then latitude, each narrowed from double to float;
			// missing extras give 0.0.
			GeoPoint point = new GeoPoint((float) intent.getDoubleExtra("longitude_value", 0.0),
					(float) intent.getDoubleExtra("latitude_value", 0.0));
			// Location and destination are the same GeoPoint object, as they are in onCreate.
			recruitmentInfo.setLocation(point);
			recruitmentInfo.setDestination(point);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_recruitment);
		context = this;
		type = getIntent().getIntExtra("com.syvario.yoyo.activity.CreateRecruitmentActivity.type", 2);

		recruitmentInfo = new JobPosting();
		// Education is not asked on the form, so this class always sends this preset.
		recruitmentInfo.setEducation(EducationLevel.Unlimited);
		recruitmentInfo.setGenderLimit(GenderLimit.Unlimited);
		// A zero point until the map returns a place; the destination shares the same object.
		recruitmentInfo.setLocation(new GeoPoint(0, 0));
		recruitmentInfo.setDestination(recruitmentInfo.getLocation());
		applyDeadline = Calendar.getInstance();
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();

		// The handler and the timer must exist before initViews wires the views, since
		// submitRecruitment uses both.
		handler = new CreateRecruitmentHandler(this);
		timeoutGuard = new SlideTimer(new RefreshSignalListener(this));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a late timeout from posting to the handler of a destroyed screen.
		timeoutGuard.cancel();
	}
}
