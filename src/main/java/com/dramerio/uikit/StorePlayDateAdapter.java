/*
 * Adapter for a strip of dates, one per day in descending order, shown as MM-dd with the selected
 * entry highlighted. initData places the selected day at index mSelectedIndex. updateSelectedData
 * rebuilds the list, while updateSelected only moves the highlight.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.play.R;
import com.dramerio.play.support.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StorePlayDateAdapter extends BaseAdapter {

    private ArrayList<Long> datas = new ArrayList<>(20);
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
    private Date date = new Date();
    /**
     * initData treats this value as milliseconds, with a day being 86,400,000.
     */
    private long selectDataSecond;

    private LayoutInflater mInflater;

    private Context mContext;
    private int mSelectedIndex;
    private int mColorNormal, mColorSelect;

    public StorePlayDateAdapter(Context context, long selectDataSecond) {
        this.selectDataSecond = selectDataSecond;
        initData();
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mColorNormal = ContextCompat.getColor(context, R.color.ulu20_999999);
        mColorSelect = ContextCompat.getColor(context, R.color.yellowFF860D);
    }

    public void updateSelectedData(long selectDataSecond) {
        this.selectDataSecond = selectDataSecond;
        initData();
        notifyDataSetChanged();
    }

    private void initData() {
        datas.clear();
        DateUtils.getInstance();
        long nowMiliseconds = DateUtils.formatDateToSeconds(0);
        int interval;
        // interval counts whole days from the selection to the DateUtils reference time. It is 0
        // when they are equal, at least 1 otherwise (also when the selection is later), and at
        // most 10; it becomes the selected index.
        if (nowMiliseconds == selectDataSecond) {
            interval = 0;
        } else {
            int tempInterval = (int)((nowMiliseconds - selectDataSecond) / (60 * 60 * 24 * 1000));
            interval = tempInterval <= 0 ? 1 : tempInterval;
        }
        if (interval > 10) interval = 10;
        mSelectedIndex = interval;

        // The list starts interval days after the selection and steps back one day for each of
        // interval + 10 entries, so index interval is the selected day. A selection 3 days back
        // gives 13 entries with index 3 selected; 15 days back is capped at 10, so index 0 is 5
        // days before the reference.
        long temp = interval > 0 ? (selectDataSecond + interval * 24 * 60 * 60 * 1000) : nowMiliseconds;
        for (int i = 0; i < interval + 10; i++) {
            // This is int arithmetic; the largest product, 19 days, is about 1.64 billion and
            // stays inside int range.
            datas.add(temp - (60 * 60 * 24 * i * 1000));
        }
    }

    /**
     * Moves the highlight without rebuilding the dates.
     */
    public void updateSelected(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(){
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A holder is made once per inflated row and reused through the view tag, so recycled
            // rows only get new text and colour.
            convertView = mInflater.inflate(R.layout.c4player_layout_itemview_store_videoplay_date, null);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.c4player_tv_itemview_store_videoplay_date);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        holder.mTvDate.setText(createTime(datas.get(position)));
        if (mSelectedIndex == position) {
            holder.mTvDate.setTextColor(mColorSelect);
        } else {
            holder.mTvDate.setTextColor(mColorNormal);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTvDate;
    }

    /**
     * Shares one Date and SimpleDateFormat, so calls must not run concurrently.
     */
    public String createTime(long createtime) {
        date.setTime(createtime);
        return simpleDateFormat.format(date);
    }

}
