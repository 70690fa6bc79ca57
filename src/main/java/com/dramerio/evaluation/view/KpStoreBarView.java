/*
 * Vertical row that inflates its layout into itself, then forwards a title to the text view and a
 * value to the KpStoreBar inside it.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;

/**
 * 模板统计图表的一行：左边考评项名称，下方 KpStoreBar 按 value / max 画条并显示数值文字。
 */
public class KpStoreBarView extends LinearLayout {
    private final TextView mTvLeft;
    private final KpStoreBar mBar;

    public KpStoreBarView(Context context) {
        this(context, null);
    }

    public KpStoreBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_kp_store_bar_view, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        // The layout's kpstorebar view must be a KpStoreBar, or this cast fails.
        mBar = (KpStoreBar) findViewById(R.id.kpstorebar);
    }

    public void setInfo(String title, String valueText, float max, float value) {
        mTvLeft.setText(title);
        // Clamping and the max fallback happen in KpStoreBar.setValue.
        mBar.setValue(valueText, max, value);
    }
}
