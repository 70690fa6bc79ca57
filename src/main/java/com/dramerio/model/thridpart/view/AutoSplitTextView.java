/*
 * TextView that inserts its own line breaks before any character that would overflow the available
 * width. setText keeps the caller's text in mRawText and resets mSplitWidth. onMeasure then swaps
 * in a split copy once per new width, writing it through super.setText so the override does not
 * replace the stored raw text. Later splits always start from the unsplit original.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按字符换行的 TextView：行宽不够时在字符处断行，避免英文/数字整词换行留下大片空白
 */
public class AutoSplitTextView extends AppCompatTextView {
    private CharSequence mRawText;
    private int mSplitWidth;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mRawText = text == null ? "" : text;
        // Zero forces a new split at the next measure even when the width is unchanged.
        mSplitWidth = 0;
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int avail = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Splitting is skipped when the width is UNSPECIFIED (no limit to wrap at), when there is
        // no room after padding, when the text is empty, or when this width has already been
        // split.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && avail > 0 && avail != mSplitWidth
                && !TextUtils.isEmpty(mRawText)) {
            CharSequence raw = mRawText;
            super.setText(autoSplit(raw.toString(), avail), BufferType.NORMAL);
            // Restoring the raw text and recording the width keeps later measures at this width
            // from redoing the split.
            mRawText = raw;
            mSplitWidth = avail;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String autoSplit(String text, float width) {
        StringBuilder sb = new StringBuilder();
        // Drops \r and keeps existing breaks. Limit -1 keeps trailing empty lines, so "a\n" splits
        // into "a" and "".
        for (String line : text.replaceAll("\r", "").split("\n", -1)) {
            if (sb.length() > 0) sb.append('\n');
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                // Each char is measured on its own with the view's current paint.
                float w = getPaint().measureText(line, i, i + 1);
                // Breaks before a char that would overflow, but never at the start of a line, so a
                // char wider than the limit still gets its own line. With width 100 and chars of
                // 30 each, the fourth char would reach 120, so a newline goes before it.
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(line.charAt(i));
                lineWidth += w;
            }
        }
        return sb.toString();
    }
}
