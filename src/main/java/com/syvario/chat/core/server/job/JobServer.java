/*
 * Sends part-time job requests to the file server over a SocketThreadManager and delivers the
 * decoded replies to the callbacks that callers pass in. Each public query stores its callback in
 * a static slot for that reply kind, builds a message tagged with an act code, and sends it.
 * PacketReceiver runs on the scheduler thread, parses incoming packets, and calls the static
 * handle* methods, so callbacks fire on that background thread. Each slot holds one callback, so a
 * second request of the same kind made before the first reply arrives replaces the first caller's
 * callback. release() tears down the connection and the receiver so that the next getInstance()
 * builds a fresh server.
 */
package com.syvario.chat.core.server.job;

import android.content.ContentValues;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.PacketHeader;
import com.syvario.chat.core.server.PacketSerializable;
import com.syvario.chat.core.server.PacketType;
import com.syvario.chat.core.server.SocketThreadManager;
import com.syvario.chat.core.server.descriptor.ActivePushMessage;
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
import com.syvario.log.AppUtils;
import com.syvario.log.DateUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * 兼职工作服务器的请求发送与响应处理.
 */
public class JobServer {
    /**
     * Lazily created singleton; release() resets it to null so getInstance() reconnects on its
     * next call.
     */
    private static JobServer instance = null;
    /**
     * Static flag set by markStarted and cleared by release; it is shared by every instance.
     */
    private static boolean started = false;
    private Thread receiverThread = null;

    /**
     * Static and package-private because PacketReceiver reads it directly to pull received
     * packets; release() sets it to null, so the released instance can no longer send.
     */
    static SocketThreadManager socketThreadManager;
    /**
     * The constructor schedules one receiver task on this pool; release() shuts it down.
     */
    private ScheduledExecutorService scheduler = Executors
            .newScheduledThreadPool(3);
    /**
     * Handle to the scheduled receiver, kept so that release() can cancel it with interruption.
     */
    private Future receiverTask = null;

    /**
     * One callback slot per reply kind: each request method overwrites its slot before sending,
     * and the matching handler reads it when the reply arrives; a null slot means the reply is
     * dropped.
     */
    private static ResultCallback companyJobListCallback = null;
    private static ResultCallback jobListCallback = null;
    private static ResultCallback jobInfoCallback = null;
    private static ResultCallback requestListCallback = null;
    private static ResultCallback userSignUpListCallback = null;
    private static ResultCallback signUpStatusCallback = null;
    private static ResultCallback signUpCallback = null;
    private static ResultCallback cancelSignUpCallback = null;
    private static ResultCallback processSignUpCallback = null;
    private static ResultCallback signUpQueryCallback = null;
    private static ResultCallback signUpListCallback = null;
    private static ResultCallback unusedCallback = null;
    private static ResultCallback simpleJobCallback = null;
    private static ResultCallback createJobCallback = null;
    /**
     * Package-private because PacketReceiver reads it for CompanyInfo packets instead of going
     * through a handler method.
     */
    static ResultCallback companyInfoCallback = null;
    private static ResultCallback jobStatusCallback = null;

