/*
 * Opens the full-screen photo viewer for the online comment's images. On a click it gathers the
 * non-empty image paths of the current comment, turns each into a full URL and passes the array
 * and a start index to ShowPhotosActivity.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.view.View;

import com.syvario.chat.core.server.ChatServer;

import java.util.ArrayList;
import java.util.List;

class ContentImageClickListener implements View.OnClickListener {
    final OnlineCommentActivity activity;

    ContentImageClickListener(OnlineCommentActivity onlineCommentActivity) {
        this.activity = onlineCommentActivity;
    }

    public void onClick(View view) {
        // Each image path that is null or empty is skipped, so the array holds from zero to three
        // URLs in slot order.
        List arrayList = new ArrayList();
        String contentimg1 = this.activity.currentComment.getContentimg1();
        if (!(contentimg1 == null || contentimg1.isEmpty())) {
            arrayList.add(ChatServer.getInstance().getWebBaseUrl() + this.activity.currentComment.getContentimg1());
        }
        contentimg1 = this.activity.currentComment.getContentimg2();
        if (!(contentimg1 == null || contentimg1.isEmpty())) {
            arrayList.add(ChatServer.getInstance().getWebBaseUrl() + this.activity.currentComment.getContentimg2());
        }
        contentimg1 = this.activity.currentComment.getContentimg3();
        if (!(contentimg1 == null || contentimg1.isEmpty())) {
            arrayList.add(ChatServer.getInstance().getWebBaseUrl() + this.activity.currentComment.getContentimg3());
        }
        // The clicked view's id picks the start index, e.g. iv_content_image3 gives 2; any other
        // id falls back to 0.
        int i = view.getId() == R.id.iv_content_image1 ? 0 : view.getId() == R.id.iv_content_image2 ? 1 : view.getId() == R.id.iv_content_image3 ? 2 : 0;
        String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
        // The viewer opens only when at least one URL was collected.
        if (strArr != null && strArr.length > 0) {
            Intent intent = new Intent(this.activity.context, ShowPhotosActivity.class);
            intent.putExtra("extra_image_urls", strArr);
            intent.putExtra("extra_image_index", i);
            this.activity.startActivity(intent);
        }
    }
}
