/*
 * Click handler for a reply slot in an online-detail row. It opens the comment screen with the
 * activity id and the row's comment id, and adds the owner id of the tapped reply, found from the
 * slot's index within its container.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.Comment;

import java.util.List;

class ReplyClickListener implements View.OnClickListener {
    final OnlineDetailAdapter2 adapter;
    final int position;

    ReplyClickListener(OnlineDetailAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ActivityComment item = (ActivityComment)adapter.getItem(position);
        if(item!=null){
            Intent i = new Intent(adapter.activity, OnlineCommentActivity.class);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.activeId", adapter.activity.activeId);
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.selectId", item.getId());
            // Container children 0 and 1 show replies 0 and 1; child 2 is the more-replies text,
            // and each later child k shows reply k - 1.
            int child = ((ViewGroup) v.getParent()).indexOfChild(v);
            // The row's reply id list is looked up in commentMap again at click time, keyed by the
            // comment id.
            List comments = (List) adapter.activity.commentMap.get(item.getId());
            // Turns the slot index into a reply index per the layout above; for example, slot 1
            // gives reply 1 and slot 4 gives reply 3. The string id is then parsed for the cache
            // lookup.
            Comment reply = ActivityCache.getInstance().getCommentById(Long.valueOf((String) comments.get(child < 2 ? child : child - 1)));
            // Sends 0 when the reply is not in ActivityCache.
            i.putExtra("com.syvario.yoyo.activity.OnlineCommentActivity.commentId", reply != null ? reply.getOwnerid() : 0L);
            adapter.activity.startActivity(i);
        }
    }
}
