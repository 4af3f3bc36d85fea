/*
 * List adapter for an activity's member screen. It draws each User from the screen's members list
 * into a recycled row whose child views are cached in a ViewHolder2. The host's row is found by
 * comparing the member's trimmed id with the screen's creatorId; it gets a host label and no menu
 * arrow. The other rows show the arrow only when the signed-in user is the creator and the
 * activity has not ended. creatorId, isEnd and members are read from the screen on every bind, so
 * changes to them appear after the list is redrawn.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DateFormatType;

class MemberAdapter extends BaseAdapter {
    final ActivitesMemberActivity activity;

    MemberAdapter(ActivitesMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is zero while members is null, so the list can be attached before any members
        // arrive.
        if (activity.members != null) {
            return activity.members.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (activity.members != null) {
            return activity.members.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id follows the slot and not the member when the list
        // changes.
        return position;
    }

    /**
     * There is a single row layout, so both view-type overrides just defer to BaseAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder2 holder;
        User user;
        // A first-time row inflates item_member_manager and caches its children in the view's tag.
        // A recycled row reuses that tag, so every visibility set below is reset on every bind.
        if(view==null){
            holder = new ViewHolder2();
            view = View.inflate(activity.getApplicationContext(),R.layout.item_member_manager,null);
            holder.nameView =(TextView) view.findViewById(R.id.header);
            holder.avatarView =(ImageView)view.findViewById(R.id.userHeader);
            holder.badgeView = (ImageView)view.findViewById(R.id.gender);
            holder.titleView =(TextView)view.findViewById(R.id.name);
            holder.timeView  =(TextView)view.findViewById(R.id.age);
            holder.stateView =(TextView)view.findViewById(R.id.sinature);
            holder.countView =(TextView)view.findViewById(R.id.distance);
            holder.infoView=(TextView)view.findViewById(R.id.post_time);
            holder.arrowView = (ImageView)view.findViewById(R.id.down_arrows);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2)view.getTag();
        }
        user = (User)getItem(position);
        if (user != null) {
            // New listeners are made on each bind so that a recycled row acts on its current
            // position, not on the member it showed before.
            holder.arrowView.setOnClickListener(new MemberMenuClickListener(this, position));
            holder.avatarView.setOnClickListener(new ViewUserClickListener(this, position));

            //活动创建者
            if ((user.getYid().trim()).equals(String.valueOf(activity.creatorId))) {
                // On the host row the label reads as host and the arrow is hidden, so the kick-out
                // and remind menu is never offered for the creator.
                holder.nameView.setText(activity.getResources().getString(R.string.the_host_tag));
                holder.nameView.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
            } else {
                // The management arrow shows only when the session user is the creator and isEnd
                // is false.
                if (activity.creatorId == UserSession.getInstance().getUserId() && (!activity.isEnd)) { //当前用户是创建者, 并且活动未结束
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.GONE);
                }
                // Only a non-host row at position 1 shows the participants label; every other
                // non-host row hides it. Binding that row also clears the screen's enabled flag.
                if (position == 1) {
                    holder.nameView.setText(activity.getResources().getString(R.string.the_participant_tag));
                    holder.nameView.setVisibility(View.VISIBLE);
                    activity.enabled = false;
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
            holder.titleView.setText(user.getNickname());
            // The age is derived from the born value read as YYYYMMDD; the empty-string prefix
            // turns the number into text.
            holder.timeView.setText("" + CommonUtils.getAge(DateFormatType.YYYYMMDD, user.getBorn()));
            // The enabled state of the badge and age views carries the sex: enabled only for
            // exactly "male", disabled for anything else.
            if (user.getSex().equals("male")) {
                holder.badgeView.setEnabled(true);
                holder.timeView.setEnabled(true);
            } else {
                holder.badgeView.setEnabled(false);
                holder.timeView.setEnabled(false);
            }
            holder.stateView.setText(user.getSign());
            // The avatar path is appended to the server's web base URL, resized to 314x314 and
            // rounded. The default header image shows while it loads and if loading fails.
            Picasso.with(activity.getBaseContext()).load(ChatServer.getInstance().getWebBaseUrl() + user.getAvatar()).resize(314, 314).placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.avatarView);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
