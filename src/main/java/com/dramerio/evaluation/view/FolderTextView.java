/*
 * Text view that cuts text longer than two lines and ends it with a coloured clickable tail.
 * setText stores the full text and resets folding; the next layout that finds too many lines posts
 * fold, which rebuilds the text from the stored copy. Taps on the tail and on the rest of the view
 * go to separate callbacks, kept apart by mTailClicked.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;

/**
 * 可折叠的文字：超过 MAX_LINES 行时截断，末尾接上一个“查看”按钮（tailColor 颜色）。
 * 点“查看”回调 clickLookBtn，点其余地方回调 clickItem。
 */
public class FolderTextView extends TextView {
    private static final int MAX_LINES = 2;
    private String mFullText = "";
    private int mTailColor = 0xFFFF860D;
    private boolean mFolded;
    private boolean mTailClicked;
    private OnClickListener mListener;

    public interface OnClickListener {
        void clickItem();

        void clickLookBtn();
    }

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. A zero highlight colour
        // hides the press highlight on the span.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
        super.setOnClickListener(v -> {
            // A tap on the tail first sets the flag through the span; this view click then clears
            // the flag instead of also reporting clickItem.
            if (mTailClicked) {
                mTailClicked = false;
            } else if (mListener != null) {
                mListener.clickItem();
            }
        });
    }

    /**
     * String arguments resolve to this overload, which keeps the full text that fold cuts from.
     * Clearing mFolded lets new text fold again.
     */
    public void setText(String text) {
        mFullText = text == null ? "" : text;
        mFolded = false;
        super.setText(mFullText);
        requestLayout();
    }

    public void setTailColor(int color) {
        mTailColor = color;
    }

    public void setMyOnclickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mFolded makes folding happen once per text. The fold is posted so the text is not
        // replaced during this layout pass.
        if (!mFolded && getLayout() != null && getLineCount() > MAX_LINES) {
            mFolded = true;
            post(this::fold);
        }
    }

    private void fold() {
        String tail = getContext().getString(R.string.eval_folder_look);
        int end = getLayout().getLineEnd(MAX_LINES - 1);
        // If the second line ends at offset 40 and the tail is 4 characters, 34 characters are
        // kept, leaving room for the ellipsis and the tail. Short text clamps to 0.
        int keep = Math.max(0, Math.min(mFullText.length(), end) - tail.length() - 2);
        SpannableStringBuilder sb = new SpannableStringBuilder(mFullText.substring(0, keep)).append("…");
        int start = sb.length();
        sb.append(tail);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mTailClicked = true;
                if (mListener != null) {
                    mListener.clickLookBtn();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mTailColor);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(sb);
    }
}
