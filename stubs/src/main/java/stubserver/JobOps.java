// Part-time job operations of the stand-in server (see YoyoServer) on the job port, answered in the
// fields JobServer reads. UserPartTimeJobData (4001) carries the sender id as text in token, except
// act 6 (sign-up), where the client puts the typed contact phone there: its sender is the user last
// seen on the connection. Acts: 1 full job (4002, intparam1 3); 2 company info (4006); 3 job ids by
// intparam3: 1 distance from intparam4/intparam5 (longitude/latitude x 1e6, nearest first),
// 2 salary (highest first), 3 work date (soonest first), each of the kind in intparam2 (1
// internships, 2 part-time jobs: JobFragment's mode), and 4 all jobs of the company intparam4
// (newest first); 4 the pending sign-up ids of the sender's job; 5 the sender's status on a job
// (5003 none, 5002 pending, 5001 hired, 5004 hired and the work date reached, 5005 hired and the
// close date passed; intparam3 the sign-up id, intparam4 the time of the sign-up or of the hiring,
// yyyyMMddHHmmss); 6 apply (6001, else 6002); 7 cancel a pending sign-up (7001, else 7002); 8 the
// job's company accepts (intparam4 1) or refuses (2) a pending sign-up (8003, queuing notice 304
// hired or 305 refused for the applicant; 8004 when it is no longer pending; 8001 refused); a
// refused or cancelled sign-up is gone, so the user may apply again; 9 one sign-up (4003) for its
// job's company or its applicant; 10 short job info (4005); 12 the ids of the jobs the sender has a
// sign-up on. RequestMessage (4002, intparam1 1): a company account creates a job (reply: the full
// job, intparam1 1). ActivePushMessage (4004) act 2: the push poll. Company accounts are the ids
// YoyoServer.addUser gives to phones beginning with COMPANY_PHONE_PREFIX; only they post jobs,
// and they do not apply. A job goes in in JobServer.toRequestPacket's pairing of JobPosting values
// and fields and comes back in toJobPosting's, which differs (see create and full).
package stubserver;

