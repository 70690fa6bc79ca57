/*
 * Fills a point-of-sale trade overlay view from a PosTrade and wires up its pause and loop
 * buttons. fillTradePosOverlay calls fillTrade, which writes each trade field into the view's
 * TextViews, starts an asynchronous store-name lookup, and binds the payment-method list and a
 * per-commodity list. fillTrade then sizes the commodity list to its full height and calls
 * setShowOrHide to apply the stored visibility and title settings for each field. One shared
 * instance keeps the payment-method adapter and the two buttons between calls, so later trades
 * reuse that adapter instead of building a new one. The nested TradeAdapter draws one row per
 * commodity and applies the same column visibility keys as the header row.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.callback.OverlayControlListener;
import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosShareUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.activity.StorePlayerActivity;
import com.dramerio.view.utils.ConstantUtils;

import java.util.List;

/**
 * Reached through getInstance, so the adapter and button fields below are shared by every caller.
 */
public class TradeViewAdapter {
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static TradeViewAdapter instance;

	/**
	 * Synchronized so that two threads calling at the same time cannot both see null and build
	 * separate instances.
	 */
	public static synchronized TradeViewAdapter getInstance() {
		if (instance == null)
			instance = new TradeViewAdapter();
		return instance;
	}

	/**
	 * Created on the first fillTrade call with that call's activity as its context; every later
	 * call only passes it the new trade's settlements.
	 */
	private PlayerPosOverlayPaymentMethodAdapter paymentMethodAdapter;
	/**
	 * Reassigned from the given view on each fillTradePosOverlay call, so they always point at the
	 * most recently filled overlay.
	 */
	private Button mBtnPause, mBtnLoop;
	
