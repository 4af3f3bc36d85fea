// Stand-in for ShareSDK's WeChat plugin (cn.sharesdk.wechat.utils), which can't be had here: the
// app-extend media object, with only the extra info its callers read.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
