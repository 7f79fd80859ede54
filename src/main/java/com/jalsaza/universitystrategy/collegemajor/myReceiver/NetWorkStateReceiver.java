/*
 * Broadcast receiver that checks mobile and Wi-Fi connectivity each time it is triggered. When
 * either one is connected, it posts an onRebindPushEvent with reBind set on the default EventBus.
 * When neither is connected, it only logs; subscribers of that event decide what rebinding does.
 */
package com.jalsaza.universitystrategy.collegemajor.myReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onRebindPushEvent;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;

import de.greenrobot.event.EventBus;

/**
 * 网络状态改变广播接受器
 * 网络恢复连接时发送重新绑定推送的事件
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only these two network types are checked, so a device online through any other type
        // counts as disconnected here.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifiNetworkInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 设备不支持某种网络时 getNetworkInfo 返回 null
        if ((mMobileNetworkInfo == null || !mMobileNetworkInfo.isConnected())
                && (mWifiNetworkInfo == null || !mWifiNetworkInfo.isConnected())) {
            DebugLog.log("网络断开了---------------");
        } else {
            DebugLog.log("网络连接了----------------");
            onRebindPushEvent onRebindPushEvent = new onRebindPushEvent();
            onRebindPushEvent.reBind = true;
            // Posted on every broadcast that finds a connection, so repeated broadcasts while
            // online post the event repeatedly and subscribers must tolerate duplicates.
            EventBus.getDefault().post(onRebindPushEvent);
        }
    }
}
