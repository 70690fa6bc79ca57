/*
 * Lays out a text view and two trailing views so the trailing pair sits right after the end of the
 * text's last line, beside a short text, or on a row below the text. onMeasure checks the
 * children, picks one of four arrangements and stores it in type, together with the last-line
 * position from initTextParams. onLayout then reads those fields, so it depends on the measure
 * pass that ran just before it. setCustomLayoutData, or test, fills the text, sets which trailing
 * views count as visible, attaches click handlers that show popups or toasts, and requests a new
 * layout. When the trailing views do not fit on a wrapped last line, measuring shortens the text,
 * marks it with hasPot and measures again.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * Requires exactly three children, and the first must be a TextView; measuring throws a
 * RuntimeException otherwise.
 */
public class CustomLayoutEvDetailItem extends ViewGroup {

    /**
     * 三个控件总宽度不超过布局宽度，排在同一行
     */
    private static final int SINGLE_LINE = 1;
    /**
     * 文本多行显示，第2，3个控件接在文本最后一行末尾
     */
    private static final int MULTI_LINE = 2;
    /**
     * 第2，3个控件换行
     */
    private static final int NEXT_LINE = 3;
    /**
     * 只展示第一个控件tv
     */
    private static final int ONLY_TEXT = 4;

    /**
     * Cleared only by the constructors. Set when onMeasure shortens the text, and read by the text
     * click listeners to decide whether tapping should show the full title.
     */
    private boolean hasPot = false;

    /**
     * Written by every onMeasure branch that sets a measured size, and read by the switch in
     * onLayout.
     */
    private int type;

    //保存最后一行的右边座标
    private float lastLineRight;
    //保存最后一行的top坐标
    private int lastLineTop;

    /**
     * Decides whether child 1 takes up width in measuring and in placing child 2. It is kept apart
     * from the child's own visibility, so both must be updated together.
     */
    private boolean secendViewVisible = true;
    /**
     * Decides whether child 2's width is counted when measuring.
     */
    private boolean thirdViewVisible = true;


    public CustomLayoutEvDetailItem(Context context) {
        super(context);
        hasPot = false;
    }

