/*
 * Binds a report header row: the module name, a picture count formatted through a string resource,
 * and the pass and unpass counts as given. It also shows an unpass rate computed from those two
 * counts. Look-more taps go to the report adapter listener with the bean.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportTpDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiHeadBean;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

public class ReportTpAiHeadViewHolder extends RecyclerView.ViewHolder {

    TextView tv_count, tv_lookmore;

    TextView tv_model_name, tv_buhegelv, tv_hegeshu, tv_buhegeshu;

    public ReportTpAiHeadViewHolder(View itemView) {
        super(itemView);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        tv_lookmore = (TextView) itemView.findViewById(R.id.tv_lookmore);

        tv_model_name = (TextView) itemView.findViewById(R.id.tv_model_name);
        tv_buhegelv = (TextView) itemView.findViewById(R.id.tv_buhegelv);
        tv_hegeshu = (TextView) itemView.findViewById(R.id.tv_hegeshu);
        tv_buhegeshu = (TextView) itemView.findViewById(R.id.tv_buhegeshu);
    }

    /**
     * bean must not be null, since every field is read without a check.
     */
    public void setData(final ReportTpAiHeadBean bean, final ReportTpDetailAdapter.OnItemClickListener mOnItemClickListener) {
        tv_model_name.setText(bean.head_name);
        tv_count.setText(String.format(tv_count.getContext().getString(R.string.patrolshop_str47), bean.piccount));
        tv_hegeshu.setText(bean.pass);
        tv_buhegeshu.setText(bean.unpass);
        int hegeshu = PatrolShopUtls.getIntStr(bean.pass);
        int buhegeshu = PatrolShopUtls.getIntStr(bean.unpass);
        int zong = hegeshu + buhegeshu;
        // The zero check stops a 0/0 float division from producing NaN. Otherwise, if the counts
        // parse to 3 passed and 1 not, zong is 4 and the rate is 1 * 100 / 4 = 25, which
        // floatDecimal2 formats before the % is added.
        tv_buhegelv.setText((zong == 0 ? "0" : PatrolShopUtls.floatDecimal2((buhegeshu * 100f) / zong)) + "%");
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
