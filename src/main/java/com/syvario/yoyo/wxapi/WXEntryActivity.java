/*
 * Entry activity for requests that arrive through ShareSDK's WechatHandlerActivity; it reacts to
 * two request kinds.
 */
package com.syvario.yoyo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.syvario.yoyo.util.CommonUtils;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // A get-message request ignores its message and opens this app's own launch activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only a message carrying a WXAppExtendObject shows anything, namely its extInfo text in a
        // short centered toast; all other messages are ignored.
        if (msg != null && msg.mediaObject != null &&
                (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            CommonUtils.makeCenteredToast(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
