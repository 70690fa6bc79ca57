/*
 * Lays out a title TextView with an indicator view (child 1) after the title's last visible line,
 * and pins child 2 to the top-left corner over blank spaces added to the front of the title text.
 * onMeasure, on API 23+, lays the title out with StaticLayout, capped at two lines, to find the
 * top and right edge of its last line, and stores a mode in type. When the indicator fits after
 * neither line, it cuts the text, appends "..." and measures again. onLayout places the children
 * from type and those coordinates. setCustomLayoutData sets both visibility flags, builds the
 * padded title, binds icons and click handlers, then requests a layout.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview.ExpandGroupItemEntity;

/**
 * Needs exactly three children, the first a TextView; child 2 never adds to the measured width or
 * height.
 */
public class CustomLayoutEvDetailTitle2 extends ViewGroup {

    private static final int MULTI_LINE = 2;
    private static final int SINGLE_LINE = 1;
    private static final int NEXT_LINE = 3;
    /**
     * Indicator placed after the second line of a two-line title; onLayout places it the same way
     * as SINGLE_LINE.
     */
    private static final int SENCOND_LINE = 5;
    private static final int ONLY_TEXT = 4;

    private int type;
    /**
     * Updated only on API 23+; on older versions they keep their previous values, 0 at first.
     */
    private int lastLineTop;
    private float lastLineRight;
    /**
     * Becomes true once onMeasure has cut the title; only the constructors set it to false.
     */
    private boolean hasPot = false;

    public CustomLayoutEvDetailTitle2(Context context) {
        super(context);
        hasPot = false;
    }

