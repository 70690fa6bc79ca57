/*
 * Renders a summary row with the customer total plus a unit string and a one-line profile. The
 * profile is built from the most common sex, age range and identity, with a matching sex icon. The
 * data comes in through the constructor, and a click on the tip view is forwarded to the adapter's
 * PortraitOnClickListener.
 */
package com.dramerio.model.membermanage.adapter.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerPortraitAdapter;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewResponse;

public class OverviewRow extends BasePortraitRow {

    /**
     * The total arrives as ready-made text and is shown verbatim with gkfx_ketj172 appended.
     */
    private String mCustomerTotal;
    private CustomerOverviewResponse.OverviewMaxAggsBean mAggs;
    private CustomerPortraitAdapter.PortraitOnClickListener mListener;

    public OverviewRow(Context context, String customerTotal, CustomerOverviewResponse.OverviewMaxAggsBean aggs, CustomerPortraitAdapter.PortraitOnClickListener listener) {
        super(context);
        this.mCustomerTotal = customerTotal;
        this.mAggs = aggs;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_portrait_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvNum.setText(mCustomerTotal + mContext.getString(R.string.gkfx_ketj172));

        // The profile is built only when both sex and age range are non-empty. max_all_identity is
        // not checked here, so a missing identity simply takes the else branch of the identity
        // choice below.
        if (mAggs != null
                && !TextUtils.isEmpty(mAggs.max_all_sex)
                && !TextUtils.isEmpty(mAggs.max_age_ranges)) {
            StringBuilder builder = new StringBuilder();

            // Only the code "1" selects the man icon and gkfx_ketj335; any other non-empty code
            // gets the woman icon and gkfx_ketj334.
            if (TextUtils.equals(mAggs.max_all_sex, "1")) { //男
                h.ivSex.setImageResource(R.drawable.icon_portrait_man);
                builder.append(mContext.getString(R.string.gkfx_ketj335));
                builder.append("/");
            } else {
                h.ivSex.setImageResource(R.drawable.icon_portrait_woman);
                builder.append(mContext.getString(R.string.gkfx_ketj334));
                builder.append("/");
            }

            // The finished text has the shape sex / age range followed by gkfx_ketj358 / identity,
            // with slashes between the three parts.
            builder.append(mAggs.max_age_ranges).append(mContext.getString(R.string.gkfx_ketj358)).append("/");

            // Identity "1" picks gkfx_ketj351; any other value, including null or empty, picks
            // gkfx_ketj352.
            if (TextUtils.equals(mAggs.max_all_identity, "1")) {
                builder.append(mContext.getString(R.string.gkfx_ketj351));
            } else {
                builder.append(mContext.getString(R.string.gkfx_ketj352));
            }
            h.tvDesc.setText(builder.toString());
        } else {
            // Without complete data, the icon and text are still both set, so a recycled holder
            // never keeps a previous row's profile.
            h.ivSex.setImageResource(R.drawable.icon_portrait_woman);
            h.tvDesc.setText("--");
        }

        // The listener is set again on every bind and null-checked at click time, so a row built
        // with a null listener ignores taps.
        h.tvTip.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onTipClick();
            }
        });
    }

    @Override
    public int getViewType() {
        return BasePortraitRow.TYPE_OVERVIEW;
    }

    /**
     * Caches the tip, count, description and sex-icon views of item_portrait_overview.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTip, tvNum, tvDesc;
        private ImageView ivSex;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_tip);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivSex = itemView.findViewById(R.id.iv_sex);
        }
    }
}
