/*
 * Shows one store's name in a list row, or "--" when the bean is null or its name is empty.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailStoreBean;

public class AiTpjcDetailStoreViewHolder extends RecyclerView.ViewHolder {
    TextView storename;

    public AiTpjcDetailStoreViewHolder(View itemView) {
        super(itemView);
        storename = (TextView) itemView.findViewById(R.id.storename);
    }

    public void setData(final TpAiDetailStoreBean bean) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to the
        // placeholder.
        if (bean != null && !TextUtils.isEmpty(bean.storename)) {
            storename.setText(bean.storename);
        } else {
            storename.setText("--");
        }
    }
}
