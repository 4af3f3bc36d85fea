package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.ActivityCache;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.Comment;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

/**
 * Lists the replies of the online comment. The activity's commentIds list sets the order and
 * count, and each Comment is read from ActivityCache by id, so a list change needs only an id
 * added or removed and a notify. Each row shows the avatar, the name, the text with an optional
 * reply prefix and a praise checkbox, and wires its avatar and checkbox to listeners built for
 * that row.
 */
class OnlineCommentAdapter extends BaseAdapter {
    final OnlineCommentActivity activity;

    OnlineCommentAdapter(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public Comment getReplyAt(int i) {
        // Looks up the id at position i and fetches that comment from the cache; the result can be
        // null when the id list is null.
        return this.activity.commentIds != null ? ActivityCache.getInstance().getComment(((Long) this.activity.commentIds.get(i)).longValue()) : null;
    }

    public int getCount() {
        // A null id list counts as empty.
        return this.activity.commentIds != null ? this.activity.commentIds.size() : 0;
    }

    public Object getItem(int i) {
        return getReplyAt(i);
    }

    /**
     * The position doubles as the id, so ids aren't stable across inserts or deletes.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ContactViewHolder2 contactViewHolder2;
        // Created on every bind so the click carries this row's position, not the position of a
        // recycled row's earlier contents.
        ItemAvatarClickListener itemAvatarClickListener = new ItemAvatarClickListener(this, i);
        // New rows are inflated and their holder stored in the tag; recycled rows reuse it.
        if (view == null) {
            view2 = View.inflate(this.activity.getApplicationContext(), R.layout.item_online_comment, null);
            contactViewHolder2 = new ContactViewHolder2();
            view2.setTag(contactViewHolder2);
            contactViewHolder2.avatar = (ImageView) view2.findViewById(R.id.item_iv_userHeader);
            contactViewHolder2.nameText = (TextView) view2.findViewById(R.id.item_tv_username);
            contactViewHolder2.subText = (TextView) view2.findViewById(R.id.item_tv_comment);
            contactViewHolder2.actionText = (TextView) view2.findViewById(R.id.tv_praise_number);
            contactViewHolder2.checkBox = (CheckBox) view2.findViewById(R.id.cb_praise);
        } else {
            contactViewHolder2 = (ContactViewHolder2) view.getTag();
            view2 = view;
        }
        Comment replyAt = getReplyAt(i);
        if (replyAt != null) {
            // Listeners are set again on each bind so a recycled row acts on the comment it now
            // shows.
            contactViewHolder2.checkBox.setOnClickListener(new CommentLikeClickListener(this, replyAt));
            contactViewHolder2.avatar.setOnClickListener(itemAvatarClickListener);
            contactViewHolder2.nameText.setText(replyAt.getOwnername());
            String replyername = replyAt.getReplyername();
            String content = replyAt.getContent();
            // The prefix is added only for a non-empty replyer name, e.g. replyer "Bo" and content
            // "hi" give "回复 Bo: hi".
            String str = (replyername == null || replyername.isEmpty()) ? content : "回复 " + replyername + ": " + content;
            contactViewHolder2.subText.setText(str);
            // Avatar path plus the web base URL, drawn rounded at 314x314, with the default header
            // as placeholder and on error.
            Picasso.with(DisplayUtil.getAppContext()).load(ChatServer.getInstance().getWebBaseUrl() + replyAt.getOwnerheadimg()).resize(314, 314).placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(contactViewHolder2.avatar);
            // Joining with an empty string hands setText the count as text.
            contactViewHolder2.actionText.setText("" + replyAt.getPraisenumber());
            // A praised comment locks the box checked and disabled so it can't be praised twice;
            // the other branch resets both because a recycled row may still hold the previous
            // row's state.
            if (replyAt.getIspraise() > 0) {
                contactViewHolder2.checkBox.setChecked(true);
                contactViewHolder2.checkBox.setEnabled(false);
            } else {
                contactViewHolder2.checkBox.setChecked(false);
                contactViewHolder2.checkBox.setEnabled(true);
            }
        }
        return view2;
    }
}
