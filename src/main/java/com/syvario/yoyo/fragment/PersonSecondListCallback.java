/*
 * Reads the String[] under "list" of a HashMap reply, converts it to Long ids, stores them with
 * ActivityCache.setJoinedActivityIds and requests a profile refresh with message 512.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

class PersonSecondListCallback implements ResultCallback {
    final PersonFragment fragment;

    PersonSecondListCallback(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void onError(int i, String str) { }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof HashMap) {
            HashMap hashMap = (HashMap) obj;
            int i = 0;

            // 提取list内的id内容
            String[] strArr = (String[]) hashMap.get("list");
            // A reply without "list" stores nothing and sends no refresh; an empty array still
            // replaces the joined ids and refreshes.
            if (strArr != null) {
                // 转为Long类型
                ArrayList arrayList = new ArrayList(strArr.length);
                int length = strArr.length;
                while (i < length) {
                    // A non-numeric entry throws NumberFormatException before the cache is
                    // changed.
                    arrayList.add(Long.valueOf(strArr[i]));
                    i++;
                }

                // 保存到缓存中
                ActivityCache.getInstance().setJoinedActivityIds(arrayList);

                // 刷新用户信息
                this.fragment.messageHandler.sendEmptyMessage(512);
            }
        }
    }
}
