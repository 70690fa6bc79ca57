/*
 * Converts summary reports into MPAndroidChart data. Each summary parse method first clears the
 * shared output collections. It then builds, for every metric type, value and average entry lists
 * and a list of comparison items that pair each point with the one before it, all keyed by that
 * type. X-axis labels and placeholder bars come only from the first type, so other types line up
 * with them only if they share its point order. Festival and weather lists are filled by their own
 * methods and are not cleared by the summary parsers, and the getters hand out the live
 * collections.
 */
package com.dramerio.view.entity;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DailySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.MonthlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.QuarterlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StatisticTotalSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.TodaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.WeeklySummaryEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuFestivalEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherEntity;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StoreDataParse {

    /**
     * X-axis labels, one per point of the first type in the last summary parse; the same list
     * instance is cleared and refilled each time.
     */
    private ArrayList<String> xVals = new ArrayList<>();
    /**
     * Per type, one Entry per point holding the parsed value, with the point's position in the
     * list as its x index.
     */
    private HashMap<String, ArrayList<Entry>> mStoreData = new HashMap<>();
    /**
     * Per type, one Entry per point holding the parsed avg_value at the same x index as the value
     * entries.
     */
    private HashMap<String, ArrayList<Entry>> mStoreAverageData = new HashMap<>();
    /**
     * Per type, a further list of entries also parsed from avg_value, one per point.
     */
    private HashMap<String, ArrayList<Entry>> mStoreRealAverageData = new HashMap<>();

    /**
     * One zero-valued BarEntry per first-type point, giving a bar chart the same x positions as
     * the labels.
     */
    private List<BarEntry> barDatas = new ArrayList<>();

    /**
     * Per type, one TotalSummaryItem per point carrying its value and dates together with the
     * previous point's value and dates.
     */
    private HashMap<String, ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem>> mStoreTodaySummaryData = new HashMap<>();

    private List<KeliuFestivalEntity.Items> mFestivalList = new ArrayList<>();
    private List<KeliuWeatherEntity.Weathers> mWeathersList = new ArrayList<>();

    /**
     * Placeholder for the previous period's dates when a point has no predecessor; it is public
     * and static, so changing it affects every instance.
     */
    public static String defaultLastCycleDate = "-";
    /**
     * Placeholder previous-period value for the first point of each type.
     */
    private String defaultLastCycleVal = "0";

    /**
     * Empties every summary output before a new parse but leaves the festival and weather lists as
     * they are.
     */
    private void resetAllList() {

        xVals.clear();
        barDatas.clear();

        mStoreData.clear();
        mStoreAverageData.clear();
        mStoreRealAverageData.clear();
        mStoreTodaySummaryData.clear();
    }

    /**
     * Parses hourly points. Labels come from a resource pattern filled with each hour. Each type
     * stops after the point whose hour matches the hour from DateUtils.getHour, so later points
     * are dropped. All four dates of every comparison item use the createDateToYMD string, since
     * hourly points carry no date of their own.
     */
    public void parseTodayData(Context context, TodaySummaryEntity.TodaySummaryData data) {
        resetAllList();
        // Read once before the loop, so every type is cut at the same hour even if the clock moves
        // on during parsing.
        int currentHour = DateUtils.getHour(new Date());
        // data.items must be non-null; an empty list leaves every output empty.
        for (int index = 0; index < data.items.size(); index++) {
            TodaySummaryEntity.TodaySummaryDataItem item = data.items.get(index);
            String key = item.type;
            ArrayList<Entry> maps = new ArrayList<>();

            ArrayList<Entry> aveMaps = new ArrayList<>();
            ArrayList<Entry> realAmps = new ArrayList<>();
            ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem> todayItems = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                // Float.parseFloat throws on a null or non-numeric string, which aborts the whole
                // parse and leaves the outputs partly filled.
                float val = Float.parseFloat(item.items.get(j).value);
                float avlVal = Float.parseFloat(item.items.get(j).avg_value);
                maps.add(new Entry(val, j));
                aveMaps.add(new Entry(avlVal, j));

                float realVal = Float.parseFloat(item.items.get(j).avg_value);
                realAmps.add(new Entry(realVal, j));

                String isPercent = item.is_percent;
                String currentVal = item.items.get(j).value;
                String currentStartDate = DateUtils.getInstance().createDateToYMD();
                String currentEndDate = DateUtils.getInstance().createDateToYMD();
                String cycleStartDate = DateUtils.getInstance().createDateToYMD();
                String cycleEndDate = DateUtils.getInstance().createDateToYMD();
                // For j = 0 the previous value is "0"; otherwise it is the prior hour's value,
                // e.g. points with values 12 and 15 give the second item a previous value of 12.
                String cycleVal = defaultLastCycleVal;
                if (j > 0) {
                    cycleVal = item.items.get(j - 1).value;
                }
                StatisticTotalSummaryEntity.TotalSummaryItem tmpItem = new StatisticTotalSummaryEntity.TotalSummaryItem(key, isPercent, currentVal, currentStartDate, currentEndDate, cycleStartDate, cycleEndDate, cycleVal);
                todayItems.add(tmpItem);

                // Only the first type adds labels and bars; points another type has beyond the
                // first type's count get no label.
                if (index == 0) {
                    xVals.add(String.format(context.getString(R.string.view_str_343), item.items.get(j).hour));
                    barDatas.add(new BarEntry(0, j));
                }

                // stop at the current hour
                String lastHour = String.valueOf(currentHour);
                String itemHour = item.items.get(j).hour;
                // A plain string comparison, e.g. with hour 14 the point whose hour is "14" is
                // kept and later ones dropped, but an hour sent as "09" never equals "9", so no
                // cut happens and all points are kept.
                if (lastHour.equals(itemHour)) {
                    break;
                }

            }
            // A repeated type key replaces the lists stored for it earlier in the same parse, so
            // only the last item of that type survives.
            mStoreData.put(key, maps);
            mStoreAverageData.put(key, aveMaps);
            mStoreRealAverageData.put(key, realAmps);
            mStoreTodaySummaryData.put(key, todayItems);
        }
    }

    /**
     * Parses daily points with the raw date strings as labels; each comparison item pairs a day
     * with the day before it in the list, and the first day gets the dash placeholder for its
     * previous dates.
     */
    public void parseDailyData(DailySummaryEntity.DailySummaryData data) {
        resetAllList();
        for (int index = 0; index < data.items.size(); index++) {
            DailySummaryEntity.DailySummaryDataItem item = data.items.get(index);
            String key = item.type;
            ArrayList<Entry> maps = new ArrayList<>();

            ArrayList<Entry> aveMaps = new ArrayList<>();
            ArrayList<Entry> realAmps = new ArrayList<>();
            ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem> todayItems = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                float val = Float.parseFloat(item.items.get(j).value);
                float avlVal = Float.parseFloat(item.items.get(j).avg_value);
                maps.add(new Entry(val, j));
                aveMaps.add(new Entry(avlVal, j));

                float realVal = Float.parseFloat(item.items.get(j).avg_value);
                realAmps.add(new Entry(realVal, j));

                String isPercent = item.is_percent;
                String currentVal = item.items.get(j).value;
                String currentStartDate = item.items.get(j).date;
                String currentEndDate = item.items.get(j).date;
                String cycleStartDate = defaultLastCycleDate;
                String cycleEndDate = defaultLastCycleDate;
                String cycleVal = defaultLastCycleVal;
                // E.g. with dates d0 and d1, the item for d1 gets d0 as its previous start and end
                // date and d0's value as its previous value.
                if (j > 0) {
                    cycleStartDate = item.items.get(j - 1).date;
                    cycleEndDate = item.items.get(j - 1).date;
                    cycleVal = item.items.get(j - 1).value;
                }
                StatisticTotalSummaryEntity.TotalSummaryItem tmpItem = new StatisticTotalSummaryEntity.TotalSummaryItem(key, isPercent, currentVal, currentStartDate, currentEndDate, cycleStartDate, cycleEndDate, cycleVal);
                todayItems.add(tmpItem);

                if (index == 0) {
                    // The date text is used unchanged as the label.
                    xVals.add(item.items.get(j).date);
                    barDatas.add(new BarEntry(0, j));
                }

            }
            mStoreData.put(key, maps);
            mStoreAverageData.put(key, aveMaps);
            mStoreRealAverageData.put(key, realAmps);
            mStoreTodaySummaryData.put(key, todayItems);
        }
    }

    /**
     * Same per-point flow as the daily parser, but each point spans start_date to end_date, and
     * labels come from a resource pattern filled with year and then week.
     */
    public void parseWeeklyData(Context context, WeeklySummaryEntity.WeeklySummaryData data) {
        resetAllList();
        for (int index = 0; index < data.items.size(); index++) {
            WeeklySummaryEntity.WeeklySummaryDataItem item = data.items.get(index);
            String key = item.type;
            ArrayList<Entry> maps = new ArrayList<>();

            ArrayList<Entry> aveMaps = new ArrayList<>();
            ArrayList<Entry> realAmps = new ArrayList<>();
            ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem> todayItems = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                float val = Float.parseFloat(item.items.get(j).value);
                float avlVal = Float.parseFloat(item.items.get(j).avg_value);
                maps.add(new Entry(val, j));
                aveMaps.add(new Entry(avlVal, j));

                float realVal = Float.parseFloat(item.items.get(j).avg_value);
                realAmps.add(new Entry(realVal, j));

                String isPercent = item.is_percent;
                String currentVal = item.items.get(j).value;
                String currentStartDate = item.items.get(j).start_date;
                String currentEndDate = item.items.get(j).end_date;
                String cycleStartDate = defaultLastCycleDate;
                String cycleEndDate = defaultLastCycleDate;
                String cycleVal = defaultLastCycleVal;
                // The previous period's range is the prior point's start_date and end_date, with
                // the dash placeholder and "0" for the first week.
                if (j > 0) {
                    cycleStartDate = item.items.get(j - 1).start_date;
                    cycleEndDate = item.items.get(j - 1).end_date;
                    cycleVal = item.items.get(j - 1).value;
                }
                StatisticTotalSummaryEntity.TotalSummaryItem tmpItem = new StatisticTotalSummaryEntity.TotalSummaryItem(key, isPercent, currentVal, currentStartDate, currentEndDate, cycleStartDate, cycleEndDate, cycleVal);
                todayItems.add(tmpItem);

                if (index == 0) {
                    // Arguments go in as year, then week, so the pattern must use them in that
                    // order.
                    xVals.add(String.format(context.getString(R.string.view_str_344), item.items.get(j).year, item.items.get(j).week));
                    barDatas.add(new BarEntry(0, j));
                }

            }
            mStoreData.put(key, maps);
            mStoreAverageData.put(key, aveMaps);
            mStoreRealAverageData.put(key, realAmps);
            mStoreTodaySummaryData.put(key, todayItems);
        }
    }

    /**
     * Same per-point flow as the weekly parser, with labels built from a resource pattern filled
     * with year and then month.
     */
    public void parseMonthlyData(Context context, MonthlySummaryEntity.MonthlySummaryData data) {
        resetAllList();
        for (int index = 0; index < data.items.size(); index++) {
            MonthlySummaryEntity.MonthlySummaryDataItem item = data.items.get(index);
            String key = item.type;
            ArrayList<Entry> maps = new ArrayList<>();

            ArrayList<Entry> aveMaps = new ArrayList<>();
            ArrayList<Entry> realAmps = new ArrayList<>();
            ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem> todayItems = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                float val = Float.parseFloat(item.items.get(j).value);
                float avlVal = Float.parseFloat(item.items.get(j).avg_value);
                maps.add(new Entry(val, j));
                aveMaps.add(new Entry(avlVal, j));

                float realVal = Float.parseFloat(item.items.get(j).avg_value);
                realAmps.add(new Entry(realVal, j));

                String isPercent = item.is_percent;
                String currentVal = item.items.get(j).value;
                String currentStartDate = item.items.get(j).start_date;
                String currentEndDate = item.items.get(j).end_date;
                String cycleStartDate = defaultLastCycleDate;
                String cycleEndDate = defaultLastCycleDate;
                String cycleVal = defaultLastCycleVal;
                if (j > 0) {
                    cycleStartDate = item.items.get(j - 1).start_date;
                    cycleEndDate = item.items.get(j - 1).end_date;
                    cycleVal = item.items.get(j - 1).value;
                }
                StatisticTotalSummaryEntity.TotalSummaryItem tmpItem = new StatisticTotalSummaryEntity.TotalSummaryItem(key, isPercent, currentVal, currentStartDate, currentEndDate, cycleStartDate, cycleEndDate, cycleVal);
                todayItems.add(tmpItem);

                if (index == 0) {
                    // Arguments go in as year, then month.
                    xVals.add(String.format(context.getString(R.string.view_str_345), item.items.get(j).year, item.items.get(j).month));
                    barDatas.add(new BarEntry(0, j));
                }

            }
            mStoreData.put(key, maps);
            mStoreAverageData.put(key, aveMaps);
            mStoreRealAverageData.put(key, realAmps);
            mStoreTodaySummaryData.put(key, todayItems);
        }
    }

    /**
     * Same per-point flow as the weekly parser, with labels built from a resource pattern filled
     * with year and then quarter.
     */
    public void parsQuarterlyData(Context context, QuarterlySummaryEntity.QuarterlySummaryData data) {
        resetAllList();
        for (int index = 0; index < data.items.size(); index++) {
            QuarterlySummaryEntity.QuarterlySummaryDataItem item = data.items.get(index);
            String key = item.type;
            ArrayList<Entry> maps = new ArrayList<>();

            ArrayList<Entry> aveMaps = new ArrayList<>();
            ArrayList<Entry> realAmps = new ArrayList<>();
            ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem> todayItems = new ArrayList<>();
            for (int j = 0; j < item.items.size(); j++) {
                float val = Float.parseFloat(item.items.get(j).value);
                float avlVal = Float.parseFloat(item.items.get(j).avg_value);
                maps.add(new Entry(val, j));
                aveMaps.add(new Entry(avlVal, j));

                float realVal = Float.parseFloat(item.items.get(j).avg_value);
                realAmps.add(new Entry(realVal, j));

                String isPercent = item.is_percent;
                String currentVal = item.items.get(j).value;
                String currentStartDate = item.items.get(j).start_date;
                String currentEndDate = item.items.get(j).end_date;
                String cycleStartDate = defaultLastCycleDate;
                String cycleEndDate = defaultLastCycleDate;
                String cycleVal = defaultLastCycleVal;
                if (j > 0) {
                    cycleStartDate = item.items.get(j - 1).start_date;
                    cycleEndDate = item.items.get(j - 1).end_date;
                    cycleVal = item.items.get(j - 1).value;
                }
                StatisticTotalSummaryEntity.TotalSummaryItem tmpItem = new StatisticTotalSummaryEntity.TotalSummaryItem(key, isPercent, currentVal, currentStartDate, currentEndDate, cycleStartDate, cycleEndDate, cycleVal);
                todayItems.add(tmpItem);

                if (index == 0) {
                    // Arguments go in as year, then quarter.
                    xVals.add(String.format(context.getString(R.string.view_str_346), item.items.get(j).year, item.items.get(j).quarter));
                    barDatas.add(new BarEntry(0, j));
                }

            }
            mStoreData.put(key, maps);
            mStoreAverageData.put(key, aveMaps);
            mStoreRealAverageData.put(key, realAmps);
            mStoreTodaySummaryData.put(key, todayItems);
        }
    }

    /**
     * Replaces the festival list; null data leaves it empty, while non-null data must have a
     * non-null items list or addAll throws.
     */
    public void parsFestivalData(KeliuFestivalEntity.Data data) {
        mFestivalList.clear();
        if (null != data) {
            mFestivalList.addAll(data.items);
        }
    }

    /**
     * Replaces the weather list with the weathers of the first item only; a null or empty level at
     * any step leaves the list empty, and items after the first are ignored.
     */
    public void parsWeatherData(KeliuWeatherEntity.Data data) {
        mWeathersList.clear();
        if (null != data && null != data.items && !data.items.isEmpty() && null != data.items.get(0)
                && null != data.items.get(0).weathers) {
            mWeathersList.addAll(data.items.get(0).weathers);
        }
    }

    /**
     * Returns the live list rather than a copy, so the next summary parse clears and refills what
     * the caller holds.
     */
    public ArrayList<String> getxVals() {
        return xVals;
    }

    /**
     * Live list as well; it is cleared and refilled together with the labels, so both always have
     * the same length.
     */
    public List<BarEntry> getBarDatas() {
        return barDatas;
    }

    /**
     * Live map; the next parse clears it and puts new lists, while lists a caller already took out
     * keep their old contents.
     */
    public HashMap<String, ArrayList<Entry>> getmStoreData() {
        return mStoreData;
    }

    public HashMap<String, ArrayList<Entry>> getmStoreAverageData() {
        return mStoreAverageData;
    }

    public HashMap<String, ArrayList<Entry>> getmStoreRealAverageData() {
        return mStoreRealAverageData;
    }

    /**
     * Live map of comparison items per type, cleared on the next summary parse like the entry
     * maps.
     */
    public HashMap<String, ArrayList<StatisticTotalSummaryEntity.TotalSummaryItem>> getmStoreTodaySummaryData() {
        return mStoreTodaySummaryData;
    }

    /**
     * Live list, changed only by the festival parser.
     */
    public List<KeliuFestivalEntity.Items> getmFestivalList() {
        return mFestivalList;
    }

    /**
     * Live list, changed only by the weather parser.
     */
    public List<KeliuWeatherEntity.Weathers> getmWeathersList() {
        return mWeathersList;
    }
}
