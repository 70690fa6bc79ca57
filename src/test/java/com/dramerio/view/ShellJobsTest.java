/*
 * Drives the app's screens under Robolectric the way a user would. Each test logs in through the
 * real login screen, builds by hand each activity that login or a tap starts, types into fields
 * and taps views, then waits with Await.until until a text, toast, dialog or started intent shows
 * the server's answer. The helpers at the end walk the view tree to find shown views by type or
 * text, read rows through PullToRefreshListView adapters, and resolve an intent's target class.
 * Tests share the user held by AppMgrUtils and the rows of StubServer.db(), so cases that change a
 * row write it back afterwards.
 */
package com.dramerio.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.bulter.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.test.Await;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.activity.UserFeedBackActivity;
import com.dramerio.view.activity.UserModifyPassWordActivity;
import com.dramerio.view.activity.v3.HomeActivity;
import com.dramerio.view.activity.v3.UserInfoModifyActivity;
import com.dramerio.view.activity.v3.UserSetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell and account jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dramerio.bulter.application.NewApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured and icons drawn as on a phone
public class ShellJobsTest {

    /**
     * The application Robolectric built for the running test. It is set in start() and then used
     * to build intents, write shared preferences, grant permissions and read the queue of started
     * activities through its shadow.
     */
    private Application app;

    /**
     * Runs before each test, in a set order: Await.server() first, then the preference flag is
     * written before AppInitial's onCreate runs, and the app status is set to STATUS_NORMAL last,
     * after initialization.
     */
    @Before
    public void start() {
        Await.server();
        app = RuntimeEnvironment.getApplication();
        // Stores true under this key in SharedUtils before AppInitial runs, so the flag is already
        // in place when initialization starts.
        SharedUtils.getInstance(app).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppInitial.getInstance().onCreate(app, app.getPackageName());
        // Set after AppInitial so that every screen built later in the test starts from
        // STATUS_NORMAL.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /** Logs in on the login screen; the intent it opens next (home), or null when it stays. */
    private Intent login(String account, String password) {
        // opened as after a log-out (login_state 2): a remembered user is filled in but not logged in by itself
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        // Takes the first two shown EditTexts in tree order as the account field and the password
        // field. If another shown field came before them in the layout, the values would land in
        // the wrong fields.
        List<View> edits = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText(account);
        ((EditText) edits.get(1)).setText(password);
        // Cleared first so that the wait below can end only on a toast this click raises, such as
        // a refused login, and not on one left by an earlier step.
        ShadowToast.reset();
        // The first shown Button in tree order is taken as the log-in button.
        views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        // Ends on whichever comes first: a started activity when the login succeeds, or a toast
        // when it is refused. peek leaves the intent in the queue so the next line can read it.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // getNextStartedActivity removes the intent from the queue and gives null when nothing was
        // started. Callers rely on that null, for example assertEquals(null, login(...)) to show
        // an old password is refused.
        return shadowOf(login).getNextStartedActivity();
    }

    /** The intent the login screen's link with this text opens, checked to lead to screen. */
    private Intent fromLogin(int text, Class<?> screen) {
        // Built with login_state 2, like login(), so a remembered user is not logged in before the
        // link is tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        // Compares the resource's exact string with every shown TextView. findFirst().get() throws
        // NoSuchElementException when no view shows the text, which fails the test at this point.
        views(login.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .filter(v -> login.getString(text).equals(((TextView) v).getText().toString())).findFirst().get().performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // target() also resolves implicit intents, so this check holds whether the link names its
        // class or only an action.
        assertEquals(screen.getName(), target(intent));
        return intent;
    }

    /**
     * The intent that login returns becomes home's starting intent, so home starts with whatever
     * extras the login screen put on it.
     */
    @Test
    public void homeHasFourTabsModuleCardsAndDiscoverTiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        // The cards fill in after setup, so the test waits for the Evaluation text before counting
        // anything.
        Await.until(() -> texts(home).contains("Evaluation"));
        // The tab bar is taken to be the parent of the discover button, so the count of four
        // covers every child of that container.
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.btn_main_discover).getParent();
        assertEquals(4, tabs.getChildCount());
        assertTrue(texts(home).contains("Repeat customers"));
        home.findViewById(R.id.btn_main_discover).performClick();
        // Store operation is one of the discover page's group headings, so its text marks that the
        // page has loaded its tiles.
        Await.until(() -> texts(home).contains("Store operation"));
        // a tile's name of three lines is shown whole, above the row below, whichever tile ends its row
        com.dramerio.test.Screen.onScreen(home, home.getWindow().getDecorView()); // laid out at the phone's size
        // withText returns the first shown TextView whose text equals the string exactly.
        TextView name = (TextView) withText(home.getWindow().getDecorView(), "Face shopping guide");
        View tile = name;
        while (!(tile.getParent() instanceof android.widget.GridView)) tile = (View) tile.getParent();
        // The loop above climbs from the name to the view that is a direct child of the GridView,
        // which is the tile; its parent is then the grid.
        android.widget.GridView grid = (android.widget.GridView) tile.getParent();
        int[] at = new int[2], below = new int[2];
        name.getLocationInWindow(at);
        // The tile one row down is numColumns children later. With 4 columns, the tile at index 2
        // has the tile at index 6 below it. The case therefore needs a row under the chosen tile.
        grid.getChildAt(grid.indexOfChild(tile) + grid.getNumColumns()).getLocationInWindow(below);
        // The last line's end offset equals the text length only when the layout holds every
        // character. A name cut short after fewer lines ends earlier and fails here.
        assertEquals(name.getText().length(), name.getLayout().getLineEnd(name.getLineCount() - 1));
        assertTrue(name.getLayout().getHeight() <= name.getHeight() - name.getTotalPaddingTop() - name.getTotalPaddingBottom()); // every line within the name's height
        // The name's bottom in window coordinates must not pass the top of the tile below. For
        // example, a name at y 400 with height 120 needs the next row to start at y 520 or lower.
        assertTrue(at[1] + name.getHeight() <= below[1]);
    }

    @Test
    public void homeTabsStaySingleWhenTheScreenIsRecreated() {
        // Keeps the controller rather than only the activity, so the same screen can be recreated
        // below.
        org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup();
        Await.until(() -> texts(c.get()).contains("Evaluation"));
        // After recreate, c.get() returns the new activity instance, so the lookups below read the
        // rebuilt screen.
        c.recreate(); // as after a rotation
        ViewGroup content = c.get().findViewById(R.id.fl_hometab_content);
        int shown = 0;
        // Counts the content children that are VISIBLE. If recreation added tab pages on top of
        // the restored ones, two or more would be visible and the assertion would fail.
        for (int i = 0; i < content.getChildCount(); i++) shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        assertEquals(1, shown);
    }

