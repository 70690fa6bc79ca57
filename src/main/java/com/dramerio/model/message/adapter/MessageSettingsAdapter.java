/*
 * Shows one row per message setting, each with a display name, a description line and an on/off
 * switch. updateAdapter replaces the whole list. getView maps each setting's title key to a string
 * resource and reflects its status in the switch. Toggling a switch reports the new state and row
 * position through the OnSlipClickListener set via setSlipClickListener.
 */
package com.dramerio.model.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.message.http.entity.MessageSettingsEntity.MessageSettingInfo;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.SlipButton;

import java.util.ArrayList;
import java.util.List;

/**
 *类说明    消息设置界面的适配器
 *
 */
public class MessageSettingsAdapter extends BaseAdapter
{
	/**
	 * Reassigned on every getView call from the new or recycled row, so it only holds the row
	 * being bound at that moment.
	 */
	ViewHolder holder = null;
	private Context mContext;
	/**
	 * Invoked directly from switch changes, so it must be set before any switch is toggled.
	 */
	private OnSlipClickListener mSlipListener;
	private List<MessageSettingInfo> mList;
	
	public MessageSettingsAdapter(Context context)
	{
		this.mContext = context;
		this.mList = new ArrayList<MessageSettingInfo>();
	}

	
	public void setSlipClickListener(OnSlipClickListener listener)
	{
		this.mSlipListener = listener;
	}
	
	/**
	 * Always replaces the contents; a null or empty list leaves the adapter empty.
	 */
	public void updateAdapter(List<MessageSettingInfo> list)
	{
		mList.clear();
		if(list!=null && list.size()>0)
		{
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return mList.size();
	}

	@Override
	public MessageSettingInfo getItem(int position) 
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(this.mContext, R.layout.layout_itemview_message_settings, null);
			
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_message_name);
			holder.mTvText = (TextView) convertView.findViewById(R.id.tv_itemview_message_text);
			holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_itemview_message_line);
			holder.mSlipBtn = (SlipButton) convertView.findViewById(R.id.guardsetSlip);
			holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
			convertView.setTag(holder);

		}else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		MessageSettingInfo info = mList.get(position);
		String cn_name = "";
		// Maps the title key to a display name. A key not listed leaves cn_name empty, so both the
		// name and the suffix of the description are blank.
		if("system".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_system);
		}else if("human_alarm".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_figure_alarm);
		}else if("alarm".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_alarm);
		}else if("event".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_event);
		}else if("examine".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_evaluation);
		}else if("shop_inspection".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_xundian);
		}else if("detachment_detection".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_tuogang);
		}else if("black_list".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_blacklist);
		}else if("share".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_share);
		}else if("face".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_face);
		}else if("youxun_moveai".equals(info.title))
		{
			// The plain string is chosen only when isHuidian is true and isTianYanXun is false;
			// every other combination uses the _yxd variant.
			if(OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())) {
				if(OtherConfigUtils.getInstance().isTianYanXun()) {
					cn_name = mContext.getString(R.string.message_list_title_youxun_moveai_yxd);
				} else {
					cn_name = mContext.getString(R.string.message_list_title_youxun_moveai);
				}
			} else {
				cn_name = mContext.getString(R.string.message_list_title_youxun_moveai_yxd);
			}
		}else if("youxun_picai".equals(info.title))
		{
			// Uses the same selection rule as the "youxun_moveai" branch.
			if(OtherConfigUtils.isHuidian(NewBaseApplication.getAppContext())) {
				if(OtherConfigUtils.getInstance().isTianYanXun()) {
					cn_name = mContext.getString(R.string.message_list_title_youxun_picai_yxd);
				} else {
					cn_name = mContext.getString(R.string.message_list_title_youxun_picai);
				}
			} else {
				cn_name = mContext.getString(R.string.message_list_title_youxun_picai_yxd);
			}
		}else if("take_place".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_youxun_zwjw);
		}else if("pos_trade".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_youzhanggui);
		}else if("youqin".equals(info.title))
		{
			cn_name = mContext.getString(R.string.message_list_title_youqin);
		}else if("face_mask".equals(info.title)) {
			cn_name = mContext.getString(R.string.message_list_title_face_mask);
		}else if("data_warning".equals(info.title)) {
			cn_name = mContext.getString(R.string.message_list_title_data_warn);
		}else if("import_user".equals(info.title)) {
			cn_name = mContext.getString(R.string.message_list_title_key_person);
		}
		holder.mTvName.setText(cn_name);
		
		// A status of 0 shows the switch as checked; any other value shows it unchecked.
		holder.mSlipBtn.setCheck(info.status==0);

		// The description is one of two prefixes, chosen by the same status test, followed by the
		// display name.
		holder.mTvText.setText((info.status==0 ? mContext.getString(R.string.message_hometab_tv2) : mContext.getString(R.string.message_hometab_tv3)) + cn_name);
		// The divider is hidden on the last row only. For example, with 5 settings, row 4 hides
		// it.
		holder.mTvLine.setVisibility(position == mList.size()-1 ? View.INVISIBLE : View.VISIBLE);
		
		// Replaced on every bind so the callback reports this row's current position.
		holder.mSlipBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				mSlipListener.OnSlipClick(CheckState, position);
			}
		});
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView mTvName, mTvText, mTvLine,tv_open;
		SlipButton mSlipBtn;
		RelativeLayout rel_item;
	}
	
	/**
	 * Receives the new switch state and the adapter position of the setting that changed.
	 */
	public interface OnSlipClickListener
	{
		public void OnSlipClick(boolean CheckState,int position);
		
	}
	
}
