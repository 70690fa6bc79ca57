/*
 * Shows a list of people with an image and a name that can each be toggled as selected. Tapping a
 * row flips the isSelect flag on its DataBean, redraws the list and then notifies the registered
 * CallBackListener. The selected state is stored on the bean objects, so the caller reads the
 * selection back from its own list.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerDyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;

public class CustomerDyListImageAdapter extends BaseAdapter {

	private Context context;
    ArrayList<CustomerDyEntity.DataBean> list = new ArrayList<>();

	/**
	 * Keeps the caller's list object, so selection changes made here are seen through the caller's
	 * references.
	 */
	public CustomerDyListImageAdapter(Context context, ArrayList<CustomerDyEntity.DataBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CustomerDyEntity.DataBean getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_dy_image, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lay_choose = (RelativeLayout) convertView.findViewById(R.id.lay_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CustomerDyEntity.DataBean bean = this.list.get(position);
		// Without an imgurl, the default square avatar drawable is loaded. The same drawable also
		// serves as the placeholder and error image for remote loads.
		if(bean != null && !TextUtils.isEmpty(bean.imgurl)) {
			ImageLoaderUtils.loadImageViewLoading(context,bean.imgurl, holder.imageview, R.drawable.morentouxiang_fang,R.drawable.morentouxiang_fang);
		}else{
			ImageLoaderUtils.loadImageViewRes(context,R.drawable.morentouxiang_fang,holder.imageview);
		}
		holder.tv_name.setText(bean.realname);
		// The selected state drives the name view's state-based styling, so redrawing after a
		// toggle is what updates it.
		holder.tv_name.setSelected(bean.isSelect);

		holder.lay_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before notifyDataSetChanged so that the redraw and the
				// callback both see the new value.
				bean.isSelect = !bean.isSelect;
				notifyDataSetChanged();
				if(listener != null){
					listener.callback();
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		ImageView imageview;
		TextView tv_name;
		RelativeLayout lay_choose;
	}

	public CallBackListener listener;
	public void setCallBackListener(CallBackListener callBackListener){
		this.listener = callBackListener;
	}
	public interface CallBackListener{
		void callback();
	}
}
