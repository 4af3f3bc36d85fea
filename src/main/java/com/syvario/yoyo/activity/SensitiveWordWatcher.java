/*
 * Checks the nickname as it is typed. Text of 1 to 16 bytes with no sensitive word sets the
 * activity's acceptance flag and is stored as the nickname. Any other text clears the flag.
 */
package com.syvario.yoyo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.DataManager;

class SensitiveWordWatcher implements TextWatcher {
    final RegisterActivity activity;

    SensitiveWordWatcher(final RegisterActivity registerActivity){
        activity=registerActivity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Length is counted in bytes of the default charset, not in characters. Under UTF-8 a CJK
        // character takes three bytes, so five of them (15 bytes) pass and six (18) fail.
        int len = s.toString().getBytes().length;
        if (len >= 1 && len<=16) {
            DataManager dm = DataManager.getInstance(activity.getApplicationContext());
            if (dm.containsSensitiveWord(s.toString())) {
                // The toast uses the app context from DisplayUtil and repeats the whole entry.
                CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "输入内容包含敏感词【" + s.toString() + "】，请重新输入",
                        Toast.LENGTH_SHORT).show();
                activity.unused = false;
            } else {
                activity.unused = true;
                activity.nickname = s.toString();
            }
        } else {
            // Empty or over-long input clears the flag without a toast, and nickname keeps its
            // last accepted value.
            activity.unused = false;
        }
    }
}
