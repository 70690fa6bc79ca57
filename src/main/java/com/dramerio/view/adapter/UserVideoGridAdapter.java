/*
 * Shows a flat grid of IShotPicture items. Still pictures load by URL into a CacheImageView, and
 * video thumbnails are built off the main thread by LoadImageAsyncTask. A selection map keyed by
 * picture ID and a choose-mode flag, both supplied through updateAdapter, decide whether a cell
 * shows its check mark and mask. This adapter only reads the selection and never changes it
 * itself.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserVideoGridAdapter extends BaseAdapter
{
    private Context mContext;
    private List<IShotPicture> mList;
    private Map<String, IShotPicture> mChoose;
    private boolean mIsChoose = false;

    public UserVideoGridAdapter(Context context)
    {
        mContext = context;
        mList = new ArrayList<>();
        mChoose = new HashMap<>();
    }

    public void updateAdapter(List<IShotPicture> list)
    {
        mList.clear();
        // mList was just cleared, so a null list adds nothing and leaves the grid empty; this
        // overload always leaves choose mode with no selection.
        mList.addAll(null == list ? mList : list);

        mChoose.clear();
        mIsChoose = false;

        notifyDataSetChanged();
    }

    public void updateAdapter(List<IShotPicture> list, Map<String, IShotPicture> choose, boolean ischoose)
    {
        mList.clear();
        mList.addAll(null == list ? mList : list);

        mChoose.clear();
        // The caller's entries are copied into the adapter's own map. A null map means adding the
        // just-cleared map to itself, which leaves the selection empty.
        mChoose.putAll(null == choose ? mChoose : choose);
        mIsChoose = ischoose;

        notifyDataSetChanged();
    }

    public boolean isChoose()
    {
        return mIsChoose;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public IShotPicture getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_user_video_item, null);
            mHolder = new ViewHolder();
            mHolder.mIvChoose = (ImageView)convertView.findViewById(R.id.iv_itemview_user_choose);
            mHolder.mCivImage = (CacheImageView)convertView.findViewById(R.id.civ_itemview_user_picture);
            mHolder.mIvImage = (ImageView)convertView.findViewById(R.id.iv_itemview_user_picture);
            mHolder.userpicmasking=(ImageView)convertView.findViewById(R.id.userpicmasking);
            mHolder.userVideo_tv=(TextView) convertView.findViewById(R.id.userVideo_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }

        final IShotPicture iPictureList = mList.get(position);
    // Stills hide the plain ImageView so only the cached image shows; videos show it and start a
    // new thumbnail task on every bind.
    if (iPictureList.isPicture())
    {
        mHolder.mIvImage.setVisibility(View.GONE);
        mHolder.mCivImage.setImageUrl(iPictureList.getUrl(), 300, 200);
    }
    else
    {
        mHolder.mIvImage.setVisibility(View.VISIBLE);
        LoadImageAsyncTask task = new LoadImageAsyncTask(mHolder.mIvImage, iPictureList.getUrl());
        // doInBackground does not read this argument; it uses the path given to the constructor.
        task.execute(mContext.getString(R.string.view_str_252));
    }

        // The check mark and mask appear only when choose mode is on and the picture's ID is in
        // the map, so turning the mode off hides both without clearing the map.
        mHolder.mIvChoose.setVisibility(null != mChoose.get(iPictureList.getPicID()) && mIsChoose ? View.VISIBLE : View.GONE);
        mHolder.userpicmasking.setVisibility(null != mChoose.get(iPictureList.getPicID()) && mIsChoose ? View.VISIBLE : View.GONE);
        mHolder.userVideo_tv.setText(iPictureList.getPlayTime());
        return convertView;
    }
  /**
     * 加载视频的缩略图
     *
     */
    public class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap>
    {
        private ImageView mImageView;
        private String mFilePath;
        public LoadImageAsyncTask(ImageView view, String file)
        {
            mFilePath = file;
            mImageView = view;
            // Tagging the view with its newest task lets onPostExecute tell whether a recycled
            // cell has since been bound to another video.
            mImageView.setTag(this);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {
            // Builds a small frame from the video file at mFilePath; the result can be null when
            // the file cannot be decoded, and a null result clears the image.
            return ThumbnailUtils.createVideoThumbnail(mFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Only the task last tagged on this view may set its bitmap, so a slow task from an
            // earlier bind cannot overwrite the current thumbnail.
            if (mImageView.getTag() == this) {
                mImageView.setImageBitmap(result);
            }
        }
    }
    /**
     * Caches the cell's child views so that recycled cells skip the findViewById lookups.
     */
    private class ViewHolder
    {
        TextView  userVideo_tv;
        ImageView mIvChoose,userpicmasking;
        ImageView mIvImage;
        CacheImageView mCivImage;
    }
}
