/*
 * Shows where the user's application for one job stands. The screen has a job summary card, then
 * three steps (employed, working, settled) whose icons, connector lines and tracker panels start
 * disabled or hidden and are switched on as status becomes known. onCreate reads the job id and
 * calls initViews, which shows the progress dialog and starts a JobInfoThread when that id is
 * non-zero. Background threads and JobServer callbacks receive this activity and report back
 * through sendMessage, which posts to an ApplyStatusHandler created on the UI thread in initViews.
 * The show methods also toggle the cancel-application link: it is visible after delivery and
 * hidden once a later step is shown.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.DataManager;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.ListQuery;
import com.syvario.posting.ProductInfo;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;

import java.util.Date;

public class ApplyStatusActivity extends BaseActivity {

    private ImageView companyLogo;
    private TextView jobTitle;
    private TextView jobPlace;
    private TextView publishDate;

    private ImageView employStatusImage;
    private ImageView employStatusLinker;
    private ImageView workStatusImage;
    private ImageView workStatusLinker;
    private ImageView settlementStatusImage;

    private TextView employStatusText;
    private TextView workStatusText;
    private TextView settlementStatusText;

    private TextView applyTrackerText;
    private ViewGroup employTrackerLayout;
    private TextView employTrackerText;
    private ViewGroup workTrackerLayout;
    private TextView workTrackerText;
    private ViewGroup settlementTrackerLayout;
    private TextView settlementTrackerText;

    private TextView cancelApplyTextView;

    // 传入参数
    long jobId;
    long jobUserId;
    /**
     * Starts as an empty ListQuery created in initViews. bindJobInfo reads its title, address,
     * creation time and avatar.
     */
    ListQuery jobInfo;

    // 申请状态
    int applyState = 0;

    Handler handler;
    ProgressDialog progressDialog;

    /**
     * Puts the code in a fresh Message's what field and posts it to handler. handler is created in
     * initViews, so a call before that throws NullPointerException.
     */
    final void sendMessage(int arg1) {
        Message msg = new Message();
        msg.what = arg1;
        handler.sendMessage(msg);
    }

    /**
     * Asks JobServer for this user's sign-up record on the job. The result arrives later in a
     * SignupInfoCallback that holds this activity.
     */
    void loadApplyRecord(long jobId, long userId) {
        JobServer.getInstance().querySignUp(jobId, userId, new SignupInfoCallback(ApplyStatusActivity.this));
    }

    /**
     * Queries the user's sign-up status for the job. EmployInfoCallback receives the answer
     * asynchronously.
     */
    void loadJobStatus(long jobId) {
        JobServer.getInstance().queryUserSignUpStatus(jobId, new EmployInfoCallback(ApplyStatusActivity.this));
    }

    /**
     * 显示被雇佣成功的信息。
     */
    void showEmploySuccess(ContentValues param) {
        // The value under param3 is cast to Long as a timestamp. With a null param the tracker
        // text is left unchanged, but the step is still marked as reached below.
        if (param != null) {
            employTrackerText.setText(CommonUtils.formatIsoDate(DateFormatType.YYYYMMDDHHMMSS, (Long) param.get("param3")) +
                    "\n恭喜！你已经被企业录用，请按照规定时间前去报名。");
        }

        // Re-enables the step icon and the connector that initViews disabled.
        employStatusImage.setEnabled(true);
        employStatusLinker.setEnabled(true);
        employTrackerLayout.setVisibility(View.VISIBLE);

        // The same highlight colour is used for the reached step's label in showWorkStatus and
        // showSettlementStatus.
        employStatusText.setTextColor(0xfff09337);
        // Once the user is employed, cancelling the application is no longer offered.
        cancelApplyTextView.setVisibility(View.GONE);
    }

    /**
     * 显示投递成功的情况
     */
    void showDeliveryStatus(ProductInfo apply) {
        // The cancel link below is shown even when apply is null. Only the dated tracker text
        // depends on it.
        if (apply != null) {
            applyTrackerText.setText(CommonUtils.formatIsoDate(DateFormatType.YYYYMMDDHHMMSS, apply.getSignUpTime()) +
                    "\n你已经成功投递,请等待企业录用!");
            applyTrackerText.setVisibility(View.VISIBLE);
        }

        cancelApplyTextView.setVisibility(View.VISIBLE);
    }

    void showToast(String message) {
        CommonUtils.makeCenteredToast(ApplyStatusActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void initViews() {
        // jobInfo and handler are created before loadJobAsync, at the end of this method, starts a
        // thread that may use them.
        jobInfo = new ListQuery();
        handler = new ApplyStatusHandler(this);

        progressDialog = new ProgressDialog(ApplyStatusActivity.this);
        progressDialog.setIndeterminate(true);

        View topBar = findViewById(R.id.layout_top_bar);
        ImageView leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
        leftImageView.setOnClickListener(new ApplyStatusCloseListener(this));
        TextView titleTextView = (TextView) topBar.findViewById(R.id.title_textView);
        titleTextView.setText("申请状态");
        TextView rightTextView = (TextView) topBar.findViewById(R.id.right_textView);
        rightTextView.setVisibility(View.GONE);

        // 职位信息
        ViewGroup jobInformationLayout = (ViewGroup) findViewById(R.id.layout_job_information);
        companyLogo = (ImageView) jobInformationLayout.findViewById(R.id.iv_logo);
        jobTitle = (TextView) jobInformationLayout.findViewById(R.id.tv_title);
        jobPlace = (TextView) jobInformationLayout.findViewById(R.id.tv_place);
        publishDate = (TextView) jobInformationLayout.findViewById(R.id.tv_publish_date);
        TextView salaryText = (TextView) jobInformationLayout.findViewById(R.id.tv_pay_type);
        // The summary card's pay slots are reused: the salary text is made invisible but still
        // takes up space, and the count text becomes a "view details" link.
        salaryText.setVisibility(View.INVISIBLE);
        TextView saveCountTextView = (TextView) jobInformationLayout.findViewById(R.id.tv_pay_count);
        saveCountTextView.setText("查看详情");
        saveCountTextView.setOnClickListener(new ApplyStatusButtonListener(this));

        // 申请状态
        employStatusImage = (ImageView) findViewById(R.id.iv_employ_status);
        // All three progress steps start disabled. The show methods enable them as each step is
        // reached.
        employStatusImage.setEnabled(false);
        employStatusLinker = (ImageView) findViewById(R.id.iv_employ_status_linker);
        employStatusLinker.setEnabled(false);

        workStatusImage = (ImageView) findViewById(R.id.iv_work_status);
        workStatusImage.setEnabled(false);
        workStatusLinker = (ImageView) findViewById(R.id.iv_work_status_linker);
        workStatusLinker.setEnabled(false);

        settlementStatusImage = (ImageView) findViewById(R.id.iv_settlement_status);
        settlementStatusImage.setEnabled(false);

        employStatusText = (TextView) findViewById(R.id.tv_employ_status);
        workStatusText = (TextView) findViewById(R.id.tv_work_status);
        settlementStatusText = (TextView) findViewById(R.id.tv_settlement_status);

        ViewGroup applyTracker = (ViewGroup) findViewById(R.id.layout_apply_tracker);
        // Each of the four tracker layouts contains a view with the same id tv_job_tracker. Each
        // text is therefore looked up inside its own layout, not from the activity root.
        applyTrackerText = (TextView) applyTracker.findViewById(R.id.tv_job_tracker);

        employTrackerLayout = (ViewGroup) findViewById(R.id.layout_employ_tracker);
        employTrackerLayout.setVisibility(View.GONE);
        employTrackerText = (TextView) employTrackerLayout.findViewById(R.id.tv_job_tracker);

        workTrackerLayout = (ViewGroup) findViewById(R.id.layout_work_tracker);
        workTrackerLayout.setVisibility(View.GONE);
        workTrackerText = (TextView) workTrackerLayout.findViewById(R.id.tv_job_tracker);

        settlementTrackerLayout = (ViewGroup) findViewById(R.id.layout_settlement_tracker);
        settlementTrackerLayout.setVisibility(View.GONE);
        settlementTrackerText = (TextView) settlementTrackerLayout.findViewById(R.id.tv_job_tracker);

        cancelApplyTextView = (TextView) findViewById(R.id.tv_cancel_apply);
        cancelApplyTextView.setVisibility(View.GONE);
        cancelApplyTextView.setOnClickListener(new CancelSignupClickListener(this));

        // A job id of 0 means the extra was missing. In that case no loading starts and only a
        // toast is shown.
        if (jobId != 0) {
            loadJobAsync();
        } else {
            showToast("无效工作,无法获取相关信息!");
        }
    }

    /**
     * 显示正在工作状态
     */
    final void showWorkStatus() {
        workStatusImage.setEnabled(true);
        workStatusLinker.setEnabled(true);
        workTrackerLayout.setVisibility(View.VISIBLE);

        // Dates come from the job cached in DataManager, not from jobInfo. If that job is not
        // cached, the step is still highlighted but gets no date line.
        ListQuery entity = DataManager.getInstance().getJob(jobId);
        if (entity != null) {
            String text = DateFormat.format("yyyy-MM-dd",
                    new Date(entity.getStartTime())).toString();
            workTrackerText.setText(text + "\n工作已经开始，祝你表现出色！");
        }
        workStatusText.setTextColor(0xfff09337);
        cancelApplyTextView.setVisibility(View.GONE);
    }

    /**
     * 显示已经完成结算状态
     */
    final void showSettlementStatus() {
        settlementStatusImage.setEnabled(true);
        settlementTrackerLayout.setVisibility(View.VISIBLE);

        // Same pattern as showWorkStatus, but it uses the job's end time.
        ListQuery entity = DataManager.getInstance().getJob(jobId);
        if (entity != null) {
            String text = DateFormat.format("yyyy-MM-dd",
                    new Date(entity.getEndTime())).toString();
            settlementTrackerText.setText(text + "\n该份工作已完成，祝贺你获得了一份宝贵的体验!");
        }
        settlementStatusText.setTextColor(0xfff09337);
        cancelApplyTextView.setVisibility(View.GONE);
    }

    /**
     * 异步方式加载工作信息
     */
    private void loadJobAsync() {
        // The dialog is shown before the worker starts, so progress is visible while the job info
        // loads.
        progressDialog.show();
        new JobInfoThread(this).start();
    }

    /**
     * 显示用户的申请，招聘和工作流程状态。异步方式
     */
    final void loadApplyStatusAsync() {
        progressDialog.show();
        new ApplyStatusThread(this).start();
    }

    /**
     * Shows the progress dialog and starts a CancelSignupThread bound to this activity.
     */
    final void refreshJobStatus() {
        progressDialog.show();
        new CancelSignupThread(this).start();
    }

    /**
     * 显示工作的详细信息
     */
    final void bindJobInfo() {
        jobTitle.setText(jobInfo.getTitle());
        jobPlace.setText(jobInfo.getAddress());
        publishDate.setText(String.valueOf(
                CommonUtils.formatChineseDate(DateFormatType.YYYYMMDD, jobInfo.getCreateTime())));

        // The logo URL is the web base URL with getAvatar() appended directly, without a
        // separator.
        String avatar = ChatServer.getInstance().getWebBaseUrl() + jobInfo.getAvatar();
        // Picasso shows the default header image while loading and on error, and passes the bitmap
        // through RoundedBitmapTransform.
        Picasso.with(ApplyStatusActivity.this).load(avatar).placeholder(R.mipmap.default_user_header)
                .error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform())
                .into(companyLogo);
    }

    /**
     * 显示工作的详细信息
     */
    final void openJobInformation() {
        Intent intent = new Intent(this, JobInformationActivity.class);
        // The key is JobInformationActivity's qualified name plus ".jobId" with a capital I,
        // unlike the ".jobid" key this activity reads.
        intent.putExtra(JobInformationActivity.class.getName() + ".jobId", jobId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_status);

        // 获取传入的工作id
        Intent intent = getIntent();
        // The key ends in lowercase ".jobid". A caller using any other spelling leaves jobId at 0,
        // and the screen then only shows the invalid-job toast.
        jobId = intent.getLongExtra(ApplyStatusActivity.class.getName() + ".jobid", 0);

        AppUtils.logDebug("ApplyStatusActivity jobId:" + jobId);
        initViews();
    }
}
