/*
 * Shows a centered toast, with duration argument 0, for the friend comments entry; the click does
 * nothing else.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

import com.syvario.yoyo.util.CommonUtils;

class FriendCommentClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    FriendCommentClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        CommonUtils.makeCenteredToast(this.fragment.getActivity(), "查看好友评论", 0).show();
    }
}
