/*
 * Reads the "list" value of a ContentValues reply, splits it on '|' into Long job ids, saves them
 * with ActivityCache.saveJobIds and requests a profile refresh with message 512.
 */
package com.syvario.yoyo.fragment;

import android.content.ContentValues;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

class PersonIdsCallback implements ResultCallback {
    final PersonFragment fragment;

    PersonIdsCallback(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof ContentValues) {
            // 提取list内的id内容
            String[] strings = StringUtils.split(((ContentValues) obj).getAsString("list"), '|');
            if (strings != null) {
                // 转为Long类型
                ArrayList arrayList = new ArrayList(strings.length);
                for (String str : strings) {
                    // A non-numeric entry throws NumberFormatException before the cache is
                    // touched.
                    arrayList.add(Long.valueOf(str));
                }

                // 将id保存到本地缓存中
                ActivityCache.getInstance().saveJobIds(arrayList);

                // 刷新用户信息
                this.fragment.messageHandler.sendEmptyMessage(512);
            }
        }
    }
}
