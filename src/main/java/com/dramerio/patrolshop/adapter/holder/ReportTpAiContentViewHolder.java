/*
 * Binds one picture cell of the report detail list. It picks the image url and shows a count badge
 * when the image bean has an atlas of more than one picture. It loads the image, passing the app's
 * cached picture twice to the loader, and marks the state view selected for handle status "1".
 * Taps on the picture go to the report adapter's listener. A null content or image bean leaves the
 * url empty, hides the badge and clears the selection.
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
import com.dramerio.patrolshop.adapter.ReportTpDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiContentBean;

public class ReportTpAiContentViewHolder extends RecyclerView.ViewHolder {
    TextView content_state, tv_img_group;
    ImageView content_logo_iv;

    public ReportTpAiContentViewHolder(View itemView) {
        super(itemView);
        content_state = (TextView) itemView.findViewById(R.id.content_state);
        content_logo_iv = (ImageView) itemView.findViewById(R.id.content_logo_iv);
        tv_img_group = (TextView) itemView.findViewById(R.id.tv_img_group);
    }

    public void setData(final Context context, final ReportTpAiContentBean content, final ReportTpDetailAdapter.OnItemClickListener mOnItemClickListener) {
        String imgurl = "";
        // The nested if has no braces and guards only the url assignment, so the atlas check below
        // repeats the null tests itself.
        if (content != null && content.imagebean != null)
            if (!TextUtils.isEmpty(content.imagebean.url)) {
                imgurl = content.imagebean.url;
            }
        // For example, an atlas of 4 images shows the badge with 4 formatted into
        // patrolshop_str46. An atlas of 1, or none at all, hides the badge with INVISIBLE, which
        // keeps its space.
        if (content != null && content.imagebean != null &&
                content.imagebean.hasAtlas() && content.imagebean.atlas.size() > 1) {
            tv_img_group.setVisibility(View.VISIBLE);
            tv_img_group.setText(String.format(context.getString(R.string.patrolshop_str46), content.imagebean.atlas.size()));
        } else
            tv_img_group.setVisibility(View.INVISIBLE);
        ImageLoaderUtils.loadImageViewLoading(context, imgurl, this.content_logo_iv,
                AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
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
