// Stand-in for ShareSDK 2.x PlatformDb: the account a platform has signed in with (empty until showUser succeeds).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, token, userName, userIcon;
    long expiresTime;

    public void removeAccount() {
        userId = token = userName = userIcon = null;
        expiresTime = 0;
    }

    public String getUserId() { return userId; }

    public String getToken() { return token; }

    public long getExpiresTime() { return expiresTime; }

    public String getUserName() { return userName; }

    public String getUserIcon() { return userIcon; }
}
