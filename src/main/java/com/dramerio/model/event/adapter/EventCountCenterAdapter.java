/*
 * Backs a list of event rows, each showing an IEventList's first picture, score text, status label
 * and background, handler names, store and alias, and read-count badge. Rows are appended in
 * batches through updateAdapter or updateAdapterByTimeOutEventList, emptied by clearData, and
 * removed one at a time by updateAdapterByDelEventId. Each change calls notifyDataSetChanged so
 * getView redraws. Clicks, long clicks and taps on tv_addjc go to the IEventItemCallback set by
 * addItemCallback. notifyData marks one event's reward state by ID so that row's tv_addjc text
 * switches.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.AutoSplitTextView;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class EventCountCenterAdapter extends BaseAdapter {
    private Context context;
    private Resources mResources;
    private LayoutInflater mInflater;
    /**
     * Backing rows in display order; the position given to getView indexes straight into this
     * list, and getItemId returns that same position.
     */
    private List<IEventList> mList;
    /**
     * Null until addItemCallback runs; every listener checks for null, so rows accept taps but do
     * nothing before then.
     */
    private IEventItemCallback mCallback;
    public EventCountCenterAdapter(Context context) {
        this.context = context;
        mResources = context.getResources();
        this.mInflater = LayoutInflater.from(context);
        this.mList = new ArrayList<IEventList>();
    }

    /**
     * Caches a row's child views in the convertView tag so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        CacheImageView img;
        TextView tv_addjc;
        TextView tvCaoqi;
        AutoSplitTextView tvPropertyName;
        TextView tvHandleRen;
        TextView time;
        TextView status;
        TextView tvScore;
        LinearLayout layout;
        TextView tvStoreDevice;
        TextView tvEventType;
        RelativeLayout relReadFlag;
        TextView tvReadFlag;
        TextView tvHandleEventStatus;
        View viewbg;
    }
    /**
     * Appends rather than replaces, so passing the same batch twice shows its rows twice; a null
     * list is ignored and nothing is redrawn.
     */
    public void updateAdapter(List<IEventList> list) {
        if (mList != null && list != null) {
            this.mList.addAll(list == null ? mList : list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same append-and-redraw behaviour as updateAdapter.
     */
    public void updateAdapterByTimeOutEventList(List<IEventList> list) {
        if (mList != null && list != null) {
            this.mList.addAll(list == null ? mList : list);
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定事件来更新界面
     *
     * @param iEventList 待删除的事件
     */
    public void updateAdapterByDelEventId(IEventList iEventList) {
        // Removes only the first element equal to iEventList; a null or absent event leaves both
        // the list and the display untouched.
        if (iEventList != null && mList != null && mList.size() > 0 && mList.contains(iEventList)) {
            mList.remove(iEventList);
            notifyDataSetChanged();
        }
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
        // The position doubles as the ID, so an item's ID changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and wired once; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.event_center_count_item, null);
            holder.tvStoreDevice = (TextView) convertView.findViewById(R.id.tvStoreDevice);
            holder.tvPropertyName = (AutoSplitTextView) convertView.findViewById(R.id.tvPropertyName);
            holder.tvHandleRen = (TextView) convertView.findViewById(R.id.tvHandleRen);
            holder.tvEventType = (TextView) convertView.findViewById(R.id.tvEventType);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            holder.tvCaoqi = (TextView) convertView.findViewById(R.id.tvCaoqi);
            holder.relReadFlag = (RelativeLayout) convertView.findViewById(R.id.relReadFlag);
            holder.img = (CacheImageView) convertView.findViewById(R.id.PendingImg);
            holder.time = (TextView) convertView.findViewById(R.id.pendingTime);
            holder.status = (TextView) convertView.findViewById(R.id.pendingStatus);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_itemview_event_click);
            holder.tvReadFlag = (TextView) convertView.findViewById(R.id.tvReadFlag);
            holder.tvHandleEventStatus = (TextView) convertView.findViewById(R.id.tvHandleEventStatus);
            holder.viewbg = convertView.findViewById(R.id.viewbg);
            holder.tv_addjc = (TextView) convertView.findViewById(R.id.tv_addjc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view below is set in both branches on each bind because a recycled row still shows
        // what the previous item left there; viewbg shows only above the first row.
        if (position == 0) {
            holder.viewbg.setVisibility(View.VISIBLE);
        } else {
            holder.viewbg.setVisibility(View.GONE);
        }

        final IEventList iEventList = mList.get(position);

        if (iEventList.getReadStatusCount() > 0) {
            holder.relReadFlag.setVisibility(View.VISIBLE);
            // The string resource carries a literal "[]" placeholder; a count of 3 puts "3" in its
            // place.
            String readFlagText = mResources.getString(R.string.event_read_flag).replace("[]", "" + iEventList.getReadStatusCount());

            holder.tvReadFlag.setText(readFlagText);
        } else {
            holder.relReadFlag.setVisibility(View.GONE);
        }

        // An event without pictures passes an empty URL, so the image view is still reset rather
        // than keeping a recycled picture.
        String picUrl = "";
        if (iEventList.getPicInfoList() != null && iEventList.getPicInfoList().size() > 0) {
            picUrl = iEventList.getPicInfoList().get(0).getPic_url();
        }
        holder.img.setImageUrl(picUrl, 226, 190);
        holder.tvScore.setText(getScore(iEventList.getScore()));

        // Lifestatus "1" and "2" both show tvCaoqi. An empty or any other status hides it.
        if (!TextUtils.isEmpty(iEventList.getLifeStatus())) {
            if (iEventList.getLifeStatus().equals("1")) {
                holder.tvCaoqi.setVisibility(View.VISIBLE);
            } else if (iEventList.getLifeStatus().equals("2")) {
                holder.tvCaoqi.setVisibility(View.VISIBLE);
            } else {
                holder.tvCaoqi.setVisibility(View.GONE);
            }
        } else {
            holder.tvCaoqi.setVisibility(View.GONE);
        }

        // When LanguageUtils has no instance the type text is not set at all. For "en" the type
        // code is mapped through getEventNameByLanguage; otherwise the type name from the event is
        // shown.
        if (LanguageUtils.getInstance() != null) {
            if(LanguageUtils.getInstance().obtainLanguage().equals("en")){
                holder.tvEventType.setText(getEventNameByLanguage(iEventList.getEventType()));
            }else {
                holder.tvEventType.setText(iEventList.getEventTypeName());
            }
        }

        holder.tvPropertyName.setText(iEventList.getPropertyNames());

        // With an alias on the first picture the line reads store name, a hyphen, then the alias,
        // e.g. "StoreA-Door"; otherwise it is just the store name.
        if (iEventList.getPicInfoList()!=null&&iEventList.getPicInfoList().size()>0&&iEventList.getPicInfoList().get(0)!=null&& !TextUtils.isEmpty(iEventList.getPicInfoList().get(0).getAlias())){
            holder.tvStoreDevice.setText(iEventList.getStoreName()+ "-" + iEventList.getPicInfoList().get(0).getAlias());
        }else{
            holder.tvStoreDevice.setText(iEventList.getStoreName());
        }

        // A single handler takes precedence over the user list; with neither, "--" is shown. For
        // users A and B the loop builds ",A,B" and substring(1) drops the leading comma to give
        // "A,B"; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        String text;
        if (iEventList.getEventHandle() != null) {
            sb.append(iEventList.getEventHandle().getReal_name());
            text = sb.toString();
        } else if (iEventList.getUserList() != null) {
            for (EventDetailEntity.EventUserInfo eventUserInfo : iEventList.getUserList()) {
                sb.append(",");
                sb.append(eventUserInfo.getReal_name());
            }
            text = sb.length() > 0 ? sb.substring(1) : "";
        } else {
            sb.append("--");
            text = sb.toString();
        }
        holder.tvHandleRen.setText(text);

        holder.time.setText(iEventList.getCreateTime());

        // Text and background come from the same status code; an empty or unknown code gives no
        // text, and an unknown code still gets the background used for "0".
        holder.tvHandleEventStatus.setText(getEventStatus(iEventList.getEventStatus()));
        holder.tvHandleEventStatus.setBackgroundResource(getEventStatusBackground(iEventList.getEventStatus()));

        // A new listener is attached on each bind so it captures the event at this position, not
        // the one the recycled row showed before.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.EventItemClick(iEventList);
                }
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    mCallback.EventItemLongClick(iEventList);
                }
                // Returning true consumes the long press.
                return true;
            }
        });

        // This label follows the reward state that notifyData can switch on.
        if (iEventList.getRewardState()) {
            holder.tv_addjc.setText(R.string.event_string_47_1);
        } else {
            holder.tv_addjc.setText(R.string.event_string_47);
        }
        holder.tv_addjc.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.AddJcItemClick(iEventList);
            }
        });
        return convertView;
    }

    /**
     * Type "0" formats get_score and total into event_str_26, "1" returns event_string_44 as is,
     * "2" formats only get_score into event_str_27; a null score, an empty type or any other type
     * gives an empty string.
     */
    private String getScore(EventListEntity.ScoreInfo score) {
        if (score == null) {
            return "";
        } else if (TextUtils.isEmpty(score.getType())) {
            return "";
        } else if (score.getType().equals("0")) {
            return String.format(context.getString(R.string.event_str_26), score.getGet_score(), score.getTotal());
        } else if (score.getType().equals("1")) {
            return context.getString(R.string.event_string_44);
        } else if (score.getType().equals("2")) {
            return String.format(context.getString(R.string.event_str_27), score.getGet_score());
        } else {
            return "";
        }
    }

    private String getEventStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        if (status.equals("0")) {
            return mResources.getString(R.string.info_index_event_state_0);
        } else if (status.equals("1")) {
            return mResources.getString(R.string.info_index_event_state_1);
        } else if (status.equals("2")) {
            return mResources.getString(R.string.info_index_event_state_2);
        } else {
            return "";
        }
    }

    /**
     * Unknown codes fall back to the same drawable as "0".
     */
    private int getEventStatusBackground(String status) {
        if (status.equals("0")) {
            return R.drawable.dcl_event_v31;
        } else if (status.equals("1")) {
            return R.drawable.ycl_event_v31;
        } else if (status.equals("2")) {
            return R.drawable.dys_event_v31;
        } else {
            return R.drawable.dcl_event_v31;
        }
    }

    /**
     * Receives the event type code from getView; codes "2" through "8" map to fixed English
     * labels, and empty or any other code gives an empty string.
     */
    private String getEventNameByLanguage(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        } else if (status.equals("2")) {
            return "Patrol";
        } else if (status.equals("3")) {
            return "Security";
        } else if (status.equals("4")) {
            return "PC screenshot";
        } else if (status.equals("5")) {
            return "APP screenshot";
        } else if (status.equals("6")) {
            return "Shake";
        } else if (status.equals("7")) {
            return "Off-Duty";
        } else if (status.equals("8")) {
            return "Take photo";
        } else {
            return "";
        }
    }

    /**
     * Replaces any earlier callback; only one is held.
     */
    public void addItemCallback(IEventItemCallback callback) {
        this.mCallback = callback;
    }

    public interface IEventItemCallback {
        void EventItemClick(IEventList item);
        void EventItemLongClick(IEventList item);
        void AddJcItemClick(IEventList item);
    }

    /**
     * Sets the reward state on the first event whose ID equals id and stops searching; the redraw
     * runs even if nothing matched, while an empty id returns before any redraw.
     */
    public void notifyData(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (IEventList item : mList) {
            if (item.getEventID().equals(id)) {
                item.setRewardState(true);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
