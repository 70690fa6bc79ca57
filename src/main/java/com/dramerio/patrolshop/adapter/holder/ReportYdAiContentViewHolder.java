/*
 * Binds one AI content list item: it writes an image record's screenshot time into the first text
 * line and, for one model, its alarm description into the second. It then loads the record's
 * picture and forwards picture and look-video taps to the adapter's click listener. The
 * constructor looks up the four views once, and setData fills them from the bean for each bind.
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
import com.dramerio.patrolshop.adapter.ReportYdDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;

public class ReportYdAiContentViewHolder extends RecyclerView.ViewHolder {
    TextView content_tv;
    TextView content_tv2;
    TextView tv_lookvideo;
    ImageView content_logo_iv;
    public ReportYdAiContentViewHolder(View itemView) {
        super(itemView);
        content_tv = (TextView) itemView.findViewById(R.id.content_tv);
        content_tv2 = (TextView) itemView.findViewById(R.id.content_tv2);
        tv_lookvideo = (TextView) itemView.findViewById(R.id.tv_lookvideo);
        content_logo_iv = itemView.findViewById(R.id.content_logo_iv);
    }

    /**
     * A null bean or null imagebean skips the whole text block, but the picture load still runs,
     * using an empty URL. If a listener is given, its callbacks receive this same bean object,
     * even when it is null.
     */
    public void setData(Context context, ReportYdAiContentBean bean, ReportYdDetailAdapter.OnItemClickListener mOnItemClickListener) {

        if (bean != null && bean.imagebean != null) {
            // Only model "29" fills the second text line. A null model_id is treated as another
            // model.
            if (bean.imagebean.model_id != null && "29".equals(bean.imagebean.model_id.trim())) {
                if(!TextUtils.isEmpty(bean.imagebean.screenshot_time)){
                    content_tv.setText(bean.imagebean.screenshot_time);
                }

                if(!TextUtils.isEmpty(bean.imagebean.alarm_desc)){
                    content_tv2.setText(bean.imagebean.alarm_desc);
                }
            } else {
                // Any other model shows only the screenshot time, and the second line is always
                // set to empty text on this path.
                if(!TextUtils.isEmpty(bean.imagebean.screenshot_time)){
                    content_tv.setText(bean.imagebean.screenshot_time);
                }
                content_tv2.setText("");
            }
        }
        // Falls back to an empty URL when the bean, its imagebean or its url is missing or empty,
        // so a null url and "" both give "". The loader is still called in that case, with the
        // same AppMgrUtils cache picture passed for both of its last two arguments.
        String picurl = bean != null && bean.imagebean != null && !TextUtils.isEmpty(bean.imagebean.url) ? bean.imagebean.url : "";
        ImageLoaderUtils.loadImageViewLoading(context, picurl, content_logo_iv, AppMgrUtils.getInstance().getCachePicture(), AppMgrUtils.getInstance().getCachePicture());
        // Click handlers are attached only when a listener is given, and each one hands back the
        // whole bean rather than just its URL.
        if (mOnItemClickListener != null) {
            content_logo_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemPictureClick(bean);
                }
            });
            tv_lookvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemLookVideoClick(bean);
                }
            });
        }
    }
}
