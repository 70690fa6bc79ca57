/*
 * Checks that the words the app shows never come from a resource or id name. The name-made word
 * runs are gathered from the field names of R.id and R.layout. Layout XML, every R.string value,
 * and the texts shown on the login, home, "me" and device settings screens are then compared
 * against that set, each text first reduced by words(). start() runs before each test and sets the
 * shared app field, which the tests use for string lookups.
 */
package com.dramerio.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.bulter.R;
import com.dramerio.evaluation.dialog.ComChoiceDialog;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.utils.SharedUtils;
import com.dramerio.model.util.AppStatusManager;
import com.dramerio.test.Await;
import com.dramerio.view.activity.DeviceSettingsActivity;
import com.dramerio.view.activity.LoginActivity;
import com.dramerio.view.activity.v3.HomeActivity;
import com.dramerio.view.dialog.ExitAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Words on the screens: no text made from a view's id or a resource's name, in the layouts, the strings and on a screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dramerio.bulter.application.NewApplication.class)
public class WordsRulesTest {

    /**
     * A relative path, resolved against the working directory of the test run, so the tests must
     * run from the module folder.
     */
    private static final File LAYOUTS = new File("src/main/res/layout");
    /**
     * Matches only the opening tag, up to its first '>', so textOn and textOff are looked for
     * inside that tag alone.
     */
    private static final Pattern TOGGLE = Pattern.compile("<ToggleButton[^>]*>");
    /**
     * Group 1 is the attribute name and group 2 its raw value. Every app: attribute is captured
     * here and filtered later against attrs.xml.
     */
    private static final Pattern TEXT = Pattern.compile("\\s(android:text|android:hint|app:\\w+)=\"([^\"]*)\"");

    private Application app;

