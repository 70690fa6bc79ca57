/*
 * Robolectric tests drive the first start. MainActivity shows the privacy dialog and starts
 * nothing until it is answered. Accepting stores the privacy flag and starts GuideActivity, which
 * after two seconds of looper time starts LoginActivity. Wrong credentials show a toast and start
 * nothing, while correct ones start the home activity and finish login. Declining kills the
 * process and leaves the flag false.
 */
package com.dramerio.bulter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dramerio.bulter.activity.MainActivity;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.dialog.ComChoiceTwoSureRDialog;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.test.Await;
import com.dramerio.view.activity.GuideActivity;
import com.dramerio.view.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path as the app joins it: privacy on first start, the guide, login, then home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void privacyThenGuideThenLoginIntoHome() {
        Await.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ComChoiceTwoSureRDialog);
        assertTrue(dialog.isShowing());
        // No screen may start while the privacy choice is open.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The button is found by the label the user reads.
        assertTrue(Await.tap(dialog.getWindow().getDecorView(), "OK"));  // the button a user reads
        assertTrue(SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_Privacy_First_v4.5.0", false));
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // idleFor moves the main looper clock two seconds forward and runs delayed posts due by
        // then, so the guide's timed step to login fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toLogin = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), target(toLogin));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // views walks depth-first in child order, so the first EditText is the account field and
        // the second is the password field.
        List<View> edits = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        EditText account = (EditText) edits.get(0);
        EditText password = (EditText) edits.get(1);
        Button button = (Button) views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0);
        // The cast fails the test if the button's background is not a GradientDrawable. A contrast
        // ratio of 4.5 is the WCAG AA minimum for normal text.
        int fill = ((android.graphics.drawable.GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(button.getCurrentTextColor(), fill) >= 4.5);  // Log in reads on its fill

        account.setText("admin");
        password.setText("wrong");
        button.performClick();
        // Login answers asynchronously, so the test waits for the toast.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("admin123");
        button.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("com.dramerio.view.activity.v3.HomeActivity", target(shadowOf(login).getNextStartedActivity()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void decliningPrivacyEndsTheApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Await.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel"));
        // wasKilled checks that a kill was requested for this process's own pid.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(!SharedUtils.getInstance(NewBaseApplication.getAppContext()).getBoolean("Key_Privacy_First_v4.5.0", false));
    }

    static List<View> views(View v, Class<?> type, List<View> out) {
        // Only visible views are collected, but children of invisible groups are still visited.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** The activity the manifest resolves an app intent to. */
    static String target(Intent intent) {
        // Explicit intents name their class directly; implicit ones are resolved through the
        // manifest by the package manager.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
