/*
 * Lists the jobs whose ids are held in ActivityCache. initViews copies the cached ids into jobIds
 * and passes that array to a JobInfoAdapter. fetchMissingJobs then asks JobServer about every id
 * that DataManager has no job for, and JobsDataCallback receives the replies. onCreate calls
 * initViews first because fetchMissingJobs iterates over jobIds.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.DataManager;
import com.syvario.chat.core.server.job.JobServer;
import com.syvario.yoyo.adapter.JobInfoAdapter;
import com.syvario.yoyo.activity.widget.BaseActivity;

import java.util.List;

public class MyJobsActivity extends BaseActivity {

    ListView jobListView;
    JobInfoAdapter jobsAdapter;
    Long[] jobIds;
    private void initViews() {

        View topLayout = this.findViewById(R.id.layout_top_bar);
        ImageView leftButton = (ImageView) topLayout.findViewById(R.id.left_imageView);
        leftButton.setOnClickListener(new MyJobsFinishListener(this));

        TextView titleLabel = (TextView) topLayout.findViewById(R.id.title_textView);
        titleLabel.setText(getString(R.string.my_jobs));


        jobListView = (ListView) findViewById(R.id.lv_my_jobs);

        List tempList = ActivityCache.getInstance().getJobIds();
        // The array is a snapshot, so ids added to ActivityCache later never reach the adapter.
        // Every element must be a Long, or toArray throws ArrayStoreException.
        jobIds = (Long[]) tempList.toArray(new Long[tempList.size()]);

        jobsAdapter = new JobInfoAdapter(this, jobIds);
        jobListView.setAdapter(jobsAdapter);

        jobListView.setOnItemClickListener(new JobItemClickListener(this));

    }

    //本地没有的工作信息向服务器发起查询
    private void fetchMissingJobs() {
        for (Long l : jobIds) {
            // Jobs already in DataManager are skipped. A missing id that appears twice is queried
            // twice.
            if (DataManager.getInstance().getJobById(l.longValue()) == null) {
                JobServer.getInstance().querySimplePtJob(l.longValue(), new JobsDataCallback(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobs);
        initViews();
        fetchMissingJobs();
    }

}
