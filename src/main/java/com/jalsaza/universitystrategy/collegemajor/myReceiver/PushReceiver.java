/*
 * Broadcast receiver that turns a broadcast carrying the PUSH_TOPIC_ACTION value under
 * NAME_FLAG_KEY into an onPushTopicEvent with isShowStyle set, posted on the default EventBus.
 */
package com.jalsaza.universitystrategy.collegemajor.myReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onPushTopicEvent;
import com.jalsaza.universitystrategy.collegemajor.util.DebugLog;

import de.greenrobot.event.EventBus;

public class PushReceiver extends BroadcastReceiver {

    private String logTag = "PushReceiver";
    private  String extraName = "";

    /**
     * Key and value are non-final statics shared with senders; a sender must put PUSH_TOPIC_ACTION
     * under this exact key for the event to fire.
     */
    public   static String NAME_FLAG_KEY = "SENDRECEIVER_NAME_FLAG";
    public static String PUSH_TOPIC_ACTION = "PUSH_TOPIC_MYQUESTION";
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // With no extras this line throws; with the key absent extraName becomes null and the
            // equals below throws; either way the empty catch ends the call silently.
            extraName = intent.getExtras().getString(NAME_FLAG_KEY);
            DebugLog.log("收到广播");
            DebugLog.log(extraName);
            if  (extraName.equals(PUSH_TOPIC_ACTION)){
                DebugLog.log("正在发送eventBus");
                com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onPushTopicEvent onPushTopicEvent = new onPushTopicEvent();
                onPushTopicEvent.isShowStyle = true;
                EventBus.getDefault().post(onPushTopicEvent);
                DebugLog.log("eventBus发送成功");
            }
        }catch (Exception e){

        }
    }
}
