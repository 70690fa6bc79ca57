/*
 * Backs a message list with rows built in one of four layouts, chosen by the message type string
 * fixed in the constructor. updateAdapter either replaces or appends pages of MessageItemInfo, and
 * getNextCursor reads the paging cursor from the last loaded item. getView sends each row to a
 * builder for that type. Every builder except the "system" one passes through setYiWeiDu, which
 * wires row clicks to the registered IMessageLookCallback and colours text by the item's stat.
 * updateMessageStateByPosition later flips an item to YIDU_STATE and redraws.
 */
package com.dramerio.model.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dramerio.library.model.message.R;
import com.dramerio.model.thridpart.activity.CommPicActivity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.thridpart.view.GlideRoundTransform;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *类说明    MessageListSystemAdapter适配器
 *
 */
public class MessageListSystemAdapter extends BaseAdapter
{
	/**
	 * Values compared against MessageItemInfo.stat: "0" gets the emphasised colours, and any other
	 * value, including "1", gets grey.
	 */
	public static final String WEIDU_STATE = "0";
	public static final String YIDU_STATE = "1";
	
	private IMessageLookCallback mCallback;
	
	private Context mContext;
	
	private List<MessageItemInfo> mList;
	
	/**
	 * Set only in the constructor, so every row of one adapter uses the same layout and holder
	 * class. This is why a recycled convertView's tag can be cast without checking its type.
	 */
	private String msgType;
	
	public MessageListSystemAdapter(Context context, String type)
	{
		this.mContext = context;
		this.msgType = type;
		this.mList = new ArrayList<MessageItemInfo>();
	}
	
