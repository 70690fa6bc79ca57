/*
 * Binds a module header row. It shows the module name and shows or hides the look-more link by the
 * bean's flag. Look-more taps go to the adapter listener with the bean.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.AiTpjcDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailHeadBean;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

public class AiTpjcDetailHeadViewHolder extends RecyclerView.ViewHolder {

	TextView tv_count, tv_lookmore;

	public AiTpjcDetailHeadViewHolder(View itemView) {
		super(itemView);
		tv_count = (TextView) itemView.findViewById(R.id.tv_count);
		tv_lookmore = (TextView) itemView.findViewById(R.id.tv_lookmore);
	}

	public void setData(final TpAiDetailHeadBean bean, final AiTpjcDetailAdapter.OnItemClickListener mOnItemClickListener) {
		if (bean != null) {
			tv_count.setText(PatrolShopUtls.getStr(bean.model_name));
			// GONE rather than INVISIBLE, so a hidden link gives up its space in the header.
			tv_lookmore.setVisibility(bean.isShowMoreButton ? View.VISIBLE : View.GONE);
		}
		if (mOnItemClickListener != null) {
			tv_lookmore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemLookMoreClick(bean);
				}
			});
		}
	}
}
