/*
 * Lists ViewMultilevelEntity.Data groups by name in a RecyclerView and lets the user pick them. In
 * single mode the picked row is highlighted and gets a radio icon; in multi mode every row gets a
 * square checkbox. The selection lives in each Data's isSelect flag: a row tap flips it, clears
 * the other rows in single mode, reports the item to the listener and then redraws every row.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;

import java.util.ArrayList;

public class CommChooseStoreV2Adapter extends RecyclerView.Adapter<CommChooseStoreV2Adapter.MyHolder> {
    private Context mContext;
    private ArrayList<ViewMultilevelEntity.Data> allDatas = new ArrayList<>();
    private IOnClickItemListener mListener;
    /**
     * Set at construction. True shows checkboxes and allows any number of picks; false keeps at
     * most the tapped group selected.
     */
    private boolean isMoreSelect = false;


    public CommChooseStoreV2Adapter(Context context, ArrayList<ViewMultilevelEntity.Data> allDatas, boolean isMoreSelect) {
        mContext = context;
        this.allDatas = allDatas;
        this.isMoreSelect = isMoreSelect;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comm_choose_store_v2, null, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        ViewMultilevelEntity.Data data = allDatas.get(position);

        holder.item_info_tv.setText(data.group_name);

        // The divider is hidden only under the last row.
        if (position == allDatas.size() - 1) {
            holder.divide_view.setVisibility(View.GONE);
        } else {
            holder.divide_view.setVisibility(View.VISIBLE);

        }

        if (!isMoreSelect) {
            holder.item_rl.setBackgroundResource(R.drawable.selector_white_orange_real_bg);

            holder.item_rl.setSelected(data.isSelect);

            // Resource id 0 clears the image, so unselected rows in single mode show no icon.
            holder.imageView.setImageResource(data.isSelect ? R.drawable.icon_seleted_radio : 0);

            holder.item_info_tv.setTextColor(mContext.getResources().getColor(data.isSelect ? R.color.textcolorFF860D : R.color.textcolor333333));
            holder.item_info_tv.setTypeface(data.isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            holder.imageView.setImageResource(data.isSelect ? R.drawable.icon_checkbox_checked_square : R.drawable.icon_checkbox_normal_square);

        }

        holder.item_rl.setOnClickListener(view -> {

            // The flag is flipped before the reset, so in single mode tapping the already selected
            // row unselects it and leaves nothing selected.
            data.isSelect = !data.isSelect;

            if (!isMoreSelect) {
                resetStatus(data.group_id);
            }

            if (mListener != null) {
                mListener.onClickItem(data);
            }
            // Rebinds all rows, because a single tap can change the state of any other row.
            notifyDataSetChanged();
        });
    }

    /**
     * Clears isSelect on every item whose group_id differs from the given one, while items sharing
     * that id keep their state. If the id is null or empty, every item is cleared, including the
     * one just tapped.
     */
    private void resetStatus(String group_id) {
        if (!allDatas.isEmpty()) {
            for (ViewMultilevelEntity.Data bean : allDatas) {
                if (!TextUtils.isEmpty(group_id) && group_id.equals(bean.group_id)) {
                    continue;
                } else {
                    bean.isSelect = false;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return allDatas.size();
    }

    public void setListener(IOnClickItemListener listener) {
        mListener = listener;
    }

    public interface IOnClickItemListener {
        void onClickItem(ViewMultilevelEntity.Data data);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView item_info_tv;
        ImageView imageView;
        View divide_view;
        RelativeLayout item_rl;

        MyHolder(View v) {
            super(v);
            item_info_tv = (TextView) v.findViewById(R.id.item_info_tv);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            divide_view = v.findViewById(R.id.divide_view);
            item_rl = (RelativeLayout) v.findViewById(R.id.item_rl);
        }
    }
}
