/*
 * Shows examination records, one row each with a time label and a score line whose format depends
 * on the template type passed with the data. updateAdapter stores both the records and that type,
 * so one value_type governs every row, including rows appended by earlier calls.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryEntity.ExamineList;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildTopDetailAdapter extends BaseAdapter {

	private Context mContext;
	List<ExamineList> examine_list = new ArrayList<ExamineList>();
	/**
	 * Template type tested in getView with isZonghe and isPanduan; set only through updateAdapter.
	 */
	String value_type;

	public ChildTopDetailAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return examine_list.size();
	}

	@Override
	public ExamineList getItem(int position) {
		return examine_list.get(position);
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
			convertView = View.inflate(mContext, R.layout.item_child_top_detail, null);
			holder.lay_child_top = (LinearLayout) convertView.findViewById(R.id.lay_child_top);
			holder.tv_kptime = (TextView) convertView.findViewById(R.id.tv_kptime);
			holder.tv_kpscore = (TextView) convertView.findViewById(R.id.tv_kpscore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExamineList entity = examine_list.get(position);
		holder.tv_kptime.setText(mContext.getString(R.string.evaluation_xdt_85) + entity.create_time);
		// isZonghe rows show score with a unit suffix plus judge_score/judge_total_score;
		// isPanduan rows show only score/total_score; anything else shows score with the unit.
		if (EvaluationMissionDetailEntity.Template.isZonghe(value_type)) {
			holder.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_83) 
					+ entity.score + mContext.getString(R.string.evaluation_str6) + "   " + mContext.getString(R.string.evaluation_xdt_84) 
					+ entity.judge_score + "/" + entity.judge_total_score);
		} else if (EvaluationMissionDetailEntity.Template.isPanduan(value_type)) {
			// Scores are parsed as floats and truncated toward zero, so "7.9" and "10" print as
			// 7/10.
			holder.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_84) + (int)StringUtils.strToFloat(entity.score) + "/" + (int)StringUtils.strToFloat(entity.total_score));
		} else {
			holder.tv_kpscore.setText(mContext.getString(R.string.evaluation_xdt_83) + entity.score + mContext.getString(R.string.evaluation_str6));
		}
		return convertView;
	}

	/**
	 * list must be non-null because it is added without a check. isRefresh clears earlier records;
	 * without it they stay and the new ones are appended.
	 */
	public void updateAdapter(List<ExamineList> list, String value_type, boolean isRefresh) {
		if (examine_list == null) {
			examine_list = new ArrayList<>();
		} else if (isRefresh) {
			examine_list.clear();
		}
		examine_list.addAll(list);
		this.value_type = value_type;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		public LinearLayout lay_child_top;
		public TextView tv_kptime;
		public TextView tv_kpscore;
	}
}
