package com.dramerio.test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.user.db.bean.CUser;
import com.dramerio.view.task.ModuleLoadTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Test helper: a screen as the user sees it: the screen the app started last, its shown texts, a tap on a shown text. */
public final class Screen {

    private Screen() {
    }

    /** The signed-in user as LoginActivity keeps it, then the home's load (widgets, store list and config, modules) as after login. */
    public static void home(String account, String userId, String token) {
        CUser user = new CUser();
        user.setUserName(account);
        user.setToken(token);
        user.setUser_id(userId);
        user.setBusiness("Dramerio Demo Retail"); // the company of the accounts used (admin, clerk), as the login answers it
        AppMgrUtils.getInstance().setUser(user);
        AtomicBoolean loaded = new AtomicBoolean();
        ModuleLoadTask.getInstance().executeHomeTask(() -> loaded.set(true));
        Await.until(loaded::get);
        // the modules a test before this one listed keep that test's application; a process has only one
        com.dramerio.view.utils.ModuleMgrUtils.getInstance().updateToken(RuntimeEnvironment.getApplication());
    }

    /** Runs the screen the app started last, as Android would. */
    public static <A extends Activity> A open(Class<A> type) {
        return run(type).get();
    }

    /** As open, keeping the screen's controller, to end the screen as Android does once it finishes. */
    public static <A extends Activity> org.robolectric.android.controller.ActivityController<A> run(Class<A> type) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getName() + " not started", next);
        ComponentName c = next.getComponent() != null ? next.getComponent() : next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()); // started by its action
        assertEquals(type.getName(), c.getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The screen laid out as a phone lays it out (1080x1920), so that lists have made the rows that fit. */
    public static View laidOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Lays the screen out at the size of the host's phone (its display, 320x470 dp); whether v lies wholly on it. */
    public static boolean onScreen(Activity a, View v) {
        android.util.DisplayMetrics m = a.getResources().getDisplayMetrics();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= m.heightPixels;
    }

    /** Lays the screen out at the size of the host's phone; whether a view showing the text lies wholly on it. */
    public static boolean onScreen(Activity a, String text) {
        onScreen(a, a.getWindow().getDecorView());
        View v = find(a.getWindow().getDecorView(), text);
        return v != null && onScreen(a, v);
    }

    /** Lays the screen out afresh at the size of the host's phone, scrolls v onto it and puts a finger down and up at the middle of v through the window, so that whichever view takes touches there gets the tap. */
    public static void touch(Activity a, View v) {
        touch(a, v, 0.5f, 0.5f);
    }

    /** As touch, at the point that lies the fractions fx of v's width and fy of its height from its top left. */
    public static void touch(Activity a, View v, float fx, float fy) {
        v.requestLayout(); // a look-up may have laid a part out at another size
        onScreen(a, v);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to, as a user scrolls to it
        onScreen(a, v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown texts under v, each followed by "|". */
    public static String shown(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the shown text under root that reads text: the nearest clickable view holding it, or the list row holding it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " shown", v);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            v.performClick();
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
