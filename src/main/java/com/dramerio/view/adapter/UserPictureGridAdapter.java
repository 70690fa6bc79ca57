/*
 * Shows a grid of shot pictures and videos with an optional selection overlay. Pictures load by
 * URL through CacheImageView. For videos, LoadImageAsyncTask builds a thumbnail from the file path
 * and places it on the row's ImageView, whose tag records which path the row is waiting for. The
 * selection lives in mChoose, keyed by picture ID, and is shown only while mIsChoose is on; both
 * updateAdapter forms replace the list and the selection together.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPictureGridAdapter extends BaseAdapter {
    private Context mContext;
    private boolean mIsChoose = false;
    private List<IShotPicture> mList;
    /**
     * Chosen items keyed by getPicID(); getView only checks whether an ID is present.
     */
    private Map<String, IShotPicture> mChoose;

    private class ViewHolder {
        public ImageView mIvChoose;
        public CacheImageView mCivImage;
        public ImageView mIvImage;
        public ImageView userpicmasking;
    }

    public UserPictureGridAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<IShotPicture>();
        mChoose = new HashMap<String, IShotPicture>();
    }

    /**
     * Replaces the list and leaves selection mode with nothing chosen; a null list leaves the
     * adapter empty.
     */
    public void updateAdapter(List<IShotPicture> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        mChoose.clear();
        mIsChoose = false;
        notifyDataSetChanged();
    }

    /**
     * set adapter data for remember the select state
     */
    public void updateAdapter(List<IShotPicture> userAlbums, Map<String, IShotPicture> chooseMap, boolean isChoose) {
        // Keeps a caller's selection across a reload. The map's entries are copied into mChoose,
        // and a null list or map leaves that part empty.
        mList.clear();
        mList.addAll(userAlbums == null ? mList : userAlbums);
        mChoose.clear();
        mChoose.putAll(chooseMap == null ? mChoose : chooseMap);
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    public boolean isChoose() {
        return mIsChoose;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IShotPicture getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_user_picture_item, null);
            holder = new ViewHolder();
            holder.mIvChoose = (ImageView) convertView.findViewById(R.id.iv_itemview_user_choose);
            holder.mCivImage = (CacheImageView) convertView.findViewById(R.id.civ_itemview_user_picture);
            holder.mIvImage = (ImageView) convertView.findViewById(R.id.iv_itemview_user_picture);
            holder.userpicmasking = (ImageView) convertView.findViewById(R.id.userpicmasking);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IShotPicture picture = mList.get(position);
        if (picture.isPicture()) {
            // For a picture the video ImageView is hidden and CacheImageView loads the URL.
            holder.mIvImage.setVisibility(View.GONE);
            holder.mCivImage.setImageUrl(picture.getUrl(), 300, 200);
        } else {
            holder.mIvImage.setVisibility(View.VISIBLE);
            String videoPath = picture.getUrl();
            // The tag is set before the task starts, so onPostExecute can tell whether the row
            // still wants this path.
            holder.mIvImage.setTag(videoPath);
            // A new task starts on every bind, even when a recycled row gets the same path again.
            new LoadImageAsyncTask(holder.mIvImage, videoPath).execute(new String[]{
                    mContext.getString(R.string.view_str_252)
            });
        }
        // The check mark and the mask show only when selection mode is on and this picture's ID is
        // chosen.
        holder.mIvChoose.setVisibility(mChoose.get(picture.getPicID()) == null || !mIsChoose ? View.GONE : View.VISIBLE);
        holder.userpicmasking.setVisibility(mChoose.get(picture.getPicID()) == null || !mIsChoose ? View.GONE : View.VISIBLE);


        return convertView;
    }

    /**
     * Builds a video thumbnail off the main thread and applies it in onPostExecute, which runs on
     * the main thread.
     */
    public class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView mImageView;
        private String mFilePath;

        public LoadImageAsyncTask(ImageView imageView, String picturePath) {
            mFilePath = picturePath;
            mImageView = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Returns null if no frame can be read; setImageBitmap then clears the image.
            return ThumbnailUtils.createVideoThumbnail(mFilePath, 1);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A late result is dropped if the row was recycled for another item meanwhile.
            if (mImageView.getTag() != mFilePath) {
                return;
            }
            mImageView.setImageBitmap(bitmap);
        }
    }

}
