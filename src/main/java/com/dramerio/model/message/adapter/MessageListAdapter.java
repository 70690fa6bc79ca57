/*
 * Renders the message-category list: each row maps its entry's type string to a title and an icon,
 * takes its body text from the first non-empty of three fields, shows an unread badge capped at
 * 99+, and shortens the creation time against the current date. updateAdapter replaces all held
 * entries and notifies the view, and getItem returns the entry at a position. Each row view is
 * inflated once and reused through a ViewHolder stored in the tag.
 */
package com.dramerio.model.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.badgeview.BGABadgeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<MessageItemInfo> mList = null;
    /**
     * Overwritten by each getView call, so its value only belongs to the row bound by the latest
     * call.
     */
    ViewHolder holder = null;

    public MessageListAdapter(Context context) {
        mContext = context;
        // The list is created here and afterwards only cleared or filled, so getCount and getItem
        // never meet null.
        mList = new ArrayList<MessageItemInfo>();
    }

    /**
     * Always clears first, so null or empty input leaves an empty list; on both paths
     * notifyDataSetChanged runs so the list redraws.
     */
    public void updateAdapter(List<MessageItemInfo> list) {
        mList.clear();
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MessageItemInfo getItem(int position) {
        // position must lie in [0, getCount()); ArrayList.get throws IndexOutOfBoundsException
        // otherwise.
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_itemview_message_list, null);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_itemview_message_name);
            holder.mTvText = (TextView) view.findViewById(R.id.tv_itemview_message_text);
            holder.mTvLine = (TextView) view.findViewById(R.id.tv_itemview_message_line);
            holder.mTvTime = (TextView) view.findViewById(R.id.tv_itemview_message_time);
            holder.mIvIcon = (ImageView) view.findViewById(R.id.iv_itemview_message_icon);
            holder.relAll = (RelativeLayout) view.findViewById(R.id.relAll);
            holder.bga_layout = (BGABadgeRelativeLayout) view.findViewById(R.id.bga_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MessageItemInfo item = mList.get(position);
        String type = item.type;
        // A switch on a String needs type to be non-null. A type matching no case sets neither
        // name nor icon, leaving what the inflated or recycled view already shows.
        switch (type) {
            case "system":
                holder.mTvName.setText(R.string.message_list_title_system);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_system);
                break;
            case "alarm":
                holder.mTvName.setText(R.string.message_list_title_alarm);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_guard);
                break;
            case "event":
                holder.mTvName.setText(R.string.message_list_title_event);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_event);
                break;
            case "share":
                holder.mTvName.setText(R.string.message_list_title_deviceshareinfo);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_share);
                break;
            // The plain moveai title appears only when isHuidian is true and isTianYanXun is
            // false; the other two combinations both show the _yxd variant. The icon is the one
            // youxun_picai uses too.
            case "youxun_moveai":
                if (OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())) {
                    if (OtherConfigUtils.getInstance().isTianYanXun()) {
                        holder.mTvName.setText(R.string.message_list_title_youxun_moveai_yxd);
                    } else {
                        holder.mTvName.setText(R.string.message_list_title_youxun_moveai);
                    }
                } else {
                    holder.mTvName.setText(R.string.message_list_title_youxun_moveai_yxd);
                }
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_tpaijc);
                break;
            case "pos_trade":
                holder.mTvName.setText(R.string.message_list_title_youzhanggui);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_youzhanggui);
                break;
            case "examine":
                holder.mTvName.setText(R.string.message_list_title_evaluation);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_kp);
                break;

            // Same three-way title choice as youxun_moveai, with the picai strings and the same
            // icon.
            case "youxun_picai":
                //如果是慧店 再判断天眼行
                if (OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())) {
                    if (OtherConfigUtils.getInstance().isTianYanXun()) {
                        holder.mTvName.setText(R.string.message_list_title_youxun_picai_yxd);
                    } else {
                        holder.mTvName.setText(R.string.message_list_title_youxun_picai);
                    }
                } else {
                    holder.mTvName.setText(R.string.message_list_title_youxun_picai_yxd);
                }
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_tpaijc);
                break;
            case "detachment_detection":
                holder.mTvName.setText(R.string.message_list_title_tuogang);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_tuogang);
                break;
            case "shop_inspection":
                holder.mTvName.setText(R.string.message_list_title_xundian);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_xundian);
                break;
            case "take_place":
                holder.mTvName.setText(R.string.message_list_title_youxun_zwjw);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_zwjw);
                break;
            case "face":
                holder.mTvName.setText(R.string.message_list_title_face);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_face);
                break;
            case "black_list":
                holder.mTvName.setText(R.string.message_list_title_blacklist);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_blacklist);
                break;
            case "youqin":
                holder.mTvName.setText(R.string.message_list_title_youqin);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_youqin);
                break;
            case "face_mask":
                holder.mTvName.setText(R.string.message_list_title_face_mask);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_face_mask);
                break;
            case "data_warning":
                holder.mTvName.setText(R.string.message_list_title_data_warn);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_data_warn);
                break;
            case "import_user":
                holder.mTvName.setText(R.string.message_list_title_key_person);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_zdrydd);
                break;
            case "human_alarm":
                holder.mTvName.setText(R.string.message_figure_alarm);
                holder.mIvIcon.setImageResource(R.drawable.icon_message_list_rxbj);
                break;
        }
        String text = item.text;
        String title = item.title;
        String format_text = item.format_text;
        // Body text priority is format_text, then text, then title, then empty; e.g. an empty
        // format_text with text "A" and title "B" shows "A". Setting "" explicitly clears text
        // left by a recycled row.
        if (!TextUtils.isEmpty(format_text)) {
            holder.mTvText.setText(format_text);
        } else if (!TextUtils.isEmpty(text)) {
            holder.mTvText.setText(text);
        } else if (!TextUtils.isEmpty(title)) {
            holder.mTvText.setText(title);
        } else {
            holder.mTvText.setText("");
        }

        // system and youqin rows never show a badge, whatever unread_count holds.
        if (("system".equals(type)) || "youqin".equals(type)) {//youqin不显示已读未读
            holder.bga_layout.getBadgeViewHelper().hiddenBadge();
        } else {
            long unreadCount = 0;
            // unread_count is a string: empty, null or non-numeric values such as "abc" count as 0
            // and hide the badge, and a negative number hides it as well.
            try {
                if (!TextUtils.isEmpty(item.unread_count)) {
                    unreadCount = Long.parseLong(item.unread_count);
                }
            } catch (Exception e) {
                unreadCount = 0;
            }
            if (unreadCount > 0) {
                String tTimeText = "" + unreadCount;
                // Counts above 99 are capped, e.g. "7" shows 7 while "100" shows 99+.
                if (unreadCount > 99) {
                    tTimeText = "99+";
                }
                holder.bga_layout.showTextBadge(tTimeText);
            } else {
                holder.bga_layout.getBadgeViewHelper().hiddenBadge();
            }

        }
        String time = item.create_time;
        if (!TextUtils.isEmpty(time)) {
            try {
                // create_time is parsed as yyyy-MM-dd HH:mm:ss and reduced to MM-dd, which is
                // compared with the MM-dd strings createDateFormat gives for offsets 0 and 1, and
                // to HH:mm for display. A match on offset 0 shows only the clock time, e.g. 14:05;
                // a match on offset 1 shows the message_hometab_tv7 string; any other day shows
                // MM-dd.
                time = DateUtils.getInstance().changeTimeFormat1ToFormat2(item.create_time, "yyyy-MM-dd HH:mm:ss", "MM-dd");
                String time_o = DateUtils.getInstance().changeTimeFormat1ToFormat2(item.create_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
                String dateToday = DateUtils.getInstance().createDateFormat("MM-dd", 0);
                String dateYestoday = DateUtils.getInstance().createDateFormat("MM-dd", 1);
                if (time.equals(dateToday)) {
                    time = time_o;
                } else if (time.equals(dateYestoday)) {
                    time = mContext.getString(R.string.message_hometab_tv7);
                }
            } catch (Exception e) {
            }
        }
        // time stays null when create_time is null, and the text is then cleared.
        holder.mTvTime.setText(time != null ? time : "");
        // The last row's separator is INVISIBLE rather than GONE, so it keeps its space while
        // hidden; every other row shows it.
        holder.mTvLine.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * Caches the subview lookups of one inflated row and is stored as that view's tag.
     */
    private class ViewHolder {
        TextView mTvName;
        TextView mTvText;
        TextView mTvLine;
        TextView mTvTime;
        ImageView mIvIcon;
        RelativeLayout relAll;
        BGABadgeRelativeLayout bga_layout;
    }
}
