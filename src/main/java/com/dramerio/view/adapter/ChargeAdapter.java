/*
 * Builds the rows of a recycler list of account charge entries on the inherited row repository.
 * setData rebuilds the rows from scratch: one ChargeListItemRow per entry, at most three when
 * isOpen is true, plus a trailing ChargeOpenItemRow whenever there are more than three entries.
 * Rows report clicks to the OnClickListener given at construction.
 */
package com.dramerio.view.adapter;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoListEntity;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.row.ChargeListItemRow;
import com.dramerio.view.adapter.row.ChargeOpenItemRow;

import java.util.ArrayList;

public class ChargeAdapter extends ExRowRecyclerViewAdapter {

    OnClickListener mListener;

    public ChargeAdapter(Context context, OnClickListener listener) {
        super(context);
        mListener = listener;
    }


    public void setData(ArrayList<AccountInfoListEntity.AccountInfoBean> dataList, boolean isOpen) {
        // Cleared first, so each call replaces the rows; null or empty data leaves the list empty.
        mExRowRepo.clear();
        if (dataList != null && !dataList.isEmpty()) {
            // Example: five entries with isOpen true give three item rows plus the toggle row,
            // four in all; with isOpen false they give five item rows plus the toggle row, six.
            // Three or fewer entries never get a toggle row.
            if (isOpen && dataList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    AccountInfoListEntity.AccountInfoBean bean1 = dataList.get(i);
                    mExRowRepo.addLast(new ChargeListItemRow(mContext, bean1, mListener));
                }
            } else {
                for (AccountInfoListEntity.AccountInfoBean bean : dataList) {
                    mExRowRepo.addLast(new ChargeListItemRow(mContext, bean, mListener));
                }

            }
            if (dataList != null && dataList.size() > 3) {
                mExRowRepo.addLast(new ChargeOpenItemRow(mContext, mListener, isOpen));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * onRechargeClick takes the entry a row was built from; onOpenClick takes a boolean, and the
     * toggle row is built with the current isOpen.
     */
    public interface OnClickListener {
        void onRechargeClick(AccountInfoListEntity.AccountInfoBean bean);

        void onOpenClick(boolean isOpen);
    }
}
