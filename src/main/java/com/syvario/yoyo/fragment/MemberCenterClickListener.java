/*
 * Shows a centered toast, with duration argument 0, for the member center entry; the click does
 * nothing else.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

import com.syvario.yoyo.util.CommonUtils;

class MemberCenterClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    MemberCenterClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        CommonUtils.makeCenteredToast(this.fragment.getActivity(), "会员中心", 0).show();
    }
}
