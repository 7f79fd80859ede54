package com.jalsaza.universitystrategy.collegemajor.myReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalsaza.universitystrategy.collegemajor.AppTestCase;
import com.jalsaza.universitystrategy.collegemajor.model.EventBusModel.onPushTopicEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * the push broadcast as myReceiver/PushMessageHandler sends it reaches the
 * manifest's PushReceiver; only the "my question" push posts the topic event.
 */
public class PushReceiverTest extends AppTestCase {

    public static class Watcher {
        final List<onPushTopicEvent> seen = new ArrayList<>();

        public void onPushTopicEvent(onPushTopicEvent e) {
            seen.add(e);
        }
    }

    Watcher watcher = new Watcher();

    @Before
    public void watch() {
        EventBus.getDefault().register(watcher, "onPushTopicEvent");
    }

    static void push(String name) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PushReceiver.PUSH_TOPIC_ACTION).setPackage(app.getPackageName());
        if (name != null) {
            intent.putExtra(PushReceiver.NAME_FLAG_KEY, name);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMyQuestionPushPostsTheTopicEvent() {
        push(PushReceiver.PUSH_TOPIC_ACTION);
        assertEquals(1, watcher.seen.size());
        assertTrue(watcher.seen.get(0).isShowStyle);
    }

    @Test
    public void aPushWithAnotherNameOrNoNameIsIgnored() {
        push("PUSH_TOPIC_NEWS");
        push(null);
        assertTrue(watcher.seen.isEmpty());
    }
}
