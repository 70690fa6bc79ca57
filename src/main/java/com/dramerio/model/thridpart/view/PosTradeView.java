/*
 * Shows one point-of-sale trade as a receipt-style view. fillTrade copies the trade's fields into
 * the text views of the inflated layout, works out the amount receivable, and fills a list with
 * one row per commodity through TradeAdapter. The store name is first taken from the trade and may
 * later be replaced by the name from an asynchronous store lookup. fillTrade can be called again
 * on the same view, and each call overwrites every field, including the coupon line.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.math.BigDecimal;
import java.util.List;

public class PosTradeView extends RelativeLayout {
    /**
     * Kept from construction so fillTrade can pass it to the TradeAdapter.
     */
    private Context mContext;

    public PosTradeView(Context context) {
        this(context, null);
    }

    public PosTradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Passing this as the root attaches the layout's views directly under this RelativeLayout,
        // which is what lets fillTrade find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_c4player_cash_register, this);
    }

    public void fillTrade(PosTrade trade) {
        ((TextView) findViewById(R.id.pos_trade_view_store_name)).setText(trade.store_name);
        // Asynchronous: the lookup can finish after the other fields are set; when it finds no
        // store, or on failure, the first name simply stays.
        CStoreManager.getInstance().queryStoreList(trade.store_id, new IStoreListCallback<List<IStoreList>>() {

            @Override
            public void onStoreListSuccess(List<IStoreList> storeList) {
                // Only the first store in the result is used.
                if (storeList.size() > 0) {
                    ((TextView) findViewById(R.id.pos_trade_view_store_name)).setText(storeList.get(0).getStoreName());
                }
            }

            @Override
            public void onStoreListFailed(VolleyEntity entity) {

            }
        });
        ((TextView) findViewById(R.id.pos_trade_view_device_auto_id)).setText(trade.device_sn);
        ((TextView) findViewById(R.id.pos_trade_view_trade_no)).setText(trade.trade_no);
        ((TextView) findViewById(R.id.pos_trade_view_trade_time)).setText(trade.trade_time);
        ((TextView) findViewById(R.id.pos_trade_view_cashier_name)).setText(trade.cashier_name);

        // Only the first promotion's title is shown. A null or empty list clears the field so the
        // previous trade's coupon does not remain.
        if (trade.promotions != null && trade.promotions.size() > 0) {
            ((TextView) findViewById(R.id.pos_trade_view_coupon)).setText(trade.promotions.get(0).promotion_title);
        } else {
            ((TextView) findViewById(R.id.pos_trade_view_coupon)).setText("");
        }

        ((TextView) findViewById(R.id.pos_trade_view_vip_code)).setText(trade.vip_code);
        ((TextView) findViewById(R.id.pos_trade_view_vip_balance)).setText(trade.vip_balance);
        ((TextView) findViewById(R.id.pos_trade_view_vip_score)).setText(trade.vip_score);
        ((TextView) findViewById(R.id.pos_trade_view_total_account)).setText(trade.total_account);
        ((TextView) findViewById(R.id.pos_trade_view_total_benefit_account)).setText(trade.total_benefit_account);
        ((TextView) findViewById(R.id.pos_trade_view_amounts_receivable)).setText(receivable(trade.total_account, trade.total_benefit_account));
        ((TextView) findViewById(R.id.pos_trade_view_change)).setText(trade.change);
        ((ComListView) findViewById(R.id.pos_trade_view_trade_list)).setAdapter(new TradeAdapter(mContext, trade.commodities));
    }

    /**
     * Subtracts benefit from total with BigDecimal so decimal strings subtract exactly. For
     * example, "100.00" and "12.5" give "87.50", and the result takes the larger scale of the two.
     */
    private static String receivable(String total, String benefit) {
        // A null or blank total gives an empty string instead of a number.
        if (total == null || total.trim().isEmpty()) {
            return "";
        }
        // A null or blank benefit counts as zero, so a total of "100.00" alone gives "100.00". A
        // value BigDecimal cannot parse throws NumberFormatException out of fillTrade.
        BigDecimal discount = (benefit == null || benefit.trim().isEmpty()) ? BigDecimal.ZERO : new BigDecimal(benefit.trim());
        return new BigDecimal(total.trim()).subtract(discount).toPlainString();
    }

    /**
     * Adapts the trade's commodity list to the list view. The list must not be null, because
     * getCount reads its size directly.
     */
    public class TradeAdapter extends BaseAdapter {
        private List<PosTrade.Commodities> mCommoditieList;
        private Context context;

        public TradeAdapter(Context context, List<PosTrade.Commodities> commoditieList) {
            this.mCommoditieList = commoditieList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mCommoditieList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCommoditieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and bound on every call and convertView is not reused, so each
            // row's views are filled fresh from the commodity at that position.
            Holder mHolder = new Holder();
            View mView = View.inflate(context, R.layout.layout_c4player_cash_register_list, null);
            mHolder.commodity_title = (TextView) mView.findViewById(R.id.pos_trade_view_commodity_title);
            mHolder.standard_price = (TextView) mView.findViewById(R.id.pos_trade_view_standard_price);
            mHolder.commodity_discount = (TextView) mView.findViewById(R.id.pos_trade_view_commodity_discount);
            mHolder.count = (TextView) mView.findViewById(R.id.pos_trade_view_count);
            mHolder.discount_payment = (TextView) mView.findViewById(R.id.pos_trade_view_discount_payment);

            mView.setTag(mHolder);
            mHolder.commodity_title.setText(mCommoditieList.get(position).commodity_title);
            mHolder.standard_price.setText(mCommoditieList.get(position).standard_price);
            mHolder.commodity_discount.setText(mCommoditieList.get(position).commodity_discount);
            mHolder.count.setText(mCommoditieList.get(position).count);
            mHolder.discount_payment.setText(mCommoditieList.get(position).discount_payment);

            return mView;
        }

        /**
         * Holds one row's text views and is stored as that row's tag.
         */
        public class Holder {
            android.widget.TextView commodity_title;
            android.widget.TextView standard_price;
            android.widget.TextView commodity_discount;
            android.widget.TextView count;
            android.widget.TextView discount_payment;
        }
    }
}
