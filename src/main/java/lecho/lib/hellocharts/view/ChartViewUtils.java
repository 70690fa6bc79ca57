/*
 * Draws a floating info bubble over a chart inside a caller-given ViewGroup, and wires chart touch
 * listeners to show or clear it. Every addView variant first clears the layer, so only one bubble
 * shows at a time. It then inflates a layout and fills its text rows from a ChartAboveViewBean,
 * giving each row an optional colored dot through setTvDrawleftColor. addView and addView2 also
 * measure the bubble and move it next to the touched point, keeping it inside the layer. The
 * listener installers pick the bubble bean by the touched index and call addView, or removeView
 * when nothing is hit.
 */
package lecho.lib.hellocharts.view;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.R;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.PointValue;

public class ChartViewUtils {
    /**
     * Same as the five-argument form with no "show more" action, so the divider and the show-more
     * label keep their layout visibility.
     */
    public static void addView(ViewGroup layer, float x, float y, ChartAboveViewBean bean) {
        addView(layer, x, y, bean, null);
    }

    /**
     * Builds a bubble with up to sixteen dotted text rows and places it near the screen point (x,
     * y) given in the layer's coordinates. An empty title means no bubble, and the old one is left
     * in place.
     */
    public static void addView(ViewGroup layer, float x, float y, ChartAboveViewBean bean, View.OnClickListener showMoreClickListener) {
        if (TextUtil.isEmpty(bean.title)) {
            return;
        }
        // Removing all children first keeps at most one bubble in the layer.
        layer.removeAllViews();
        // Inflated with no parent, so the view is added later with the layer's default layout
        // parameters, and its inner lay_keliufenxi is what gets positioned through margins.
        View childView = LayoutInflater.from(layer.getContext()).inflate(R.layout.layout_chart_addview, null);
        LinearLayout lay_keliufenxi = (LinearLayout) childView.findViewById(R.id.lay_keliufenxi);
        TextView tv_date = (TextView) childView.findViewById(R.id.tv_date);
        TextView tv_tempete = (TextView) childView.findViewById(R.id.tv_tempete);
        ImageView img_weather = (ImageView) childView.findViewById(R.id.img_weather);
        TextView text1 = (TextView) childView.findViewById(R.id.text1);
        TextView text2 = (TextView) childView.findViewById(R.id.text2);
        TextView text3 = (TextView) childView.findViewById(R.id.text3);
        TextView text4 = (TextView) childView.findViewById(R.id.text4);
        TextView text5 = (TextView) childView.findViewById(R.id.text5);
        TextView text6 = (TextView) childView.findViewById(R.id.text6);
        TextView text7 = (TextView) childView.findViewById(R.id.text7);
        TextView text8 = (TextView) childView.findViewById(R.id.text8);
        TextView text9 = (TextView) childView.findViewById(R.id.text9);
        TextView text10 = (TextView) childView.findViewById(R.id.text10);
        TextView text11 = (TextView) childView.findViewById(R.id.text11);
        TextView text12 = (TextView) childView.findViewById(R.id.text12);
        TextView text13 = (TextView) childView.findViewById(R.id.text13);
        TextView text14 = (TextView) childView.findViewById(R.id.text14);
        TextView text15 = (TextView) childView.findViewById(R.id.text15);
        TextView text16 = (TextView) childView.findViewById(R.id.text16);
        TextView line_tv = (TextView) childView.findViewById(R.id.line_tv);
        TextView show_more_tv = (TextView) childView.findViewById(R.id.show_more_tv);
        if (bean == null) {
            return;
        }
        if (!TextUtil.isEmpty(bean.title)) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(bean.title);
        } else tv_date.setVisibility(View.GONE);
        // Temperature and weather icon stay at their layout visibility unless hasWeather is set
        // and the matching field is non-empty.
        if (bean.hasWeather) {
            if (!TextUtil.isEmpty(bean.temperature)) {
                tv_tempete.setText(bean.temperature);//温度等信息
                tv_tempete.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(bean.weatherImgUrl)) {
                ImageLoaderUtils.loadImageView(childView.getContext(), bean.weatherImgUrl, img_weather);
                img_weather.setVisibility(View.VISIBLE);
            }
        }
        // Only row 1 takes the bean's textSize; rows 2 to 16 keep the layout size.
        setTvDrawleftColor(text1, bean.text1, bean.color1, bean.textSize);
        setTvDrawleftColor(text2, bean.text2, bean.color2);
        setTvDrawleftColor(text3, bean.text3, bean.color3);
        setTvDrawleftColor(text4, bean.text4, bean.color4);
        setTvDrawleftColor(text5, bean.text5, bean.color5);
        setTvDrawleftColor(text6, bean.text6, bean.color6);
        setTvDrawleftColor(text7, bean.text7, bean.color7);
        setTvDrawleftColor(text8, bean.text8, bean.color8);
        setTvDrawleftColor(text9, bean.text9, bean.color9);
        setTvDrawleftColor(text10, bean.text10, bean.color10);
        setTvDrawleftColor(text11, bean.text11, bean.color11);
        setTvDrawleftColor(text12, bean.text12, bean.color12);
        setTvDrawleftColor(text13, bean.text13, bean.color13);
        setTvDrawleftColor(text14, bean.text14, bean.color14);
        setTvDrawleftColor(text15, bean.text15, bean.color15);
        setTvDrawleftColor(text16, bean.text16, bean.color16);

