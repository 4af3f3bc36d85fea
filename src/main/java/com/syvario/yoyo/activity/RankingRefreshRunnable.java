/*
 * Tells the ranking adapter that its data changed; RankingDataCallback posts it to the UI thread
 * after replacing the list.
 */
package com.syvario.yoyo.activity;

class RankingRefreshRunnable implements Runnable {
    final RankingDataCallback owner;

    RankingRefreshRunnable(RankingDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.rankingAdapter.notifyDataSetChanged();
    }
}
