/*
 * Shows the leave-post settings, one row per store, with a picture, name, time window and an
 * on/off switch. updateAdapter either replaces the list or only redraws. Switch changes go to the
 * registered IGuardSlipCallback together with the row's item, and the adapter itself does not
 * change the item's status. getStoreIDS joins the store IDs of all rows into one comma-separated
 * string.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.db.bean.IGuardList;
import com.dramerio.model.leavepost.db.bean.IGuardListPics;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.SlipButton;

import java.util.ArrayList;
import java.util.List;

public class LeavePostSetAdapter extends BaseAdapter {


    public interface IGuardSlipCallback {

        void onGuardSlip(IGuardList guard, boolean slip);
    }

    private List<IGuardList> mList;
    private Context mContext;
    private IGuardSlipCallback mCallback;

    public LeavePostSetAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<IGuardList>();
    }

    public void updateAdapter(List<IGuardList> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    public void updateAdapter() {
        notifyDataSetChanged();
    }

    public void addSlipCallback(IGuardSlipCallback callback) {
        mCallback = callback;
    }

    public String getStoreIDS() {
        // Adds a comma before each ID and then strips the first comma. For example, IDs a and b
        // give ",a,b" and then "a,b"; an empty list gives an empty string.
        StringBuilder storeids = new StringBuilder();
        for (IGuardList item : mList) {
            storeids.append(",");
            storeids.append(item.getStoreID());
        }
        return storeids.toString().replaceFirst(",", "");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IGuardList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_settings, null);
            holder.pic = (CacheImageView) convertView.findViewById(R.id.guardsetPic);
            holder.name = (TextView) convertView.findViewById(R.id.guardsetName);
            holder.time = (TextView) convertView.findViewById(R.id.guardsetTime);
            holder.slip = (SlipButton) convertView.findViewById(R.id.guardsetSlip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IGuardList iGuardList = mList.get(position);
        final IGuardListPics pics = iGuardList.getGuardPics();
        // The picture is requested at 230 by 160; a missing picture set gives a null URL.
        holder.pic.setImageUrl(pics != null ? pics.getPicUrl() : null, 230, 160);
        holder.name.setText(iGuardList.getStoreName());
        holder.time.setText(createTime(iGuardList.getStartTime(), iGuardList.getEndTime()));

        // The switch is on when the guard status is 0 and off for any other value.
        holder.slip.setCheck(iGuardList.getGuardStatus() == 0);
        // Replaced on every bind so that a recycled row reports its current item.
        holder.slip.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                if (mCallback != null)
                    mCallback.onGuardSlip(iGuardList, CheckState);
            }
        });
        return convertView;
    }

    // Builds "HH:MM-HH:MM"; when both times hold two comma-separated periods, one line per period
    public String createTime(String starttime, String endtime) {
        L.i("hb-4", "startTime=" + starttime + " endTime=" + endtime);
        // A null or empty value for either time gives an empty string.
        if (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(endtime))
            return "";
        try {
            // With commas in both strings, each is read as two times at characters 0 to 5 and 9 to
            // 14. For "08:00:00,13:00:00" these are "08:00" and "13:00", so the first line is
            // built from the two starttime values and the second from the two endtime values.
            if (starttime.contains(",") && endtime.contains(",")) {
                String start = starttime.substring(0, 5) + "-" + starttime.substring(9, 14);
                String end = endtime.substring(0, 5) + "-" + endtime.substring(9, 14);
                return start + "\n" + end;
            } else {
                // Otherwise the first five characters of each are used; "08:00:00" and "18:30:00"
                // give "08:00-18:30".
                return starttime.substring(0, 5) + "-" + endtime.substring(0, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private class ViewHolder {
        CacheImageView pic;
        TextView name;
        TextView time;
        SlipButton slip;
    }
}
