/*
 * Builds the rows of a download list for a row-based RecyclerView adapter from SingleDownLoad
 * items. refreshData replaces all rows and redraws the whole list, while notifyItem updates one
 * existing row. The listener given to the constructor is passed on to each download row.
 */
package com.dramerio.model.university.adapter;

import android.content.Context;

import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.row.course.EmptyRow;
import com.dramerio.model.university.adapter.row.download.DownloadListRow;
import com.dramerio.model.university.model.SingleDownLoad;
import com.dramerio.model.util.Empty;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;

public class DownloadListAdapter extends ExRowRecyclerViewAdapter {

    private Context mContext;
    private OnItemClickListener mItemClickListener;


    public DownloadListAdapter(Context context,OnItemClickListener itemClickListener) {
        super(context);
        mContext = context;
        mItemClickListener=itemClickListener;
    }

    public void refreshData(ArrayList<SingleDownLoad> data, int from) {
        // Old rows are dropped first, so each call leaves either one placeholder row or one row
        // per download, never a mix.
        mExRowRepo.clear();
        if (Empty.getInstance().isEmpty(data)) {
            mExRowRepo.addLast(new EmptyRow(mContext, mContext.getString(R.string.university_string_download_empty_tip), R.drawable.ic_download_empty));
        } else {
            for (SingleDownLoad download : data) {
                mExRowRepo.addLast(new DownloadListRow(mContext, download, from, mItemClickListener));
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Passes the new download to the row at position; this method sends no adapter notification
     * itself.
     */
    public void notifyItem(int position, SingleDownLoad singleDownLoad) {
        DownloadListRow downloadListRow = (DownloadListRow) mExRowRepo.getRow(position);
        if (downloadListRow != null) {
            downloadListRow.refresh(singleDownLoad);
        }
    }

    /**
     * Callbacks used by download rows for a tap, a selection carrying a color value, and a delete
     * tap, each given the affected download.
     */
    public interface OnItemClickListener {
        void onItemClick(SingleDownLoad data);

        void onSelect(SingleDownLoad data, int color);

        void onItemDeleteClick(SingleDownLoad data);
    }
}
