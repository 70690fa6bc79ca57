/*
 * Shows two captions side by side above a horizontal progress bar filled to a 0–100 percentage.
 * The constructor builds the whole view tree in code, and setPercentView then sets both captions,
 * the bar drawable and the clamped progress in a single call.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 两项占比条：上方左右两段文字，下方按百分比显示的横向进度条
 */
public class CommPercentView extends LinearLayout {
    private final TextView mTvLeft, mTvRight;
    private final ProgressBar mProgressBar;

    public CommPercentView(Context context) {
        this(context, null);
    }

    public CommPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Both captions get width 0 and weight 1, so each takes half the row, and the right one
        // aligns to its end.
        LinearLayout row = new LinearLayout(context);
        mTvLeft = new TextView(context);
        mTvRight = new TextView(context);
        mTvRight.setGravity(Gravity.END);
        row.addView(mTvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(mTvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The horizontal style gives a determinate bar, and a max of 100 means progress values are
        // used directly as percentages.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar is 8dp tall in pixels, with a top margin of half that below the captions.
        int h = (int) (getResources().getDisplayMetrics().density * 8);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        lp.topMargin = h / 2;
        addView(mProgressBar, lp);
    }

    /** left/right 两段说明文字，drawableId 为进度条样式，percent 为左项占比（0-100） */
    public void setPercentView(String left, String right, int drawableId, int percent) {
        mTvLeft.setText(left);
        mTvRight.setText(right);
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        // Clamped into 0–100, e.g. 130 shows as 100 and -5 as 0.
        mProgressBar.setProgress(Math.max(0, Math.min(100, percent)));
    }
}
