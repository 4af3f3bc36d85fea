/*
 * Follows one part-time job from posting through listing, application, hiring and cancellation
 * against a local server. A company account and a student account take turns signing in on the
 * single client, so each call acts as whoever signed in last. Each JobServer or ChatServer call
 * gets its own Reply and the test blocks on it, which lets the job ids and the sign-up id from
 * early steps drive the later ones in order. Status and answer codes are compared as the plain
 * numbers the server returns. Notices are found by polling MessageStore conversations after the
 * matching poll has been started.
 */
package com.syvario.chat.core.server.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.syvario.ResultCallback;
import com.syvario.chat.ChatCategory;
import com.syvario.chat.Conversation;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.NetworkManager;
import com.syvario.chat.core.server.account.AccountServer;
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;
import com.syvario.posting.ContactInfo;
import com.syvario.posting.EducationLevel;
import com.syvario.posting.Frequency;
import com.syvario.posting.GenderLimit;
import com.syvario.posting.GeoPoint;
import com.syvario.posting.JobCategory;
import com.syvario.posting.JobPosting;
import com.syvario.posting.ListQuery;
import com.syvario.posting.ProductInfo;
import com.syvario.posting.RestDayType;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.YoyoServer;

/**
 * A part-time job's life against the stand-in server (stubserver.JobOps), through the JobServer
 * and ChatServer calls the job screens and the notice polls make, with a company and a student
 * taking turns on the one client.
 */
@RunWith(RobolectricTestRunner.class)
public class JobServerFlowTest {

	/**
	 * Same blocking callback as in the activity test: outcomes are queued as {code, value}, and 0
	 * means success.
	 */
	static class Reply implements ResultCallback {
		private final LinkedBlockingQueue<Object[]> outcomes = new LinkedBlockingQueue<>();

		@Override
		public void onSuccess(Object o) {
			outcomes.add(new Object[] {0, o});
		}

		@Override
		public void onError(int code, String message) {
			outcomes.add(new Object[] {code, message});
		}

		Object success() throws InterruptedException {
			// Times out after ten seconds with a null outcome, which the next assertion reports as
			// a failure.
			Object[] outcome = outcomes.poll(10, TimeUnit.SECONDS);
			assertNotNull("no reply from the server", outcome);
			assertEquals("error: " + outcome[1], 0, outcome[0]);
			return outcome[1];
		}

