/*
 * Shows selectable abnormal-type entries in a RecyclerView, each with a type name and, for type
 * "6", a trailing ai drawable. Clicking a row first flips the item's select flag, which
 * onBindViewHolder feeds to setSelected. It then redraws all rows and finally reports the item to
 * the listener given to setListener.
 */
package com.dramerio.storemanager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalTypeEntity;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.storemanager.R;

import java.util.List;

public class AbnormalTypeAdapter extends RecyclerView.Adapter<AbnormalTypeAdapter.MyHolder> {
    private Context mContext;
    private List<AbnormalTypeEntity.AbnormalTypeItem> mDatas;
    private ISelectlistener mListener;

    public AbnormalTypeAdapter(Context context, List<AbnormalTypeEntity.AbnormalTypeItem> mDatas) {
        this.mContext = context;
        // Keeps the caller's list object itself, so the select flags toggled on click are seen
        // through the caller's list too.
        this.mDatas = mDatas;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.abnormal_type_item_layout, null, false));
    }

    @Override
    public void onBindViewHolder(AbnormalTypeAdapter.MyHolder holder, int position) {
        final AbnormalTypeEntity.AbnormalTypeItem item = mDatas.get(position);
        holder.info.setText(item.type_name);
        holder.info.setSelected(item.select);
        // Both branches set the compound drawables, so a recycled holder never keeps the ai icon
        // of an earlier type-6 row.
        if ("6".equals(item.abnormal_type)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_abnormal_type_ai);
            holder.info.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
        }else{
            holder.info.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        }
        holder.lay_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // The flag changes before notifyDataSetChanged so the rebind shows the new state,
                // and the listener receives the already toggled item.
                item.select = !item.select;
                notifyDataSetChanged();

                // Without a listener, a click only toggles the selection.
                if (mListener != null)
                    mListener.onSelect(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView info;
        public LinearLayout lay_item;

        public MyHolder(View itemView) {
            super(itemView);
            info = (TextView) itemView.findViewById(R.id.info);
            lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
        }
    }

    public interface ISelectlistener {
        void onSelect(AbnormalTypeEntity.AbnormalTypeItem item);
    }

    public void setListener(ISelectlistener listener) {
        this.mListener = listener;
    }
}
