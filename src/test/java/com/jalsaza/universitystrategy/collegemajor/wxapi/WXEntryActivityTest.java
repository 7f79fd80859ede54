package com.jalsaza.universitystrategy.collegemajor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.app.SplashActivity1;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** WeChat's requests to WXEntryActivity (through the ShareSDK handler stand-in). */
public class WXEntryActivityTest extends AppTestCase {

    static WXEntryActivity fromWeChat(int command, String extInfo) {
        Intent intent = new Intent().putExtra("_wxapi_command_type", command);
        if (extInfo != null) {
            intent.putExtra("_wxappextendobject_extInfo", extInfo);
        }
        return start(WXEntryActivity.class, intent);
    }

    @Test
    public void aGetMessageRequestStartsTheAppAndAShowMessageToastsItsInfo() {
        WXEntryActivity entry = fromWeChat(3, null);
        assertEquals(SplashActivity1.class.getName(), nextStarted());
        assertTrue(entry.isFinishing());

        fromWeChat(4, "来自微信的高考资讯");
        assertEquals("来自微信的高考资讯", ShadowToast.getTextOfLatestToast());
    }
}
