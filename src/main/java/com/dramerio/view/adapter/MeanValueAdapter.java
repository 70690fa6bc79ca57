/*
 * Lists mean-value entries so the user can toggle, per row, whether its line is shown (tap the
 * row) and whether its average is shown (checkbox). Each click writes the new flag straight into
 * the MeanValueEntity and then reports the row position to IClickCallback. The checkbox is enabled
 * only while the row's line is shown, and showing an average is exclusive across rows.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.view.entity.MeanValueEntity;
import com.dramerio.view.utils.HomePageUtils;

import java.util.ArrayList;
import java.util.List;

public class MeanValueAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MeanValueEntity> mListData;
    private IClickCallback iClickCallback;

    public MeanValueAdapter(Context context) {
        mContext = context;
        mListData = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null argument keeps the current list
     * but still triggers a full redraw.
     */
    public void updateAdapter(List<MeanValueEntity> listData){
        if(listData != null){
            this.mListData = listData;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mean_value_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // One isShowLine value drives both the icon and whether the checkbox can be used, so an
        // average cannot be toggled on a hidden line.
        viewHolder.icon_iv.setImageResource(mListData.get(position).isShowLine() ? R.drawable.icon_meanvalue_show : R.drawable.icon_meanvalue_show_disable);
        viewHolder.select_cb.setEnabled(mListData.get(position).isShowLine());
        viewHolder.select_cb.setChecked(mListData.get(position).isShowAverage());
        viewHolder.select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at most one entry with showAverage true: the clicked row takes the
                // checkbox's new state and every other row is cleared. With row 0 checked,
                // checking row 2 gives [false,false,true]; unchecking row 2 leaves all false.
                // Other rows show the cleared state only after their next bind.
                for (int i = 0; i < mListData.size(); i++ ){
                    if(position == i){
                        mListData.get(i).setShowAverage(viewHolder.select_cb.isChecked());
                    }else {
                        mListData.get(i).setShowAverage(false);
                    }
                }
                if(iClickCallback != null){
                    iClickCallback.onClickShowAverage(position);
                }
            }
        });
        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips showLine and updates this row's icon and checkbox in place without
                // notifying; showAverage is left unchanged even when the line is hidden.
                mListData.get(position).setShowLine(!mListData.get(position).isShowLine());
                viewHolder.icon_iv.setImageResource(mListData.get(position).isShowLine() ?
                        R.drawable.icon_meanvalue_show : R.drawable.icon_meanvalue_show_disable);
                viewHolder.select_cb.setEnabled(mListData.get(position).isShowLine());
                if(iClickCallback != null){
                    iClickCallback.onClickShowline(position);
                }
            }
        });
        // The row label is derived from the entry's type through HomePageUtils, not stored on the
        // entry.
        viewHolder.name_tv.setText(HomePageUtils.getItemName(mContext,mListData.get(position).getType()));
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item_ll;
        private ImageView icon_iv;
        private TextView name_tv;
        private CheckBox select_cb;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.item_ll);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            select_cb = itemView.findViewById(R.id.select_cb);
        }
    }

    public void setClickCallback(IClickCallback clickCallback){
        iClickCallback = clickCallback;
    }

    public interface IClickCallback{
        void onClickShowline(int position);
        void onClickShowAverage(int position);
    }
}
