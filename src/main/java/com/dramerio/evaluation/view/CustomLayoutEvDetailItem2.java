/*
 * Lays out an evaluation item row from four children in fixed order: a title TextView, an
 * explanation view, a toggle that switches the title between two lines and full length, and a
 * red-line icon view. setCustomLayoutData fills the children from an Items entity, decides which
 * of them are visible, wires their click listeners and requests layout. onMeasure calls
 * initTextParams, which uses StaticLayout to find where the title's last line ends, then picks one
 * of five arrangement types stored in type, and may shorten the title and measure again. onLayout
 * places the children from that type and the last-line position. The toggle writes its state back
 * into the entity's isFold flag.
 */
package com.dramerio.evaluation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import androidx.core.content.ContextCompat;

import com.dramerio.evaluation.pop.ShowTipPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;

/**
 * Children are read by index throughout: 0 is the title TextView, 1 a LinearLayout, 2 a TextView
 * and 3 a LinearLayout whose first child is an ImageView; setCustomLayoutData casts to exactly
 * these types.
 */
public class CustomLayoutEvDetailItem2 extends ViewGroup {
    /* 只有1个或单行*/
    private static final int SINGLE_LINE = 1;
    // 多行文字，后面的控件排在最后一行末尾
    private static final int MULTI_LINE = 2;
    // 后面的控件另起一行
    private static final int NEXT_LINE = 3;
    // 只有文字
    private static final int ONLY_TEXT = 4;
    // 两行文字，说明控件排在第二行末尾
    private static final int SENCOND_LINE = 5;

    /**
     * End x and top y of the title's last line, in StaticLayout coordinates at the title's
     * measured width; with the two-line cap a top of 0 means the title fits on one line.
     */
    private float lastLineRight;
    private int lastLineTop;
    /**
     * Set by each onMeasure path that calls setMeasuredDimension and read by onLayout; a value
     * matching no branch there lays out only the red view.
     */
    private int type;//item的类型


    /**
     * Copied from setCustomLayoutData; onMeasure recomputes expandViewVisible, and a hidden child
     * counts as width 0 in its fit checks.
     */
    private boolean secendViewVisible = true;
    private boolean expandViewVisible = false;
    private boolean redViewVisible = true;

    public CustomLayoutEvDetailItem2(Context context) {
        super(context);
    }

    public CustomLayoutEvDetailItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutEvDetailItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Log.i("libin888", "onMeasure------------------"+isNeedhangkai);
        int count = getChildCount();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The structure checks run before anything is measured, so a layout with a different child
        // setup fails at once with a RuntimeException.
        if (count != 4) {
            throw new RuntimeException("CustomLayout child count must is 4");
        }

        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        TextView tv = (TextView) getChildAt(0);
        View secondView = getChildAt(1);
        View expandView = getChildAt(2);
        // Children are measured before the text metrics are taken because initTextParams needs the
        // title's measured width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }

        //计算文字最后一行的位置
        initTextParams(tv.getText(), tv.getMeasuredWidth(), tv.getPaint());


