/*
 * Binds a list of InspectPtdjListEntity.ItemsBean records to rows of item_djrw_ptdj. getView
 * inflates a row once, caches its child views in a ViewHolder kept as the row's tag, and then
 * fills the row on every bind. Each bind sets the title, today and total counts, store_count and
 * execute_count, the time window, the open/closed state and a month-and-weekday schedule text. Row
 * taps and releases on the menu icon are passed by position to the single ManagerClickListener set
 * through setManagerListener, and are ignored while none is set.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.utils.InspectComm;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;

import java.util.ArrayList;
import java.util.List;

public class DjrwPtdjAdapter extends BaseAdapter {
    public static final String OPEN = "0"; // 开启
    public static final String CLOSE = "1"; // 关闭
    public static final String DAILY = "dianjian_daily"; // 每天
    public static final String WEEKLY = "dianjian_weekly"; // 按周
    private Context mContext;
    private ManagerClickListener mManagerClickListener;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly. Edits the caller makes show after notifyDataSetChanged. The list must not be
     * null, because getCount calls size() on it.
     */
    private List<InspectPtdjListEntity.ItemsBean> mList = new ArrayList<>();

    public DjrwPtdjAdapter(Context context, List<InspectPtdjListEntity.ItemsBean> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the same list object the adapter renders, not a copy, so changes made through it
     * alter the rows on the next refresh.
     */
    public List<InspectPtdjListEntity.ItemsBean> getAllList() {
        return mList;
    }

    @Override
    public InspectPtdjListEntity.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder saved as its tag
        // lets later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_djrw_ptdj, null);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.img_menu = (ImageView) convertView.findViewById(R.id.img_menu);
            holder.tv_plan_title = (TextView) convertView.findViewById(R.id.tv_plan_title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.tv_zxr = (TextView) convertView.findViewById(R.id.tv_zxr);
            holder.tv_rwsj = (TextView) convertView.findViewById(R.id.tv_rwsj);

            holder.tv_jryjt = (TextView) convertView.findViewById(R.id.tv_jryjt);
            holder.tv_jrycl = (TextView) convertView.findViewById(R.id.tv_jrycl);

            holder.tv_ljwdj = (TextView) convertView.findViewById(R.id.tv_ljwdj);
            holder.tv_ljbhg = (TextView) convertView.findViewById(R.id.tv_ljbhg);

            holder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            holder.tv_zxr = (TextView) convertView.findViewById(R.id.tv_zxr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view below is written on every bind, including the clearing branches, because a
        // recycled row still shows what the previous item put there.
        InspectPtdjListEntity.ItemsBean bean = mList.get(position);
        holder.tv_plan_title.setText(InspectComm.getTextStr(bean.title));
        InspectPtdjListEntity.TodayCountBean today_count = bean.today_count;
        // Without today_count the two daily counts are cleared.
        if (today_count != null) {
            holder.tv_jryjt.setText(InspectComm.getTextStr(today_count.had_screenshot_count));
            holder.tv_jrycl.setText(InspectComm.getTextStr(today_count.had_handle_count));
        } else {
            holder.tv_jryjt.setText("");
            holder.tv_jrycl.setText("");
        }
        InspectPtdjListEntity.TotalCountBean total_count = bean.total_count;
        if (total_count != null) {
            holder.tv_ljwdj.setText(InspectComm.getTextStr(total_count.total_untreated));
            holder.tv_ljbhg.setText(InspectComm.getTextStr(total_count.total_unqualified));
        } else {
            holder.tv_ljwdj.setText("");
            holder.tv_ljbhg.setText("");
        }
        holder.tv_store.setText(InspectComm.getTextStr(bean.store_count));
        holder.tv_zxr.setText(InspectComm.getTextStr(bean.execute_count));

        // The window shows only when both ends are present, for example "08:00-18:00"; otherwise
        // the label is cleared.
        if(bean.execute_date != null &&!TextUtils.isEmpty(bean.execute_date.start_time) && !TextUtils.isEmpty(bean.execute_date.end_time)) {
            holder.tv_rwsj.setText(bean.execute_date.start_time + "-" + bean.execute_date.end_time);
        } else {
            holder.tv_rwsj.setText("");
        }

        // Only the exact string OPEN ("0") gets inspect_task28 in textcolor3BD99. Any other value,
        // null included, falls to inspect_task29 in textcolorFF3B30.
        if (OPEN.equals(bean.close_status)) {
            holder.tv_state.setText(R.string.inspect_task28);
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor3BD99));
        } else {
            holder.tv_state.setText(R.string.inspect_task29);
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF3B30));
        }
        // Builds the tv_time text: month names first, then weekday names. Each list is skipped
        // when it is null or empty.
        StringBuilder builder = new StringBuilder();
        List<String> month = bean.month;
        if (month != null && month.size() > 0) {
            int index = 0;
            // A value outside "1" to "12" adds no text but still advances index, so it counts
            // toward the line break below.
            for (String m : month) {
                if ("1".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_1));
                    builder.append(" ");
                } else if ("2".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_2));
                    builder.append(" ");
                } else if ("3".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_3));
                    builder.append(" ");
                } else if ("4".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_4));
                    builder.append(" ");
                } else if ("5".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_5));
                    builder.append(" ");
                } else if ("6".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_6));
                    builder.append(" ");
                } else if ("7".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_7));
                    builder.append(" ");
                } else if ("8".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_8));
                    builder.append(" ");
                } else if ("9".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_9));
                    builder.append(" ");
                } else if ("10".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_10));
                    builder.append(" ");
                } else if ("11".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_11));
                    builder.append(" ");
                } else if ("12".equals(m)) {
                    builder.append(mContext.getString(R.string.common_month_12));
                    builder.append(" ");
                }
                // Breaks the month text once, after the sixth entry (index 5). With all twelve
                // months, six names go on the first line and the other six on the second; a
                // seventh or later break never happens.
                if (index == 5) {
                    builder.append("\n");
                }
                index++;
            }
            // Two newlines leave a blank line between the month block and the weekday block.
            builder.append("\n\n");
        }
        List<String> week = bean.week;
        if (week != null && week.size() > 0) {
            for (String w : week) {
                // Weekday codes "1" to "7" map to comm_select_week5 through comm_select_week11,
                // and each name is followed by a full-width comma. Unknown codes add nothing.
                if ("1".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week5) + "，");
                } else if ("2".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week6) + "，");
                } else if ("3".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week7) + "，");
                } else if ("4".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week8) + "，");
                } else if ("5".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week9) + "，");
                } else if ("6".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week10) + "，");
                } else if ("7".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week11) + "，");
                }
            }
        }
        // Drops only the final character. That is the comma after the last weekday or, when there
        // are months but no weekdays, one of the two trailing newlines. With neither list the
        // builder stays empty and is not touched.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        holder.tv_time.setText(builder.toString());

        // A new listener is attached on each bind so that it captures this bind's position. A
        // recycled row would otherwise report the item it showed before.
        holder.lay_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mManagerClickListener != null) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });

        // A touch listener is used so that buttonClick also receives the view and the MotionEvent
        // of the release. Like the row listener, it is replaced on every bind so that it carries
        // the current position.
        holder.img_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release fires the callback and is consumed. Every other action returns
                // false and is left to the view's default handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mManagerClickListener != null)
                        mManagerClickListener.buttonClick(position, v, event);
                    return true;
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Implemented by the host to receive taps: itemClick for the row body and buttonClick for a
     * release on the menu icon.
     */
    public interface ManagerClickListener {
        void buttonClick(int position, View v, MotionEvent event);

        void itemClick(int position);
    }

    /**
     * Both listeners read this field when they fire, so the latest value set applies even to rows
     * bound earlier. Setting null turns both callbacks off.
     */
    public void setManagerListener(ManagerClickListener managerClickListener) {
        this.mManagerClickListener = managerClickListener;
    }

    /**
     * Holds one row's child views. Each inflated row keeps its own instance as its tag.
     */
    private class ViewHolder {
        ImageView img_menu;
        LinearLayout lay_out;
        TextView tv_plan_title;
        TextView tv_state;
        TextView tv_time;
        TextView tv_zxr;
        TextView tv_rwsj;
        TextView tv_jryjt;
        TextView tv_jrycl;
        TextView tv_ljwdj;
        TextView tv_ljbhg;
        TextView tv_store;
    }
}
