/*
 * Feeds the offline comment list from the activity's comments list, turning each CommentInfo into
 * a row with an avatar, an owner name and the comment text. It reads the list on every call rather
 * than copying it, so the activity only has to change that list and notify the adapter. Row views
 * are reused through a CommentViewHolder stored in the view's tag.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.CommentInfo;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.activity.util.RoundedBitmapTransform;

class CommentAdapter extends BaseAdapter {
    final OfflineCommentActivity activity;

    CommentAdapter(OfflineCommentActivity offlineCommentActivity) {
        this.activity = offlineCommentActivity;
    }

    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows before comments arrive.
        return this.activity.comments != null ? this.activity.comments.size() : 0;
    }

    public Object getItem(int i) {
        // Out-of-range positions and a null list return null instead of throwing.
        return (this.activity.comments == null || i < 0 || i >= this.activity.comments.size()) ? null : this.activity.comments.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        String ownername;
        CommentViewHolder commentViewHolder;
        // A new row is inflated and its holder filled once; a recycled row gets its holder back
        // from the tag, so the tag must be set on every newly inflated row.
        if (view == null) {
            commentViewHolder = new CommentViewHolder();
            view2 = View.inflate(this.activity.getApplicationContext(), R.layout.item_offline_comment, null);
            view2.setTag(commentViewHolder);
            commentViewHolder.userHeader = (ImageView) view2.findViewById(R.id.item_iv_userHeader);
            commentViewHolder.username = (TextView) view2.findViewById(R.id.item_tv_username);
            commentViewHolder.commentText = (TextView) view2.findViewById(R.id.item_tv_comment);
        } else {
            commentViewHolder = (CommentViewHolder) view.getTag();
            view2 = view;
        }
        CommentInfo commentInfo = null;
        if (this.activity.comments != null && i >= 0 && i < this.activity.comments.size()) {
            commentInfo = (CommentInfo) this.activity.comments.get(i);
        }
        if (commentInfo != null) {
            ownername = commentInfo.getReplyername();
            String comment = commentInfo.getContent();
            // A non-empty replyer name adds a reply prefix, e.g. replyer "Ann" and content "ok"
            // give "回复 Ann: ok"; a null or empty name leaves the content alone.
            String str = (ownername == null || ownername.isEmpty()) ? comment : "回复 " + ownername + ": " + comment;
            commentViewHolder.username.setText(commentInfo.getOwnername());
            commentViewHolder.commentText.setText(str);
            // The avatar path is joined to the server's web base URL and drawn at 144x144 with
            // rounded corners; the default header shows while loading and on failure.
            Picasso.with(DisplayUtil.getAppContext()).load(ChatServer.getInstance().getWebBaseUrl() + commentInfo.getOwnerheadimg()).resize(144, 144).placeholder(R.mipmap.default_user_header).error(R.mipmap.default_user_header).transform(new RoundedBitmapTransform()).into(commentViewHolder.userHeader);
        } else {
            // When no comment exists at this position, the row keeps whatever it showed before and
            // only an error is logged.
            ownername = AppUtils.callerLocation();
            Log.e(ownername, "get the position comment is null:" + i);
        }
        return view2;
    }
}
