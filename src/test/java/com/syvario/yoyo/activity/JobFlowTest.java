/*
 * Drives one hiring scenario end to end through the real activity classes under Robolectric, with
 * YoyoServer started once for the class on port 18082 and every account registered through
 * AccountServer calls instead of screens. Each role's turn is a logIn and a logOut. logIn builds
 * LoginActivity and replays its started intent into a MainActivity controller kept in the static
 * main field. logOut tears that controller down, and the @After hook repeats it. Helpers move
 * between screens by taking the next intent an activity started and building the target activity
 * from it, while waitFor pumps the main looper until background server replies have updated the
 * views. The single test depends on its step order: jobs are posted before students list them,
 * applications come before the company's notice, and the hire comes before the student's notice.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.UserSession;
import com.syvario.chat.ChatType;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.ListQuery;
import com.syvario.yoyo.R;
import com.syvario.yoyo.util.SharedPrefs;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.YoyoServer;

/**
 * A part-time job from posting to hiring, driven through the job screens against the stand-in
 * server (stubserver.JobOps): a company account (a 170 phone) and a student take turns on the one
 * client, logging in on LoginActivity and out as PersonFragment's logout does.
 */
@RunWith(RobolectricTestRunner.class)
public class JobFlowTest {

	/**
	 * Package prefix of the class-qualified intent extra keys the screens use, such as A +
	 * "CreateRecruitmentActivity.type".
	 */
	private static final String A = "com.syvario.yoyo.activity.";
	private static ActivityController<MainActivity> main;

	@BeforeClass
	public static void startServer() throws Exception {
		// Host and port go into system properties before the server starts; 18082 keeps this class
		// apart from the 18080 that OnlineActivityFlowTest uses.
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18082");
		YoyoServer.start();
	}

