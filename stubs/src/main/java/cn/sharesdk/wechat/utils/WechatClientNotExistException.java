// Stand-in for ShareSDK 2.x WechatClientNotExistException: reported by the WeChat platforms when no WeChat app is installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
