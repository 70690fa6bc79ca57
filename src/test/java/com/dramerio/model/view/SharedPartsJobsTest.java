package com.dramerio.model.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerio.bulter.application.NewApplication;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.AppInitial;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.test.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared screen parts that jobs of every part go through (issue 19), used as a user does against the
 * stand-in server: the store picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewApplication.class)
public class SharedPartsJobsTest {

    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        String base = Await.server();
        AppInitial.getInstance().onCreate(context, context.getPackageName());
        SharedPreferencesUtils.saveData(context, "currentLogin_token", Await.token(base, "clerk", "ad4ac7fa40b0af2bae7374c57173f26c"));
    }

    /** The visible view whose text is text (the first, depth first), or null. */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void storePickerListsTheUsersStoresUnderTheirGroups() {
        Activity a = Robolectric.buildActivity(CommChooseStoreActivity.class, new Intent(context, CommChooseStoreActivity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        Await.until(() -> find(root, "Xujiahui Store") != null);
        List<String> shown = texts(root, new ArrayList<>());
        // the clerk sees stores 1 and 2 (group East China), not Wangfujing (North China) or the other company's
        assertTrue(shown.contains("East China"));
        assertTrue(shown.contains("Nanjing Road Store"));
        assertTrue(!shown.contains("North China") && !shown.contains("Wangfujing Store") && !shown.contains("Second Brand Flagship"));
        ((View) find(root, "Xujiahui Store").getParent()).findViewById(R.id.checkBox).performClick();
        a.findViewById(R.id.tv_viewstub_titlebar_right1).performClick();
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("choose_store_id"));
    }
}
