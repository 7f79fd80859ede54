// Stand-in for greenrobot EventBus 2.x repackaged as com.event: a thin wrapper over de.greenrobot.event.EventBus 2.2.1.
package com.event;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private de.greenrobot.event.EventBus delegate = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers the subscriber's public one-argument methods whose names start with methodName. */
    public void register(Object subscriber, String methodName) {
        delegate.register(subscriber, methodName);
    }

    public void unregister(Object subscriber) {
        delegate.unregister(subscriber);
    }

    public void post(Object event) {
        delegate.post(event);
    }

    /** Drops every subscriber of the default bus by giving it a new delegate. */
    public static void resetForTests() {
        DEFAULT.delegate = new de.greenrobot.event.EventBus();
    }
}
