/*
 * Feeds a RecyclerView of module tiles, each showing a name and an icon plus a corner badge. The
 * data list is the caller's own list, and every tile click hands its bean to the
 * OnItemClickListener. The tile with id 9 is treated on its own: its select flag chooses between
 * two label strings in place of the bean's name. The flag also decides whether the icon is marked
 * selected and the badge is shown. The arrivetime string goes from the adapter into each holder
 * when it is created.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;

import java.util.List;

public class MainModuleViewAdapter extends RecyclerView.Adapter<MainModuleViewAdapter.MainModuleViewHolder> {

    /**
     * Held by reference, not copied; changes to it show only once the caller notifies the adapter.
     */
    private List<MainModuleViewBean> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private String arrivetime;

    public MainModuleViewAdapter(Context context, List<MainModuleViewBean> dataList, String arrivetime, OnItemClickListener onItemClickListener) {
        mContext = context;
        mDataList = dataList;
        mOnItemClickListener = onItemClickListener;
        this.arrivetime = arrivetime;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout parameters apply
        // and RecyclerView adds the view itself.
        return new MainModuleViewHolder(mInflater.inflate(R.layout.item_main_module_view, parent, false), arrivetime);
    }

    @Override
    public void onBindViewHolder(MainModuleViewHolder holder, int position) {
        MainModuleViewBean data = mDataList.get(position);
        holder.setData(mContext, data, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero tiles rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class MainModuleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_icon;
        View layout;
        /**
         * The same value the adapter was built with; it is fixed per holder and does not change on
         * rebind.
         */
        String arrivetime;
        ImageView img_right_top;

        public MainModuleViewHolder(View itemView, String arrivetime) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_icon = itemView.findViewById(R.id.img_icon);
            img_right_top = itemView.findViewById(R.id.img_right_top);
            layout = itemView.findViewById(R.id.layout);
            this.arrivetime = arrivetime;
        }


        public void setData(Context context, final MainModuleViewBean data, final OnItemClickListener onItemClickListener) {
            tv_name.setText(data.name);
            // imageId must be a drawable resource id, since it is resolved through ContextCompat.
            img_icon.setBackground(ContextCompat.getDrawable(context, data.imageId));
            // Called without a null check, so a listener must be supplied; the lambda captures
            // this binding's bean.
            layout.setOnClickListener(v -> onItemClickListener.onContentClick(data));
            // Both branches set the icon state and the badge, so a recycled holder never keeps
            // another tile's look; INVISIBLE keeps the badge's space in the layout.
            if (data.select && 9 == data.id) {
                img_icon.setSelected(true);
                img_right_top.setVisibility(View.VISIBLE);
            } else {
                img_icon.setSelected(false);
                img_right_top.setVisibility(View.INVISIBLE);
            }
            // For id 9 the name set above is overwritten: select true shows evaluation_xdt_15 and
            // false shows evaluation_xdt_14.
            if (9 == data.id) {
                if (data.select) {
                    tv_name.setText(R.string.evaluation_xdt_15);
                    if (!TextUtils.isEmpty(arrivetime)) {
                    }
                } else {
                    tv_name.setText(R.string.evaluation_xdt_14);
                }
            }
        }
    }

    public static class MainModuleViewBean {
        public String name;
        public int imageId;
        public String redInfo;
        public boolean select;
        public int id;

        /**
         * Leaves select false, so with id 9 this tile shows the unselected label and no badge.
         */
        public MainModuleViewBean(int id,String name, int imageId, String redInfo) {
            this.name = name;
            this.id = id;
            this.imageId = imageId;
            this.redInfo = redInfo;
        }

        public MainModuleViewBean(int id, String name, int imageId, String redInfo, boolean select) {
            this.name = name;
            this.id = id;
            this.imageId = imageId;
            this.redInfo = redInfo;
            this.select = select;
        }

    }

    /**
     * Receives the bean of whichever tile's layout was clicked.
     */
    public interface OnItemClickListener {
        void onContentClick(MainModuleViewBean data);
    }

}
