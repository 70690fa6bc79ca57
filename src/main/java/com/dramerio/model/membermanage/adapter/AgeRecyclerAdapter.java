/*
 * A RecyclerView adapter shows a list of date strings as month-day labels and highlights one of
 * them. The highlight is the selectIndex field: onBindViewHolder marks the item at that index as
 * selected. A tap on an item moves the index, rebinds every item and then reports the position to
 * an optional listener.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.ArrayList;

public class AgeRecyclerAdapter extends RecyclerView.Adapter<AgeRecyclerAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<String> mDataList = new ArrayList<String>();
    Context context;
    /**
     * Starts on the first item; setData does not reset it, so it may point past the end of a
     * shorter new list.
     */
    private int selectIndex = 0;

    private CallbackListener mCallbackListener;

    public AgeRecyclerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the given list instead of copying it; it must not be null, since
     * getItemCount calls size().
     */
    public void setData(ArrayList<String> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_hlistview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String showTime = mDataList.get(position);
        // Turns a yyyy-MM-dd string into MM-dd for display.
        showTime = DateUtils.changeTimeFormat1ToFormat2(showTime, "yyyy-MM-dd", "MM-dd");
        viewHolder.textView.setText(showTime);

        // setSelected drives the item's selected state, so only the item at selectIndex shows as
        // chosen.
        if (position == selectIndex) {
            viewHolder.textView.setSelected(true);
        } else {
            viewHolder.textView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // getAdapterPosition can be NO_POSITION (-1) while a layout is pending,
                        // and that value is passed on unchanged.
                        int thisPosition = getAdapterPosition();
                        // Runs before the listener call, so the highlight has already moved when
                        // clickItem fires.
                        setSelectItem(thisPosition);
                        if(mCallbackListener != null){
                            mCallbackListener.clickItem(thisPosition);
                        }
                }
            });
        }
    }

    public void setCallBackListener(CallbackListener callback){
        mCallbackListener = callback;
    }
    public interface CallbackListener {
        void clickItem(int position);
    }

    /**
     * A full refresh is needed because both the old and the new item have to rebind.
     */
    public void setSelectItem(int position){
        this.selectIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectItem(){
        return selectIndex;
    }
}
