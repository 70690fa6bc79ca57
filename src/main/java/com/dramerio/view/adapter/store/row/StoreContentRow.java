/*
 * Renders one store entry in a store list: onBindViewHolder fills a holder made by getViewHolder
 * with the entry's name, a rank icon or number badge, an indent based on depth, a formatted value
 * with its suffix, and phone and collect icons. Taps on the title, video, collect and phone views
 * are forwarded to the OnStoreItemClickListener with the entry's group_id, and the phone tap first
 * gathers the numbers into a list. All state is set in the constructor and read again on every
 * bind, so the row renders the same way each time it is bound.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.view.adapter.store.listener.OnStoreItemClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class StoreContentRow extends BaseStoreRow {

    /**
     * Entry being shown; its group_id is what every click callback receives.
     */
    private StoreLayer.Data.StoresBean mBean;
    private OnStoreItemClickListener mClickListener;
    private int mIndex;
    private String mFilter;
    /**
     * Only the values 2 and 3 make mIndex show as a rank icon or number badge; any other value
     * shows the plain store icon.
     */
    private int mSort;
    /**
     * Set only in the constructor, so both the collect icon and the value passed to onCollect
     * reflect the state the row was created with.
     */
    private boolean mIsCollect;

    public StoreContentRow(Context context, StoreLayer.Data.StoresBean bean, String filter, boolean isCollect,
                           OnStoreItemClickListener clickListener, int sort, int index) {
        super(context);
        mBean = bean;
        mFilter = filter;
        mIsCollect = isCollect;
        mClickListener = clickListener;
        mSort = sort;
        mIndex = index;
    }

    @Override
    public int getViewType() {
        // View type id for this row; it differs from the 4, 6, 8 and 9 returned by the other rows
        // here.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_store_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        h.name.setText(mBean.group_name);
        // Holders are recycled, so icon and tag visibility are reset on each bind before the
        // branches below choose what shows.
        h.icon.setVisibility(View.VISIBLE);
        h.tag.setVisibility(View.GONE);
        if (mSort == 2 || mSort == 3) {
            // Indexes 1 to 3 each get their own rank drawable; any other index hides the icon and
            // shows the number in the tag instead.
            if (mIndex == 1)
                h.icon.setImageResource(R.drawable.home_tab_store_sort_1);
            else if (mIndex == 2)
                h.icon.setImageResource(R.drawable.home_tab_store_sort_2);
            else if (mIndex == 3)
                h.icon.setImageResource(R.drawable.home_tab_store_sort_3);
            else {
                h.icon.setVisibility(View.GONE);
                h.icon.setImageResource(R.drawable.home_tab_store_shop);
                h.tag.setVisibility(View.VISIBLE);
                h.tag.setText(String.valueOf(mIndex));
                ViewGroup.LayoutParams lp = h.tag.getLayoutParams();
                // Above 99 the tag widens to fit its text and loses its background; up to 99 it
                // keeps a fixed 15dp width on the circle background. For example, index 42 shows
                // "42" in white at 10dp, and index 120 shows "120" in the darker text colour at
                // 14dp.
                if (mIndex > 99) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    h.tag.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                    h.tag.setBackground(null);
                    h.tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else {
                    lp.width = DPUtils.dp2px(mContext, 15);
                    h.tag.setTextColor(mContext.getResources().getColor(R.color.white));
                    h.tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    h.tag.setBackgroundResource(R.drawable.bg_circle_999999);
                }
                h.tag.setGravity(Gravity.CENTER);
            }
        } else
            h.icon.setImageResource(R.drawable.home_tab_store_shop);

        // The left spacer grows 15dp per dept level, so dept 2 indents the row by 30dp and dept 0
        // gives no indent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPUtils.dp2px(mContext, mBean.dept * 15), ViewGroup.LayoutParams.MATCH_PARENT);
        h.margin.setLayoutParams(lp);
        // With an empty filter the data text is not set here and keeps what the layout or an
        // earlier bind left.
        if (!TextUtils.isEmpty(mFilter))
            h.data.setText(mFilter);
        // A value of -1 shows a fixed string in place of a number and hides the suffix view.
        if (mBean.value == -1) {
            h.num.setText(R.string.view_str_380);
            h.percent.setVisibility(View.GONE);
        } else {
            h.percent.setVisibility(View.VISIBLE);
            // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 prints "2" and
            // 3.456 prints "3.46".
            NumberFormat df = new DecimalFormat("#.##");
            // percent == 1 marks value as a fraction: 0.1234 is scaled to 12.34 and shown with
            // "%".
            if (mBean.percent == 1) {
                h.num.setText(df.format(mBean.value * 100));
                h.percent.setText("%");
            } else {
                h.num.setText(df.format(mBean.value));
                // Otherwise the suffix depends on which of the filter strings mFilter equals; if
                // it equals none of them, the suffix text is left unchanged.
                if (!TextUtils.isEmpty(mFilter)) {
                    if (mFilter.equals(mContext.getString(R.string.view_str_348)) || mFilter.equals(mContext.getString(R.string.view_str_349)))
                        h.percent.setText(R.string.view_str_381);
                    else if (mFilter.equals(mContext.getString(R.string.view_str_350)))
                        h.percent.setText(R.string.view_str_382);
                    else if (mFilter.equals(mContext.getString(R.string.view_str_368)))
                        h.percent.setText(R.string.view_str_383);
                }
            }
        }
        // One phone drawable is used when store_phone, shopowner_phone and more_phone are all
        // empty, and the other when any of them holds a value.
        if (TextUtils.isEmpty(mBean.store_phone) && TextUtils.isEmpty(mBean.shopowner_phone) && (mBean.more_phone == null || mBean.more_phone.length < 1))
            h.phone.setImageResource(R.drawable.home_tab_store_phone_n);
        else
            h.phone.setImageResource(R.drawable.home_tab_store_phone_s);

        if (mIsCollect)
            h.collect.setImageResource(R.drawable.home_tab_store_collect_s);
        else
            h.collect.setImageResource(R.drawable.home_tab_store_collect_n);

        // Listeners are reattached on every bind and check mClickListener at click time, so a null
        // listener makes every tap do nothing.
        h.rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onItemDataClick(mBean.group_id);
            }
        });

        h.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onItemVideoClick(mBean.group_id);
            }
        });

        h.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onCollect(mBean.group_id, !mIsCollect);
            }
        });

        h.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // This is the same emptiness test as the icon choice above, so a tap on the
                    // empty-state icon never reaches onCall.
                    if (TextUtils.isEmpty(mBean.store_phone) && TextUtils.isEmpty(mBean.shopowner_phone) && (mBean.more_phone == null || mBean.more_phone.length < 1))
                        return;
                    // The list starts from what getPhoneList builds from more_phone; store_phone
                    // and then shopowner_phone are appended after it when present.
                    ArrayList<String> phones = getPhoneList(mBean.more_phone);
                    if (!TextUtils.isEmpty(mBean.store_phone))
                        phones.add(mBean.store_phone);
                    if (!TextUtils.isEmpty(mBean.shopowner_phone))
                        phones.add(mBean.shopowner_phone);
                    mClickListener.onCall(phones);
                }
            }
        });
    }

    /**
     * Looks up the item's child views once per inflated layout, so each bind only sets their
     * content.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, data, num, tag, percent;
        private ImageView icon, collect, phone, video;
        private LinearLayout rlTitle;
        private View margin;

        ViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.tv_tag);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            data = (TextView) itemView.findViewById(R.id.tv_data);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            percent = (TextView) itemView.findViewById(R.id.tv_percent);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            video = (ImageView) itemView.findViewById(R.id.iv_video);
            rlTitle = (LinearLayout) itemView.findViewById(R.id.rl_title);
            margin = itemView.findViewById(R.id.margin);
        }
    }
}