		ContentValues values() throws InterruptedException {
			// A value that is not ContentValues fails here with ClassCastException.
			return (ContentValues) success();
		}
	}

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86400000L;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("yoyo.server.host", "127.0.0.1");
		System.setProperty("yoyo.server.webport", "18080");
		YoyoServer.start();
	}

	@AfterClass
	public static void stopServer() {
		// JobServer is released once, after all tests and before the server stops.
		JobServer.getInstance().release();
		YoyoServer.stop();
	}

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkManager.getInstance().init2(app);
		ChatServer.getInstance().setAppContext(app);
		ChatServer.getInstance().applyServerConfig();
	}

	/** Registers (SMS code, account) and signs in (account and logic login): the client is now this user. */
	private static long user(String phone) throws Exception {
		Reply code = new Reply();
		AccountServer.getInstance().sendIdentifyCode(phone, code);
		code.success();
		Reply registered = new Reply();
		// The nickname takes the digits from index 7, so 17000000009 becomes nick0009, matching
		// the company name set on the postings.
		AccountServer.getInstance().changePassword("nick" + phone.substring(7), "secret1", phone, YoyoServer.get().smsCode(phone), "", 1, registered);
		registered.success();
		// Unlike the activity test, registration here uploads no avatar.
		return signIn(phone);
	}

	private static long signIn(String phone) throws Exception {
		Reply login = new Reply();
		ChatServer.getInstance().login(phone, "secret1", null, login);
		long id = (Long) login.success();
		Reply logic = new Reply();
		ChatServer.getInstance().reconnectAccount(logic);
		assertEquals(id, logic.success());
		return id;
	}

	/** A posting as CreateRecruitmentActivity fills it (the place picked on the map is remark and address). */
	private static JobPosting posting(String title, int salary, float longitude, float latitude) {
		// All dates are offsets from one now: the deadline is one day out, work starts in two, the
		// posting closes in ten, and it is posted now.
		long now = System.currentTimeMillis();
		JobPosting job = new JobPosting();
		job.setCategory(JobCategory.Tutoring);
		job.setFrequency(Frequency.Daily);
		job.setEducation(EducationLevel.Unlimited);
		job.setGenderLimit(GenderLimit.Female);
		job.setRestDays(RestDayType.NoRest);
		job.setTitle(title);
		job.setQuantity(2);
		job.setSalary(salary);
		job.setDescription("辅导初中数学");
		job.setDeadline(new Date(now + DAY));
		job.setWorkDate(new Date(now + 2 * DAY));
		job.setCloseDate(new Date(now + 10 * DAY));
		job.setPostDate(new Date(now));
		// Company name and phone match the company account registered below, which the detail
		// checks compare against.
		job.setCompany("nick0009");
		job.setPhone("17000000009");
		job.setRemark("海淀区中关村");
		job.setAddress("海淀区中关村");
		job.setRegion("北京");
		job.setLocation(new GeoPoint(longitude, latitude));
		// The destination is the same GeoPoint as the location.
		job.setDestination(job.getLocation());
		return job;
	}

	private static YOYOMessage notice(long jobId, ChatCategory category, String text) throws Exception {
		// Starts no fetch itself, so callers start the poll first; it waits up to 100 rounds of
		// 100 ms and returns the message so its attributes can be checked.
		for (int i = 0; i < 100; i++) {
			Conversation conversation = MessageStore.getInstance().getConversations().get(jobId + "_" + category.ordinal());
			for (YOYOMessage message : conversation == null ? new YOYOMessage[0] : conversation.getMessages().toArray(new YOYOMessage[0])) {
				if (((TextMessageBody) message.getBody()).getText().equals(text)) {
					return message;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no notice " + text);
	}

	private static ContentValues status(long jobId) throws Exception {
		Reply status = new Reply();
		// The status comes back as ContentValues holding result and, once applied, the sign-up id.
		JobServer.getInstance().queryUserSignUpStatus(jobId, status);
		return status.values();
	}

	@Test
	public void aJobFromPostingToHiring() throws Exception {
		JobServer jobs = JobServer.getInstance();
		// The student registers first and the company second, so the company is signed in when
		// posting starts.
		long student = user("13900000001");

		// a company account (a 170 phone) posts two tutoring jobs (JobCreateThread)
		long company = user("17000000009");
		assertTrue(AppUtils.isInIdRange(company));
		Reply created = new Reply();
		// The first job pays 150 and lies far from the query point; the second pays 100 and lies
		// close to it.
		jobs.createJob(posting("数学家教", 150, 121.47f, 31.23f), created);
		long far = ((JobPosting) created.success()).getJobId();
		Reply created2 = new Reply();
		jobs.createJob(posting("英语家教", 100, 116.31f, 39.98f), created2);
		long near = ((JobPosting) created2.success()).getJobId();

		// the student lists part-time jobs (JobFragment's mode 2) near Beijing and by salary; no internships
		signIn("13900000001");
		Reply byDistance = new Reply();
		// Coordinates are sent as integer millionths of a degree, about 116300000 and 39970000
		// here; the query point sits within 0.01 degree of the near job on each axis.
		jobs.queryJobListByDistance(2, (int) (116.30 * 1000000), (int) (39.97 * 1000000), byDistance);
		// The list is job ids joined by a bar, nearest first.
		assertEquals(near + "|" + far, byDistance.values().getAsString("list"));
		Reply bySalary = new Reply();
		jobs.queryPtJobBySalary(2, bySalary);
		// Highest salary first: far at 150 before near at 100.
		assertEquals(far + "|" + near, bySalary.values().getAsString("list"));
		Reply internships = new Reply();
		jobs.queryPtJobByWorkTime(1, internships);
		// Mode 1 lists nothing, and the list comes back as an empty string.
		assertEquals("", internships.values().getAsString("list"));

		// opens the near one (JobSelectCallback, JobInformationActivity) and its company
		Reply item = new Reply();
		jobs.querySimplePtJob(near, item);
		ListQuery brief = (ListQuery) item.success();
		assertEquals("英语家教", brief.getTitle());
		assertEquals(100, brief.getSalary());
		assertEquals(Frequency.Daily.ordinal(), brief.getPayType());
		assertEquals(JobCategory.Tutoring.ordinal(), brief.getCategory());
		assertEquals("海淀区中关村", brief.getAddress());
		assertEquals(2, brief.getRecruitNumber());
		assertEquals(DateUtils.toDayKey(new Date()), brief.getCreateTime());
		Reply info = new Reply();
		jobs.queryPtJob(near, info);
		JobPosting job = (JobPosting) info.success();
		assertEquals(near, job.getJobId());
		// getEndTime on the full posting is expected to hold the company's user id.
		assertEquals(company, job.getEndTime());
		assertEquals("英语家教", job.getTitle());
		assertEquals("辅导初中数学", job.getDescription());
		assertEquals("海淀区中关村", job.getRemark());
		assertEquals("海淀区中关村", job.getAddress());
		assertEquals("nick0009", job.getCompany());
		assertEquals("17000000009", job.getPhone());
		assertEquals(GenderLimit.Female, job.getGenderLimit());
		assertEquals(RestDayType.NoRest, job.getRestDays());
		assertEquals(2, job.getQuantity());
		// Longitude is held as a float, so it is compared with a tolerance of 1e-4.
		assertEquals(116.31, job.getLocation().getLongitude(), 1e-4);
		// Compared by day key, so the time of day drops out.
		assertEquals(DateUtils.toDayKey(new Date(System.currentTimeMillis() + 2 * DAY)), DateUtils.toDayKey(job.getWorkDate()));
		// No tags before anyone is hired.
		assertEquals(0, job.getTags().length);
		Reply companyInfo = new Reply();
		jobs.queryCompanyInfo(company, companyInfo);
		ContactInfo contact = (ContactInfo) companyInfo.success();
		assertEquals("nick0009", contact.getName());
		assertEquals("17000000009", contact.getPhone());

		// and applies (CheckJobApplyStatusTask, SendApplicationThread with the typed phone)
		assertEquals(5003L, status(near).get("result"));
		Reply applied = new Reply();
		jobs.signUp(near, "13900000001", "周末有空", applied);
		// The first signUp answers 6001, and the same application again answers 6002.
		assertEquals(6001L, applied.success());
		ContentValues pending = status(near);
		assertEquals(5002L, pending.get("result"));
		long signUpId = (Long) pending.get("id");
		Reply again = new Reply();
		jobs.signUp(near, "13900000001", "周末有空", again);
		assertEquals(6002L, again.success());

		// the company's poll (CompanyNotifyPollTask) tells of the application; it lists it and hires the student
		signIn("17000000009");
		// The company's poll is started before waiting for its notice.
		ChatServer.getInstance().queryCompanyNotify();
		YOYOMessage application = notice(near, ChatCategory.CompanyNotify, "查看职位申请用户列表");
		// The notice's applicationID attribute holds the sign-up id as a string.
		assertEquals(String.valueOf(signUpId), application.getStringAttribute("applicationID"));
		Reply applications = new Reply();
		jobs.queryPtJobRequList(near, applications);
		assertEquals(String.valueOf(signUpId), applications.values().getAsString("list"));
		Reply one = new Reply();
		jobs.querySignUp(near, signUpId, one);
		ProductInfo applicant = (ProductInfo) one.success();
		assertEquals(student, applicant.getUserId());
		assertEquals("13900000001", applicant.getPhone());
		assertEquals("周末有空", applicant.getComment());
		assertEquals("nick0001", applicant.getUserName());
		Reply hire = new Reply();
		// processSignUp with 1 answers 8003, and the posting's tags then list the hired student.
		jobs.processSignUp(near, signUpId, 1, hire);
		assertEquals(8003L, hire.success());
		Reply hired = new Reply();
		jobs.queryPtJob(near, hired);
		String[] members = ((JobPosting) hired.success()).getTags();
		assertEquals(1, members.length);
		// Tags are space-separated fields, with field 0 the user id and field 2 the phone; the
		// limit of -1 keeps empty fields, so these indexes hold.
		assertEquals(String.valueOf(student), members[0].split(" ", -1)[0]);
		assertEquals("13900000001", members[0].split(" ", -1)[2]);

		// the student's poll (PushPollTask) brings the notice, and the status follows
		signIn("13900000001");
		// Starts the student's poll, which notice then waits on.
		jobs.sendPushMessages();
		notice(near, ChatCategory.JobNotify, "查看申请状态");
		ContentValues employed = status(near);
		assertEquals(5001L, employed.get("result"));
		assertEquals(signUpId, employed.get("id"));
		assertTrue((Long) employed.get("param3") > 20000000000000L);
		Reply mine = new Reply();
		jobs.queryUserAllSignUpList(mine);
		// The list of everything the student signed up for is answered as the job id string.
		assertEquals(String.valueOf(near), mine.success());

		// applies to the far one and cancels (CancelSignupThread); the company then finds it gone
		Reply applied2 = new Reply();
		// An application with an empty comment is accepted.
		jobs.signUp(far, "13900000001", "", applied2);
		assertEquals(6001L, applied2.success());
		long signUp2 = (Long) status(far).get("id");
		Reply cancel = new Reply();
		jobs.cancelSignUp(far, signUp2, cancel);
		// Cancelling answers 7001, and the status goes back to 5003, as before any application.
		assertEquals(7001L, cancel.success());
		assertEquals(5003L, status(far).get("result"));
		signIn("17000000009");
		Reply gone = new Reply();
		jobs.processSignUp(far, signUp2, 1, gone);
		// Processing a cancelled sign-up answers 8004.
		assertEquals(8004L, gone.success());
		Reply none = new Reply();
		jobs.queryPtJobRequList(far, none);
		// StringUtils.split drops empty tokens and returns an empty array for an empty string, so
		// an empty list or one made only of separators both pass.
		assertArrayEquals(new String[0], org.apache.commons.lang3.StringUtils.split(none.values().getAsString("list"), '|'));
	}
}
