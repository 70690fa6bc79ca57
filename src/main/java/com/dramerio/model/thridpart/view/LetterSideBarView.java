/*
 * Draws a vertical strip of index letters, one per equal-height cell, and reports which letter the
 * finger is on. The letters drawn come from mList, but the cell height comes from the static
 * SORT_LETTER_ALLLIST, so both update methods refill the two together. onDraw works out the cell
 * size that onTouchEvent later divides by, so a touch is mapped using the geometry of the last
 * drawn frame. A touch that changes the selection notifies OnTouchLetterListener, while
 * updateSortLetterCircle moves the selection without notifying.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dramerio.library.model.thridpart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LetterSideBarView extends View {

    /**
     * Letters actually drawn, top to bottom; empty until an update method runs, and nothing is
     * drawn while it is empty.
     */
    private List<String> mList;

    /**
     * Static, so one array is shared by every instance; its length sets the cell height, and
     * updateSortLetterList(List) replaces it for all of them.
     */
    public static String[] SORT_LETTER_ALLLIST = {
            "#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    private float mSingleHeight;
    private float mSingleWidth;
    private Paint mPaint;
    private Resources mResources;
    private int mIndexClick = 0;    // 当前选中的字母index
    private int mIndexOffset = 0;   // mIndexClick要进行的偏移量

    public LetterSideBarView(Context context) {
        this(context, null);
    }

    public LetterSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mList = new ArrayList<>();

        mResources = context.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mResources.getDimension(R.dimen.textsize_dp_12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList.size() == 0) return;
        mSingleWidth = getWidth();
        // getHeight() and the array length are both ints, so whole pixels are divided before
        // widening: 540 px over 27 letters gives 20, and 545 px also gives 20.
        mSingleHeight = getHeight() / SORT_LETTER_ALLLIST.length;

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Puts the baseline so the glyph box (descent minus the negative ascent) is centred in the
        // cell.
        float baseline = mSingleHeight / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom;

        for (int i = 0; i < mList.size(); i++) {
            float xPos = mSingleWidth / 2 - mPaint.measureText(mList.get(i)) / 2;
            float yPos = i * mSingleHeight + baseline;
            mPaint.setColor(Color.parseColor("#ff999999"));

            canvas.drawText(mList.get(i), xPos, yPos + ((mIndexOffset * mSingleHeight)), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Cell under the finger: with 20 px cells a y of 65 gives 3, which with offset 0
                // selects mList.get(3), "C" in the default list.
                int touchIndex = (int) (event.getY() / mSingleHeight);
                int nextIndex = touchIndex - mIndexOffset;  // 触摸位置减去字母的起始位置，box中的index

                // 刷新界面
                // 将绘制字母的index从字母列表中的index映射到box中的index上来，如果和之前的index不等，且没有超过范围，则刷新
                if (mIndexClick - mIndexOffset != nextIndex && (nextIndex >= 0 && nextIndex < mList.size())) {
                    // Only a move into a different, in-range cell updates the selection and fires
                    // the listener, so dragging within one cell or past either end reports
                    // nothing.
                    mIndexClick = nextIndex;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchLetterChanged(mList.get(nextIndex));
                    }
                }

                // Down, move and up are all consumed so the view keeps receiving the gesture;
                // other actions such as cancel get the default handling.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 更新list，包括字母列表和box的大小
     *
     * @param list
     */
    public void updateSortLetterList(List<String> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);

        // 更新字母列表，有的时候并非集合了整个英文字母表
        Object[] objs = list.toArray();
        // Replacing the shared array also changes the cell height used by onDraw and onTouchEvent.
        SORT_LETTER_ALLLIST = new String[list.size()];
        for (int i = 0; i < objs.length; i++) {
            SORT_LETTER_ALLLIST[i] = (String) objs[i];
        }

        // 以box为基准，映射出绘制字母左上角的起始位置，将其偏移
        // 等式：字母列表长度 + 1 = mList长度 + mIndexOffset*2  （+1是为了将#也计算进去）
        mIndexOffset = ((SORT_LETTER_ALLLIST.length + 1) - mList.size()) / 2;
    }

    public void updateSortLetterList(boolean isShowIndex) {
        setVisibility(isShowIndex ? VISIBLE : GONE);
        mList.clear();
        mList.addAll(Arrays.asList(SORT_LETTER_ALLLIST));
        // Both update methods leave mList the same length n as the array, so this is (n + 1 - n) /
        // 2, which integer division makes 0.
        mIndexOffset = ((SORT_LETTER_ALLLIST.length + 1) - mList.size()) / 2;
    }

    public void updateSortLetterCircle(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            String ele = mList.get(i);
            // TextUtils.equals tolerates null; the first match wins, and an unknown letter leaves
            // the selection unchanged.
            if (TextUtils.equals(ele, letter)) {
                // 触摸字母位置与字母列表的index
                mIndexClick = i;
                invalidate();
                return;
            }
        }
    }

    private OnTouchLetterListener mListener;

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.mListener = listener;
    }

    public interface OnTouchLetterListener {
        void onTouchLetterChanged(String letter);
    }

}
