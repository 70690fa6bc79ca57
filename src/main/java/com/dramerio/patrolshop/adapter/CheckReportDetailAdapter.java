/*
 * Builds a fixed sequence of rows for one model detail: model, info, spacer, store, spacer,
 * images. The row classes come from the row adapter base class, which draws whatever is in
 * mExRowRepo. The image row is given the click listener passed to the constructor.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;
import com.dramerio.model.view.row.comm.CommSpaceRow;
import com.dramerio.patrolshop.adapter.row.DetailImageRow;
import com.dramerio.patrolshop.adapter.row.DetailInfoRow;
import com.dramerio.patrolshop.adapter.row.DetailModelRow;
import com.dramerio.patrolshop.adapter.row.DetailStoreRow;

public class CheckReportDetailAdapter extends ExRowRecyclerViewAdapter {

    ItemClickListener itemClickListener;

    public CheckReportDetailAdapter(Context context, ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears the earlier rows first, so calling this again replaces the screen instead of
     * appending to it; the order of addLast calls is the order shown.
     */
    public void notifyData(ModelDetailEntity.Data data) {
        mExRowRepo.clear();
        mExRowRepo.addLast(new DetailModelRow(mContext, data));
        mExRowRepo.addLast(new DetailInfoRow(mContext, data));
        // The 10 is in dp and is turned into pixels for this device before the spacer row gets it.
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        mExRowRepo.addLast(new DetailStoreRow(mContext, data));
        mExRowRepo.addLast(new CommSpaceRow(mContext, DPUtils.dp2px(mContext, 10)));
        mExRowRepo.addLast(new DetailImageRow(mContext, data, itemClickListener));
        notifyDataSetChanged();
    }

    /**
     * Passed to the image row, which calls clickAllImage.
     */
    public interface ItemClickListener{
        void clickAllImage();
    }

}
