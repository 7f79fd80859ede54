// Stand-in for the WeChat SDK WXMediaMessage as ShareSDK 2.x passes it to WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
