/*
 * Screen for applying to a job: the top bar's right text submits and its left image closes the
 * screen. A submit checks the job read from DataManager against the user's gender, the server
 * clock, the hiring quota, the phone number format, the comment length and a sensitive-word list,
 * and stops at the first failure with a centered toast. Only when every check passes does it show
 * the progress dialog and start SendApplicationThread with this screen. Results come back through
 * the SendApplicationHandler created in initViews.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvario.DataManager;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.log.AppUtils;
import com.syvario.posting.ListQuery;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.util.CommonUtils;

import java.util.Date;

public class SendJobApplicationActivity extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private EditText commentEditText;
    /**
     * jobId is package-private, like comment and progressDialog, so other classes in this package
     * can read it; it is 0 when the intent lacks the extra.
     */
    long jobId;
    String comment;
    private String jobTitle;

    ProgressDialog progressDialog;

    /**
     * Posts a bare message with only what set; the handler is created in initViews, so calling
     * this before onCreate throws NullPointerException.
     */
    final void sendWhatMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void initViews() {
        // context is this screen and is used for most of the validation toasts.
        context = this;
        View container = findViewById(R.id.layout_top_bar);
        ImageView backView = (ImageView) container.findViewById(R.id.left_imageView);
        TextView submit = (TextView) container.findViewById(R.id.right_textView);
        TextView titleText = (TextView) container.findViewById(R.id.title_textView);

        container = findViewById(R.id.layout_cellphone_bar);
        cellphoneEditText = (EditText) container.findViewById(R.id.et_cellphone);

        commentEditText = (EditText) findViewById(R.id.et_comment);

        backView.setOnClickListener(this);

        submit.setText("申请");
        submit.setOnClickListener(this);

        titleText.setText("发送工作申请");

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在报名中,请耐心等待");

        // The handler is created on the main thread during onCreate, so its messages are handled
        // there.
        handler = new SendApplicationHandler(this);
    }

    EditText cellphoneEditText;
    Context context;
    private void submitApplication() {
        ListQuery info = DataManager.getInstance().getJobById(jobId);
        // An unknown job id makes the submit do nothing, with no toast.
        if (info != null) {
            // The gender limit is compared against the session gender; 0 lets any gender apply.
            int gender = info.getGenderLimit();
            if (gender != 0 && gender != UserSession.getInstance().getGender()) {
                String msg = "对不起，性别不符合";
                CommonUtils.makeCenteredToast(context, msg, Toast.LENGTH_LONG).show();
                return;
            }
            long expire = info.getExpireTime();
            Date expireDate = new Date(expire);
            // Expiry is compared with the server's clock, not the device's; a job whose expire
            // time is one millisecond before server time is already closed.
            Date now = new Date(ServerClock.getInstance().getServerTime());
            if (expireDate.before(now)) {
                CommonUtils.makeCenteredToast(context, "对不起，该职位已截止报名", Toast.LENGTH_LONG).show();
                return;
            }
            // Rejects when the hired count reaches or passes the quota, so equal values also
            // count as full.
            if (info.getRecruitedCount() >= info.getRecruitNumber()){
                CommonUtils.makeCenteredToast(context, "对不起，招聘人数已满", Toast.LENGTH_LONG).show();
                return;
            }
            if (!CommonUtils.isMobileNumber(cellphoneEditText.getText().toString())) {
                Toast t = CommonUtils.makeCenteredToast(context,
                        getResources().getString(R.string.please_input_the_valid_cellphone),
                        Toast.LENGTH_SHORT);
                t.show();
                return;
            }

            // passThrough runs before the checks, and both the raw text and the passed-through
            // text must be 30 chars or fewer, so a 31-char comment is rejected.
            comment = CommonUtils.passThrough(commentEditText.getText().toString());
            if (commentEditText.getText().toString().toCharArray().length > 30 || comment.toCharArray().length > 30) {
                CommonUtils.makeCenteredToast(context,
                        getResources().getString(R.string.send_job_apply_comment_length_error),
                        Toast.LENGTH_SHORT).show();

                return;
            } else if (comment != null && !comment.isEmpty() && com.syvario.yoyo.util.DataManager.getInstance(getApplicationContext()).containsSensitiveWord(comment)) {
                String msg = "输入内容包含敏感词【" + comment + "】，请重新输入";
                CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }

            this.startSubmit();
        }
    }

    private void startSubmit() {
        // The dialog is shown before the thread starts, so it is already visible when the thread
        // begins work.
        progressDialog.show();

        SendApplicationThread sat = new SendApplicationThread(this);
        sat.start();
    }

    @Override
    public void onClick(View v) {
        // Both top bar views share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.right_textView:
                submitApplication();
                break;
            case R.id.left_imageView:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_job_application);

        Intent intent = getIntent();
        jobId = intent.getLongExtra("com.syvario.yoyo.activity.SendJobApplicationActivity.jobid", 0);
        jobTitle = intent.getStringExtra("com.syvario.yoyo.activity.SendJobApplicationActivity.jobtitle");
        Log.e(AppUtils.callerLocation(), "application for job id=" + jobId);

        // initViews runs after setContentView because it looks up views in that layout.
        initViews();
    }
}
