/*
 * Checks, under Robolectric, rules the app's start path relies on, using the Application
 * Robolectric supplies for each test. The tests read and write preferences through SharedUtils and
 * SharedPreferencesUtils, build intents through ActivityStackUtils, ask OtherConfigUtils about the
 * build, feed VolleyEntity results through HttpManager after AppInitial has set up its reaction,
 * and push one task through TaskManager. Started activities are read from the Application's
 * shadow, whose getNextStartedActivity removes each intent it returns, so a later null means
 * nothing new was started.
 */
package com.dramerio.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules the start path rests on: the privacy flag, intents kept inside the app, the build flavour,
 * the session-expired redirect set up by AppInitial, and the task queue the SQLite DAOs run on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Each call returns the running test's Application; every test goes through this helper rather
     * than keeping a context of its own.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void privacyFlagIsUnsetUntilAcceptedAndPersists() {
        // The flag is read with a default of false, so an absent key counts as not accepted.
        SharedUtils shared = SharedUtils.getInstance(context());
        assertFalse(shared.getBoolean("Key_Privacy_First_v4.5.0", false));
        shared.putBoolean("Key_Privacy_First_v4.5.0", true);
        // Reading the raw preferences shows that SharedUtils writes to the file named
        // dramerio_shared in private mode under the same key, so the value is visible outside the
        // SharedUtils instance.
        assertTrue(context().getSharedPreferences("dramerio_shared", Context.MODE_PRIVATE)
                .getBoolean("Key_Privacy_First_v4.5.0", false));
    }

    @Test
    public void implicitIntentsStayInsideTheApp() {
        // The returned intent must be bound to the app's own package, so the implicit action can
        // only resolve to one of this app's activities.
        Intent intent = ActivityStackUtils.setPackageName(new Intent("com.dramerio.view.activity.action.LoginActivity"), context());
        assertEquals(context().getPackageName(), intent.getPackage());
        Intent home = ActivityStackUtils.getInstance().getHomeIntent(context());
        assertEquals("com.dramerio.view.activity.action.HomeActivity", home.getAction());
    }

    @Test
    public void butlerBuildFollowsHuidianBranches() {
        // The four answers must match the flavour these tests are built with: a butler build on
        // the huidian branch, not anyan and not private cloud.
        assertTrue(OtherConfigUtils.isButler(context()));
        assertTrue(OtherConfigUtils.getInstance().isHuidian(context()));
        assertFalse(OtherConfigUtils.getInstance().isAnyan(context()));
        assertFalse(OtherConfigUtils.getInstance().isPrivateCloud(context()));
    }

    @Test
    public void expiredSessionOpensReloginOnce() {
        // onCreate must run first: it sets up the HttpManager reaction that the rest of the test
        // observes.
        AppInitial.getInstance().onCreate(context(), context().getPackageName());
        // A result with code 0 must start nothing.
        HttpManager.getInstance().executeCallback(new VolleyEntity("0", "ok"));
        assertNull(Shadows.shadowOf((Application) context()).getNextStartedActivity());
        // The first invalid-token result starts ReloginActivity through an implicit intent bound
        // to the app's package.
        HttpManager.getInstance().executeCallback(new VolleyEntity(VolleyEntity.TOKEN_INVALID, "token expired"));
        Intent relogin = Shadows.shadowOf((Application) context()).getNextStartedActivity();
        assertNotNull(relogin);
        assertEquals("com.dramerio.view.activity.action.ReloginActivity", relogin.getAction());
        assertEquals(context().getPackageName(), relogin.getPackage());
        // A second invalid-token result starts nothing, so the relogin screen opens once however
        // many requests fail this way.
        HttpManager.getInstance().executeCallback(new VolleyEntity(VolleyEntity.TOKEN_INVALID, "token expired"));
        assertNull(Shadows.shadowOf((Application) context()).getNextStartedActivity());
    }

    @Test
    public void preferencesKeepTheirType() {
        // One value goes to the default file and one to a named file; reading back with a default
        // of the same type must return that type, so 3 comes back as an Integer equal to the boxed
        // 3.
        SharedPreferencesUtils.saveData(context(), "k_int", 3);
        SharedPreferencesUtils.saveData(context(), "file_x", "k_str", "v");
        assertEquals(3, SharedPreferencesUtils.getData(context(), "k_int", 0));
        assertEquals("v", SharedPreferencesUtils.getData(context(), "file_x", "k_str", ""));
        // The id must be among the comma-separated allowed ids: 2 is in 1,2 and 3 is not.
        assertTrue(SharedPreferencesUtils.isWebSetAllow("1,2", "2"));
        assertFalse(SharedPreferencesUtils.isWebSetAllow("1,2", "3"));
    }

    @Test
    public void tasksRunOffTheMainThreadAndReportOnIt() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<String> result = new AtomicReference<>();
        // doTask runs on the TaskManager's worker thread; it records that thread and returns the
        // task's own msg with its object set.
        ITask<String> task = new ITask<String>(1) {
            @Override
            public MSG<String> doTask() {
                worker.set(Thread.currentThread());
                msg.setObj("done");
                return msg;
            }
        };
        // The callback must run on the main looper's thread, where it stores the result.
        task.setCb(msg -> {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            result.set(msg.getObj());
        });
        new TaskManager().addTask(task);
        // Polls for up to 100 rounds of 20 ms, about two seconds; each round idles the main
        // looper, because under Robolectric a message posted to the main thread runs only when the
        // looper is idled.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("done", result.get());
        // An identity comparison: the task must not have run on the main thread.
        assertTrue(worker.get() != Looper.getMainLooper().getThread());
    }
}
