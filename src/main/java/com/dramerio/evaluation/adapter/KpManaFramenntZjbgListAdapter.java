/*
 * Shows inspection report rows with a score column. The score text format is chosen by template
 * type through EvaluationMissionDetailEntity.Template. Rows are appended or replaced through
 * updateAdapter and removed through clearData. A row click opens the evaluation detail screen,
 * unless the swipe menu reported through SwipemenuListViewIsOpen is open.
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
import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class KpManaFramenntZjbgListAdapter extends BaseAdapter {
	/**
	 * Any Context; it inflates rows, resolves strings and is passed to ActivityRoute when a row is
	 * clicked.
	 */
	private Context con;
	private List<KpManaFragBean.KpManaFragBeanData> mList;

	public KpManaFramenntZjbgListAdapter(Context con) {
		this.con = con;
		mList = new ArrayList<>();
	}
	
	/**
	 * Appends the given rows and refreshes, and a null list changes nothing.
	 */
	public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list) {
		if(mList != null && list != null) {
            if (list == null) {
                list = mList;
            }
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

    /**
     * Clears, then adds the given rows; a null list keeps the current rows.
     */
    public void updateAdapter(List<KpManaFragBean.KpManaFragBeanData> list, boolean clear) {
        if(mList != null && list != null) {
            mList.clear();
            if (list == null) {
                list = mList;
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(con);
			convertView = inflater.inflate(R.layout.kpmanafragmentitem_selfcheck_zjbg, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_Name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_Time);
			viewHolder.kpmanagerfrag_model = (TextView) convertView
					.findViewById(R.id.kpmanagerfrag_model);
            viewHolder.kpmanagerfrag_model2 = (TextView) convertView
                    .findViewById(R.id.kpmanagerfrag_model2);
			viewHolder.tv_fenshu = (TextView) convertView
					.findViewById(R.id.tv_fenshu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		KpManaFragBean.KpManaFragBeanData itemdata = mList.get(position);
		// isZonghe rows show the score, then the literal unit, then the judge-score percentage:
		// score "45" with judge 18 of 20 gives "45分 90.0%". isPanduan rows show only the score
		// over total_score percentage. Other rows show the score followed by the evaluation_str6
		// string.
		if ( EvaluationMissionDetailEntity.Template.isZonghe(itemdata.type) ) {
			String percentStr = getPercentStr2(itemdata);
			viewHolder.tv_fenshu.setText(itemdata.score + "分 " + percentStr + "%");
		} else if ( EvaluationMissionDetailEntity.Template.isPanduan(itemdata.type) ) {
			String percentStr = getPercentStr(itemdata);
			viewHolder.tv_fenshu.setText(percentStr + "%");
		} else {
			viewHolder.tv_fenshu.setText(itemdata.score + con.getString(R.string.evaluation_str6));
		}
		viewHolder.name.setText(itemdata.name);
        viewHolder.kpmanagerfrag_model.setText(!TextUtils.isEmpty(itemdata.mission_title) ? itemdata.mission_title : "--");
        viewHolder.kpmanagerfrag_model2.setText(!TextUtils.isEmpty(itemdata.template_title) ? itemdata.template_title + "-" + Utils.getTempleTypeName(con, itemdata.type) : "--");
		if (!TextUtils.isEmpty(itemdata.time))
            viewHolder.time.setText(DateUtils.getInstance().createDate(itemdata.time));
        else
            viewHolder.time.setText("--");

		convertView.setOnClickListener(new BntClickLis(position));
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		
		return convertView;
	}
	
	// percentage of score over total score, rounded to two decimals
	private String getPercentStr(KpManaFragBean.KpManaFragBeanData data) {
		if ( null == data || TextUtils.isEmpty(data.score) || TextUtils.isEmpty(data.total_score) ) {
			return "0";
		}
		float score = 0;
		float totalscore = 0;
		try {
			score = Float.parseFloat(data.score);
			totalscore = Float.parseFloat(data.total_score);
		} catch (Exception e) {
		}
		if ( totalscore == 0 ) {
			return "0";
		}
		float percent = score / totalscore;
		// Score 7 of 9 gives 0.7777778, then 7777.778 rounds to 7778 and divides to 77.78. A float
		// always prints with a decimal point, so 18 of 20 gives "90.0".
		percent = Math.round(percent*100 * 100) / 100f;
		return percent + "";
	}

	// same as getPercentStr, based on the judge scores
	private String getPercentStr2(KpManaFragBean.KpManaFragBeanData data) {
		if ( null == data || TextUtils.isEmpty(data.judge_score) || TextUtils.isEmpty(data.judge_total_score) ) {
			return "0";
		}
		float score = 0;
		float totalscore = 0;
		try {
			score = Float.parseFloat(data.judge_score);
			totalscore = Float.parseFloat(data.judge_total_score);
		} catch (Exception e) {
		}
		if ( totalscore == 0 ) {
			return "0";
		}
		float percent = score / totalscore;
		percent = Math.round(percent*100 * 100) / 100f;
		return percent + "";
	}

	/**
	 * Reads mList at click time by the position bound in getView, so changed rows show up here.
	 */
	public class BntClickLis implements View.OnClickListener {

		private int pos;

		BntClickLis(int pos) {
			super();
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			if(openLis==null || !openLis.isOpen()){
                // Always opens the detail screen with the flag true, whatever the row's status.
                ActivityRoute.getInstance().jumpToEvaluationDetailInfoActivity(con, mList.get(pos).id, ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT, true);
			}
		}
	}

	public void setOpenLis(SwipemenuListViewIsOpen openLis) {
		this.openLis = openLis;
	}

	/**
	 * Null until setOpenLis is called, and in that state every click opens the detail screen.
	 */
	SwipemenuListViewIsOpen openLis;
	public interface SwipemenuListViewIsOpen{
		public boolean isOpen();
	}

	/**
	 * Caches the child views, including the score view tv_fenshu, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		TextView name, time,kpmanagerfrag_model,kpmanagerfrag_model2,tv_fenshu;
	}
}
