/*
 * Runs the shared screens as a user would, under Robolectric. Each test starts from start(), then
 * either logs in through the real login screen with home() or stores a session token directly with
 * token(). It then finds views by their shown text, taps them with real touch events and reads the
 * result from started intents, result intents, toasts or a direct manager request. The helpers
 * views, find and texts walk the view tree and keep only shown views. tap sends a down and up pair
 * at a view's centre through its root view and idles the main looper, so posted click work has run
 * before any assertion.
 */
package com.dramerio.model.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.event.activity.EventCenterActivity_V3;
import com.dramerio.model.event.activity.SelectEventTypeActivity;
import com.dramerio.model.membermanage.activity.CustomerCzjeActivity;
import com.dramerio.model.membermanage.bean.MemberBean;
import com.dramerio.model.thridpart.activity.common.ChooseAllReceivePeopleActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.university.activity.UniversityMainActivity;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.model.wechatvip.activity.VIPAddToTagActivity;
import com.dramerio.model.wechatvip.activity.VIPNewTagActivity;
import com.dramerio.model.wechatvip.activity.VIPTagListActivity;
import com.dramerio.test.Await;
import com.dramerio.view.activity.AnyanChildAccountModifyActivity;
import com.dramerio.view.activity.AnyanModifyPwdActivity;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.activity.UserModifyPassWordActivity;
import com.dramerio.view.activity.v3.HomeActivity;
import com.dramerio.view.activity.v3.UserSetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared screen parts that jobs of every part go through, used as a user does against the
 * stand-in server: the store picker, a message dialog, a settings row, a Discover tile, the Stores tab's
 * first load, and the seed data of today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class, qualifiers = "w400dp-h1600dp")
public class SharedPartsJobsTest {

    /**
     * The Robolectric application, fetched again before each test and used to build intents, read
     * resources and hold saved preferences.
     */
    private Application app;

