/*
 * Advances a ViewPager one page every three seconds on the main thread and stops by itself at the
 * last page. Start and stop share one Runnable, and detaching from the window stops it.
 */
package com.dramerio.model.thridpart.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 自动翻页的 ViewPager：startImageTimerTask 后每隔 3 秒翻到下一页，到最后一页停止
 */
public class CustomScanViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    public int oldCurrentItem;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Needs an adapter and a next page; otherwise the runnable ends without rescheduling,
            // so with 4 pages the chain runs from page 0 to page 3 and stops.
            if (getAdapter() != null && getCurrentItem() + 1 < getAdapter().getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public CustomScanViewPager(Context context) {
        super(context);
    }

    public CustomScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startImageTimerTask() {
        // Clearing first keeps repeated starts from running two chains, which would double the
        // page rate.
        stopImageTimerTask();
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }
}
