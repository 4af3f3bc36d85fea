/*
 * Processes the joined-members reply for an online activity. It posts the member count from the
 * "list" array to the UI, then picks one of three choice lists by the "condition" value and
 * refills it with each entry's select id. If the signed-in user is among the entries, it records
 * their choice, marks them joined and installs the comment opener. It also shows the action view
 * while the end date plus one day is still ahead of server time. UI changes go through
 * runOnUiThread; plain fields are written directly.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.UserSession;
import com.syvario.ServerClock;
import com.syvario.log.DatePattern;
import com.syvario.log.DateUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class JoinedListCallback implements ResultCallback {
    final ActivitesDetailOnlineActivity2 activity;

    JoinedListCallback(ActivitesDetailOnlineActivity2 activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object callObject) {
        if (callObject instanceof HashMap<?, ?>) {
            HashMap<String, Object> propsMap = (HashMap<String, Object>) callObject;
            String[] array = (String[]) propsMap.get("list");
            // A missing or empty list only dismisses the progress dialog, and the choice lists
            // keep their old contents.
            if (array != null && array.length >= 1) {

                activity.runOnUiThread(new JoinedCountRunnable(this, array));

                final List<String> list;
                // "condition" is cast to Long; 1, 2 and 3 select the first, second and third list,
                // and any other value skips the rebuild entirely.
                long selectId = ((Long) propsMap.get("condition")).longValue();
                if (selectId == 1)
                    list = activity.firstChoiceList;
                else if (selectId == 2)
                    list = activity.secondChoiceList;
                else if (selectId == 3)
                    list = activity.thirdChoiceList;
                else
                    list = null;

                if (list != null) {
                    // Cleared before refilling so that a repeated reply does not duplicate
                    // entries.
                    list.clear();
                    String myId = String.valueOf(UserSession.getInstance().getUserId());
                    String[] tmpArray = null;
                    // each entry is "<selectId>#<userId>"
                    for (String uid : array) {
                        tmpArray = StringUtils.split(uid, '#');
                        // After the split, element 0 is the select id and element 1 the user id.
                        if (tmpArray != null) {
                            list.add(tmpArray[0]);
                            activity.addJoinedId(tmpArray[0]);
                            if (myId.equals(tmpArray[1])) {
                                // This selectId later goes into the intents for the comment and
                                // settings screens.
                                activity.selectId = Long.valueOf(tmpArray[0]);
                                activity.runOnUiThread(new JoinedTextRunnable(this));

                                // Replaces the activity's comment listener;
                                // DelegatingClickListener uses it on the next click.
                                activity.commentClickListener = new OnlineCommentOpenListener(this);

                                // end date plus one day in milliseconds
                                long t = DateUtils.toMillis(DatePattern.YYYYMMDD, activity.activeInfo.getEndtime()) + 86400000L;
                                // The action view is shown only while server time is before the
                                // parsed end time plus 86,400,000 ms.
                                if (t > ServerClock.getInstance().currentTimeMillis()) {
                                    activity.isEnd = false;
                                    activity.runOnUiThread(new ShowButtonRunnable(this));
                                }
                            }
                        }

                    }

                    // conditionList now refers to the same list object just filled, not a copy.
                    activity.conditionList = list;
                }
            } else {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {

    }
}
