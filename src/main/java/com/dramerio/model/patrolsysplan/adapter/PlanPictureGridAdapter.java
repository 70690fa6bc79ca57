/*
 * Shows shot pictures in a grid, each with an image, a label line, a creation time and a selection
 * mark. The constructor registers the adapter with the store factory, which later hands back a
 * store map through onDeliveryStoreList; that map supplies store names when mType is 0. The
 * updateAdapter overloads replace the pictures, set the label mode and control whether selected
 * pictures are marked.
 */
package com.dramerio.model.patrolsysplan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.utils.PlanMgrUtils;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanPictureGridAdapter extends BaseAdapter implements IStoreCallback<Map<String, IStoreList>> {

    private Context mContext;
    private List<IShotPicture> mList;
    /**
     * Selected pictures keyed by picture ID; getView checks membership to decide whether to show
     * the mark.
     */
    private Map<String, IShotPicture> mChoose;
    /**
     * Maps store ID to store. It starts empty, so store labels read as empty until a delivery
     * arrives.
     */
    private Map<String, IStoreList> mMapStoreList;
    /**
     * Label mode: 0 shows the store name, and 1 shows a reason text chosen by picture type.
     */
    private int mType = 0;
    private boolean mIsChoose = false;

    public PlanPictureGridAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<IShotPicture>();
        this.mMapStoreList = new HashMap<String, IStoreList>();
        this.mChoose = new HashMap<String, IShotPicture>();
        // Registration happens during construction, so the delivery can arrive at any later time;
        // onDeliveryStoreList redraws when it does.
        PlanMgrUtils.getInstance().getStoreFactory().deliveryStoreList(this);
    }

    /**
     * Keeps the previous selection map but turns selection mode off, so no marks are drawn until
     * the other overload turns it back on.
     */
    public void updateAdapter(List<IShotPicture> list, int type) {
        this.mType = type;
        mList.clear();
        mList.addAll(list == null ? mList : list);
        mIsChoose = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces both the pictures and the selection; a null for either leaves it empty, because the
     * cleared map or list is copied into itself.
     */
    public void updateAdapter(List<IShotPicture> list, Map<String, IShotPicture> choose, boolean isChoose, int type) {
        this.mType = type;
        mList.clear();
        mList.addAll(list == null ? mList : list);
        this.mChoose.clear();
        mChoose.putAll(choose == null ? this.mChoose : choose);
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    public boolean isChoose() {
        return mIsChoose;
    }

    @Override
    public void onDeliveryStoreList(Map<String, IStoreList> listStore) {
        // Replaces rather than merges, so stores missing from the new map lose their names on the
        // next redraw.
        mMapStoreList.clear();
        mMapStoreList.putAll(listStore);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IShotPicture getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        ViewHolder holder;
        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.layout_itemview_plan_pics_gridview, null);
            holder = new ViewHolder();
            holder.mIvChoose = (ImageView) itemView.findViewById(R.id.iv_itemview_user_choose);
            holder.mCivImage = (CacheImageView) itemView.findViewById(R.id.civ_itemview_pics_picture);
            holder.mTvName = (TextView) itemView.findViewById(R.id.tv_itemview_pics_name);
            holder.mTvTime = (TextView) itemView.findViewById(R.id.tv_itemview_pics_time);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        IShotPicture iShotPicture = mList.get(i);
        holder.mCivImage.setImageUrl(iShotPicture.getUrl(), 300, 200);
        switch (mType) {
            case 0:
                holder.mTvName.setText(getStoreName(iShotPicture));
                break;
            case 1:
                String type = iShotPicture.getType();
                // Type "1" shows pics_intelligent_nopeople, and any other type shows
                // pics_intelligent_notthis.
                int value = "1".equals(type) ? R.string.pics_intelligent_nopeople : R.string.pics_intelligent_notthis;
                holder.mTvName.setText(value);
                break;
        }
        holder.mTvTime.setText(iShotPicture.getCreateTime());
        IShotPicture shotPicture = mChoose.get(iShotPicture.getPicID());
        // The mark needs both selection mode on and the picture's ID in mChoose; either one alone
        // leaves it hidden.
        holder.mIvChoose.setVisibility(shotPicture != null && mIsChoose ? View.VISIBLE : View.GONE);
        return itemView;
    }

    /**
     * For a store ID with no entry, the lookup returns null and the following call throws; the
     * catch turns that into an empty label instead of failing the whole row.
     */
    private String getStoreName(IShotPicture iShotPicture) {
        try {
            IStoreList storeList = mMapStoreList.get(iShotPicture.getStoreID());
            return storeList.getStoreName();
        } catch (Exception e) {
            return "";
        }
    }

    private class ViewHolder {
        CacheImageView mCivImage;
        TextView mTvName;
        TextView mTvTime;
        ImageView mIvChoose;
    }

}
