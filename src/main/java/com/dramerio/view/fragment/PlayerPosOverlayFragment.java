/*
 * Shows a POS trade overlay above the store player: a counter label, pause and loop buttons, and a
 * panel of trade fields filled from a PosTrade. initUI finds the views and wires the click
 * handlers. initData then takes the listener from the hosting StorePlayerActivity, hands it both
 * buttons, and labels them from the activity's mIsPause and mIsLoopTrade flags. Callers switch the
 * panel with showEmpty and showTrade; showTrade fills every field, sizes the commodity list to its
 * rows, then applies per-field visibility and custom titles read through PosShareUtils. The show,
 * fill and count methods look up views found in initUI, so they need initUI to have run first.
 */
package com.dramerio.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.callback.OverlayControlListener;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.adapter.PlayerPosOverlayPaymentMethodAdapter;
import com.dramerio.view.utils.ConstantUtils;

import java.util.List;

public class PlayerPosOverlayFragment extends BaseFragment {

    private TextView mTxtNum;
    /**
     * Public so code outside the fragment can reach the pause button; initData also passes it to
     * the listener's onPause and relabels it from the activity's pause flag.
     */
    public Button mBtnPause;
    /**
     * Public for the same reason as mBtnPause; initData passes it to the listener's onLoop and
     * labels it from the activity's loop-trade flag.
     */
    public Button mBtnLoop;
    private LinearLayout mLLyTrade;
    /**
     * Set in initUI by casting the host, so the fragment only works inside StorePlayerActivity; it
     * supplies the listener, the pause and loop flags and the correction popup.
     */
    private StorePlayerActivity mActivity;
    /**
     * Copied from the activity in initData, and only when the fragment has arguments; until then
     * the null checks in the click handlers make pause and loop taps do nothing.
     */
    private OverlayControlListener mListener;
    /**
     * Holds the requested visibility of mShibie_id so a call to showShiBieBtn made before initUI
     * still takes effect once the view has been found.
     */
    private boolean mShowShiBieBtn = false;
    private TextView mShibie_id;

