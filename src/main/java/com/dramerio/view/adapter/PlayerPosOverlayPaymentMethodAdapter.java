/*
 * Lists POS trade settlements as title and account pairs for a payment method overlay, with all
 * rows in one text color that updateTextColor can change. The list passed in is kept by reference
 * rather than copied. A null list becomes an empty one, so getCount and getItem never work on
 * null.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;

import java.util.ArrayList;
import java.util.List;

public class PlayerPosOverlayPaymentMethodAdapter extends BaseAdapter {
	private Context mContext;
	private List<PosTrade.Settlements> mListData;

	private int mColor;

	public PlayerPosOverlayPaymentMethodAdapter(Context context, List<PosTrade.Settlements> list) {
		mContext = context;
		if (list != null) {
			mListData = list;
		} else {
			mListData = new ArrayList<>();
		}
		// Starting text color, kept until updateTextColor replaces it.
		mColor = mContext.getResources().getColor(R.color.ulu20_333333);
	}

	/**
	 * Swaps in the new list and redraws. Because the list is not copied, later changes to it are
	 * seen by the adapter on the next redraw.
	 */
	public void updateAdapter(List<PosTrade.Settlements> list) {
		if (list != null) {
			mListData = list;
		} else {
			mListData = new ArrayList<>();
		}

		notifyDataSetChanged();
	}

	public void updateTextColor(int color){
		mColor = color;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_itemview_player_posoverlay_playment_method, null);
			viewHolder = new ViewHolder();
			viewHolder.title =  convertView.findViewById(R.id.pos_trade_payment_method_tv);
			viewHolder.value =  convertView.findViewById(R.id.pos_trade_payment_method_value_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The title is shown with a trailing colon, and the account follows in its own view.
		viewHolder.title.setText(mListData.get(position).settlement_title + ':');
		viewHolder.value.setText(mListData.get(position).settlement_account);
		// The color is set on every bind, so recycled rows pick up a color changed after they were
		// first drawn.
		viewHolder.title.setTextColor(mColor);
		viewHolder.value.setTextColor(mColor);
		return convertView;
	}

	class ViewHolder {
		TextView title, value;
	}
}
