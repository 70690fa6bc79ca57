/*
 * Screen telling the user the business is not open, with a left title from a string resource. When
 * the window focus changes, the distance text view is resized to the full screen width and 80% of
 * a third of the screen height; for example, mScreenHeight 1920 gives 1920 / 3 = 640, then 512.
 */
package com.dramerio.model.thridpart.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class BusinessNotOpenActivity extends BaseTitleBarActivity {

    private TextView mTvDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_notopen);
        mTvDistance = (TextView) findViewById(R.id.tv_business_notopen_distance);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);
        tvLeft.setText(R.string.business_notopen_title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mTvDistance.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) ((mScreenHeight / 3) * 0.8)));
    }
}
