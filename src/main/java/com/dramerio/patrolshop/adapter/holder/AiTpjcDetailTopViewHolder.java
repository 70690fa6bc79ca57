/*
 * Binds the top row's slip switch. It sets the switch state from the bean and reports each state
 * change to the adapter listener through onItemTopBuhegeClick.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.AiTpjcDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailTopBean;

public class AiTpjcDetailTopViewHolder extends RecyclerView.ViewHolder {

	SlipButton slipButton;

	public AiTpjcDetailTopViewHolder(View itemView) {
		super(itemView);
		slipButton = (SlipButton) itemView.findViewById(R.id.slip);
	}

	public void setData(final TpAiDetailTopBean bean, final AiTpjcDetailAdapter.OnItemClickListener mOnItemClickListener) {
		// bean must not be null, since its flag is read without a check. The switch state is
		// applied before this call attaches its listener.
		slipButton.setCheck(bean.isNotHege);
		if (mOnItemClickListener != null) {

			slipButton.SetOnChangedListener(new SlipButton.OnChangedListener() {
				@Override
				public void OnChanged(boolean CheckState) {
					mOnItemClickListener.onItemTopBuhegeClick(CheckState);
				}
			});
		}
	}
}
