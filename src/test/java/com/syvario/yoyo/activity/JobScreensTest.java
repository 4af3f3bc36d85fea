/*
 * Builds the job screens from explicit intents whose extras are keyed by the activity package
 * prefix in A, usually followed by the screen's class name. Each test then checks titles, bound
 * fields and the toast messages that local form checks show. The server host points to local port
 * 18089 for the whole class, so the assertions cover only what the screens do without a server
 * answer. cacheJob seeds DataManager with both a list entry and a full posting for one job id;
 * applyForm and submit then open the apply form on that id and return the toast a submit raised.
 * Some tests reach into screen fields and methods (jobInfo, bindJob, loadedCount, recruitmentInfo)
 * to skip a server load or to read mapped options.
 */
package com.syvario.yoyo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.posting.EducationLevel;
import com.syvario.posting.Frequency;
import com.syvario.posting.GenderLimit;
import com.syvario.posting.GeoPoint;
import com.syvario.posting.JobCategory;
import com.syvario.posting.JobPosting;
import com.syvario.posting.ListQuery;
import com.syvario.posting.RestDayType;
import com.syvario.yoyo.R;
import com.syvario.yoyo.fragment.JobFragment;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The job screens open from the intents their callers send, and the checks that need no server
 * answer (the apply form's, the recruitment form's) refuse a wrong input with their message.
 */
@RunWith(RobolectricTestRunner.class)
public class JobScreensTest {

	/**
	 * Package prefix of the activity classes. Extra keys are built from it, e.g. A +
	 * "JobInformationActivity.jobId"; the recruited-members key is the exception, A +
	 * "recruitedmembers".
	 */
	private static final String A = "com.syvario.yoyo.activity.";

	@BeforeClass
	public static void noRealServer() {
		// Requests go to this machine, where no server listens during these tests.
		System.setProperty("yoyo.server.host", "127.0.0.1");
		// Set once for the class before any screen is built, so every request made during these
		// tests goes to this local port.
		System.setProperty("yoyo.server.webport", "18089");
	}