    /**
     * PacketReceiver.run drains every queued packet and returns once receiveMessage yields null,
     * and the next run starts 100 ms later; the first run starts with no delay.
     */
    private JobServer() {
        // 连接服务器
        socketThreadManager = new SocketThreadManager(
                ChatServer.getInstance().getFileHost(), ChatServer
                .getInstance().getFilePort());
        // 启动接收线程
        receiverTask = scheduler.scheduleWithFixedDelay(new PacketReceiver()
                , 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取单例的对象实例.
     *
     * @return 返回实例化对象.
     */
    public static JobServer getInstance() {
        // Not synchronized, so the null check assumes callers reach this first from one thread.
        if (instance == null) {
            instance = new JobServer();
        }
        return instance;
    }

    /**
     * 转换为RequestPacket
     *
     * @param job
     * @return
     */
    private static RequestPacket toRequestPacket(JobPosting job) {
        // Packs a posting into the generic RequestPacket slots; the slot names do not match the
        // fields stored in them, so the server must read the same slots.
        RequestPacket create = new RequestPacket();
        create.setToken(UserSession.getInstance().getUserId());
        // Posting types VacationPractice and LongTermPractice send act 1, and every other category
        // sends act 2.
        create.setIntparam1(1);
        JobCategory type = job.getCategory();
        if (type == JobCategory.VacationPractice
                || type == JobCategory.LongTermPractice) {
            create.setAct(1);
        } else {
            create.setAct(2);
        }
        // Enum values are sent as ordinals here and below, so reordering JobCategory, Frequency,
        // EducationLevel, GenderLimit or RestDayType changes what goes over the wire; a null enum
        // throws NullPointerException.
        create.setPaytype(type.ordinal());
        create.setStrparam1(job.getTitle());
        create.setIntparam2(DateUtils.toDayKey(job.getCloseDate()));
        create.setIntparam3(DateUtils.toDayKey(job.getWorkDate()));
        create.setContact(job.getDescription());
        create.setIntparam4(DateUtils.toDayKey(job.getDeadline()));
        create.setAddress(job.getRemark());
        // City is always sent empty.
        create.setCity("");
        create.setTitle(job.getRegion());
        create.setDesc(job.getCompany());
        create.setStrparam2(job.getPhone());
        create.setJobtype(job.getSalary());
        create.setRequsex(job.getFrequency().ordinal());
        create.setVacationtype(job.getEducation().ordinal());
        create.setCreatorid(job.getGenderLimit().ordinal());
        create.setRecruitnumber(job.getQuantity());
        // Coordinates go as micro-degrees truncated to int: longitude 116.397128 becomes
        // 116397128. The destination fills releasetime/beginjobtime and the location fills
        // type/salary; a null GeoPoint throws.
        create.setReleasetime((int) (job.getDestination().getLongitude() * 1E6));
        create.setBeginjobtime((int) (job.getDestination().getLatitude() * 1E6));
        create.setRequeducation(job.getRestDays().ordinal());
        create.setType((int) (job.getLocation().getLongitude() * 1E6));
        create.setSalary((int) (job.getLocation().getLatitude() * 1E6));
        return create;
    }

    /**
     * 转换为职位信息
     *
     * @param request
     * @return
     */
    private static JobPosting toJobPosting(RequestPacket request) {
        // Reads different slots than toRequestPacket writes (for example the destination comes
        // from applyendtime/endjobtime), so the two methods are not inverses of each other.
        JobPosting jobInfo = new JobPosting();
        jobInfo.setCompany(request.getToken());
        jobInfo.setEndTime(request.getAct());
        // Enum fields here and below come from integer codes through each enum's own valueOf(int).
        jobInfo.setCategory(JobCategory.valueOf(request.getVacationtype()));
        jobInfo.setTitle(request.getStrparam3());
        jobInfo.setCloseDate(DateUtils.dayIntToDate(request.getIntparam3()));
        jobInfo.setWorkDate(DateUtils.dayIntToDate(request.getIntparam4()));
        jobInfo.setBenefit(request.getStrparam1());
        jobInfo.setDeadline(DateUtils.dayIntToDate(request.getType()));
        jobInfo.setDescription(request.getStrparam1());
        jobInfo.setRemark(request.getContact());
        jobInfo.setRequirement(request.getAddress());
        jobInfo.setRegion(request.getTitle());
        // Company was already set from the token above; this later assignment replaces it.
        jobInfo.setCompany(request.getCompanyname());
        jobInfo.setPhone(request.getContactway());
        jobInfo.setSalary(request.getPaytype());
        jobInfo.setFrequency(Frequency
                .valueOf(request.getRecruitnumber()));
        jobInfo.setEducation(EducationLevel.valueOf(request
                .getRequsex()));
        jobInfo.setGenderLimit(GenderLimit.valueOf(request
                .getReleasetime()));
        jobInfo.setQuantity(request.getRequeducation());
        jobInfo.setRestDays(RestDayType.valueOf(request
                .getCreatorid()));
        // Slots are divided by 1000000 in float: 116397128 gives about 116.3971, because a float
        // keeps roughly seven significant digits.
        jobInfo.setDestination(new GeoPoint(((float) request
                .getApplyendtime()) / 1000000, ((float) request
                .getEndjobtime()) / 1000000));
        jobInfo.setLocation(new GeoPoint(((float) request
                .getJobtype()) / 1000000,
                ((float) request.getSalary()) / 1000000));
        jobInfo.setPostDate(DateUtils.dayIntToDate(request
                .getIntparam2()));
        // Commons-lang StringUtils.split joins adjacent separators, so "a||b" gives ["a","b"]; a
        // null city gives null tags.
        jobInfo.setTags(StringUtils.split(request.getCity(), '|'));
        jobInfo.setAddress(request.getStrparam2());
        jobInfo.setJobId(request.getId());
        // Caches the job in DataManager as a side effect of every conversion, keyed by the job id.
        DataManager.getInstance().putJob(jobInfo.getJobId(), jobInfo);
        return jobInfo;
    }

    /**
     * 发送消息包.
     *
     * @param message
     * @param callback
     */
    private void sendPacket(PacketSerializable message, ResultCallback callback) {
        // Calls ensureStarted before every send, so each request first makes sure the socket is open.
        socketThreadManager.ensureStarted();
        // The message serializes itself with toBytes(); the callback is handed to the socket
        // manager together with the bytes.
        socketThreadManager.sendMessage(message.toBytes(), callback);
    }

    /**
     * 发送字节数组.
     *
     * @param bytes
     * @param callback
     */
    private void sendBytes(byte[] bytes, ResultCallback callback) {
        // Same as sendPacket but for bytes that are already framed; sendPushMessages passes a null
        // callback.
        socketThreadManager.ensureStarted();
        socketThreadManager.sendMessage(bytes, callback);
    }

    /**
     * 将数据包头字节数组和数据包数据字节数组填充到数据包字节数据中.
     *
     * @param header
     * @param message
     * @return 返回数据包字节数组.
     */
    private byte[] buildPacket(PacketHeader header, MessageLite message) {
        // Frame layout: header bytes first, then the protobuf body right after them.
        byte[] datablock = message.toByteArray();
        byte[] headerbytes = header.toBytes();
        // The buffer is sized from the header's packet size, which must be at least
        // headerbytes.length plus the body length, or the second arraycopy throws
        // IndexOutOfBoundsException.
        byte[] packet = new byte[header.getPacketSize()];
        System.arraycopy(headerbytes, 0, packet, 0, headerbytes.length);
        System.arraycopy(datablock, 0, packet, headerbytes.length,
                datablock.length);
        return packet;
    }

    /**
     * 将企业信息的数据包转换为可读的易理解的要素.
     *
     * @param info
     * @return 返回企业信息.
     */
    static ContactInfo toContactInfo(PartTimeJobInfoMessage info) {
        // Maps a company info message to ContactInfo; the head image becomes the logo.
        ContactInfo ret = new ContactInfo();
        ret.setName(info.getCompanyName());
        ret.setPhone(info.getPhone());
        ret.setId(info.getCompanyId());
        ret.setAddress(info.getAddress());
        ret.setDescription(info.getDescription());
        ret.setLogo(info.getHeadImg());
        return ret;
    }

    /**
     * 处理报名信息数据包.
     *
     * @param detail
     * @param callback
     */
    static void handleJobDetail(JobDetailMessage detail,
                                ResultCallback callback) {
        // Builds one sign-up record from a PartTimeJobSignUpInfo packet and hands the same object
        // to both registered sign-up callbacks.
        ProductInfo p = new ProductInfo(detail.getJobId());
        p.setId(detail.getId());
        p.setPhone(detail.getPhone());
        p.setUserId(detail.getUserId());
        p.setUserName(detail.getUserName());
        p.setStatus(detail.getStatus());
        p.setComment(detail.getComment());
        p.setSignUpTime(detail.getSignUpTime());

        // querySignUp and querySignUpList both send act 9, so a reply reaches whichever of their
        // callbacks is registered.
        if (signUpQueryCallback != null) {
            signUpQueryCallback.onSuccess(p);
        }

        if (signUpListCallback != null) {
            signUpListCallback.onSuccess(p);
        }
    }

    /**
     * 处理用户兼职数据包.
     *
     * @param packet
     * @param callback
     */
    static void handleUserPartTimeJob(UserPartTimeJobMessage packet,
                                      ResultCallback callback) {

        // Dispatches on the act code echoed by the server; each case reads the int params that its
        // request variant filled in.
        switch (packet.getAct()) {
            case 3:
                // return part time job list
                ContentValues chatValues = new ContentValues();
                chatValues.put("type", packet.getIntparam3());
                chatValues.put("list", packet.getList());
                // Sort mode 4 is the one queryPtJobByCompany sends; modes 1 to 3 (distance,
                // salary, work time) all go to jobListCallback.
                if (packet.getIntparam3() == 4) {
                    if (companyJobListCallback != null) {
                        companyJobListCallback.onSuccess(chatValues);
                    }
                } else {
                    if (jobListCallback != null) {
                        jobListCallback.onSuccess(chatValues);
                    }
                }

                break;
            case 4:
                // request list in part time job
                ContentValues rval = new ContentValues();
                rval.put("id", packet.getIntparam2());
                rval.put("list", packet.getList());
                if (requestListCallback != null) {
                    requestListCallback.onSuccess(rval);
                }
                break;
            case 5:
                // return part time sign up status to user
                ContentValues sval = new ContentValues();
                sval.put("result", packet.getIntparam2());
                sval.put("id", packet.getIntparam3());
                sval.put("param3", packet.getIntparam4());
                if (signUpStatusCallback != null) {
                    signUpStatusCallback.onSuccess(sval);
                }
                break;
            case 6:
                // return sign up for part time job result
                if (signUpCallback != null) {
                    signUpCallback.onSuccess(packet.getIntparam2());
                }
                break;
            case 7:
                // return cancel sign up for part time job result
                if (cancelSignUpCallback != null) {
                    cancelSignUpCallback.onSuccess(packet.getIntparam2());
                }
                break;
            case 8:
                if (processSignUpCallback != null) {
                    processSignUpCallback.onSuccess(packet.getIntparam2());
                }

                break;
            // Acts 11 and 12 pass the raw list through without wrapping it.
            case 11:
                if (jobStatusCallback != null) {
                    jobStatusCallback.onSuccess(packet.getList());
                }
                break;
            case 12:
                if (userSignUpListCallback != null) {
                    userSignUpListCallback.onSuccess(packet.getList());
                }

                break;
            // Acts with no case are dropped silently, and no error callback fires.
            default:
                break;
        }
    }

    /**
     * 处理请求数据包.
     *
     * @param request
     * @param callback
     */
    static void handleRequestPacket(RequestPacket request,
                                    ResultCallback callback) {

        // Both handled commands go through toJobPosting, which also caches the job in DataManager.
        switch (request.getCommand()) {
            // Command 1 carries the server's copy of a posting created through createJob.
            case 1:
                Log.d(AppUtils.callerLocation(), "create job response.");
                JobPosting addJsonObj = toJobPosting(request);
                if (createJobCallback != null) {
                    createJobCallback.onSuccess(addJsonObj);
                }
                break;
            case 3:
                // 查询兼职信息响应
                JobPosting jobInfo = toJobPosting(request);
                if (jobInfoCallback != null) {
                    jobInfoCallback.onSuccess(jobInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理响应数据包.
     *
     * @param response
     * @param callback
     */
    static void handleResponsePacket(ResponsePacket response,
                                     ResultCallback callback) {

        Log.d(AppUtils.callerLocation(), "ptjobSimpleInfoAction");

        // Builds the summary used for a PartTimeSimpleInfo reply; the company head image becomes
        // the avatar.
        ListQuery info = new ListQuery();
        info.setJobId(response.getJobId());
        info.setTitle(response.getTitle());
        info.setSalary(response.getSalary());
        info.setPayType(response.getPayType());
        info.setRecruitNumber(response.getRecruitNumber());
        info.setAddress(response.getAddress());
        info.setCompanyName(response.getCompanyName());
        info.setWorkTime(response.getWorkTime());
        info.setCategory(response.getCategory());
        info.setCreateTime(response.getCreateTime());
        info.setAvatar(response.getCompanyHeadImg());

        if (simpleJobCallback != null) {
            simpleJobCallback.onSuccess(info);
        }
    }

    /**
     * 设置开始标识.
     *
     * @return 成功返回true.
     */
    private boolean markStarted() {
        // Sets the shared flag and returns it, which is true right after the assignment.
        started = true;
        return started;
    }

    /**
     * 查询兼职工作列表.
     *
     * @param curPage
     * @param longitude
     * @param latitude
     * @param callback
     */
    public void queryJobListByDistance(int curPage, int longitude, int latitude,
                                       ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJobListByDistance");

        UserPartTimeJobMessage list = null;
        // The callback is stored before sending so that a reply arriving quickly finds it.
        jobListCallback = callback;

        // The else branch reports error code -0x3E7 (-999) through the caller's callback; the same
        // pattern repeats in every request method below.
        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(3);
            list.setToken(UserSession.getInstance().getToken());
            // Act 3 requests a page of jobs; intparam3 picks the sort mode, and 1 is distance
            // here.
            list.setIntparam2(curPage).setIntparam3(1);
            // The coordinates are passed through as given; no scaling is applied here.
            list.setIntparam4(longitude).setIntparam5(latitude);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询指定公司的兼职工作列表.
     *
     * @param curPage
     * @param category
     * @param callback
     */
    public void queryPtJobByCompany(int curPage, long category,
                                    ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJobByCompany");
        UserPartTimeJobMessage list = null;

        // Uses its own slot because handleUserPartTimeJob routes sort mode 4 replies separately
        // from the other list queries.
        companyJobListCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(3);
            list.setToken(UserSession.getInstance().getToken());
            // Mode 4 with the company category in intparam4.
            list.setIntparam2(curPage).setIntparam3(4);
            list.setIntparam4(category);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 按薪资查询兼职工作列表.
     *
     * @param curPage
     * @param callback
     */
    public void queryPtJobBySalary(int curPage, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJobBySalary");
        UserPartTimeJobMessage list = null;

        // Shares jobListCallback with the distance and work-time queries, so only the most recent
        // of these three callers is notified.
        jobListCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(3);
            list.setToken(UserSession.getInstance().getToken());
            // Sort mode 2.
            list.setIntparam2(curPage).setIntparam3(2);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 处理用户的报名请求.
     *
     * @param jobid
     * @param userid
     * @param status
     * @param callback
     */
    public void processSignUp(long jobid, long userid, int status,
                              ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "processSignUp");
        UserPartTimeJobMessage process = null;

        // Act 8 carries the job id, user id and the new status; the reply's intparam2 goes to this
        // callback.
        processSignUpCallback = callback;
        if (markStarted()) {
            process = new UserPartTimeJobMessage();
            process.setAct(8);
            process.setToken(UserSession.getInstance().getToken());
            process.setIntparam2(jobid).setIntparam3(userid).setIntparam4(status);
            sendPacket(process, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 取消报名兼职工作.
     *
     * @param jid
     * @param id
     * @param callback
     */
    public void cancelSignUp(long jid, long id, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "cancelSignUp");
        UserPartTimeJobMessage cancel = null;

        // Act 7 with the job id and the sign-up id; the result arrives in handleUserPartTimeJob
        // case 7.
        cancelSignUpCallback = callback;

        if (markStarted()) {
            cancel = new UserPartTimeJobMessage();
            cancel.setToken(UserSession.getInstance().getToken());
            cancel.setAct(7);
            cancel.setIntparam2(jid).setIntparam3(id);
            sendPacket(cancel, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询兼职工作信息.
     *
     * @param jobid
     * @param callback
     */
    public void queryPtJob(long jobid, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJob");

        UserPartTimeJobMessage info = null;

        // Filled by handleRequestPacket when a command 3 packet arrives.
        jobInfoCallback = callback;

        if (markStarted()) {
            info = new UserPartTimeJobMessage();
            info.setAct(1);
            info.setToken(UserSession.getInstance().getToken());
            info.setIntparam2(jobid);
            sendPacket(info, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 报名参加兼职工作.
     *
     * @param jobId
     * @param comment
     * @param callback
     */
    public void signUp(long jobId, String token, String comment,
                       ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "SignUp");
        UserPartTimeJobMessage signup = null;

        // The token is set twice: first from the session, then from the caller's argument, which
        // is set last.
        signUpCallback = callback;

        if (markStarted()) {
            signup = new UserPartTimeJobMessage();
            signup.setToken(UserSession.getInstance().getToken());
            signup.setAct(6);
            signup.setIntparam2(jobId).setToken(token).setStrparam1(comment);
            sendPacket(signup, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 创建新的工作信息.
     *
     * @param data
     * @param callback
     */
    public void createJob(JobPosting data, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "createJob");

        // The callback is registered before the conversion, so if toRequestPacket throws on a null
        // category, enum or GeoPoint, the slot still holds this callback while the exception
        // reaches the caller.
        createJobCallback = callback;
        // Built before the started check.
        RequestPacket request = toRequestPacket(data);

        if (markStarted()) {
            sendPacket(request, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询用户所有报名的工作列表.
     *
     * @param callback
     */
    public void queryUserAllSignUpList(ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryUserAllSignUpList");

        UserPartTimeJobMessage list = null;

        // Act 12; the reply list is passed unwrapped to this callback.
        userSignUpListCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(12);
            list.setToken(UserSession.getInstance().getToken());
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 关闭工作服务器的资源.
     */
    public void release() {
        Log.d(AppUtils.callerLocation(), "release the JobSever.");

        // The socket threads stop first, then the scheduler and the receiver task. Afterwards the
        // static manager is null, and PacketReceiver.run dereferences it outside its try blocks.
        if (socketThreadManager != null) {
            socketThreadManager.stopThreads();
        }
        socketThreadManager = null;

        // shutdown() stops further scheduled runs but does not interrupt a run already in
        // progress; cancel(true) below does that.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;

        if (receiverTask != null) {
            receiverTask.cancel(true);
        }
        receiverTask = null;

        // Resetting the flag here means a later markStarted call on a new instance sets it again.
        started = false;

        // Clears the callback slots so that released callers are not held or notified.
        companyJobListCallback = null;
        jobListCallback = null;
        jobInfoCallback = null;
        requestListCallback = null;
        signUpStatusCallback = null;
        signUpCallback = null;
        cancelSignUpCallback = null;
        processSignUpCallback = null;
        signUpQueryCallback = null;
        signUpListCallback = null;
        unusedCallback = null;
        simpleJobCallback = null;
        createJobCallback = null;
        companyInfoCallback = null;
        // Without this, getInstance would return the released object whose socket manager is null.
        instance = null;
    }

    /**
     * 按工作时间查询兼职工作列表.
     *
     * @param curPage
     * @param callback
     */
    public void queryPtJobByWorkTime(int curPage, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJobByWorkTime");
        UserPartTimeJobMessage list = null;

        jobListCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(3);
            list.setToken(UserSession.getInstance().getToken());
            // Sort mode 3.
            list.setIntparam2(curPage).setIntparam3(3);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询指定工作的报名人员列表.
     *
     * @param id
     * @param category
     * @param callback
     */
    public void querySignUpList(long id, long category, ResultCallback callback) {
        UserPartTimeJobMessage list = null;

        // Act 9 with the job id and a category; replies arrive as sign-up packets through
        // handleJobDetail.
        signUpListCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(9);
            list.setToken(UserSession.getInstance().getToken());
            list.setIntparam2(id).setIntparam3(category);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询用户报名职位的状态信息.
     *
     * @param id
     * @param callback
     */
    public void queryUserSignUpStatus(long id, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryUserSignUpStatus");

        UserPartTimeJobMessage list = null;

        // Act 5; the reply is unpacked by handleUserPartTimeJob case 5 into result, id and param3.
        signUpStatusCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setToken(UserSession.getInstance().getToken());
            list.setAct(5);
            list.setIntparam2(id);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 发送推送消息.
     */
    public void sendPushMessages() {
        // Sends three push frames that are built by hand rather than through sendPacket, and it
        // skips markStarted.
        ActivePushMessage.Builder b = ActivePushMessage.newBuilder();
        // The token here is the user id, not the session token that the other requests use.
        b.setToken(UserSession.getInstance().getUserId()).setAct(2);
        b.setIntparam1(1);
        ActivePushMessage p0 = b.build();
        // The header carries the body size and the PartTimePushMessage type, and buildPacket
        // frames them together.
        byte[] packet = buildPacket(new PacketHeader(p0.getSerializedSize(),
                PacketType.PartTimePushMessage), p0);
        sendBytes(packet, null);

        // The builder is reused, so each build() keeps the token and act and changes only
        // intparam1: 1, then 304, then 305.
        b.setIntparam1(304);
        p0 = b.build();
        packet = buildPacket(new PacketHeader(p0.getSerializedSize(),
                PacketType.PartTimePushMessage), p0);
        sendBytes(packet, null);

        b.setIntparam1(305);
        p0 = b.build();
        packet = buildPacket(new PacketHeader(p0.getSerializedSize(),
                PacketType.PartTimePushMessage), p0);
        sendBytes(packet, null);
    }

    /**
     * 根据职位id和用户id查询报名信息.
     *
     * @param jobid
     * @param userid
     * @param callback
     */
    public void querySignUp(long jobid, long userid, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "querySignUp");
        UserPartTimeJobMessage list = null;

        // Same act 9 as querySignUpList, but with a user id in intparam3.
        signUpQueryCallback = callback;

        if (markStarted()) {
            list = new UserPartTimeJobMessage();
            list.setAct(9);
            list.setToken(UserSession.getInstance().getToken());
            list.setIntparam2(jobid).setIntparam3(userid);
            sendPacket(list, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询简单职位消息.
     *
     * @param id
     * @param callback
     */
    public void querySimplePtJob(long id, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "querySimplePtJob");
        UserPartTimeJobMessage req = null;

        // Act 10; the reply comes back as a PartTimeSimpleInfo packet and reaches this callback
        // through handleResponsePacket.
        simpleJobCallback = callback;

        if (markStarted()) {
            req = new UserPartTimeJobMessage();
            req.setAct(10);
            req.setToken(UserSession.getInstance().getToken()).setIntparam2(id);
            sendPacket(req, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询公司信息.
     *
     * @param id
     * @param callback
     */
    public void queryCompanyInfo(long id, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryCompanyInfo");

        UserPartTimeJobMessage info = null;

        // Act 2; the reply is a CompanyInfo packet that PacketReceiver converts with toContactInfo
        // before calling this callback.
        companyInfoCallback = callback;

        if (markStarted()) {
            info = new UserPartTimeJobMessage();
            info.setAct(2);
            info.setToken(UserSession.getInstance().getToken());
            info.setIntparam2(id);
            sendPacket(info, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }

    /**
     * 查询指定工作的需求列表.
     *
     * @param id
     * @param callback
     */
    public void queryPtJobRequList(long id, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "queryPtJobRequList");

        UserPartTimeJobMessage req = null;

        // Act 4; the reply is handled by handleUserPartTimeJob case 4.
        requestListCallback = callback;

        if (markStarted()) {
            req = new UserPartTimeJobMessage();
            req.setAct(4);
            req.setToken(UserSession.getInstance().getToken()).setIntparam2(id);
            sendPacket(req, callback);
        } else {
            callback.onError(-0x3E7, "start new thread failed.");
        }
    }
}