	/**
	 * Fills the overlay and binds the playback controls. The listener may be null, in which case
	 * clicks do nothing and the button hooks at the end are skipped.
	 */
	public void fillTradePosOverlay(StorePlayerActivity aContext, View view, PosTrade pos, final OverlayControlListener mListener) {
		// A null listener is only logged as a warning, and the method still fills the view.
		if (mListener == null) {
			L.w("fanlin", "监听参数为null");
		}
		// Must run before the visibility choice below, because fillTrade always hides the control
		// row; calling it afterwards would hide the row whatever the play type.
		fillTrade(aContext, view, pos);
		
		// Play type 5 keeps the control row hidden; any other value shows it.
		if (aContext.mPlayType == 5) {
			view.findViewById(R.id.pos_trade_view_control_lly).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.pos_trade_view_control_lly).setVisibility(View.VISIBLE);
		}
		mBtnPause = (Button) view.findViewById(R.id.pos_trade_view_control_pause);
		mBtnPause.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				// The listener is checked again at click time, so each click is guarded even
				// though a warning was already logged.
				if (mListener != null) {
					mListener.onPauseClick();
				}
			}

		});
		// The label shows the activity's pause flag at fill time: player_view_6 when paused,
		// player_view_1 otherwise.
		mBtnPause.setText(aContext.mIsPause ? aContext.getResources().getString(R.string.player_view_6) : aContext.getResources().getString(R.string.player_view_1));
		mBtnLoop = (Button) view.findViewById(R.id.pos_trade_view_control_loop);
		mBtnLoop.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				if (mListener != null) {
					mListener.onLoopClick();
				}
			}

		});
		// Follows the pause button's pattern: player_view_5 when the activity's loop flag is set,
		// player_view_2 otherwise.
		mBtnLoop.setText(aContext.mIsLoopTrade ? aContext.getResources().getString(R.string.player_view_5) : aContext.getResources().getString(R.string.player_view_2));
		// Runs after both labels and click handlers are set, so the listener gets the buttons in
		// their final state and may change them further.
		if (mListener != null) {
			mListener.onPause(mBtnPause);
			mListener.onLoop(mBtnLoop);
		}
	}
	
	/**
	 * Writes every field of the trade into the view and always hides the control row, which only
	 * fillTradePosOverlay shows again. Several text fields show "--" when their value is null or
	 * empty, while others are set exactly as given. The pay type, trade type and trade place codes
	 * are turned into display text by ConstantUtils, and "--" is shown instead when a code is
	 * empty.
	 */
	public void fillTrade(StorePlayerActivity atyContext, View view, PosTrade trade) {
		// 店铺信息
		view.findViewById(R.id.pos_trade_view_control_lly).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.pos_trade_view_store_name)).setText(trade.store_name);
		// The asynchronous lookup may later overwrite the store name set just above with the first
		// store found. When no store is found, or on failure, the trade's own store name stays.
		CStoreManager.getInstance().queryStoreList(trade.store_id,new IStoreListCallback<List<IStoreList>>() {
			// Runs later, after fillTrade has returned, and writes into the same view it captured.
			@Override
			public void onStoreListSuccess(List<IStoreList> t) {
				// Only the first store in the result is used; an empty list leaves the name that
				// was already set.
				if (t.size() > 0) {
					((TextView) view.findViewById(R.id.pos_trade_view_store_name)).setText(t.get(0).getStoreName());
				}
			}
			@Override
			public void onStoreListFailed(VolleyEntity entity) {}
		});
		((TextView) view.findViewById(R.id.pos_trade_view_device_auto_id)).setText(trade.device_sn);
		((TextView) view.findViewById(R.id.pos_trade_view_trade_no)).setText(trade.trade_no);
		((TextView) view.findViewById(R.id.pos_trade_view_trade_time)).setText(trade.trade_time);
		((TextView) view.findViewById(R.id.pos_trade_view_cashier_name)).setText(trade.cashier_name);
		// Only the first promotion's title is shown. A null or empty list clears the field, so
		// text from an earlier trade does not remain in a reused view.
		if (trade.promotions != null && trade.promotions.size() > 0) {
			((TextView) view.findViewById(R.id.pos_trade_view_coupon)).setText(trade.promotions.get(0).promotion_title);
		}else{
			((TextView) view.findViewById(R.id.pos_trade_view_coupon)).setText("");
		}
		((TextView) view.findViewById(R.id.pos_trade_view_vip_code)).setText(trade.vip_code);
		((TextView) view.findViewById(R.id.pos_trade_view_vip_balance)).setText(trade.vip_balance);
		((TextView) view.findViewById(R.id.pos_trade_view_vip_score)).setText(trade.vip_score);
		((TextView) view.findViewById(R.id.pos_trade_view_total_account)).setText(trade.total_account);
		((TextView) view.findViewById(R.id.pos_trade_view_total_count)).setText(TextUtils.isEmpty(trade.total_count) ? "--" : trade.total_count);
		((TextView) view.findViewById(R.id.pos_trade_view_total_benefit_account)).setText(trade.total_benefit_account);
		// The payment string is parsed as a float and printed back, so "12" shows as "12.0" and
		// "12.50" as "12.5". A null or empty value clears the field.
		if(trade.total_payment != null && trade.total_payment.length() > 0){
			((TextView) view.findViewById(R.id.pos_trade_view_amounts_receivable)).setText(String.valueOf(Float.valueOf(trade.total_payment)));
		}else{
			((TextView) view.findViewById(R.id.pos_trade_view_amounts_receivable)).setText("");
		}

		// 支付方式
		if (paymentMethodAdapter == null) {
			// The list keeps the activity passed on the first call as its context, even when later
			// calls pass a different activity.
			paymentMethodAdapter = new PlayerPosOverlayPaymentMethodAdapter(atyContext, trade.settlements);
		} else {
			// Later trades replace the data in the same adapter object instead of creating a new
			// one.
			paymentMethodAdapter.updateAdapter(trade.settlements);
		}
		// Applied on every call, after the data is set.
		paymentMethodAdapter.updateTextColor(Color.WHITE);
		// The adapter is set again on each call, which also covers a view that has not yet been
		// bound to it.
		ComListView mListView = (ComListView)view.findViewById(R.id.pos_trade_view_total_payment_method_lv);
		mListView.setAdapter(paymentMethodAdapter);
		
		((TextView) view.findViewById(R.id.pos_trade_view_change)).setText(trade.change);
		((TextView) view.findViewById(R.id.pos_trade_view_coupon2)).setText(TextUtils.isEmpty(trade.coupon ) ? "--" : trade.coupon);
		((TextView) view.findViewById(R.id.pos_trade_view_ship_address)).setText(TextUtils.isEmpty(trade.ship_address ) ? "--" : trade.ship_address);
		((TextView) view.findViewById(R.id.pos_trade_view_ship_tel)).setText(TextUtils.isEmpty(trade.ship_tel ) ? "--" : trade.ship_tel);
		((TextView) view.findViewById(R.id.tv_pos_original_order_content)).setText(TextUtils.isEmpty(trade.original_trade_no ) ? "--" : trade.original_trade_no);
		((TextView) view.findViewById(R.id.pos_trade_view_salesman_name)).setText(TextUtils.isEmpty(trade.salesman_name ) ? "--" : trade.salesman_name);
		((TextView) view.findViewById(R.id.pos_trade_view_pay_type)).setText(TextUtils.isEmpty(trade.pay_type ) ? "--" : ConstantUtils.getPayType(view.getContext(),trade.pay_type));
		((TextView) view.findViewById(R.id.pos_trade_view_pay_card)).setText(TextUtils.isEmpty(trade.pay_card ) ? "--" : trade.pay_card);
		((TextView) view.findViewById(R.id.pos_trade_view_trade_type)).setText(TextUtils.isEmpty(trade.trade_type ) ? "--" : ConstantUtils.getTradeType(atyContext,trade.trade_type));
		((TextView) view.findViewById(R.id.pos_trade_view_trade_places)).setText(TextUtils.isEmpty(trade.trade_places ) ? "--" : ConstantUtils.getTradePlaces(atyContext,trade.trade_places));

		// 商品列表
		ComListView lv_list = (ComListView) view.findViewById(R.id.pos_trade_view_trade_list);
		// Unlike the payment list, this list gets a new adapter for every trade.
		TradeAdapter tradeAdapter = new TradeAdapter(view.getContext(), trade.commodities);
		lv_list.setAdapter(tradeAdapter);
		
		// Adds up the natural height of every row so the list can be given a fixed height that
		// fits all of them.
		int totalHeight = 0;
		// Each getView call here inflates a throwaway row that is used only for measuring.
		for (int i = 0; i < lv_list.getAdapter().getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = lv_list.getAdapter().getView(i, null, lv_list);
			// A spec of 0 means UNSPECIFIED with size 0, so each row is measured at its own
			// preferred size with no limit from a parent.
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		// The same params object is changed below and then set back on the list, so the height and
		// the margins are applied together.
		ViewGroup.LayoutParams params = lv_list.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + (lv_list.getDividerHeight() * (lv_list.getAdapter().getCount() - 1));
		// The cast requires the list's parent to supply MarginLayoutParams.
		ViewGroup.MarginLayoutParams back_params = (ViewGroup.MarginLayoutParams) params;
		// Margins are in pixels: 3 above and 3 below, none at the sides.
		back_params.setMargins(0, 3, 0, 3);
		// Example: three rows of 40 px with a 1 px divider give 120 + 1 × 2 = 122 px of height.
		lv_list.setLayoutParams(params);
		// Runs last, so the stored visibility and title settings override whatever the fill steps
		// above left in the view.
		setShowOrHide(view);

	}

	/**
	 * Shows each field row or column only when PosShareUtils.isShow returns true for its key;
	 * otherwise it is set to GONE so it takes no space. After that, each title is replaced by the
	 * stored text for its key, and a missing or empty stored title keeps the layout's own text.
	 * Every lookup uses the view's own context.
	 */
	private void setShowOrHide(View view) {
		// Rows with the tr_ prefix cover the device, trade number, time, cashier and salesman.
		view.findViewById(R.id.tr_pos_trade_view_device_auto_id).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_device_sn") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tr_pos_trade_view_trade_no).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_trade_no") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tr_pos_trade_view_trade_time).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_trade_time") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tr_pos_trade_view_cashier_name).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_cashier_name") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tr_pos_trade_view_salesman_name).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_salesman_name") ? View.VISIBLE : View.GONE);

		// The promotion row uses the promotions key, while the separate coupon row further down
		// uses posconfig_coupon.
		view.findViewById(R.id.lay_pos_trade_view_coupon).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_promotions") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_vip_code).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_vip_code") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_vip_balance).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_vip_balance") ? View.VISIBLE : View.GONE);
		// The VIP score row is driven by the key posconfig_ip_score, which matches the title key
		// read further down.
		view.findViewById(R.id.lay_pos_trade_view_vip_score).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_ip_score") ? View.VISIBLE : View.GONE);

		// Shows or hides the settlement section that holds the payment-method list.
		view.findViewById(R.id.pos_trade_view_jiesuan).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_settlements") ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.lay_pos_trade_view_total_count).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_total_count") ? View.VISIBLE : View.GONE);

		// These five views are the column headers of the commodity list. TradeAdapter.getView
		// applies the same five keys to each row's cells, so a header and its cells hide together.
		view.findViewById(R.id.pos_trade_view_commodity_title).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_commodities_commodity_title") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.pos_trade_view_standard_price).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_commodities_standard_price") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.pos_trade_view_commodity_discount).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_commodities_commodity_discount") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.pos_trade_view_count).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_commodities_count") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.pos_trade_view_discount_payment).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_commodities_discount_payment") ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.lay_pos_trade_view_coupon2).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_coupon") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_ship_address).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_ship_address") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_ship_tel).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_ship_tel") ? View.VISIBLE : View.GONE);
		// The original-order row is controlled by posconfig_original_trade_no1, while its title
		// comes from posconfig_original_trade_title.
		view.findViewById(R.id.lay_pos_original_order_content).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_original_trade_no1") ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.lay_pos_trade_view_pay_type).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_pay_type") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_pay_card).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_pay_card") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_trade_type).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_trade_type") ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.lay_pos_trade_view_trade_places).setVisibility(PosShareUtils.isShow(view.getContext(), "posconfig_trade_places") ? View.VISIBLE : View.GONE);
		/*****************************
		 * 配置 标题
		 **********************************************/
		String posconfig_device_sn_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_device_sn_title", "");
		// The stored value is read with "" as the default and cast to String; only a non-empty
		// value replaces the layout's title.
		if (!TextUtil.isEmpty(posconfig_device_sn_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_device_auto_id_title)).setText(posconfig_device_sn_title);
		}
		String posconfig_trade_no_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_trade_no_title", "");
		if (!TextUtil.isEmpty(posconfig_trade_no_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_trade_no_title)).setText(posconfig_trade_no_title);}

		String posconfig_trade_time_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_trade_time_title", "");
		if (!TextUtil.isEmpty(posconfig_trade_time_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_trade_time_title)).setText(posconfig_trade_time_title);}

		String posconfig_cashier_name_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_cashier_name_title", "");
		if (!TextUtil.isEmpty(posconfig_cashier_name_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_cashier_name_title)).setText(posconfig_cashier_name_title);}

		// The commodity header titles go on the same header views whose visibility was set above.
		String posconfig_commodities_commodity_title_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_commodities_commodity_title_title", "");
		if (!TextUtil.isEmpty(posconfig_commodities_commodity_title_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_commodity_title)).setText(posconfig_commodities_commodity_title_title);}

		String posconfig_commodities_standard_price_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_commodities_standard_price_title", "");
		if (!TextUtil.isEmpty(posconfig_commodities_standard_price_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_standard_price)).setText(posconfig_commodities_standard_price_title);}

		String posconfig_commodities_commodity_discount_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_commodities_commodity_discount_title", "");
		if (!TextUtil.isEmpty(posconfig_commodities_commodity_discount_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_commodity_discount)).setText(posconfig_commodities_commodity_discount_title);}

		String posconfig_commodities_count_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_commodities_count_title", "");
		if (!TextUtil.isEmpty(posconfig_commodities_count_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_count)).setText(posconfig_commodities_count_title);}

		String posconfig_commodities_discount_payment_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_commodities_discount_payment_title", "");
		if (!TextUtil.isEmpty(posconfig_commodities_discount_payment_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_discount_payment)).setText(posconfig_commodities_discount_payment_title);}

		String posconfig_promotions_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_promotions_title", "");
		if (!TextUtil.isEmpty(posconfig_promotions_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_coupon_title)).setText(posconfig_promotions_title);}

		String posconfig_vip_code_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_vip_code_title", "");
		if (!TextUtil.isEmpty(posconfig_vip_code_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_vip_code_title)).setText(posconfig_vip_code_title);}

		String posconfig_vip_balance_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_vip_balance_title", "");
		if (!TextUtil.isEmpty(posconfig_vip_balance_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_vip_balance_title)).setText(posconfig_vip_balance_title);}

		String posconfig_ip_score_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_ip_score_title", "");
		if (!TextUtil.isEmpty(posconfig_ip_score_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_vip_score_title)).setText(posconfig_ip_score_title);}

		String posconfig_total_count_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_total_count_title", "");
		if (!TextUtil.isEmpty(posconfig_total_count_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_total_count_title)).setText(posconfig_total_count_title);}

		String posconfig_coupon_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_coupon_title", "");
		if (!TextUtil.isEmpty(posconfig_coupon_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_coupon2_title)).setText(posconfig_coupon_title);}

		String posconfig_ship_address_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_ship_address_title", "");
		if (!TextUtil.isEmpty(posconfig_ship_address_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_ship_address_title)).setText(posconfig_ship_address_title);}

		String posconfig_ship_tel_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_ship_tel_title", "");
		if (!TextUtil.isEmpty(posconfig_ship_tel_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_ship_tel_title)).setText(posconfig_ship_tel_title);}

		String posconfig_salesman_name_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_salesman_name_title", "");
		if (!TextUtil.isEmpty(posconfig_salesman_name_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_salesman_name_title)).setText(posconfig_salesman_name_title);}

		String posconfig_original_trade_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_original_trade_title", "");
		if (!TextUtil.isEmpty(posconfig_original_trade_title)){
			((TextView) view.findViewById(R.id.tv_pos_original_order_title)).setText(posconfig_original_trade_title);}

		String posconfig_pay_type_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_pay_type_title", "");
		if (!TextUtil.isEmpty(posconfig_pay_type_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_pay_type_title)).setText(posconfig_pay_type_title);}

		String posconfig_pay_card_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_pay_card_title", "");
		if (!TextUtil.isEmpty(posconfig_pay_card_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_pay_card_title)).setText(posconfig_pay_card_title);}

		String posconfig_trade_type_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_trade_type_title", "");
		if (!TextUtil.isEmpty(posconfig_trade_type_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_trade_type_title)).setText(posconfig_trade_type_title);}

		String posconfig_trade_places_title = (String) PosShareUtils.getPosData(view.getContext(),"posconfig_trade_places_title", "");
		if (!TextUtil.isEmpty(posconfig_trade_places_title)){
			((TextView) view.findViewById(R.id.pos_trade_view_trade_places_title)).setText(posconfig_trade_places_title);}

	}

	/**
	 * An inner class, so each instance is tied to the outer TradeViewAdapter; fillTrade creates
	 * one for each trade.
	 */
	public class TradeAdapter extends BaseAdapter {
		/**
		 * May be null when the trade has no commodities, in which case getCount reports zero rows.
		 */
		private List<PosTrade.Commodities> mCommoditieList;
		private Context aContext;

		public TradeAdapter(Context aContext, List<PosTrade.Commodities> mCommoditieList) {
			this.mCommoditieList = mCommoditieList;
			this.aContext = aContext;
		}

		/**
		 * Returns 0 for a null list, so fillTrade's height loop runs zero times.
		 */
		public int getCount() {
			if (mCommoditieList == null) {
				return 0;
			}
			return mCommoditieList.size();
		}// 返回item的数量

		/**
		 * Returns the commodity at the position straight from the list.
		 */
		public Object getItem(int position) {
			return mCommoditieList.get(position);
		}

		/**
		 * The position doubles as the id, so an id stays stable only while the list is unchanged.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every call inflates a new row from the cash-register row layout and fills it, so the
		 * passed-in view is not reused. fillTrade also calls this method directly with null while
		 * measuring rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			convertView = View.inflate(aContext, R.layout.layout_c4player_cash_register_list, null);
			holder.commodity_title = (TextView) convertView.findViewById(R.id.pos_trade_view_commodity_title);
			holder.standard_price = (TextView) convertView.findViewById(R.id.pos_trade_view_standard_price);
			holder.commodity_discount = (TextView) convertView.findViewById(R.id.pos_trade_view_commodity_discount);
			holder.count = (TextView) convertView.findViewById(R.id.pos_trade_view_count);
			holder.discount_payment =  (TextView) convertView.findViewById(R.id.pos_trade_view_discount_payment);
			// Attaches the holder to the row as its tag.
			convertView.setTag(holder);

			// Each cell shows the commodity's string field exactly as given, with no formatting.
			holder.commodity_title.setText(mCommoditieList.get(position).commodity_title);
			holder.standard_price.setText(mCommoditieList.get(position).standard_price);
			holder.commodity_discount.setText(mCommoditieList.get(position).commodity_discount);
			holder.count.setText(mCommoditieList.get(position).count);
			holder.discount_payment.setText(mCommoditieList.get(position).discount_payment);

			// Uses the same keys as the header columns in setShowOrHide, which keeps each cell in
			// step with its header.
			holder.commodity_title.setVisibility(PosShareUtils.isShow(aContext, "posconfig_commodities_commodity_title") ? View.VISIBLE : View.GONE);
			holder.standard_price.setVisibility(PosShareUtils.isShow(aContext, "posconfig_commodities_standard_price") ? View.VISIBLE : View.GONE);
			holder.commodity_discount.setVisibility(PosShareUtils.isShow(aContext, "posconfig_commodities_commodity_discount") ? View.VISIBLE : View.GONE);
			holder.count.setVisibility(PosShareUtils.isShow(aContext, "posconfig_commodities_count") ? View.VISIBLE : View.GONE);

			holder.discount_payment.setVisibility(PosShareUtils.isShow(aContext, "posconfig_commodities_discount_payment") ? View.VISIBLE : View.GONE);

			return convertView;
		}

		/**
		 * Holds the five cell views of one row, found by id in getView.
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
