/*
 * Stacks a row's content view over a horizontal strip of menu buttons pinned to the right edge,
 * and slides the content left by an offset to uncover them. The offset is clamped between zero and
 * the summed item widths. Both drag updates and the 200 ms open/close animations go through
 * setOffset, which also hides the strip while the row is fully closed. Button clicks report the
 * layout, its menu and the item index to the listener passed in.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行列表项：内容在上层，菜单在右侧，左滑时内容移开露出菜单
 */
public class SwipeMenuLayout extends FrameLayout {
    private final View mContentView;
    private final LinearLayout mMenuView;
    private final SwipeMenu mMenu;
    private int mPosition;
    private int mOffset;

    public interface OnMenuItemClick {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    public SwipeMenuLayout(View contentView, SwipeMenu menu, final OnMenuItemClick listener) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenu = menu;
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setGravity(Gravity.CENTER);
            // A drawable with constant state is cloned so each button gets its own instance;
            // otherwise the item's drawable is used as it is.
            tv.setBackground(item.getBackground() != null ? item.getBackground().getConstantState() != null
                    ? item.getBackground().getConstantState().newDrawable() : item.getBackground() : null);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(SwipeMenuLayout.this, mMenu, index);
                }
            });
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The strip is added first so that the content, added after it, is drawn on top of it in
        // the frame.
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        if (contentView.getLayoutParams() == null)
            contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        // Gives transparent content an opaque white fill so the strip behind it does not show
        // through.
        if (contentView.getBackground() == null) contentView.setBackgroundColor(Color.WHITE);
        setOffset(0);
    }

    public View getContentView() {
        return mContentView;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
        // Resetting to zero makes a row closed whenever it is given a position.
        setOffset(0);
    }

    public int getMenuWidth() {
        int w = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) w += item.getWidth();
        return w;
    }

    public boolean isOpen() {
        // Any partly slid row counts as open.
        return mOffset > 0;
    }

    /** 内容左移 offset 像素，菜单随之露出 */
    void setOffset(int offset) {
        // With a 200 px menu, 250 becomes 200 and -30 becomes 0; the negative translation moves
        // the content left by that many pixels.
        mOffset = Math.max(0, Math.min(getMenuWidth(), offset));
        mContentView.setTranslationX(-mOffset);
        mMenuView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
    }

    int getOffset() {
        return mOffset;
    }

    private void animateTo(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void smoothOpenMenu() {
        animateTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }
}
