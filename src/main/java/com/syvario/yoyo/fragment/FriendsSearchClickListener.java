/*
 * Searches contacts by name using the text in the friends fragment's search box and shows the
 * matches. The result list and a new ContactAdapter built over it replace the fragment's previous
 * list and adapter, and the list view is switched to the new adapter. A short centered toast then
 * reports that the search has finished.
 */
package com.syvario.yoyo.fragment;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.R;
import com.syvario.yoyo.adapter.ContactAdapter;
import com.syvario.yoyo.util.CommonUtils;

class FriendsSearchClickListener implements View.OnClickListener {
    final FriendsFragment friendsFragment;

    FriendsSearchClickListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onClick(View v) {
        String queryString = friendsFragment.searchEdit.getText().toString();
        // The raw box text is passed unchanged, so an empty box is also handed to
        // findContactsByName.
        friendsFragment.contacts = MyApplication.findContactsByName(queryString);
        friendsFragment.adapter = new ContactAdapter(friendsFragment.getActivity(), R.layout
                .item_contact_list, friendsFragment.contacts);
        friendsFragment.listView.setAdapter(friendsFragment.adapter);
        friendsFragment.adapter.notifyDataSetChanged();
        Toast makeCenteredToast = CommonUtils.makeCenteredToast(friendsFragment.getContext(),
                "查询结束！", Toast.LENGTH_SHORT);
        makeCenteredToast.show();
    }
}
