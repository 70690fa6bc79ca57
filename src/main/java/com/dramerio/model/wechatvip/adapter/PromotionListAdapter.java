/*
 * Builds a promotion timeline grouped by year and month for a list view. updateList turns each
 * WechatVipPromotion into a Default row, inserts Year and Month header rows where the date
 * changes, and appends the result to mList or replaces it. mCalendar holds the date of the last
 * promotion converted, starting at the current time, so a later page continues the grouping from
 * where the previous page ended. Each row type has its own layout and holder, selected through the
 * view type so recycled views match their row.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotion;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.http.entity.PromotionEntity;
import com.dramerio.model.wechatvip.http.entity.PromotionEntity.Type;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PromotionListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Flattened rows in display order, with header rows and promotion rows interleaved.
     */
    public List<PromotionEntity> mList = new ArrayList<>();
    /**
     * Reference date compared against each new promotion to decide which headers to insert;
     * clearList resets it to the current time.
     */
    private Calendar mCalendar;
    private LayoutInflater inflater;

    public PromotionListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        clearList();
    }

    private void clearList() {
        mList.clear();
        mCalendar = Calendar.getInstance();
    }

    /**
     * When isClear is false, new rows are appended and grouped against the last date of the
     * previous page.
     */
    public void updateList(List<WechatVipPromotion> ret, boolean isClear) {
        if (isClear)
            clearList();
        mList.addAll(filter(ret));
        notifyDataSetChanged();
    }

    private List<PromotionEntity> filter(List<WechatVipPromotion> ret) {
        List<PromotionEntity> list = new ArrayList<>();
        // A null or empty list adds nothing and leaves mCalendar unchanged.
        if (ret != null && ret.size() > 0) {

            for (WechatVipPromotion p : ret) {
                Calendar calendar = Calendar.getInstance();
                // The value returned by convertoDate is used as epoch milliseconds for the
                // promotion's create_time.
                calendar.setTimeInMillis(DateUtils.getInstance().convertoDate(p.create_time));
                // First row of an empty list: mCalendar still holds the current time here, so a
                // Year header appears only when the promotion is from another year, and a Month
                // header is always added.
                if (mList.size() == 0 && list.size() == 0) {
                    // 首次
                    if (mCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                        PromotionEntity year = new PromotionEntity();
                        year.type = Type.Year;
                        year.promotion = p;
                        list.add(year);
                    }
                    PromotionEntity month = new PromotionEntity();
                    month.type = Type.Month;
                    month.promotion = p;
                    list.add(month);

                } else {
                    // Later rows are compared with the previous promotion: a different year adds
                    // Year then Month headers, and a different month in the same year adds only a
                    // Month header. For example, after a promotion in month 3 of year Y, one in
                    // month 1 of year Y gets a Month header, and one in month 12 of year Y−1 gets
                    // Year and Month headers.
                    if (mCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                        PromotionEntity year = new PromotionEntity();
                        year.type = Type.Year;
                        year.promotion = p;
                        list.add(year);

                        PromotionEntity month = new PromotionEntity();
                        month.type = Type.Month;
                        month.promotion = p;
                        list.add(month);
                    } else {
                        if (mCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
                            PromotionEntity month = new PromotionEntity();
                            month.type = Type.Month;
                            month.promotion = p;
                            list.add(month);
                        }
                    }
                }

                // Each promotion yields exactly one Default row after any headers; the header rows
                // carry the same promotion.
                PromotionEntity entity = new PromotionEntity();
                entity.type = Type.Default;
                entity.promotion = p;
                list.add(entity);
                // Advances the reference date so the next promotion is compared with this one.
                mCalendar = calendar;
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per Type constant, and getItemViewType returns the ordinal, so ListView
        // only passes back a convertView built for the same type and the holder casts below match.
        return Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        PromotionEntity entity = (PromotionEntity) getItem(position);
        return entity.type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Turns the ordinal back into its Type constant for the switches below.
        Type type = Type.values()[getItemViewType(position)];
        HolderYear hy = null;
        HolderMonth hm = null;
        HolderDefault hd = null;
        if (convertView == null) {
            switch (type) {
                case Year:
                    convertView = inflater.inflate(R.layout.layout_itemview_promotion_year, null);
                    hy = new HolderYear();
                    hy.txtYear = (TextView) convertView.findViewById(R.id.txt_layout_itemview_promotion_year);
                    convertView.setTag(hy);
                    break;
                case Month:
                    convertView = inflater.inflate(R.layout.layout_itemview_promotion_month, null);
                    hm = new HolderMonth();
                    hm.txtMonth = (TextView) convertView.findViewById(R.id.txt_layout_itemview_promotion_month);
                    convertView.setTag(hm);
                    break;
                case Default:
                    convertView = inflater.inflate(R.layout.layout_itemview_promotion_default, null);
                    hd = new HolderDefault();
                    hd.imageIcon = (CacheImageView) convertView.findViewById(R.id.img_layout_itemview_promotion_icon);
                    hd.txtNote = (TextView) convertView.findViewById(R.id.txt_layout_itemview_promotion_note);
                    convertView.setTag(hd);
                    break;
            }
        } else {
            switch (type) {
                case Year:
                    hy = (HolderYear) convertView.getTag();
                    break;
                case Month:
                    hm = (HolderMonth) convertView.getTag();
                    break;
                case Default:
                    hd = (HolderDefault) convertView.getTag();
                    break;
            }
        }

        PromotionEntity entity = (PromotionEntity) getItem(position);
        switch (type) {
            case Year:
                // Header text is produced by the entity from a format string resource.
                hy.txtYear.setText(entity.getYear(mContext.getString(R.string.str_vip_82)));
                break;
            case Month:
                hm.txtMonth.setText(entity.getMonth(mContext.getString(R.string.str_vip_83)));
                break;
            case Default:
                hd.imageIcon.setImageUrl(entity.getImageUrl());
                hd.txtNote.setText(entity.getNote());
                break;
        }
        return convertView;
    }

    public class HolderYear {
        public TextView txtYear;
    }

    public class HolderMonth {
        public TextView txtMonth;
    }

    public class HolderDefault {
        private CacheImageView imageIcon;
        public TextView txtNote;
    }
}
