/*
 * One row of a download list: it binds a download record (name, cover, byte counts) to a card, and
 * refresh later pushes newer byte counts into that card while it still belongs to this row. Each
 * bind stores its holder in viewHolder and marks the holder with boundRow, so a holder that
 * RecyclerView has since given to another row is left alone. Bind and refresh choose among the
 * same three states: finished (soFarBytes equal to totalBytes), the current download (downloadId
 * equal to mCurrId), or another unfinished one. Taps on delete, the card and the status icon go to
 * the adapter's listener.
 */
package com.dramerio.model.university.adapter.row.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.DownloadListAdapter;
import com.dramerio.model.university.adapter.row.BaseCourseRow;
import com.dramerio.model.university.model.SingleDownLoad;
import com.dramerio.model.university.utils.DownLoadManager;
import com.dramerio.model.util.ImageLoaderUtils;

public class DownloadListRow extends BaseCourseRow {

    private SingleDownLoad mDownLoad;
    /**
     * Id of the current download. It is set once in the constructor, and both bind and refresh
     * compare against it.
     */
    private int mCurrId;
    private DownloadListAdapter.OnItemClickListener mItemClickListener;

    /**
     * Last holder this row was bound to. It is null before the first bind and may by now display
     * another row.
     */
    private ViewHolder viewHolder;

    /**
     * One placeholder serves for loading, an empty URL and failure. RGB_565 stores no alpha and
     * uses half the memory of ARGB_8888, and EXACTLY_STRETCHED scales the decoded image to the
     * target view size.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_default_picture_cache_big)
            .showImageForEmptyUri(R.drawable.image_default_picture_cache_big)
            .showImageOnFail(R.drawable.image_default_picture_cache_big)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public DownloadListRow(Context context, SingleDownLoad downLoad, int currId, DownloadListAdapter.OnItemClickListener itemClickListener) {
        super(context);
        mDownLoad = downLoad;
        mCurrId = currId;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_university_course_download, parent, false));
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        viewHolder = (ViewHolder) vh;
        // Claims the holder. A later bind by another row overwrites this, and refresh checks for
        // that.
        viewHolder.boundRow = this;

        viewHolder.tvName.setText(mDownLoad.videoName);
        ImageLoaderUtils.getUniversalImageloader(mContext).displayImage(mDownLoad.coverUrl, viewHolder.ivCover, options);

        // The 1.0f factor makes the division floating point. For example, 512 of 2048 bytes gives
        // 0.25 × 100 = 25 percent, and the int cast truncates any fraction.
        viewHolder.mProgress.setProgress((int) (mDownLoad.soFarBytes * 1.0f / mDownLoad.totalBytes * 100));
        if (mDownLoad.soFarBytes == mDownLoad.totalBytes) {
            viewHolder.ivStatus.setVisibility(View.GONE);
            // INVISIBLE keeps the progress bar's space in the layout, while GONE removes the
            // status icon entirely.
            viewHolder.mProgress.setVisibility(View.INVISIBLE);
            viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_12) + DownLoadManager.getInstance().getNetFileSizeDescription(mDownLoad.totalBytes));
        } else {
            viewHolder.mProgress.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
            // Only the download whose id matches mCurrId shows the pause icon and
            // university_string_13. Every other unfinished one shows the start icon and
            // university_string_14.
            if (mCurrId == mDownLoad.downloadId) {
                viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_13) + DownLoadManager.getInstance().getNetFileSizeDescription(mDownLoad.soFarBytes) + "/" + DownLoadManager.getInstance().getNetFileSizeDescription(mDownLoad.totalBytes));
                viewHolder.ivStatus.setImageResource(R.drawable.ic_course_dl_pause);
            } else {
                viewHolder.ivStatus.setImageResource(R.drawable.ic_course_dl_start);
                viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_14) + DownLoadManager.getInstance().getNetFileSizeDescription(mDownLoad.soFarBytes) + "/" + DownLoadManager.getInstance().getNetFileSizeDescription(mDownLoad.totalBytes));
            }
        }

        // Listeners are replaced on each bind, so a recycled holder reports the record of the row
        // that bound it last.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemDeleteClick(mDownLoad);
                }
            }
        });

        viewHolder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mDownLoad);
                }
            }
        });

        viewHolder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the one passed at bind time, and this listener keeps it until
                    // the holder is bound again.
                    mItemClickListener.onSelect(mDownLoad, position);
                }
            }
        });
    }

    public void refresh(SingleDownLoad downLoad) {
        // Does nothing before the first bind or when the holder now shows another row, so progress
        // is never drawn onto a card of a different download. mDownLoad is not reassigned here.
        if (viewHolder != null && viewHolder.boundRow == this) {
            // Events for other download ids are ignored, so one event can be offered to every row
            // and only the matching row redraws.
            if (downLoad.downloadId == mDownLoad.downloadId) {
                // Uses the same percentage and three-state rules as onBindViewHolder, but takes
                // the numbers from the passed downLoad.
                viewHolder.mProgress.setProgress((int) (downLoad.soFarBytes * 1.0f / downLoad.totalBytes * 100));
                if (downLoad.soFarBytes == downLoad.totalBytes) {
                    viewHolder.ivStatus.setVisibility(View.GONE);
                    viewHolder.mProgress.setVisibility(View.INVISIBLE);
                    viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_12) + DownLoadManager.getInstance().getNetFileSizeDescription(downLoad.totalBytes));
                } else {
                    viewHolder.mProgress.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    if (mCurrId == downLoad.downloadId) {
                        viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_13) + DownLoadManager.getInstance().getNetFileSizeDescription(downLoad.soFarBytes) + "/" + DownLoadManager.getInstance().getNetFileSizeDescription(downLoad.totalBytes));
                        viewHolder.ivStatus.setImageResource(R.drawable.ic_course_dl_pause);
                    } else {
                        viewHolder.ivStatus.setImageResource(R.drawable.ic_course_dl_start);
                        viewHolder.tvProgress.setText(mContext.getString(R.string.university_string_14) + DownLoadManager.getInstance().getNetFileSizeDescription(downLoad.soFarBytes) + "/" + DownLoadManager.getInstance().getNetFileSizeDescription(downLoad.totalBytes));
                    }
                }
            }
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout main;
        private RelativeLayout left;
        private ImageView ivCover;
        private ImageView ivStatus;
        private TextView tvName;
        private Button delete;
        private ProgressBar mProgress;
        private TextView tvProgress;
        /**
         * Row that bound this holder last. It is set in onBindViewHolder, not in the constructor,
         * so it is null until the first bind.
         */
        private DownloadListRow boundRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            main = (RelativeLayout) itemView.findViewById(R.id.main);
            left = (RelativeLayout) itemView.findViewById(R.id.left);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            delete = (Button) itemView.findViewById(R.id.delete);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }
}
