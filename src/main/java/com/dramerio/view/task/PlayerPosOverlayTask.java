/*
 * Collects every POS trade of one day for a store by paging through PosManager, gathers them in
 * one shared static buffer, and hands the full list to a listener. The public request method
 * resets that shared state and starts the private pager. Each successful page requests the next
 * one until the collected count reaches the total reported by page 1. All state is static, so only
 * one query is tracked at a time. Starting a new query makes callbacks of the older one drop out
 * through a generation counter, and finish() stops further pages.
 */
package com.dramerio.view.task;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTradeByNumEntity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerPosOverlayTask {
    /**
     * Page size sent as "count" with every page request.
     */
    private static final int mPageCount = 10;
    private static OnRequestTimeListListener mOnRequestTimeListListener;
    /**
     * While true the private pager sends nothing, so after finish() the next page is never
     * requested and the listener may get no final list.
     */
    private static boolean mIsFinish = true;
    /**
     * Incremented per new query; each request captures it so responses belonging to an older query
     * can be recognised and ignored.
     */
    private static int mGeneration;

    public interface OnRequestTimeListListener {
        void onTotal(int total);

        void onTradeList(List<PosTrade> items);
    }

    /**
     * Formats epoch milliseconds as a yyyy-MM-dd day string, the form the pager expects for
     * query_time.
     */
    public static String createDateToYMD(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(timeStamp));
    }

    /**
     * Accumulator shared across pages: total_count comes from page 1 and items grows page by page.
     * The same items list is passed to the listener, so the clear() at the start of a later query
     * also empties a list handed out earlier.
     */
    private static PosTradeByNumEntity.Data mTrade = new PosTradeByNumEntity.Data();

    public static void requestPosQueryTradeByTimeList(String query_time, final String sid, final int page, OnRequestTimeListListener listListener) {
        mOnRequestTimeListListener = listListener;
        mTrade.items.clear();
        mIsFinish = false;
        // Bumped before the first request goes out, so any still-pending response from a previous
        // query fails its generation check.
        mGeneration++;
        requestPosQueryTradeByTimeList(query_time, sid, page);
    }


    private static void requestPosQueryTradeByTimeList(String query_time, final String sid, final int page) {
        if (mIsFinish) return;
        final int generation = mGeneration;
        L.d("playerTask", "查询订单");
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", mPageCount);
        nvu.put("page", page);
        nvu.put("store_ids", sid);
        // For query_time D the window runs from "D 00:00:00" to "D 23:59:59", covering the whole
        // day.
        nvu.put("start_time", query_time + " 00:00:00");
        nvu.put("end_time", query_time + " 23:59:59");
        nvu.put("sort", "asc");
        PosManager.getInstance().requestPosQueryTradeByNum(nvu, new BaseIF<PosTradeByNumEntity>() {
            @Override
            public void onSuccess(PosTradeByNumEntity result) {
                // Drops a response whose query has since been replaced by a newer call.
                if (generation != mGeneration) return;
                // The total is taken only from the page-1 response and reported once through
                // onTotal.
                if (result.data.current_page.equals("1")) {
                    mTrade.total_count = result.data.total_count;
                    if (mOnRequestTimeListListener != null)
                        mOnRequestTimeListListener.onTotal(Integer.parseInt(mTrade.total_count));
                }
                // An empty page stops paging and delivers whatever has been gathered, even if it
                // is fewer than the total.
                if (result.data.items.size() > 0) {
                    mTrade.items.addAll(result.data.items);
                    // keep paging until every trade of the day has been collected
                    if (mTrade.items.size() < Integer.parseInt(mTrade.total_count)) {
                        // The next page number is derived from the server's current_page; for
                        // example, a response for page 2 leads to a request for page 3.
                        requestPosQueryTradeByTimeList(query_time, sid, Integer.parseInt(result.data.current_page) + 1);
                        return;
                    }
                }
                // Reached when the total is met or an empty page arrives.
                if (mOnRequestTimeListListener != null) mOnRequestTimeListListener.onTradeList(mTrade.items);
            }

            @Override
            public void onFailed(VolleyEntity result) {
                if (generation != mGeneration) return;
                L.w("playerTask", "请求当天所有记录发生错误");
                // A failure on any page still delivers the items collected from earlier pages.
                if (mOnRequestTimeListListener != null) mOnRequestTimeListListener.onTradeList(mTrade.items);
            }
        });
    }


    /**
     * Returns a new list holding only the trades whose device_auto_id equals id, in their original
     * order; the input list is left unchanged.
     */
    public static List<PosTrade> getDeviceTrade(String id, List<PosTrade> tradeList) {
        List<PosTrade> trades = new ArrayList<>();
        for (PosTrade tt : tradeList) {
            if (tt.device_auto_id.equals(id)) trades.add(tt);
        }
        return trades;
    }

    /**
     * Converts each trade_time through the two DateUtils helpers into one Long per trade, keeping
     * the input order.
     */
    public static ArrayList<Long> parsePosOverlayTimes(List<PosTrade> tradeList) {
        ArrayList<Long> posList = new ArrayList();
        for (PosTrade trade : tradeList) {
            posList.add(Long.valueOf(com.dramerio.play.support.DateUtils.UTC2Hms(DateUtils.getInstance().convertoDate(trade.trade_time))));
        }
        return posList;
    }

    public static void finish() {
        mIsFinish = true;
    }


}
