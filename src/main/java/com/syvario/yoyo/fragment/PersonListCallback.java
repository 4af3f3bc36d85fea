/*
 * Reads the String[] under "list" of a HashMap reply, converts it to Long ids, stores them with
 * ActivityCache.setCreatedActivityIds and requests a profile refresh with message 512.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

class PersonListCallback implements ResultCallback {
    final PersonFragment fragment;

    PersonListCallback(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void onError(int err, String desc) { }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof HashMap) {
            // 提取list内的id内容
            String[] split = (String[]) ((HashMap) result).get("list");
            // A reply without "list" stores nothing and sends no refresh; an empty array still
            // replaces the stored ids and refreshes.
            if (split != null) {
                // 转为Long类型
                ArrayList arrayList = new ArrayList(split.length);
                for (String str : split) {
                    // A non-numeric entry throws NumberFormatException before the cache is
                    // changed.
                    arrayList.add(Long.valueOf(str));
                }

                // 将id保存到缓存中
                ActivityCache.getInstance().setCreatedActivityIds(arrayList);

                // 刷新用户信息
                this.fragment.messageHandler.sendEmptyMessage(512);
            }
        }
    }
}