	@Before
	public void setUp() {
		// Run before each test together with clearing the message store, so conversations stored
		// by an earlier test do not reach the conversation list.
		ChatServer.getInstance().applyServerConfig();
		MessageStore.getInstance().clear();
		// Robolectric has no notification sound; the notices' reminder only vibrates.
		SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "isopen_voice_remind", false);
	}

	@After
	public void closeMain() {
		// Runs even when an assertion fails midway, so a MainActivity left open by a failed test
		// does not carry into the next one.
		logOut();
	}

	@AfterClass
	public static void stopServer() {
		AccountServer.getInstance().release();
		YoyoServer.stop();
	}

	/**
	 * Polls up to 300 times with a 30 ms sleep, roughly 9 seconds plus looper work. Each round
	 * first idles the main looper so callbacks posted by background replies run, then checks the
	 * condition. On timeout it throws an AssertionError naming what was awaited.
	 */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(30);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private static Intent nextStarted(Activity activity, Class<?> screen) throws Exception {
		// One-element array so the lambda can hand out the intent it polled. Each poll consumes
		// one entry of the activity's started-intent queue, and a null result just retries.
		Intent[] started = new Intent[1];
		waitFor(screen.getSimpleName(), () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// Fails when another screen was started first, rather than skipping ahead to the expected
		// one.
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start, resume and visible, so views and their listeners exist when
		// this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(View view) {
		// Casts, so it suits any TextView subclass such as EditText or Button and throws for other
		// views.
		return ((TextView) view).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Registers with the calls RegisterActivity makes. */
	private static void register(String phone) throws Exception {
		// The code request must succeed before registration, because the registration call passes
		// the SMS code the server recorded for this phone.
		AccountFlowTest.Reply code = new AccountFlowTest.Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		AccountFlowTest.Reply reply = new AccountFlowTest.Reply();
		// The nickname is "nick" plus the phone from index 7 on; for example, 13900000001 gives
		// nick0001, the name the applicant list is later checked against.
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone,
				YoyoServer.get().smsCode(phone), "", 1, reply);
		reply.success();
	}

	private static MainActivity logIn(String phone) throws Exception {
		// A fresh login screen for each turn. Its button starts MainActivity, and that intent is
		// replayed into a new controller stored in main.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_cellphone, phone);
		type(login, R.id.password_editText, "secret1");
		login.findViewById(R.id.login_button).performClick();
		main = Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class)).setup();
		long id = YoyoServer.get().userByPhone(phone).id;
		// Waits until the session uid equals the server's id for this phone, so later steps cannot
		// run under the previous user's profile.
		waitFor("the own profile of " + phone, () -> UserSession.getInstance().getUid() == id);
		return main.get();
	}

	/** What the logout leaves: the stored messages cleared and the main screen closed (its chat core stopped). */
	private static void logOut() {
		// Guarded so that the @After call after the test's own final logOut does nothing.
		if (main != null) {
			MessageStore.getInstance().clear();
			main.pause().stop().destroy();
			main = null;
		}
	}

	private static void pickOption(View field, int row) {
		// The click must leave an AlertDialog as the latest one. clickOnItem picks a zero-based
		// row; row 1 of the job type list gives the type asserted after it.
		field.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
	}

	private static void pickDate(View field, int daysAhead) {
		field.performClick();
		// The field's click must open a DatePickerDialog, or this cast fails.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Days are added to today's calendar, so month and year roll over; for example, two days
		// after a month's last day lands in the next month.
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// The positive button is what delivers the date to the form's date-set listener;
		// updateDate alone only moves the picker.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The company fills the part-time form from JobFragment's "create" button, the place picked on the map. */
	private static void postJob(MainActivity company, String title, String place, double longitude, double latitude) throws Exception {
		// The create button lives in JobFragment's title bar, and callers first wait for it to
		// become visible.
		company.jobFragment.getView().findViewById(R.id.right_textView).performClick();
		Intent start = nextStarted(company, CreateRecruitmentActivity.class);
		// The form is opened with type 2, and the title asserted next shows that this type gives
		// the part-time form.
		assertEquals(2, start.getIntExtra(A + "CreateRecruitmentActivity.type", 0));
		CreateRecruitmentActivity form = open(CreateRecruitmentActivity.class, start);
		assertEquals("发布兼职", text(form.findViewById(R.id.title_textView)));
		type(form, R.id.recruitment_title, title);
		type(form, R.id.recruitment_count, "2");
		type(form, R.id.pay_count, "150");
		type(form, R.id.et_job_description, "辅导初中数学");
		pickOption(form.findViewById(R.id.job_type), 1);
		assertEquals("家教", text(form.findViewById(R.id.tv_job_type)));
		pickOption(form.findViewById(R.id.tv_paytype), 2);
		assertEquals("/天", text(form.findViewById(R.id.tv_paytype)));
		pickOption(form.findViewById(R.id.gender_requirement), 1);
		pickOption(form.findViewById(R.id.rest_type), 2);
		// Start in 2 days, end in 10, deadline in 1: the deadline comes before the start, and the
		// final status check relies on the start being two days away.
		pickDate(form.findViewById(R.id.tv_start_time), 2);
		pickDate(form.findViewById(R.id.tv_end_time), 10);
		pickDate(form.findViewById(R.id.apply_deadline), 1);
		form.findViewById(R.id.practice_place).performClick();
		Intent map = nextStarted(form, MapActivity.class);
		// MapActivity never runs; its result is delivered directly with the place name, city and
		// coordinates the form reads, and those coordinates later decide the distance order.
		shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("activites_place", place)
				.putExtra("map_city", "北京").putExtra("longitude_value", longitude).putExtra("latitude_value", latitude));
		assertEquals(place, text(form.findViewById(R.id.tv_practice_place)));
		// Reset so the assertion below can only match the toast from this submit.
		ShadowToast.reset();
		form.findViewById(R.id.right_textView).performClick();
		// The form finishes only once the server has accepted the posting, and the toast is
		// checked after that.
		waitFor("the posting of " + title, form::isFinishing);
		assertTrue(ShadowToast.showedToast("提交成功,请等待后台审核!"));
	}

	/** The student's part-time jobs by distance (the student located at Tian'anmen): the near one first. */
	private static ListView jobsByDistance(MainActivity student) throws Exception {
		MyApplication app = (MyApplication) student.getApplication();
		// Distance sorting needs the app's location, and a latitude of 0 is taken as no fix yet.
		waitFor("the location fix", () -> app.getLatitude() != 0);
		View jobsView = student.jobFragment.getView();
		ListView jobs = (ListView) jobsView.findViewById(R.id.lv_jobs);
		// Three adapter items for two jobs, with the jobs at positions 1 and 2, which is why every
		// lookup here starts at 1.
		waitFor("the two jobs that the login loads", () -> jobs.getAdapter().getCount() == 3);
		// Before the distance sort, the job posted second sits at position 1.
		assertEquals("上海家教", ((ListQuery) jobs.getAdapter().getItem(1)).getTitle());
		// This condition tab reorders the list; the wait ends once the job near the location
		// reaches position 1.
		jobsView.findViewById(R.id.tv_condition_one).performClick();
		waitFor("the near one first", () -> "近处家教".equals(((ListQuery) jobs.getAdapter().getItem(1)).getTitle()));
		assertEquals("上海家教", ((ListQuery) jobs.getAdapter().getItem(2)).getTitle());
		return jobs;
	}

	/** From the job list's row: JobInformationActivity, "apply", SendJobApplicationActivity; returns the status screen. */
	private static ApplyStatusActivity apply(MainActivity student, ListView jobs, int row, String title) throws Exception {
		// A null view is passed because only the position matters to the list's item listener.
		jobs.performItemClick(null, row, 0);
		JobInformationActivity info = open(JobInformationActivity.class, nextStarted(student, JobInformationActivity.class));
		// Both checks must pass: the title shows the job has loaded, and the label shows this user
		// can still apply.
		waitFor("the job and its apply button", () -> title.equals(text(info.findViewById(R.id.tv_title)))
				&& "我要报名".equals(text(info.applyView)));
		info.applyView.performClick();
		Intent start = nextStarted(info, SendJobApplicationActivity.class);
		assertEquals(title, start.getStringExtra(A + "SendJobApplicationActivity.jobtitle"));
		SendJobApplicationActivity form = open(SendJobApplicationActivity.class, start);
		// The contact phone and comment typed here are what the company later sees on the
		// applicant row, and the phone is what the hired list dials.
		type(form, R.id.et_cellphone, "13955501001");
		type(form, R.id.et_comment, "周末有空");
		ShadowToast.reset();
		form.findViewById(R.id.right_textView).performClick();
		// Submitting starts the status screen directly; the success toast is checked once that
		// screen is built.
		ApplyStatusActivity status = open(ApplyStatusActivity.class, nextStarted(form, ApplyStatusActivity.class));
		assertTrue(ShadowToast.showedToast("恭喜,报名成功!"));
		// Pending state: the cancel link is visible and the apply tracker's text ends with the
		// delivered message.
		waitFor("the pending status", () -> status.findViewById(R.id.tv_cancel_apply).getVisibility() == View.VISIBLE
				&& text(status.findViewById(R.id.layout_apply_tracker).findViewById(R.id.tv_job_tracker)).endsWith("你已经成功投递,请等待企业录用!"));
		return status;
	}

	/**
	 * Shows the conversation tab, runs the notice poll the chat service runs, and taps the notice of
	 * that type about the job once it holds that many messages (a company's: one per application).
	 */
	private static Intent openNotice(MainActivity activity, Runnable poll, ChatType type, long jobId, int messages, String text) throws Exception {
		// Selects MainActivity's conversation tab so that conversationFragment's list is the one
		// being read.
		activity.findViewById(R.id.re_conversation).performClick();
		// The test runs the poll itself, so notices arrive at a known point instead of on the chat
		// service's schedule.
		poll.run();
		ListView list = (ListView) activity.conversationFragment.getView().findViewById(R.id.conversation_listView);
		// Lets the lambda leave the matching position behind for use after the wait.
		int[] row = {-1};
		waitFor("the notice " + text, () -> {
			for (row[0] = 0; row[0] < list.getAdapter().getCount(); row[0]++) {
				Conversation notice = (Conversation) list.getAdapter().getItem(row[0]);
				// The conversation id carries a suffix; once trimmed it must equal the job id, and
				// the message count must match, for example 2 for the company after two
				// applications to the near job.
				if (notice.getChatType() == type && AppUtils.trimSuffix(notice.getId()).equals(String.valueOf(jobId))
						&& notice.getMessageCount() == messages) {
					return true;
				}
			}
			return false;
		});
		Conversation notice = (Conversation) list.getAdapter().getItem(row[0]);
		assertEquals(text, ((TextMessageBody) notice.getLastMessage().getBody()).getText());
		// Clicking an inflated row view fires that row's own listener, which starts the notice's
		// target screen returned below.
		list.getAdapter().getView(row[0], null, list).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aCompanyPostsAJobAndHiresAStudentWhoApplied() throws Exception {
		// The two student phones give the nicknames nick0001 and nick0003, which the applicant
		// list is checked against.
		register("17000000002");
		register("13900000001");
		register("13900000003");

		// the company posts a job near Tian'anmen, then one in Shanghai
		MainActivity company = logIn("17000000002");
		// The wait is needed because the create button is not yet visible right after login.
		waitFor("the create button", () -> company.jobFragment.getView().findViewById(R.id.right_textView).getVisibility() == View.VISIBLE);
		// Longitude before latitude: the first job lies at the student's location and the second
		// far away, which fixes the later distance order.
		postJob(company, "近处家教", "东城区王府井", 116.41, 39.91);
		postJob(company, "上海家教", "黄浦区人民广场", 121.47, 31.23);
		logOut();

		// the student (located at Tian'anmen) lists part-time jobs by distance: the near one first
		MainActivity student = logIn("13900000001");
		ListView jobs = jobsByDistance(student);
		// A null convertView makes getView inflate a fresh row whose fields can be read.
		View row = jobs.getAdapter().getView(1, null, jobs);
		assertEquals("东城区王府井", text(row.findViewById(R.id.tv_place)));
		// The pay of 150 typed on the form shows with a currency prefix, and the pay type shows
		// the per-day option picked as row 2.
		assertEquals("￥150", text(row.findViewById(R.id.tv_pay_count)));
		assertEquals("/天", text(row.findViewById(R.id.tv_pay_type)));
		// Kept to match the notices, the job page and 我的兼职 against this job later.
		long nearId = ((ListQuery) jobs.getAdapter().getItem(1)).getJobId();

		// applies to the far one and cancels on the status screen, then applies to the near one
		ApplyStatusActivity cancelled = apply(student, jobs, 2, "上海家教");
		ShadowToast.reset();
		cancelled.findViewById(R.id.tv_cancel_apply).performClick();
		// The cancel asks for confirmation; its positive button sends the cancel, and the screen
		// finishes on success.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the cancel", cancelled::isFinishing);
		assertTrue(ShadowToast.showedToast("取消报名成功!"));
		apply(student, jobs, 1, "近处家教");

		// the student has no friends: the Me tab's refresh keeps the job ids, 我的兼职 lists the job and opens it
		student.findViewById(R.id.re_person).performClick();
		// The count is 1 because the cancelled application no longer counts.
		waitFor("the Me tab's job count", () -> "1".equals(text(student.findViewById(R.id.tv_array_count))));
		// A fixed one-second wall-clock wait, with the looper idled throughout, lets the rest of
		// the Me tab's refresh land before the next screen reads it.
		long moment = System.currentTimeMillis() + 1000;
		waitFor("the rest of the refresh", () -> System.currentTimeMillis() > moment);
		student.findViewById(R.id.ll_groups).performClick();
		MyJobsActivity myJobs = open(MyJobsActivity.class, nextStarted(student, MyJobsActivity.class));
		ListView mine = (ListView) myJobs.findViewById(R.id.lv_my_jobs);
		waitFor("the job under 我的兼职", () -> mine.getAdapter().getCount() == 1);
		assertEquals("东城区王府井", text(mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_place)));
		mine.performItemClick(null, 0, 0);
		// The row opens the job page with the near job's id as its extra.
		assertEquals(nearId, nextStarted(myJobs, JobInformationActivity.class).getLongExtra(A + "JobInformationActivity.jobId", 0));
		logOut();

		// a second student applies for both jobs
		MainActivity other = logIn("13900000003");
		ListView otherJobs = jobsByDistance(other);
		// The second student applies to both jobs, so the near job ends up with two applicants and
		// the far one with one.
		apply(other, otherJobs, 1, "近处家教");
		apply(other, otherJobs, 2, "上海家教");
		logOut();

		// the company's poll brings both applications; it opens the list and accepts the first student
		MainActivity company2 = logIn("17000000002");
		// Two messages are expected for the near job, one per application.
		Intent manageStart = openNotice(company2, ChatServer.getInstance()::queryCompanyNotify, ChatType.CompanyNotify, nearId, 2, "查看职位申请用户列表");
		assertEquals(ApplicationManageActivity.class.getName(), manageStart.getComponent().getClassName());
		assertEquals(nearId, manageStart.getLongExtra(A + "ApplicationManageActivity.jobid", 0));
		ApplicationManageActivity manage = open(ApplicationManageActivity.class, manageStart);
		ListView applicants = (ListView) manage.findViewById(R.id.lv_application_item);
		TextView places = (TextView) manage.findViewById(R.id.tv_application_count);
		waitFor("the applications", () -> applicants.getAdapter().getCount() == 2 && "2".equals(text(places)));
		// Applicants can come back in either order, so the first student's row is found by
		// nickname and the other row must belong to nick0003.
		int first = "nick0001".equals(text(applicants.getAdapter().getView(0, null, applicants).findViewById(R.id.tv_user_name))) ? 0 : 1;
		assertEquals("nick0003", text(applicants.getAdapter().getView(1 - first, null, applicants).findViewById(R.id.tv_user_name)));
		View applicant = applicants.getAdapter().getView(first, null, applicants);
		assertEquals("13955501001", text(applicant.findViewById(R.id.tv_user_cellphone)));
		assertEquals("周末有空", text(applicant.findViewById(R.id.tv_apply_comment)));
		assertEquals("nick0001", text(applicant.findViewById(R.id.tv_user_name)));
		ShadowToast.reset();
		// Accepting removes the applicant from the list and lowers the places shown from the
		// recruitment count of 2 to 1.
		applicant.findViewById(R.id.tv_accept).performClick();
		waitFor("the hiring", () -> ShadowToast.showedToast("操作成功"));
		assertEquals(1, applicants.getAdapter().getCount());
		assertEquals("1", text(places));

		// from the job's page, the hired list's call button dials the phone the student applied with
		ListView companyJobs = jobsByDistance(company2);
		companyJobs.performItemClick(null, 1, 0);
		JobInformationActivity job = open(JobInformationActivity.class, nextStarted(company2, JobInformationActivity.class));
		// The header shows the hired count on a second line: 1 after the single acceptance.
		waitFor("the hired avatars", () -> "已招聘\n1".equals(text(job.findViewById(R.id.tv_header_desc))));
		job.findViewById(R.id.layout_user_header_list).performClick();
		RecruitedMemberActivity hired = open(RecruitedMemberActivity.class, nextStarted(job, RecruitedMemberActivity.class));
		ListView members = (ListView) hired.findViewById(R.id.lv_recruited_member);
		waitFor("the hired member", () -> members.getAdapter().getCount() == 1);
		members.getAdapter().getView(0, null, members).findViewById(R.id.iv_call).performClick();
		// The call button starts a dial intent for the phone typed on the application form, not
		// the student's account phone.
		assertEquals("tel:13955501001", shadowOf(hired).getNextStartedActivity().getDataString());
		logOut();

		// the student's poll brings the notice, which opens the hired status
		MainActivity student2 = logIn("13900000001");
		// The student's notices come from JobServer's push poll, with a single message about the
		// near job.
		Intent statusStart = openNotice(student2, JobServer.getInstance()::sendPushMessages, ChatType.JobNotify, nearId, 1, "查看申请状态");
		assertEquals(ApplyStatusActivity.class.getName(), statusStart.getComponent().getClassName());
		assertEquals(nearId, statusStart.getLongExtra(A + "ApplyStatusActivity.jobid", 0));
		ApplyStatusActivity status = open(ApplyStatusActivity.class, statusStart);
		// Once hired, the employ tracker is shown while the apply tracker still shows the
		// delivered step.
		waitFor("the hired status", () -> status.findViewById(R.id.layout_employ_tracker).getVisibility() == View.VISIBLE
				&& text(status.findViewById(R.id.layout_apply_tracker).findViewById(R.id.tv_job_tracker)).contains("成功投递"));
		assertEquals("近处家教", text(status.findViewById(R.id.layout_job_information).findViewById(R.id.tv_title)));
		assertTrue(text(status.findViewById(R.id.layout_employ_tracker).findViewById(R.id.tv_job_tracker)).endsWith("恭喜！你已经被企业录用，请按照规定时间前去报名。"));
		assertTrue(status.findViewById(R.id.iv_employ_status).isEnabled());
		// the work starts in two days (the start date picked on the form)
		assertEquals(View.GONE, status.findViewById(R.id.layout_work_tracker).getVisibility());
		// Once hired, the cancel link is hidden as well.
		assertEquals(View.GONE, status.findViewById(R.id.tv_cancel_apply).getVisibility());
	}
}