    @Test
    public void homeCardsShowTheirFigures() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        // the cards after the third are filled half a second later
        Await.until(() -> {
            // On each check the main looper's clock moves 100 ms ahead, so posts delayed by half a
            // second fire after a few rounds of the wait.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            List<String> t = texts(home);
            // The text -- is treated as a figure not yet filled in. The wait ends only when all
            // eight labels are present and no -- is left anywhere.
            return t.containsAll(List.of("Face traffic", "Visitors", "Till receipts", "Vehicle visits", "Evaluations to review", "Events", "Stores guarded", "Mouse detection")) && !t.contains("--");
        });
        // the event to handle today, and the newest evaluation with its score
        assertTrue(texts((View) withText(home.getWindow().getDecorView(), "To handle").getParent()).contains("1"));
        assertTrue(texts(home).contains("Standard store evaluation 66/70"));
    }

    @Test
    public void editProfileIsSaved() {
        // Called for the session it leaves behind; the intent it returns is not used.
        login("admin", "admin123");
        UserInfoModifyActivity a = Robolectric.buildActivity(UserInfoModifyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.modify_name)).setText("Wang Boss");
        ((EditText) a.findViewById(R.id.modify_phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.modify_email)).setText("wang@demo.example");
        // Calls the title bar's right-button handler directly with a null view, in place of a tap
        // on the save action.
        a.onTitleBarClickRight(null);
        // The screen finishing is taken as the sign that the save went through.
        Await.until(a::isFinishing);
        // Reads the mobile number from the user cached in AppMgrUtils. This checks that the saved
        // profile reached the shared user object, not only the server.
        assertEquals("13812345678", com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void feedbackIsSent() {
        login("admin", "admin123");
        UserFeedBackActivity a = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        // Await.shown gives the view that shows the text, or null. Here the title being found
        // confirms the screen is up before anything is typed.
        assertTrue(Await.shown(a, a.getString(R.string.shared_me_feedback)) != null);
        ((EditText) a.findViewById(R.id.let_uesr_feedback_text)).setText("The store list is slow");
        ShadowToast.reset();
        // Await.tap returns whether a view with this text was found and tapped, so a missing send
        // button fails here rather than at the toast wait.
        assertTrue(Await.tap(a, a.getString(R.string.view_str_196)));
        Await.until(() -> ShadowToast.getLatestToast() != null);
        // The toast is compared with the resource string, not with a literal, so the check holds
        // in any locale the resources provide.
        assertEquals(a.getString(R.string.user_feedback_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToLoginAndKeepsTheUser() {
        login("admin", "admin123");
        UserSetingActivity a = Robolectric.buildActivity(UserSetingActivity.class).setup().get();
        // The title bar's title view must be shown, not only present in the layout.
        assertTrue(((TextView) a.findViewById(R.id.tv_viewstub_titlebar_title)).isShown());
        assertEquals(a.getString(R.string.tab_me_tv6), ((TextView) a.findViewById(R.id.tv_viewstub_titlebar_title)).getText().toString());
        a.findViewById(R.id.uciv_user_center_exit).performClick();
        // ShadowDialog.getLatestDialog is the confirmation dialog that the exit row opened; its
        // commit button completes the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_exitapp_commit).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        // After log-out the last remembered user's state reads 2, the same value login() passes as
        // login_state. The user stays listed but is not logged in by itself.
        assertEquals("2", com.dramerio.model.user.model.CUserManager.getInstance(app).getUserLast(null).get(0).getState());
    }

    @Test
    public void moduleNotOpenedPage() {
        // An implicit intent by action, limited to this package. If no activity declares the
        // action, resolveActivity in target() gives null and the test fails.
        Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivity").setPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.BusinessNotOpenActivity.class, intent).setup().get();
        assertEquals(com.dramerio.model.thridpart.activity.BusinessNotOpenActivity.class.getName(), target(intent));
        assertTrue(texts(a).contains(a.getString(R.string.business_notopen_title)));
    }

    @Test
    public void brandPopupSwitchesToTheLinkedAccount() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        Await.until(() -> texts(home).contains("Evaluation"));
        // Tapping the current brand's name opens a popup listing the brands.
        withText(home.getWindow().getDecorView(), "Dramerio Demo Retail").performClick();
        // WindowManagerGlobal lists the root view of every window. The last one in the list is
        // taken to be the newest window, which is the popup.
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        android.widget.ListView brands = (android.widget.ListView) views(windows.get(windows.size() - 1), android.widget.ListView.class, new ArrayList<>()).get(0);
        // Idles for a second so the list lays out its rows. getChildCount counts only rows that
        // have been laid out, so without this the count could be zero.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, brands.getChildCount());
        View boss = (View) withText(brands, "Second Brand Shops").getParent();
        // The row's index among the list's children is passed as its position. This matches the
        // adapter position while the list starts at its first row.
        brands.performItemClick(boss, brands.indexOfChild(boss), 0);
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The switch goes through SwitchAccountActivity, which in turn starts a new HomeActivity.
        // Each step is built by hand from the intent the step before it started.
        Activity switching = Robolectric.buildActivity(com.dramerio.view.activity.SwitchAccountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class, shadowOf(switching).getNextStartedActivity()).setup().get();
        assertTrue(texts(second).contains("Second Brand Shops"));
        assertEquals("boss@second", AppMgrUtils.getInstance().getAccount());
        Await.until(() -> texts(second).contains("Passenger flow"));
        // Admin's home shows Repeat customers, but the second account's home does not. This shows
        // that the modules follow the account that is logged in.
        assertTrue(!texts(second).contains("Repeat customers"));
    }

    @Test
    public void versionCheckSaysLatest() {
        login("admin", "admin123");
        com.dramerio.view.activity.UserVersionActivity a = Robolectric.buildActivity(com.dramerio.view.activity.UserVersionActivity.class).setup().get();
        ShadowToast.reset();
        // The upgrade check result comes back as a toast, which was cleared first so that only
        // this tap's toast counts.
        a.findViewById(R.id.btn_user_about_upgrade).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.user_version_last), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        login("admin", "admin123");
        // Logs the current token out on the server with a direct HTTP request made outside the
        // app, so the app still holds a token the server no longer accepts.
        new java.net.URL(Await.server() + "/auth-service/access/logout?token=" + AppMgrUtils.getInstance().getToken()).openStream().close();
        // Cleared so that the wait below can see the flag turn true only through this test's token
        // handling.
        AppMgrUtils.getInstance().setShowDialog(false);
        // Asks for the user's info with the token that has been logged out, which is the request
        // that reaches AppInitial's token handler.
        com.dramerio.model.user.model.CUserManager.getInstance(app).createUser((com.dramerio.model.user.db.bean.IUser) AppMgrUtils.getInstance().getUser()).userInfo(null);
        // AppInitial's token handler opens the re-login screen (on the application it was set up with,
        // in a test JVM the first test's, so the flag it sets is what this test can see)
        Await.until(() -> AppMgrUtils.getInstance().isShowDialog());
        // Builds the same action intent the handler starts, limited to this package, and checks
        // where it resolves, since the handler's own intent is not recorded here.
        Intent relogin = com.dramerio.model.thridpart.utils.ActivityStackUtils.setPackageName(new Intent(com.dramerio.model.thridpart.utils.IntentAction.ACTION.LOGIN_ACTIVITE), app);
        assertEquals(com.dramerio.view.activity.ReloginActivity.class.getName(), target(relogin));
        Activity r = Robolectric.buildActivity(com.dramerio.view.activity.ReloginActivity.class, relogin).setup().get();
        assertTrue(texts(r).contains(r.getString(R.string.relogin_message)));
        // Committing the re-login dialog is expected to start the login screen from the
        // application.
        r.findViewById(R.id.btn_dialog_activity_commit).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), target(again));
        // The re-login path passes login_state 3, which is different from the 2 a normal log-out
        // passes.
        assertEquals(3, again.getIntExtra("login_state", 0));
        // A fresh login with the unchanged password still reaches home once the re-login screen
        // has done its part.
        assertEquals(HomeActivity.class.getName(), target(login("admin", "admin123")));
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        AppMgrUtils.getInstance().setUser(null); // a fresh start: nobody has logged in in this process
        // The register screen is opened with READ_PHONE_STATE already granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Opened through the login screen's register link, so the test also checks where that link
        // leads.
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.RegisterActivity.class, fromLogin(R.string.register_title, com.dramerio.view.activity.RegisterActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.edtPhone)).setText("13700000009");
        assertTrue(Await.tap(a, a.getString(R.string.words_get_code)));
        // Waits for the toast with info_user_register_judge7, which the code request raises.
        Await.until(() -> a.getString(R.string.info_user_register_judge7).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.edtYzm)).setText(com.dramerio.stubserver.Db.s(com.dramerio.stubserver.StubServer.db().get("sms_codes", "account", "13700000009"), "code"));
        ((EditText) a.findViewById(R.id.edtPwd)).setText("shop1234");
        assertTrue(masked(a.findViewById(R.id.edtPwd)));
        // the agreement tick is drawn beside its words, and shows when it is ticked
        android.widget.ImageView tick = a.findViewById(R.id.btn_register_rule_check);
        // getCurrent gives the drawable the tick shows in its current state, and the later
        // reference comparison tells whether that state changed.
        android.graphics.drawable.Drawable unticked = tick.getDrawable().getCurrent();
        // The agreement's text and the tick must share the same parent.
        assertEquals(((View) Await.shown(a, a.getString(R.string.info_user_register_judge15)).getParent()), tick.getParent());
        tick.performClick();
        assertTrue(tick.getDrawable().getCurrent() != unticked);
        ShadowToast.reset();
        a.findViewById(R.id.btnRegister).performClick();
        // The register screen finishing marks that registration is done; the toast read after it
        // is the success message.
        Await.until(a::isFinishing);
        assertEquals(a.getString(R.string.info_user_register_judge8), ShadowToast.getTextOfLatestToast());
        // The new account logs in with the password it registered with, which shows the server
        // stored it.
        assertEquals(HomeActivity.class.getName(), target(login("13700000009", "shop1234")));
    }

    @Test
    public void forgottenPasswordIsResetByMailedCode() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.ForgetPasswordHdActivity.class, fromLogin(R.string.info_user_resetpassword, com.dramerio.view.activity.ForgetPasswordHdActivity.class)).setup().get();
        assertEquals(null, Await.shown(a, a.getString(R.string.str_login))); // no way to log in before the password is reset
        ((EditText) a.findViewById(R.id.let_uesr_forgetpwd_account)).setText("keeper@second.example");
        a.findViewById(R.id.ll_get_code_commit).performClick();
        // Waits on the server's table rather than on a toast, because the row appears as soon as
        // the code is issued.
        Await.until(() -> com.dramerio.stubserver.StubServer.db().get("sms_codes", "account", "keeper@second.example") != null);
        String code = com.dramerio.stubserver.Db.s(com.dramerio.stubserver.StubServer.db().get("sms_codes", "account", "keeper@second.example"), "code");
        ((EditText) a.findViewById(R.id.et_user_forgetpwd_code)).setText(code);
        ((EditText) a.findViewById(R.id.let_uesr_forgetpwd_pwd)).setText("Keeper#789");
        ((EditText) a.findViewById(R.id.let_uesr_forgetpwd_pwd_two)).setText("Keeper#789");
        // Both new-password fields must mask what is typed.
        assertTrue(masked(a.findViewById(R.id.let_uesr_forgetpwd_pwd)) && masked(a.findViewById(R.id.let_uesr_forgetpwd_pwd_two)));
        a.findViewById(R.id.btn_user_login_commit).performClick();
        // The success layout becoming visible marks that the reset was accepted.
        Await.until(() -> a.findViewById(R.id.lay_modify_success).getVisibility() == View.VISIBLE);
        assertTrue(Await.tap(a, a.getString(R.string.str_login)));
        // The log-in link on the success layout is expected to close the reset screen.
        assertTrue(a.isFinishing());
        // The password keeper had before the reset is now refused, so login returns null.
        assertEquals(null, login("keeper", "keeper123"));
        assertEquals(HomeActivity.class.getName(), target(login("keeper", "Keeper#789")));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        login("boss", "boss123");
        UserModifyPassWordActivity a = Robolectric.buildActivity(UserModifyPassWordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_password_old)).setText("boss123");
        ((EditText) a.findViewById(R.id.et_password_new_1)).setText("Boss#4567");
        ((EditText) a.findViewById(R.id.et_password_new_2)).setText("Boss#4567");
        assertTrue(masked(a.findViewById(R.id.et_password_old)) && masked(a.findViewById(R.id.et_password_new_1)) && masked(a.findViewById(R.id.et_password_new_2)));
        a.findViewById(R.id.btn_password_commit).performClick();
        // A LogoutDialog appears once the password change is accepted.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof com.dramerio.view.dialog.LogoutDialog);
        // lastRequest gives the raw text of the latest request to that service and path, starting
        // with its HTTP method.
        String sent = com.dramerio.stubserver.StubServer.lastRequest("base-service", "/user/change_pwd");
        assertTrue(sent, sent.startsWith("POST ") && !sent.contains("pwd="));  // both passwords in its body: the URL, which servers, proxies and logs record, holds neither
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_exitapp_commit).performClick();
        // Empties the queue of started intents that the log-out filled, so an intent left from it
        // is not read as the next login's result.
        shadowOf(app).clearNextStartedActivities();
        Intent old = login("boss", "boss123");
        // The old password no longer logs in, so no screen is started.
        assertEquals(null, old);
        assertEquals(HomeActivity.class.getName(), target(login("boss", "Boss#4567")));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        login("clerk", "clerk123");
        UserModifyPassWordActivity a = Robolectric.buildActivity(UserModifyPassWordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_password_old)).setText("guess123");
        ((EditText) a.findViewById(R.id.et_password_new_1)).setText("Clerk#9876");
        ((EditText) a.findViewById(R.id.et_password_new_2)).setText("Clerk#9876");
        ShadowToast.reset();
        a.findViewById(R.id.btn_password_commit).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.user_password_failed_4), ShadowToast.getTextOfLatestToast());
    }

    /** The domains that a login saved stay when a later domain list can't be had (nothing answers at the server's address). */
    @Test
    public void savedDomainsStayWhenTheDomainListFails() {
        login("admin", "admin123");
        // Waits until the login's domain list has stored a pos URL in the preferences.
        Await.until(() -> com.dramerio.model.thridpart.http.Common.getPreferenceHttpUrl("pos", null) != null);
        // Keeps the current server address so the finally block can put it back, because other
        // tests read the same system property.
        String server = System.getProperty(com.dramerio.stubserver.StubServer.KEY_SERVER);
        java.util.concurrent.atomic.AtomicReference<Object> got = new java.util.concurrent.atomic.AtomicReference<>();
        // Port 1 on the loopback address, where nothing answers, so the domain list request fails.
        System.setProperty(com.dramerio.stubserver.StubServer.KEY_SERVER, "http://127.0.0.1:1");
        try {
            // The callback made by Await.into stores what it receives into got, and Await.await
            // waits until got is set.
            com.dramerio.model.thridpart.http.manager.domain.DomainManager.instance.getDomainList(new NameValueUtils(), Await.into(got));
            Await.await(got);
        } finally {
            // Restored in finally, so even a failing call leaves later tests with the real server
            // address.
            System.setProperty(com.dramerio.stubserver.StubServer.KEY_SERVER, server);
        }
        // A VolleyEntity reaching the callback shows that the failed call still ended through its
        // callback.
        assertTrue(got.get() instanceof com.dramerio.model.thridpart.volley.VolleyEntity);
        // The pos URL saved by the earlier login is unchanged after the failed list.
        assertEquals("https://pos-service.cloudsvc.example", com.dramerio.model.thridpart.http.Common.getPreferenceHttpUrl("pos", null));
    }

    /** The user manager's password calls (a sub-account's add and reset, a password change) send the passwords in their body, not in their URL. */
    @Test
    public void userManagerSendsPasswordsInTheRequestBody() {
        login("admin", "admin123");
        com.dramerio.stubserver.Db db = com.dramerio.stubserver.StubServer.db();
        NameValueUtils add = new NameValueUtils();
        add.put("username", "qian");
        add.put("real_name", "Qian Shop");
        add.put("pwd", "qian1234");
        UserManager.getInstance().addUser(add);
        // Waits until the added account's row appears in the users table.
        Await.until(() -> db.get("users", "account", "qian") != null);
        // Deleted straight away so that later tests listing accounts do not see qian.
        db.delete("users", "account", "qian");
        NameValueUtils reset = new NameValueUtils();
        // user_id 101 is the clerk's row, which is the row the check below reads by account.
        reset.put("user_id", "101");
        reset.put("new_pwd", "clerk1357");
        UserManager.getInstance().resetPwd(reset);
        // Compares Db.md5 of the new password with the pwd stored in the clerk's row.
        Await.until(() -> com.dramerio.stubserver.Db.md5("clerk1357").equals(com.dramerio.stubserver.Db.s(db.get("users", "account", "clerk"), "pwd")));
        db.get("users", "account", "clerk").addProperty("pwd", "ad4ac7fa40b0af2bae7374c57173f26c"); // clerk123 again for the other jobs
        NameValueUtils change = new NameValueUtils();
        // The old password is sent as this hash string, the same value that is written back to
        // admin's row afterwards.
        change.put("old_pwd", "0192023a7bbd73250516f069df18b500");
        change.put("new_pwd", com.dramerio.stubserver.Db.md5("Admin#1357"));
        UserManager.getInstance().modifyPwd(change);
        Await.until(() -> com.dramerio.stubserver.Db.md5("Admin#1357").equals(com.dramerio.stubserver.Db.s(db.get("users", "account", "admin"), "pwd")));
        db.get("users", "account", "admin").addProperty("pwd", "0192023a7bbd73250516f069df18b500"); // admin123 again
        // For each of the three paths, the latest request must be a POST that contains no pwd=
        // text. This covers the pwd, new_pwd and old_pwd keys alike, because each of them ends in
        // pwd=.
        for (String path : new String[]{"/user/add", "/user/reset_pwd", "/user/change_pwd"}) {
            String sent = com.dramerio.stubserver.StubServer.lastRequest("base-service", path);
            assertTrue(sent, sent.startsWith("POST ") && !sent.contains("pwd="));
        }
    }

    @Test
    public void registerWithAWrongCodeIsRefused() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Built directly, without going through the login link.
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtPhone)).setText("13700000010");
        a.findViewById(R.id.ll_get_code_commit).performClick();
        Await.until(() -> a.getString(R.string.info_user_register_judge7).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.edtYzm)).setText("abcdef");
        ((EditText) a.findViewById(R.id.edtPwd)).setText("shop1234");
        // The agreement is ticked so that the only reason left for a refusal is the code.
        a.findViewById(R.id.btn_register_rule_check).performClick();
        ShadowToast.reset();
        a.findViewById(R.id.btnRegister).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        // The toast with info_user_register_judge11 is expected when the code does not match.
        assertEquals(a.getString(R.string.info_user_register_judge11), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyBalanceListsTheChargeAccounts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        home.findViewById(R.id.btn_main_me).performClick();
        // Waits for the charge row to exist and be shown, because the Me tab's views appear only
        // after the tab is tapped.
        Await.until(() -> home.findViewById(R.id.uciv_user_charge) != null && home.findViewById(R.id.uciv_user_charge).isShown());
        // Cleared so that the next read is the intent the charge row starts.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.uciv_user_charge).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.UserChargeActivity.class, open).setup().get();
        Await.until(() -> texts(a).containsAll(List.of("Dramerio Demo Retail - cloud storage", "Dramerio Demo Retail")));
        assertEquals("Dramerio Demo Retail", ((TextView) a.findViewById(R.id.tv_business_name)).getText().toString());
        // Only the logged-in company's charge accounts are listed; the second brand's account must
        // not appear.
        assertTrue(!texts(a).contains("Second Brand Shops"));
    }

    /** The new repair order's form, opened from the Me tab of home. */
    private com.dramerio.view.activity.repair.RepairCreateActivity repairForm(HomeActivity home) {
        // Opens the Me tab and waits for the repair row, then clears queued intents so that
        // getNextStartedActivity returns the form the row starts.
        home.findViewById(R.id.btn_main_me).performClick();
        Await.until(() -> home.findViewById(R.id.uciv_user_repair) != null && home.findViewById(R.id.uciv_user_repair).isShown());
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.uciv_user_repair).performClick();
        return Robolectric.buildActivity(com.dramerio.view.activity.repair.RepairCreateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void repairOrderIsCreatedFromMeAndListed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        com.dramerio.view.activity.repair.RepairCreateActivity a = repairForm(home);
        a.findViewById(R.id.tv_store).performClick();
        // The store chooser is started for a result, and its result is delivered back to the form
        // by hand below.
        Intent pick = shadowOf(a).getNextStartedActivity();
        Activity stores = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity.class, pick).setup().get();
        Await.until(() -> texts(stores).contains("Wangfujing Store"));
        ((View) withText(stores.getWindow().getDecorView(), "Wangfujing Store").getParent()).findViewById(R.id.checkBox).performClick();
        stores.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        // receiveResult gives the form the chooser's result intent, as if the chooser had returned
        // it on its own.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertEquals("Wangfujing Store", ((TextView) a.findViewById(R.id.tv_store)).getText().toString());
        ((EditText) a.findViewById(R.id.et_name)).setText("Sun Qi");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000005");
        ((EditText) a.findViewById(R.id.et_desc)).setText("Door camera keeps rebooting");
        // Lets posted work on the main looper run for a second before saving.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.onTitleBarClickRight(null);
        // Waits for a dialog that shows view_str_204, which marks that the order was saved.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.view_str_204)));
        shadowOf(app).clearNextStartedActivities();
        // home is still alive in this test, so its repair history row is tapped directly.
        home.findViewById(R.id.uciv_user_repair_history).performClick();
        Activity history = Robolectric.buildActivity(com.dramerio.view.activity.repair.RepairHistoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Await.until(() -> texts(history).stream().anyMatch(t -> t.contains("Door camera keeps rebooting")));
    }

    @Test
    public void repairPhotoPickerConfirmedWithNothingTickedCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        com.dramerio.view.activity.repair.RepairCreateActivity a = repairForm(home);
        a.findViewById(R.id.iv_add).performClick();
        // The latest popup window is the photo menu that the add button opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_modify_photo).performClick();
        Activity picker = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.common.PicturePickerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Confirms the picker with nothing ticked.
        picker.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        Await.until(picker::isFinishing);
        // The picker still ends with RESULT_OK when nothing was chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void subAccountIsAddedWithARoleAndAStore() {
        login("admin", "admin123");
        com.dramerio.view.activity.AccountManagerActivity list = Robolectric.buildActivity(com.dramerio.view.activity.AccountManagerActivity.class).setup().get();
        Await.until(() -> rows(list, R.id.pullToRefreshListView).contains("Li Clerk"));
        // The right title bar button starts the add screen.
        list.onTitleBarClickRight(null);
        Intent adding = shadowOf(list).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(com.dramerio.view.activity.AddAnyanChildAccountActivity.class, adding).setup().get();
        ShadowToast.reset();
        add.findViewById(R.id.relRoleSelect).performClick();
        Intent pickRole = shadowOf(add).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.dramerio.view.activity.RoleListActivity> picker;
        synchronized (com.dramerio.stubserver.StubServer.db()) {  // the server holds the roles while the user leaves the picker, then comes back to it
            // setup, pause and stop all run inside the block, so the picker is already stopped
            // before its roles arrive.
            picker = Robolectric.buildActivity(com.dramerio.view.activity.RoleListActivity.class, pickRole).setup().pause().stop();
        }
        long away = System.currentTimeMillis() + 1000;
        // Waits about a second of wall-clock time while the picker is stopped.
        Await.until(() -> System.currentTimeMillis() > away);
        // restart and resume bring back the same activity that the controller built.
        com.dramerio.view.activity.RoleListActivity roles = picker.restart().resume().get();
        Await.until(() -> rows(roles, R.id.pullToRefreshRoleListView).contains("Store manager"));
        // the role list is no added account
        assertEquals(null, ShadowToast.getLatestToast());
        // tapRow clicks a fresh row view from the adapter, which is how a role gets chosen.
        tapRow(roles, R.id.pullToRefreshRoleListView, "Store manager");
        roles.onTitleBarClickRight(null);
        // The role picker's result is handed to the add screen by hand.
        shadowOf(add).receiveResult(pickRole, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        add.findViewById(R.id.relQxSelect).performClick();
        Intent pickStore = shadowOf(add).getNextStartedActivity();
        com.dramerio.view.activity.AnyanStoreListActivity stores = Robolectric.buildActivity(com.dramerio.view.activity.AnyanStoreListActivity.class, pickStore).setup().get();
        Await.until(() -> rows(stores, R.id.pullToRefreshStoreListView).contains("Wangfujing Store"));
        tapRow(stores, R.id.pullToRefreshStoreListView, "Wangfujing Store");
        stores.onTitleBarClickRight(null);
        shadowOf(add).receiveResult(pickStore, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        ((EditText) add.findViewById(R.id.etUserName)).setText("zhou");
        ((EditText) add.findViewById(R.id.etPwd)).setText("zhou1234");
        ((EditText) add.findViewById(R.id.etUserNc)).setText("Zhou Shop");
        add.findViewById(R.id.btnAddUser).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(add.getString(R.string.anyan_add_success), ShadowToast.getTextOfLatestToast());
        // The dialog must show the new login as zhou@admin and a line with anyan_account_info3
        // followed by a tab and a web address.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains("zhou@admin") && t.contains(add.getString(R.string.anyan_account_info3) + "\thttp")));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_no).performClick();
        // Passes the add screen's result code back to the list, which then reloads its rows.
        shadowOf(list).receiveResult(adding, shadowOf(add).getResultCode(), null);
        Await.until(() -> rows(list, R.id.pullToRefreshListView).contains("Zhou Shop"));
    }

    @Test
    public void subAccountNameAloneIsSaved() {
        login("admin", "admin123");
        com.dramerio.view.activity.AccountManagerActivity list = Robolectric.buildActivity(com.dramerio.view.activity.AccountManagerActivity.class).setup().get();
        Await.until(() -> rows(list, R.id.pullToRefreshListView).contains("Li Clerk"));
        // Menu index 0 opens the edit screen for the row's data position; index 1 deletes the row,
        // as subAccountIsListedAndDeleted shows.
        list.onMenuItemClick(rowOf(list, R.id.pullToRefreshListView, "Li Clerk"), null, 0);
        Intent editing = shadowOf(list).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(com.dramerio.view.activity.AnyanChildAccountModifyActivity.class, editing).setup().get();
        // only the name changes: no store picked, no new password
        ((EditText) edit.findViewById(R.id.etModifyNc)).setText("Li Shop Clerk");
        ShadowToast.reset();
        edit.findViewById(R.id.btnModifyUser).performClick();
        Await.until(edit::isFinishing);
        assertEquals(edit.getString(R.string.anyan_modify_user_success), ShadowToast.getTextOfLatestToast());
        // Returns the edit screen's result code to the list so it reloads.
        shadowOf(list).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        Await.until(() -> rows(list, R.id.pullToRefreshListView).contains("Li Shop Clerk"));
        com.dramerio.stubserver.StubServer.db().get("users", "user_id", "101").addProperty("realname", "Li Clerk");  // as the other cases find him
    }

    @Test
    public void discoverGroupOrderIsSavedAndReloaded() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        home.findViewById(R.id.btn_main_discover).performClick();
        Await.until(() -> texts(home).contains("Smart patrol"));
        // texts() keeps the tree order, so comparing the two index values compares where the
        // groups sit on the page.
        assertTrue(texts(home).indexOf("Data analysis") < texts(home).indexOf("Smart patrol"));
        home.findViewById(R.id.tv_sort).performClick();
        com.dramerio.view.activity.DiscoverPageSortAcitvity sort = Robolectric.buildActivity(com.dramerio.view.activity.DiscoverPageSortAcitvity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the drag of the second group (Data analysis, after Store operation) below the third (Smart patrol)
        ((com.dramerio.view.view.recyclerView.ItemTouchStatus) ((androidx.recyclerview.widget.RecyclerView) sort.findViewById(R.id.mShowView)).getAdapter()).onItemMove(1, 2);
        // Saves the new order.
        sort.onTitleBarClickRight(null);
        Await.until(sort::isFinishing);
        // A second login builds a new home, so the order must come back from wherever it was
        // saved.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        again.findViewById(R.id.btn_main_discover).performClick();
        Await.until(() -> texts(again).contains("Smart patrol"));
        assertTrue(texts(again).indexOf("Smart patrol") < texts(again).indexOf("Data analysis"));
    }

    @Test
    public void homeCardHiddenByTheUserStaysHidden() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        Await.until(() -> texts(first).contains("Store patrol"));
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.HomeSortSettingActivity.class).setup().get();
        Await.until(() -> texts(a).contains("Store patrol"));
        // Positions are read after Screen.laidOut, and the icon and name are looked up inside the
        // row that holds the Store patrol text.
        View row = (View) withText(com.dramerio.test.Screen.laidOut(a), "Store patrol").getParent(), icon = row.findViewById(R.id.options_iv), name = row.findViewById(R.id.name_tv);
        // The icon's right edge is at or left of the name's left edge, and their vertical spans
        // overlap, so the two sit side by side on one line.
        assertTrue(icon.getRight() <= name.getLeft() && icon.getTop() < name.getBottom() && name.getTop() < icon.getBottom()); // its icon beside its name
        icon.performClick();
        // the card moves under a heading of its own, its icon now a plus where the shown cards' is a minus
        assertTrue(com.dramerio.test.Screen.shown(com.dramerio.test.Screen.laidOut(a)).contains("|Not on the home page|Store patrol|Advanced settings|"));
        // plus() is checked on two rows: Store patrol's icon is now a plus, while Evaluation's is
        // not.
        assertEquals(List.of(true, false), List.of(plus(withText(a.getWindow().getDecorView(), "Store patrol")), plus(withText(a.getWindow().getDecorView(), "Evaluation"))));
        ((com.dramerio.view.activity.HomeSortSettingActivity) a).onTitleBarClickRight(null);
        Await.until(a::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        Await.until(() -> texts(home).contains("Evaluation"));
        assertTrue(!texts(home).contains("Store patrol"));
        // Advanced settings: both comparisons fit the phone's width; the period and comparison tapped are the ones the card then shows
        Activity sort = Robolectric.buildActivity(com.dramerio.view.activity.HomeSortSettingActivity.class).setup().get();
        Await.until(() -> texts(sort).contains("Evaluation"));  // the cards have come (Advanced settings stands from the start and opens nothing before them)
        com.dramerio.test.Screen.tap(sort.getWindow().getDecorView(), "Advanced settings");
        // Screen.open gives the activity that the tap started.
        com.dramerio.view.activity.HomeSortSeniorSettingActivity senior = com.dramerio.test.Screen.open(com.dramerio.view.activity.HomeSortSeniorSettingActivity.class);
        assertTrue(inWidth(senior, "Year on year") && inWidth(senior, "Period on period"));
        ViewGroup tabs = (ViewGroup) withText(senior.getWindow().getDecorView(), "Passenger flow").getParent(); // the chosen module's tab, the first, is told apart
        // The first tab and the second must use different text colours.
        assertTrue(((TextView) tabs.getChildAt(0)).getCurrentTextColor() != ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        com.dramerio.test.Screen.tap(senior.getWindow().getDecorView(), "This week");
        com.dramerio.test.Screen.tap(senior.getWindow().getDecorView(), "Year on year");
        // Sales, hidden from the start, is listed among the hidden items on the phone's screen; a tap on its plus shows it again
        assertTrue(com.dramerio.test.Screen.onScreen(senior, "Sales"));
        // Screen.touch taps the plus icon in the row that holds the Sales text.
        com.dramerio.test.Screen.touch(senior, ((View) withText(senior.getWindow().getDecorView(), "Sales").getParent()).findViewById(R.id.options_iv));
        senior.onTitleBarClickRight(null);
        Await.until(senior::isFinishing);
        HomeActivity after = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        Await.until(() -> texts(after).contains("Evaluation"));
        String shown = com.dramerio.test.Screen.shown(after.getWindow().getDecorView());
        // The pattern expects, in this order: Passenger flow with This week, Visitors with a
        // figure, the no-year-on-year text, Sales with a figure, and then Evaluation. Pipes
        // separate the texts, and two pipes mark a gap between groups.
        assertTrue(shown, shown.matches("(?s).*\\|Passenger flow\\|This week\\|\\|Visitors\\|[^|]+\\|\\|No year-on-year data\\|.*\\|Sales\\|[^|]+\\|.*\\|Evaluation\\|.*"));
    }

    @Test
    public void patrolCardShowsEachModelsFiguresAndItsModelChoiceChangesIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        // each AI model of the day with its alarms, the store with most of them and the cameras that raised them
        String mouse = "Mouse detection|Alarms|4||Store with most alarms|Nanjing Road Store||Cameras with alarms|4||";
        Await.until(() -> patrolCard(home).equals("|Store patrol|Today||" + mouse + "Meeting detection|Alarms|4||Store with most alarms|Tianhe Store||Cameras with alarms|4||"));
        // Opens the card sorting screen through its add-cards text on home.
        com.dramerio.test.Screen.tap(home.getWindow().getDecorView(), home.getString(R.string.words_sort_add_cards));
        Activity sort = com.dramerio.test.Screen.open(com.dramerio.view.activity.HomeSortSettingActivity.class);
        Await.until(() -> texts(sort).contains("Store patrol"));
        com.dramerio.test.Screen.tap(sort.getWindow().getDecorView(), "Advanced settings");
        com.dramerio.view.activity.HomeSortSeniorSettingActivity senior = com.dramerio.test.Screen.open(com.dramerio.view.activity.HomeSortSeniorSettingActivity.class);
        // the card's own page in Advanced settings, its AI-model choice narrowed to Mouse detection
        Await.tap(senior, "Store patrol");
        com.dramerio.test.Screen.touch(senior, Await.shown(senior, "Choose AI models"));
        com.dramerio.view.activity.HomeSortSeniorTypeActivity type = com.dramerio.test.Screen.open(com.dramerio.view.activity.HomeSortSeniorTypeActivity.class);
        Await.until(() -> texts(type).contains("Mouse detection"));
        com.dramerio.test.Screen.tap(type.getWindow().getDecorView(), "Mouse detection");
        com.dramerio.test.Screen.tap(type.getWindow().getDecorView(), "Done");
        // Hands the type picker's result back to the Advanced settings screen, using the intent it
        // started for a result.
        shadowOf(senior).receiveResult(shadowOf(senior).getNextStartedActivityForResult().intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        com.dramerio.test.Screen.tap(senior.getWindow().getDecorView(), "Save");
        Await.until(senior::isFinishing);
        HomeActivity after = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        // After saving, the card keeps only the mouse block; the meeting block is gone.
        Await.until(() -> patrolCard(after).equals("|Store patrol|Today||" + mouse));
    }

    /** Advanced settings' patrol card page, opened again after the phone is turned (Android makes the screen anew), shows its AI models. */
    @Test
    public void advancedSettingsTurnedOnThePatrolCardsPageOpensAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        Await.until(() -> texts(home).contains("Store patrol"));
        Activity sort = Robolectric.buildActivity(com.dramerio.view.activity.HomeSortSettingActivity.class).setup().get();
        Await.until(() -> texts(sort).contains("Store patrol"));
        com.dramerio.test.Screen.tap(sort.getWindow().getDecorView(), "Advanced settings");
        // Screen.run gives the controller rather than the activity, so the screen can be recreated
        // below.
        org.robolectric.android.controller.ActivityController<com.dramerio.view.activity.HomeSortSeniorSettingActivity> senior = com.dramerio.test.Screen.run(com.dramerio.view.activity.HomeSortSeniorSettingActivity.class);
        Await.tap(senior.get(), "Store patrol");
        senior.recreate(); // as after a rotation
        // Taps the card again on the rebuilt screen.
        Await.tap(senior.get(), "Store patrol");
        assertTrue(Await.shown(senior.get(), "Choose AI models") != null);
    }

    /** The texts the patrol card shows, laid out at the phone's size. */
    private static String patrolCard(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the cards after the third are filled half a second later
        com.dramerio.test.Screen.onScreen(a, a.getWindow().getDecorView());
        // Takes the first PatrolShopHomeItemView that is shown. It gives an empty string when none
        // is shown yet, so a caller's equals check keeps waiting.
        List<View> card = views(a.getWindow().getDecorView(), com.dramerio.patrolshop.view.PatrolShopHomeItemView.class, new ArrayList<>());
        return card.isEmpty() ? "" : com.dramerio.test.Screen.shown(card.get(0));
    }

    /** Lays the screen out at the phone's size; whether the view showing the text lies wholly within its width. */
    private static boolean inWidth(Activity a, String text) {
        com.dramerio.test.Screen.onScreen(a, a.getWindow().getDecorView());
        View v = withText(a.getWindow().getDecorView(), text);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, on a screen 1080 pixels wide, a view at x 900 that is 200 wide ends at 1100
        // and fails.
        return at[0] >= 0 && at[0] + v.getWidth() <= a.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the field shows dots for what is typed, as the login's password field does. */
    private static boolean masked(TextView field) {
        // Checks the class of the transformation method rather than the field's input type.
        return field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
    }

    @Test
    public void secondLoginGetsItsOwnModulesAndProfile() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        // Admin's home is loaded in full first, so the clerk's home comes after modules have
        // already been cached.
        Await.until(() -> texts(first).contains("Repeat customers"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("clerk", "clerk123")).setup().get();
        Await.until(() -> texts(home).contains("Evaluation"));
        // The clerk's home must not show the admin's Repeat customers module.
        assertTrue(!texts(home).contains("Repeat customers"));
        home.findViewById(R.id.btn_main_me).performClick();
        // The Me tab shows the clerk's own name, not the admin's.
        Await.until(() -> texts(home).contains("Li Clerk"));
    }

    @Test
    public void helpCentreLoadsTheHelpPages() {
        Intent intent = new Intent("com.dramerio.view.activity.action.UserHelpActivity").setPackage(app.getPackageName());
        assertEquals(com.dramerio.view.activity.UserHelpActivity.class.getName(), target(intent));
        Activity a = Robolectric.buildActivity(com.dramerio.view.activity.UserHelpActivity.class, intent).setup().get();
        // Only the start of the loaded URL is checked.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_user_help_view)).getLastLoadedUrl().startsWith("https://help.example/#/help/"));
    }

    @Test
    public void subAccountIsListedAndDeleted() {
        login("owner2", "owner123");
        com.dramerio.view.activity.AccountManagerActivity a = Robolectric.buildActivity(com.dramerio.view.activity.AccountManagerActivity.class).setup().get();
        Await.until(() -> rows(a, R.id.pullToRefreshListView).contains("Sun Cashier"));
        // the pull-up footer stays below the list until the list is pulled up
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when no part of the view lies on screen.
        assertTrue(!Await.shown(a, a.getString(R.string.pullup_to_load)).getGlobalVisibleRect(seen));
        assertTrue(rows(a, R.id.pullToRefreshListView).contains("Zhao Boss") && !rows(a, R.id.pullToRefreshListView).contains("Feng Owner"));
        ShadowToast.reset();
        // Menu index 1 deletes the row at that data position.
        a.onMenuItemClick(rowOf(a, R.id.pullToRefreshListView, "Sun Cashier"), null, 1);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.anyan_del_user_success), ShadowToast.getTextOfLatestToast());
        Await.until(() -> !rows(a, R.id.pullToRefreshListView).contains("Sun Cashier"));
        // The deleted account can no longer log in, so login returns null.
        assertEquals(null, login("cashier", "cashier123"));
    }

    @Test
    public void ownStoreIsDeleted() {
        login("admin", "admin123");
        com.dramerio.view.activity.AnyanStoreManagerActivity a = Robolectric.buildActivity(com.dramerio.view.activity.AnyanStoreManagerActivity.class).setup().get();
        Await.until(() -> rows(a, R.id.pullToRefreshListViewStore).contains("Tianhe Store"));
        ShadowToast.reset();
        // Menu index 1 on the store list deletes the store.
        a.onMenuItemClick(rowOf(a, R.id.pullToRefreshListViewStore, "Tianhe Store"), null, 1);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.anyan_del_store_success_tip), ShadowToast.getTextOfLatestToast());
        Await.until(() -> !rows(a, R.id.pullToRefreshListViewStore).contains("Tianhe Store"));
        // The other store is still listed after the delete.
        assertTrue(rows(a, R.id.pullToRefreshListViewStore).contains("Wangfujing Store"));
    }

    /** Whether the icon of the row of the name draws a plus: white above its middle, where a minus has its disc. */
    private static boolean plus(View name) {
        View icon = ((View) name.getParent()).findViewById(R.id.options_iv);
        // Draws the icon into a bitmap of the same size.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(b));
        // Reads the pixel at the horizontal middle, a third of the way down. For a 48 by 48 icon
        // that is the pixel at (24, 16).
        return b.getPixel(icon.getWidth() / 2, icon.getHeight() / 3) == android.graphics.Color.WHITE;
    }

    /** The first visible text view under v showing text. */
    private static View withText(View v, String text) {
        // Only shown TextViews are searched, because views() filters by isShown. findFirst().get()
        // throws NoSuchElementException when none matches.
        return views(v, TextView.class, new ArrayList<>()).stream().filter(t -> text.equals(((TextView) t).getText().toString())).findFirst().get();
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Gives the texts of every shown TextView in depth-first tree order, which the index checks in
     * discoverGroupOrderIsSavedAndReloaded rely on.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, TextView.class, new ArrayList<>())) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Taps the row of a PullToRefreshListView's list that shows text, as its adapter draws it. */
    private static void tapRow(Activity a, int id, String text) {
        android.widget.ListView list = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) a.findViewById(id)).getmSwipeListView();
        // rowOf gives a data position, and adding the header count turns it into the adapter
        // position that getView needs.
        int i = rowOf(a, id, text) + list.getHeaderViewsCount();
        // Clicks the relItem child of a fresh row from the adapter, not the row on screen, so the
        // row's own listener runs.
        list.getAdapter().getView(i, null, list).findViewById(R.id.relItem).performClick();
    }

    /** Texts of the rows the list of a PullToRefreshListView holds (as its adapter draws them). */
    private static List<String> rows(Activity a, int id) {
        // getmSwipeListView gives the list inside the refresh view.
        android.widget.ListView list = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) a.findViewById(id)).getmSwipeListView();
        List<String> out = new ArrayList<>();
        // A null adapter gives an empty list, so waits keep polling until data arrives. Every
        // adapter position is drawn, headers included.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rowTexts(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    /** Position in the list's data of the row showing text. */
    private static int rowOf(Activity a, int id, String text) {
        android.widget.ListView list = ((com.dramerio.model.thridpart.view.refresh.PullToRefreshListView) a.findViewById(id)).getmSwipeListView();
        // Starts after the headers and returns a position counted from the first data row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<>();
            rowTexts(list.getAdapter().getView(i, null, list), t);
            if (t.contains(text)) return i - list.getHeaderViewsCount();
        }
        // -1 when no row shows the text.
        return -1;
    }

    /**
     * Keeps TextViews by their own VISIBLE flag, because a fresh adapter row is not attached to a
     * window and isShown would be false for it.
     */
    private static void rowTexts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) rowTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Adds v before its children, giving depth-first pre-order. isShown drops views that are
     * hidden themselves or under a hidden ancestor, and out is returned so that calls can chain.
     */
    static List<View> views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    static String target(Intent intent) {
        // An explicit intent gives its class directly. An implicit one is resolved through the
        // package manager, and a null result makes this throw.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
