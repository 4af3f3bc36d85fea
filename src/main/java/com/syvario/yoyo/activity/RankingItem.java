/*
 * Data for one ranking row: the avatar path, the display name, the user id and the rank, plus the
 * owning activity.
 */
package com.syvario.yoyo.activity;

class RankingItem {
    public String header;
    public String name;
    public long id;
    public int ranking;
    final RankingActivity activity;

    RankingItem(RankingActivity activity) {
        this.activity = activity;
    }
}
