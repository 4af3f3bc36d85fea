/*
 * Parses a '|'-separated string of job ids into Longs, saves them with ActivityCache.saveJobIds
 * and requests a profile refresh with message 512. Results that are not a String, and errors,
 * change nothing.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

class PersonIdStringCallback implements ResultCallback {
    final PersonFragment fragment;

    PersonIdStringCallback(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof String) {
            // 提取list内的id内容
            String[] strings = StringUtils.split((String) obj, '|');
            if (strings != null) {
                // 转为Long类型
                ArrayList arrayList = new ArrayList(strings.length);
                for (String str : strings) {
                    // A non-numeric entry throws NumberFormatException before anything is saved.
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
