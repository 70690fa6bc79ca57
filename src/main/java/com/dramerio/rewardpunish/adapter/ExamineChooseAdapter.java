/*
 * Feeds a list of evaluation content groups into a list view, one row per group, each row showing
 * the group title above a nested ComListView. Every row gets a new ExamineChooseItemAdapter over
 * that group's items. Each nested adapter also receives the whole group list, so its selection
 * count spans every group, and receives whatever callback listener is held here at that moment.
 * Rows drawn before setListener keep the old listener until they are redrawn.
 */
package com.dramerio.rewardpunish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.rewardpunish.R;

import java.util.ArrayList;
import java.util.List;

public class ExamineChooseAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Nested adapters share this list by reference. updateAdapter replaces the reference, so a
	 * nested adapter built earlier keeps pointing at the previous list until its row is rebound.
	 */
	List<EvaluationManagerDetailEntity.Content> alllist = new ArrayList<>();
	private CallbackListener listener;

	public ExamineChooseAdapter(Context context) {
		mContext = context;
	}

	public interface CallbackListener {
		public void refreshCount(int count);
	}
	/**
	 * A null list keeps the current data but still triggers a redraw.
	 */
	public void updateAdapter(List<EvaluationManagerDetailEntity.Content> list) {
		if (list != null) {
			alllist = list;
		}
		notifyDataSetChanged();
	}
	/**
	 * Position must lie inside alllist, otherwise get throws IndexOutOfBoundsException.
	 */
	public void updateTextView(TextView textView,int Position){
		textView.setText(alllist.get(Position).title);
	}

	@Override
	public int getCount() {
		return alllist.size();
	}

	@Override
	public List<EvaluationManagerDetailEntity.Items> getItem(int position) {
		return alllist.get(position).items;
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
			convertView = View.inflate(mContext, R.layout.item_chooseexamine_detail, null);
			holder.mTvDate = (TextView)convertView.findViewById(R.id.tv_title_date);
			holder.listview = (ComListView)convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		EvaluationManagerDetailEntity.Content entity = alllist.get(position);
		holder.mTvDate.setText(entity.title);

		// A fresh nested adapter on every bind means a recycled row never shows the items of the
		// group it held before.
		ExamineChooseItemAdapter adapter = new ExamineChooseItemAdapter(mContext,getItem(position),alllist);
		holder.listview.setAdapter(adapter);
		adapter.setListener(listener);
		return convertView;
	}
	public void setListener(CallbackListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		TextView mTvDate;
		ComListView listview;
	}
}
