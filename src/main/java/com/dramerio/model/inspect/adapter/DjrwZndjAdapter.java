/*
 * Binds InspectZndjListEntity.ItemsBean records to item_djrw_zndj rows. It inflates each row once
 * and reuses it through a ViewHolder stored as the row's tag. Each bind sets the title, store
 * count, time window, open/closed state and a month-and-weekday schedule. It then rebuilds
 * lay_neirong with one single-line TextView for each model_list entry. Row taps and releases on
 * the menu icon go to the ManagerClickListener registered with setManagerListener, identified by
 * adapter position.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjListEntity;

import java.util.ArrayList;
import java.util.List;

public class DjrwZndjAdapter extends BaseAdapter {
    public static final String OPEN = "0"; // 开启
    public static final String CLOSE = "1"; // 关闭
    public static final String DAILY = "dianjian_daily"; // 每天
    public static final String WEEKLY = "dianjian_weekly"; // 按周
    private Context mContext;
    private ManagerClickListener mManagerClickListener;
    /**
     * The constructor overwrites this with the caller's list, which is then shared rather than
     * copied. It must be non-null for getCount.
     */
    private List<InspectZndjListEntity.ItemsBean> mList = new ArrayList<>();

    public DjrwZndjAdapter(Context context, List<InspectZndjListEntity.ItemsBean> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Exposes the live backing list, so edits through it change what the adapter shows after a
     * refresh.
     */
    public List<InspectZndjListEntity.ItemsBean> getAllList() {
        return mList;
    }

    @Override
    public InspectZndjListEntity.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a fresh row. Recycled rows get
        // their views back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_djrw_zndj, null);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.img_menu = (ImageView) convertView.findViewById(R.id.img_menu);
            holder.tv_plan_title = (TextView) convertView.findViewById(R.id.tv_plan_title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.lay_neirong = (LinearLayout) convertView.findViewById(R.id.lay_neirong);
            holder.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            holder.tv_rwsj = (TextView) convertView.findViewById(R.id.tv_rwsj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InspectZndjListEntity.ItemsBean bean = mList.get(position);
        // title and store_count are passed to setText as they are, with no conversion.
        holder.tv_plan_title.setText(bean.title);
        holder.tv_store.setText(bean.store_count);

        // Set only when both ends exist; otherwise cleared so a recycled row shows no old window.
        if(bean.execute_date != null && !TextUtils.isEmpty(bean.execute_date.start_time) && !TextUtils.isEmpty(bean.execute_date.end_time)) {
            holder.tv_rwsj.setText(bean.execute_date.start_time + "-" + bean.execute_date.end_time);
        } else {
            holder.tv_rwsj.setText("");
        }

        // Only the exact string OPEN ("0") counts as open. Any other close_status, including null,
        // shows inspect_task29 in textcolorFF3B30.
        if (OPEN.equals(bean.close_status)) {
            holder.tv_state.setText(R.string.inspect_task28);
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor3BD99));
        } else {
            holder.tv_state.setText(R.string.inspect_task29);
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF3B30));
        }
        // Collects months, then weekdays, into one string for tv_time. A null or empty list
        // contributes nothing.
        StringBuilder builder = new StringBuilder();
        List<String> month = bean.month;
        if (month != null && month.size() > 0) {
            int index = 0;
            // Months "1" to "12" each add their localized name plus a space. Other values add
            // nothing but still advance index.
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
                // Inserts one line break after the sixth month entry. For example, months 1 to 8
                // give six names on the first line and two on the second.
                if (index == 5) {
                    builder.append("\n");
                }
                index++;
            }
            // Separates the month block from the weekday block by a blank line.
            builder.append("\n\n");
        }
        List<String> week = bean.week;
        if (week != null && week.size() > 0) {
            for (String w : week) {
                // Codes "1" to "7" select comm_select_week5 to comm_select_week11. Here they are
                // separated by spaces rather than commas.
                if ("1".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week5));
                    builder.append(" ");
                } else if ("2".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week6));
                    builder.append(" ");
                } else if ("3".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week7));
                    builder.append(" ");
                } else if ("4".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week8));
                    builder.append(" ");
                } else if ("5".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week9));
                    builder.append(" ");
                } else if ("6".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week10));
                    builder.append(" ");
                } else if ("7".equals(w)) {
                    builder.append(mContext.getString(R.string.comm_select_week11));
                    builder.append(" ");
                }
            }
        }
        // Removes the last character: the trailing space after the last weekday or, with months
        // only, one of the two closing newlines. An empty builder is left as is.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        holder.tv_time.setText(builder.toString());

        List<InspectZndjListEntity.ModelListBean> model_list = bean.model_list;
        // The container is cleared first on every bind, so a recycled row does not keep the
        // previous item's model names or accumulate duplicates.
        holder.lay_neirong.removeAllViews();
        if(model_list != null && model_list.size() > 0) {
            for(InspectZndjListEntity.ModelListBean modelListBean : model_list) {
                // Each model name gets a full-width TextView limited to one line and cut with an
                // ellipsis at the end, in textcolor333333 at 13dp.
                TextView tv = new TextView(mContext);
                tv.setText(modelListBean.model_name);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 10 below each name is 10px and not 10dp.
                params.setMargins(0, 0, 0, 10);
                tv.setLayoutParams(params);
                holder.lay_neirong.addView(tv);
            }
        }

        // Re-attached on every bind so the click reports the position this row now holds.
        holder.lay_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mManagerClickListener != null) {
                    mManagerClickListener.itemClick(position);
                }
            }
        });

        // On ACTION_UP the release is consumed and forwarded with its view and event. Other
        // actions return false.
        holder.img_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
     * The host implements this: itemClick for a tap on the row body and buttonClick for a release
     * on the menu icon.
     */
    public interface ManagerClickListener {
        void buttonClick(int position, View v, MotionEvent event);

        void itemClick(int position);
    }

    /**
     * Listeners read this field at the moment they fire, so a later call replaces the target for
     * every row. Null silences both callbacks.
     */
    public void setManagerListener(ManagerClickListener managerClickListener) {
        this.mManagerClickListener = managerClickListener;
    }

    /**
     * Per-row cache of child views, stored in the row's tag.
     */
    private class ViewHolder {
        ImageView img_menu;
        LinearLayout lay_out;
        TextView tv_plan_title;
        TextView tv_state;
        TextView tv_time;
        TextView tv_rwsj;
        LinearLayout lay_neirong;
        TextView tv_store;
    }
}