	/**
	 * When isClear is true the list is replaced; when false the new page is appended. A null or
	 * empty list with isClear true just empties the adapter. The view is refreshed in every case.
	 */
	public void updateAdapter(List<MessageItemInfo> list, boolean isClear)
	{
		if(isClear)
			mList.clear();
		if(list!=null && list.size()!=0)
		{
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the next_cursor of the last loaded item. For example, with 20 items it reads index
	 * 19. On an empty list get(-1) throws and null is returned.
	 */
	public String getNextCursor()
	{
		try 
		{
			return mList.get(mList.size()-1).next_cursor;
		} catch (Exception e) 
		{
			return null;
		}
	}
	
	public void addMessageLookCallback(IMessageLookCallback callback)
	{
		this.mCallback = callback;
	}
	
	/**
	 * Item点击事件的接口，在listview的Item点击后执行该方法
	 *
	 */
	public interface IMessageLookCallback
	{
		public void itemClick(int position, MessageItemInfo info);
	}
	
	@Override
	public int getCount() 
	{
		return mList.size();
	}

	@Override
	public MessageItemInfo getItem(int position) 
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is just the row index, so it is not stable across updates that clear or prepend
		// items.
		return position;
	}
	
	@SuppressLint("InflateParams")
	public View getSystemNoPictureView(final int position, View convertView, ViewGroup parent, String msgType)
	{
		ViewHolder holder;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_message_list_item_no_picture_system, null);
			
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_message_item_time);
			holder.layItem = (LinearLayout) convertView.findViewById(R.id.relItem);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_message_item_content);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_message_item_name);
			convertView.setTag(holder);
		}else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Title and text are shown as-is. This builder does not call setYiWeiDu, so "system" rows
		// get no click listener and keep their layout colours.
		MessageItemInfo info = mList.get(position);
		holder.mTvTime.setText(info.create_time);
		holder.mTvName.setText(info.title);
		holder.mTvContent.setText(info.text);
		
		return convertView;
	}
	
	@SuppressLint("InflateParams")
	public View getNoPictureView(final int position, View convertView, ViewGroup parent, String msgType)
	{
		ViewHolder holder;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_message_list_item_no_picture, null);
			holder.layItem = (LinearLayout) convertView.findViewById(R.id.relItem);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_message_item_content);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_message_item_time);
			convertView.setTag(holder);
		}else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		MessageItemInfo info = mList.get(position);
		holder.mTvTime.setText(info.create_time);
		// Data warning rows show the title in the content field; other types show the text.
		if("data_warning".equals(msgType)) {
			holder.mTvContent.setText(info.title);
		} else {
			holder.mTvContent.setText(info.text);
		}

		// The time field takes the lighter colour and the content field the darker one.
		setYiWeiDu(position, holder.layItem, holder.mTvTime, holder.mTvContent, info);
		return convertView;
	}
	
	/**
	 * 获取带图片的ListItemView
	 */
	@SuppressLint("InflateParams")
	public View getPictureView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_message_list_item, null);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_message_item_time);
			holder.layItem = (LinearLayout) convertView.findViewById(R.id.relItem);
			holder.mCivImage = (CacheImageView) convertView.findViewById(R.id.civ_message_item_image);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_message_item_content);
			convertView.setTag(holder);
		}else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		MessageItemInfo info = mList.get(position);
		// For this type the time comes from the nested relation rather than create_time.
		if("youqin".equals(msgType)) {
			holder.mTvTime.setText(info.relation.time);
		} else {
			holder.mTvTime.setText(info.create_time);
		}
		
		String[] imagesUrl = info.images;
		// Only the first image URL is shown. The view is hidden when there are none, so a recycled
		// row does not keep a previous item's image.
		if(imagesUrl!=null && imagesUrl.length!=0)
		{
			holder.mCivImage.setVisibility(View.VISIBLE);
			holder.mCivImage.setImageUrl(imagesUrl[0]);
		}else 
		{
			holder.mCivImage.setVisibility(View.GONE);
		}
		// Falls back to the title when the text is empty.
		holder.mTvContent.setText(!TextUtil.isEmpty(info.text) ? info.text : info.title);
		
		setYiWeiDu(position, holder.layItem, holder.mTvTime, holder.mTvContent, info);
		return convertView;
	}
	
	/**
	 * 关键人物
	 */
	@SuppressLint("InflateParams")
	public View getKeyPersonView(final int position, View convertView, ViewGroup parent)
	{
		KeyPersonViewHolder holder;
		if(convertView==null)
		{
			holder = new KeyPersonViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_itemview_key_person, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvStore = (TextView) convertView.findViewById(R.id.tv_store);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvSex = (TextView) convertView.findViewById(R.id.tv_sex);
			holder.tvRecord = (TextView) convertView.findViewById(R.id.tv_record);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.layItem = (LinearLayout) convertView.findViewById(R.id.root);
			
			convertView.setTag(holder);
		}else 
		{
			holder = (KeyPersonViewHolder)convertView.getTag();
		}
		
		MessageItemInfo info = mList.get(position);
		MessageItemEntity.MessageItemRelation relation = info.relation;
		holder.tvTime.setText(relation.arrive_time);
		holder.tvStore.setText(relation.group_name);
		holder.tvName.setText(relation.realname);
		// A sex value of 0 picks comm_select_sex2; every other value picks comm_select_sex1.
		holder.tvSex.setText(relation.sex == 0 ? R.string.comm_select_sex2 : R.string.comm_select_sex1);
		holder.tvRecord.setText(String.format(mContext.getString(R.string.message_key_person_record_tip), relation.arrive_num));
		
		// The image is loaded asynchronously through Glide with a rounded-corner transform.
		Glide.with(mContext).load(relation.arrive_imgurl).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)}).into(holder.ivIcon);
		// 打开图片
		holder.ivIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommPicActivity.class);
				intent.putExtra("extra_pic_url", relation.arrive_imgurl);
				mContext.startActivity(intent);
			}
		});

		// Both text arguments are null, so setYiWeiDu only attaches the click listener here;
		// colouring is done below instead.
		setYiWeiDu(position, holder.layItem, null, null, info);
		
		// Unread rows use dark text with the record line in the highlight colour; all other rows
		// turn every field grey.
		if(WEIDU_STATE.equals(info.stat))
		{
			holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
			holder.tvStore.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
			holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
			holder.tvSex.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
			holder.tvRecord.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
		}else 
		{
			holder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
			holder.tvStore.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
			holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
			holder.tvSex.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
			holder.tvRecord.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
		}
		return convertView;
	}
	
	/**
	 * Called on every bind, so the click listener always captures the current position and item. A
	 * null tvSecond skips colouring; the key-person builder relies on this.
	 */
	private void setYiWeiDu(final int position, final ViewGroup layItem, final TextView tvFirst, final TextView tvSecond, final MessageItemInfo info) {
		if("system".equals(msgType)) {
			tvFirst.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
			tvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
		} else {
			layItem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clicks before addMessageLookCallback is called are ignored.
					if(mCallback!=null) {
						mCallback.itemClick(position, info);
					}
				}
			});

			if(tvSecond != null) {
				// Stat "0" gives tvFirst 666666 and tvSecond 333333; anything else greys both to
				// 999999.
				if(WEIDU_STATE.equals(info.stat))
				{
					tvFirst.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor666666));
					tvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
				}else
				{
					tvFirst.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
					tvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor999999));
				}
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// The type is matched in this order. Any string not listed, including null, falls through
		// to the picture layout.
		if("system".equals(msgType))
		{
			return getSystemNoPictureView(position, convertView, parent, msgType);
		}
		else if("examine".equals(msgType) || "share".equals(msgType) || "data_warning".equals(msgType))
		{
			return getNoPictureView(position, convertView, parent, msgType);
		}else if("import_user".equals(msgType))
		{
			return getKeyPersonView(position, convertView, parent);
		}else 
		{
			return getPictureView(position, convertView, parent);
		}
	}
	
	/**
	 * Used only by the key-person layout.
	 */
	private class KeyPersonViewHolder
	{
		TextView tvTime, tvStore, tvName, tvSex, tvRecord;
		ImageView ivIcon;
		LinearLayout layItem;
	}
	
	/**
	 * Shared by the system, no-picture and picture layouts. Fields a layout does not inflate stay
	 * null.
	 */
	private class ViewHolder
	{
		TextView mTvTime, mTvContent, mTvName;
		CacheImageView mCivImage;
		LinearLayout layItem;
	}
	
	/**
	 * Marks the item with YIDU_STATE and redraws, so its row switches to the grey colours. An
	 * out-of-range position is swallowed and changes nothing.
	 */
	public void updateMessageStateByPosition(int position)
	{
		try 
		{
			mList.get(position).stat = YIDU_STATE;
			notifyDataSetChanged();
		} catch (Exception e) 
		{
		}
	}

}
