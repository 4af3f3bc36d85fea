// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat.utils), which can't be had here: a plain
// Activity with the two request hooks WXEntryActivity overrides. No WeChat client exists to call
// them, so nothing invokes them here.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
