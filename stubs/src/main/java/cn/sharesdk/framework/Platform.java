// Stand-in for ShareSDK 2.x Platform: no client app is installed on this machine, so share() and showUser()
// report failure to the listener on the main looper, unless a test scripted an outcome through ShareSDK's hooks.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    /** Single sign-on through the client app: there is no client here either way. */
    public void SSOSetting(boolean disable) { }

    public boolean isClientValid() { return ShareSDK.clientValid; }

    public boolean isValid() { return db.token != null; }

    public void removeAccount() { db.removeAccount(); }

    /** What the platform reports when its client app is missing. */
    protected Throwable clientMissing() {
        return new IllegalStateException(name + " client is not installed");
    }

    public void share(ShareParams sp) {
        ShareSDK.lastShare = sp;
        report(ACTION_SHARE, ShareSDK.takeOutcome(ShareSDK.COMPLETE), new HashMap<String, Object>());
    }

    /** Signs in and reads the user; account is ignored (the app passes null). */
    public void showUser(String account) {
        int outcome = ShareSDK.takeOutcome(ShareSDK.ERROR);
        if (outcome == ShareSDK.COMPLETE) {
            db.userId = ShareSDK.userId;
            db.token = ShareSDK.token;
            db.userName = ShareSDK.userName;
            db.userIcon = ShareSDK.userIcon;
            db.expiresTime = System.currentTimeMillis() + 7200 * 1000L;
        }
        report(ACTION_USER_INFOR, outcome, new HashMap<String, Object>(ShareSDK.userResult));
    }

    private void report(final int action, final int outcome, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        final Throwable missing = isClientValid() ? null : clientMissing();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (missing != null) l.onError(Platform.this, action, missing);
                else if (outcome == ShareSDK.COMPLETE) l.onComplete(Platform.this, action, res);
                else if (outcome == ShareSDK.CANCEL) l.onCancel(Platform.this, action);
                else l.onError(Platform.this, action, new IllegalStateException(name + " refused the request"));
            }
        });
    }

    public static class ShareParams {
        /** The values set, under the setter's name without "set" (e.g. "title", "imageData"). */
        public final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setShareType(int t) { values.put("shareType", t); }
        public void setTitle(String s) { values.put("title", s); }
        public void setText(String s) { values.put("text", s); }
        public void setUrl(String s) { values.put("url", s); }
        public void setTitleUrl(String s) { values.put("titleUrl", s); }
        public void setImageUrl(String s) { values.put("imageUrl", s); }
        public void setImagePath(String s) { values.put("imagePath", s); }
        public void setSite(String s) { values.put("site", s); }
        public void setSiteUrl(String s) { values.put("siteUrl", s); }
        public void setImageData(Bitmap b) { values.put("imageData", b); }
    }
}