import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
import com.syvario.chat.core.server.job.JobDetailData;
import com.syvario.chat.core.server.job.PartTimeJobInfoData;
import com.syvario.chat.core.server.job.RequestMessage;
import com.syvario.chat.core.server.job.ResponseMessage;
import com.syvario.chat.core.server.job.UserPartTimeJobData;
import com.syvario.chat.core.server.message.UserCenterMessage;
import com.syvario.log.AppUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class JobOps {

	/** The most ids one list reply carries (a packet holds at most 65535 bytes). */
	static final int LIST_LIMIT = 500;

	static class Job {
		long id;
		long companyId;
		/** 1 internship, 2 part-time job (the act of the create request). */
		long kind;
		String title, description, remark, region, company, phone;
		int category, frequency, education, genderLimit, restDays, salary, quantity;
		/** yyyyMMdd. */
		int postDate, workDate, closeDate, deadline;
		/** Millionths of a degree. */
		int longitude, latitude, destLongitude, destLatitude;
		/** The live sign-ups (pending and hired) by id, in applying order. */
		final Map<Long, SignUp> signUps = new LinkedHashMap<>();

		SignUp of(long userId) {
			return signUps.values().stream().filter(s -> s.userId == userId).findFirst().orElse(null);
		}

		long hired() {
			return signUps.values().stream().filter(s -> s.hired).count();
		}
	}

	static class SignUp {
		final long id, jobId, userId, time;
		final String phone, comment;
		boolean hired;
		long hiredAt;

		SignUp(long id, long jobId, long userId, String phone, String comment, long time) {
			this.id = id;
			this.jobId = jobId;
			this.userId = userId;
			this.phone = phone;
			this.comment = comment;
			this.time = time;
		}
	}

	private final YoyoServer server;
	private long lastJobId = 0;
	private long lastSignUpId = 0;
	final Map<Long, Job> jobs = new LinkedHashMap<>();

	private JobOps(YoyoServer server) {
		this.server = server;
	}

	static void register(YoyoServer server) {
		JobOps ops = new JobOps(server);
		server.on(4001, ops::query);
		server.on(4002, ops::create);
		server.on(4004, ops::push);
	}

	private boolean query(Conn conn, byte[] body) throws IOException {
		UserPartTimeJobData request = UserPartTimeJobData.parseFrom(body);
		int act = request.getAct();
		if (act < 1 || act > 12 || act == 11) {
			return false;
		}
		long id;
		try {
			id = act == 6 ? 0 : Long.parseLong(request.getToken());
		} catch (NumberFormatException e) {
			id = 0;
		}
		YoyoServer.User sender = server.sender(conn, id);
		if (sender == null) {
			return true;
		}
		Job job = jobs.get(request.getIntparam2());
		SignUp signUp = job == null ? null : job.signUps.get(request.getIntparam3());
		UserPartTimeJobData.Builder reply = UserPartTimeJobData.newBuilder().setAct(act);
		switch (act) {
			case 1:
			case 10:
				if (job == null) {
					YoyoServer.log("no job " + request.getIntparam2());
				} else if (act == 1) {
					conn.send(PacketType.PartTimeJobInfo, full(job, 3));
				} else {
					conn.send(PacketType.PartTimeSimpleInfo, brief(job));
				}
				return true;
			case 2:
				YoyoServer.User company = server.user(request.getIntparam2());
				if (company == null) {
					YoyoServer.log("no company " + request.getIntparam2());
					return true;
				}
				UserCenterMessage.Builder p = company.profile;
				conn.send(PacketType.CompanyInfo, PartTimeJobInfoData.newBuilder().setUserid(company.id).setName(p.getUsername())
						.setHeadimg(p.getHeadimg1()).setAddress(p.getAddress()).setDesc(p.getSignature()).setPhone(company.phone).build());
				return true;
			case 3:
				reply.setIntparam3(request.getIntparam3()).setStrparam1(list((int) request.getIntparam3(), request.getIntparam2(),
						request.getIntparam4(), request.getIntparam5()));
				break;
			case 4:
				boolean own = job != null && job.companyId == sender.id;
				reply.setIntparam2(request.getIntparam2()).setStrparam1(!own ? "" : join(job.signUps.values().stream()
						.filter(s -> !s.hired).map(s -> s.id)));
				break;
			case 5:
				SignUp mine = job == null ? null : job.of(sender.id);
				reply.setIntparam2(status(job, mine));
				if (mine != null) {
					reply.setIntparam3(mine.id).setIntparam4(mine.hired ? mine.hiredAt : mine.time);
				}
				break;
			case 6:
				boolean taken = job != null && !AppUtils.isInIdRange(sender.id) && job.of(sender.id) == null
						&& job.hired() < job.quantity && today() <= job.deadline;
				if (taken) {
					SignUp made = new SignUp(++lastSignUpId, job.id, sender.id, request.getToken(), request.getStrparam1(), now());
					job.signUps.put(made.id, made);
				}
				reply.setIntparam2(taken ? 6001 : 6002);
				break;
			case 7:
				boolean cancelled = signUp != null && signUp.userId == sender.id && !signUp.hired;
				if (cancelled) {
					job.signUps.remove(signUp.id);
				}
				reply.setIntparam2(cancelled ? 7001 : 7002);
				break;
			case 8:
				reply.setIntparam2(process(job, signUp, sender, request.getIntparam4() == 1));
				break;
			case 9:
				if (signUp == null || (signUp.userId != sender.id && job.companyId != sender.id)) {
					YoyoServer.log("no sign-up " + request.getIntparam3() + " of job " + request.getIntparam2() + " for " + sender.id);
					return true;
				}
				conn.send(PacketType.PartTimeJobSignUpInfo, JobDetailData.newBuilder().setSignupid(signUp.id).setPtjobid(job.id)
						.setApplyerid(signUp.userId).setApplyername(profile(signUp.userId).getUsername()).setContactway(signUp.phone)
						.setCreatetime(signUp.time).setDesc(signUp.comment).setStatus(status(job, signUp)).build());
				return true;
			case 12:
				reply.setStrparam1(join(jobs.values().stream().filter(j -> j.of(sender.id) != null).map(j -> j.id)));
				break;
		}
		conn.send(PacketType.UserPartTimeJob, reply.build());
		return true;
	}

	/** The job's company accepts (hires) or refuses a pending sign-up and the applicant is told (304 or 305). */
	private int process(Job job, SignUp signUp, YoyoServer.User sender, boolean accept) {
		if (job == null || job.companyId != sender.id) {
			return 8001;
		}
		if (signUp == null || signUp.hired) {
			return 8004;
		}
		if (accept && job.hired() >= job.quantity) {
			return 8001;
		}
		if (accept) {
			signUp.hired = true;
			signUp.hiredAt = now();
		} else {
			job.signUps.remove(signUp.id);
		}
		server.notice(signUp.userId, PacketType.PartTimePushMessage, ActivePushMessage.newBuilder().setAct(2)
				.setIntparam1(accept ? 304 : 305).setIntparam2(job.id).build());
		return 8003;
	}

	private static int status(Job job, SignUp signUp) {
		if (signUp == null) {
			return 5003;
		}
		if (!signUp.hired) {
			return 5002;
		}
		return today() > job.closeDate ? 5005 : today() >= job.workDate ? 5004 : 5001;
	}

	/** "id|id" of the jobs for list type 1 (distance), 2 (salary), 3 (work date) of one kind, or 4 (the company's). */
	private String list(int type, long kind, long longitudeOrCompany, long latitude) {
		List<Job> found = new ArrayList<>(jobs.values());
		found.sort(Comparator.comparingLong((Job j) -> -j.id));
		if (type == 4) {
			found.removeIf(j -> j.companyId != longitudeOrCompany);
		} else {
			found.removeIf(j -> j.kind != kind);
			if (type == 1) {
				found.sort(Comparator.comparingDouble(j -> metres(j, longitudeOrCompany, latitude)));
			} else if (type == 2) {
				found.sort(Comparator.comparingInt(j -> -j.salary));
			} else {
				found.sort(Comparator.comparingInt(j -> j.workDate));
			}
		}
		return join(found.stream().limit(LIST_LIMIT).map(j -> j.id));
	}

	private static double metres(Job job, long longitude, long latitude) {
		double lat1 = Math.toRadians(latitude / 1e6);
		double lat2 = Math.toRadians(job.latitude / 1e6);
		double dLon = Math.toRadians(job.longitude / 1e6 - longitude / 1e6);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** A company's new job, its values read where JobServer.toRequestPacket puts them; reply: the full job. */
	private boolean create(Conn conn, byte[] body) throws IOException {
		RequestMessage request = RequestMessage.parseFrom(body);
		if (request.getIntparam1() != 1) {
			return false;
		}
		YoyoServer.User sender = server.sender(conn, request.getToken());
		if (sender == null) {
			return true;
		}
		if (!AppUtils.isInIdRange(sender.id) || request.getStrparam1().trim().isEmpty()) {
			YoyoServer.log("job of " + sender.id + " refused: only a company posts a job, and with a title");
			return true;
		}
		Job job = new Job();
		job.id = ++lastJobId;
		job.companyId = sender.id;
		job.postDate = today();
		job.kind = request.getAct();
		job.category = request.getPaytype();
		job.title = request.getStrparam1();
		job.closeDate = request.getIntparam2();
		job.workDate = request.getIntparam3();
		job.description = request.getContact();
		job.deadline = request.getIntparam4();
		job.remark = request.getAddress();
		job.region = request.getTitle();
		job.company = request.getDesc();
		job.phone = request.getStrparam2();
		job.salary = request.getJobtype();
		job.frequency = request.getRequsex();
		job.education = request.getVacationtype();
		job.genderLimit = request.getCreatorid();
		job.quantity = request.getRecruitnumber();
		job.destLongitude = request.getReleasetime();
		job.destLatitude = request.getBeginjobtime();
		job.restDays = request.getRequeducation();
		job.longitude = request.getType();
		job.latitude = request.getSalary();
		jobs.put(job.id, job);
		conn.send(PacketType.PartTimeJobInfo, full(job, 1));
		return true;
	}

	/**
	 * The full job, each value where JobServer.toJobPosting reads it: the company id in act (its
	 * endTime), the hired members "uid avatar phone" in city (its tags), the phone the one they applied
	 * with, and the place the client posts as the remark both as the remark and as the address (the
	 * create request has no address).
	 */
	private RequestMessage full(Job job, int command) {
		String hired = join(job.signUps.values().stream().filter(s -> s.hired)
				.map(s -> s.userId + " " + profile(s.userId).getHeadimg1() + " " + s.phone.replace(' ', '\u00a0')));
		return RequestMessage.newBuilder().setIntparam1(command).setId(job.id).setAct(job.companyId)
				.setVacationtype(job.category).setStrparam3(job.title).setIntparam3(job.closeDate).setIntparam4(job.workDate)
				.setStrparam1(job.description).setType(job.deadline).setContact(job.remark).setTitle(job.region)
				.setCompanyname(job.company).setContactway(job.phone).setPaytype(job.salary).setRecruitnumber(job.frequency)
				.setRequsex(job.education).setReleasetime(job.genderLimit).setRequeducation(job.quantity).setCreatorid(job.restDays)
				.setApplyendtime(job.destLongitude).setEndjobtime(job.destLatitude).setJobtype(job.longitude).setSalary(job.latitude)
				.setIntparam2(job.postDate).setCity(hired).setStrparam2(job.remark).build();
	}

	/** The list item, as JobServer.handleResponsePacket reads it (type = category, paytype = pay period). */
	private ResponseMessage brief(Job job) {
		return ResponseMessage.newBuilder().setId(job.id).setTitle(job.title).setSalary(job.salary).setPaytype(job.frequency)
				.setRecruitnumber(job.quantity).setAddress(job.remark).setCompanyname(job.company).setWorktime(job.workDate)
				.setType(job.category).setReleasetime(job.postDate).setCompanyheadimg(profile(job.companyId).getHeadimg1()).build();
	}

	/** Act 2: the sender's queued job notices (304, 305), each once. */
	private boolean push(Conn conn, byte[] body) throws IOException {
		ActivePushMessage request = ActivePushMessage.parseFrom(body);
		if (request.getAct() != 2) {
			return false;
		}
		YoyoServer.User user = server.sender(conn, request.getToken());
		if (user != null) {
			server.sendNotices(conn, PacketType.PartTimePushMessage, user.id);
		}
		return true;
	}

	private UserCenterMessage.Builder profile(long userId) {
		YoyoServer.User user = server.user(userId);
		return user != null ? user.profile : UserCenterMessage.newBuilder();
	}

	private static String join(Stream<?> items) {
		return items.map(String::valueOf).collect(Collectors.joining("|"));
	}

	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	private static long now() {
		return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}
}
