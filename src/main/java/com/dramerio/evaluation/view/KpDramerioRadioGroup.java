/*
 * Horizontal group of two radio buttons built in code, with the left one checked at first. Each
 * check change is mapped by view id to onLeft or onRight on the listener set through setLis.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 左右两个选项的切换条（如“任务考评 / 自由考评”），默认选中左边；切换时回调 onLeft / onRight。
 */
public class KpDramerioRadioGroup extends RadioGroup {
    private final RadioButton mLeft;
    private final RadioButton mRight;
    private KpRadiogroupClickLis mLis;

    public interface KpRadiogroupClickLis {
        void onLeft();

        void onRight();
    }

    public KpDramerioRadioGroup(Context context) {
        this(context, null);
    }

    public KpDramerioRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeft = newButton(context);
        mRight = newButton(context);
        // The left button is checked before the listener is attached, so construction fires no
        // callback.
        mLeft.setChecked(true);
        setOnCheckedChangeListener((group, checkedId) -> {
            if (mLis != null) {
                if (checkedId == mLeft.getId()) {
                    mLis.onLeft();
                } else if (checkedId == mRight.getId()) {
                    mLis.onRight();
                }
            }
        });
    }

    private RadioButton newButton(Context context) {
        RadioButton rb = new RadioButton(context);
        // Buttons get generated ids because RadioGroup tracks the checked button by id, and the
        // listener compares those ids.
        rb.setId(generateViewId());
        rb.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives both buttons equal halves of the row.
        addView(rb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return rb;
    }

    public void setText(String left, String right) {
        mLeft.setText(left);
        mRight.setText(right);
    }

    public void setLis(KpRadiogroupClickLis lis) {
        mLis = lis;
    }
}
