/*
 * Lays out exactly three children: a TextView, then two views placed after the end of the text's
 * last line, on their own row below it, or after a shortened text. onMeasure picks one of four
 * placement modes and stores it in type for onLayout to use. It relies on lastLineTop and
 * lastLineRight, which initTextParams reads from a StaticLayout of at most two lines.
 * setCustomLayoutData or test sets the visibility flags, text and click listeners and then calls
 * requestLayout, so the flags are always in place before the next measure pass reads them.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;

public class CustomLayout extends ViewGroup {

    /**
     * Placement modes stored in type by onMeasure and read by onLayout: views after the text on
     * one line, views after the last of two text lines, views on a new row below the text, and
     * text alone.
     */
    private static final int SINGLE_LINE = 1;
    private static final int MULTI_LINE = 2;
    private static final int NEXT_LINE = 3;
    private static final int ONLY_TEXT = 4;

    /**
     * Right edge and top of the text's last line (line index 0 or 1) from initTextParams; below
     * API 23 they keep their earlier values, 0 at first.
     */
    private float lastLineRight;
    private int lastLineTop;

    private int type;

    /**
     * Set once onMeasure has cut the text and appended "...", so a click on the text shows the
     * full string even when the TextView itself reports no ellipsis.
     */
    private boolean hasPot = false;

    /**
     * Visibility flags read by both onMeasure and onLayout; while true, a view's width counts
     * toward the row width and shifts the third view's left edge.
     */
    private boolean secendViewVisible = true;
    private boolean thirdViewVisible = true;

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("libin", "onMeasure------------------" + hasPot);

        int childCount = getChildCount();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount != 3) {
            throw new RuntimeException("CustomLayout child count must is 3");
        }

        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }

        TextView textView = (TextView) getChildAt(0);
        View secondView = getChildAt(1);
        View thirdView = getChildAt(2);

        // Children are measured with the parent's own specs, so the text width here is the width
        // it wants before any views are placed beside it.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With both side views hidden the layout takes exactly the text's size.
        if (!secendViewVisible && !thirdViewVisible) {
            setMeasuredDimension(textView.getMeasuredWidth(), textView.getMeasuredHeight());
            type = ONLY_TEXT;
            return;
        }


        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        TextView tv = (TextView) getChildAt(0);
        initTextParams(tv.getText(), tv.getMeasuredWidth(), tv.getPaint());
        // Width needed to put the whole text and the visible views on one row; if it fits the
        // available width the mode is SINGLE_LINE and the height is the tallest child.
        int allWidth = textView.getMeasuredWidth() + (secendViewVisible ? secondView.getMeasuredWidth() : 0) + (thirdViewVisible ? thirdView.getMeasuredWidth() : 0);
        if (allWidth <= widthSize) {
            setMeasuredDimension(allWidth, Math.max(Math.max(textView.getMeasuredHeight(), secondView.getMeasuredHeight()), thirdView.getMeasuredHeight()));
            type = SINGLE_LINE;
        } else {
            if (getChildAt(0) instanceof TextView) {
                tv = (TextView) getChildAt(0);
                // Otherwise the views must follow the text's last line: for example, width 300,
                // lastLineRight 200, views 40 and 30 give 270, which fits, so MULTI_LINE; with
                // lastLineRight 250 the sum is 320 and they do not fit.
                float w = lastLineRight + (secendViewVisible ? secondView.getMeasuredWidth() : 0) + (thirdViewVisible ? thirdView.getMeasuredWidth() : 0);
                if (w > widthSize) {
                    // lastLineTop is 0 only when the text takes a single line, and then the views
                    // drop to a new row under the text, adding the taller view's height.
                    if (lastLineTop == 0) {
                        int h = textView.getMeasuredHeight() + Math.max(thirdView.getMeasuredHeight(), secondView.getMeasuredHeight());
                        setMeasuredDimension(textView.getMeasuredWidth(), h);
                        type = NEXT_LINE;
                    } else {
                        // The views don't fit behind the last text line: shorten the text and measure again
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), tv.getMeasuredWidth()).build();
                            // The unbounded StaticLayout at the TextView's width gives the end
                            // offset of the second line; cutting 8 characters before it and adding
                            // "..." frees room on that line for the views.
                            int lineVisibleEnd = staticLayout.getLineVisibleEnd(1);
                            Log.i("libin", "lineVisibleEnd-----" + lineVisibleEnd);
                            tv.setText(new StringBuffer().append(tv.getText().subSequence(0, Math.max(0, lineVisibleEnd - 8))).append("..."));
                            hasPot = true;
                            // measure() runs onMeasure again on the shortened text, which
                            // recomputes the line metrics and picks a mode from the new text.
                            measure(widthMeasureSpec, heightMeasureSpec);
                        }
                    }
                } else {
                    // The views sit on the last line, so the height must cover the text and each
                    // view placed at lastLineTop.
                    int height = Math.max(Math.max(textView.getMeasuredHeight(), lastLineTop + secondView.getMeasuredHeight()), lastLineTop + thirdView.getMeasuredHeight());
                    setMeasuredDimension(textView.getMeasuredWidth(), height);
                    type = MULTI_LINE;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("libin", "onLayout------------------" + type);

        View textView;
        View secondView;
        View thirdView;
        switch (type) {
            case ONLY_TEXT:
                textView = (TextView) getChildAt(0);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                break;
            case SINGLE_LINE:
            case MULTI_LINE:
                textView = (TextView) getChildAt(0);
                secondView = getChildAt(1);
                thirdView = getChildAt(2);

                // In SINGLE_LINE, lastLineTop is 0 and lastLineRight is the end of the only line,
                // so this shared code puts the views right after the text in both modes.
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                int secondViewLeft = (int) lastLineRight;
                int secondViewTop = lastLineTop;

                // The band from the last line's top to the text's bottom minus its bottom padding;
                // a smaller view is centred in it. Example: bottom 100, padding 10, lastLineTop 50
                // give a band of 40, and a 20-pixel view gets top 60.
                int secondLineAreaHeight = textView.getBottom() - (textView.getPaddingBottom()) - lastLineTop;
                if (secondView.getMeasuredHeight() < secondLineAreaHeight) {
                    secondViewTop = lastLineTop + (secondLineAreaHeight - secondView.getMeasuredHeight()) / 2;
                }
                secondView.layout(secondViewLeft, secondViewTop, secondViewLeft + secondView.getMeasuredWidth(), secondViewTop + secondView.getMeasuredHeight());

                // The third view starts right after the second only when the second is visible,
                // else at the last line's right edge.
                int thirdViewLeft = secondViewLeft + (secendViewVisible ? secondView.getMeasuredWidth() : 0);
                int thirdViewTop = secondViewTop;
                if (thirdView.getMeasuredHeight() < secondLineAreaHeight) {
                    thirdViewTop = lastLineTop + (secondLineAreaHeight - thirdView.getMeasuredHeight()) / 2;
                }
                thirdView.layout(thirdViewLeft, thirdViewTop, thirdViewLeft + thirdView.getMeasuredWidth(), thirdViewTop + thirdView.getMeasuredHeight());
                break;
            case NEXT_LINE:
                textView = getChildAt(0);
                secondView = getChildAt(1);
                thirdView = getChildAt(2);

                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                // NEXT_LINE puts both views on a row starting at the text's height, at the left
                // edge.
                secondView.layout(0, textView.getMeasuredHeight(), secondView.getMeasuredWidth(), textView.getMeasuredHeight() + secondView.getMeasuredHeight());
                thirdView.layout((secendViewVisible ? secondView.getMeasuredWidth() : 0), textView.getMeasuredHeight(), (secendViewVisible ? secondView.getMeasuredWidth() : 0) + thirdView.getMeasuredWidth(), textView.getMeasuredHeight() + thirdView.getMeasuredHeight());
                break;
        }
    }

    private void initTextParams(CharSequence str, int width, TextPaint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Capping at two lines with end ellipsizing keeps the last line index at 0 or 1, which
            // onMeasure relies on when it treats lastLineTop 0 as a single line.
            StaticLayout staticLayout = StaticLayout.Builder.obtain(str, 0, str.length(), paint, width).setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END).build();
            int lineCount = staticLayout.getLineCount();
            lastLineTop = staticLayout.getLineTop(lineCount - 1);
            lastLineRight = staticLayout.getLineRight(lineCount - 1);
            Log.i("libin", lineCount + "----------" + lastLineTop + "----------" + lastLineRight);
        }
    }

    /**
     * Binds one entry: bol chooses whether the title and red-line detail come from content or from
     * items. The second view shows only with permission and a non-empty explanation, and the third
     * only for a positive drawable resource id. Children 1 and 2 must be LinearLayouts, and child
     * 2 must hold an ImageView first.
     */
    public void setCustomLayoutData(boolean bol, EvaluationManagerDetailEntity.Content content, EvaluationManagerDetailEntity.Items items, int resId, boolean isMobile, boolean isPermission) {
        secendViewVisible = isPermission && items != null && !TextUtils.isEmpty(items.explanation);
        thirdViewVisible = resId > 0;

        Log.i("libin", "setCustomLayoutData------------------" + secendViewVisible + "-------" + thirdViewVisible);

        if (getChildCount() == 3) {
            TextView textView = (TextView) getChildAt(0);
            LinearLayout secondView = (LinearLayout) getChildAt(1);
            final LinearLayout thirdView = (LinearLayout) getChildAt(2);
            if (resId > 0) {
                ImageView thirdImageView = (ImageView) thirdView.getChildAt(0);
                thirdImageView.setImageResource(resId);
            }
            final String text = bol ? content.title : items.title;
            textView.setText(text);

            secondView.setVisibility(secendViewVisible ? View.VISIBLE : View.GONE);
            thirdView.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);

            // Tapping the text shows the full title in a popup only on mobile, and only when this
            // layout cut the text or the TextView's last line has ellipsized characters.
            if (isMobile) {
                textView.setOnClickListener(view -> {
                    if (isMobile) {
                        Layout layout = textView.getLayout();
                        boolean isMore = false;
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0) {
                                    isMore = true;
                                }
                            }
                        }
                        if (hasPot || isMore) {
                            new ShowTipPopwindow(view.getContext()).showPopupWindow(view, text, false);
                        }
                    }
                });
            }

            secondView.setOnClickListener(view -> {
                if (items != null && !TextUtils.isEmpty(items.explanation)) {
                    new ShowTipPopwindow(view.getContext()).showPopupWindow(view, items.explanation, false);
                }
            });
            // The third view's popup appears only when item_type is "2" and holds the red-line
            // text built by getGroupRedDetail or getChildRedDetail.
            thirdView.setOnClickListener(view -> {
                if (bol) {
                    if ("2".equals(content.item_type)) {
                        new ShowTipPopwindow(view.getContext()).showPopupWindow(view, getGroupRedDetail(view.getContext(), content), false);
                    }

                } else {
                    if ("2".equals(items.item_type)) {
                        new ShowTipPopwindow(view.getContext()).showPopupWindow(view, getChildRedDetail(view.getContext(), items), false);
                    }
                }
            });
        }
        requestLayout();
    }

    /**
     * Joins two string resources around content.red_line, with the second resource chosen by
     * red_scope "2" or "1"; any other item_type or red_scope gives an empty string.
     */
    private static String getGroupRedDetail(Context context, EvaluationManagerDetailEntity.Content content) {
        if ("2".equals(content.item_type)) {
            if ("2".equals(content.red_scope)) {
                return context.getString(R.string.evaluation_str17) + content.red_line + context.getString(R.string.evaluation_str18);
            } else if ("1".equals(content.red_scope)) {
                return context.getString(R.string.evaluation_str17) + content.red_line + context.getString(R.string.evaluation_str19);
            }
        }
        return "";
    }

    /**
     * Same as getGroupRedDetail but built from items.red_limit with a full-width comma before the
     * closing resource; any other item_type or red_scope gives an empty string.
     */
    private static String getChildRedDetail(Context context, EvaluationManagerDetailEntity.Items items) {
        if ("2".equals(items.item_type)) {
            if ("2".equals(items.red_scope)) {
                return context.getString(R.string.lib_evaluation_str_new7) + items.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new8);
            } else if ("1".equals(items.red_scope)) {
                return context.getString(R.string.lib_evaluation_str_new7) + items.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new9);
            }
        }
        return "";
    }

    /**
     * Sets the visibility flags and click listeners directly and shows Toasts instead of popups;
     * the text listener shows str without the three-character prefix added below.
     */
    public void test(final String str, boolean secondViewVisible, boolean thirdViewVisible) {
        Log.i("libin", "setCustomLayoutData------------------" + secondViewVisible + "-------" + thirdViewVisible);

        this.secendViewVisible = secondViewVisible;
        this.thirdViewVisible = thirdViewVisible;

        if (getChildCount() == 3) {
            TextView textView = (TextView) getChildAt(0);
            View secondView = getChildAt(1);
            View thirdView = getChildAt(2);

            secondView.setVisibility(secondViewVisible ? View.VISIBLE : View.GONE);
            thirdView.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);

            textView.setOnClickListener(view -> {
                Layout layout = textView.getLayout();
                boolean isMore = false;
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            isMore = true;
                        }
                    }
                }
                if (hasPot || isMore) {
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                }
            });

            secondView.setOnClickListener(view -> Toast.makeText(getContext(),
                    "expaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltion",
                    Toast.LENGTH_SHORT).show());

            thirdView.setOnClickListener(view -> Toast.makeText(getContext(),
                    "\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf",
                    Toast.LENGTH_SHORT).show());
            // Three characters go in front of str so that the ImageSpan over indices 0 to 3 can
            // draw the drawable in their place, at its intrinsic size and aligned to the baseline,
            // ahead of the text.
            String newStr = "啊啊啊" + str;
            SpannableString spannableString = new SpannableString(newStr);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_evaluation_hongxian);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

        }
        requestLayout();
    }

}
