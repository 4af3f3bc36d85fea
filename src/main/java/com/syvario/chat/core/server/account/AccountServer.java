/*
 * Sends account requests to the chat server over a SocketThreadManager and remembers the caller's
 * callback for each kind of request. A lazily created singleton builds the connection from
 * ChatServer's host and port and schedules a PacketReceiver on a one-thread executor. Each request
 * method stores its callback in a static field and then sends the packet bytes without waiting,
 * and every int-returning method returns 0. release tears down everything and clears the instance;
 * releaseLite only stops the threads and the task.
 */
package com.syvario.chat.core.server.account;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.SocketThreadManager;
import com.syvario.log.AppUtils;
import com.syvario.log.CipherUtil;
import com.syvario.log.LogMode;
import com.syvario.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AccountServer {
    /**
     * Both release methods clear this, so the next getInstance builds a new server with a new
     * connection and executor.
     */
    private static AccountServer instance = null;
    private boolean initialized = false;
    private ScheduledExecutorService executor;
    /**
     * The future of the scheduled PacketReceiver, kept so it can be cancelled.
     */
    private Future heartbeatTask = null;
    SocketThreadManager connection = null;
    /**
     * Each slot is static and holds one callback, so a second request of the same kind replaces
     * the first caller's callback.
     */
    static ResultCallback loginCallback = null;
    static ResultCallback registerCallback = null;
    static ResultCallback resetPasswordCallback = null;
    static ResultCallback identifyCodeCallback = null;
    static ResultCallback queryResetCallback = null;
    static ResultCallback appVersionCallback = null;
    private String pendingAccount = null;
    private AccountServer() {
        Log.d(AppUtils.callerLocation(), "constructor");

        Logger.enabled = true;
        Logger.setMode(LogMode.KLogUnitTestOnly);
        this.initialized = true;
        this.executor = Executors.newScheduledThreadPool(1);
        // Host and port are read once here; a later change in ChatServer needs a new instance.
        this.connection = new SocketThreadManager(ChatServer.getInstance()
                .getChatHost(), ChatServer.getInstance().getChatPort());
        // Runs with no initial delay, and each run starts 200 ms after the previous one finishes.
        this.heartbeatTask = executor.scheduleWithFixedDelay(
                new PacketReceiver(this), 0, 200, TimeUnit.MILLISECONDS);
    }

    public static AccountServer getInstance() {
        if (instance == null) {
            Log.d(AppUtils.callerLocation(), "getInstance = new");
            instance = new AccountServer();
        }
        return instance;
    }

    /**
     * Sends an AccountRequest with action Set: the phone number goes in strValueB, the int
     * password in intValue, and the CipherUtil-encoded identifyCode in strValue.
     */
    public int resetPassword(String phoneNumber, String identifyCode,
                             int password, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "ResetPassword");
        resetPasswordCallback = callback;
        String pwd = CipherUtil.encode(identifyCode);
        AccountRequest request = new AccountRequest();
        request.setAction(AccountAction.Set).setStrValueB(phoneNumber)
                .setIntValue(password).setStrValue(pwd);

        this.connection.sendMessage(request.toBytes(), null);
        return 0;
    }

    /**
     * Sends a LoginPacket with the phone number as username and the raw code as password, and
     * replies share loginCallback with login.
     */
    public int verifyResetCode(final String phoneNumber,
                               final String identifyCode, ResultCallback callback) {
        AccountServer.loginCallback = callback;
        LoginPacket login = new LoginPacket();
        login.setUsername(phoneNumber);
        login.setPassword(identifyCode);

        this.connection.sendMessage(login.toBytes(), null);
        return 0;
    }

    /**
     * Only oldPwd is encoded; newPwd goes in the phone-number field, retryCount in the
     * identify-code field and account_action in intParam1.
     */
    public int changePassword(String pn, String oldPwd, String newPwd,
                              int retryCount, String deviceId, int account_action,
                              ResultCallback callback) {
        registerCallback = callback;
        String oldPassword = CipherUtil.encode(oldPwd);
        RegisterPacket register = new RegisterPacket();
        register.setUsername(pn);
        register.setPassword(oldPassword);
        register.setPhoneNumber(newPwd).setIdentifyCode(retryCount);
        register.setIntParam1(account_action);
        this.connection.sendMessage(register.toBytes(), null);
        return 0;
    }

    public void queryAppVersion(ResultCallback callback) {
        appVersionCallback = callback;
        AccountRequest request = new AccountRequest();
        // Action 3, with empty strings and a zero int in the unused fields and the platform string
        // "android" in strValueC.
        request.setAction(AccountAction.QueryAppVersion).setStrValueB("")
                .setIntValue(0).setStrValue("").setStrValueC("android");

        this.connection.sendMessage(request.toBytes(), null);
    }

    public void queryResetPassword(final String pn, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "ResetPasswordQuery");
        queryResetCallback = callback;
        AccountRequest request = new AccountRequest();
        // Action Query (1), with the phone number in strValueB.
        request.setAction(AccountAction.Query).setStrValueB(pn).setIntValue(0)
                .setStrValue("");
        this.connection.sendMessage(request.toBytes(), null);
    }

    public int sendIdentifyCode(final String pn, ResultCallback callback) {
        Log.d(AppUtils.callerLocation(), "sendIdentifyCode");
        identifyCodeCallback = callback;
        IdentifyCodePacket identifyCode = new IdentifyCodePacket();
        identifyCode.setPhoneNumber(pn);
        this.connection.sendMessage(identifyCode.toBytes(), null);
        return 0;
    }

    /**
     * Order matters: the connection threads stop first, the executor is shut down, and the task is
     * cancelled with interruption so a running receive is interrupted.
     */
    public void release() {
        Log.d(AppUtils.callerLocation(), "release AccountServer");
        if (this.connection != null) {
            this.connection.stopThreads();
        }
        this.connection = null;
        if (this.executor != null && !this.executor.isShutdown())
            this.executor.shutdown();
        this.executor = null;
        if (this.heartbeatTask != null)
            this.heartbeatTask.cancel(true);
        this.heartbeatTask = null;

        loginCallback = null;
        registerCallback = null;
        resetPasswordCallback = null;
        identifyCodeCallback = null;
        queryResetCallback = null;
        instance = null;
    }

    /**
     * Stops the connection threads and cancels the task without interrupting a running pass, but
     * it leaves the executor, the fields and the callbacks in place.
     */
    public void releaseLite(){
        instance = null;
        if (this.connection != null) {
            this.connection.stopThreads();
        }
        if (this.heartbeatTask != null)
            this.heartbeatTask.cancel(false);
    }
}
