/*
 * Row for one account in a charge list. It inflates the charge item layout, shows a one-based
 * sequence number and the account's own_account text, and forwards taps on the recharge view to
 * the adapter's listener along with this row's bean. getViewHolder creates the inner ViewHolder
 * and onBindViewHolder casts back to it, so the two methods must keep using the same holder type.
 */
package com.dramerio.view.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoListEntity;
import com.dramerio.view.adapter.ChargeAdapter;

public class ChargeListItemRow extends BaseViewListRow {
    private AccountInfoListEntity.AccountInfoBean mChargeBean;
    private ChargeAdapter.OnClickListener mOnClickListener;

    public ChargeListItemRow(Context context, AccountInfoListEntity.AccountInfoBean chargeBean, ChargeAdapter.OnClickListener onClickListener) {
        super(context);
        mChargeBean = chargeBean;
        mOnClickListener = onClickListener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_charge_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // The number shown is derived from the position passed in, so position 0 displays 1 and
        // position 4 displays 5.
        mHolder.tv_number.setText(String.valueOf(position + 1));
        mHolder.tv_account_title.setText(mChargeBean.own_account);
        // The click listener is set again on every bind, so a recycled holder always reports the
        // bean of the row it currently shows. If the listener is null, taps do nothing.
        mHolder.tv_recharge.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onRechargeClick(mChargeBean);
            }
        });
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number;
        private TextView tv_account_title;
        private TextView tv_recharge;

        public ViewHolder(View inflate) {
            super(inflate);
            tv_number = (TextView) inflate.findViewById(R.id.tv_number);
            tv_account_title = (TextView) inflate.findViewById(R.id.tv_account_title);
            tv_recharge = (TextView) inflate.findViewById(R.id.tv_recharge);
        }
    }
}
