/*
 * Lays out a title TextView followed by two optional trailing views, placing them after the
 * title's last visible line when they fit there and on a row below it otherwise. onMeasure lays
 * the title out with StaticLayout, capped at two lines, to find where that line ends (lastLineTop,
 * lastLineRight), then stores one of four modes in type. onLayout reads type and those coordinates
 * to place the children, so it depends on the preceding onMeasure. When the views fit after
 * neither line on API 23+, onMeasure cuts the title, appends "...", sets hasPot and measures
 * again. setCustomLayoutData sets the two visibility flags, binds text, icons and click handlers,
 * then requests a layout.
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
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.ExpandGroupItemEntity;

/**
 * Needs exactly three children, the first a TextView, or onMeasure throws; padding and margins of
 * this view and its children are left out of every position it computes.
 */
public class CustomLayoutEvDetailTitle extends ViewGroup {

    /**
     * Values stored in type to tell onLayout how to place the children; MULTI_LINE also serves as
     * the two-line cap in initTextParams.
     */
    private static final int MULTI_LINE = 2;
    private static final int SINGLE_LINE = 1;
    private static final int NEXT_LINE = 3;
    private static final int ONLY_TEXT = 4;

    /**
     * Set by each onMeasure branch; on the truncation branch it is set by the nested measure call
     * that runs on the shortened text.
     */
    private int type;
    /**
     * Top and right edge of the title's last visible line, with the title capped at two lines.
     * Below API 23, initTextParams takes them from an uncapped layout, limited to its second line.
     */
    private int lastLineTop;
    private float lastLineRight;
    /**
     * Becomes true once onMeasure has cut the title and appended "..."; only the constructors set
     * it to false, so it stays true for later data bound to the same view.
     */
    private boolean hasPot = false;

    public CustomLayoutEvDetailTitle(Context context) {
        super(context);
        hasPot = false;
    }

    public CustomLayoutEvDetailTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasPot = false;
    }

    public CustomLayoutEvDetailTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasPot = false;
    }


    /**
     * Whether child 1 and child 2 take part in measuring and placing; set by setCustomLayoutData
     * or test and must agree with the children's visibility, because widths and offsets are summed
     * from these flags rather than from getVisibility.
     */
    private boolean secendViewVisible = true;
    private boolean thirdViewVisible = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("evtitle", "onMeasure------------------" + hasPot);
        // The maximum available width, taken from the spec whatever its mode.
        final int childCount = getChildCount();
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount != 3) {
            //这里自定义了三个子view，当数量不等于3，抛运行时异常
            throw new RuntimeException("CustomLayout child count must is 3");
        }
        if (!(getChildAt(0) instanceof TextView)) {
            //第一个子view必须是TextView
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        TextView tv = (TextView) getChildAt(0);
        View secondChildView = getChildAt(1);
        View thirdChildView = getChildAt(2);

        //测量所有子view大小，在此之后，可以通过getMeasuredWidth()方法来取到一个view的测量宽度
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Both trailing views hidden: the view takes the title's size and onLayout places only the
        // title.
        if (!(secendViewVisible || thirdViewVisible)) {
            // 当前只有一个textview，此时中两个不可见
            setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
            type = ONLY_TEXT;
        } else {
            if (!(getChildAt(0) instanceof TextView)) {
                //第一个子view必须是TextView
                throw new RuntimeException("CustomLayout first child view not a TextView");
            }
            /** 基础逻辑是这样的
             *      若需要换行，且第二行放不下这两个view，textview末尾就加一个...  那么首行也一定放不下这俩view 先记一下，后面会用到
             */
            initTextParams(tv.getText(), tv.getMeasuredWidth(), tv.getPaint());
            // Example: title 300 px, child 1 40 px, child 2 30 px and w 400 give 370, which fits
            // on one line.
            int tvW = tv.getMeasuredWidth();
            if (secendViewVisible) {
                tvW = tvW + secondChildView.getMeasuredWidth();
            }
            //因为不考虑子view和父view的padding，因此后续的测量只要拿测量宽度相加即可，（如果考虑布局边距，采用getRight()，getLeft()等方法结合margin会更加快捷）
            final int totalLineWidth = tvW + (thirdViewVisible ? thirdChildView.getMeasuredWidth() : 0);
            // measureChildren skips GONE children, so a hidden view keeps its old measured size;
            // the visibility flags keep that size out of the sum.
            if (totalLineWidth <= w) {
                //当总宽度没有父view的测量宽度大时，直接放进一行
                setMeasuredDimension(totalLineWidth, Math.max(Math.max(tv.getMeasuredHeight(), secondChildView.getMeasuredHeight()), thirdChildView.getMeasuredHeight()));
                // SINGLE_LINE: measured width is the summed width and height is the tallest of the
                // three children.
                type = SINGLE_LINE;
            } else {
                if (!(getChildAt(0) instanceof TextView)) {
                    //第一个子view必须是TextView
                    return;
                }

                //这里判断总宽度超过父view宽度，此时两个view要分布在2 - 3行，此时进一步考虑，这两个view和最后一行放的下不？放的下的话这两个view就位于textview最后一行的后面，否则就另起一行。
                /*** 思想就是
                 * 一个textview超过两行  进行多行判断。首先判断最后一行
                 * 一个textview不超过两行   从首行开始判断
                 *
                 * */
                /** 这里的最后一行后面加了这两个View 共用总宽度来计算
                 */
                final float remainW = lastLineRight + (secendViewVisible ? secondChildView.getMeasuredWidth() : 0) + (thirdViewVisible ? thirdChildView.getMeasuredWidth() : 0);
                // The x at which the trailing views would end if put after the last visible line.
                // Example: lastLineRight 250, 40 and 30 px views give 320, which does not fit in w
                // 300.
                if (remainW > w) {
                    //此时两个view另起一行
                    if (lastLineTop == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 只有一行
                        // NEXT_LINE: the title is on one line, or the API is below 23, so the
                        // views go on a row under the title and the height adds the taller of
                        // child 1 and child 2.
                        setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight()
                                + Math.max(thirdChildView.getMeasuredHeight(), secondChildView.getMeasuredHeight()));
                        type = NEXT_LINE;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Two-line title on API 23+: lays the whole text out with no line cap,
                            // so getLineVisibleEnd(1) gives the offset where the second line ends.
                            StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length()
                                    , tv.getPaint(), tv.getMeasuredWidth()).build();
                            int index = staticLayout.getLineVisibleEnd(1); //第二行可见文字的结束位置
                            Log.i("evtitle", "lineVisibleEnd-----" + index);
                            // Keeps the text up to 8 characters before that offset, then appends
                            // "...". For example, an end of 40 keeps characters 0 to 31. A shorter
                            // title keeps nothing but "...".
                            tv.setText(new StringBuffer().append(tv.getText().subSequence(0
                                    , Math.max(0, index - 8))).append("...")); //拼了三个点
                            // The nested measure call runs onMeasure again on the cut text; that
                            // pass sets type and the measured size.
                            hasPot = true;
                            // 重新测量
                            measure(widthMeasureSpec, heightMeasureSpec);
                        }
                    }
                } else {
                    //两个view跟在最后一行后面
                    int childMaxHeight = Math.max(tv.getMeasuredHeight(), lastLineTop + secondChildView.getMeasuredHeight());
                    //取三个最大高度
                    childMaxHeight = Math.max(childMaxHeight, lastLineTop + thirdChildView.getMeasuredHeight());
                    // MULTI_LINE: the views start at lastLineTop, so the height is the larger of
                    // the title height and lastLineTop plus each view's height. Example: title 80,
                    // lastLineTop 40, view 30 gives max(80, 70) = 80.
                    setMeasuredDimension(tv.getMeasuredWidth(), childMaxHeight);
                    type = MULTI_LINE; // 多行，最后一行后面额外添加两个view
                }
            }
        }
    }

    /**
     * Uses type, lastLineTop and lastLineRight from the last onMeasure; a type that matches none
     * of the branches places no child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("evtitle", "onLayout------------------" + type);
        if (type == SINGLE_LINE || type == MULTI_LINE) {
            //第一个TextView设置顶部位置
            TextView tv = (TextView) getChildAt(0);
            View secendChildView = getChildAt(1);
            View thirdChildView = getChildAt(2);
            // The title always sits at the top-left, so lastLineRight and lastLineTop, taken from
            // the title's text layout, serve as x and y in this view's coordinates.
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
            //第二个child放置的起始位置
            final int startScL = (int) lastLineRight;
            // Centers child 1 vertically between the top of the last line and the title's bottom
            // minus its bottom padding. Example: lastLineTop 40, bottom 84, padding 4, height 20
            // gives 40 + (80 − 40 − 20) / 2 = 50. In SINGLE_LINE lastLineTop is 0, so it centers
            // over the whole title.
            final int startHolderT = lastLineTop
                    + (tv.getBottom() - tv.getPaddingBottom() - lastLineTop
                    - secendChildView.getMeasuredHeight()) / 2;
            //红线view放到后面  左边
            secendChildView.layout(startScL, startHolderT, startScL + secendChildView.getMeasuredWidth(),
                    startHolderT + secendChildView.getMeasuredHeight());

            //第三个child放置的起始位置
            final int startDefaultT = lastLineTop
                    + (tv.getBottom() - tv.getPaddingBottom() - lastLineTop
                    - thirdChildView.getMeasuredHeight()) / 2;
            //放在第二个右边
            thirdChildView.layout(startScL + (secendViewVisible ? secendChildView.getMeasuredWidth() : 0)
                    , startDefaultT, startScL + (secendViewVisible ? secendChildView.getMeasuredWidth() : 0) + thirdChildView.getMeasuredWidth(),
                    startDefaultT + thirdChildView.getMeasuredHeight());
        } else if (type == NEXT_LINE) {
            //在子view测量的时候，已经排好了顺序，这里只需要按顺序摆放
            View tvView = getChildAt(0);
            View secondChildView = getChildAt(1);
            View thirdChildView = getChildAt(2);
            // NEXT_LINE: the title takes the top, and child 1 starts a new row at x 0 right below
            // it.
            tvView.layout(0, 0, tvView.getMeasuredWidth(), tvView.getMeasuredHeight());
            secondChildView.layout(0, tvView.getMeasuredHeight(), secondChildView.getMeasuredWidth(),
                    tvView.getMeasuredHeight() + secondChildView.getMeasuredHeight());
            //第二个可见时，第三个放在第二个右边
            int widdd = secendViewVisible ? secondChildView.getMeasuredWidth() : 0;
            // Child 2 starts after child 1 only when child 1 is visible; otherwise it takes x 0 on
            // the new row.
            thirdChildView.layout(widdd, tvView.getMeasuredHeight(), widdd + thirdChildView.getMeasuredWidth(),
                    tvView.getMeasuredHeight() + thirdChildView.getMeasuredHeight());
        } else if (type == ONLY_TEXT) {
            TextView tv = (TextView) getChildAt(0);
            // ONLY_TEXT: child 1 and child 2 are not laid out at all.
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        }
    }

    /**
     * 初始化文字信息
     */
    private void initTextParams(final CharSequence text, int width, TextPaint textPaint) {
        // Computes lastLineTop and lastLineRight for onMeasure from the text, the TextView's
        // measured width and its paint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With a two-line cap and end ellipsis, the last line index is 0 or 1, so the
            // coordinates always belong to one of the first two lines.
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setMaxLines(MULTI_LINE)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build();
            int lineCount = staticLayout.getLineCount();
            int lastLine = lineCount - 1;
            //获取最后一行的顶部和右侧坐标，以便根据这个坐标来摆放后面的child view
            lastLineTop = staticLayout.getLineTop(lastLine);
            lastLineRight = staticLayout.getLineRight(lastLine);
            Log.i("evtitle", lineCount + "----------" + lastLineTop + "----------" + lastLineRight);
        } else {
            StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int lastLine = Math.min(staticLayout.getLineCount(), MULTI_LINE) - 1;
            lastLineTop = staticLayout.getLineTop(lastLine);
            lastLineRight = staticLayout.getLineRight(lastLine);
        }
    }


    /**
     * Expects child 1 and child 2 to be LinearLayouts whose first child is an ImageView, or the
     * casts throw. With a child count other than 3 only the flags change and the layout request
     * goes out, and onMeasure then throws.
     */
    public void setCustomLayoutData(ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content
            , EvaluationManagerDetailEntity.Items> expandGroupItemEntity, int redImageResourceId, boolean isGroup, boolean visible) {
        // A resource id of 0 or less hides child 1 and leaves its image as it was.
        secendViewVisible = redImageResourceId > 0;
        thirdViewVisible = visible;
        Log.i("evtitle", "setCustomLayoutData------------------" + secendViewVisible
                + "-------" + thirdViewVisible);
        final EvaluationManagerDetailEntity.Content parent = expandGroupItemEntity.getParent();
        if (getChildCount() == 3) {
            TextView tvContent = (TextView) getChildAt(0);
            LinearLayout layoutExpalation = (LinearLayout) getChildAt(1);
            LinearLayout layoutRedDetail = (LinearLayout) getChildAt(2);
            if (redImageResourceId > 0) {
                ((ImageView) layoutExpalation.getChildAt(0)).setImageResource(redImageResourceId);
            }
            ((ImageView) layoutRedDetail.getChildAt(0)).setImageResource(expandGroupItemEntity.isExpand() ?
                    R.drawable.ic_up_indicate : R.drawable.ic_down_indicate);
            // The full title is captured here, so the popup shows it even after onMeasure has
            // replaced the TextView's text with a cut copy.
            final String title = parent.title;
            tvContent.setText(title);
            layoutExpalation.setVisibility(secendViewVisible ? View.VISIBLE : View.GONE);
            layoutRedDetail.setVisibility(thirdViewVisible ? View.VISIBLE : View.GONE);

            // When isGroup is false no listener is set, so one set by an earlier call on this view
            // stays attached.
            if (isGroup) {
                tvContent.setOnClickListener(v -> {
                    if (isGroup) {
                        boolean ellipsized = false;
                        Layout layout = tvContent.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0) {
                                // An ellipsis count above 0 on the last line means the TextView
                                // itself cut the text; hasPot covers cuts made in onMeasure.
                                int ellipsisCount = layout.getEllipsisCount(
                                        lines - 1);
                                if (ellipsisCount > 0) {
                                    ellipsized = true;
                                }
                            }
                        }
                        if (hasPot || ellipsized) {
                            ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(v.getContext());
                            showTipPopwindow.showPopupWindow(v, title, false);
                        }
                    }
                });
            }
            // Shows the text built by getGroupRedDetail, only for item_type "2".
            layoutExpalation.setOnClickListener(v -> {
                if ("2".equals(parent.item_type)) {
                    ShowTipPopwindow showTipPopwindow = new ShowTipPopwindow(v.getContext());
                    showTipPopwindow.showPopupWindow(v, getGroupRedDetail(v.getContext(), parent), false);
                }
            });
        }
        // 重新布局
        requestLayout();
    }

    /**
     * Builds evaluation_str17 + red_line + evaluation_str18 for red_scope "2", or with
     * evaluation_str19 for "1"; any other item_type or red_scope gives "".
     */
    private static String getGroupRedDetail(Context context, EvaluationManagerDetailEntity.Content group) {
        if ("2".equals(group.item_type)) {
            if ("2".equals(group.red_scope)) {
                return context.getString(R.string.evaluation_str17) + group.red_line
                        + context.getString(R.string.evaluation_str18);
            } else if ("1".equals(group.red_scope)) {
                return context.getString(R.string.evaluation_str17) + group.red_line
                        + context.getString(R.string.evaluation_str19);
            }
        }
        return "";
    }

    /**
     * Same pattern as getGroupRedDetail but from red_limit, a full-width comma and the
     * lib_evaluation_str_new7/8/9 strings; other values give "".
     */
    private static String getChildRedDetail(Context context, EvaluationManagerDetailEntity.Items child) {
        if ("2".equals(child.item_type)) {
            if ("2".equals(child.red_scope)) {
                return context.getString(R.string.lib_evaluation_str_new7) + child.red_limit
                        + "，" + context.getString(R.string.lib_evaluation_str_new8);
            } else if ("1".equals(child.red_scope)) {
                return context.getString(R.string.lib_evaluation_str_new7) + child.red_limit
                        + "，" + context.getString(R.string.lib_evaluation_str_new9);
            }
        }
        return "";
    }

    /**
     * Sets the two flags straight from the arguments, not from data, binds toast click handlers,
     * and sets a spanned title whose first three characters show an image.
     */
    public void test(String message, boolean first, boolean second) {
        Log.i("evtitle", "setCustomLayoutData------------------" + first
                + "-------" + second);
        secendViewVisible = first;
        thirdViewVisible = second;
        if (getChildCount() == 3) {
            TextView tvContent = (TextView) getChildAt(0);
            View layoutExpalation = getChildAt(1);
            View layoutRedDetail = getChildAt(2);
            layoutExpalation.setVisibility(first ? View.VISIBLE : View.GONE);
            layoutRedDetail.setVisibility(second ? View.VISIBLE : View.GONE);
            // Shows the message only when the title was cut, either by onMeasure (hasPot) or by
            // the TextView's own ellipsis.
            tvContent.setOnClickListener(v -> {
                boolean ellipsized = false;
                Layout layout = tvContent.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        int ellipsisCount = layout.getEllipsisCount(
                                lines - 1);
                        if (ellipsisCount > 0) {
                            ellipsized = true;
                        }
                    }
                }
                if (hasPot || ellipsized) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });

            layoutExpalation.setOnClickListener(v -> {
                Toast.makeText(getContext(), "expaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltionexpaltion", Toast.LENGTH_SHORT).show();
            });
            layoutRedDetail.setOnClickListener(v -> {
                Toast.makeText(getContext(), "\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf\u7ea2\u7ebf", Toast.LENGTH_SHORT).show();
            });
            // Three characters are prepended so the span over 0 to 3 covers just them. Example:
            // message "ab" gives a five-character string whose last two characters stay as text.
            String mess = "啊啊啊" + message;
            SpannableString spannableString = new SpannableString(mess);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_evaluation_hongxian);
            //显示的图片大小
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // ImageSpan sizes itself from the drawable's bounds, which is why they are set to the
            // intrinsic size first; ALIGN_BASELINE puts the image bottom on the text baseline.
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }
        // 重新布局
        requestLayout();
    }
}
