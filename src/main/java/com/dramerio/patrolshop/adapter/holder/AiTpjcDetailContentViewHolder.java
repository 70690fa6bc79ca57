/*
 * Binds one picture cell of a RecyclerView. It loads the item's image, passing the app's cached
 * picture twice to the loader. It shows an image-count badge for multi-image atlases and marks the
 * state view selected when the handle status is "1". Picture taps go to the adapter's listener
 * with the whole content bean. Each check tolerates a null content or image bean, which gives an
 * empty url, no badge and an unselected state.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.AiTpjcDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailContentBean;

public class AiTpjcDetailContentViewHolder extends RecyclerView.ViewHolder {
	TextView content_state, content_tv, tv_img_group;
	ImageView content_logo_iv;

	public AiTpjcDetailContentViewHolder(View itemView) {
		super(itemView);
		content_state = (TextView) itemView.findViewById(R.id.content_state);
		content_logo_iv = (ImageView) itemView.findViewById(R.id.content_logo_iv);
		tv_img_group = (TextView) itemView.findViewById(R.id.tv_img_group);
	}

	public void setData(final Context context, final TpAiDetailContentBean content, final AiTpjcDetailAdapter.OnItemClickListener mOnItemClickListener) {
		String imgurl = "";
		if (content != null && content.imagebean != null)
			if (!TextUtils.isEmpty(content.imagebean.url)) {
				imgurl = content.imagebean.url;
			}
		// The badge appears only for two or more atlas images; for example, an atlas of 3 formats
		// the count 3 through patrolshop_str46. INVISIBLE keeps the badge's space, so the cell
		// layout does not shift.
		if (content != null && content.imagebean != null &&
				content.imagebean.hasAtlas() && content.imagebean.atlas.size() > 1) {
			tv_img_group.setVisibility(View.VISIBLE);
			tv_img_group.setText(String.format(context.getString(R.string.patrolshop_str46), content.imagebean.atlas.size()));
		} else
			tv_img_group.setVisibility(View.INVISIBLE);
		ImageLoaderUtils.loadImageViewLoading(context, imgurl, content_logo_iv,
				AppMgrUtils.getInstance().getCachePicture(),
				AppMgrUtils.getInstance().getCachePicture());
		// The else branch clears a selected flag that a recycled view may still carry.
		if (content != null && content.imagebean != null && content.imagebean.handle != null && "1".equals(content.imagebean.handle.handle_status)) {
			content_state.setSelected(true);
		} else {
			content_state.setSelected(false);
		}
		if (mOnItemClickListener != null) {
			content_logo_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemPictureClick(content);
				}
			});
		}
	}
}