    public CustomLayoutEvDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasPot = false;
    }

    public CustomLayoutEvDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasPot = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("libin", "onMeasure------------------" + hasPot);
        int childCount = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Children are fetched by index 0, 1 and 2 below, so any other count would break both
        // measuring and layout.
        if (childCount != 3) {
            throw new RuntimeException("CustomLayout child count must is 3");
        }
        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        final TextView tv = (TextView) getChildAt(0);
        final View iv_expaltion_icon = getChildAt(1);
        final View iv_red_icon = getChildAt(2);
        // Children are measured first because every branch below uses their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With both trailing views hidden, the layout takes the text's size and ONLY_TEXT places
        // just the text.
        if (!secendViewVisible && !thirdViewVisible) {
            setMeasuredDimension(tv.getMeasuredWidth(),
                    tv.getMeasuredHeight());
            type = ONLY_TEXT;
            return;
        }

        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }

        //计算文本最后一行的位置
        initTextParams(tv.getText(), tv.getMeasuredWidth(), tv.getPaint());
        //如果三个子项目总宽度不大于容器宽度，则一行展示
        int totalLength = tv.getMeasuredWidth()
                + (secendViewVisible ? iv_expaltion_icon.getMeasuredWidth() : 0)
                + (thirdViewVisible ? iv_red_icon.getMeasuredWidth() : 0);
        // Example: text 200, icons 40 and 40 in a 300-wide spec gives 280 ≤ 300, so all three
        // share one row and the height is the tallest child.
        if (totalLength <= widthSize) {
            setMeasuredDimension(totalLength,
                    Math.max(Math.max(tv.getMeasuredHeight(),
                            iv_expaltion_icon.getMeasuredHeight()),
                            iv_red_icon.getMeasuredHeight()));
            type = SINGLE_LINE;
            return;
        }
        //后两个子项目总宽度不能大于最后一行剩下的空间
        if (getChildAt(0) instanceof TextView) {
            // The end of the wrapped last line plus the widths of the visible icons would pass the
            // available width.
            if (lastLineRight + (secendViewVisible ? iv_expaltion_icon.getMeasuredWidth() : 0)
                    + (thirdViewVisible ? iv_red_icon.getMeasuredWidth() : 0) > widthSize) {
                // A last-line top of 0 means initTextParams found a single line. The icons then
                // move to a new row below the text, and the height adds the taller icon.
                if (lastLineTop == 0) {
                    //如果最后一行的Top是0，说明文字只有一行且撑满整行
                    setMeasuredDimension(tv.getMeasuredWidth(),
                            tv.getMeasuredHeight() + Math.max(iv_red_icon.getMeasuredHeight(), iv_expaltion_icon.getMeasuredHeight()));
                    type = NEXT_LINE;
                    return;
                }

                //截断第二行末尾的文字并加省略号，然后重新测量
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Lays the text out again with no line limit so that the end of its second
                    // line (index 1) can be read.
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), tv.getMeasuredWidth()).build();
                    int lineVisibleEnd = staticLayout.getLineVisibleEnd(1);
                    Log.i("libin", "lineVisibleEnd-----" + lineVisibleEnd);
                    // Keeps the text up to 8 characters before that line end and appends "...",
                    // which frees room on the last line for the icons.
                    tv.setText(new StringBuffer().append(tv.getText().subSequence(0, lineVisibleEnd - 8)).append("..."));
                    // Set before measuring again so the text click listener knows the title was
                    // cut and can show it in full.
                    hasPot = true;
                    // Runs the whole measure again with the shorter text. That nested pass sets
                    // the measured size and type, and this call then returns.
                    measure(widthMeasureSpec, heightMeasureSpec);
                }

                return;
            }

            //控件高度取TextView高度与最后一行放置后两个子项目后的高度中的较大值
            int totalHeight = Math.max(Math.max(tv.getMeasuredHeight(), lastLineTop + iv_expaltion_icon.getMeasuredHeight()), lastLineTop + iv_red_icon.getMeasuredHeight());
            // Example: text height 100, last-line top 50, icons 40 and 60 high gives max(100, 90,
            // 110) = 110, so a tall icon can stretch the view below the text.
            setMeasuredDimension(tv.getMeasuredWidth(), totalHeight);
            type = MULTI_LINE;
            return;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("libin", "onLayout------------------" + type);
        // SINGLE_LINE and MULTI_LINE are placed the same way: icons begin at the last line's right
        // edge, which for one line is the end of the text.
        switch (type) {
            case ONLY_TEXT:
                TextView tv_left = (TextView) getChildAt(0);
                tv_left.layout(0, 0, tv_left.getMeasuredWidth(), tv_left.getMeasuredHeight());
                break;
            case SINGLE_LINE:
            case MULTI_LINE:
                //后两个子控件都接在文本最后一行的末尾
                TextView tv2 = (TextView) getChildAt(0);
                View iv_expaltion_icon = getChildAt(1);
                View iv_red_icon = getChildAt(2);
                tv2.layout(0, 0, tv2.getMeasuredWidth(), tv2.getMeasuredHeight());

                // Child 1 is placed at lastLineRight even when hidden. Child 2 then skips its
                // width only when secendViewVisible is true.
                int iv_expaltion_l = (int) lastLineRight;
                int iv_expaltion_t = lastLineTop;
                //   TextView与后两个子控件高度不一致，就修正显示位置为垂直居中
                int mismathHeight = tv2.getBottom() - tv2.getPaddingBottom() - lastLineTop;
                // The band between the last line's top and the text's content bottom is the height
                // the icons are centred in. Example: bottom 120, padding 10, top 60 gives 50, so a
                // 30-high icon gets top 70. A taller icon keeps the line's top.
                if (iv_expaltion_icon.getMeasuredHeight() < mismathHeight) {
                    iv_expaltion_t = lastLineTop + (mismathHeight - iv_expaltion_icon.getMeasuredHeight()) / 2;
                }
                iv_expaltion_icon.layout(iv_expaltion_l, iv_expaltion_t,
                        iv_expaltion_icon.getMeasuredWidth() + iv_expaltion_l,
                        iv_expaltion_t + iv_expaltion_icon.getMeasuredHeight());

                // Child 2 is always centred in that band. When it is taller than the band, the
                // offset is negative and it rises above the line's top.
                int iv_red_t = lastLineTop + (mismathHeight - iv_red_icon.getMeasuredHeight()) / 2;
                iv_red_icon.layout((secendViewVisible ? iv_expaltion_icon.getMeasuredWidth() : 0) + iv_expaltion_l, iv_red_t,
                        iv_expaltion_l + (secendViewVisible ? iv_expaltion_icon.getMeasuredWidth() : 0) + iv_red_icon.getMeasuredWidth(),
                        iv_red_t + iv_red_icon.getMeasuredHeight());
                break;
            case NEXT_LINE:
                View tv = getChildAt(0);
                View iv5 = getChildAt(1);
                View iv6 = getChildAt(2);
                tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

                //让第2，3个控件显示在文本下方的同一行
                int iv5_t = tv.getMeasuredHeight();
                iv5.layout(0, iv5_t, iv5.getMeasuredWidth(),
                        iv5_t + iv5.getMeasuredHeight());
                // In the NEXT_LINE case, both trailing views start at the text's bottom edge, and
                // child 2 follows child 1 only when secendViewVisible is true.
                int iv6_l = secendViewVisible ? iv5.getMeasuredWidth() : 0;
                iv6.layout(iv6_l, iv5_t,
                        iv6_l + iv6.getMeasuredWidth(),
                        iv5_t + iv6.getMeasuredHeight());
                break;
        }
    }

    /**
     * 至多容纳2行，超出部分用省略号代替，并记录最后一行的top和右边坐标
     */
    private void initTextParams(CharSequence text, int widthDefine, TextPaint textPaint) {
        // Fills lastLineTop and lastLineRight only on API 23 and later. On older versions the
        // fields keep whatever values they held before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, widthDefine)
                    .setMaxLines(2)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build();
            int lineCount = staticLayout.getLineCount();
            int lastLine = lineCount - 1;
            // The top and right edge of the last line, in pixels, are what onMeasure and onLayout
            // use to position the icons.
            lastLineTop = staticLayout.getLineTop(lastLine);
            lastLineRight = staticLayout.getLineRight(lastLine);
            Log.i("libin", lineCount + "----------" + lastLineTop + "----------" + lastLineRight);
        }
    }

    public void setCustomLayoutData(boolean isGroup, final EvaluationManagerDetailEntity.Content content, final EvaluationManagerDetailEntity.Items items, int thirdViewIconBg, boolean showRedPop, boolean explanation) {
        // Child 1 counts as visible only when explanation is true and items has non-empty
        // explanation text, so a null items hides it.
        secendViewVisible = explanation && (null != items && !TextUtils.isEmpty(items.explanation));
        // Any positive drawable resource id shows child 2 and is also set as the image of its
        // first child.
        thirdViewVisible = thirdViewIconBg > 0;
        Log.i("libin", "setCustomLayoutData------------------" + secendViewVisible + "-------" + thirdViewVisible);
        if (getChildCount() == 3) {
            TextView tv = (TextView) getChildAt(0);
            LinearLayout redIconContainer = (LinearLayout) getChildAt(1);
            LinearLayout expaltionIconConatiner = (LinearLayout) getChildAt(2);

            if (thirdViewIconBg > 0) {
                ((ImageView) expaltionIconConatiner.getChildAt(0)).setImageResource(thirdViewIconBg);
            }

            // For a group the title comes from content, otherwise from items, so that object must
            // be non-null for the chosen case.
            final String content_title = isGroup ? content.title : items.title;
            tv.setText(content_title);
            // The visibility flags were updated above, so the child views and the measuring flags
            // stay in step.
            redIconContainer.setVisibility(secendViewVisible ? VISIBLE : GONE);
            expaltionIconConatiner.setVisibility(thirdViewVisible ? VISIBLE : GONE);

            // The click listener on the text is set only when showRedPop is true. A listener set
            // by an earlier call is removed when a later call passes false.
            if (showRedPop) {
                // Shows the full title only when it was cut, either by onMeasure (hasPot) or by
                // the text view's own ellipsis on its last line.
                tv.setOnClickListener(v -> {
                    if (showRedPop) {
                        boolean hasPot_custom = false;
                        Layout layout = tv.getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            if (lineCount > 0) {
                                // A non-zero ellipsis count means the text view itself hid
                                // characters at the end of the last line.
                                if (layout.getEllipsisCount(lineCount - 1) > 0) {
                                    hasPot_custom = true;
                                }
                            }
                        }
                        if (hasPot || hasPot_custom) {
                            ShowTipPopwindow showPopwindow = new ShowTipPopwindow(v.getContext());
                            showPopwindow.showPopupWindow(v, content_title, false);
                        }
                    }
                });
            } else {
                tv.setOnClickListener(null);
            }

            // Child 1 shows the item's explanation text in a popup, and does nothing when that
            // text is missing.
            redIconContainer.setOnClickListener(v -> {
                if (null != items && !TextUtils.isEmpty(items.explanation)) {
                    ShowTipPopwindow showPopwindow = new ShowTipPopwindow(v.getContext());
                    showPopwindow.showPopupWindow(v, items.explanation, false);
                }
            });
            // Child 2 builds its popup text from content or items, depending on isGroup, and only
            // when that object's item_type is "2".
            expaltionIconConatiner.setOnClickListener(v -> {
                if (isGroup) {
                    if ("2".equals(content.item_type)) {
                        String red_str = getGroupRedDetail(v.getContext(), content);
                        ShowTipPopwindow showPopwindow = new ShowTipPopwindow(v.getContext());
                        showPopwindow.showPopupWindow(v, red_str, false);
                    }
                } else {
                    if ("2".equals(items.item_type)) {
                        String red_str = getChildRedDetail(v.getContext(), items);
                        ShowTipPopwindow showPopwindow = new ShowTipPopwindow(v.getContext());
                        showPopwindow.showPopupWindow(v, red_str, false);
                    }
                }
            });
        }
        requestLayout();
    }

    /**
     * Returns a prefix string, red_line and one of two suffix strings chosen by red_scope "2" or
     * "1". For any other item_type or red_scope it returns an empty string.
     */
    private static String getGroupRedDetail(Context context, EvaluationManagerDetailEntity.Content item) {
        String result = "";
        if ("2".equals(item.item_type)) {
            if ("2".equals(item.red_scope)) {
                result = context.getString(R.string.evaluation_str17) + item.red_line + context.getString(R.string.evaluation_str18);
                return result;
            }
            if ("1".equals(item.red_scope)) {
                result = context.getString(R.string.evaluation_str17) + item.red_line + context.getString(R.string.evaluation_str19);
                return result;
            }
        }
        return result;
    }


    /**
     * Same pattern as getGroupRedDetail, but for an Items object: it uses red_limit joined by a
     * full-width comma and a different set of strings.
     */
    private static String getChildRedDetail(Context context, EvaluationManagerDetailEntity.Items item) {
        String result = "";
        if ("2".equals(item.item_type)) {
            if ("2".equals(item.red_scope)) {
                result = context.getString(R.string.lib_evaluation_str_new7) + item.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new8);
                return result;
            }
            if ("1".equals(item.red_scope)) {
                result = context.getString(R.string.lib_evaluation_str_new7) + item.red_limit + "，" + context.getString(R.string.lib_evaluation_str_new9);
                return result;
            }
        }
        return result;
    }


    /**
     * Sets the visibility flags and the text directly from its arguments, and shows toasts instead
     * of popups when the text or icons are tapped.
     */
    public void test(final String content, boolean secVisible, boolean thirdVisible) {
        Log.i("libin", "setCustomLayoutData------------------" + secVisible + "-------" + thirdVisible);
        secendViewVisible = secVisible;
        thirdViewVisible = thirdVisible;
        if (getChildCount() == 3) {
            final TextView tv = (TextView) getChildAt(0);
            View iv2 = getChildAt(1);
            View iv3 = getChildAt(2);

            iv2.setVisibility(secVisible ? VISIBLE : GONE);
            iv3.setVisibility(thirdVisible ? VISIBLE : GONE);

            tv.setOnClickListener(v -> {
                boolean hasPot_custom = false;
                Layout layout = tv.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    if (lineCount > 0) {
                        if (layout.getEllipsisCount(lineCount - 1) > 0) {
                            hasPot_custom = true;
                        }
                    }
                }
                if (hasPot || hasPot_custom) {
                    Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
                }
            });
            iv2.setOnClickListener(v -> Toast.makeText(getContext(), "expaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltion", Toast.LENGTH_SHORT).show());
            iv3.setOnClickListener(v -> Toast.makeText(getContext(), "\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf", Toast.LENGTH_SHORT).show());

            // Three characters are put before content, and those first three characters are drawn
            // as the drawable by the span below.
            SpannableString spannable = new SpannableString("啊啊啊" + content);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_evaluation_hongxian);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // Inclusive-exclusive covers indices 0 to 2, so only the prefix is replaced and
            // content is drawn as text.
            spannable.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        }
        // Visibility and text changed, so a new measure pass must recompute type and the last-line
        // position before onLayout uses them.
        requestLayout();
    }
}
