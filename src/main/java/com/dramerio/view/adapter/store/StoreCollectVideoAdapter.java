/*
 * Builds the video list of collected stores. A StoreFilterRow always comes first, followed by one
 * VideoStoreContentRow for each store whose group_id is in the collect list. The source is
 * mData.stores, or mStores when isOnlyShowStore is true. Each render overload updates one input
 * and then rebuilds the whole list. Filtering reads mCollectList, which starts as null, so a
 * collect list must be set before any render that gets as far as filtering. An optional
 * NotifyDataListener receives the number of matching stores each time filtering runs.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;

import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.view.adapter.store.listener.NotifyDataListener;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;
import com.dramerio.view.adapter.store.row.StoreFilterRow;
import com.dramerio.view.adapter.store.row.VideoStoreContentRow;

import java.util.ArrayList;
import java.util.List;

public class StoreCollectVideoAdapter extends ExRowRecyclerViewAdapter {
    private OnStoreVideoItemClickListener mItemClickListener;
    private StoreLayer.Data mData;
    private ArrayList<StoreLayer.Data.StoresBean> mStores;
    private ArrayList<String> mCollectList;
    private StoreOnLineRateEntity mOnLineRateEntity;
    private int mStatus;
    private boolean isOnlyShowStore = false;
    private int mType;
    public StoreCollectVideoAdapter(Context context, int type, OnStoreVideoItemClickListener listener) {
        super(context);
        mType = type;
        mItemClickListener = listener;
    }

    public void render(StoreLayer.Data data, ArrayList<String> collectList) {
        mData = data;
        mCollectList = collectList;

        render();
    }


    public void render(ArrayList<String> collectList) {
        mCollectList = collectList;
        render();
    }


    public void render(StoreLayer.Data data) {
        mData = data;

        render();
    }

    /**
     * Switches the source: with true, render reads these stores instead of mData.stores. The flag
     * is also forwarded to every row.
     */
    public void render(ArrayList<StoreLayer.Data.StoresBean> stores, boolean isOnlyShowStore) {
        this.isOnlyShowStore = isOnlyShowStore;
        mStores = stores;

        render();
    }

    public void render(StoreOnLineRateEntity onLineRateEntity) {
        mOnLineRateEntity = onLineRateEntity;

        render();
    }

    private void render() {
        mExRowRepo.clear();

        // The filter row is added before any emptiness check, so even with no data the list holds
        // exactly one row.
        mExRowRepo.addLast(new StoreFilterRow(mContext, mItemClickListener));
       if (!isOnlyShowStore) {
           if (mData == null || mData.stores == null || mData.stores.isEmpty()) {
               notifyDataSetChanged();
               return;
           }
            setCollectData2View(mData.stores);

        }else {
            if (mStores == null || mStores.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            setCollectData2View(mStores);
        }

        notifyDataSetChanged();
    }

    private NotifyDataListener mNotifyDataListener;
    private void setCollectData2View(List<StoreLayer.Data.StoresBean> list) {
        VideoStoreContentRow row;
        List<StoreLayer.Data.StoresBean> storesList = new ArrayList<>();
        // Matching calls contains on the collect list once per store.
        for (StoreLayer.Data.StoresBean bean : list) {
            if (mCollectList.contains(bean.group_id)) {
                storesList.add(bean);
            }
        }
        // The count is reported before the rows are added, and it excludes the filter row.
        if (null != mNotifyDataListener) {
            mNotifyDataListener.notifyAdapterData(storesList.size());
        }
        for (int i = 0; i < storesList.size(); i++) {
            // Each row gets true because only collected stores reach this loop, and
            // isOnlyShowStore is passed through unchanged.
            row = new VideoStoreContentRow(mContext, storesList.get(i), true,
                    mItemClickListener, isOnlyShowStore);
            mExRowRepo.addLast(row);

        }
    }
    /**
     * This only sets the flag; the rows already shown stay until the next render call.
     */
    public void setOnlyShowStore(boolean onlyShowStore) {
        isOnlyShowStore = onlyShowStore;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setNotifyDataListener(NotifyDataListener mNotifyDataListener) {
        this.mNotifyDataListener = mNotifyDataListener;
    }
}
