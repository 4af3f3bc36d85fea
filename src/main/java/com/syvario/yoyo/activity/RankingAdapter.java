/*
 * Feeds the ranking list view from the activity's rankingList and treats a null list as empty.
 * Each row is inflated once, and its three views are cached in a RankingViewHolder stored as the
 * row's tag. On every bind the row gets its rank number, its name and a click listener. Picasso
 * loads the avatar from the server's web base URL joined with the item's header path, rounded,
 * with the default header image on error.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.R;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

class RankingAdapter extends BaseAdapter {

    final RankingActivity activity;

    RankingAdapter(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.rankingList != null ? activity.rankingList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.rankingList != null ? activity.rankingList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            holder = new RankingViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_ranking, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.rankingText = (TextView) convertView.findViewById(R.id.tv_user_ranking);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }

        RankingItem item = (RankingItem) getItem(position);
        if (item != null) {
            // A fresh listener is attached on each bind, so a recycled row opens the user at its
            // current position rather than the one it first showed.
            holder.avatar.setOnClickListener(new RankingItemClickListener(this, position));
            holder.rankingText.setText(String.format("%d", item.ranking));
            holder.nameText.setText(item.name);

            Picasso.with(activity).load(ChatServer.getInstance().getWebBaseUrl() + item.header)
                    .error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(holder.avatar);
        }
        return convertView;
    }
}