    public CustomLayoutEvDetailTitle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasPot = false;
    }

    public CustomLayoutEvDetailTitle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasPot = false;
    }


    /**
     * secendViewVisible controls child 1 and comes from the visible argument; redViewVisible
     * controls child 2 and comes from the image resource id.
     */
    private boolean secendViewVisible = true;
    private boolean redViewVisible = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("evtitle666", "onMeasure------------------" + hasPot);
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

        //测量所有子view大小，在此之后，可以通过getMeasuredWidth()方法来取到一个view的测量宽度
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        if (!(getChildAt(0) instanceof TextView)) {
            //第一个子view必须是TextView
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        /** 基础逻辑是这样的
         *      若需要换行，且第二行放不下这两个view，textview末尾就加一个...  那么首行也一定放不下这俩view 先记一下，后面会用到
         */
        initTextParams(tv.getText(), tv.getMeasuredWidth(), tv.getPaint());
        // Indicator hidden: the size is just the title's, whether or not child 2 is shown.
        if (!secendViewVisible) {
            setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
            type = ONLY_TEXT;
        } else {
            int tvW = tv.getMeasuredWidth();
            if (secendViewVisible) {
                tvW = tvW + secondChildView.getMeasuredWidth();
            }
            Log.i("evtitle666", ",secendViewVisible=" + secendViewVisible);
            Log.i("evtitle666", "w=" + w + ",tvWidth=" + tv.getMeasuredWidth());
            Log.i("evtitle666", "lastLineTop=" + lastLineTop + ",lastLineRight=" + lastLineRight);
            //因为不考虑子view和父view的padding，因此后续的测量只要拿测量宽度相加即可，（如果考虑布局边距，采用getRight()，getLeft()等方法结合margin会更加快捷）
            int totalLineWidth = tvW;
            // Only the title and the indicator count toward the one-line width.
            if (totalLineWidth <= w) {
                //当总宽度没有父view的测量宽度大时，直接放进一行
                setMeasuredDimension(totalLineWidth, Math.max(tv.getMeasuredHeight(), secondChildView.getMeasuredHeight()));
                type = SINGLE_LINE;
            } else {
                //这里判断总宽度超过父view宽度，此时进一步考虑，这个view和最后一行放的下不？放的下的话就位于textview最后一行的后面，否则就另起一行。
                if (lastLineTop == 0 && (lastLineRight + (secendViewVisible ? secondChildView.getMeasuredWidth() : 0)) > w) {
                    // NEXT_LINE: single-line title and no room after it. Example: lastLineRight
                    // 280 plus a 40 px indicator is 320 > w 300, so the indicator goes on a row
                    // below and its height is added.
                    setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight()
                            + (secendViewVisible ? secondChildView.getMeasuredHeight() : 0));
                    type = NEXT_LINE;
                } else if (lastLineTop > 0 && (lastLineRight + (secendViewVisible ? secondChildView.getMeasuredWidth() : 0)) <= w) {
                    setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
                    type = SENCOND_LINE;
                } else {
                    //两行放不下，截断文字加省略号
                    Log.i("evtitle666", "两行放不下，到这了啊。。。。。。。。。");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText().toString(), 0, tv.getText().toString().length()
                                , tv.getPaint(), tv.getMeasuredWidth()).build();
                        int index = staticLayout.getLineVisibleEnd(1); //第二行可见文字的结束位置
                        Log.i("evtitle666", "lineVisibleEnd-----" + index);
                        // Cuts 5 characters before the end of the second line. For example, an end
                        // of 40 keeps characters 0 to 34 plus "...". A shorter string keeps only
                        // "...".
                        tv.setText(tv.getText().toString().substring(0
                                , Math.max(0, index - 5)) + "..."); //拼了三个点
                        // The nested measure call re-enters onMeasure with the cut text and sets
                        // type on that pass.
                        hasPot = true;
                        // 重新测量
                        measure(widthMeasureSpec, heightMeasureSpec);
                    } else {
                        // Below API 23 this branch never cuts the text; the indicator goes on a
                        // row under the title.
                        setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight()
                                + secondChildView.getMeasuredHeight());
                        type = NEXT_LINE;
                    }
                }
            }
        }
    }

    /**
     * The title with redSpace in front, as set on the TextView.
     */
    String allText;
    /**
     * Leading spaces that keep the title text clear of child 2, which onLayout puts at the
     * top-left; item_type "2" gets a longer run, and a hidden child 2 gets none.
     */
    String redSpace = "";

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("evtitle666", "onLayout------------------" + type + ",,," + hasPot);
        // In SINGLE_LINE lastLineTop is 0, so the same math places the indicator after the only
        // line.
        if (type == SINGLE_LINE || type == SENCOND_LINE) {
            //第一个TextView设置顶部位置
            TextView tv = (TextView) getChildAt(0);
            View secendChildView = getChildAt(1);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
            //第二个child放置的起始位置
            final int startScL = (int) lastLineRight;
            // Centers the indicator between the last line's top and the title bottom minus bottom
            // padding. Example: lastLineTop 40, bottom 84, padding 4, height 20 gives 40 + (80 −
            // 40 − 20) / 2 = 50.
            final int startHolderT = lastLineTop
                    + (tv.getBottom() - tv.getPaddingBottom() - lastLineTop
                    - secendChildView.getMeasuredHeight()) / 2;
            //放到最后一行文字后面
            secendChildView.layout(startScL, startHolderT, startScL + secendChildView.getMeasuredWidth(),
                    startHolderT + secendChildView.getMeasuredHeight());
        } else if (type == NEXT_LINE) {
            //在子view测量的时候，已经排好了顺序，这里只需要按顺序摆放
            View tvView = getChildAt(0);
            View secondChildView = getChildAt(1);

            tvView.layout(0, 0, tvView.getMeasuredWidth(), tvView.getMeasuredHeight());
            // NEXT_LINE: the indicator starts at x 0 directly under the title.
            secondChildView.layout(0, tvView.getMeasuredHeight(), secondChildView.getMeasuredWidth(),
                    tvView.getMeasuredHeight() + secondChildView.getMeasuredHeight());
        } else if (type == ONLY_TEXT) {
            Log.i("evtitle666", "onLayout------------------只有文字");
            TextView tv = (TextView) getChildAt(0);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        }

        TextView tv = (TextView) getChildAt(0);

        //红线view放在左上角，文字前面用空格占位
        View layoutRedDetail = getChildAt(2);
        // Child 2 is placed after the title whatever the type and drawn last by child order, so it
        // covers the leading spaces; when hidden it is not laid out.
        if (redViewVisible) {
            layoutRedDetail.layout(0, 0, layoutRedDetail.getMeasuredWidth(), layoutRedDetail.getMeasuredHeight());
        }
    }


    /**
     * 初始化文字信息
     */
    private void initTextParams(final CharSequence text, int width, TextPaint textPaint) {
        // Reads the last of at most two lines from a capped, end-ellipsized StaticLayout of the
        // text at the TextView's measured width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setMaxLines(MULTI_LINE)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build();

            int lineCount = staticLayout.getLineCount();
            int lastLine = lineCount - 1;
            //获取最后一行的顶部和右侧坐标，以便根据这个坐标来摆放第二个child view
            lastLineTop = staticLayout.getLineTop(lastLine);
            lastLineRight = staticLayout.getLineRight(lastLine);
            Log.i("evtitle666", text.toString());
            Log.i("evtitle666", lineCount + "----------" + lastLineTop + "----------" + lastLineRight);
        }
    }

    /**
     * Returns its argument as given.
     */
    public String replaceBlank(String str) {
        return str;
    }

    public void setCustomLayoutData(ExpandGroupItemEntity<EvaluationManagerDetailEntity.Content
            , EvaluationManagerDetailEntity.Items> expandGroupItemEntity, int redImageResourceId, boolean isGroup, boolean visible) {
        Log.i("evtitle666", "setCustomLayoutData------------------" + this.secendViewVisible
                + "-------" + redViewVisible);
        final EvaluationManagerDetailEntity.Content parent = expandGroupItemEntity.getParent();
        // The image id decides child 2's visibility and padding; the visible argument decides
        // child 1's.
        redViewVisible = redImageResourceId > 0;
        secendViewVisible = visible;

        if (redViewVisible) {
            if (parent != null && "2".equals(parent.item_type)) {
                redSpace = "            ";
            } else {
                redSpace = "          ";
            }
        } else {
            redSpace = "";
        }
        // Depends on a non-null parent and title; the padding depends on redViewVisible, so this
        // runs after the flags are set.
        allText = redSpace + replaceBlank(parent.title);

        if (getChildCount() == 3) {
            TextView tvContent = (TextView) getChildAt(0);
            LinearLayout layoutExpalation = (LinearLayout) getChildAt(1);
            LinearLayout layoutRedDetail = (LinearLayout) getChildAt(2);
            // A resource id of 0 or less hides child 2 and leaves its image as it was.
            if (redImageResourceId > 0) {
                ((ImageView) layoutRedDetail.getChildAt(0)).setImageResource(redImageResourceId);
            }
            ((ImageView) layoutExpalation.getChildAt(0)).setImageResource(expandGroupItemEntity.isExpand() ?
                    R.drawable.ic_up_indicate : R.drawable.ic_down_indicate);
            // The padded text is what onMeasure measures, so the spaces count toward line breaks
            // and the indicator position.
            tvContent.setText(allText);
            layoutExpalation.setVisibility(secendViewVisible ? View.VISIBLE : View.GONE);
            layoutRedDetail.setVisibility(redViewVisible ? View.VISIBLE : View.GONE);

            // When isGroup is false no listener is set here, so one from an earlier call stays
            // attached.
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
                            // Shows parent.title without the leading spaces and without any "..."
                            // cut.
                            showTipPopwindow.showPopupWindow(v, parent.title, false);
                        }
                    }
                });
            }
            // Child 2 opens the red-line detail popup only for item_type "2".
            layoutRedDetail.setOnClickListener(v -> {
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
     * 获取红线详情文字
     *
     * @param group               分组数据
     * @return String 返回红线文字
     */
    public static String getGroupRedDetail(Context context, EvaluationManagerDetailEntity.Content group) {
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
     * 获取红线详情文字
     *
     * @param child               子项数据
     * @return String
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


}
