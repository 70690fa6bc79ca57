/*
 * Collects one day's scan-overlay commodity records for a store by paging through ScanManager,
 * gathers them in a shared static buffer, and passes the full list to a listener. The public
 * method resets the buffer and generation, then starts the private pager, which chains page
 * requests from its success callback until the gathered count reaches page 1's total_count. The
 * generation counter makes responses from a replaced query drop out. finish() blocks any further
 * page from being requested.
 */
package com.dramerio.view.task;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.scanoverlay.ScanManager;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.play.support.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerScanOverlayTask {
    /**
     * Number of records asked for per page.
     */
    private static final int mPageCount = 10;
    private static OnRequestTimeListListener mOnRequestTimeListListener;
    /**
     * Guards the pager: true before any query and after finish(), making the private request a
     * no-op.
     */
    private static boolean mIsFinish = true;
    /**
     * Identifies the current query; every callback compares its captured copy against this before
     * touching shared state.
     */
    private static int mRequestGeneration = 0;

    public interface OnRequestTimeListListener {
        void onTotal(int total);

        void onTradeList(List<ScanOverlayCommodityListEntity.Item> items);
    }

    public static String createDateToYMD(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(timeStamp));
    }

    /**
     * Shared accumulator; the items list given to the listener is this same object and is cleared
     * when the next query starts.
     */
    private static ScanOverlayCommodityListEntity.Data mTrade = new ScanOverlayCommodityListEntity.Data();

    public static void requestScanListByTime(String query_time, final String sid, final int page, OnRequestTimeListListener listListener) {
        mOnRequestTimeListListener = listListener;
        // Incremented before any request is sent so callbacks of an earlier query are discarded.
        mRequestGeneration++;
        mTrade.items.clear();
        mIsFinish = false;
        requestScanListByTime(query_time, sid, page);
    }


    /**
     * Sends one page request; the success callback either recurses for the next page or finishes
     * by notifying the listener.
     */
    private static void requestScanListByTime(String query_time, final String sid, final int page) {
        if (mIsFinish) return;
        L.d("playerTask", "查询订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", mPageCount);
        nvu.put("page", page);
        nvu.put("store_ids", sid);
        nvu.put("start_time", query_time + " 00:00:00");
        // The window spans the whole of query_time, from 00:00:00 through 23:59:59.
        nvu.put("end_time", query_time + " 23:59:59");
        nvu.put("sort", "0");
        // Captured per request so this page's callbacks know which query they belong to.
        final int generation = mRequestGeneration;
        ScanManager.getInstance().getCommodityListByPage(nvu, new BaseIF<ScanOverlayCommodityListEntity>() {
            @Override
            public void onSuccess(ScanOverlayCommodityListEntity result) {
                // Ignores a response that arrives after a newer query has started.
                if (generation != mRequestGeneration) return;
                // Only page 1 sets the total and triggers onTotal.
                if (result.data.current_page.equals("1")) {
                    mTrade.total_count = result.data.total_count;
                    if (mOnRequestTimeListListener != null)
                        mOnRequestTimeListListener.onTotal(Integer.parseInt(mTrade.total_count));
                }
                // A page with no items ends paging early and delivers what has been collected.
                if (result.data.items.size() > 0) {
                    mTrade.items.addAll(result.data.items);
                    // keep paging until every record of the day has been collected
                    if (mTrade.items.size() < Integer.parseInt(mTrade.total_count)) {
                        // The next page is current_page + 1 as returned by the server, for example
                        // 1 → 2.
                        requestScanListByTime(query_time, sid, Integer.parseInt(result.data.current_page) + 1);
                        return;
                    }
                }
                if (mOnRequestTimeListListener != null) mOnRequestTimeListListener.onTradeList(mTrade.items);
            }

            @Override
            public void onFailed(VolleyEntity result) {
                if (generation != mRequestGeneration) return;
                L.w("playerTask", "请求当天所有记录发生错误");
                // On failure the listener still receives the records gathered so far.
                if (mOnRequestTimeListListener != null) mOnRequestTimeListListener.onTradeList(mTrade.items);
            }
        });
    }


    /**
     * Produces one Long per record, in list order.
     */
    public static ArrayList<Long> parseScanOverlayTimes(List<ScanOverlayCommodityListEntity.Item> tradeList) {
        ArrayList<Long> posList = new ArrayList();
        for (ScanOverlayCommodityListEntity.Item trade : tradeList) {
            // create_time is in seconds; append "000" to get milliseconds
            posList.add(Long.valueOf(DateUtils.UTC2Hms(Long.parseLong(trade.create_time + "000"))));
        }
        return posList;
    }

    public static void finish() {
        mIsFinish = true;
    }


}
