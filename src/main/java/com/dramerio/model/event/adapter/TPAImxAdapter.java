/*
 * Shows a RecyclerView list of selectable items, each a title with a checkbox. The checked state
 * lives in each item's checked field. The list passed to the constructor is kept by reference, so
 * the caller can read the selection from its own list. Tapping the row or the checkbox flips that
 * flag and redraws just that item.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSmartModelEntity;

import java.util.ArrayList;

public class TPAImxAdapter extends RecyclerView.Adapter<TPAImxAdapter.MyHodler> {
    private Context mContext;
    private ArrayList<EvaluationSmartModelEntity.SmartModelItem> datas = new ArrayList<>();

    public TPAImxAdapter(Context context, ArrayList<EvaluationSmartModelEntity.SmartModelItem> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public static class MyHodler extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_name;
        CheckBox cb_item;

        MyHodler(View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            cb_item = (CheckBox) itemView.findViewById(R.id.cb_item);
        }
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHodler(LayoutInflater.from(mContext).inflate(R.layout.smart_model_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHodler hodler, final int position) {
        final EvaluationSmartModelEntity.SmartModelItem item = datas.get(position);
        // An empty title leaves whatever text the recycled holder already shows.
        if (!TextUtils.isEmpty(item.title)) {
            hodler.tv_name.setText(item.title);
        }
        hodler.cb_item.setChecked(item.checked);
        hodler.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the item and the row is rebound, so the checkbox shows
                // the stored state rather than its own toggle.
                item.checked = !item.checked;
                notifyItemChanged(position);
            }
        });
        hodler.cb_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
