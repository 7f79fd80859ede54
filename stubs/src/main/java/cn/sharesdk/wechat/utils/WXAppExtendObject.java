// Stand-in for the WeChat SDK WXAppExtendObject: app-extension payload of a WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
