/*
 * Lists jobs whose ids arrive as strings in the start intent, loading their details in pages of at
 * most ten. onCreate parses the ids, creates a cached thread pool and calls initViews, which sets
 * up the list and adapter, shows a loading dialog and requests the first page. loadNextPage
 * submits one JobInfoLoader per id, and loadedCount advances as soon as the tasks are submitted.
 * sendStatusMessage posts bare what codes to JobListHandler on the main looper. Item clicks and
 * scrolling go to separate listener objects that receive this activity.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.JobInfoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobListActivity extends BaseActivity {
    Context context;


    View footerView;
    private ImageView leftImageView;
    private TextView titleView;
    private TextView rightView;

    private Handler handler;
    ListView jobListView;
    private ExecutorService executor;
    List jobItems = new ArrayList();
    List simpleJobs = new ArrayList();
    /**
     * Parsed once in onCreate; loadNextPage indexes it from loadedCount up to totalCount.
     */
    Long jobIds[] = null;
    /**
     * Counts ids whose loaders have been submitted, not ones that have finished loading.
     */
    int loadedCount = 0;
    private int pageIndex = 0;
    int pageSize = 0;
    int totalCount = 0;
    JobInfoAdapter jobAdapter;
    ProgressDialog loadingDialog;

    /**
     * Sends only the what code, with no arguments or payload.
     */
    final void sendStatusMessage(int what) {
        Message m = new Message();
        m.what = what;
        handler.sendMessage(m);
    }


    private void initViews() {
        handler = new JobListHandler(this, Looper.getMainLooper());
        context = this;
        View topBar = this.findViewById(R.id.layout_top_bar);
        this.leftImageView = (ImageView) topBar.findViewById(R.id.left_imageView);
        this.leftImageView.setOnClickListener(new JobListCloseClickListener(this));

        this.titleView = (TextView) topBar.findViewById(R.id.title_textView);
        this.titleView.setText("工作列表");
        this.rightView = (TextView) topBar.findViewById(R.id.right_textView);
        this.rightView.setVisibility(View.GONE);

        jobListView = (ListView) findViewById(R.id.lv_jobs);
        // Adding the footer before setAdapter and removing it afterwards makes the ListView wrap
        // the adapter, so the footer can be added again later.
        footerView = View.inflate(context, R.layout.general_list_view_footer_view, null);
        jobListView.addFooterView(footerView);
        jobAdapter = new JobInfoAdapter(this, jobIds);
        jobListView.setAdapter(jobAdapter);
        jobListView.removeFooterView(footerView);
        jobListView.setOnItemClickListener(new JobListItemClickListener(this));
        jobListView.setOnScrollListener(new JobListScrollListener(this));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载,请耐心等待");
        loadingDialog.show();
        loadNextPage();
    }
    /**
     * Loads up to 10 ids past loadedCount, one task per id, and counts them as loaded.
     * Example: total 23 and loaded 20 gives a page size of 3.
     */
    final void loadNextPage() {
        if (loadedCount < totalCount) {
            pageSize = totalCount - loadedCount;
            if (pageSize > 10) {
                pageSize = 10;
            }
            AppUtils.logError("load count = " + pageSize);
            // Submits one task per id. With loaded 0 and total 4, this covers indices 0 to 3 and
            // loadedCount becomes 4.
            for (int i = loadedCount; i < loadedCount + pageSize; i++) {
                Long jobId = jobIds[i];
                AppUtils.logDebug("get the simple job info:" + jobId);
                this.executor.submit(new JobInfoLoader(this, jobId));
            }
            loadedCount += pageSize;
            this.pageIndex++;
        } else {
            AppUtils.logError("touch the last page");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        String[] jobIdString = this.getIntent().getStringArrayExtra("com.syvario.yoyo.activity.JobListActivity.jobList");
        List longList = new ArrayList();
        // A missing extra gives a null array and the loop throws. Every entry must parse as a
        // long, or Long.valueOf throws NumberFormatException.
        for (String jobId : jobIdString) {
            longList.add(Long.valueOf(jobId));
        }
        jobIds = (Long[]) longList.toArray(new Long[longList.size()]);
        this.totalCount = jobIds.length;
        // setup task executor
        this.executor = Executors.newCachedThreadPool();
        initViews();
    }

}
