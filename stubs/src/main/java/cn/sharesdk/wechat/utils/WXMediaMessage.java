// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat.utils), which can't be had here: the
// message WeChat hands over, with only the media object its callers read.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
