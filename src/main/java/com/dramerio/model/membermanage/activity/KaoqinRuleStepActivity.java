/*
 * Shows a static screen. onCreate inflates its layout, and the title-bar callback sets the title
 * text from a string resource once the base class hands over the title views; it keeps no state.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class KaoqinRuleStepActivity extends BaseTitleBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqinrulestep);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, tv_right);
        tv_title.setText(R.string.repeatcustomerfaceshop445);
    }
}
