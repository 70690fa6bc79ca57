/*
 * Shows storage time slots as rows of weekday plus start time, with the end time beside them. A
 * tap selects the row and opens a shared delete popup for it. The popup reports back through two
 * callbacks: a delete removes the item from the list and notifies iDeleteItemCallback, and a
 * dismiss clears every selection and redraws the list. Selection lives in each StorageTimeBean's
 * isSelect flag, which the row's selected state mirrors on every bind.
 */
package com.dramerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.popup.CommDeletePopWindow;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.view.entity.StorageTimeBean;

import java.util.List;

public class StoragePlanTFTimeAdapter extends RecyclerView.Adapter<StoragePlanTFTimeAdapter.MyViewHolder> {


    private List<StorageTimeBean> mListData;
    /**
     * Weekday labels Monday to Sunday, indexed by week minus one; because the field is static,
     * each constructor call replaces them for every instance.
     */
    public static String[] mWeeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日",};
    CommDeletePopWindow mCommDeletePopWindow;
    private iDeleteItemCallback mCallback;

    /**
     * Keeps the given list itself, so removals in the delete callback also change the caller's
     * list.
     */
    public StoragePlanTFTimeAdapter(String[] weeks, List<StorageTimeBean> listData) {
        this.mListData = listData;
        this.mWeeks = weeks;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tf_storage_time, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final StorageTimeBean bean = mListData.get(position);
        // bean.week starts at 1, so week 1 maps to mWeeks[0]; a week of 0, or one above the array
        // length, throws.
        holder.time_start_tv.setText(mWeeks[bean.week - 1] + " " + bean.startTime);
        holder.time_end_tv.setText(bean.endTime);

        holder.time_parent_rl.setSelected(bean.isSelect);
        holder.time_parent_rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Toggles selection before the popup opens; the redraw in showDeleteWindow then
                // shows the row as selected.
                bean.isSelect = !bean.isSelect;
                // getAdapterPosition is read at click time, so the index stays correct after
                // earlier rows were removed.
                showDeleteWindow(holder.getAdapterPosition(),holder.time_parent_rl);
            }
        });
    }

    /**
     * Builds the popup once on first use and reuses it for every later row, with its callbacks
     * bound to this adapter.
     */
    private void showDeleteWindow(final int pos, View view) {
        if (mCommDeletePopWindow == null) {
            mCommDeletePopWindow = new CommDeletePopWindow(view.getContext());
            mCommDeletePopWindow.setCallBackListener(new CommDeletePopWindow.PopClickListener() {
                @Override
                public void shanchu(int index) {
                    // index is the value passed to setIndex when the popup was shown.
                    mListData.remove(index);
                    if (mCallback != null) {
                        mCallback.onDelete(index);
                    }
                }

                @Override
                public void dismiss() {
                    for (int i = 0; i < mListData.size(); i++) {
                        mListData.get(i).isSelect = false;
                    }
                    notifyDataSetChanged();
                }
            });
        }

        if (!mCommDeletePopWindow.isShowing()) {
            // Runs only when the popup is not already open, so a second tap while it shows does
            // not change its index.
            mCommDeletePopWindow.setIndex(pos);
            mCommDeletePopWindow.showPopupWindow(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

     class MyViewHolder extends RecyclerView.ViewHolder {
         TextView time_start_tv,time_end_tv;
         RelativeLayout time_parent_rl;
        public MyViewHolder(View itemView) {
            super(itemView);
            time_parent_rl = itemView.findViewById(R.id.time_parent_rl);
            time_start_tv = itemView.findViewById(R.id.time_start_tv);
            time_end_tv = itemView.findViewById(R.id.time_end_tv);
        }
    }

    public void setmCallback(iDeleteItemCallback callback) {
        mCallback = callback;
    }

    public interface iDeleteItemCallback {
        void onDelete(int position);
    }
}
