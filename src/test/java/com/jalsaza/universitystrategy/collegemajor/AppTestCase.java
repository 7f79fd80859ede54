package com.jalsaza.universitystrategy.collegemajor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * Base of the app's tests: the API stand-in runs on 127.0.0.1 for the whole test run, and ApiUrls
 * points at it through the setting gk.api.base.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startApiServer() throws Exception {
        if (System.getProperty("gk.api.base") == null) {
            System.setProperty("gk.api.base", ApiServer.start(0).baseUrl());
        }
    }

    /** Runs the main looper until the condition holds: the stand-ins answer from worker threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