        // In this mode the last line comes from the uncapped layout; the explanation and toggle
        // either fit after it (MULTI_LINE, title height only) or drop to a new row (NEXT_LINE,
        // adding the taller one). Example: w 600, last line ends at 420, explanation 80, toggle 90
        // gives 590, so MULTI_LINE.
        if (isNeedhangkai) {
            int tvWidth = tv.getMeasuredWidth();
            int tvHeight = tv.getMeasuredHeight();
            int secondViewWidth = secendViewVisible ? secondView.getMeasuredWidth() : 0;
            int secondViewHeight = secendViewVisible ? secondView.getMeasuredHeight() : 0;
            int expandViewWidth = expandViewVisible ? expandView.getMeasuredWidth() : 0;
            int expandViewHeight = expandViewVisible ? expandView.getMeasuredHeight() : 0;
            if (lastLineRight + secondViewWidth + expandViewWidth <= w){
                setMeasuredDimension(tvWidth, tvHeight);
                type = MULTI_LINE;
                // The current mode is written into the entity so the next bind starts from it.
                item.isNeedhangkai=isNeedhangkai;
            } else {
                setMeasuredDimension(tvWidth, tvHeight + Math.max(secondViewHeight, expandViewHeight));
                type = NEXT_LINE;
                item.isNeedhangkai=isNeedhangkai;
            }
        }else {


            // With the two-line cap, the toggle is needed only when the text reaches a second line
            // and the explanation cannot fit after that line's end.
            if (lastLineTop==0) {
                expandViewVisible=false;
            }else {
                //需要计算出原字符串第二行的宽度
                if (lastLineRight + (secendViewVisible ? secondView.getMeasuredWidth() : 0) > w){
                    expandViewVisible = true;
                }else {
                    expandViewVisible=false;
                }
            }
            // With no trailing view to show, the uncapped line count decides between plain text of
            // at most two lines and truncation.
            if (!secendViewVisible && !expandViewVisible) {
                if (allLineCount <= 2) {
                    setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
                    type = ONLY_TEXT;
                    expandViewVisible=false;
                }else {

                    Log.i("libin888", "两行放不下，到这了啊。。。。。。。。。");
                    //1.截取长文字
                    expandViewVisible = true;
                    expandView.setVisibility(View.VISIBLE);

                    // Setting the flag before measuring again sends the second pass into the
                    // branch above, which takes metrics of the shortened text without the two-line
                    // cap.
                    isNeedhangkai=true;
                    if (Build.VERSION.SDK_INT >= 23) {
                        StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText().toString(), 0, tv.getText().toString().length(), tv.getPaint(), tv.getMeasuredWidth()).build();
                        // getLineVisibleEnd(1) is the character offset just past the visible end
                        // of the second line at the title's measured width.
                        int visibleEnd = staticLayout.getLineVisibleEnd(1);

                        Log.i("libin888", "lineVisibleEnd-----" + visibleEnd);
                        int index = 10;
                        if (!secendViewVisible) {
                            index = 8;
                        }
                        // Keeps the text up to the end of the second line minus a fixed count of
                        // characters (10 with the explanation view, 8 without) to leave room for
                        // "..." and the following views. If visibleEnd is smaller than that count,
                        // only "..." is kept.
                        String substring = tv.getText().toString().substring(0, Math.max(0, visibleEnd - index)) + "...";
                        tv.setText(substring);
                        subString=substring;
                        //按截取后的文字重新测量
                        measure(widthMeasureSpec, heightMeasureSpec);

                    }


                }
                // Returns so the checks below, which assume a trailing view is shown, are skipped.
                return;
            }
            expandView.setVisibility(expandViewVisible?View.VISIBLE:View.GONE);

            Log.i("libin888", "expandViewVisible=" + expandViewVisible + ",secendViewVisible=" + secendViewVisible);
            Log.i("libin888", "w=" + w + ",tvWidth=" + tv.getMeasuredWidth() + ",expandViewWidth=" + expandView.getMeasuredWidth());
            Log.i("libin888", "lastLineTop=" + lastLineTop + ",lastLineRight=" + lastLineRight);
            int secondViewWidth = secendViewVisible ? secondView.getMeasuredWidth() : 0;

            //当前view的width是否为单行宽度
            int totalWidth = tv.getMeasuredWidth() + secondViewWidth;
            if (totalWidth <= w) { // 整体计算是否在一行范围内
                setMeasuredDimension(totalWidth, Math.max(Math.max(tv.getMeasuredHeight(), secondView.getMeasuredHeight()), expandView.getMeasuredHeight()));
                type = SINGLE_LINE;  //计算出是一行
                return;
            }
            // A one-line title whose end leaves no room for the explanation puts the explanation
            // below the text and adds its height.
            if (lastLineTop == 0 && lastLineRight + (secendViewVisible ? secondView.getMeasuredWidth() : 0) > w) {
                setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight() + (secendViewVisible ? secondView.getMeasuredHeight() : 0));

