/*
 * Binds the tabs of KPManagerV2Activity as a RecyclerView list, each showing a count and a name,
 * and keeps exactly one tab selected. A tap on an unselected tab marks it selected, reports its
 * type to IonTabChangeListener, then clears every other tab and redraws. Through ItemTouchStatus,
 * drag moves swap entries and notify TouchMoveListener, and swipes remove entries. The list given
 * to the constructor is the backing list itself, so these edits change the caller's list.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.view.recyclerView.ItemTouchStatus;

import java.util.ArrayList;
import java.util.Collections;

public class KpManagerV2Adapter extends RecyclerView.Adapter<KpManagerV2Adapter.MyHolder> implements ItemTouchStatus{

    Context mContext;

    ArrayList<KPManagerV2Activity.TabBean> mAllData = new ArrayList<>();

    /**
     * May be null; moves still happen without it.
     */
    TouchMoveListener mTouchMoveListener;

    public interface TouchMoveListener{
        void touchMove();
    }
    public KpManagerV2Adapter(Context context, ArrayList<KPManagerV2Activity.TabBean> allData, TouchMoveListener touchMoveListener){
        this.mContext = context;
        this.mAllData = allData;
        this.mTouchMoveListener = touchMoveListener;
    }


    @Override
    public KpManagerV2Adapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_choose_icon_tab_layout, null, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final KPManagerV2Activity.TabBean tabBean = mAllData.get(position);
        holder.tvNum.setText(tabBean.num);
        holder.tvName.setText(tabBean.getTabNameResId());

        // The selected flag is applied to the layout and both texts, so each can restyle through
        // its own selector.
        holder.layout.setSelected(tabBean.isSelect);
        holder.tvNum.setSelected(tabBean.isSelect);
        holder.tvName.setSelected(tabBean.isSelect);

        holder.layout.setOnClickListener(v -> {
            // Tapping the selected tab is ignored, so the toggle below always turns isSelect on.
            if(tabBean.isSelect) return;
            tabBean.isSelect = !tabBean.isSelect;
            // The listener is told before the other tabs are cleared and redrawn.
            if(mListener != null) mListener.onTabChange(tabBean.tabType);
            updateStatus(tabBean.tabType);
        });

    }

    /**
     * With tabs A (selected) and B, tapping B sets B, keeps B because its type matches, clears A,
     * then redraws all rows. An empty list skips the refresh.
     */
    private void updateStatus(KPManagerV2Activity.TabType tabType) {
        if(mAllData.isEmpty()) return;
        for (KPManagerV2Activity.TabBean tabBean : mAllData) {
            if(tabType == tabBean.tabType) continue;
            tabBean.isSelect = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAllData.size();
    }

    IonTabChangeListener mListener;
    public void setListener(IonTabChangeListener listener){
        this.mListener = listener;
    }

    public interface IonTabChangeListener{
        void onTabChange(KPManagerV2Activity.TabType tabType);
    }


    class MyHolder extends RecyclerView.ViewHolder{
        TextView tvNum;
        TextView tvName;
        LinearLayout layout;
        MyHolder(View itemView) {
            super(itemView);
            tvNum = (TextView)itemView.findViewById(R.id.tv_num);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            layout = (LinearLayout)itemView.findViewById(R.id.layout);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges only the two entries. A multi-step drag works as a series of one-step moves as
        // long as each call reports adjacent positions.
        Collections.swap(mAllData, fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if(mTouchMoveListener != null) mTouchMoveListener.touchMove();
        // Returning true accepts every move.
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes from the shared list, so the caller sees the tab gone too.
        mAllData.remove(position);
        notifyItemRemoved(position);
        return true;
    }

}
