/*
 * Runs the app's start as a program: main runs the launch test through JUnitCore, prints each
 * failure's trace and exits with 0 or 1. launch starts a server class if one is present, reads the
 * launcher activity from the manifest with a regex and builds it. It follows up to five started
 * activities, then prints the activity reached, any showing dialog and its visible texts, and
 * writes a PNG of that screen.
 */
package com.dramerio.bulter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start on this machine: Robolectric is its Android host. Starts the stand-in API server,
 * lets Robolectric create the manifest's Application, launches the manifest's launcher activity, follows
 * the screens it opens, then prints the screen reached (activity, dialog, visible texts) and saves
 * target/start.png. Run with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up the Android environment
        // that a bare main would lack.
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println("start failed: " + f.getTrace()));
        // The exit code lets a calling script tell success from failure.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Started before any activity, so the first screen's requests find it.
        startServer();
        String manifest = new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()));
        // Matches an activity tag whose first child is an intent-filter beginning with the MAIN
        // action; a manifest laid out otherwise finds nothing and throws below.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>\\s*<action android:name=\"android.intent.action.MAIN\"").matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no launcher activity in the manifest");
        // A name starting with "." is relative to the package, e.g. ".X" becomes
        // "com.dramerio.bulter.X".
        String name = m.group(1).startsWith(".") ? "com.dramerio.bulter" + m.group(1) : m.group(1);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Capped at five hops, so screens that keep starting each other still end.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
            // Stops when nothing was started or the intent has no component, since only explicit
            // intents can be built here.
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        System.out.println("screen reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so it becomes the root that is reported and saved.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog shown: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("visible texts: " + texts);
        save(root, new File("target/start.png"));
    }

    private static void startServer() {
        try {
            // Looked up by name, so the build works without this class; its absence only prints a
            // line.
            Class<?> c = Class.forName("com.dramerio.stubserver.StubServer");
            Method start = c.getMethod("start");
            // start is static (invoked on null), and its return value is printed.
            System.out.println("stand-in API server: " + start.invoke(null));
        } catch (ClassNotFoundException e) {
            System.out.println("stand-in API server: not in this build");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void collect(View v, List<String> out) {
        // Invisible views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void save(View root, File file) {
        try {
            // At least 1×1, because createBitmap rejects zero sizes.
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Real pixels need the NATIVE graphics mode set on the class.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        } catch (Throwable t) {
            System.out.println("screenshot not saved: " + t);
        }
    }
}
