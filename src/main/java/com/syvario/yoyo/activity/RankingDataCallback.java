/*
 * Turns a ranking reply into RankingItem objects on the activity, then asks the adapter to redraw
 * on the UI thread. The reply must be a HashMap holding an activeId and a list array of
 * ContentValues. Errors are ignored.
 */
package com.syvario.yoyo.activity;

import android.content.ContentValues;

import com.syvario.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

class RankingDataCallback implements ResultCallback {
    final RankingActivity activity;

    RankingDataCallback(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        if (data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) data;
            long activeId = (long) map.get("activeId");
            // Replies for a different activity id are dropped, so a late answer cannot overwrite
            // the current ranking.
            if (activity.activeId == activeId) {
                Object[] list = (Object[]) map.get("list");
                // A null or empty list leaves the previous rankingList and the view untouched.
                if (list != null && list.length > 0) {
                    // The new list replaces the old one rather than extending it.
                    activity.rankingList = new ArrayList<RankingItem>(list.length);
                    for (Object o : list) {
                        ContentValues value = (ContentValues) o;
                        RankingItem item = new RankingItem(activity);
                        int ranking = value.getAsInteger("ranking");
                        item.header = value.getAsString("header");
                        item.name = value.getAsString("name");
                        item.id = value.getAsLong("id");
                        item.ranking = ranking;
                        activity.rankingList.add(item);
                    }
                    activity.runOnUiThread(new RankingRefreshRunnable(this));
                }
            }
        }
    }

    @Override
    public void onError(int code, String err) {
    }
}