	private static Intent intent(Class<?> screen) {
		// Names the component by package and class name rather than by a Context, so the intent
		// can be built in a static helper.
		return new Intent(Intent.ACTION_VIEW).setClassName("com.syvario.yoyo", screen.getName());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity screen, int id) {
		// Searches the whole decor view, so it finds views anywhere in the screen's window.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** A listed job, completed with the full posting's details as JobInformationActivity does. */
	private static ListQuery cacheJob(long jobId, int quota, int hired, GenderLimit gender, long deadline) {
		// The list entry drives the list rows. With jobId 31 the title is "家教31", the salary 120
		// with Daily pay shows as "￥120" and "/天", and the createTime 20160305 shows as "03月05日".
		ListQuery query = new ListQuery();
		query.setJobId(jobId);
		query.setTitle("家教" + jobId);
		query.setAddress("海淀区");
		query.setSalary(120);
		query.setPayType(Frequency.Daily.ordinal());
		query.setCategory(JobCategory.Tutoring.ordinal());
		// The quota the apply form compares the hired count against.
		query.setRecruitNumber(quota);
		query.setCreateTime(20160305);
		DataManager.getInstance().saveQuery(query);
		JobPosting posting = new JobPosting();
		posting.setJobId(jobId);
		// The work date and the deadline are both the given time, and the close date is one day
		// (86400000 ms) after it. A deadline two days in the past therefore closes applications.
		posting.setWorkDate(new Date(deadline));
		posting.setCloseDate(new Date(deadline + 86400000L));
		posting.setDeadline(new Date(deadline));
		posting.setGenderLimit(gender);
		// Each tag stands for one hired member, so the array length is the hired count. For
		// example, hired 3 against quota 3 makes job 8 full.
		String[] tags = new String[hired];
		Arrays.fill(tags, "9 a 13800138000");
		posting.setTags(tags);
		DataManager.getInstance().putJob(jobId, posting);
		return query;
	}

	private static SendJobApplicationActivity applyForm(long jobId) {
		// Job id and title travel as extras keyed by the form's class name. The id is put as a
		// long, matching the jobId parameter.
		Intent start = intent(SendJobApplicationActivity.class)
				.putExtra(A + "SendJobApplicationActivity.jobid", jobId)
				.putExtra(A + "SendJobApplicationActivity.jobtitle", "家教");
		return Robolectric.buildActivity(SendJobApplicationActivity.class, start).setup().get();
	}

	private static String submit(SendJobApplicationActivity form, String phone, String comment) {
		((EditText) form.findViewById(R.id.et_cellphone)).setText(phone);
		((EditText) form.findViewById(R.id.et_comment)).setText(comment);
		// Clearing the toast record first means the returned text can only come from this click.
		ShadowToast.reset();
		form.findViewById(R.id.right_textView).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void applyFormRefusesWhatItChecks() {
		// Five days ahead, so the deadline check passes for jobs 7, 8 and 10.
		long future = System.currentTimeMillis() + 5 * 86400000L;
		cacheJob(7, 3, 1, GenderLimit.Unlimited, future);
		SendJobApplicationActivity form = applyForm(7);
		assertEquals("发送工作申请", text(form, R.id.title_textView));
		// A three-digit phone is refused before the comment is looked at.
		assertEquals("请输入有效的手机号码", submit(form, "123", ""));
		// The comment is ten characters repeated three times plus one more, so 31 characters, one
		// over the 30 the message names.
		assertEquals("留言不能超过30个字", submit(form, "13800138000", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多"));

		cacheJob(8, 3, 3, GenderLimit.Unlimited, future);
		// Job 8 has three tags for a quota of three, so the quota check refuses it.
		assertEquals("对不起，招聘人数已满", submit(applyForm(8), "13800138000", "好"));

		cacheJob(9, 3, 0, GenderLimit.Unlimited, System.currentTimeMillis() - 2 * 86400000L);
		// Job 9's deadline was two days ago, so it is refused with the closed message even with no
		// one hired.
		assertEquals("对不起，该职位已截止报名", submit(applyForm(9), "13800138000", "好"));

		// The session's own sex is not known yet (0), so a male-only job refuses.
		cacheJob(10, 3, 0, GenderLimit.Male, future);
		assertEquals("对不起，性别不符合", submit(applyForm(10), "13800138000", "好"));
	}

	@Test
	public void jobInformationOpensWithItsJobId() {
		// The id goes in as a long extra and shows up unchanged in the screen's jobId field.
		Intent start = intent(JobInformationActivity.class).putExtra(A + "JobInformationActivity.jobId", 5L);
		JobInformationActivity screen = Robolectric.buildActivity(JobInformationActivity.class, start).setup().get();
		assertEquals(5L, screen.jobId);
		assertEquals("分享", text(screen, R.id.right_textView));
		assertNotNull(screen.findViewById(R.id.tv_apply));
	}

	@Test
	public void jobInformationShowsAPosting() {
		Intent start = intent(JobInformationActivity.class).putExtra(A + "JobInformationActivity.jobId", 5L);
		// Opening the screen alone loads nothing without a server. The test sets jobInfo and calls
		// bindJob itself to check how a posting is shown.
		JobInformationActivity screen = Robolectric.buildActivity(JobInformationActivity.class, start).setup().get();
		JobPosting job = new JobPosting();
		job.setJobId(5);
		job.setTitle("周末家教");
		job.setRemark("海淀区");
		job.setPostDate(new Date());
		job.setSalary(150);
		job.setQuantity(4);
		job.setFrequency(Frequency.Daily);
		job.setCategory(JobCategory.Tutoring);
		job.setGenderLimit(GenderLimit.Female);
		job.setEducation(EducationLevel.Unlimited);
		job.setRestDays(RestDayType.Rest);
		job.setWorkDate(new Date());
		job.setCloseDate(new Date());
		job.setDescription("辅导初中数学");
		job.setAddress("中关村大街1号");
		job.setCompany("示例教育");
		job.setLocation(new GeoPoint(116.3f, 39.9f));
		job.setTags(new String[] {"9 img/9.jpg 13800138000"});
		screen.jobInfo = job;
		screen.bindJob();
		assertEquals("兼职信息", text(screen, R.id.title_textView));
		assertEquals("周末家教", text(screen, R.id.tv_title));
		// The salary 150 is shown with a currency sign; the requirement text below builds its pay
		// line from the same salary plus the daily frequency.
		assertEquals("￥150", text(screen, R.id.tv_pay_count));
		assertEquals("示例教育", text(screen, R.id.value_textView));
		assertEquals("辅导初中数学", text(screen, R.id.tv_job_description));
		String requirement = text(screen, R.id.tv_job_requirement);
		assertTrue(requirement, requirement.contains("招聘人数:4") && requirement.contains("工资待遇:150元/天")
				&& requirement.contains("性别要求:女"));
		// The hired count is the number of tags, one here.
		assertEquals("已招聘\n1", text(screen, R.id.tv_header_desc));
	}

	@Test
	public void applyStatusOpensWithItsJobId() {
		Intent start = intent(ApplyStatusActivity.class).putExtra(A + "ApplyStatusActivity.jobid", 7L);
		ApplyStatusActivity screen = Robolectric.buildActivity(ApplyStatusActivity.class, start).setup().get();
		assertEquals("申请状态", text(screen, R.id.title_textView));
		// With a job id given, the cancel-application button stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel_apply).getVisibility());

		ShadowToast.reset();
		// Built without the jobid extra, the screen raises its invalid-job toast during setup.
		Robolectric.buildActivity(ApplyStatusActivity.class, intent(ApplyStatusActivity.class)).setup();
		assertEquals("无效工作,无法获取相关信息!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myJobsListsTheCachedJobs() {
		cacheJob(31, 3, 0, GenderLimit.Unlimited, System.currentTimeMillis());
		// The screen lists the ids saved in ActivityCache and takes each row's details from the
		// DataManager entry that cacheJob saved.
		ActivityCache.getInstance().saveJobIds(Arrays.asList(31L));
		MyJobsActivity screen = Robolectric.buildActivity(MyJobsActivity.class, intent(MyJobsActivity.class)).setup().get();
		assertEquals("我的兼职", text(screen, R.id.title_textView));
		ListView list = (ListView) screen.findViewById(R.id.lv_my_jobs);
		assertEquals(1, list.getAdapter().getCount());
		// getView builds the row directly from the adapter, so no list layout pass is needed to
		// read it.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("家教31", text(row, R.id.tv_title));
		assertEquals("海淀区", text(row, R.id.tv_place));
		assertEquals("￥120", text(row, R.id.tv_pay_count));
		assertEquals("/天", text(row, R.id.tv_pay_type));
		assertEquals("03月05日", text(row, R.id.tv_publish_date));
	}

	@Test
	public void jobListOpensWithIds() {
		// The ids arrive as a string array, and loadedCount counts one per id: two here.
		Intent start = intent(JobListActivity.class).putExtra(A + "JobListActivity.jobList", new String[] {"41", "42"});
		JobListActivity screen = Robolectric.buildActivity(JobListActivity.class, start).setup().get();
		assertEquals("工作列表", text(screen, R.id.title_textView));
		assertEquals(2, screen.loadedCount);
	}

	@Test
	public void applicationManageOpensWithItsJobId() {
		Intent start = intent(ApplicationManageActivity.class).putExtra(A + "ApplicationManageActivity.jobid", 7L);
		ApplicationManageActivity screen = Robolectric.buildActivity(ApplicationManageActivity.class, start).setup().get();
		assertEquals("报名申请列表", text(screen, R.id.title_textView));
		// The included job-information layout reuses the tv_pay_count id for the heading of the
		// hired list.
		assertEquals("已招聘列表", text(screen.findViewById(R.id.layout_job_information), R.id.tv_pay_count));
	}

	@Test
	public void recruitedMembersOpenWithTheirEntries() {
		Intent start = intent(RecruitedMemberActivity.class)
				.putExtra(A + "recruitedmembers", new String[] {"9 img/9.jpg 13800138000"});
		RecruitedMemberActivity screen = Robolectric.buildActivity(RecruitedMemberActivity.class, start).setup().get();
		assertEquals("已招聘成员", text(screen, R.id.title_textView));
		// Each entry is split on spaces, and the member id in the first field looks up the phone
		// in the third.
		assertEquals("13800138000", screen.lookupMemberName("9"));
	}

	@Test
	public void companyInformationOpensWithItsId() {
		// The company id travels as a long extra, matching the screen's companyId field.
		Intent start = intent(CompanyInformationActivity.class)
				.putExtra(A + "CompanyInformationActivity.companyid", 10001L);
		CompanyInformationActivity screen = Robolectric.buildActivity(CompanyInformationActivity.class, start).setup().get();
		assertEquals(10001L, screen.companyId);
		assertEquals("企业信息", text(screen, R.id.title_textView));
	}

	@Test
	public void createRecruitmentChecksTheFormAndMapsTheOptions() {
		// Type 1 opens the practice variant of the form, as its title shows.
		Intent start = intent(CreateRecruitmentActivity.class).putExtra(A + "CreateRecruitmentActivity.type", 1);
		CreateRecruitmentActivity screen = Robolectric.buildActivity(CreateRecruitmentActivity.class, start).setup().get();
		assertEquals("发布实习", text(screen, R.id.title_textView));

		ShadowToast.reset();
		// The empty form stops at the first check, the job title.
		screen.findViewById(R.id.right_textView).performClick();
		assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.recruitment_title)).setText("暑期实习");
		// With a title set, the same click stops at the next missing field, the job type. The
		// checks run in order and report only the first failure.
		screen.findViewById(R.id.right_textView).performClick();
		assertEquals("请选择工作类型", ShadowToast.getTextOfLatestToast());

		// The option lists open with a prompt row, so row 2 is the second practice category.
		screen.findViewById(R.id.job_type).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 selects the long-term practice category and writes it both into recruitmentInfo
		// and onto the label.
		Shadows.shadowOf(dialog).clickOnItem(2);
		assertEquals(JobCategory.LongTermPractice, screen.recruitmentInfo.getCategory());
		assertEquals("长期实习", text(screen, R.id.tv_job_type));

		screen.findViewById(R.id.gender_requirement).performClick();
		// Item 3 of the gender list maps to Female.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(GenderLimit.Female, screen.recruitmentInfo.getGenderLimit());

		screen.findViewById(R.id.tv_paytype).performClick();
		// Item 4 of the pay list maps to Monthly, and the label takes that unit's suffix.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals(Frequency.Monthly, screen.recruitmentInfo.getFrequency());
		assertEquals("/月", text(screen, R.id.tv_paytype));

		// Title, type, gender and pay are now set, so the check moves on to the recruit number.
		screen.findViewById(R.id.right_textView).performClick();
		assertEquals("请输入招聘人数", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void jobFragmentShowsTheTabsAndOpensTheCreateForm() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		JobFragment fragment = new JobFragment();
		// commitNow adds the fragment at once, so its view exists on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View root = fragment.getView();
		assertEquals("兼职", text(root, R.id.center_left_textView));
		assertEquals("实习", text(root, R.id.center_right_textView));
		// The create button starts out invisible.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.right_textView).getVisibility());

		fragment.showCreateButton();
		// Switches to the practice tab before tapping create, which is why the started form gets
		// type 1.
		root.findViewById(R.id.center_right_textView).performClick();
		root.findViewById(R.id.right_textView).performClick();
		// Idles the main looper before reading the started intent, so anything the click posted
		// has run.
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(CreateRecruitmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra(A + "CreateRecruitmentActivity.type", 0));
	}
}
