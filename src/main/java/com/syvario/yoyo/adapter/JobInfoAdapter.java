/*
 * Backs a list of job postings looked up by id. loadJobs fills the list with each id's ListQuery
 * from DataManager, and the constructor runs it once. getView builds or reuses a row through a
 * JobViewHolder kept in the view's tag, then fills in the job's logo, title, address, publish
 * date, pay period and salary.
 */
package com.syvario.yoyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.DataManager;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.posting.JobCategory;
import com.syvario.posting.ListQuery;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;
import com.syvario.yoyo.util.JobUtils;

import java.util.ArrayList;
import java.util.List;

public class JobInfoAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Raw list of ListQuery objects; getJob casts each entry back, so only ListQuery instances may
     * be added.
     */
    private List jobs = new ArrayList();

    public JobInfoAdapter(Context c, Long[] jobIds) {
        context = c;
        loadJobs(jobIds);
        inflater = LayoutInflater.from(c);
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to getCount() - 1.
     */
    public ListQuery getJob(int position) {
        if (jobs!=null) return (ListQuery) jobs.get(position);
        return null;
    }

    /**
     * Does not call notifyDataSetChanged itself.
     */
    public void loadJobs(Long[] jobIds) {
        // Clears first, so a null or empty id array leaves the adapter with no rows.
        jobs.clear();
        if (jobIds!=null) {
            for (Long jid: jobIds) {
                ListQuery joJob = DataManager.getInstance().getJobById(jid);
                // Ids with no job are skipped, so with ids {5, 9, 12} and no job for 9, positions
                // 0 and 1 hold jobs 5 and 12.
                if (joJob != null) jobs.add(joJob);
            }
        }
    }

    @Override
    public int getCount() {
        return jobs!=null?jobs.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getJob(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder holder = null;
        // A new row is inflated and its views are found once and saved in the tag; a recycled row
        // gets them back from the tag, so both branches must use the same holder type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_job_information, null);
            holder = new JobViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.iv_location);
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.clockIcon = (ImageView) convertView.findViewById(R.id.clock_imageView);
            holder.publishDate = (TextView) convertView.findViewById(R.id.tv_publish_date);
            holder.payType = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.payCount = (TextView) convertView.findViewById(R.id.tv_pay_count);
            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }
        ListQuery job = getJob(position);
        if (job != null) {
            // The result is discarded.
            JobCategory.valueOf(job.getCategory());
            // The image URL is the web base URL followed by the company logo's path, with the
            // default header shown while loading and on error.
            Picasso.with(context)
                    .load(ChatServer.getInstance().getWebBaseUrl() + job.getAvatar())
                    .placeholder(R.mipmap.default_user_header)
                    .error(R.mipmap.default_user_header)
                    .transform(new RoundedBitmapTransform())
                    .into(holder.logo);
            // locationIcon and clockIcon are looked up but not changed here, so they show what the
            // layout sets.
            holder.place.setText(job.getAddress());
            holder.publishDate.setText(String.valueOf(CommonUtils.formatChineseDate(DateFormatType.YYYYMMDD, job.getCreateTime())));
            holder.payType.setText(JobUtils.getInstance(context).getPayPeriod(job.getPayType()));
            // Prefixes the salary with the yuan sign, so a salary of 120 shows as ￥120.
            holder.payCount.setText("￥"+String.valueOf(job.getSalary()));
            holder.title.setText(job.getTitle());
        }
        return convertView;
    }
}
