/*
 * A scrolling tab bar bound to a ViewPager: setViewPager registers a page listener and builds one
 * text tab per adapter page. While pages slide, the listener records the position and offset,
 * scrolls the strip so the current tab stays centred and redraws, and onDraw blends the indicator
 * between the current and next tab. Selecting a page recolours the tabs, and each page event is
 * passed on to the optional delegate listener. notifyDataSetChanged reads the pager's adapter, so
 * setViewPager must come first.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：每页一个标题，点击切换页面，下方指示条随页面滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Sole child of the scroll view, holding the tab views in page order.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    /**
     * Fraction, from 0 up to below 1, of the swipe from currentPosition towards the next page.
     */
    private float currentPositionOffset;
    private boolean shouldExpand;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF0084FF;
    private int textColor = 0xFF666666;
    /**
     * Pixel sizes converted from 2dp, 1dp and 16dp.
     */
    private final int indicatorHeight, underlineHeight, tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab container to at least the strip's width, which expanded
        // tabs rely on.
        setFillViewport(true);
        // A scroll view skips onDraw by default; this turns on the indicator drawing.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPadding = dp(16);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs are built from the adapter, so a pager without one is rejected.
        if (pager.getAdapter() == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
        // Added, not set, so each call to setViewPager adds one more listener to the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The pixel offset is the swipe fraction times the current tab's width, e.g. 0.5
                // across a 200px tab gives 100.
                scrollToChild(position, (int) (positionOffset * (tabsContainer.getChildAt(position) == null ? 0 : tabsContainer.getChildAt(position).getWidth())));
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0;
                // Tab colours change only on selection, not during the swipe.
                updateTabStyles();
                invalidate();
                if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds the tabs only once a pager is bound.
        if (pager != null) notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        if (pager != null) pager.setCurrentItem(position);
    }

    /** 按 adapter 的页标题重建标签 */
    public void notifyDataSetChanged() {
        // All tabs are recreated, one per page, and a null title shows as empty text.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs share the width equally with no padding; otherwise each wraps its text
            // with 16dp on each side.
            tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Syncs the indicator with the pager's page, since page callbacks only report later
        // changes.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Compares with the pager's current item, not with currentPosition.
            tab.setTextColor(i == pager.getCurrentItem() ? indicatorColor : textColor);
            tab.setSelected(i == pager.getCurrentItem());
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) return;
        // Centres the tab, e.g. left 500, width 100, strip 400, offset 0 gives 500 + 0 - 200 + 50
        // = 350; negative results scroll to the start.
        scrollTo(Math.max(0, child.getLeft() + offset - getWidth() / 2 + child.getWidth() / 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) return;
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) return;
        float left = current.getLeft(), right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend of edges, e.g. offset 0.25 from a left of 0 to a next left of 200 puts
            // the left edge at 50.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(0x1A000000);
        // The faint underline spans the whole container width, so it runs under tabs scrolled out
        // of view too.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        rectPaint.setColor(indicatorColor);
        // The indicator covers the bottom indicatorHeight pixels, on top of the underline.
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }
}
