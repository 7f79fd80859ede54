// Stand-in for ShareSDK 2.x WechatHandlerActivity: the screen WeChat opens with its requests. It reads the request
// from the intent extras WeChat sends: "_wxapi_command_type" 3 (get a message from WeChat) or 4 (show a message from
// WeChat), the app-extension info in "_wxappextendobject_extInfo"; hands it to the matching hook, then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int command = getIntent().getIntExtra("_wxapi_command_type", 0);
        WXMediaMessage msg = new WXMediaMessage();
        if (getIntent().hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = getIntent().getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = ext;
        }
        if (command == 3) {
            onGetMessageFromWXReq(msg);
        } else if (command == 4) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
