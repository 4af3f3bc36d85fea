/*
 * Click handler for the "more replies" entry of a comment row. It hides itself and reveals further
 * reply views in the row's container, filling each one from ActivityCache by the reply ids in the
 * list it was given. It relies on the container layout built by OnlineDetailAdapter2: children 0
 * and 1 hold the first two replies, child 2 is this entry, and each later child k holds reply k-1.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.Comment;

import java.util.List;

class MoreCommentsClickListener implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int commentCount;
    final LinearLayout commentLayout;
    final List comments;

    MoreCommentsClickListener(OnlineDetailAdapter2 adapter, int commentCount, LinearLayout commentLayout, List comments) {
        this.adapter = adapter;
        this.commentCount = commentCount;
        this.commentLayout = commentLayout;
        this.comments = comments;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        // Reveals children 3 up to commentCount and never goes past child 11. For example, with 6
        // replies, children 3 to 6 show replies 2 to 5.
        for (int i = 3; i < commentCount + 1 && i < 12; i++) {
            if (i != 11) {
                View textView = commentLayout.getChildAt(i);
                TextView userName = (TextView)textView.findViewById(R.id.tv_user_name);
                TextView commentContent = (TextView)textView.findViewById(R.id.tv_comment_content);
                Comment commentItem = (Comment) ActivityCache.getInstance().getCommentById(Long.valueOf((String)comments.get(i-1)));
                // A reply missing from the cache keeps the slot's old text, but the slot is still
                // made visible.
                if (commentItem != null) {
                    userName.setText(commentItem.getOwnername()+":");
                    commentContent.setText(commentItem.getContent());
                }
                textView.setVisibility(View.VISIBLE);
            } else {
                TextView viewMore = (TextView)commentLayout.getChildAt(i);
                viewMore.setVisibility(View.VISIBLE);
                viewMore.setClickable(true);
                viewMore.setText("更多" + (commentCount - 10) + "条回复");
                break;
            }
        }
    }
}
