/*
 * Backs a ListView of finished evaluation reports, one row per record showing name, real name,
 * title, time and a score line. The score line's format depends on the record's template type:
 * combined templates show the score plus a judgement percentage, judgement templates show only a
 * percentage, and all others show the raw score with a suffix string. Tapping a row opens the
 * report's detail screen through ActivityRoute, unless openLis reports an open swipe menu.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class KpManaFramenntKpbgListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve strings and launch the detail screen.
     */
    private Context con;
    private List<KpManaFragBean.KpManaFragBeanData> mList;

    public KpManaFramenntKpbgListAdapter(Context con) {
        this.con = con;
        mList = new ArrayList<>();
    }

    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
        // Appends, so repeated calls with the same data duplicate rows; a null list is ignored
        // without a refresh.
        if (mList != null && list != null) {
            mList.addAll((null == list ? mList : list));
            this.notifyDataSetChanged();
        }
    }

    /**
     * @param initAdapter 清空并替换adapter内部数据
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean initAdapter) {
        // Replaces all rows with the given list; a null list leaves the current rows as they are.
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll((null == list ? mList : list));
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KpManaFragBean.KpManaFragBeanData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(con).inflate(R.layout.kpmanafragmentitem_kpbg, null);
            holder.name = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Name);
            holder.kpmanagerfrag_realname = (TextView) convertView.findViewById(R.id.kpmanagerfrag_realname);
            holder.time = (TextView) convertView.findViewById(R.id.kpmanagerfrag_Time);
            holder.kpmanagerfrag_model = (TextView) convertView.findViewById(R.id.kpmanagerfrag_model);

            holder.tv_fenshu = (TextView) convertView.findViewById(R.id.tv_fenshu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KpManaFragBean.KpManaFragBeanData item = mList.get(position);
        // For example a combined record with score "80", judge_score "9" and judge_total_score
        // "10" shows "80分 90.0%".
        if (EvaluationMissionDetailEntity.Template.isZonghe(item.type)){//综合
            String percent = getPercentStr2(item);
            holder.tv_fenshu.setText(item.score+"分 "+percent+"%");
        }else if (EvaluationMissionDetailEntity.Template.isPanduan(item.type)){//判断
            // Judgement records divide score by total_score, so score "5" and total "10" shows
            // "50.0%".
            String percent = getPercentStr(item);
            holder.tv_fenshu.setText(percent + "%");
        }else {//其他（包括普通）
            // Any type that is neither combined nor judgement shows the score string followed by
            // evaluation_str6.
            holder.tv_fenshu.setText(item.score + con.getString(R.string.evaluation_str6));
        }

        holder.name.setText(item.name);
        holder.kpmanagerfrag_realname.setText(item.real_name);
        holder.kpmanagerfrag_model.setText(item.title);
        // A null or empty time shows "--".
        if (!TextUtils.isEmpty(item.time)) {
            holder.time.setText(DateUtils.getInstance().createDate(item.time));
        } else {
            holder.time.setText("--");
        }
        convertView.setOnClickListener(new BntClickLis(position));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView name, kpmanagerfrag_realname, kpmanagerfrag_model, time,tv_fenshu;
    }


    public class BntClickLis implements View.OnClickListener {
        private int pos;

        BntClickLis(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // With no openLis set, every tap opens the detail screen; the record id is read from
            // mList at click time.
            if ((openLis == null) || (openLis != null && !openLis.isOpen())) {
                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION, true);
            }
        }
    }


    /**
     * Returns the percentage rounded to two decimals: score/total*100, times 100, rounded, then
     * divided by 100f. For example 7 of 9 gives 7777.7, which rounds to 7778 and becomes "77.78";
     * whole results keep a ".0", so 5 of 10 gives "50.0".
     */
    private String getPercentStr(KpManaFragBean.KpManaFragBeanData data) {
        if (data != null && !TextUtils.isEmpty(data.score)&&!TextUtils.isEmpty(data.total_score)){
            float score=0;
            float total_score;
            try {
                score=Float.parseFloat(data.score);
                total_score=Float.parseFloat(data.total_score);
            } catch (Exception e) {
                // If either value fails to parse, total_score becomes 0, so the next check returns
                // "0" and no division by zero happens.
                total_score=0;
            }
            if (total_score==0){
                return "0";
            }else {
                return ((Math.round((score/total_score)*100*100))/100f)+"";
            }
        }
        return "0";
    }

    //综合类型中判断分数的百分比
    private String getPercentStr2(KpManaFragBean.KpManaFragBeanData data){
        // Same rounding as getPercentStr, but over judge_score and judge_total_score; a null
        // record, an empty field, a parse failure or a zero total all yield "0".
        if (data != null && !TextUtils.isEmpty(data.judge_score)&&!TextUtils.isEmpty(data.judge_total_score)){
            float score=0;
            float total_score;
            try {
                score=Float.parseFloat(data.judge_score);
                total_score=Float.parseFloat(data.judge_total_score);
            } catch (Exception e) {
                total_score=0;
            }
            if (total_score==0){
                return "0";
            }else {
                return ((Math.round((score/total_score)*100*100))/100f)+"";
            }
        }
        return "0";
    }

    /**
     * Stays null until setOpenLis is called, and null means taps always open the detail screen.
     */
    SwipemenuListViewIsOpen openLis;

    public void setOpenLis(SwipemenuListViewIsOpen openLis) {
        this.openLis = openLis;
    }

    /**
     * The host implements this to report whether a swipe menu is open, which blocks row clicks.
     */
    public interface SwipemenuListViewIsOpen {
        public boolean isOpen();
    }
}
