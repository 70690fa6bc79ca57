/*
 * Feeds the picture grid of one group: each cell loads the bean's url into an image and shows a
 * choose marker whose selected state mirrors the bean's choose flag. The marker is visible only
 * while the flag passed to updateAdapter is true. A tap on the marker reports onPictureChoose and
 * a tap on the cell layout reports onPictureListClick, both with the bean and its grid position,
 * to the callback set through addCallBack.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuList.PlatrolPlanTukuBean;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

public class PatrolPlanTukuListItemGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<PlatrolPlanTukuBean> mList;
    PatrolPlanTuKuListAdapter.IPictureListCallback mCallback;
    private boolean showChooseImg;
    public PatrolPlanTukuListItemGridViewAdapter(Context context) {
        this.mContext = context;
        // Owned list: updateAdapter copies entries into it and does not keep the caller's list.
        this.mList = new ArrayList<PlatrolPlanTukuBean>();
    }
    public void updateAdapter(ArrayList<PlatrolPlanTukuBean> list, boolean show){
        this.mList.clear();
        // After the clear, a null argument adds the now-empty list to itself, so null leaves the
        // grid empty.
        mList.addAll(list==null?mList:list);
        this.showChooseImg = show;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public PlatrolPlanTukuBean getItem(int position) {
        return mList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_patrolplantukugriditem, null);
            holder = new ViewHolder();
            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_itemview_picture);
            holder.rel_layout = (RelativeLayout) convertView.findViewById(R.id.rel_layout);
            holder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PlatrolPlanTukuBean pic = mList.get(position);
        // Loaded on each bind because cells are recycled and must not keep the picture of their
        // previous position.
        ImageLoaderUtils.loadImageViewLoading(mContext,pic.url,holder.mIvImage);
        // Both branches are needed so a recycled marker does not keep the selected state of an
        // earlier bean.
        if (pic.choose) {
            holder.img_choose.setSelected(true);
        } else {
            holder.img_choose.setSelected(false);
        }
        holder.img_choose.setVisibility(showChooseImg ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind so they capture this cell's bean and position, not
        // those from the view's earlier use.
        holder.img_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onPictureChoose(pic, position);
                }
            }
        });
        holder.rel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPictureListClick(pic, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView mIvImage;
        ImageView img_choose;
        RelativeLayout rel_layout;
    }
    public void addCallBack(PatrolPlanTuKuListAdapter.IPictureListCallback callback){
        this.mCallback = callback;
    }
}
