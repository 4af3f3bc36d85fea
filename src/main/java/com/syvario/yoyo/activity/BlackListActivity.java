/*
 * Shows the user's blacklist by hosting a FriendsFragment flagged for blacklist mode. On each
 * onStart it rebuilds the contact index in MyApplication so that the index holds only blacklisted
 * users. loadBlackList first drops index entries that are not on the ActivityCache blacklist. It
 * then resolves each blacklisted id from the index, from a cached UserCenterPacket, or otherwise
 * with a BlackListLoadThread that shares the users list and the blacklist array. The progress
 * dialog is dismissed here only when every id was resolved without a thread.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.message.UserCenterPacket;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.fragment.FriendsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlackListActivity extends BaseActivity {

    FriendsFragment friendsFragment;
    ProgressDialog progressDialog;

    private Map userMap;
    /**
     * Counts the blacklisted ids already present in the contact index during the current
     * loadBlackList pass.
     */
    int blackCount = 0;

    private void loadBlackList() {
        progressDialog.show();
        blackCount = 0;
        userMap = MyApplication.getUserIndex();

        // 没有在黑名单中的数据先清除
        List<String> nameList = new ArrayList<String>();
        for (String key : (Set<String>) userMap.keySet()) {
            if (!ActivityCache.getInstance().isBlacklisted(Long.valueOf(key))) {
                nameList.add(key);
            }
        }
        // Keys are collected first and removed in a separate loop, so the index is not changed
        // while its key set is being iterated.
        for (String key : nameList) {
            MyApplication.removeContactName(key);
        }

        // Re-read after the removals so lookups see the pruned index.
        userMap = MyApplication.getUserIndex();
        List<User> users = new ArrayList<User>();
        Long[] blackList = ActivityCache.getInstance().getBlackList();
        for (long fuId : blackList) {
            User user = (User) userMap.get(String.valueOf(fuId));
            // 没有好友的用户到服务器上自动加载
            if (user == null) {
                UserCenterPacket et = ActivityCache.getInstance().getUserPacket(fuId);
                if (et != null) {
                    users.add(User.fromContact(et));
                } else {
                    new BlackListLoadThread(this, fuId, users, blackList).start();
                }
            } else {
                blackCount++;
            }
        }

        // 数量一致保存获取的好友到缓存
        if (users.size() + blackCount == blackList.length) {
            // An empty blacklist still saves an empty list. Otherwise saving is skipped when every
            // id was already indexed.
            if (blackList.length == 0 || users.size() > 0) {
                MyApplication.saveContacts(users);
            }
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.processing_msg));

        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // This flag tells the shared friends fragment to list blacklisted users.
        bundle.putBoolean("com.syvario.yoyo.fragment.isBlackList", true);
        friendsFragment = new FriendsFragment();
        friendsFragment.setArguments(bundle);

        fragmentManager.beginTransaction()
                .add(R.id.ll_fragment_container, friendsFragment)
                .commit();
        fragmentManager.beginTransaction().show(friendsFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadBlackList();
    }
}
