/*
 * Feeds the friend application list from the activity's pendingInvite conversation, one row per
 * stored message. Each row shows the applicant's reason text. When the applicant is already in
 * ActivityCache, the row also shows a name and a rounded avatar loaded with Picasso. A cache miss
 * starts a server lookup whose UserLookupCallback caches the result and posts 256; the handler
 * then calls notifyDataSetChanged, so getView runs again and finds the entry.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

class FriendApplicationAdapter extends BaseAdapter {
    final FriendApplicationManageActivity activity;

    FriendApplicationAdapter(FriendApplicationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null pendingInvite gives an empty list instead of a crash.
        return this.activity.pendingInvite != null ? this.activity.pendingInvite.getMessageCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.pendingInvite != null ? this.activity.pendingInvite.getMessageAt(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions, not ids, identify items here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder;
        // Rows are inflated once and their child views cached in a ViewHolder3 tag, so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder3(this);
            convertView = View.inflate(this.activity.getApplicationContext(), R.layout.item_friend_application_manage, null);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.applyComment = (TextView) convertView.findViewById(R.id.tv_apply_comment);
            holder.acceptButton = (TextView) convertView.findViewById(R.id.tv_accept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }
        // Bound on every call so a recycled row accepts the item it now shows
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, position));
        YOYOMessage message = (YOYOMessage) getItem(position);
        if (message != null) {
            String userId = message.getStringAttribute("userId");
            message.getStringAttribute("timetag");
            String reason = message.getStringAttribute("reason");
            if (reason != null) {
                holder.applyComment.setText(reason);
            }
            if (userId != null) {
                // Long.valueOf throws NumberFormatException for a non-numeric id; ids of zero or
                // less skip the name and avatar.
                long userId2 = Long.valueOf(userId).longValue();
                if (userId2 > 0) {
                    UserCenterPacket packet = ActivityCache.getInstance().getUser(userId2);
                    if (packet == null) {
                        // With no cached entry, the name and avatar are filled in only after the
                        // lookup posts 256 and the list redraws.
                        ChatServer.getInstance().queryUserCompany(userId2, new UserLookupCallback(this));
                    } else {
                        holder.userName.setText(packet.getProvince());
                        // The header dimension is truncated to whole pixels and used for both the
                        // width and the height of the resized image.
                        int size = (int) this.activity.getResources().getDimension(R.dimen.job_item_header_height);
                        // The image URL is the server's web base URL followed by the packet's
                        // nickname value; the default header drawable shows while loading and on
                        // failure.
                        Picasso.with(this.activity).load(ChatServer.getInstance().getWebBaseUrl() + packet.getNickname()).resize(size, size).placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.headerImage);
                    }
                }
            }
        }
        return convertView;
    }
}