                type = NEXT_LINE;
            } else if (lastLineTop > 0 && lastLineRight + (secendViewVisible ? secondView.getMeasuredWidth() : 0) <= w) {
                setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight());
                type = SENCOND_LINE;

            } else {

                // Remaining cases shorten the title so the toggle can follow it; below API 23 no
                // shortening happens and the trailing views are stacked below the text instead.
                Log.i("libin888", "两行放不下，到这了啊。。。。。。。。。");
                //1.截取长文字
                expandViewVisible = true;
                expandView.setVisibility(View.VISIBLE);

                isNeedhangkai=true;
                if (Build.VERSION.SDK_INT >= 23) {
                    StaticLayout staticLayout = StaticLayout.Builder.obtain(tv.getText().toString(), 0, tv.getText().toString().length(), tv.getPaint(), tv.getMeasuredWidth()).build();
                    // As in the branch above, measuring again after setting the text places the
                    // trailing views after the shortened last line.
                    int visibleEnd = staticLayout.getLineVisibleEnd(1);

                    Log.i("libin888", "lineVisibleEnd-----" + visibleEnd);
                    int index = 10;
                    if (!secendViewVisible) {
                        index = 8;
                    }
                    String substring = tv.getText().toString().substring(0, Math.max(0, visibleEnd - index)) + "...";
                    tv.setText(substring);
                    subString=substring;
                    //按截取后的文字重新测量
                    measure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    setMeasuredDimension(tv.getMeasuredWidth(), tv.getMeasuredHeight() + Math.max(secondView.getMeasuredHeight(), expandView.getMeasuredHeight()));
                    type = NEXT_LINE;
                }


            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i("libin888", "onLayout------------------"+type+",,,"+isNeedhangkai+",,"+expandViewVisible);
        // The toggle is not positioned for these two types; only the title and the explanation are
        // laid out.
        if (type == SINGLE_LINE || type== SENCOND_LINE) { // 未换行的排列
            TextView tv = (TextView) getChildAt(0);
            View secondView = getChildAt(1);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

            int lineLeft = (int) lastLineRight;
            // The explanation is centred in the band from the last line's top to the title's
            // bottom minus its bottom padding. Example: bottom 100, padding 10, lastLineTop 45
            // gives a 45px band; a 25px view gets top 45 + 10 = 55.
            int lineTop = tv.getBottom() - tv.getPaddingBottom();
            lineTop = lineTop - lastLineTop;
            lineTop = lastLineTop + (lineTop - secondView.getMeasuredHeight()) / 2;
            secondView.layout(lineLeft, lineTop, lineLeft + secondView.getMeasuredWidth(), lineTop + secondView.getMeasuredHeight());
        } else if (type == NEXT_LINE) { //需要换行的排列
            View tv = getChildAt(0);
            View secondView = getChildAt(1);
            View expandView = getChildAt(2);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
            secondView.layout(0, tv.getMeasuredHeight(), secondView.getMeasuredWidth(), tv.getMeasuredHeight() + secondView.getMeasuredHeight());
            expandView.layout(secondView.getMeasuredWidth(), tv.getMeasuredHeight(), secondView.getMeasuredWidth() + expandView.getMeasuredWidth(), tv.getMeasuredHeight() + expandView.getMeasuredHeight());
        } else if (type == MULTI_LINE) { //刚好盛下的排列
            TextView tv = (TextView) getChildAt(0);
            View secondView = getChildAt(1);
            View expandView = getChildAt(2);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

            // Same vertical centring as above, done separately for each view; the toggle's x skips
            // the explanation's width only when the explanation is shown.
            int lineLeft = (int) lastLineRight;
            int lineBottom = tv.getBottom() - tv.getPaddingBottom();
            int lineHeight = lineBottom - lastLineTop;
            int lineTop = lastLineTop + (lineHeight - secondView.getMeasuredHeight()) / 2;
            secondView.layout(lineLeft, lineTop, lineLeft + secondView.getMeasuredWidth(), lineTop + secondView.getMeasuredHeight());

            lineTop = lastLineTop + (lineHeight - expandView.getMeasuredHeight()) / 2;
            expandView.layout(lineLeft + (secendViewVisible ? secondView.getMeasuredWidth() : 0), lineTop, lineLeft + (secendViewVisible ? secondView.getMeasuredWidth() : 0) + expandView.getMeasuredWidth(), lineTop + expandView.getMeasuredHeight());
        }else if (type==ONLY_TEXT) {
            //只有文字的时候
            Log.i("libin", "onLayout------------------只有文字");
            TextView tv = (TextView) getChildAt(0);
            tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        }

        // The red view goes at the top-left corner, over the start of the title where the prefix
        // added in setCustomLayoutData leaves room.
        if (redViewVisible){
            View redView = getChildAt(3);
            redView.layout(0, 0, redView.getMeasuredWidth(), redView.getMeasuredHeight());
        }

    }
    /**
     * Only allLineCount is read elsewhere: onMeasure compares it with 2 to decide whether
     * truncation is needed. All three are set only on API 23 and above.
     */
    int allLastLIneTop;
    float allLastLineRight;
    int allLineCount;

    /**
     * Builds two StaticLayouts of the text at the given width: one uncapped for the all* fields,
     * and one capped at two lines with an end ellipsis, unless isNeedhangkai is set, for
     * lastLineTop and lastLineRight. Below API 23 nothing is computed and the fields keep earlier
     * values, starting at 0.
     */
    private void initTextParams(CharSequence text, int measuredWidth, TextPaint paint) {
        //分别测算全文和最多两行时最后一行的位置
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text,0, text.length(), paint, measuredWidth).build();
            allLineCount = staticLayout.getLineCount();
            allLastLIneTop= staticLayout.getLineTop(allLineCount-1);
            allLastLineRight= staticLayout.getLineRight(allLineCount - 1);

            StaticLayout staticLayout2 = StaticLayout.Builder.obtain(text,0, text.length(), paint, measuredWidth)
                    .setMaxLines(isNeedhangkai?Integer.MAX_VALUE:2)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build();

            int lineCount = staticLayout2.getLineCount();
            lastLineTop = staticLayout2.getLineTop(lineCount - 1);
            lastLineRight = staticLayout2.getLineRight(lineCount - 1);

            Log.i("libin888", text.toString());
            Log.i("libin888", allLineCount+"---"+allLastLIneTop+"----"+allLastLineRight+"----"+lineCount+"----------"+lastLineTop+"----------"+lastLineRight);
        }
    }


    /**
     * Taken from the entity on each bind and set to true by onMeasure when it truncates; while
     * true, text metrics are taken without the two-line cap.
     */
    boolean isNeedhangkai = false;
    /**
     * The shortened title with its trailing dots, kept so collapsing can restore it without
     * measuring; reset to empty on each bind.
     */
    String subString="";
    String redSpace="";
    /**
     * Prefix plus title; shown when expanded and at the start of each bind.
     */
    String allText ;
    EvaluationManagerDetailEntity.Items item;

    /**
     * 设置数据，刷新view
     */
    public void setCustomLayoutData(final boolean isFinalChild, EvaluationManagerDetailEntity.Content content, final EvaluationManagerDetailEntity.Items data, int redViewId, boolean redViewVisible, boolean secendViewVisible) {

        // The explanation is shown only when requested and the entity has a non-empty explanation;
        // the redViewVisible argument is replaced by whether a positive drawable id was passed.
        secendViewVisible = secendViewVisible && data!= null && !TextUtils.isEmpty(data.explanation)? true : false;
        redViewVisible = redViewId > 0 ? true : false;
        item = data;
        this.secendViewVisible = secendViewVisible;
        this.redViewVisible=redViewVisible;

        Log.i("libin", "setCustomLayoutData------------------"+secendViewVisible+"-------"+redViewVisible);
        if (redViewVisible){
            // The prefix pushes the start of the title right, leaving room for the red view that
            // onLayout places at the top-left corner.
            this.redSpace = "   一一      ";
        }else {
            this.redSpace = "";
        }

        // data must not be null here, since its title is read without a check.
        final String title = data.title;
        allText=redSpace+replaceBlank(title);
        // The row starts in the uncapped mode only when both entity flags are set, and the
        // toggle's visibility follows that mode.
        isNeedhangkai = data.isNeedhangkai && data.isFold;
        expandViewVisible = isNeedhangkai;
        subString = "";
        // Children are filled only when all four are present; layout is requested either way.
        if (getChildCount() == 4) {
            final TextView tv = (TextView) getChildAt(0);
            final LinearLayout secondView = (LinearLayout) getChildAt(1);
            final TextView expandView = (TextView) getChildAt(2);
            final LinearLayout thirdView = (LinearLayout) getChildAt(3);

            if (redViewId > 0) {
                ImageView img = (ImageView) thirdView.getChildAt(0);
                img.setImageResource(redViewId);
            }
            // Each bind starts from the full text capped at two lines with an end ellipsis and the
            // toggle on its expand label, then restores the uncapped state below if the entity
            // holds it.
            tv.setText(allText);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMaxLines(2);
            expandView.setText("展开");
            Drawable foldDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow);
            foldDrawable.setBounds(0, 0, foldDrawable.getIntrinsicWidth(), foldDrawable.getIntrinsicHeight());
            expandView.setCompoundDrawables(null,null,foldDrawable,null);
            expandView.setVisibility(expandViewVisible ? View.VISIBLE : View.GONE);

            secondView.setVisibility(secendViewVisible ? View.VISIBLE : View.GONE);
            thirdView.setVisibility(redViewVisible?View.VISIBLE:View.GONE);

            secondView.setOnClickListener(v -> {
                if (data != null && !TextUtils.isEmpty(data.explanation)) {
                    new ShowTipPopwindow(v.getContext()).showPopupWindow(v, data.explanation,false);
                }
            });
            // Tapping the red view shows a popup only for item type "2"; the last child of a group
            // reads the group content, other children read their own entity.
            thirdView.setOnClickListener(v -> {

                if (isFinalChild) {
                    if ("2".equals(content.item_type)) {
                        new ShowTipPopwindow(v.getContext()).showPopupWindow(v, getGroupRedDetail(v.getContext(), content),false);
                    }
                }else {
                    if ("2".equals(data.item_type)) {
                        new ShowTipPopwindow(v.getContext()).showPopupWindow(v, getChildRedDetail(v.getContext(), data),false);
                    }
                }
            });

            // The toggle's label holds the state: the expand label switches to the full text with
            // no line limit, shows the collapse label with the up arrow, and records the state in
            // data.isFold.
            expandView.setOnClickListener(v -> {
                if ("展开".equals(expandView.getText().toString())){
                    tv.setText(allText);
                    tv.setMaxLines(Integer.MAX_VALUE);
                    expandView.setText("收回");
                    Drawable upDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_up2);
                    upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
                    expandView.setCompoundDrawables(null,null,upDrawable,null);
                    data.isFold=true;
                }else {
                    // Collapsing uses the truncated string once a measure pass has produced it.
                    // Until then the full text is limited to two lines and measured again.
                    if (subString!=null && !"".equals(subString)){
                        tv.setText(subString);
                        tv.setMaxLines(2);
                        expandView.setText("展开");
                        Drawable upDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow);
                        upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
                        expandView.setCompoundDrawables(null,null,upDrawable,null);
                        data.isFold=false;
                    } else {
                        isNeedhangkai=false;
                        tv.setText(allText);
                        tv.setMaxLines(2);
                        expandView.setText("展开");
                        Drawable downDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow);
                        downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth(), downDrawable.getIntrinsicHeight());
                        expandView.setCompoundDrawables(null,null,downDrawable,null);
                        data.isFold=false;
                        requestLayout();
                    }
                }
            });
            // Restores the uncapped presentation for an entity saved that way; the mode flag set
            // above makes onMeasure measure it without the cap.
            if (data.isNeedhangkai){
                if (data.isFold){
                    tv.setText(allText);
                    tv.setMaxLines(Integer.MAX_VALUE);
                    expandView.setText("收回");
                    Drawable upDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_up2);
                    upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
                    expandView.setCompoundDrawables(null,null,upDrawable,null);
                    data.isFold=true;
                }else {
                    if (subString!=null && !"".equals(subString)){
                        tv.setText(subString);
                        tv.setMaxLines(2);
                        expandView.setText("展开");
                        Drawable upDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow);
                        upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
                        expandView.setCompoundDrawables(null,null,upDrawable,null);
                        data.isFold=false;
                    }
                }

            }
        }

        requestLayout();
    }

    /**
     * Builds the popup text for a group from a prefix string, red_line and a suffix chosen by
     * red_scope "2" or "1"; any other scope or item type gives an empty string.
     */
    private static String getGroupRedDetail(Context paramContext, EvaluationManagerDetailEntity.Content paramContent) {
        if ("2".equals(paramContent.item_type)) {
            if ("2".equals(paramContent.red_scope))
                return paramContext.getString(R.string.evaluation_str17) + paramContent.red_line + paramContext.getString(R.string.evaluation_str18);
            if ("1".equals(paramContent.red_scope))
                return paramContext.getString(R.string.evaluation_str17) + paramContent.red_line + paramContext.getString(R.string.evaluation_str19);
        }
        return "";
    }

    /**
     * Same pattern as the group version, but with the child's red_limit, a full-width comma and a
     * different set of strings.
     */
    private static String getChildRedDetail(Context paramContext, EvaluationManagerDetailEntity.Items paramItems) {
        if ("2".equals(paramItems.item_type)) {
            if ("2".equals(paramItems.red_scope))
                return paramContext.getString(R.string.lib_evaluation_str_new7) + paramItems.red_limit + "，" + paramContext.getString(R.string.lib_evaluation_str_new8);
            if ("1".equals(paramItems.red_scope))
                return paramContext.getString(R.string.lib_evaluation_str_new7) + paramItems.red_limit + "，" + paramContext.getString(R.string.lib_evaluation_str_new9);
        }
        return "";
    }


    /**
     * Returns its argument unchanged.
     */
    public String replaceBlank(String str) {
        return str;
    }
}
