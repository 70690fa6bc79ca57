/*
 * Backs a single-choice list of priority levels. updateAdapter(List) loads the entries, and
 * getView renders each one as a label with a checkbox. A tap on either the row or the checkbox
 * makes that entry the selection and reports it to the hosting Context through CallBack. The
 * selection lives in mChoose, which updateAdapter(bean) sets directly or, given null, defaults
 * from the loaded list, so the list should be loaded first. getTitle turns an entry's seconds
 * value into a localized deadline label whose wording depends on the priority code "1" to "4".
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.http.entity.PriorityEntity;

import java.util.ArrayList;
import java.util.List;

public class PriorityAdapter extends BaseAdapter {

    private Context mContext;
    private List<PriorityEntity.PriorityBean> mList;
    /**
     * The selected entry. Rows are matched against it by priority value, not by identity, so it
     * may be an object that is not in mList.
     */
    private PriorityEntity.PriorityBean mChoose;
    public CallBack callBack;

    public PriorityAdapter(Context c) {
        super();
        this.mContext = c;
        this.mList = new ArrayList<>();
        // The Context must implement CallBack, otherwise this cast throws ClassCastException.
        callBack = (CallBack) c;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call. The current selection is left as it was.
     */
    public void updateAdapter(List<PriorityEntity.PriorityBean> data) {
        if (mList != null) {
            mList.clear();
            mList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null bean falls back to init's default, which searches the current mList. If no entry
     * there has priority "2", the previous selection stays.
     */
    public void updateAdapter(PriorityEntity.PriorityBean bean) {
        if (bean == null) {
            init();
        } else {
            mChoose = bean;
        }
        this.notifyDataSetChanged();
    }

    // Defaults the selection to the first entry with priority "2".
    private void init() {
        if (mList != null) {
            for (PriorityEntity.PriorityBean bean : mList) {
                if (bean.priority.equals("2")) {
                    mChoose = bean;
                    break;
                }
            }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.priority_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tvPriorityName);
            holder.check = (CheckBox) convertView.findViewById(R.id.createCheck);
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PriorityEntity.PriorityBean bean = mList.get(position);
        holder.name.setText(getTitle(bean));
        holder.check.setChecked(isCheck(mChoose, bean));
        // New listeners are made on each bind because a recycled row may now show a different
        // bean.
        holder.check.setOnClickListener(new CheckOnClick(bean));
        holder.mLayout.setOnClickListener(new CheckOnClick(bean));
        return convertView;
    }

    /**
     * Two entries count as the same choice when both have the same non-empty priority string, so
     * every row sharing the selected priority shows as checked. A null or empty priority on either
     * side is never checked.
     */
    private boolean isCheck(PriorityEntity.PriorityBean mChoose, PriorityEntity.PriorityBean bean) {

        if (mChoose == null || bean == null)
            return false;
        if (TextUtils.isEmpty(mChoose.priority) || TextUtils.isEmpty(bean.priority))
            return false;
        if (!mChoose.priority.equals(bean.priority))
            return false;
        return true;
    }

    /**
     * Splits seconds into whole hours, whole days and the hours left over within the last day. For
     * "90000": hour = 25, day = 1, hour_other = 1. Priority "1" always uses hours, giving its
     * template with 25 plus the hour label. Priorities "2", "3" and "4" each use their own
     * template: hours when day is 0, days alone when hour_other is 0, otherwise days then leftover
     * hours (here 1 day and 1 hour). In each case every "0" character in the template is replaced
     * by the number and ")" is appended.
     */
    private String getTitle(PriorityEntity.PriorityBean bean) {
        if (bean == null)
            return "";
        String time = bean.seconds;
        if (TextUtils.isEmpty(time))
            return "";
        try {
            // A non-numeric seconds value throws here and is caught below, so the row shows an
            // empty title. An unrecognised priority code also ends in the empty string.
            long longTime = Long.parseLong(time);
            long hour = longTime / 60 / 60;
            long day = hour / 24;
            long hour_other = longTime / 60 / 60 % 24;
            if (!TextUtils.isEmpty(bean.priority) && bean.priority.equals("1")) {
                String jj_24_hour = mContext.getResources().getString(R.string.jj_24_hour_1);
                jj_24_hour = jj_24_hour.replace("0", hour + "");
                String hour_str = mContext.getResources().getString(R.string.hour);
                jj_24_hour = jj_24_hour + hour_str + ")";
                return jj_24_hour;
            } else if (!TextUtils.isEmpty(bean.priority) && bean.priority.equals("2")) {
                if (day == 0) {
                    String zc_3_day = mContext.getResources().getString(R.string.zc_3_day_1);
                    zc_3_day = zc_3_day.replace("0", hour + "");
                    String hour_str = mContext.getResources().getString(R.string.hour);
                    return zc_3_day + hour_str + ")";
                } else {
                    if (hour_other == 0) {
                        String zc_3_day = mContext.getResources().getString(R.string.zc_3_day_1);
                        zc_3_day = zc_3_day.replace("0", day + "");
                        String day_str = mContext.getResources().getString(R.string.day);
                        return zc_3_day + day_str + ")";
                    } else {
                        return mContext.getResources().getString(R.string.zc_3_day_1).replace("0", day + "") + mContext.getResources().getString(R.string.day) + hour_other + mContext.getResources().getString(R.string.hour) + ")";
                    }
                }
            } else if (!TextUtils.isEmpty(bean.priority) && bean.priority.equals("3")) {
                if (day == 0) {
                    String zc_3_day = mContext.getResources().getString(R.string.yb_7_day_1);
                    zc_3_day = zc_3_day.replace("0", hour + "");
                    String hour_str = mContext.getResources().getString(R.string.hour);
                    return zc_3_day + hour_str + ")";
                } else {
                    if (hour_other == 0) {
                        String zc_3_day = mContext.getResources().getString(R.string.yb_7_day_1);
                        zc_3_day = zc_3_day.replace("0", day + "");
                        String day_str = mContext.getResources().getString(R.string.day);
                        return zc_3_day + day_str + ")";
                    } else {
                        return mContext.getResources().getString(R.string.yb_7_day_1).replace("0", day + "") + mContext.getResources().getString(R.string.day) + hour_other + mContext.getResources().getString(R.string.hour) + ")";
                    }
                }
            } else if (!TextUtils.isEmpty(bean.priority) && bean.priority.equals("4")) {
                if (day == 0) {
                    String zc_3_day = mContext.getResources().getString(R.string.bjj_15_day_1);
                    zc_3_day = zc_3_day.replace("0", hour + "");
                    String hour_str = mContext.getResources().getString(R.string.hour);
                    return zc_3_day + hour_str + ")";
                } else {
                    if (hour_other == 0) {
                        String zc_3_day = mContext.getResources().getString(R.string.bjj_15_day_1);
                        zc_3_day = zc_3_day.replace("0", day + "");
                        String day_str = mContext.getResources().getString(R.string.day);
                        return zc_3_day + day_str + ")";
                    } else {
                        return mContext.getResources().getString(R.string.bjj_15_day_1).replace("0", day + "") + mContext.getResources().getString(R.string.day) + hour_other + mContext.getResources().getString(R.string.hour) + ")";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private class ViewHolder {
        TextView name;
        CheckBox check;
        RelativeLayout mLayout;
    }

    public interface CallBack {
        void currentCheckStore(PriorityEntity.PriorityBean priorityBean, boolean isChecked);
    }

    private class CheckOnClick implements View.OnClickListener {
        private PriorityEntity.PriorityBean mPriorityBean;

        public CheckOnClick(PriorityEntity.PriorityBean bean) {
            mPriorityBean = bean;
        }

        @Override
        public void onClick(View v) {
            mChoose = mPriorityBean;
            callBack.currentCheckStore(mChoose, true);
            PriorityAdapter.this.notifyDataSetChanged();
        }
    }


    public PriorityEntity.PriorityBean getChoose() {
        return mChoose;
    }
}
