/*
 * Builds its content in code: a padded horizontal row holding the title view, which takes all
 * spare width, and the value view, followed by a one-pixel line. The title is read only once, at
 * construction; after that only the value text and the line's visibility change.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a device's details: the label (layout attribute app:dsv_title, a string resource)
 * on the left, the value set by changedText on the right, and a line under the row.
 */
public class DeviceSettingView extends LinearLayout {
    private final TextView mTvValue;
    private final View mLine;

    public DeviceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 15 dp converted to pixels and used on all four sides of the row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(context);
        // Read as a resource id from the app namespace; with no attribute set or a 0 id, the title
        // stays empty.
        int title = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "dsv_title", 0);
        if (title != 0) tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 makes the title fill the space left of the value, which pushes
        // the value to the right edge.
        row.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvValue = new TextView(context);
        mTvValue.setTextColor(Color.parseColor("#999999"));
        row.addView(mTvValue);
        addView(row);
        mLine = new View(context);
        mLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height of 1 is in pixels, not dp.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void changedText(String text) {
        mTvValue.setText(text);
    }

    public void hideBottomLine() {
        mLine.setVisibility(View.GONE);
    }
}
