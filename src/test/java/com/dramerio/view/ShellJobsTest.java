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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell and account jobs (1-20) through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dramerio.bulter.application.NewApplication.class)
public class ShellJobsTest {

    /** The server's parts the shell's screens call (loaded by name, so named here for the compiler). */
    static final Class<?>[] PARTS = {com.dramerio.stubserver.StartApi.class, com.dramerio.stubserver.ShellApi.class,
            com.dramerio.stubserver.MessageApi.class, com.dramerio.stubserver.ServicesApi.class, com.dramerio.stubserver.StoreApi.class,
            com.dramerio.stubserver.EvaluationApi.class, com.dramerio.stubserver.EventApi.class, com.dramerio.stubserver.PatrolApi.class,
            com.dramerio.stubserver.MembersApi.class, com.dramerio.stubserver.GuardApi.class, com.dramerio.stubserver.AnalysisApi.class,
            com.dramerio.model.message.CModuleMessage.class, com.dramerio.model.membermanage.CModuleRepeatCustomer.class,
            com.dramerio.evaluation.CModuleEvaluation.class, com.dramerio.patrolshop.CModulePatrolShop.class,
            com.dramerio.storemanager.CModuleStoreManager.class, com.dramerio.model.view.MaxRecyclerView.class};

    private Application app;

    @Before
    public void start() {
        Await.server();
        app = RuntimeEnvironment.getApplication();
        SharedUtils.getInstance(app).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppInitial.getInstance().onCreate(app, app.getPackageName());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /** Logs in on the login screen; the intent it opens next (home), or null when it stays. */
    private Intent login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<View> edits = views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText(account);
        ((EditText) edits.get(1)).setText(password);
        ShadowToast.reset();
        views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void homeHasFourTabsModuleCardsAndDiscoverTiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login("admin", "admin123")).setup().get();
        Await.until(() -> texts(home).contains("Evaluation"));
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.btn_main_discover).getParent();
        assertEquals(4, tabs.getChildCount());
        assertTrue(texts(home).contains("Repeat customers"));
        home.findViewById(R.id.btn_main_discover).performClick();
        Await.until(() -> texts(home).contains("Store operation"));
    }

    @Test
    public void editProfileIsSaved() {
        login("admin", "admin123");
        UserInfoModifyActivity a = Robolectric.buildActivity(UserInfoModifyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.modify_name)).setText("Wang Boss");
        ((EditText) a.findViewById(R.id.modify_phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.modify_email)).setText("wang@demo.example");
        a.onTitleBarClickRight(null);
        Await.until(a::isFinishing);
        assertEquals("13812345678", com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void feedbackIsSent() {
        login("admin", "admin123");
        UserFeedBackActivity a = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.let_uesr_feedback_text)).setText("The store list is slow");
        ShadowToast.reset();
        a.findViewById(R.id.tv_user_feedback_send).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.user_feedback_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToLoginAndKeepsTheUser() {
        login("admin", "admin123");
        UserSetingActivity a = Robolectric.buildActivity(UserSetingActivity.class).setup().get();
        a.findViewById(R.id.uciv_user_center_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_exitapp_commit).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        assertEquals("2", com.dramerio.model.user.model.CUserManager.getInstance(app).getUserLast(null).get(0).getState());
    }

    @Test
    public void moduleNotOpenedPage() {
        Intent intent = new Intent("com.dramerio.view.activity.action.BusinessNotOpenActivity").setPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(com.dramerio.model.thridpart.activity.BusinessNotOpenActivity.class, intent).setup().get();
        assertEquals(com.dramerio.model.thridpart.activity.BusinessNotOpenActivity.class.getName(), target(intent));
        assertTrue(texts(a).contains(a.getString(R.string.business_notopen_title)));
    }

    @Test
    public void switchToALinkedAccount() {
        login("admin", "admin123");
        com.dramerio.model.user.db.bean.IUser user = (com.dramerio.model.user.db.bean.IUser) com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().getUser();
        com.dramerio.model.user.http.bean.UserEntity.LinkItem item = new com.dramerio.model.user.http.bean.UserEntity.LinkItem();
        item.user_id = "200";
        item.b_auto_id = "2";
        item.user_name = "boss";
        String[] token = new String[1];
        user.refreshLink(item, new com.dramerio.model.user.model.interf.IUserTokenCallback<com.dramerio.model.user.http.bean.UserLinkToken>() {
            public void onRefreshSuccess(com.dramerio.model.user.http.bean.UserLinkToken t) { token[0] = t.data.token; }
            public void onRefreshFailed(com.dramerio.model.thridpart.volley.VolleyEntity e) { token[0] = ""; }
        });
        Await.until(() -> token[0] != null);
        assertTrue(token[0].length() > 0);
        user.setUserName(item.user_name);
        user.setToken(token[0]);
        user.setUser_id(item.user_id);
        com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().setUser(user);
        shadowOf(app).clearNextStartedActivities();
        com.dramerio.view.activity.SwitchAccountActivity a = Robolectric.buildActivity(com.dramerio.view.activity.SwitchAccountActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        assertEquals("boss", com.dramerio.model.thridpart.utils.AppMgrUtils.getInstance().getAccount());
    }

    @Test
    public void versionCheckSaysLatest() {
        login("admin", "admin123");
        com.dramerio.view.activity.UserVersionActivity a = Robolectric.buildActivity(com.dramerio.view.activity.UserVersionActivity.class).setup().get();
        ShadowToast.reset();
        a.findViewById(R.id.btn_user_about_upgrade).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.user_version_last), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : views(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) out.add(((TextView) v).getText().toString());
        return out;
    }

    static List<View> views(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    static String target(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }
}
