// Stand-in for Umeng push UmengMessageHandler: the app's subclass gets each message that PushAgent delivers.
package com.umeng.message;

import android.content.Context;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) { }
}
