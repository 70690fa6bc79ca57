/*
 * Binds a list of IEventList records to event rows. Each row shows the store, event type,
 * properties, creation time, status, a picture, an unread-count badge and a life-status marker.
 * Rows are recycled through a ViewHolder kept in each view's tag. Data only grows: updateAdapter
 * appends the given list and refreshes. Taps and long taps on a row are passed to the
 * IEventItemCallback, if one is set, with that row's record.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class EventCenterListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Resources mResources;
    private List<IEventList> mList;
    /**
     * Optional; while null, row taps do nothing.
     */
    private IEventItemCallback mCallback;

    public EventCenterListAdapter(Context context) {
        mResources = context.getResources();
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    public void setCallback(IEventItemCallback iEventItemCallback) {
        mCallback = iEventItemCallback;
    }

    public void updateAdapter(List<IEventList> list) {
        // A null list leaves the data unchanged.
        if (mList == null || list == null)
            return;
        // Appends rather than replaces, so calling twice with the same list shows each event
        // twice.
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are just positions, so they change when rows shift.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder = null;
        // A view is inflated only when none is recycled; a reused view still holds the earlier
        // row's content, which the setters below overwrite.
        if (arg1 == null) {
            holder = new ViewHolder();
            arg1 = mInflater.inflate(R.layout.fragment_centerpending_item,
                    null);
            holder.name = arg1.findViewById(R.id.pendingName);
            holder.time1 = arg1.findViewById(R.id.pendingTime1);
            holder.img = arg1.findViewById(R.id.PendingImg);
            holder.type = arg1.findViewById(R.id.pendingType);

            holder.attri = arg1.findViewById(R.id.pendingAttri);
            holder.time = arg1.findViewById(R.id.pendingTime);
            holder.status = arg1.findViewById(R.id.pendingStatus);
            holder.layout = arg1.findViewById(R.id.ll_itemview_event_click);
            holder.tvReadFlag = arg1.findViewById(R.id.tvReadFlag);
            holder.imgCaoQiGuoQi = arg1.findViewById(R.id.imgCaoQiGuoQi);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        final IEventList mIEventList = mList.get(arg0);

        int mCount = mIEventList.getReadStatusCount();
        if (mCount>0){
            holder.tvReadFlag.setVisibility(View.VISIBLE);
            String mString = mResources.getString(R.string.event_read_flag);
            // The string resource holds a "[]" placeholder that is swapped for the count, e.g. a
            // count of 3 turns "[]" into "3".
            mString = mString.replace("[]", ""+mIEventList.getReadStatusCount());
            holder.tvReadFlag.setText(mString);
        }else{
            // INVISIBLE keeps the badge's space in the layout when there is nothing unread.
            holder.tvReadFlag.setVisibility(View.INVISIBLE);
        }
        holder.img.setImageUrl(mIEventList.getPicUrl(), 226, 190);
        // Life status "1" and "2" pick different marker drawables; any other value, or an empty
        // one, hides the marker.
        if (!TextUtils.isEmpty(mIEventList.getLifeStatus())){
            if (mIEventList.getLifeStatus().equals("1")){
                holder.imgCaoQiGuoQi.setVisibility(View.VISIBLE);
                holder.imgCaoQiGuoQi.setImageResource(R.drawable.chaoqi2);
            } else if (mIEventList.getLifeStatus().equals("2")){
                holder.imgCaoQiGuoQi.setVisibility(View.VISIBLE);
                holder.imgCaoQiGuoQi.setImageResource(R.drawable.guoqi2);
            }else {
                holder.imgCaoQiGuoQi.setVisibility(View.GONE);
            }
        } else {
            holder.imgCaoQiGuoQi.setVisibility(View.GONE);
        }

        // 设置显示内容
        holder.name.setText(mIEventList.getStoreName());
        holder.time1.setText(mIEventList.getCreateTime());

        if (null != LanguageUtils.getInstance()){
            // English shows a fixed name looked up from the event type code; other languages use
            // the name carried by the record.
            if ("en".equals(LanguageUtils.obtainLanguage())){
                holder.type.setText(getEventNameByLanguage(mIEventList.getEventType()));
            }else {
                holder.type.setText(mIEventList.getEventTypeName());
            }
        }

        String mPropertyName = mIEventList.getPropertyNames();
        // Commas between property names become two spaces, e.g. "A,B" shows as "A  B"; null shows
        // empty text.
        holder.attri.setText(mPropertyName != null ? mPropertyName.replaceAll(",", "  ") : "");
        holder.time.setText(mIEventList.getCreateTime());
        // Status "1" picks the close colour; every other value, including empty, uses the execute
        // colour.
        boolean isClose = "1".equals(mIEventList.getEventStatus());
        holder.status.setText(getEventStatus(mIEventList.getEventStatus()));
        holder.status.setTextColor(isClose ? mResources.getColor(R.color.textcolor_event_close) : mResources.getColor(R.color.textcolor_event_execute));
        // Listeners are set on each bind so they capture this position's record, not the one the
        // recycled view showed before.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null)
                    mCallback.EventItemClick(mIEventList);
            }
        });
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null)
                    mCallback.EventItemLongClick(mIEventList);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });


        return arg1;
    }

    /**
     * Maps status codes "0", "1" and "2" to their strings; any other value, or an empty one, gives
     * "".
     */
    private String getEventStatus(String source) {
        if (TextUtils.isEmpty(source))
            return "";
        else if (source.equals("0"))
            return mResources.getString(R.string.info_index_event_state_0);
        else if (source.equals("1"))
            return mResources.getString(R.string.info_index_event_state_1);
        else if (source.equals("2"))
            return mResources.getString(R.string.info_index_event_state_2);
        return "";
    }

    /**
     * Codes "2" through "8" map to fixed English names; other codes, such as "1", and empty input
     * give "".
     */
    private String getEventNameByLanguage(String source) {
        if (TextUtils.isEmpty(source))
            return "";
        else if (source.equals("2"))
            return "Patrol";
        else if (source.equals("3"))
            return "Security";
        else if (source.equals("4"))
            return "PC screenshot";
        else if (source.equals("5"))
            return "APP screenshot";
        else if (source.equals("6"))
            return "Shake";
        else if (source.equals("7"))
            return "Off-Duty";
        else if (source.equals("8"))
            return "Take photo";
        return "";
    }


    private class ViewHolder {
        TextView name;
        TextView type;
        TextView attri;
        TextView time;
        TextView time1;
        TextView status;
        CacheImageView img;
        LinearLayout layout;
        TextView tvReadFlag;
        ImageView imgCaoQiGuoQi;

    }

    /**
     * Host side of row interactions; both methods receive the tapped row's record.
     */
    public interface IEventItemCallback {
        void EventItemClick(IEventList mIEventList);
        void EventItemLongClick(IEventList mIEventList);
    }

}
