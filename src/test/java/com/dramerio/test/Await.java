package com.dramerio.test;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$dramerio;
import com.dramerio.model.thridpart.okhttp.OkHttpUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import com.dramerio.stubserver.StubServer;

import com.google.gson.JsonParser;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server for a test class, and waiting for its answers on the main looper. */
public final class Await {

    private Await() {
    }

    /** Starts the stand-in API server (once a JVM) and points the app's hosts at it. */
    public static String server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the clock's zone so that this JVM started at 03:xx, whatever the hour of the run: a phone before noon, earlier than most of the day's seeded moments. */
    public static void beforeNoon() {
        int h = java.time.Instant.ofEpochMilli(java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime()).atZone(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(15 - h, 24) - 12)));
    }

    /** Logs in at the stand-in server (account and MD5 password, as CUserNetwork sends them); returns the token. */
    public static String token(String base, String account, String md5) {
        try (InputStream in = new URL(base + "/auth-service/access/login?account=" + account + "&pwd=" + md5).openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; HttpRequest posts its results there. Gives up after two minutes: a bound for a hang, not a measure of a busy machine's speed. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 120000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's requests are answered and the answers handled, with the requests that those answers send: for a step that a user takes once the screen has settled. */
    public static void answered() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ReflectionHelpers.getField(OkHttpUtil.getInstance(), "mClient")).dispatcher();
        until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the answer that a callback puts in ref (the stand-in server's, posted on the main looper). */
    public static <T> T await(AtomicReference<T> ref) {
        until(() -> ref.get() != null);
        return ref.get();
    }

    /** A manager callback that keeps its answer in ref: the entity on success, the VolleyEntity on failure. */
    public static <T> BaseIF<T> into(AtomicReference<Object> ref) {
        return new BaseIF<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                ref.set(volleyEntity == null ? new VolleyEntity("", "") : volleyEntity);
            }
        };
    }

    /** ARouter keeps the first Application it was started with (one a process); Robolectric makes one a test. */
    public static void router(Application app) {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter$$Group$$dramerio.init(app);
    }

    /** Lays the screen out; the view showing exactly the text, or null. */
    public static View shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    /** Lays the view (a screen, a popup's content) out; the view in it showing exactly the text, or null. */
    public static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** Taps the view showing the text on the screen; false when none shows it. */
    public static boolean tap(Activity a, String text) {
        return tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text (or the nearest one holding it that reacts to taps, or its list row) and lets the screen handle it; false when none shows it. */
    public static boolean tap(View root, String text) {
        View v = shown(root, text);
        if (v == null) {
            return false;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AbsListView) {
                AbsListView l = (AbsListView) v.getParent();
                int at = l.getPositionForView(v);
                l.performItemClick(v, at, l.getItemIdAtPosition(at));
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
