/*
 * Builds its own rounded, dark "delete" label in code and places it just above an anchor view.
 * Callers set the listener and the item index, then call showPopupWindow(anchor). A click reports
 * the stored index and then dismisses; every dismissal, whether from the click, an outside touch
 * or Back, ends in the listener's dismiss().
 */
package com.dramerio.model.thridpart.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

/**
 * 长按/选中某项后在它上方弹出的 "删除" 气泡; 点删除回调 shanchu(index), 关闭时回调 dismiss().
 */
public class CommDeletePopWindow extends PopupWindow {
    private final Context mContext;
    private final TextView mDeleteTv;
    private PopClickListener mListener;
    /**
     * Stays 0 until setIndex is called, and an index from an earlier show is kept unless reset.
     */
    private int mIndex;

    public CommDeletePopWindow(Context context) {
        super(context);
        this.mContext = context;
        // 8 dp in pixels, e.g. 24 px at density 3.0; the horizontal padding is twice that.
        int pad = dp(8);
        mDeleteTv = new TextView(context);
        mDeleteTv.setText(R.string.delete);
        mDeleteTv.setTextColor(Color.WHITE);
        mDeleteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDeleteTv.setGravity(Gravity.CENTER);
        mDeleteTv.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(4));
        mDeleteTv.setBackground(bg);
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // shanchu runs first; the dismiss() below then triggers the listener's dismiss
                    // callback.
                    mListener.shanchu(mIndex);
                }
                dismiss();
            }
        });
        setContentView(mDeleteTv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.dismiss();
                }
            }
        });
    }

    private int dp(float v) {
        // The cast truncates, e.g. 4 dp at density 2.625 is 10.5 px and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    public void setCallBackListener(PopClickListener listener) {
        this.mListener = listener;
    }

    /** 要删除的是第几项 */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /** 显示在 anchor 的正上方, 水平居中 */
    public void showPopupWindow(View anchor) {
        // Measured without constraints because the view is not laid out yet, but its size is
        // needed to place it.
        mDeleteTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // Example: an anchor at x=100 that is 200 px wide, with an 80 px label, gives x = 100 +
        // (200 - 80) / 2 = 160.
        int x = loc[0] + (anchor.getWidth() - mDeleteTv.getMeasuredWidth()) / 2;
        // The label's bottom edge sits on the anchor's top edge; for an anchor near the top of the
        // screen, y can be negative.
        int y = loc[1] - mDeleteTv.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public interface PopClickListener {
        void shanchu(int index);

        void dismiss();
    }
}
