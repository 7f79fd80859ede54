// Stand-in for ShareSDK 2.x ShareSDK: creates the platforms by NAME. The static fields below are the test hooks:
// whether a client app counts as installed, the outcome of the next share()/showUser(), and the signed-in user.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    public static final int COMPLETE = 1, ERROR = 2, CANCEL = 3;

    /** Test hooks. Without a client every share()/showUser() ends in onError. */
    public static boolean clientValid = false;
    /** Outcome of the next share()/showUser() (one-shot); 0 = default: shares complete, sign-ins fail. */
    public static int nextOutcome = 0;
    /** Values a successful showUser() stores in the PlatformDb, and the map it passes to onComplete. */
    public static String userId, token, userName, userIcon;
    public static final HashMap<String, Object> userResult = new HashMap<String, Object>();
    /** The params of the last share() call. */
    public static Platform.ShareParams lastShare;

    /** Nothing to set up: there is no ShareSDK server or app key here. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) return new Wechat(context);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        if (QQ.NAME.equals(name)) return new QQ(context);
        if (QZone.NAME.equals(name)) return new QZone(context);
        return null;
    }

    /** Test hook: scripts a successful sign-in for the next showUser(). */
    public static void setNextUser(String id, String tok, String name, String icon) {
        userId = id;
        token = tok;
        userName = name;
        userIcon = icon;
        nextOutcome = COMPLETE;
    }

    public static void resetForTests() {
        clientValid = false;
        nextOutcome = 0;
        userId = token = userName = userIcon = null;
        userResult.clear();
        lastShare = null;
    }

    static synchronized int takeOutcome(int byDefault) {
        int o = nextOutcome == 0 ? byDefault : nextOutcome;
        nextOutcome = 0;
        return o;
    }
}
