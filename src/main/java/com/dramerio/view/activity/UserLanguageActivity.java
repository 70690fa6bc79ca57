/*
 * Lets the user switch the app between Chinese and English. initData ticks the box that matches
 * the current language. The two row click listeners then keep the pair exclusive, so each tap
 * leaves exactly one box ticked. The confirm button in the title bar passes the ticked language to
 * changeLanguage, which applies the locale. The module name is then reset and the home tab
 * activity reloaded.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.Locale;

/**
 * 语言设置
 */
public class UserLanguageActivity extends BaseTitleBarActivity {

    /**
     * Tapping one of these rows is the only way to change the checkboxes, because the boxes
     * themselves are made non-clickable in initViews.
     */
    private RelativeLayout chineserl;
    private RelativeLayout englishrl;

    private CheckBox language_chineseCheck;
    private CheckBox language_englishCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_language);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvCenter, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvCenter, mTvLeft, mTvRight);
        mTvCenter.setText(R.string.info_user_language_change);

        // The right title view becomes a visible confirm button, and its taps arrive in
        // onTitleBarClickRight.
        mTvRight.setText(R.string.confirm);
        mTvRight.setVisibility(View.VISIBLE);
    }


    @Override
    public void onTitleBarClickRight(View mTvRight) {

        // At most one box can be ticked here, since the row listeners always untick the other one.
        if (language_chineseCheck.isChecked()) {
            changeLanguage("zh", "CN");
        }

        if (language_englishCheck.isChecked()) {
            changeLanguage("en", "US");
        }

        // This also runs when neither box is ticked, which happens when initData found another
        // language and no row was tapped. The home tab is then reloaded with the language
        // unchanged.
        ModuleMgrUtils.getInstance().setModuleName();
        ActivityStackUtils.reloadHomeTabActivity();
    }

    /**
     * @param language 传入的语言简称：例如"zh"
     * @param country  传入的语言地区：例如"CN"
     */
    private void changeLanguage(String language, String country) {

        // This branch needs both arguments empty. The callers in this class always pass non-empty
        // codes, so they always take the else branch.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "locale_language", "");
            SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "locale_country", "");
        } else {
            Locale locale;
            locale = new Locale(language, country);
            LanguageUtils.changeAppLanguage(NewBaseApplication.getAppContext(), locale, true);
        }

        ModuleMgrUtils.getInstance().setModuleName();
        ActivityStackUtils.reloadHomeTabActivity();

    }

    private void initViews() {

        chineserl = findViewById(R.id.chineserl);
        englishrl = findViewById(R.id.englishrl);

        language_chineseCheck = findViewById(R.id.language_chineseCheck);
        language_englishCheck = findViewById(R.id.language_englishCheck);

        // With the boxes non-clickable, a tap on a box falls through to its row. State changes
        // therefore go only through the listeners below.
        language_chineseCheck.setClickable(false);
        language_englishCheck.setClickable(false);

        chineserl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: Chinese ticked, Chinese row tapped, gives Chinese unticked and English
                // ticked. Tapping the ticked row switches language rather than leaving both empty.
                if (language_chineseCheck.isChecked()) {
                    language_chineseCheck.setChecked(false);
                    language_englishCheck.setChecked(true);
                } else {
                    language_chineseCheck.setChecked(true);
                    language_englishCheck.setChecked(false);
                }
            }
        });

        englishrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the Chinese row. Either tap always ends with exactly one of the two
                // boxes ticked.
                if (language_englishCheck.isChecked()) {
                    language_englishCheck.setChecked(false);
                    language_chineseCheck.setChecked(true);
                } else {
                    language_englishCheck.setChecked(true);
                    language_chineseCheck.setChecked(false);
                }

            }
        });

    }

    private void initData() {
        String language;
        // The result is compared against "zh" and "en" only, and any other code falls to the last
        // branch.
        language = LanguageUtils.getInstance().obtainLanguage();

        if (language.equals("zh")) {
            language_chineseCheck.setChecked(true);
            language_englishCheck.setChecked(false);
        } else if (language.equals("en")) {
            language_englishCheck.setChecked(true);
            language_chineseCheck.setChecked(false);
        } else {
            // With both boxes unticked, confirm applies no locale until the user taps a row.
            language_chineseCheck.setChecked(false);
            language_englishCheck.setChecked(false);
        }
    }

}
