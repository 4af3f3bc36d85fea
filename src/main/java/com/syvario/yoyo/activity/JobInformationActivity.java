/*
 * Shows one job posting with its company, hire count and recruited-user avatars. onCreate reads
 * the job id from the start intent, finds the views, and for a nonzero id submits
 * CheckJobApplyStatusTask and LoadJobInformationTask to a cached thread pool. sendStatusMessage
 * posts what/arg1 codes to a handler on the main looper, so code on pool threads can hand work
 * back to the UI thread. bindJob and bindCompany fill the views from the jobInfo and companyInfo
 * fields, which must be set before either is called. Clicks on the company row, the call icon, the
 * share text and the back arrow are routed through onClick.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.posting.ContactInfo;
import com.syvario.posting.JobCategory;
import com.syvario.posting.JobPosting;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.JobUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

/**
 * Owns the view references, the loaded job and company data, and the pool that background tasks
 * run on; the helper listeners and tasks receive this instance.
 */
public class JobInformationActivity extends BaseActivity implements View.OnClickListener {

    // headers of the hired users
    private ViewGroup userHeaderLayout;
    private TextView headerDescView;
    private ImageView userHeader1;
    private ImageView userHeader2;
    private ImageView userHeader3;
    private ImageView userHeader4;
    private ImageView userHeader5;

    // company information area
    private ViewGroup companyLayout;
    private TextView nameView;
    private TextView valueView;

    private TextView addressView;

    private TextView contactUserView;
    private TextView contactTelView;

    // lower action buttons
    private ImageView callView;
    TextView applyView;

    String unusedText;

    View.OnClickListener clickListener;

    // information from last page, the job identity
    long jobId;

    // job information
    JobPosting jobInfo;

    // company information
    ContactInfo companyInfo;

    // job business category,generic job or practice
    private int jobKind = 2;

    /**
     * Created in onCreate before any load method runs; loadJobInfo, showLoading and
     * loadCompanyInfo all submit to it, so calling them earlier would throw a
     * NullPointerException.
     */
    private ExecutorService executor;

    private TextView requirementView;

    private TextView descriptionView;

    // a simple handler for main thread
    private Handler handler = new JobInformationHandler(this, Looper.getMainLooper());

    // dialog for display message
    ProgressDialog progressDialog;

    private ImageView leftImageView;
    private TextView titleView;
    private TextView rightView;

    private ImageView logoView;
    private TextView jobTitleView;
    private TextView placeView;
    private TextView publishDateView;
    private TextView payCountView;
    private TextView payTypeView;

