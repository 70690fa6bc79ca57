package com.dramerio.test;

import android.os.Looper;

import com.dramerio.stubserver.StubServer;

import com.google.gson.JsonParser;

import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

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

    /** Logs in at the stand-in server (account and MD5 password, as CUserNetwork sends them); returns the token. */
    public static String token(String base, String account, String md5) {
        try (InputStream in = new URL(base + "/auth-service/access/login?account=" + account + "&pwd=" + md5).openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; HttpRequest posts its results there. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
}