    /**
     * Runs before each test, so every test finds the server from Await started, the privacy-first
     * flag set, AppInitial initialised and the app status normal. The flag is written before
     * initialisation runs and the status is set after it.
     */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Await.server();
        SharedUtils.getInstance(app).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppInitial.getInstance().onCreate(app, app.getPackageName());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /** Logs in on the login screen as the user would; the home screen it opens. */
    private HomeActivity home(String account, String password) {
        // The screen opens with login_state 2. The helper takes the first two shown edit texts as
        // account then password and the first shown button as login, so reordering the login
        // layout would break every test that uses it.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        List<View> edits = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText(account);
        ((EditText) edits.get(1)).setText(password);
        views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        // Login finishes asynchronously, so the helper waits until the login screen asks to start
        // another activity. It then builds HomeActivity from that same intent, which carries
        // across any extras it has.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first walk in tree order that adds each view of the type that is shown. Children of a
     * hidden view are still visited but are never added, because isShown also checks every
     * ancestor.
     */
    private static List<View> views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** The shown text view whose text is text, or null. */
    private static View find(View root, String text) {
        // Returns the first match in tree order, so when two shown views carry the same text the
        // earlier one wins. text must not be null.
        for (View v : views(root, TextView.class, new ArrayList<>())) {
            if (text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /**
     * Buttons and edit texts extend TextView, so their texts are listed too, along with labels.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, TextView.class, new ArrayList<>())) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** A finger's tap on the middle of v, through the window as the screen gets it. */
    private static void tap(View v) {
        // The centre is taken in window coordinates and the events go to the root view. The root
        // then routes them by hit-testing as it would a finger, so a view drawn on top of v would
        // get the tap instead.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Down and up share one point and a 50 ms gap, which is short enough to count as a click
        // rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click instead of running it inside the up event. Idling the looper lets
        // the click and whatever it starts take effect before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The bottom edge in window coordinates, used to compare where two views end on the screen.
     */
    private static int bottom(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1] + v.getHeight();
    }

    /**
     * Asks Await for a token for this account and password hash, then saves it under
     * currentLogin_token. Screens built after this can then be opened without going through the
     * login screen.
     */
    private void token(String account, String md5) {
        SharedPreferencesUtils.saveData(app, "currentLogin_token", Await.token(Await.server(), account, md5));
    }

    @Test
    public void storePickerListsTheUsersStoresUnderTheirGroups() {
        // The picker fetches stores over the network, so the test waits for a known store name
        // before reading the list.
        token("clerk", "ad4ac7fa40b0af2bae7374c57173f26c");
        Activity a = Robolectric.buildActivity(CommChooseStoreActivity.class, new Intent(app, CommChooseStoreActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        Await.until(() -> find(root, "Xujiahui Store") != null);
        List<String> shown = texts(root);
        // the clerk sees stores 1 and 2 (group East China), not Wangfujing (North China) or the other company's
        assertTrue(shown.contains("East China") && shown.contains("Nanjing Road Store"));
        assertFalse(shown.contains("North China") || shown.contains("Wangfujing Store") || shown.contains("Second Brand Flagship"));
        // The check box is reached through the parent it shares with the store's name. The right
        // button of the title bar then confirms the choice.
        tap(((View) find(root, "Xujiahui Store").getParent()).findViewById(R.id.checkBox));
        tap(a.findViewById(R.id.tv_viewstub_titlebar_right1));
        // The chosen store's id comes back as a string, so the comparison is with "2" and not with
        // the number.
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("choose_store_id"));
    }

    /** The receiver picker's search shows the matching users it was handed; opened again after a search and back, it lists them all. */
    @Test
    public void receiverPickerSearchKeepsTheCachedUsers() {
        // Constant.users is static state that the picker reads. The finally block resets it, so a
        // failing assertion cannot leak these three users into other tests.
        token("admin", "0192023a7bbd73250516f069df18b500");
        Constant.users = new ArrayList<>(List.of(new CUserList("100", "Alice Wang"), new CUserList("101", "Bob Li"), new CUserList("102", "Carol Zhang")));
        try {
            Activity a = Robolectric.buildActivity(ChooseAllReceivePeopleActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.set_store_search)).setText("Bob");
            // Filtering follows the text change, so the test waits until Bob is shown and Alice is
            // gone, not for a fixed time.
            Await.until(() -> find(a.getWindow().getDecorView(), "Bob Li") != null && find(a.getWindow().getDecorView(), "Alice Wang") == null);
            // Back finishes the searched picker. A fresh picker must then list all three names,
            // which shows the search did not shrink the shared list.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
            Activity again = Robolectric.buildActivity(ChooseAllReceivePeopleActivity.class).setup().get();
            Await.until(() -> find(again.getWindow().getDecorView(), "Bob Li") != null);
            assertTrue(texts(again.getWindow().getDecorView()).containsAll(List.of("Alice Wang", "Bob Li", "Carol Zhang")));
        } finally {
            Constant.users = null;
        }
    }

    /** The receiver picker opened with earlier picks and confirmed as it stands hands back their names. */
    @Test
    public void receiverPickerReturnsTheNamesOfEarlierPicks() {
        token("admin", "0192023a7bbd73250516f069df18b500");
        Constant.users = new ArrayList<>(List.of(new CUserList("100", "Alice Wang"), new CUserList("101", "Bob Li"), new CUserList("102", "Carol Zhang")));
        try {
            // USERIDS carries the earlier picks as comma-separated ids. 100 and 102 match Alice
            // Wang and Carol Zhang in the list set just above.
            Activity a = Robolectric.buildActivity(ChooseAllReceivePeopleActivity.class, new Intent(app, ChooseAllReceivePeopleActivity.class).putExtra("USERIDS", "100,102")).setup().get();
            Await.until(() -> find(a.getWindow().getDecorView(), "Carol Zhang") != null);
            tap(a.findViewById(R.id.btn_confirm));
            // The returned names are comma-joined, and the test compares them as a set, so their
            // order does not matter.
            assertEquals(Set.of("Alice Wang", "Carol Zhang"), Set.of(shadowOf(a).getResultIntent().getStringExtra("people_name").split(",")));
        } finally {
            Constant.users = null;
        }
    }

    /**
     * No cancel text is given, so the cancel button must be hidden. Tapping OK must run the sure
     * listener, which flips sure[0].
     */
    @Test
    public void messageDialogSaysWhatItIsAbout() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] sure = {false};
        Dialog d = new DialogBuilder(a).title("Submit").message("Score every item first.").sureText("OK")
                .setSureOnClickListener((v, dialog) -> sure[0] = true).build();
        d.show();
        // Idling lets the dialog window attach and lay out, so its views report as shown to texts
        // and find.
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(d.getWindow().getDecorView());
        assertTrue(shown.contains("Submit") && shown.contains("Score every item first."));
        assertFalse(d.findViewById(R.id.cancel).isShown());
        tap(find(d.getWindow().getDecorView(), "OK"));
        assertTrue(sure[0]);
    }

    @Test
    public void tappingASettingsRowsNameOpensItsScreen() {
        token("admin", "0192023a7bbd73250516f069df18b500");
        Activity a = Robolectric.buildActivity(UserSetingActivity.class).setup().get();
        // The row is found by its string resource, so the test holds in whichever language the
        // resources resolve to. The started intent is resolved through the package manager rather
        // than read for a component, so an intent that names only an action still passes.
        tap(find(a.getWindow().getDecorView(), a.getString(R.string.user_modify_password)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserModifyPassWordActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    /** Rows the code taps that held nothing now show their label; a tap on the label reaches the row's action. */
    @Test
    public void tappingTheLabelOfARowReachesItsAction() {
        // One saved token serves all three screens. With 100 entered and no store picked, Submit
        // must show the resource text repeatcustomer384 as a toast.
        token("admin", "0192023a7bbd73250516f069df18b500");
        // a member's top-up: with an amount and no store, Submit asks for the store
        Activity topUp = Robolectric.buildActivity(CustomerCzjeActivity.class,
                new Intent(app, CustomerCzjeActivity.class).putExtra("customerbean", new MemberBean())).setup().get();
        ((EditText) topUp.findViewById(R.id.edt_czje)).setText("100");
        // The label is tapped, not the whole row, so the row's action must be reachable through
        // its text.
        tap(find(topUp.getWindow().getDecorView(), "Submit"));
        assertEquals(topUp.getString(R.string.repeatcustomer384), ShadowToast.getTextOfLatestToast());
        // a sub-account: Reset password opens its screen
        Activity account = Robolectric.buildActivity(AnyanChildAccountModifyActivity.class).setup().get();
        tap(find(account.getWindow().getDecorView(), "Reset password"));
        assertEquals(AnyanModifyPwdActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // WeChat VIP tags: Add tag, then Add members
        Activity tags = Robolectric.buildActivity(VIPTagListActivity.class).setup().get();
        tap(find(tags.getWindow().getDecorView(), "Add tag"));
        // The new-tag screen is built from the exact intent the tag list started, so its extras
        // reach it as they would in the app.
        Activity tag = Robolectric.buildActivity(VIPNewTagActivity.class, shadowOf(tags).getNextStartedActivity()).setup().get();
        tap(find(tag.getWindow().getDecorView(), "Add members"));
        assertEquals(VIPAddToTagActivity.class.getName(), shadowOf(tag).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Goes Home, Discover tab, then the University tile, checking on the way that the tab bar ends
     * where the content frame ends.
     */
    @Test
    public void discoverTileOpensItsModule() {
        HomeActivity h = home("admin", "admin123");
        tap(h.findViewById(com.dramerio.bulter.R.id.btn_main_discover));
        Await.until(() -> find(h.getWindow().getDecorView(), "University") != null);
        assertEquals(bottom(h.findViewById(android.R.id.content)), bottom(h.findViewById(com.dramerio.bulter.R.id.rg_group)));  // tab bar at the screen's foot
        tap(find(h.getWindow().getDecorView(), "University"));
        assertEquals(UniversityMainActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAnEventFilterByItsTextOpensItsPicker() {
        // Logging in gives the event screen a session. The home screen that comes back is not
        // used.
        home("admin", "admin123");
        Activity a = Robolectric.buildActivity(EventCenterActivity_V3.class).setup().get();
        TextView type = a.findViewById(R.id.tvEventCategroy);
        // The category label gets its text only after data arrives, so the tap waits until it is
        // shown and not empty.
        Await.until(() -> type.isShown() && type.getText().length() > 0);
        tap(type);
        assertEquals(SelectEventTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storesTabListsTheStoresOnFirstOpen() {
        // Nothing in the test pulls or refreshes, so both store names must come from the tab's
        // first load alone.
        HomeActivity h = home("admin", "admin123");
        tap(h.findViewById(com.dramerio.bulter.R.id.btn_main_store));
        Await.until(() -> find(h.getWindow().getDecorView(), "Nanjing Road Store") != null);
        assertTrue(texts(h.getWindow().getDecorView()).contains("Tianhe Store"));
    }

    @Test
    public void seedDataHasRecordsToday() {
        // Requests today's overview for stores 1, 2 and 3 and expects the seeded data to report
        // exactly one unusual record, sent as the string "1".
        token("admin", "0192023a7bbd73250516f069df18b500");
        NameValueUtils nv = new NameValueUtils();  // the loss-prevention overview's "today"
        nv.put("start_date", LocalDate.now().toString());
        nv.put("end_date", LocalDate.now().toString());
        nv.put("store_ids", "1,2,3");
        AtomicReference<Object> r = new AtomicReference<>();
        // Await.into wraps r as the request callback. Await.await then blocks until the callback
        // has filled r.
        StoreMgrManager.getInstance().requestAnalyseOverview(nv, Await.into(r));
        assertEquals("1", ((AnalysisOverviewEntity) Await.await(r)).data.total_unusual_cnt);
    }
}
