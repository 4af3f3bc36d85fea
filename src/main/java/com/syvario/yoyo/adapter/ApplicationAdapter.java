package com.syvario.yoyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.syvario.DataManager;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.posting.ListQuery;
import com.syvario.posting.ProductInfo;
import com.syvario.yoyo.activity.ApplicationManageActivity;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;

import java.util.List;

/**
 * Lists job applications, each a ProductInfo, with buttons to accept or refuse each one and to
 * open the applicant's profile.
 */
public class ApplicationAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater;

    /**
     * Removed from by the processing callback after the server answers.
     */
    List applications;

    public ApplicationAdapter(Context context, List applies) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.applications = applies;
    }

    /**
     * Shows a toast and stops when the job is known and its hired count is at least its quota;
     * an unknown job goes ahead.
     */
    final void processApplication(final int position, final long jobId, final long userId, final  long applyId, final boolean accepted) {
        ListQuery job = DataManager.getInstance().getJobById(jobId);
        // no more places left on this job
        if (job != null && job.getRecruitedCount()>=job.getRecruitNumber()) {
            CommonUtils.makeCenteredToast(context, "对不起，招聘人数已满", Toast.LENGTH_LONG).show();
            return;
        }
        // The context must be an ApplicationManageActivity or this cast throws.
        ApplicationManageActivity activity = (ApplicationManageActivity) context;
        activity.showProgress();
        // The server call runs on its own thread so the UI stays free while the progress indicator
        // shows.
        new ProcessApplyThread(this, jobId, userId, accepted, position, activity, applyId).start();

    }

    final void showMessage(String message) {
        ((ApplicationManageActivity)context).postNotice(message);
    }

    @Override
    public int getCount() {
        return applications!=null?applications.size():0;
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplicationViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_application_manage, null);
            holder = new ApplicationViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.cellphone = (TextView) convertView.findViewById(R.id.tv_user_cellphone);
            holder.comment = (TextView) convertView.findViewById(R.id.tv_apply_comment);
            holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.acceptView = (TextView) convertView.findViewById(R.id.tv_accept);
            holder.refuseView = (TextView) convertView.findViewById(R.id.tv_refuse);
            convertView.setTag(holder);
        } else {
            holder = (ApplicationViewHolder) convertView.getTag();
        }
        // The position is stored on each clickable view, so a recycled row's listeners read the
        // row it now shows.
        holder.avatar.setTag(Integer.valueOf(position));
        holder.acceptView.setTag(Integer.valueOf(position));
        holder.refuseView.setTag(Integer.valueOf(position));
        // New listeners are made on every bind; they hold only the adapter and read the position
        // from the clicked view.
        holder.avatar.setOnClickListener(new ProfileClickListener(this));
        holder.acceptView.setOnClickListener(new AcceptClickListener(this));
        holder.refuseView.setOnClickListener(new RefuseClickListener(this));
        ProductInfo apply = (ProductInfo) getItem(position);
        holder.cellphone.setText(apply.getPhone());
        holder.comment.setText(apply.getComment());
        String nickname = apply.getUserName();
        User user = null;
        // Only when the application has no name is the user looked up by the user id; the
        // avatar loads only in that case.
        if (nickname==null || nickname.isEmpty()) {
            user = DataManager.getInstance().getUserById(apply.getUserId());
            if (user!=null) nickname = user.getNickname();
        }
        // A null name leaves a recycled row showing its previous text.
        if (nickname!=null) holder.name.setText(nickname);
        if (holder.avatar!=null && user!=null) {
            Picasso.with(context)
                    .load(ChatServer.getInstance().getWebBaseUrl() + user.getAvatar())
                    .placeholder(R.mipmap.default_user_header)
                    .error(R.mipmap.default_user_header)
                    .transform(new RoundedBitmapTransform())
                    .into(holder.avatar);
        }
        return convertView;
    }

}