    /**
     * Works both before and after the view exists: before initUI only the flag is stored and
     * initUI applies it later; afterwards the view changes at once and the flag is kept in step.
     */
    public void showShiBieBtn(boolean isshow) {
        if (mShibie_id != null) {
            mShibie_id.setVisibility(isshow ? View.VISIBLE : View.GONE);
        }

        mShowShiBieBtn = isshow;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posoverlay;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // A host that is not a StorePlayerActivity fails here with a ClassCastException, before
        // any view is wired.
        mActivity = (StorePlayerActivity) act;
        mTxtNum = (TextView) v.findViewById(R.id.view_posoverlay_fragment_num);
        mBtnPause = (Button) v.findViewById(R.id.view_posoverlay_fragment_pause);
        mShibie_id = (TextView) v.findViewById(R.id.shibie_id);
        // Tapping this view opens the activity's store-manager correction popup; no listener is
        // involved.
        mShibie_id.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mActivity.showStoreManagerCorrectPop();
            }
        });
        mBtnPause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Pause and loop taps are forwarded to the listener only; the button labels are
                // not changed here.
                if (null != mListener)
                    mListener.onPauseClick();
            }
        });
        mBtnLoop = (Button) v.findViewById(R.id.view_posoverlay_fragment_loop);
        mBtnLoop.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mListener)
                    mListener.onLoopClick();
            }
        });
        mLLyTrade = (LinearLayout) v.findViewById(R.id.view_posoverlay_fragment_tradelayout);

        // Start with a placeholder count and the trade panel hidden; the panel stays hidden until
        // showTrade is called.
        updateNum("--");
        showEmpty();
        // Applies any visibility requested through showShiBieBtn before the view existed.
        if (mShowShiBieBtn) {
            mShibie_id.setVisibility(View.VISIBLE);

        } else {
            mShibie_id.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The listener is fetched only when arguments were supplied; without them both buttons
        // stay inert and a warning is logged.
        if (null != getArguments()) {
            mListener = mActivity.mOverlayControlListener;
            if (null == mListener)
                L.w("fanlin", "监听参数为null");
            else {
                if (null != mListener) {
                    // Gives the listener the two buttons, pause first, then loop.
                    mListener.onPause(mBtnPause);
                    mListener.onLoop(mBtnLoop);
                }
            }
        } else {
            L.w("fanlin", "监听参数未设置");
        }


        // Labels follow the activity's flags whether or not a listener was found: paused shows
        // player_view_6, otherwise player_view_1; looping shows player_view_5, otherwise
        // player_view_2.
        mBtnPause.setText(mActivity.mIsPause ? act.getResources().getString(R.string.player_view_6) : act.getResources().getString(R.string.player_view_1));
        mBtnLoop.setText(mActivity.mIsLoopTrade ? act.getResources().getString(R.string.player_view_5) : act.getResources().getString(R.string.player_view_2));
        // play type 5 hides the playback controls
        if (null != getArguments() && getArguments().getInt("play_type") == 5)
            v.findViewById(R.id.view_posoverlay_fragment_control_rly).setVisibility(View.GONE);
    }

    /**
     * Formats num into the str_posoverlay_29 string; the isAdded guard skips the update while
     * detached, because getResources needs an attached fragment.
     */
    public void updateNum(String num) {
        if (isAdded())
            mTxtNum.setText(getResources().getString(R.string.str_posoverlay_29, num));
    }

    /**
     * INVISIBLE rather than GONE, so the trade panel keeps its space and the surrounding layout
     * does not shift when a trade appears.
     */
    public void showEmpty() {
        mLLyTrade.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the panel first, then fills it, so the row-height measuring in fillTrade runs on a
     * visible panel.
     */
    public void showTrade(PosTrade trade) {
        mLLyTrade.setVisibility(View.VISIBLE);
        fillTrade(trade);
    }

    /**
     * Created on the first fill and reused afterwards, with only its settlements list swapped
     * through updateAdapter.
     */
    private PlayerPosOverlayPaymentMethodAdapter paymentMethodAdapter;

    /**
     * Writes each PosTrade field into its row, using "--" for many empty values. It rebuilds the
     * commodity list with a height that fits every row, then calls setShowOrHide to apply the
     * configured visibility and titles. It can be called again for each new trade; every call
     * overwrites all fields.
     */
    public void fillTrade(PosTrade tradeBean) {
        ((TextView) v.findViewById(R.id.pos_trade_view_store_name_vertical)).setText(tradeBean.store_name);
        // The store name first shows the trade's own store_name; if the store-list query for
        // store_id succeeds, it is replaced by the first returned store's name, and on failure the
        // trade's name stays.
        CStoreManager.getInstance().queryStoreList(tradeBean.store_id, new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> iStoreLists) {
                ((TextView) v.findViewById(R.id.pos_trade_view_store_name_vertical)).setText(iStoreLists.get(0).getStoreName());
            }

            @Override
            public void onStoreListFailed(VolleyEntity volleyEntity) {

            }
        });
        ((TextView) v.findViewById(R.id.pos_trade_view_device_auto_id_vertical)).setText(tradeBean.device_sn);
        ((TextView) v.findViewById(R.id.pos_trade_view_trade_no_vertical)).setText(tradeBean.trade_no);
        ((TextView) v.findViewById(R.id.pos_trade_view_trade_time_vertical)).setText(tradeBean.trade_time);
        ((TextView) v.findViewById(R.id.pos_trade_view_cashier_name_vertical)).setText(tradeBean.cashier_name);
        // Only the first promotion's title is shown; a null or empty list clears the field.
        if (tradeBean.promotions != null && tradeBean.promotions.size() > 0) {
            ((TextView) v.findViewById(R.id.pos_trade_view_coupon_vertical)).setText(tradeBean.promotions.get(0).promotion_title);
        } else {
            ((TextView) v.findViewById(R.id.pos_trade_view_coupon_vertical)).setText("");
        }
        ((TextView) v.findViewById(R.id.pos_trade_view_vip_code_vertical)).setText(tradeBean.vip_code);
        ((TextView) v.findViewById(R.id.pos_trade_view_vip_balance_vertical)).setText(tradeBean.vip_balance);
        ((TextView) v.findViewById(R.id.pos_trade_view_vip_score_vertical)).setText(tradeBean.vip_score);
        ((TextView) v.findViewById(R.id.pos_trade_view_total_account_vertical)).setText(tradeBean.total_account);
        ((TextView) v.findViewById(R.id.pos_trade_view_total_count_vertical)).setText(TextUtils.isEmpty(tradeBean.total_count) ? "--" : tradeBean.total_count);
        ((TextView) v.findViewById(R.id.pos_trade_view_total_benefit_account_vertical)).setText(tradeBean.total_benefit_account);

        // The amount is parsed as a Float and printed back, so "12" appears as "12.0" and "12.50"
        // as "12.5"; a null or empty value shows blank.
        if (tradeBean.total_payment != null && tradeBean.total_payment.length() > 0) {

            ((TextView) v.findViewById(R.id.pos_trade_view_amounts_receivable_vertical)).setText(String.valueOf(Float.valueOf(tradeBean.total_payment)));
        } else {
            ((TextView) v.findViewById(R.id.pos_trade_view_amounts_receivable_vertical)).setText("");
        }
        // The payment-method adapter is created on the first trade only; later trades reuse it
        // with the new settlements, and it is set on the list again each time.
        if (paymentMethodAdapter == null) {
            paymentMethodAdapter = new PlayerPosOverlayPaymentMethodAdapter(mActivity, tradeBean.settlements);
        } else {
            paymentMethodAdapter.updateAdapter(tradeBean.settlements);
        }
        ((ComListView) v.findViewById(R.id.pos_trade_view_total_payment_method_lv)).setAdapter(paymentMethodAdapter);
        ((TextView) v.findViewById(R.id.pos_trade_view_change_vertical)).setText(tradeBean.change);

        ((TextView) v.findViewById(R.id.pos_trade_view_coupon2_vertical)).setText(TextUtils.isEmpty(tradeBean.coupon) ? "--" : tradeBean.coupon);
        ((TextView) v.findViewById(R.id.pos_trade_view_ship_address_vertical)).setText(TextUtils.isEmpty(tradeBean.ship_address) ? "--" : tradeBean.ship_address);
        ((TextView) v.findViewById(R.id.pos_trade_view_ship_tel_vertical)).setText(TextUtils.isEmpty(tradeBean.ship_tel) ? "--" : tradeBean.ship_tel);
        ((TextView) v.findViewById(R.id.tv_pos_original_order_content)).setText(TextUtils.isEmpty(tradeBean.original_trade_no) ? "--" : tradeBean.original_trade_no);
        ((TextView) v.findViewById(R.id.pos_trade_view_salesman_name_vertical)).setText(TextUtils.isEmpty(tradeBean.salesman_name) ? "--" : tradeBean.salesman_name);
        ((TextView) v.findViewById(R.id.pos_trade_view_pay_type_vertical)).setText(TextUtils.isEmpty(tradeBean.pay_type) ? "--" : ConstantUtils.getPayType(getActivity(),tradeBean.pay_type));
        ((TextView) v.findViewById(R.id.pos_trade_view_pay_card_vertical)).setText(TextUtils.isEmpty(tradeBean.pay_card) ? "--" : tradeBean.pay_card);
        ((TextView) v.findViewById(R.id.pos_trade_view_trade_type_vertical)).setText(TextUtils.isEmpty(tradeBean.trade_type) ? "--" : ConstantUtils.getTradeType(act,tradeBean.trade_type));
        ((TextView) v.findViewById(R.id.pos_trade_view_trade_places_vertical)).setText(TextUtils.isEmpty(tradeBean.trade_places) ? "--" : ConstantUtils.getTradePlaces(act,tradeBean.trade_places));

        // A fresh TradeAdapter is built for every trade, one row per commodity; a null commodity
        // list gives zero rows.
        ListView gridView = (ListView) v.findViewById(R.id.pos_trade_view_trade_list_vertical);
        gridView.setAdapter(new TradeAdapter(act.getBaseContext(), tradeBean.commodities));

        // Each row is inflated and measured with unspecified size, and the heights are added up.
        // For example, three rows of 40 px with a 1 px divider give 120 + 2 = 122 px, which the
        // list then gets as its fixed height so all rows show at once.
        int totalHeight = 0;
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            View listItem = gridView.getAdapter().getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight
                + (gridView.getDividerHeight() * (gridView.getAdapter().getCount() - 1));
        // getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 3, 0, 3);
        // Applies the computed height together with 3 px top and bottom margins; the cast above
        // assumes the list's parent uses margin-capable layout params.
        gridView.setLayoutParams(params);

        // Runs after every fill, so a visibility or title change in the POS settings shows up with
        // the next trade.
        setShowOrHide();
    }

    /**
     * Two passes. First, each row is shown or hidden by its "posconfig_*" flag from
     * PosShareUtils.isShow. Second, each label is replaced by its "posconfig_*_title" value if
     * that value is not empty. An empty or missing title (default "") keeps the layout's own
     * label.
     */
    private void setShowOrHide() {
        v.findViewById(R.id.tr_pos_trade_view_device_auto_id_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_device_sn") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.tr_pos_trade_view_trade_no_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_trade_no") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.tr_pos_trade_view_trade_time_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_trade_time") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.tr_pos_trade_view_cashier_name_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_cashier_name") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.tr_pos_trade_view_salesman_name_vertical).setVisibility(PosShareUtils.isShow(v.getContext(), "posconfig_salesman_name") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_coupon_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_promotions") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_vip_code_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_vip_code") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_vip_balance_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_vip_balance") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_vip_score_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_ip_score") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.pos_trade_view_jiesuan_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_settlements") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_total_count_vertical).setVisibility(PosShareUtils.isShow(v.getContext(), "posconfig_total_count") ? View.VISIBLE : View.GONE);
        // These five commodity header flags are the same keys TradeAdapter uses for each row's
        // cells, so header columns and row cells appear and disappear together.
        v.findViewById(R.id.pos_trade_view_commodity_title_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_commodity_title") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.pos_trade_view_standard_price_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_standard_price") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.pos_trade_view_commodity_discount_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_commodity_discount") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.pos_trade_view_count_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_count") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.pos_trade_view_discount_payment_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_discount_payment") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_coupon2_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_coupon") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_ship_address_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_ship_address") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_ship_tel_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_ship_tel") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_original_order_content).setVisibility(PosShareUtils.isShow(v.getContext(), "posconfig_original_trade_no1") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_pay_type_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_pay_type") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_pay_card_vertical).setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_pay_card") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_trade_type_vertical).setVisibility(PosShareUtils.isShow(v.getContext(), "posconfig_trade_type") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.lay_pos_trade_view_trade_places_vertical).setVisibility(PosShareUtils.isShow(v.getContext(), "posconfig_trade_places") ? View.VISIBLE : View.GONE);


        // getPosData returns an Object that is cast to String, with "" as the default when no
        // title is stored.
        String posconfig_device_sn_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_device_sn_title", "");
        if (!TextUtil.isEmpty(posconfig_device_sn_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_device_auto_id_vertical_title)).setText(posconfig_device_sn_title);
        String posconfig_trade_no_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_trade_no_title", "");
        if (!TextUtil.isEmpty(posconfig_trade_no_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_trade_no_vertical_title)).setText(posconfig_trade_no_title);
        String posconfig_trade_time_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_trade_time_title", "");
        if (!TextUtil.isEmpty(posconfig_trade_time_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_trade_time_vertical_title)).setText(posconfig_trade_time_title);
        String posconfig_cashier_name_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_cashier_name_title", "");
        if (!TextUtil.isEmpty(posconfig_cashier_name_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_cashier_name_vertical_title)).setText(posconfig_cashier_name_title);
        // The commodity header views are relabelled directly, as they have no separate title view,
        // unlike the field rows above.
        String posconfig_commodities_commodity_title_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_commodities_commodity_title_title", "");
        if (!TextUtil.isEmpty(posconfig_commodities_commodity_title_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_commodity_title_vertical)).setText(posconfig_commodities_commodity_title_title);
        String posconfig_commodities_standard_price_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_commodities_standard_price_title", "");
        if (!TextUtil.isEmpty(posconfig_commodities_standard_price_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_standard_price_vertical)).setText(posconfig_commodities_standard_price_title);
        String posconfig_commodities_commodity_discount_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_commodities_commodity_discount_title", "");
        if (!TextUtil.isEmpty(posconfig_commodities_commodity_discount_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_commodity_discount_vertical)).setText(posconfig_commodities_commodity_discount_title);
        String posconfig_commodities_count_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_commodities_count_title", "");
        if (!TextUtil.isEmpty(posconfig_commodities_count_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_count_vertical)).setText(posconfig_commodities_count_title);
        String posconfig_commodities_discount_payment_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_commodities_discount_payment_title", "");
        if (!TextUtil.isEmpty(posconfig_commodities_discount_payment_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_discount_payment_vertical)).setText(posconfig_commodities_discount_payment_title);
        String posconfig_promotions_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_promotions_title", "");
        if (!TextUtil.isEmpty(posconfig_promotions_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_coupon_vertical_title)).setText(posconfig_promotions_title);
        String posconfig_vip_code_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_vip_code_title", "");
        if (!TextUtil.isEmpty(posconfig_vip_code_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_vip_code_vertical_title)).setText(posconfig_vip_code_title);
        String posconfig_vip_balance_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_vip_balance_title", "");
        if (!TextUtil.isEmpty(posconfig_vip_balance_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_vip_balance_vertical_title)).setText(posconfig_vip_balance_title);
        String posconfig_ip_score_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_ip_score_title", "");
        if (!TextUtil.isEmpty(posconfig_ip_score_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_vip_score_vertical_title)).setText(posconfig_ip_score_title);
        String posconfig_total_count_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_total_count_title", "");
        if (!TextUtil.isEmpty(posconfig_total_count_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_total_count_vertical_title)).setText(posconfig_total_count_title);
        String posconfig_coupon_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_coupon_title", "");
        if (!TextUtil.isEmpty(posconfig_coupon_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_coupon2_vertical_title)).setText(posconfig_coupon_title);
        String posconfig_ship_address_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_ship_address_title", "");
        if (!TextUtil.isEmpty(posconfig_ship_address_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_ship_address_vertical_title)).setText(posconfig_ship_address_title);
        String posconfig_ship_tel_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_ship_tel_title", "");
        if (!TextUtil.isEmpty(posconfig_ship_tel_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_ship_tel_vertical_title)).setText(posconfig_ship_tel_title);
        String posconfig_salesman_name_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_salesman_name_title", "");
        if (!TextUtil.isEmpty(posconfig_salesman_name_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_salesman_name_vertical_title)).setText(posconfig_salesman_name_title);
        // The title key here is "posconfig_original_trade_title", while the visibility flag for
        // the same row uses "posconfig_original_trade_no1".
        String posconfig_original_trade_no1_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_original_trade_title", "");
        if (!TextUtil.isEmpty(posconfig_original_trade_no1_title))
            ((TextView) v.findViewById(R.id.tv_pos_original_order_title)).setText(posconfig_original_trade_no1_title);
        String posconfig_pay_type_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_pay_type_title", "");
        if (!TextUtil.isEmpty(posconfig_pay_type_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_pay_type_vertical_title)).setText(posconfig_pay_type_title);
        String posconfig_pay_card_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_pay_card_title", "");
        if (!TextUtil.isEmpty(posconfig_pay_card_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_pay_card_vertical_title)).setText(posconfig_pay_card_title);
        String posconfig_trade_type_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_trade_type_title", "");
        if (!TextUtil.isEmpty(posconfig_trade_type_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_trade_type_vertical_title)).setText(posconfig_trade_type_title);
        String posconfig_trade_places_title = (String) PosShareUtils.getPosData(v.getContext(), "posconfig_trade_places_title", "");
        if (!TextUtil.isEmpty(posconfig_trade_places_title))
            ((TextView) v.findViewById(R.id.pos_trade_view_trade_places_vertical_title)).setText(posconfig_trade_places_title);
    }


    /**
     * Inner, not static, so rows can use the fragment's isAdded, getResources and getActivity for
     * colours and per-column visibility.
     */
    public class TradeAdapter extends BaseAdapter {
        private List<PosTrade.Commodities> mCommoditieList;
        private Context aContext;

        public TradeAdapter(Context context, List<PosTrade.Commodities> commodities) {
            this.mCommoditieList = commodities;
            this.aContext = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so fillTrade's measuring loop does nothing for a
            // trade without commodities.
            return mCommoditieList == null ? 0 : mCommoditieList.size();
        }

        @Override
        public Object getItem(int i) {
            return mCommoditieList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and any recycled view is ignored; fillTrade's
            // measuring loop passes null for it anyway.
            Holder holder = new Holder();
            view = View.inflate(aContext, R.layout.layout_c4player_cash_register_list_vertical, null);
            holder.commodity_title = (TextView) view.findViewById(R.id.pos_trade_view_commodity_title_vertical);
            holder.standard_price = (TextView) view.findViewById(R.id.pos_trade_view_standard_price_vertical);
            holder.commodity_discount = (TextView) view.findViewById(R.id.pos_trade_view_commodity_discount_vertical);
            holder.count = (TextView) view.findViewById(R.id.pos_trade_view_count_vertical);
            holder.discount_payment = (TextView) view.findViewById(R.id.pos_trade_view_discount_payment_vertical);
            view.setTag(holder);
            holder.commodity_title.setText(mCommoditieList.get(i).commodity_title);
            holder.standard_price.setText(mCommoditieList.get(i).standard_price);
            holder.commodity_discount.setText(mCommoditieList.get(i).commodity_discount);
            holder.count.setText(mCommoditieList.get(i).count);
            holder.discount_payment.setText(mCommoditieList.get(i).discount_payment);

            // Text colour is set only while the fragment is attached, because getResources needs
            // an attached fragment; a detached fragment keeps the layout's default colours.
            if (isAdded()) {
                holder.commodity_title.setTextColor(getResources().getColor(R.color.ulu20_333333));
                holder.standard_price.setTextColor(getResources().getColor(R.color.ulu20_333333));
                holder.commodity_discount.setTextColor(getResources().getColor(R.color.ulu20_333333));
                holder.count.setTextColor(getResources().getColor(R.color.ulu20_333333));
                holder.discount_payment.setTextColor(getResources().getColor(R.color.ulu20_333333));
            }

            // Each cell is hidden by the same flag as its column header in setShowOrHide, so the
            // row's columns stay lined up with the header.
            holder.commodity_title.setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_commodity_title") ? View.VISIBLE : View.GONE);
            holder.standard_price.setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_standard_price") ? View.VISIBLE : View.GONE);
            holder.commodity_discount.setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_commodity_discount") ? View.VISIBLE : View.GONE);
            holder.count.setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_count") ? View.VISIBLE : View.GONE);
            holder.discount_payment.setVisibility(PosShareUtils.isShow(getActivity(), "posconfig_commodities_discount_payment") ? View.VISIBLE : View.GONE);
            return view;
        }

        /**
         * Holds the five text cells of one commodity row; getView stores it as the row's tag.
         */
        public class Holder {
            TextView commodity_title;
            TextView standard_price;
            TextView commodity_discount;
            TextView count;
            TextView discount_payment;
        }
    }
}
