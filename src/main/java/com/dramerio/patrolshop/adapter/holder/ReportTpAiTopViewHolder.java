/*
 * Binds the report's top row. It shows the store name, parent group name and creation time, each
 * passed through PatrolShopUtls.getStr. A slip switch reports its changes to the report adapter
 * listener through onItemLookBuhege.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportTpDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiTopBean;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

public class ReportTpAiTopViewHolder extends RecyclerView.ViewHolder {


    TextView tv_storename, report_sszz, report_time;
    SlipButton slip;

    public ReportTpAiTopViewHolder(View itemView) {
        super(itemView);
        tv_storename = (TextView) itemView.findViewById(R.id.tv_storename);
        report_sszz = (TextView) itemView.findViewById(R.id.report_sszz);
        report_time = (TextView) itemView.findViewById(R.id.report_scsj);
        slip = (SlipButton) itemView.findViewById(R.id.slip);
    }

    /**
     * bean must not be null, since its fields are read directly. The switch listener is attached
     * only when a listener is supplied.
     */
    public void setData(final ReportTpAiTopBean bean, final ReportTpDetailAdapter.OnItemClickListener mOnItemClickListener) {
        tv_storename.setText(PatrolShopUtls.getStr(bean.storename));
        report_sszz.setText(PatrolShopUtls.getStr(bean.parentgroupname));
        report_time.setText(PatrolShopUtls.getStr(bean.createtime));
        if (mOnItemClickListener != null) {
            slip.SetOnChangedListener(new SlipButton.OnChangedListener() {
                @Override
                public void OnChanged(boolean CheckState) {
                    mOnItemClickListener.onItemLookBuhege(CheckState);
                }
            });
        }
    }
}
