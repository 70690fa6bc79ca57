/*
 * Lists payment methods, with each row showing an icon, a name taken from a string resource and a
 * ring that marks the current choice. A single selection index is kept here and starts at the
 * first method. setSelectIndex changes that index and triggers a redraw so the rings follow it.
 */
package com.dramerio.model.cloudstorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.data.PayMethodNode;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {

	Context mContext;
	List<PayMethodNode> mMethodNodes;
	
	private LayoutInflater mInflater;

	private int selectIndex;
	
	public PayMethodAdapter(Context context, List<PayMethodNode> methodNodes){
		mContext = context;
		mMethodNodes = methodNodes;

		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Index 0 preselects the first method before the user makes any choice.
		selectIndex = 0;
	}
	
	@Override
	public int getCount() {
		return mMethodNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mMethodNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.device_pay_item, null);
			mHolder.device_icon = (ImageView)convertView.findViewById(R.id.device_icon);
			mHolder.device_name = (TextView)convertView.findViewById(R.id.device_name);
			mHolder.device_selected = (ImageView)convertView.findViewById(R.id.device_selected);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		// Node fields hold resource ids: the icon is applied as a background drawable and the name
		// goes to setText(int) as a string resource.
		mHolder.device_icon.setBackgroundResource(mMethodNodes.get(position).getIcon_id());
		mHolder.device_name.setText(mMethodNodes.get(position).getName_id());
		// While selectIndex is within the list, exactly one row shows the filled ring.
		if (selectIndex == position) {
			mHolder.device_selected.setImageResource(R.drawable.xuanzhong_chengsesekuai_yuanquan);
		} else {
			mHolder.device_selected.setImageResource(R.drawable.weixuanzhong_xianxing_yuanquan);
		}
		return convertView;
	}

	public void setSelectIndex(int i){
		selectIndex = i;
		notifyDataSetChanged();
	}

	public int getSelectIndex(){
		return selectIndex;
	}

	public static class ViewHolder{
		private ImageView device_icon,device_selected;
		private TextView device_name;
	}
}
