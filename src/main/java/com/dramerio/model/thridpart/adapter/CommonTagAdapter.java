/*
 * Shows UserListItemTagView.ItemBean entries as tags in a RecyclerView. Each tag is labelled with
 * the bean's time text and drawn with a dark or light background according to isChecked. Taps are
 * passed to a ManagerClickListener as the row position; the adapter never changes a bean itself,
 * so the listener must update isChecked and refresh the adapter.
 */
package com.dramerio.model.thridpart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.view.UserListItemTagView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonTagAdapter extends RecyclerView.Adapter<CommonTagAdapter.MyViewHolder> {

    private Context mContext;
    private List<UserListItemTagView.ItemBean> mList = new ArrayList<UserListItemTagView.ItemBean>();
    private ManagerClickListener mManagerClickListener;

    public CommonTagAdapter(Context context, List<UserListItemTagView.ItemBean> list) {
        mContext = context;
        // Keeps the caller's list rather than a copy, so clearData empties the caller's list as
        // well, and outside edits appear on the next refresh.
        mList = list;
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.comm_tag_item, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UserListItemTagView.ItemBean bean = mList.get(position);
        // A time that TextUtil.isEmpty reports as empty is shown as an empty label.
        holder.tv_name.setText(!TextUtil.isEmpty(bean.time) ? bean.time : "");
        holder.lay_item.setBackgroundResource(bean.isChecked ? R.drawable.bg_dialog_custom_666666 : R.drawable.bg_dialog_custom_cccccc);
        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManagerClickListener != null) {
                    // Passes the position captured when this row was bound, together with the
                    // tapped view.
                    mManagerClickListener.itemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout lay_item;
        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            lay_item = (RelativeLayout) view.findViewById(R.id.lay_item);
            tv_name = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    public void setManagerListener(ManagerClickListener listener) {
        this.mManagerClickListener = listener;
    }

    public interface ManagerClickListener {
        public void itemClick(int position, View view);
    }

}
