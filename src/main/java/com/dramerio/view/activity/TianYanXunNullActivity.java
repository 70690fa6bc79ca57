/*
 * Shows a fixed placeholder layout under a title bar whose text comes from the launching intent's
 * "title" extra.
 */
package com.dramerio.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class TianYanXunNullActivity extends BaseTitleBarActivity {

    /**
     * Callers put the title string under this key.
     */
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianyanxun_null);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight, TextView tvSubTitle) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight, tvSubTitle);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // TextUtils.isEmpty covers both null and "", so a missing extra and an empty one both fall
        // back to the string resource.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(R.string.tianyanxun_tianyanxun);
        }
    }
}
