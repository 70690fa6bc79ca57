/*
 * Builds the census screen as a stack of rows from up to three server responses: an hourly or a
 * daily count result, plus a per-store result. Hourly and daily data replace each other. Each data
 * setter rebuilds all rows through fillData, which adds a total row, a chart row and 10dp spacer
 * rows, then a store list row when store display is on and the store list is non-empty. filter and
 * sort reach only that store row and do nothing while it is absent.
 */
package com.dramerio.model.scanoverlay.adapter;

import android.content.Context;

import com.dramerio.model.scanoverlay.adapter.row.census.ScanOverlayCensusChartDailyRow;
import com.dramerio.model.scanoverlay.adapter.row.census.ScanOverlayCensusChartHourlyRow;
import com.dramerio.model.scanoverlay.adapter.row.census.ScanOverlayCensusSplitRow;
import com.dramerio.model.scanoverlay.adapter.row.census.ScanOverlayCensusStoreRow;
import com.dramerio.model.scanoverlay.adapter.row.census.ScanOverlayCensusTotalRow;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByDayResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByHourResponse;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayNumByStoreResponse;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

public class ScanOverlayCensusAdapter extends ExRowRecyclerViewAdapter {
    private Context mContext;
    private CensusClickListener listener;
    /**
     * The store row added by the last fillData, or null when none was added; filter and sort
     * depend on it.
     */
    private ScanOverlayCensusStoreRow scanOverlayCensusStoreRow;
    private ScanOverlayNumByHourResponse scanOverlayNumByHourResponse;
    private ScanOverlayNumByDayResponse scanOverlayNumByDayResponse;
    private ScanOverlayNumByStoreResponse scanOverlayNumByStoreResponse;

    private boolean isShowStoreList;


    public ScanOverlayCensusAdapter(Context context,CensusClickListener listener) {
        super(context);
        mContext = context;
        this.listener=listener;
    }

    /**
     * Drops the store response but does not rebuild the rows, so the change shows only on the next
     * data setter. A store row appears again only after setStoreData supplies new data.
     */
    public void setIsShowStoreList(boolean show){
        isShowStoreList=show;
        scanOverlayNumByStoreResponse=null;
    }


    /**
     * Hourly and daily results exclude each other: loading one clears the other, so fillData
     * builds a single chart.
     */
    public void setCensusDataByHourly(ScanOverlayNumByHourResponse response) {
        scanOverlayNumByHourResponse = response;
        scanOverlayNumByDayResponse=null;
        fillData();
    }

    public void setCensusDataByDaily(ScanOverlayNumByDayResponse response) {
        scanOverlayNumByDayResponse = response;
        scanOverlayNumByHourResponse=null;
        fillData();
    }

    /**
     * Keeps the current hourly or daily data and rebuilds the rows with the store list added after
     * it.
     */
    public void setStoreData(ScanOverlayNumByStoreResponse response) {
        scanOverlayNumByStoreResponse = response;
        fillData();
    }

    private void fillData() {
        // Rows are rebuilt from scratch each time. The store row reference is reset as well, so
        // filter and sort cannot reach a row from an earlier build.
        mExRowRepo.clear();
        scanOverlayCensusStoreRow=null;
        if (scanOverlayNumByHourResponse != null && scanOverlayNumByHourResponse.getData() != null) {
            // The total row compares the current and previous cycle counts. The total row and the
            // chart row are each followed by a 10dp spacer.
            mExRowRepo.addLast(new ScanOverlayCensusTotalRow(mContext, listener,scanOverlayNumByHourResponse.getData().getCurrent_cycle_count(), scanOverlayNumByHourResponse.getData().getPrevious_cycle_count()));
            mExRowRepo.addLast(new ScanOverlayCensusSplitRow(mContext, DPUtils.dp2px(mContext, 10)));
            mExRowRepo.addLast(new ScanOverlayCensusChartHourlyRow(mContext, scanOverlayNumByHourResponse.getData().getList()));
            mExRowRepo.addLast(new ScanOverlayCensusSplitRow(mContext, DPUtils.dp2px(mContext, 10)));
        }

        if (scanOverlayNumByDayResponse != null && scanOverlayNumByDayResponse.getData() != null) {
            mExRowRepo.addLast(new ScanOverlayCensusTotalRow(mContext, listener,scanOverlayNumByDayResponse.getData().getCurrent_cycle_count(), scanOverlayNumByDayResponse.getData().getPrevious_cycle_count()));
            mExRowRepo.addLast(new ScanOverlayCensusSplitRow(mContext, DPUtils.dp2px(mContext, 10)));
            mExRowRepo.addLast(new ScanOverlayCensusChartDailyRow(mContext, scanOverlayNumByDayResponse.getData().getList()));
            mExRowRepo.addLast(new ScanOverlayCensusSplitRow(mContext, DPUtils.dp2px(mContext, 10)));
        }

        if(isShowStoreList){
            // getData() is null-checked here, as in the hourly and daily branches.
            if (scanOverlayNumByStoreResponse != null && scanOverlayNumByStoreResponse.getData() != null && scanOverlayNumByStoreResponse.getData().getList() != null) {
                // An empty store list adds no row and leaves scanOverlayCensusStoreRow null.
                if(!scanOverlayNumByStoreResponse.getData().getList().isEmpty()) {
                    scanOverlayCensusStoreRow=new ScanOverlayCensusStoreRow(mContext, listener,scanOverlayNumByStoreResponse.getData().getList());
                    mExRowRepo.addLast(scanOverlayCensusStoreRow);
                }

            }
        }


        notifyDataSetChanged();
    }


    /**
     * Passes a minimum-count threshold to the store row. Without a store row the call does
     * nothing.
     */
    public void filter(final int number) {
        if(scanOverlayCensusStoreRow!=null){
            scanOverlayCensusStoreRow.filter(number);
        }
    }


    public void sort(){
        if(scanOverlayCensusStoreRow!=null){
            scanOverlayCensusStoreRow.sort();
        }
    }


    /**
     * Callbacks handed to the total and store rows. CensusStroreAdapter reports a tapped store
     * through onStoreClick with the store id.
     */
    public interface CensusClickListener {
        void onTotalClick();
        void onStoreClick(String store_id);
        void onFilterClick();
        void onSortClick(int sortType);


    }
}
