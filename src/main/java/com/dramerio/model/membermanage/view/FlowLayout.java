/*
 * Places tag views left to right and starts a new row when the next one would pass the right
 * padding edge; onMeasure and onLayout each apply this same wrap rule, so a change to one must be
 * made in the other. A row limit from setRows trims the measured height and lays out children past
 * it at zero size, while setNoXZ removes the limit. Each measure also counts all rows and shows
 * the expand bar given to setLayZhangkaiView only when that count is above its row threshold.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.bean.MemberBqBean;

import java.util.List;

/**
 * 标签流式布局：标签从左到右排列，放不下换行；可限制显示行数（setRows），
 * setNoXZ不限制行数；行数超过展开行数时显示"展开更多"控件。
 */
public class FlowLayout extends ViewGroup {

    private int mRows = -1;//-1 不限制
    private LinearLayout mLayZhangkai;
    private int mZhangkaiRows;
    /**
     * Counts every row, including rows hidden by the limit, and is read only to decide the expand
     * bar.
     */
    private int mTotalRows;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRows(int rows) {
        mRows = rows;
        requestLayout();
    }

    public void setNoXZ() {
        mRows = -1;
        requestLayout();
    }

    /**
     * Stores the bar without requesting layout, so its visibility changes on the next measure
     * pass.
     */
    public void setLayZhangkaiView(LinearLayout lay, int rows) {
        mLayZhangkai = lay;
        mZhangkaiRows = rows;
    }

    /**
     * 清空后按列表添加标签；hasAdd为true时最后一个是"+"标签，返回它的控件，否则返回null
     */
    public View addBqList(List<MemberBqBean> list, boolean hasAdd) {
        // hasAdd only picks the return value; the list itself must already end with the '+' entry.
        // An empty or null list returns null.
        removeAllViews();
        View last = null;
        if (list != null) {
            for (MemberBqBean bean : list) {
                last = View.inflate(getContext(), R.layout.item_mm_bq_gridview, null);
                TextView tv = last.findViewById(R.id.tv_bqname);
                tv.setText(bean.tag_name);
                addView(last, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return hasAdd ? last : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing wraps, and every tag stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0, rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get the parent's width spec and an unbounded height, so each takes its
            // natural height.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // The first child always opens row one; lineWidth > 0 keeps a child wider than the
            // whole row from opening an empty row before itself.
            if (rows == 0 || (!unbounded && lineWidth + cw > maxWidth && lineWidth > 0)) {
                // Closing a row adds its height only while the row is within the limit. Example
                // with limit 2 and three 40px rows: starting row 2 adds 40, starting row 3 adds
                // 40, and the last row is skipped below, giving 80.
                if (rows > 0 && (mRows < 0 || rows <= mRows)) height += lineHeight;
                width = Math.max(width, lineWidth);
                rows++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        if (rows > 0 && (mRows < 0 || rows <= mRows)) height += lineHeight;
        width = Math.max(width, lineWidth);
        mTotalRows = rows;
        if (mLayZhangkai != null) {
            // The visibility change is posted rather than made during measuring, and only when it
            // differs, so a settled state posts nothing.
            final int visible = mTotalRows > mZhangkaiRows ? View.VISIBLE : View.GONE;
            if (mLayZhangkai.getVisibility() != visible) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mLayZhangkai.setVisibility(visible);
                    }
                });
            }
        }
        // An exact width is used as given; otherwise the widest row plus padding is reported.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(w, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            // Same wrap test as onMeasure, written with absolute x; x > left padding keeps an
            // empty row from being opened.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                rows++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (mRows >= 0 && rows > mRows) {
                child.layout(0, 0, 0, 0);//超出限制行数的不显示
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
