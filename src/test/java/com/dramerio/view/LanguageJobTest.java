package com.dramerio.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.bulter.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.test.Await;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.activity.UserLanguageActivity;
import com.dramerio.view.activity.v3.HomeActivity;
import com.dramerio.view.activity.v3.UserSetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings -> Language: choosing Chinese shows the app in Chinese; the Chinese strings keep what the code fills in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dramerio.bulter.application.NewApplication.class)
public class LanguageJobTest {

    private Application app;

    @Before
    public void start() {
        Await.server();
        app = RuntimeEnvironment.getApplication();
        SharedUtils.getInstance(app).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppInitial.getInstance().onCreate(app, app.getPackageName());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /** The shown text view whose text is text. */
    private static View shown(Activity a, String text) {
        // findFirst().get() throws when no text view reads exactly text, so a missing label fails
        // the test right here.
        return ShellJobsTest.views(a.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .filter(v -> text.equals(((TextView) v).getText().toString())).findFirst().get();
    }

    /** Logs in as admin on the login screen; the intent to the home that follows. */
    private Intent login() {
        LoginActivity login = typed("admin123");
        // peekNextStartedActivity leaves the intent in place for the wait; getNextStartedActivity
        // then takes it, so a later login sees only its own intent.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in as admin with a wrong password; the message shown. */
    private String login(String wrong) {
        // Clears the toasts an earlier step showed, so the wait holds only once this attempt's
        // answer has shown its own.
        ShadowToast.reset();
        typed(wrong);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screen with admin and the password typed, its button tapped. */
    private LoginActivity typed(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        // The edit texts come in view-tree order: the first takes the account and the second the
        // password; the first Button is the one tapped.
        List<View> edits = ShellJobsTest.views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText("admin");
        ((EditText) edits.get(1)).setText(password);
        ShellJobsTest.views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        return login;
    }

    @Test
    public void choosingChineseShowsHomeInChinese() {
        // The home intent is captured before the language changes, and its screen is built only
        // afterwards, so that home is created under the new locale.
        Intent toHome = login();

        UserSetingActivity settings = Robolectric.buildActivity(UserSetingActivity.class).setup().get();
        settings.findViewById(R.id.uciv_user_center_language).performClick();
        Intent toLanguage = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLanguageActivity.class.getName(), ShellJobsTest.target(toLanguage));
        UserLanguageActivity language = Robolectric.buildActivity(UserLanguageActivity.class, toLanguage).setup().get();
        ((View) shown(language, "简体中文").getParent()).performClick();
        shown(language, "Confirm").performClick();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        assertEquals("首页", ((TextView) home.findViewById(R.id.btn_main_home)).getText().toString());
        assertEquals("发现", ((TextView) home.findViewById(R.id.btn_main_discover)).getText().toString());
        // at the next login the server answers in Chinese too (the app asks for English no more): a wrong password is told so,
        assertEquals("账号或密码错误", login("wrong123"));
        // and the module groups are named in Chinese
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, login()).setup().get();
        next.findViewById(R.id.btn_main_discover).performClick();
        Await.until(() -> ShellJobsTest.views(next.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .anyMatch(v -> v.isShown() && "门店运营".equals(((TextView) v).getText().toString())));
    }

    /**
     * Matches an optional argument index such as "1$", then flags, width, precision and the
     * conversion letter. For example, "%1$s of %d" gives the numbered list [%1$s] and the in-order
     * list [%d].
     */
    private static final Pattern SPEC = Pattern.compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]");

    /** What String.format reads in s: numbered specifiers sorted, the rest in order. */
    private static String specs(String s) {
        List<String> numbered = new ArrayList<>(), inOrder = new ArrayList<>();
        for (Matcher m = SPEC.matcher(s); m.find(); ) (m.group(1) != null ? numbered : inOrder).add(m.group());
        // Numbered specifiers are sorted because a translation may reorder them; unnumbered ones
        // bind by position, so their order has to match.
        numbered.sort(null);
        return numbered + " " + inOrder;
    }

    private Resources resources(Locale locale) {
        // Copies the application's configuration before setting the locale, so the app's own
        // resources keep their locale.
        Configuration c = new Configuration(app.getResources().getConfiguration());
        c.setLocale(locale);
        return app.createConfigurationContext(c).getResources();
    }

    @Test
    public void chineseStringsKeepThePlaceholdersAndTheTextsTheCodeSearches() throws Exception {
        Resources en = resources(Locale.US), zh = resources(Locale.SIMPLIFIED_CHINESE);
        int translated = 0;
        for (Field f : R.string.class.getFields()) {
            // R.string fields are static ints, so getInt reads them with a null receiver; the
            // assertion message is the field name.
            int id = f.getInt(null);
            if (!en.getString(id).equals(zh.getString(id))) translated++;
            assertEquals(f.getName(), specs(en.getString(id)), specs(zh.getString(id)));
        }
        // If the Chinese strings fell back to English, every specifier check would pass trivially;
        // requiring more than 3000 differing strings rules that out.
        assertTrue(translated > 3000);
        // EasyPermissionsActivity and FigureSetDetailActivity find these inside the whole text to make links
        assertTrue(zh.getString(R.string.str_privacy_info).contains(zh.getString(R.string.str_privacy_xieyi)));
        assertTrue(zh.getString(R.string.str_privacy_info).contains(zh.getString(R.string.str_fuwu_xieyi)));
        String push = zh.getString(R.string.figurewarming_str_tsnr);
        // Besides the link text, the push text must contain the full-width colon.
        assertTrue(push.contains("：") && push.contains(zh.getString(R.string.figurewarming_str_tsnr_chakan)));
    }
}
