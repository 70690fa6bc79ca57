// Stand-in for MPAndroidChart (a modified v2.x fork; not served: jitpack com.github.PhilJay:MPAndroidChart:v2.2.4).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE}

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = -1;
    private boolean mAvoidFirstLastClipping;
    /** 定制: 只标出首尾两个 x 文字 */
    private boolean mCustTwoLabel;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** 每隔几个画一个 x 文字; 小于 0 为自动 */
    public void setLabelsToSkip(int count) {
        // The library stores count plus one as a custom label modulus; this stub keeps only the
        // clamped count.
        mLabelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setmCustTwoLabel(boolean custTwoLabel) {
        mCustTwoLabel = custTwoLabel;
    }

    public boolean ismCustTwoLabel() {
        return mCustTwoLabel;
    }
}
