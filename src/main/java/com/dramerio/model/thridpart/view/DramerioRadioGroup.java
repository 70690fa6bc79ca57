/*
 * Builds a two-segment toggle from two RadioButtons created in code, using state-based backgrounds
 * and text colours so the checked segment is filled and the other outlined. The group listens to
 * its own check changes and reports a left or right choice to the listener set by setLis.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 左右两个选项的分段按钮，选中左/右时回调 RadiogroupClickLis
 */
public class DramerioRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    private final RadioButton radioLeft, radioRight;
    private RadiogroupClickLis mLis;

    public interface RadiogroupClickLis {
        void onLeft();

        void onCenter();

        void onRight();
    }

    public DramerioRadioGroup(Context context) {
        this(context, null);
    }

    public DramerioRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        radioLeft = createButton(context, true);
        radioRight = createButton(context, false);
        // Checked before the listener is attached, so this starting state raises no callback.
        radioLeft.setChecked(true);
        setOnCheckedChangeListener(this);
    }

    private RadioButton createButton(Context context, boolean left) {
        RadioButton rb = new RadioButton(context);
        // RadioGroup keeps one button checked by tracking view ids, so each button needs a unique
        // id.
        rb.setId(generateViewId());
        // Null removes the radio circle, so the background alone shows the state.
        rb.setButtonDrawable(null);
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        rb.setPadding(pad, pad / 3, pad, pad / 3);
        float r = getResources().getDisplayMetrics().density * 4;
        // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so the left
        // segment rounds its outer left corners and the right segment its right corners.
        float[] radii = left ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{0, 0, r, r, r, r, 0, 0};
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the checked entry must come
        // before the empty catch-all set.
        bg.addState(new int[]{android.R.attr.state_checked}, shape(0xFF0084FF, radii));
        bg.addState(new int[]{}, shape(0xFFFFFFFF, radii));
        rb.setBackground(bg);
        // Checked text is white on the blue fill and unchecked text is blue on white, using the
        // same first-match order.
        rb.setTextColor(new android.content.res.ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFFFFFFF, 0xFF0084FF}));
        addView(rb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return rb;
    }

    private GradientDrawable shape(int color, float[] radii) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(radii);
        // Both states get a blue border about 1dp wide, so the unchecked white segment stays
        // visible.
        d.setStroke((int) getResources().getDisplayMetrics().density, 0xFF0084FF);
        return d;
    }

    public void setText(String left, String right) {
        radioLeft.setText(left);
        radioRight.setText(right);
    }

    public void setLis(RadiogroupClickLis lis) {
        mLis = lis;
    }

    public RadioButton getRadioLeft() {
        return radioLeft;
    }

    public RadioButton getRadioRight() {
        return radioRight;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mLis == null) return;
        // The id and the checked state must both match before a callback; any other id, such as -1
        // after a cleared check, notifies nothing.
        if (checkedId == radioLeft.getId() && radioLeft.isChecked()) mLis.onLeft();
        else if (checkedId == radioRight.getId() && radioRight.isChecked()) mLis.onRight();
    }
}