        // The divider and the show-more label are shown only when a click action is supplied; the
        // label takes the same custom size as row 1 when textSize is positive.
        if (showMoreClickListener != null) {
            line_tv.setVisibility(View.VISIBLE);
            show_more_tv.setVisibility(View.VISIBLE);
            show_more_tv.setOnClickListener(showMoreClickListener);
            if (bean.textSize > 0)
                show_more_tv.setTextSize(bean.textSize);
        }
        //计算view的大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the bubble's natural size before it is attached,
        // which the placement below needs; the layer must already be measured for its size to be
        // used.
        lay_keliufenxi.measure(w, h);
        // Placement: above the point when there is more than bubble height plus 20 px of room,
        // else with its top at y; then moved up to stay inside the layer's bottom, but never above
        // 0. Example with a 400x300 layer, a 120x80 bubble and a touch at (390, 200): 200 > 100
        // gives top 120; left is 390 - 60 = 330, which overflows since 450 > 400, so left becomes
        // 400 - 120 - 20 = 260.
        LinearLayout.LayoutParams layoutParamsLeft = (LinearLayout.LayoutParams) lay_keliufenxi.getLayoutParams();
        //重新布局
        //如果靠近顶部了，显示在下面
        if (y > lay_keliufenxi.getMeasuredHeight() + 20) {
            layoutParamsLeft.topMargin = (int) (y - lay_keliufenxi.getMeasuredHeight());
        } else {//显示在下面
            layoutParamsLeft.topMargin = (int) y;
        }
        //如果靠近底部了，就抬高
        if ((layoutParamsLeft.topMargin + lay_keliufenxi.getMeasuredHeight()) > layer.getMeasuredHeight()) {//向上走
            layoutParamsLeft.topMargin = layer.getMeasuredHeight() - lay_keliufenxi.getMeasuredHeight();
            if (layoutParamsLeft.topMargin < 0) {//如果太矮了就别抬高
                layoutParamsLeft.topMargin = 0;
            }
        }
        //靠左 加20
        layoutParamsLeft.leftMargin = (int) (x - lay_keliufenxi.getMeasuredWidth() / 2);
        // A bubble that would start left of the layer is put 20 px in from the left edge instead
        // of at 0. For x = 30 and width 120: 30 - 60 = -30, so left becomes 20.
        if (layoutParamsLeft.leftMargin < 0) {
            layoutParamsLeft.leftMargin = 20;
        }
        //靠右边
        if ((layoutParamsLeft.leftMargin + lay_keliufenxi.getMeasuredWidth() > layer.getMeasuredWidth())) {//向左走
            // The right-edge check runs after the left one and wins when the bubble is wider than
            // the layer, which can leave a negative margin.
            layoutParamsLeft.leftMargin = layer.getMeasuredWidth() - lay_keliufenxi.getMeasuredWidth() - 20;
        }
        // The margins were changed on the existing LayoutParams object, so a layout pass is
        // requested to apply them.
        lay_keliufenxi.requestLayout(); //关键点
        // Added last, after its size and margins are set.
        layer.addView(childView);
    }


    /**
     * 带有富文本文字的
     *
     * @param layer
     * @param x
     * @param y
     * @param bean
     */
    public static void addView2(ViewGroup layer, float x, float y, ChartAboveViewBean bean) {
        // Variant of addView whose rows are built at run time from bean.colorTextList instead of
        // the sixteen fixed fields; placement is the same.
        if (TextUtil.isEmpty(bean.title)) {
            return;
        }
        layer.removeAllViews();
        // Uses the second bubble layout, which has a container for the generated rows rather than
        // fixed row views.
        View childView = LayoutInflater.from(layer.getContext()).inflate(R.layout.layout_chart_addview2, null);
        LinearLayout lay_keliufenxi = (LinearLayout) childView.findViewById(R.id.lay_keliufenxi);//上面背景色
        LinearLayout lay_all_colortext = (LinearLayout) childView.findViewById(R.id.lay_all_colortext);//下面颜色文字布局
        TextView tv_date = (TextView) childView.findViewById(R.id.tv_date);//时间
        TextView tv_tempete = (TextView) childView.findViewById(R.id.tv_tempete);//温度
        ImageView img_weather = (ImageView) childView.findViewById(R.id.img_weather);//天气ico
        if (bean == null) {
            return;
        }
        if (!TextUtil.isEmpty(bean.title)) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(bean.title);
        } else tv_date.setVisibility(View.GONE);
        if (bean.hasWeather) {
            if (!TextUtil.isEmpty(bean.temperature)) {
                tv_tempete.setText(bean.temperature);//温度等信息
                tv_tempete.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(bean.weatherImgUrl)) {
                ImageLoaderUtils.loadImageView(childView.getContext(), bean.weatherImgUrl, img_weather);
                img_weather.setVisibility(View.VISIBLE);
            }
        }

        // Each ColorTextBean becomes one 10sp white TextView with a 5dp gap before its dot,
        // appended in list order; a null or empty list leaves the container empty.
        if (bean.colorTextList != null && bean.colorTextList.size() > 0) {
            for (lecho.lib.hellocharts.view.ChartViewUtils.ColorTextBean colorTextBean : bean.colorTextList) {
                TextView textView = new TextView(layer.getContext());
                textView.setTextSize(10);
                textView.setTextColor(layer.getContext().getResources().getColor(R.color.white));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setCompoundDrawablePadding(DPUtils.dp2px(layer.getContext(), 5));
                setTvDrawleftColor(textView, colorTextBean.text, colorTextBean.color);
                lay_all_colortext.addView(textView);
            }
        }
        //计算view的大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lay_keliufenxi.measure(w, h);
        LinearLayout.LayoutParams layoutParamsLeft = (LinearLayout.LayoutParams) lay_keliufenxi.getLayoutParams();
        //重新布局
        //如果靠近顶部了，显示在下面
        if (y > lay_keliufenxi.getMeasuredHeight() + 20) {
            layoutParamsLeft.topMargin = (int) (y - lay_keliufenxi.getMeasuredHeight());
        } else {//显示在下面
            layoutParamsLeft.topMargin = (int) y;
        }
        //如果靠近底部了，就抬高
        if ((layoutParamsLeft.topMargin + lay_keliufenxi.getMeasuredHeight()) > layer.getMeasuredHeight()) {//向上走
            layoutParamsLeft.topMargin = layer.getMeasuredHeight() - lay_keliufenxi.getMeasuredHeight();
            if (layoutParamsLeft.topMargin < 0) {//如果太矮了就别抬高
                layoutParamsLeft.topMargin = 0;
            }
        }
        //靠左 加20
        layoutParamsLeft.leftMargin = (int) (x - lay_keliufenxi.getMeasuredWidth() / 2);
        if (layoutParamsLeft.leftMargin < 0) {
            layoutParamsLeft.leftMargin = 20;
        }
        //靠右边
        if ((layoutParamsLeft.leftMargin + lay_keliufenxi.getMeasuredWidth() > layer.getMeasuredWidth())) {//向左走
            layoutParamsLeft.leftMargin = layer.getMeasuredWidth() - lay_keliufenxi.getMeasuredWidth() - 20;
        }
        lay_keliufenxi.requestLayout(); //关键点
        layer.addView(childView);
    }

    /**
     * 带有富文本文字的 只有一个view
     *
     * @param layer
     * @param bean
     */
    public static void addView3(ViewGroup layer, ChartAboveViewBean bean) {
        // Fills the second bubble layout like addView2, but does no measuring or placement, so the
        // bubble keeps the margins its layout declares.
        if (TextUtil.isEmpty(bean.title)) {
            return;
        }
        layer.removeAllViews();
        View childView = LayoutInflater.from(layer.getContext()).inflate(R.layout.layout_chart_addview2, null);
        LinearLayout lay_keliufenxi = (LinearLayout) childView.findViewById(R.id.lay_keliufenxi);//上面背景色
        LinearLayout lay_all_colortext = (LinearLayout) childView.findViewById(R.id.lay_all_colortext);//下面颜色文字布局
        TextView tv_date = (TextView) childView.findViewById(R.id.tv_date);//时间
        TextView tv_tempete = (TextView) childView.findViewById(R.id.tv_tempete);//温度
        ImageView img_weather = (ImageView) childView.findViewById(R.id.img_weather);//天气ico
        if (bean == null) {
            return;
        }
        if (!TextUtil.isEmpty(bean.title)) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(bean.title);
        } else tv_date.setVisibility(View.GONE);
        if (bean.hasWeather) {
            if (!TextUtil.isEmpty(bean.temperature)) {
                tv_tempete.setText(bean.temperature);//温度等信息
                tv_tempete.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(bean.weatherImgUrl)) {
                ImageLoaderUtils.loadImageView(childView.getContext(), bean.weatherImgUrl, img_weather);
                img_weather.setVisibility(View.VISIBLE);
            }
        }

        if (bean.colorTextList != null && bean.colorTextList.size() > 0) {
            for (lecho.lib.hellocharts.view.ChartViewUtils.ColorTextBean colorTextBean : bean.colorTextList) {
                TextView textView = new TextView(layer.getContext());
                textView.setTextSize(10);
                textView.setTextColor(layer.getContext().getResources().getColor(R.color.white));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setCompoundDrawablePadding(DPUtils.dp2px(layer.getContext(), 5));
                setTvDrawleftColor(textView, colorTextBean.text, colorTextBean.color);
                lay_all_colortext.addView(textView);
            }
        }

        // No requestLayout call is needed here because no layout parameters were changed.
        layer.addView(childView);
    }


    /**
     * 设置文本控件的drawleft  带有圆点
     *
     * @param textView
     * @param text
     * @param color
     */
    private static void setTvDrawleftColor(TextView textView, String text, int color) {
        // A textSize of 0 means the view's current size is kept.
        setTvDrawleftColor(textView, text, color, 0);
    }

    /**
     * Shows the text or hides the view when the text is empty, then puts a round dot of the given
     * color on its left. A color of 0 adds no dot, and any drawable the view already has stays.
     */
    private static void setTvDrawleftColor(TextView textView, String text, int color, float textSize) {
        if (textView == null)
            return;
        if (!TextUtil.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            if (textSize > 0)
                textView.setTextSize(textSize);
        } else textView.setVisibility(View.GONE);
        //添加图标
        if (color == 0) return;
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(10);
        //设置图标大小
        gradientDrawable.setSize(DPUtils.dp2px(textView.getContext(), 10), DPUtils.dp2px(textView.getContext(), 10));
        // setCompoundDrawables, unlike the IntrinsicBounds form, uses the drawable's own bounds,
        // so these must be set or the dot would take no space.
        gradientDrawable.setBounds(0, 0, DPUtils.dp2px(textView.getContext(), 10), DPUtils.dp2px(textView.getContext(), 10));
        gradientDrawable.setShape(GradientDrawable.OVAL);//圆形
        textView.setCompoundDrawables(gradientDrawable, null, null, null);
    }

    /**
     * Clears the bubble; the chart listeners call it when a touch hits no value.
     */
    public static void removeView(ViewGroup layer) {
        layer.removeAllViews();
    }

    /**
     * 设置上下气泡的数据
     *
     * @param culchartView 柱形图&&折线图
     */
    public static void addOnValueTouchListener(ComboLineColumnChartView culchartView, final ViewGroup framelayout_colchart, final ArrayList<ChartAboveViewBean> mChartAboveViewList) {
        // With no bubble data the chart's listener is not installed at all.
        if (mChartAboveViewList == null || mChartAboveViewList.isEmpty())
            return;
        // The column callback picks the bean by selectedLine and the point callback by valueIndex,
        // so each index must be less than the list size or get throws.
        culchartView.setOnValueTouchListener(new ComboLineColumnChartView.ComboLineColumnChartOnValueTouchListener() {

            @Override
            public void onColumnValueTouched(int selectedLine, int selectedAooner, ColumnValue value, float x, float y) {
                //添加ooner上面的view index：对应list的第几个item
                ChartAboveViewBean chartAboveViewBean = mChartAboveViewList.get(selectedLine);
                addView(framelayout_colchart, x, y, chartAboveViewBean);
            }

            @Override
            public void onPointValueTouched(int selectedPoint, int valueIndex, PointValue value, float x, float y) {
                //添加line上面的view
                ChartAboveViewBean chartAboveViewBean = mChartAboveViewList.get(valueIndex);
                addView(framelayout_colchart, x, y, chartAboveViewBean);
            }

            @Override
            public void onNothingTouched() {
                //鬼知道点啥了
                removeView(framelayout_colchart);
            }
        });

    }

    /**
     * 设置折线图上面的气泡
     *
     * @param lineChartView
     * @param layoutlinechart
     * @param mChartAboveViewList
     */
    public static void addOnValueTouchLineChartListener(LineChartView lineChartView, final ViewGroup layoutlinechart, final List<ChartAboveViewBean> mChartAboveViewList) {
        if (mChartAboveViewList == null || mChartAboveViewList.isEmpty())
            return;
        lineChartView.setOnValueTouchListener(new LineChartView.LineChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int selectedLine, int selectedAooner, PointValue value, float x, float y) {
                // Every line uses the same list, so equal point indexes on different lines show
                // the same bubble.
                ChartAboveViewBean chartAboveViewBean = mChartAboveViewList.get(selectedAooner);
                addView(layoutlinechart, x, y, chartAboveViewBean);
            }

            @Override
            public void onNothingTouched() {
                removeView(layoutlinechart);
            }
        });
    }

    /**
     * 设置柱形图上面的气泡
     *
     * @param columnChartView
     * @param layoutlinechart
     * @param mChartAboveViewList
     */
    public static void addOnValueTouchLineChartListener(ColumnChartView columnChartView, final ViewGroup layoutlinechart, final ArrayList<ChartAboveViewBean> mChartAboveViewList) {
        if (mChartAboveViewList == null || mChartAboveViewList.isEmpty())
            return;
        columnChartView.setOnValueTouchListener(new ColumnChartView.ColumnChartOnValueTouchListener() {
            @Override
            public void onValueTouched(int selectedLine, int selectedAooner, ColumnValue value, float x, float y) {
                ChartAboveViewBean chartAboveViewBean = mChartAboveViewList.get(selectedLine);
                addView(layoutlinechart, x, y, chartAboveViewBean);
            }

            @Override
            public void onNothingTouched() {
                removeView(layoutlinechart);
            }
        });
    }

    /**
     * 设置柱形图上面的气泡
     *
     * @param columnChartView
     * @param layoutlinechart
     * @param mChartAboveViewList
     */
    public static void addOnValueTouchColumnChartListener(ColumnChartView columnChartView, final ViewGroup layoutlinechart, final ArrayList<ChartAboveViewBean> mChartAboveViewList,
                                                          final List<String> xLabelList, final ColumnShowMoreListener showMoreListener) {
        if (mChartAboveViewList == null || mChartAboveViewList.isEmpty())
            return;
        columnChartView.setOnValueTouchListener(new ColumnChartView.ColumnChartOnValueTouchListener() {
            @Override
            public void onValueTouched(final int selectedLine, int selectedAooner, ColumnValue value, float x, float y) {
                ChartAboveViewBean chartAboveViewBean = new ChartAboveViewBean();
                // A color of 0 means row 1 gets no dot.
                chartAboveViewBean.color1 = 0;
                // A touch on an x-axis label shows only that label's text, taken from xLabelList
                // at the same column index, so xLabelList must cover every column.
                if (value.getSelectXlabel()) {
                    //如果选 X 轴label
                    removeView(layoutlinechart);
                    chartAboveViewBean.title = xLabelList.get(selectedLine);
                    chartAboveViewBean.text1 = "";
                    chartAboveViewBean.textSize = 0;
                    // y is set 45 px above the layer's bottom edge, which is in its parent's
                    // coordinates, so the bubble sits near the axis rather than at the touch
                    // point.
                    addView(layoutlinechart, x, layoutlinechart.getBottom() - 45, chartAboveViewBean);
                } else {
                    //如果选柱形条
                    removeView(layoutlinechart);
                    // Only title, text1 and textSize are copied from the list item; weather data
                    // and the other rows are left out.
                    chartAboveViewBean.title = mChartAboveViewList.get(selectedLine).title;
                    chartAboveViewBean.text1 = mChartAboveViewList.get(selectedLine).text1;
                    chartAboveViewBean.textSize = mChartAboveViewList.get(selectedLine).textSize;
                    addView(layoutlinechart, x, y, chartAboveViewBean, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selectedLine is final so this click handler can capture it; a null
                            // listener makes the click do nothing.
                            if (showMoreListener != null)
                                showMoreListener.onItemClick(selectedLine);
                        }
                    });
                }
            }

            @Override
            public void onNothingTouched() {
                removeView(layoutlinechart);
            }
        });
    }


    /**
     * Data for one bubble. text1 to text16 pair with color1 to color16 and fill the fixed rows of
     * addView, and a color of 0 means no dot. colorTextList is read only by addView2 and addView3.
     */
    public static class ChartAboveViewBean {
        /**
         * When false, temperature and weatherImgUrl are ignored.
         */
        public boolean hasWeather = false;//是否有气泡温度数据 视频柱形那的
        public String temperature;
        public String weatherImgUrl;
        /**
         * An empty title makes every addView variant return without drawing anything.
         */
        public String title;
        public String text1;
        public String text2;
        public String text3;
        public String text4;
        public String text5;
        public String text6;
        public String text7;
        public String text8;
        public String text9;
        public String text10;
        public String text11;
        public String text12;
        public String text13;
        public String text14;
        public String text15;
        public String text16;
        public int color1;
        public int color2;
        public int color3;
        public int color4;
        public int color5;
        public int color6;
        public int color7;
        public int color8;
        public int color9;
        public int color10;
        public int color11;
        public int color12;
        public int color13;
        public int color14;
        public int color15;
        public int color16;
        /**
         * Applied only when positive, and only to row 1 and the show-more label.
         */
        public int textSize;//设置字大小再自定义的

        public List<ColorTextBean> colorTextList;


    }

    /**
     * Receives the index of the column whose bubble's show-more label was tapped.
     */
    public interface ColumnShowMoreListener {
        void onItemClick(int index);
    }

    /**
     * One generated bubble row: its text, and a dot color where 0 means no dot.
     */
    public static class ColorTextBean {
        public String text;
        public int color;

    }
}
