/*
 * Behaves as the title-bar activity, but passes false to setNeedRegisterFigureAlarmReceiver right
 * after the parent's onCreate.
 */
package com.dramerio.model.thridpart.activity;

import android.os.Bundle;

public class BaseNoNeedFigureAlarmReceiverTitleBarActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNeedRegisterFigureAlarmReceiver(false);
    }
}