    @Before
    public void start() {
        Await.server();
        app = RuntimeEnvironment.getApplication();
        // Stored before AppInitial.onCreate runs on the next line, so the flag is already set when
        // the app initialises.
        SharedUtils.getInstance(app).putBoolean("Key_Privacy_First_v4.5.0", true);
        AppInitial.getInstance().onCreate(app, app.getPackageName());
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /** Lower-case words of a name (snake or camel case) or a text, placeholders left out. */
    private static List<String> words(String s) {
        List<String> out = new ArrayList<>();
        // Placeholders such as "%s" and "%1$d" become spaces, then a lower-to-upper case change is
        // split. For example, "tabMeTv6" gives "tab Me Tv6", which lower-cases and splits to [tab,
        // me, tv6], and "device_nvr_title" gives [device, nvr, title].
        for (String w : s.replaceAll("%(\\d+\\$)?[sd]", " ").replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase().split("[^a-z0-9]+")) {
            // The split leaves an empty first element when the text starts with a separator: "%s
            // items" becomes " items", which splits to ["", "items"].
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /**
     * The word runs of a resource name that only a name makes: four words or more ("user center line up"), or a
     * word that joins letters and digits ("menu1", "ketj276").
     */
    private static void nameMade(String name, Set<String> out) {
        List<String> w = words(name);
        for (int i = 0; i < w.size(); i++) {
            // j is an exclusive end, so every run of consecutive words is visited: n words give
            // n(n+1)/2 runs.
            for (int j = i + 1; j <= w.size(); j++) {
                List<String> run = w.subList(i, j);
                // For [ketj276, menu], the runs "ketj276" and "ketj276 menu" are added but "menu"
                // is not. A word counts only with both a letter and a digit, so "276" alone does
                // not.
                if (run.size() >= 4 || run.stream().anyMatch(x -> x.matches(".*[a-z].*") && x.matches(".*\\d.*"))) out.add(String.join(" ", run));
            }
        }
    }

    /** Every id and layout name's name-made word runs. */
    private static Set<String> nameMadeTexts() throws Exception {
        Set<String> out = new HashSet<>();
        // getFields lists the public static fields of R.id, whose names are the ids.
        for (Field f : R.id.class.getFields()) nameMade(f.getName(), out);
        for (Field f : R.layout.class.getFields()) nameMade(f.getName(), out);
        return out;
    }

    @Test
    public void layoutsSayTheirWordsThroughStringsAndNoneIsMadeFromAName() throws Exception {
        Set<String> made = nameMadeTexts();
        String attrs = new String(Files.readAllBytes(new File("src/main/res/values/attrs.xml").toPath()));
        File[] files = LAYOUTS.listFiles();
        // listFiles gives null when the path is not a directory. A wrong working directory
        // therefore fails here, and so does a near-empty folder.
        assertTrue(files.length > 1000);
        List<String> faults = new ArrayList<>();
        for (File f : files) {
            // a ToggleButton shows its textOn/textOff (the framework's ON/OFF without them), not android:text
            for (Matcher m = TOGGLE.matcher(new String(Files.readAllBytes(f.toPath()))); m.find(); ) {
                // A ToggleButton tag is a fault unless it has both textOn and textOff.
                if (!m.group().contains("android:textOn=") || !m.group().contains("android:textOff=")) faults.add(f.getName() + " " + m.group() + " says ON/OFF");
            }
            for (Matcher m = TEXT.matcher(new String(Files.readAllBytes(f.toPath()))); m.find(); ) {
                String attr = m.group(1), value = m.group(2);
                // own views' text attributes are those attrs.xml declares as strings
                if (attr.startsWith("app:") && !attrs.matches("(?s).*<attr name=\"" + attr.substring(4) + "\" format=\"[^\"]*string.*")) continue;
                if (!value.startsWith("@")) {
                    // Only literals with a letter fail, so values such as "0" or "--" pass.
                    if (value.matches(".*[A-Za-z].*")) faults.add(f.getName() + " " + attr + "=\"" + value + "\" is not a string resource");
                    continue;
                }
                // Other @ values, such as @color/ or @{...} bindings, are not strings and are
                // skipped.
                if (!value.startsWith("@string/")) continue;
                // substring(8) drops "@string/". getIdentifier gives 0 for an unknown name, and
                // getString(0) then throws, which fails the test.
                String text = app.getString(app.getResources().getIdentifier(value.substring(8), "string", app.getPackageName()));
                // The whole text must equal a run. "Menu1" fails if some id holds "menu1", but a
                // longer text that only contains that word passes.
                if (made.contains(String.join(" ", words(text)))) faults.add(f.getName() + " " + attr + " says \"" + text + "\"");
            }
        }
        // The message joins every fault, so one run reports them all.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void noStringIsMadeFromItsName() throws Exception {
        List<String> faults = new ArrayList<>();
        for (Field f : R.string.class.getFields()) {
            // The field is static, so getInt takes null.
            String name = f.getName(), text = app.getString(f.getInt(null));
            List<String> n = words(name);
            // "Gkfx ketj276", "Tab me tv6": the name with a word of letters and digits
            boolean digits = n.stream().anyMatch(x -> x.matches(".*[a-z].*") && x.matches(".*\\d.*"));
            // "Device nvr title: %s": the name's words, a colon and what the code fills in
            boolean labelled = n.size() >= 3 && text.matches("[^:]*:\\s*(%\\S+\\s*)+") && words(text.substring(0, text.indexOf(':'))).equals(n);
            // For name tab_me_tv6 and text "Tab me tv6", the digit word is present and the words
            // match, so it is a fault. The text "TV" would pass.
            if ((digits && words(text).equals(n)) || labelled) faults.add(name + " = " + text);
        }
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Texts of the shown text views of an activity. */
    private static List<String> shownTexts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : ShellJobsTest.views(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static void noNameMadeText(List<String> shown, Set<String> made) {
        // The text is the assertion message, so the first name-made text found is the one
        // reported.
        for (String t : shown) assertTrue(t, !made.contains(String.join(" ", words(t))));
    }

    @Test
    public void homeMeAndDeviceSettingsShowTheirWords() throws Exception {
        Set<String> made = nameMadeTexts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("login_state", 2)).setup().get();
        List<View> edits = ShellJobsTest.views(login.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        ((EditText) edits.get(0)).setText("admin");
        ((EditText) edits.get(1)).setText("admin123");
        ShellJobsTest.views(login.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0).performClick();
        // Waits until login has asked to start the next activity. Its intent then builds
        // HomeActivity, so any extras the login passes carry over.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // a home card's title row: its name and the "more" link, the lines above and below it empty
        Await.until(() -> shownTexts(home).contains("Evaluation"));
        noNameMadeText(shownTexts(home), made);
        // Opens the "me" tab, then waits until its picture label is shown before checking again.
        home.findViewById(R.id.btn_main_me).performClick();
        Await.until(() -> shownTexts(home).contains(app.getString(R.string.info_user_center_picture)));
        noNameMadeText(shownTexts(home), made);

        DeviceSettingsActivity settings = Robolectric.buildActivity(DeviceSettingsActivity.class, new Intent(app, DeviceSettingsActivity.class)
                .putExtra("store_id", "1").putExtra("device_id", "11").putExtra("device_sn", "SN00011").putExtra("device_name", "Door")
                .putExtra("channel_id", "1").putExtra("device_type", "1")).setup().get();
        List<String> rows = shownTexts(settings);
        // Both settings rows must be shown, and the message lists every text found.
        assertTrue(rows.toString(), rows.containsAll(List.of(app.getString(R.string.shared_device_name), app.getString(R.string.device_settings_cash_add))));
        noNameMadeText(rows, made);
    }

    /** Reusable dialogs whose callers may leave the buttons alone (ExitAppDialog on back from home, ComChoiceDialog of local storage) show words. */
    @Test
    public void reusableDialogsShowTheirWordsWhenNoCallerSetsThem() {
        // A bare Activity hosts the dialogs, so none of their texts is set by a caller.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ComChoiceDialog choice = new ComChoiceDialog(a);
        choice.show();
        ExitAppDialog exit = new ExitAppDialog(a);
        exit.show();
        // The expected texts follow the same order as the views read below: the choice dialog's
        // sure and cancel buttons, then the exit dialog's info text and commit button.
        assertEquals(List.of(app.getString(R.string.comm_sure), app.getString(R.string.cancel), app.getString(R.string.words_exit_app), app.getString(R.string.info_dialog_upgrade_exit)),
                List.of(((TextView) choice.findViewById(R.id.btn_com_sure)).getText().toString(), ((TextView) choice.findViewById(R.id.btn_com_cancel)).getText().toString(),
                        ((TextView) exit.findViewById(R.id.tv_dialog_exitapp_info)).getText().toString(), ((TextView) exit.findViewById(R.id.btn_dialog_exitapp_commit)).getText().toString()));
    }
}
