package com.syvario.yoyo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Brings back the whole list once the search field is emptied; the search itself runs from the
 * search button.
 */
class SearchTextWatcher implements TextWatcher {
    final FriendsFragment friendsFragment;

    SearchTextWatcher(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the change that leaves the field empty refreshes; partly deleting or typing does
        // nothing.
        if (s.length() == 0) {
            friendsFragment.refresh();
        }
    }
}
