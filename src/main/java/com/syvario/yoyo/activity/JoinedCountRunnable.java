/*
 * Sets the joined-count text to "已有N人参与" (N people have joined), where N is the length of the
 * array it was given; three entries show 已有3人参与.
 */
package com.syvario.yoyo.activity;

class JoinedCountRunnable implements Runnable {
    final JoinedListCallback parent;
    final String[] names;

    JoinedCountRunnable(JoinedListCallback parent, String[] names) {
        this.parent = parent;
        this.names = names;
    }

    @Override
    public void run() {
        parent.activity.joinCountText.setText("已有" + names.length + "人参与");
    }
}