    /**
     * Builds a message carrying only the what code and a single integer in arg1, and hands it to
     * the main-looper handler; it is callable from any thread.
     */
    void sendStatusMessage(int what, int arg1) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        handler.sendMessage(message);
    }

    /**
     * Submits LoadJobExtraTask for the given id and returns at once without waiting for the
     * result.
     */
    void loadJobInfo(long jobId) {
        this.executor.submit(new LoadJobExtraTask(this, jobId));
    }

    // intentionally does nothing
    void showUserHeaders(String[] headers) {}

    /**
     * Needs both companyInfo and jobInfo to be non-null. The logo URL is the chat server's web
     * base URL with the company's logo path appended, and the default header image is used while
     * loading and on error. Tapping the logo opens the share listener.
     */
    final void bindCompany() {
        valueView.setText(companyInfo.getName());

        int cat = jobInfo.getCategory().ordinal();

        Picasso.with(this)
                .load(ChatServer.getInstance().getWebBaseUrl() + companyInfo.getLogo())
                .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
                .transform(new RoundedBitmapTransform())
                .into(logoView);
        logoView.setOnClickListener(new JobInformationShareClickListener(this));
    }

    /**
     * Needs jobInfo to be non-null, and every date, enum and tag getter it reads must return a
     * value. It fills the header card, picks jobKind, writes the multi-line requirement text and
     * shows up to five recruited-user avatars.
     */
    final void bindJob() {
        jobTitleView.setText(jobInfo.getTitle());
        placeView.setText(jobInfo.getRemark());
        Date postDate = jobInfo.getPostDate();
        // Produces month and day only, with Chinese month and day markers, for example 03月07日.
        SimpleDateFormat datestf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        publishDateView.setText(datestf.format(postDate));
        payCountView.setText("￥" + String.valueOf(jobInfo.getSalary()));
        // The pay period label is looked up by the frequency enum's ordinal, so reordering that
        // enum changes which label is shown.
        payTypeView.setText(JobUtils.getInstance(this).getPayPeriod(jobInfo.getFrequency().ordinal()));
        JobCategory category = jobInfo.getCategory();
        // The two practice categories give kind 2 and every other category gives kind 1. Kind 2 is
        // also the field's starting value.
        if (category == JobCategory.VacationPractice ||
            category == JobCategory.LongTermPractice) {
            jobKind = 2;
        } else {
            jobKind = 1;
        }
        // This text is always replaced by the company name a few lines later, so it never stays on
        // screen.
        if (jobKind == 1) {
            valueView.setText("企业名称");
        }

        descriptionView.setText(jobInfo.getDescription());
        addressView.setText("详细地址:\n" + jobInfo.getAddress());
        addressView.setOnClickListener(new JobInformationMapClickListener(this));
        //联系人
        contactUserView.setText("联系人:Example客服");
        //联系电话
        contactTelView.setText("联系方式:0000-5550100");

        // jobKind only switches the top-bar title here; both kinds go on to fill the same fields.
        if (jobKind == 1) {//兼职信息
            titleView.setText("兼职信息");
        } else {
            titleView.setText("实习信息");
        }
        nameView.setText("发布企业:");
        valueView.setText(jobInfo.getCompany());
        this.companyLayout.setOnClickListener(this);


        // Each requirement segment ends with a newline except the last rest-day segment, so the
        // joined text has no trailing blank line.
        String jobInfo1 = "工作类型:";
        int type = jobInfo.getCategory().ordinal();
        jobInfo1 = jobInfo1 + JobUtils.getInstance(this).getJobType(type);
        jobInfo1 = jobInfo1 + "\n";

        String empNum = "招聘人数:";
        empNum = empNum + jobInfo.getQuantity();
        empNum = empNum + "\n";

        //工资待遇
        String sal = "工资待遇:";
        sal = sal + jobInfo.getSalary() + "元" + JobUtils.getInstance(this).getPayPeriod(jobInfo.getFrequency().ordinal());
        sal = sal + "\n";

        //性别要求
        String gen = "性别要求:";
        // Like the pay period and rest type, the gender label is chosen by enum ordinal through
        // JobUtils.
        int genType = jobInfo.getGenderLimit().ordinal();
        gen = gen + JobUtils.getInstance(this).getGenderRequirement(genType);
        gen = gen + "\n";

        // The work date is printed as the start of the range and the close date as the end.
        String workTime = "工作时间:";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        workTime = workTime + formatter.format(jobInfo.getWorkDate().getTime());
        workTime = workTime + "至";
        workTime = workTime + formatter.format(jobInfo.getCloseDate().getTime());
        workTime = workTime + "\n";
        //是否有休息
        String restDay = "周末是否休息:";
        int restType = jobInfo.getRestDays().ordinal();
        restDay = restDay + JobUtils.getInstance(this).getRestType(restType);

        String job = "";
        job += jobInfo1 + empNum + sal + gen + workTime + restDay;
        requirementView.setText(job);


        // The hire count shown is the number of tags, even when more than five tags exist and only
        // five avatars can be shown.
        headerDescView.setText("已招聘\n" + jobInfo.getTags().length);
        for (int i = 0; i < jobInfo.getTags().length; i++) {

            // Each tag is split on spaces, and its second token is taken as the photo path. For
            // example, "u1 p/1.png" gives the photo p/1.png. A tag with a single token leaves
            // photo empty, so only the base URL is requested and the error image shows.
            String[] infoArray = StringUtils.split(jobInfo.getTags()[i], ' ');

            String photo = "";
            if (infoArray.length >= 2) {
                photo = infoArray[1];
            }

            ImageView header = null;
            // Only indices 0 to 4 map to an avatar view, and later tags get no view. initViews
            // hides all five, so only slots that have a tag become visible.
            if (i == 0) {
                header = userHeader1;
            } else if (1 == i) {
                header = userHeader2;
            } else if (2 == i) {
                header = userHeader3;
            } else if (3 == i) {
                header = userHeader4;
            } else if (4 == i) {
                header = userHeader5;
            }

            if (header != null) {
                header.setVisibility(View.VISIBLE);
                if (photo != null) {
                    Picasso.with(this)
                            .load(ChatServer.getInstance().getWebBaseUrl() + photo)
                            .placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header)
                            .transform(new RoundedBitmapTransform())
                            .into(header);
                }
            }
        }
    }

    /**
     * Must run after setContentView, because every lookup uses ids from activity_job_information.
     * It attaches this activity as the click handler for the back arrow, the share text, the call
     * icon and, later in bindJob, the company row.
     */
    private void initViews() {
        View topBar = this.findViewById(R.id.layout_top_bar);
        leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
        titleView = (TextView) topBar.findViewById(R.id.title_textView);
        rightView = (TextView) topBar.findViewById(R.id.right_textView);
        leftImageView.setOnClickListener(this);
        rightView.setText("分享");
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);


        companyLayout = (ViewGroup) this.findViewById(R.id.layout_company_description);

        nameView = (TextView) this.companyLayout.findViewById(R.id.name_textView);

        valueView = (TextView) this.companyLayout.findViewById(R.id.value_textView);


        requirementView = (TextView) this.findViewById(R.id.tv_job_requirement);
        descriptionView = (TextView) this.findViewById(R.id.tv_job_description);
        addressView = (TextView) this.findViewById(R.id.tv_company_address);

        contactUserView = (TextView) this.findViewById(R.id.tv_contact_user);
        contactTelView = (TextView) this.findViewById(R.id.tv_contact_tel);

        callView = (ImageView) this.findViewById(R.id.iv_call);
        callView.setOnClickListener(this);

        applyView = (TextView) this.findViewById(R.id.tv_apply);

        logoView = (ImageView) this.findViewById(R.id.iv_logo);
        jobTitleView = (TextView) this.findViewById(R.id.tv_title);
        placeView = (TextView) this.findViewById(R.id.tv_place);
        publishDateView = (TextView) this.findViewById(R.id.tv_publish_date);
        payCountView = (TextView) this.findViewById(R.id.tv_pay_count);
        payTypeView = (TextView) this.findViewById(R.id.tv_pay_type);

        userHeaderLayout = (ViewGroup) this.findViewById(R.id.layout_user_header_list);
        headerDescView = (TextView) this.userHeaderLayout.findViewById(R.id.tv_header_desc);
        userHeader1 = (ImageView) this.userHeaderLayout.findViewById(R.id.iv_user_header_1);
        userHeader1.setVisibility(View.INVISIBLE);
        userHeader2 = (ImageView) this.userHeaderLayout.findViewById(R.id.iv_user_header_2);
        userHeader2.setVisibility(View.INVISIBLE);
        userHeader3 = (ImageView) this.userHeaderLayout.findViewById(R.id.iv_user_header_3);
        userHeader3.setVisibility(View.INVISIBLE);
        userHeader4 = (ImageView) this.userHeaderLayout.findViewById(R.id.iv_user_header_4);
        userHeader4.setVisibility(View.INVISIBLE);
        userHeader5 = (ImageView) this.userHeaderLayout.findViewById(R.id.iv_user_header_5);
        userHeader5.setVisibility(View.INVISIBLE);

        userHeaderLayout.setOnClickListener(new JobInformationRecruitedClickListener(this));
    }

    /**
     * Returns silently until both the job and the company are loaded. The share SDK is initialized
     * on every call before the panel is built. The title URL, the URL and the site URL are the
     * same share-page link with jobId appended.
     */
    private void shareJob() {
        if (jobInfo == null || companyInfo == null) {
            return;
        }
        // 创建OnkeyShare实例
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("我申请了这个兼职机会，来一起赚小钱钱吧~");
        oks.setTitleUrl("http://jobs.example/share_job/ptjob.php?id=" + jobId);
        oks.setText(jobInfo.getTitle());
        oks.setImageUrl(ChatServer.getInstance().getWebBaseUrl() + companyInfo.getLogo());
        oks.setUrl("http://jobs.example/share_job/ptjob.php?id=" + jobId);
        oks.setComment("我是测试评论文本");
        oks.setSite(this.getString(R.string.app_name));
        oks.setSiteUrl("http://jobs.example/share_job/ptjob.php?id=" + jobId);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Throws a NullPointerException if the company row is tapped before jobInfo is loaded. The
     * companyid extra is filled from jobInfo.getEndTime().
     */
    private void openCompanyInfo() {
        Intent intent = new Intent(this, CompanyInformationActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.CompanyInformationActivity.companyid", jobInfo.getEndTime());
        startActivity(intent);
    }

    /**
     * The job id extra comes from jobInfo.getJobId(), not from jobId, so jobInfo must already be
     * loaded.
     */
    final void openApplication() {
        Intent intent = new Intent(this, SendJobApplicationActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.SendJobApplicationActivity.jobid", jobInfo.getJobId());
        intent.putExtra("com.syvario.yoyo.activity.SendJobApplicationActivity.jobtitle", jobInfo.getTitle());
        startActivity(intent);

    }

    /**
     * Like openApplication, it reads the id from jobInfo rather than the jobId field.
     */
    final void openApplyStatus() {
        Intent intent = new Intent(this, ApplyStatusActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.ApplyStatusActivity.jobid", jobInfo.getJobId());
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * involved. A SecurityException is caught and printed so the screen stays open.
     */
    private void dialPhone() {
        String uri = "tel" + ":" + "00005550100";//客服电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and starts LoadJobInformationTask; the dialog stays up until other
     * code dismisses it.
     */
    private void showLoading() {
        progressDialog.setMessage(this.getResources().getString(R.string.loading_message));
        progressDialog.show();
        this.executor.submit(new LoadJobInformationTask(this));
    }

    /**
     * Despite its name, this submits CheckJobApplyStatusTask.
     */
    private void loadCompanyInfo() {
        this.executor.submit(new CheckJobApplyStatusTask(this));
    }

    @Override
    public void onClick(View v) {
        // Only the four ids below are handled and any other view is ignored. The logo, the address
        // and the avatar list have their own listener objects instead.
        switch (v.getId()) {
            case R.id.layout_company_description:
                openCompanyInfo();
                break;
            case R.id.iv_call:
                dialPhone();
                break;
            case R.id.right_textView:
                shareJob();
                break;
            case R.id.left_imageView:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_job_information);

        Intent start = this.getIntent();
        // A missing extra yields 0, which onCreate treats as no job.
        this.jobId = start.getLongExtra("com.syvario.yoyo.activity.JobInformationActivity.jobId", 0);
        Log.d(AppUtils.callerLocation(), "jobId = " + this.jobId);
        this.progressDialog = new ProgressDialog(this);

        // setup task executor
        this.executor = Executors.newCachedThreadPool();

        // Views must be found before the tasks start so the bind methods have targets. The
        // executor and the dialog are created above for the same reason.
        this.initViews();

        // With id 0 nothing is loaded and the screen keeps its initial empty state.
        if (this.jobId != 0) {
            this.loadCompanyInfo();
            this.showLoading();
        } else {
            AppUtils.logError("the job id is 0!");
        }
    }

}
