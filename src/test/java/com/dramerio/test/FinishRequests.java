package com.dramerio.test;

import com.dramerio.model.thridpart.okhttp.OkHttpUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper, run by Robolectric before it sets up each test (listed in META-INF/services): waits for the
 * requests that the test before left running. HttpRequest posts each answer to the main looper; one that
 * came during the next test's set-up ran there before that test had an application, and failed it.
 * Answers that come now are dropped with the old test's main looper queue.
 */
public class FinishRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (RuntimeEnvironment.application == null) {
            return; // the JVM's first test: nothing has been sent
        }
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getField(OkHttpUtil.getInstance(), "mClient")).dispatcher();
        long end = System.currentTimeMillis() + 60000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
