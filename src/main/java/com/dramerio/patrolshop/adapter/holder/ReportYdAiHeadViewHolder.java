/*
 * Binds the header row of the AI report list. It shows the header name in the count text, shows or
 * hides the look-more button from the bean's flag, and sends a look-more tap to the adapter's
 * listener along with the header bean.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportYdDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiHeadBean;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

public class ReportYdAiHeadViewHolder extends RecyclerView.ViewHolder {
    TextView tv_count;
    TextView tv_lookmore;

    public ReportYdAiHeadViewHolder(View itemView) {
        super(itemView);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        tv_lookmore = (TextView) itemView.findViewById(R.id.tv_lookmore);
    }

    /**
     * A null bean leaves both views as they were. A non-null listener still gets a click handler,
     * and that handler passes the null bean back.
     */
    public void setData(ReportYdAiHeadBean bean, ReportYdDetailAdapter.OnItemClickListener mOnItemClickListener) {
        if (bean != null) {
            tv_count.setText(PatrolShopUtls.getStr(bean.head_name));
            // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
            tv_lookmore.setVisibility(bean.isShowMoreButton ? View.VISIBLE : View.GONE);
        }
        if (mOnItemClickListener != null) {
            tv_lookmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemLookMoreClick(bean);
                }
            });
        }
    }
}
