/*
 * Shows one metric in a RecyclerView row as a chart, either per date as a line chart (left toggle)
 * or per store as a column chart (right toggle), with the metric picked by eight radio buttons.
 * onBindViewHolder restores both choices and wires listeners, then defaultDate runs the pipeline:
 * radioClickDeal turns the date or store entity into allItems, clickDeal parses the chosen field
 * of each item into columnValues, and dealData draws the chart into the bound viewHolder. allItems
 * and columnValues are matched by index, so both are cleared and rebuilt together. Each change of
 * metric or toggle is passed to the adapter listener through rememberCheck or rememberSelect
 * before the chart is redrawn.
 */
package com.dramerio.model.passengeranalyzer.adapter.analyzer.row;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.utils.JUtils;
import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.AnalyzerAdapter;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.thridpart.listener.RecyclerViewTouchListener;
import com.dramerio.model.thridpart.view.DramerioRadioGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ColumnValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class AnalyzerTargetRow extends AnalyzerRow implements View.OnClickListener {

    /**
     * The outer list; ViewHolder reads it while it is being built, to attach a
     * RecyclerViewTouchListener to both charts, so it must be set before getViewHolder runs.
     */
    private RecyclerView mAnalyzerFrag1;
    /**
     * One value per element of allItems, in the same order; generateColumnData reuses these
     * objects and sets their labels, so they are rebuilt after every clear.
     */
    private List<ColumnValue> columnValues = new ArrayList<>();

    /**
     * These empty defaults are overwritten by the constructor, whose arguments may be null;
     * onBindViewHolder checks them before use.
     */
    private KeliuStatisticsAllDateEntity statisticsAllDateEntity = new KeliuStatisticsAllDateEntity();
    private KeliuStatisticsAllStoreEntity statisticsAllStoreEntity = new KeliuStatisticsAllStoreEntity();
    private AnalyzerAdapter.OnClickListener mOnClickListener;
    /**
     * Rows from either source in one common shape; columName holds the x-axis label (MM/dd for
     * dates, store name for stores).
     */
    private List<KeliuStatisticsAllEntity.Items> allItems = new ArrayList<>();
    /**
     * Id of the selected indicator button; an id matching none of the eight leaves every button
     * unchecked and adds no values in clickDeal.
     */
    private int mChooseRadioId;
    /**
     * True selects the left (date, line chart) side, false the right (store, column chart) side.
     */
    private boolean uluRadioSelect;
    /**
     * Holder from the latest bind; dealData draws into it, so clicks and toggles only work after
     * onBindViewHolder has run.
     */
    private ViewHolder viewHolder;

    public AnalyzerTargetRow(Context context, RecyclerView mRecyclerView, KeliuStatisticsAllDateEntity statisticsAllDateEntity, KeliuStatisticsAllStoreEntity statisticsAllStoreEntity, AnalyzerAdapter.OnClickListener mOnClickListener, int mChooseRadioId, boolean uluRadioSelect) {
        super(context);
        this.mAnalyzerFrag1 = mRecyclerView;
        this.statisticsAllDateEntity = statisticsAllDateEntity;
        this.statisticsAllStoreEntity = statisticsAllStoreEntity;
        this.mOnClickListener = mOnClickListener;
        this.mChooseRadioId = mChooseRadioId;
        this.uluRadioSelect = uluRadioSelect;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.analyzer_target, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder for this row coming from getViewHolder.
        viewHolder = (ViewHolder) holder;
        // 左日  右店.
        viewHolder.analyzerRank_uluRadio.setText(mContext.getResources().getString(R.string.analyzer_klcx49), mContext.getResources().getString(R.string.analyzer_klcx50));
        // Both sources need item lists; if either is missing, the row only shows the toggle texts,
        // with no listeners and no chart.
        if (this.statisticsAllDateEntity != null && this.statisticsAllDateEntity.data != null && this.statisticsAllDateEntity.data.items != null && this.statisticsAllStoreEntity != null && this.statisticsAllStoreEntity.data != null && this.statisticsAllStoreEntity.data.items != null) {
            // Restores the toggle side from the constructor state rather than from the view.
            if (uluRadioSelect) {
                viewHolder.analyzerRank_uluRadio.getRadioLeft().setChecked(true);
            } else {
                viewHolder.analyzerRank_uluRadio.getRadioRight().setChecked(true);
            }
            viewHolder.analyzerRank_uluRadio.setLis(new RadioClickLis());
            // All eight buttons share onClick, which uses the clicked view's id as the metric key.
            viewHolder.radio1.setOnClickListener(this);
            viewHolder.radio2.setOnClickListener(this);
            viewHolder.radio3.setOnClickListener(this);
            viewHolder.radio4.setOnClickListener(this);
            viewHolder.radio5.setOnClickListener(this);
            viewHolder.radio6.setOnClickListener(this);
            viewHolder.radio7.setOnClickListener(this);
            viewHolder.radio8.setOnClickListener(this);
            // The ids are distinct, so at most one button is checked, and the order of this chain
            // has no effect.
            if (mChooseRadioId == R.id.indicators_radio1) {
                viewHolder.radio1.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio7) {
                viewHolder.radio7.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio8) {
                viewHolder.radio8.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio2) {
                viewHolder.radio2.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio3) {
                viewHolder.radio3.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio4) {
                viewHolder.radio4.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio5) {
                viewHolder.radio5.setChecked(true);
            } else if (mChooseRadioId == R.id.indicators_radio6) {
                viewHolder.radio6.setChecked(true);
            }
            defaultDate();
        }

    }

    @Override
    public void onClick(View view) {
        // Without this clear, clickDeal would append the new metric after the old values and break
        // the index match with allItems.
        columnValues.clear();
        mChooseRadioId = view.getId();
        // The choice is reported before the redraw, so the listener holds it even if parsing below
        // throws.
        mOnClickListener.rememberCheck(mChooseRadioId);
        clickDeal(mChooseRadioId);

    }

    /**
     * Appends one ColumnValue per item holding the chosen field, all in the same color. A null
     * field throws NullPointerException and non-numeric text throws NumberFormatException; neither
     * is caught here.
     */
    private void clickDeal(int chooseRadioId) {
        // With no items nothing is parsed and dealData is not called, so the chart keeps whatever
        // it showed before.
        if (allItems != null && allItems.size() > 0) {
            if (chooseRadioId == R.id.indicators_radio1) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    // 进店人数
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.enter_count), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio7) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    // 过店人数
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.pass_count), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio8) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.pcr), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio2) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.amount), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio3) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.pct), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio4) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.unit_price), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio5) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    // 购买率(%)
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.buy_rate) * 100, Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            } else if (chooseRadioId == R.id.indicators_radio6) {
                for (KeliuStatisticsAllEntity.Items itemss : allItems) {
                    ColumnValue columnValue = new ColumnValue(Float.parseFloat(itemss.apr), Color.parseColor("#589dd5"));
                    columnValues.add(columnValue);
                }
            }
            // Only reached when allItems is non-empty; whether the line or column chart is used
            // depends on uluRadioSelect, not on the metric.
            dealData();
        }
    }

    /**
     * Full rebuild in the order it needs: both lists are emptied, allItems is refilled for the
     * current toggle side, then clickDeal builds values from it.
     */
    private void defaultDate() {
        allItems.clear();
        columnValues.clear();
        radioClickDeal();
        clickDeal(mChooseRadioId);
    }

    /**
     * radioClickDeal only appends, so callers must clear allItems first. Both sources copy the
     * same fields; only columName differs.
     */
    private void radioClickDeal() {
        if (uluRadioSelect) {
            if (this.statisticsAllDateEntity != null && this.statisticsAllDateEntity.data != null && this.statisticsAllDateEntity.data.items != null) {
                for (KeliuStatisticsAllDateEntity.Items items : this.statisticsAllDateEntity.data.items) {
                    KeliuStatisticsAllEntity.Items items1 = new KeliuStatisticsAllEntity.Items();
                    items1.amount = items.amount;
                    items1.apr = items.apr;
                    items1.buy_rate = items.buy_rate;
                    items1.enter_count = items.enter_count;
                    items1.invoice_count = items.invoice_count;
                    items1.pct = items.pct;
                    items1.unit_price = items.unit_price;
                    // A yyyy-MM-dd value becomes MM/dd; an unparseable value yields an empty
                    // label.
                    items1.columName = getMMdd(items.date);
                    items1.pass_count = items.pass_count;
                    items1.pcr = items.pcr;
                    allItems.add(items1);
                }

            }
        } else {
            if (this.statisticsAllStoreEntity != null && this.statisticsAllStoreEntity.data != null && this.statisticsAllStoreEntity.data.items != null) {
                for (KeliuStatisticsAllStoreEntity.Items items : this.statisticsAllStoreEntity.data.items) {
                    KeliuStatisticsAllEntity.Items items1 = new KeliuStatisticsAllEntity.Items();
                    items1.amount = items.amount;
                    items1.apr = items.apr;
                    items1.buy_rate = items.buy_rate;
                    items1.enter_count = items.enter_count;
                    items1.invoice_count = items.invoice_count;
                    items1.pct = items.pct;
                    items1.unit_price = items.unit_price;
                    items1.columName = items.store_name;
                    items1.pass_count = items.pass_count;
                    items1.pcr = items.pcr;
                    allItems.add(items1);
                }
            }
        }
    }

    /**
     * The toggle decides which chart is visible; the other is set to GONE so only one takes up
     * space in the row.
     */
    private void dealData() {
        if (uluRadioSelect) {
            // 显示折线图
            viewHolder.columnView.setVisibility(View.GONE);
            viewHolder.lineView.setVisibility(View.VISIBLE);

            // generateLineData returns null only for a null list, and columnValues is never null
            // here.
            LineChartData lineChartData = generateLineData(columnValues);
            lineChartData.setAxisYLeft(new Axis().setHasLines(true).setInside(false));
            viewHolder.lineView.setLineChartData(lineChartData);
            viewHolder.lineView.setValueSelectionEnabled(true);
            // Set viewport scrolling on X only
            viewHolder.lineView.setZoomType(ZoomType.HORIZONTAL);
            // The window starts as a copy of the full data range, then x is narrowed to -1..6 so
            // about seven points show at once and the rest scrolls horizontally; top is the full
            // range's height plus 100, bottom is -1.
            Viewport viewport = new Viewport(viewHolder.lineView.getMaximumViewport());
            viewport.left = -1; // left value on X Axis
            viewport.right = 6; // right value on X Axis
            viewport.top = viewHolder.lineView.getMaximumViewport().height() + 100;
            viewport.bottom = -1;
            viewHolder.lineView.setCurrentViewport(viewport, false);
        } else {
            // 显示柱状图
            viewHolder.columnView.setVisibility(View.VISIBLE);
            viewHolder.lineView.setVisibility(View.GONE);

            ColumnChartData columnChartData = generateColumnData(allItems, columnValues);
            columnChartData.setAxisYLeft(new Axis().setHasLines(true).setInside(false));
            viewHolder.columnView.setColumnChartData(columnChartData);
            viewHolder.columnView.setValueSelectionEnabled(true);

            // Set viewport scrolling on X only
            viewHolder.columnView.setZoomType(ZoomType.HORIZONTAL);
            // Uses hellocharts' (left, top, right, bottom) order: x -1..6 as in the line chart, y
            // from 0 up to the full range's height.
            Viewport viewport = new Viewport(-1, viewHolder.columnView.getMaximumViewport().height(), 6, 0);
            viewHolder.columnView.setCurrentViewport(viewport, false);
        }

    }

    /**
     * Builds one line with a point at x = i for each value, labeled for the current metric, and an
     * x-axis label per point taken from allItems.get(i). This relies on allItems being at least as
     * long as columnValues.
     */
    private LineChartData generateLineData(List<ColumnValue> columnValues) {
        List<Line> lines = new ArrayList<>();

        List<PointValue> pointValues = new ArrayList<>();
        String value = "";
        if (columnValues == null) {
            return null;
        }
        List<AxisValue> mAxisXValues = new ArrayList<>();
        for (int i = 0; i < columnValues.size(); i++) {
            // Labels depend on the metric: percent for radio5; JUtils.subZeroAndDot for the count
            // metrics radio1 and radio7; two decimals for radio2 to radio4 (12.5 becomes "12.50",
            // using the default locale); plain float text otherwise (3 becomes "3.0").
            if (mChooseRadioId == R.id.indicators_radio5) {
                value = JUtils.subZeroAndDot("" + JUtils.roundTwoDecimal(columnValues.get(i).getValue())) + "%";
            } else if (mChooseRadioId == R.id.indicators_radio1 || mChooseRadioId == R.id.indicators_radio7) {
                value = JUtils.subZeroAndDot(columnValues.get(i).getValue() + "");
            } else if (mChooseRadioId == R.id.indicators_radio2 || mChooseRadioId == R.id.indicators_radio3 || mChooseRadioId == R.id.indicators_radio4) {
                value = String.format("%.2f", columnValues.get(i).getValue());
            } else {
                value = columnValues.get(i).getValue() + "";
            }
            PointValue pointValue = new PointValue(i, columnValues.get(i).getValue()).setLabel(value.toCharArray());
            pointValues.add(pointValue);
            String mCilName = allItems.get(i).columName;
            AxisValue mAxisValue = new AxisValue(i, mCilName.toCharArray());
            mAxisXValues.add(mAxisValue);
        }
        // With a single value, a second point at (1, 0) with an empty label is added, and line
        // segments are turned off below, so only markers are drawn.
        if (columnValues.size() == 1) {
            PointValue pointValue = new PointValue(1, 0).setLabel("".toCharArray());
            pointValues.add(pointValue);
        }

        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#589dd5"));
        // 设置 是否平滑
        line.setCubic(false);

        // 设置 折线 label 折线
        line.setHasLabels(false);
        // Segments are drawn only when there are at least two real values.
        if (columnValues.size() == 1) {
            line.setHasLines(false);
        } else {
            line.setHasLines(true);
        }
        // 设置 是否有点 折现点
        line.setPointRadius(3);
        // Points are always drawn, so a one-value series still shows its marker.
        line.setHasPoints(true);
        // 设置折线点是否为实心
        line.setSolid(false);
        // 只在选中时显示 Label
        line.setHasLabelsOnlyForSelected(true);

        // 把所有折线点位集合放入折线
        lines.add(line);
        LineChartData lineChartData = new LineChartData(lines);
        // The axis has one entry per real value; a padding point added for a single value gets no
        // axis label.
        Axis axisX = new Axis(mAxisXValues).setHasLines(false).setTextSize(10).setTextColor(R.color.black);
        lineChartData.setAxisXBottom(axisX);

        return lineChartData;
    }

    /**
     * Builds one column per item, each holding a single value. The count comes from
     * allItems.size(), so columnValues must have at least that many entries or get(i) throws.
     */
    private ColumnChartData generateColumnData(List<KeliuStatisticsAllEntity.Items> allItems, List<ColumnValue> columnValues) {
        String value = "";
        int numColumns = allItems.size();
        List<Column> columns = new ArrayList<>();
        List<AxisValue> mAxisXValues = new ArrayList<>();
        for (int i = 0; i < numColumns; ++i) {
            List<ColumnValue> values = new ArrayList<>();
            if (mChooseRadioId == R.id.indicators_radio5) {
                value = JUtils.subZeroAndDot("" + JUtils.roundTwoDecimal(columnValues.get(i).getValue())) + "%";
            } else if (mChooseRadioId == R.id.indicators_radio1 || mChooseRadioId == R.id.indicators_radio7) {
                value = JUtils.subZeroAndDot(columnValues.get(i).getValue() + "");
            } else if (mChooseRadioId == R.id.indicators_radio2 || mChooseRadioId == R.id.indicators_radio3 || mChooseRadioId == R.id.indicators_radio4) {
                value = String.format("%.2f", columnValues.get(i).getValue());
            } else {
                value = columnValues.get(i).getValue() + "";
            }
            // The existing ColumnValue receives the label and goes into the chart as is.
            values.add(columnValues.get(i).setLabel(value.toCharArray()));

            String mCilName = allItems.get(i).columName;

            // Names longer than three characters are cut to three plus "...": "Central" becomes
            // "Cen...". Line-chart axis labels are not shortened.
            if (mCilName.length() > 3) {
                mCilName = mCilName.substring(0, 3) + "...";
            }
            AxisValue mAxisValue = new AxisValue(i, mCilName.toCharArray());
            mAxisXValues.add(mAxisValue);

            Column column = new Column(values);
            column.setHasLabels(false);
            // Labels appear only on the selected column, matching the line chart.
            column.setHasLabelsOnlyForSelected(true);

            columns.add(column);
        }
        ColumnChartData columnChartData = new ColumnChartData(columns);
        Axis axisX = new Axis(mAxisXValues).setHasLines(false).setTextSize(10).setTextColor(R.color.black);
        // Columns take 0.2 of their slot width, leaving wide gaps between stores.
        columnChartData.setFillRatio(0.2f);
        columnChartData.setAxisXBottom(axisX);

        return columnChartData;
    }

    /**
     * Turns a yyyy-MM-dd string into MM/dd using new formatters on each call. On ParseException
     * the stack trace is printed and "" is returned.
     */
    private String getMMdd(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd");
        String format = "";
        try {
            Date parse = sdf.parse(date);
            format = sdf1.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Finds the toggle, the eight buttons and both charts, and configures both charts once per
     * holder: zoom off, horizontal container scrolling, value selection on, and touches routed
     * through a RecyclerViewTouchListener built on mAnalyzerFrag1.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private DramerioRadioGroup analyzerRank_uluRadio;
        private RadioButton radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8;
        private ColumnChartView columnView;
        private LineChartView lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            analyzerRank_uluRadio = itemView.findViewById(R.id.analyzer_uluRadio);
            radio1 = itemView.findViewById(R.id.indicators_radio1);
            radio2 = itemView.findViewById(R.id.indicators_radio2);
            radio3 = itemView.findViewById(R.id.indicators_radio3);
            radio4 = itemView.findViewById(R.id.indicators_radio4);
            radio5 = itemView.findViewById(R.id.indicators_radio5);
            radio6 = itemView.findViewById(R.id.indicators_radio6);
            radio7 = itemView.findViewById(R.id.indicators_radio7);
            radio8 = itemView.findViewById(R.id.indicators_radio8);

            lineView = itemView.findViewById(R.id.analyzerfrag1_line);
            // Zoom is turned off here, and dealData later sets a fixed viewport; horizontal
            // scrolling is enabled through setContainerScrollEnabled.
            lineView.setZoomEnabled(false);
            lineView.setZoomType(ZoomType.HORIZONTAL);
            lineView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
            lineView.setOnTouchListener(new RecyclerViewTouchListener(mAnalyzerFrag1));
            lineView.setValueSelectionEnabled(true);


            columnView = itemView.findViewById(R.id.analyzerfrag1_column);
            columnView.setZoomEnabled(false);
            columnView.setZoomType(ZoomType.HORIZONTAL);
            columnView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
            columnView.setOnTouchListener(new RecyclerViewTouchListener(mAnalyzerFrag1));
            columnView.setValueSelectionEnabled(true);
        }
    }

    /**
     * Handles the date/store toggle. Left and right each store the side, report it through
     * rememberSelect, and rebuild with defaultDate, keeping the current metric. Center does
     * nothing.
     */
    public class RadioClickLis implements DramerioRadioGroup.RadiogroupClickLis {

        @Override
        public void onLeft() {
            // The side is set before defaultDate because radioClickDeal and dealData read this
            // field.
            uluRadioSelect = true;
            mOnClickListener.rememberSelect(uluRadioSelect);
            defaultDate();
        }

        @Override
        public void onRight() {
            uluRadioSelect = false;
            mOnClickListener.rememberSelect(uluRadioSelect);
            defaultDate();
        }

        @Override
        public void onCenter() {

        }
    }

    @Override
    public int getViewType() {
        // The same constant for every instance, whatever data or choices it holds.
        return 3;
    }
}
