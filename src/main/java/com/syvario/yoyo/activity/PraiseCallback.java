/*
 * Result callback for a praise request started by PraiseClickListener2. On a positive result it
 * marks the captured comment as praised, adds one to its praise count, stores the rebuilt comment
 * in ActivityCache and posts 256 to the detail screen's handler. A zero or negative result
 * re-enables the praise view and posts 257. Other result types and onError do nothing.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityPostBuilder;

import java.util.HashMap;

class PraiseCallback implements ResultCallback {
    final PraiseClickListener2 praiseListener;
    final View praiseView;
    private final ActivityPostBuilder postBuilder;

    PraiseCallback(PraiseClickListener2 praiseListener, View praiseView) {
        this.praiseListener = praiseListener;
        this.praiseView = praiseView;
        // Built in the constructor, right after PraiseClickListener2 set adapter.item. Later
        // rebinds that overwrite the item therefore do not change which comment is updated.
        this.postBuilder = praiseListener.adapter.item.toBuilder();
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(Object result) {
        HashMap res;
        long ret;
        if ((result instanceof HashMap)) {
            res = (HashMap)result;
            // The "result" entry is unboxed as a Long, which throws if the entry is missing.
            ret = (Long)res.get("result");
            if (ret > 0L) {
                // Uses the item captured when the praise was sent, since the adapter may have rebound since.
                ActivityPostBuilder builder = postBuilder;
                builder.setIspraise(1);
                builder.setPraiseNumber(builder.getPraiseNumber() + 1);
                ActivityCache.getInstance().update(builder.build());
                praiseListener.adapter.activity.handler.sendEmptyMessage(256);
            } else {
                praiseView.setEnabled(true);
                praiseListener.adapter.activity.handler.sendEmptyMessage(257);
            }
        }
    }
}
