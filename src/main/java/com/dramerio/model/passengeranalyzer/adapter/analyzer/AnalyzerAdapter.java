/*
 * Turns one screen of passenger statistics into a fixed list of three rows: header, report and
 * target. It caches the store label, time label, three statistics entities, the chosen radio id
 * and a checked flag. Each renderData, renderStore and renderTime call updates its own fields and
 * then rebuilds every row from all cached fields. A value set by one call therefore stays in place
 * until another call replaces it. Entities not yet set are passed to the rows as null.
 */
package com.dramerio.model.passengeranalyzer.adapter.analyzer;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.row.AnalyzerHeaderRow;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.row.AnalyzerReportRow;
import com.dramerio.model.passengeranalyzer.adapter.analyzer.row.AnalyzerTargetRow;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerStatisticsEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

public class AnalyzerAdapter extends ExRowRecyclerViewAdapter {
    private OnClickListener mOnClickListener;
    private String mStore;
    private String mTime;
    private KeliuStatisticsAllDateEntity mKeliuStatisticsAllDateEntity;
    private AnalyzerStatisticsEntity mAnalyzer;
    private KeliuStatisticsAllStoreEntity mKeliuStatisticsAllStoreEntity;
    private int mChooseRadioId;
    /**
     * Handed to the target row on every render.
     */
    private RecyclerView mAnalyzerFrag1;
    private boolean mUluRadioSelect;

    public AnalyzerAdapter(Context context, RecyclerView analyzerFrag1, OnClickListener onClickListener) {
        super(context);
        // The default labels come from string resources until renderStore or renderTime replaces
        // them.
        mStore = context.getString(R.string.allstore);
        mTime = context.getString(R.string.comm_date_week);
        mAnalyzerFrag1 = analyzerFrag1;
        mOnClickListener = onClickListener;
    }

    /**
     * Rebuilds the rows from the current cached state without changing any of it.
     */
    public void renderData() {
        render();
    }

    public void renderData(AnalyzerStatisticsEntity entity, int chooseRadioId, boolean isChecked) {
        mAnalyzer = entity;
        mChooseRadioId = chooseRadioId;
        mUluRadioSelect = isChecked;
        render();
    }

    private void render() {
        // Clearing first keeps the list at exactly three rows, because otherwise each render would
        // add three more.
        mExRowRepo.clear();

        mExRowRepo.addLast(new AnalyzerHeaderRow(mContext, mStore, mTime, mOnClickListener));
        mExRowRepo.addLast(new AnalyzerReportRow(mContext, mAnalyzer));
        // Receives both the date-based and the store-based entity, and either can still be null if
        // its renderData overload has not run.
        mExRowRepo.addLast(new AnalyzerTargetRow(mContext, mAnalyzerFrag1, mKeliuStatisticsAllDateEntity, mKeliuStatisticsAllStoreEntity, mOnClickListener, mChooseRadioId, mUluRadioSelect));

        notifyDataSetChanged();
    }

    public void renderData(KeliuStatisticsAllDateEntity entity, int chooseRadioId, boolean isChecked) {
        mKeliuStatisticsAllDateEntity = entity;
        mChooseRadioId = chooseRadioId;
        mUluRadioSelect = isChecked;
        render();
    }

    public void renderData(KeliuStatisticsAllStoreEntity entity, int chooseRadioId, boolean isChecked) {
        mKeliuStatisticsAllStoreEntity = entity;
        mChooseRadioId = chooseRadioId;
        mUluRadioSelect = isChecked;
        render();
    }


    public void renderStore(String store, int checkId, boolean isChecked) {
        mStore = store;
        mChooseRadioId = checkId;
        mUluRadioSelect = isChecked;
        render();
    }

    public void renderTime(String time, int checkId, boolean isChecked) {
        mTime = time;
        mChooseRadioId = checkId;
        mUluRadioSelect = isChecked;
        render();
    }

    /**
     * The header row calls selectTime and selectStore when its time or store area is clicked; the
     * same listener is also passed to the target row.
     */
    public interface OnClickListener {
        public void selectTime();

        public void selectStore();

        public void rememberCheck(int check);

        public void rememberSelect(boolean isChecked);
    }
}
