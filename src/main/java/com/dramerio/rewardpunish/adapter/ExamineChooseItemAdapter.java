/*
 * Binds one evaluation item per row: a thumbnail of the first picture, the picture count, the
 * title, the remark and a score text chosen by the ignore and value_type flags. Tapping the row
 * toggles a check mark and writes the result into the item's isSelect flag. Selection is capped at
 * MAX_COUNT across the whole group list passed in, counted by chooseCount, and every tap reports
 * the new total to the listener. Tapping the thumbnail opens CommPicsVideosActivity with all of
 * the item's pictures and videos. Because selection lives on the entities rather than the views,
 * it survives row recycling.
 */
package com.dramerio.rewardpunish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.common.picvideo.CommPicsVideosActivity;
import com.dramerio.model.thridpart.activity.common.picvideo.PictureBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.model.util.StringUtils;
import com.dramerio.rewardpunish.R;

import java.util.ArrayList;
import java.util.List;

public class ExamineChooseItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<EvaluationManagerDetailEntity.Items> mList = new ArrayList<>();
	/**
	 * This full group list is used only to count selections across all groups, never for display.
	 */
	List<EvaluationManagerDetailEntity.Content> alllist = new ArrayList<>();
	private ExamineChooseAdapter.CallbackListener listener;
	/**
	 * Cap on selected items summed over every group. Deselecting an item is never blocked by it.
	 */
	public static final int MAX_COUNT = 5;

	/**
	 * Null arguments leave the empty default lists in place, so getCount and chooseCount still
	 * work.
	 */
	public ExamineChooseItemAdapter(Context context, List<EvaluationManagerDetailEntity.Items> list, List<EvaluationManagerDetailEntity.Content> alllist) {
		mContext = context;
		if (list != null) {
			mList = list;
		}
		if(alllist != null){
			this.alllist = alllist;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public EvaluationManagerDetailEntity.Items getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.item_chooseexamine_item_view, null);
			holder.lay_bg = (LinearLayout)convertView.findViewById(R.id.lay_bg);
			holder.tv_check = (TextView)convertView.findViewById(R.id.tv_check);
			holder.img_examine = (ImageView)convertView.findViewById(R.id.img_examine);
			holder.tv_imagecount = (TextView)convertView.findViewById(R.id.tv_imagecount);
			holder.rel_examine = (RelativeLayout)convertView.findViewById(R.id.rel_examine);
			holder.tv_item_title = (TextView)convertView.findViewById(R.id.tv_item_title);
			holder.tv_info = (TextView)convertView.findViewById(R.id.tv_info);
			holder.tv_fenshu = (TextView)convertView.findViewById(R.id.tv_fenshu);
			holder.tv_fenshu_all = (TextView)convertView.findViewById(R.id.tv_fenshu_all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final EvaluationManagerDetailEntity.Items entity = mList.get(position);
		String url = "";

		// Without pictures the count shows 0 and the thumbnail block is hidden.
		if(entity.pic_list != null && entity.pic_list.size() > 0){
			url = entity.pic_list.get(0).url;
			holder.tv_imagecount.setText(entity.pic_list.size() + mContext.getString(R.string.reward_str_15));
			holder.rel_examine.setVisibility(View.VISIBLE);
		}else{
			holder.tv_imagecount.setText("0" + mContext.getString(R.string.reward_str_15));
			holder.rel_examine.setVisibility(View.GONE);
		}
		ImageLoaderUtils.loadImageViewLoading(mContext, url, holder.img_examine);
		holder.tv_item_title.setText(mContext.getString(R.string.reward_str_16) + entity.title);
		holder.tv_info.setText(mContext.getString(R.string.reward_str_17) + (TextUtils.isEmpty(entity.remark) ? mContext.getString(R.string.reward_str_18) : entity.remark));
		// Ignore "1" shows a fixed text and hides the total. Otherwise, value_type "1" shows pass
		// or fail via scoreIsHeGe, and value_type "2" is a deduction. For example, score 3 and
		// total_score 10 give "-3" plus the unit and a range "(label-10-0 unit)". Any other type
		// shows the score and total plainly.
		if("1".equals(entity.ignore)){
			holder.tv_fenshu.setText(mContext.getString(R.string.reward_str_19));
			holder.tv_fenshu_all.setVisibility(View.GONE);
		}else{
			if("1".equals(entity.value_type)){
				holder.tv_fenshu.setText(StringUtils.scoreIsHeGe(entity.score) ? mContext.getString(R.string.reward_str_20) : mContext.getString(R.string.reward_str_21));
				holder.tv_fenshu_all.setVisibility(View.GONE);
			}else{
				holder.tv_fenshu_all.setVisibility(View.VISIBLE);
				if("2".equals(entity.value_type)){
					holder.tv_fenshu.setText("-" + entity.score + mContext.getString(R.string.reward_str_22));
					holder.tv_fenshu_all.setText("(" + mContext.getString(R.string.reward_str_23) + "-" + entity.total_score + "-" + 0 + mContext.getString(R.string.reward_str_22) + ")");
				}else{
					holder.tv_fenshu.setText(entity.score + mContext.getString(R.string.reward_str_22));
					holder.tv_fenshu_all.setText("(" + mContext.getString(R.string.reward_str_23) + entity.total_score + mContext.getString(R.string.reward_str_22) + ")");
				}
			}
		}
		final TextView textCheck = holder.tv_check;
		holder.lay_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A selected item can always be cleared. An unselected item is selected only while
				// fewer than 5 items are selected across all groups. chooseCount runs before this
				// item's flag changes, which is correct because the item is not yet counted.
				if (textCheck.isSelected()) {
					textCheck.setSelected(!textCheck.isSelected());
				} else {
					if (chooseCount() < MAX_COUNT) {
						textCheck.setSelected(!textCheck.isSelected());
					}
				}
				// The entity flag is updated first, so the count below includes this tap. The
				// listener is told even when the cap blocked the selection.
				entity.isSelect = textCheck.isSelected() ? true : false;
				int count = chooseCount();
				if(null != listener){
					listener.refreshCount(count);
				}
			}
		});
		// Restores the check state from the entity, because convertView may be recycled from a row
		// that showed another item.
		textCheck.setSelected(entity.isSelect);
		holder.img_examine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PictureBean> list = new ArrayList<PictureBean>();
				// With no pictures, a tap on the thumbnail opens nothing.
				if (entity.pic_list != null && entity.pic_list.size() > 0) {
					for (EvaluationManagerDetailEntity.Pic_list pic_list : entity.pic_list) {
						list.add(new PictureBean(pic_list.url, pic_list.video_url));
					}
					CommPicsVideosActivity.openActivity(mContext, list);
				}
			}
		});
		return convertView;
	}
	/**
	 * Sums isSelect over every item of every group; for example, groups holding 2 and 3 selected
	 * items give 5. Each group's items must be non-null, or the inner loop throws.
	 */
	private int chooseCount() {
		int index = 0;
		if(alllist != null && alllist.size() > 0){
			for(EvaluationManagerDetailEntity.Content content:alllist){
				for(EvaluationManagerDetailEntity.Items items:content.items){
					if(items.isSelect){
						index++;
					}
				}
			}
		}
		return index;
	}

	public void setListener(ExamineChooseAdapter.CallbackListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		public LinearLayout lay_bg;
		public TextView tv_check;
		public ImageView img_examine;
		public TextView tv_imagecount;
		public RelativeLayout rel_examine;
		public TextView tv_item_title;
		public TextView tv_info;
		public TextView tv_fenshu;
		public TextView tv_fenshu_all;
	}
}
