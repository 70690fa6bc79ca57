/*
 * Feeds a ListView with ranked store rows built from StoreMissionVrpBean entries. updateAdapter
 * copies a new list in, and getView shows each store's name, its ec count and its spc_pct followed
 * by a percent sign. Each row's position is its rank, so the caller must pass the entries already
 * in rank order. A private helper also turns a StoreEvaluationInfoV2 into a score string, which is
 * a percentage of the total when its type is "1".
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.evaluation.bean.StoreEvaluationInfoV2;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreMissionVrpEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreScoreAdapter extends BaseAdapter {

    private Context context;

    private List<StoreMissionVrpEntity.StoreMissionVrpBean> list;

    public StoreScoreAdapter(Context context){
        this.context=context;
        list=new ArrayList<>();
    }

    /**
     * Clears the adapter's own list before copying the entries in, so later changes to the
     * caller's list don't show. Null or empty input leaves the list empty and still redraws.
     */
    public void updateAdapter(List<StoreMissionVrpEntity.StoreMissionVrpBean> list) {
        this.list.clear();
        if (list!=null&&list.size()>0){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so the ListView shows no rows.
     */
    public void cleanData(){
        if (list!=null){
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list!=null?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.kpitem, null);
            viewHolder.tv_rank_ranking = (TextView) convertView.findViewById(R.id.tv_rank_ranking);
            viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tvStoreName);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            viewHolder.tvrate = (TextView) convertView.findViewById(R.id.tvrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StoreMissionVrpEntity.StoreMissionVrpBean bean=list.get(position);
        viewHolder.tvStoreName.setText(bean.store_name);
        viewHolder.tvCount.setText(bean.ec);
        viewHolder.tvrate.setText(bean.spc_pct+"%");
        //设置排名
        viewHolder.tv_rank_ranking.setText("");
        // Position is the rank. Rows 0 to 2 show the icon_bank1 to icon_bank3 images, and their
        // text was cleared just above because a recycled view may still carry a number from a row
        // it showed before.
        if (position == 0) {
            viewHolder.tv_rank_ranking.setBackgroundResource(R.mipmap.icon_bank1);
        } else if (position == 1) {
            viewHolder.tv_rank_ranking.setBackgroundResource(R.mipmap.icon_bank2);
        } else if (position == 2) {
            viewHolder.tv_rank_ranking.setBackgroundResource(R.mipmap.icon_bank3);
        } else {
            // Rows from the fourth on show their 1-based rank, so position 3 shows "4". The
            // background and color are reset because a recycled view may still hold a top-three
            // image.
            viewHolder.tv_rank_ranking.setText("" + (position + 1));
            viewHolder.tv_rank_ranking.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tv_rank_ranking.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }


    private class ViewHolder {
        public TextView tv_rank_ranking;
        public TextView tvStoreName;
        public TextView tvCount;
        public TextView tvrate;
    }

    /**
     * For type "1", returns score as a percentage of total_score; any other or empty type returns
     * the raw score, which may be null. A null info or an empty total gives "0".
     */
    private String getScore(StoreEvaluationInfoV2 evaluationInfo) {
        if (evaluationInfo != null) {
            if (!TextUtils.isEmpty(evaluationInfo.getType())) {
                if (evaluationInfo.getType().equals("1")) {
                    if (TextUtils.isEmpty(evaluationInfo.getTotal_score())) {
                        return "0";
                    }
                    //计算得分占总分的百分比
                    try {
                        // Example: score "1" and total "3" give 33.333332, rounded half-up to
                        // 33.33 and shown as "33.33%". A total of "0" makes per infinite, which
                        // new BigDecimal rejects, so the catch returns "0", as it does for an
                        // unparsable score.
                        float per = (Float.parseFloat(evaluationInfo.getScore()) / (Float.parseFloat(evaluationInfo.getTotal_score()))) * 100;
                        return String.valueOf(new BigDecimal(per).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "%";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "0";
                    }
                } else {
                    return evaluationInfo.getScore();
                }
            } else {
                return evaluationInfo.getScore();
            }
        } else {
            return "0";
        }
    }

}
