/*
 * Shows store history records in a RecyclerView, each row with a "store/property" caption and an
 * image loaded through Universal Image Loader. Callers push a new list with updateAdapter, which
 * refills the adapter's own list and refreshes every row. onBindViewHolder then reads that list by
 * position. A row tap goes from the ViewHolder's click listener to the registered CallbackListener
 * with the row's adapter position. The two clear methods remove cached entries for a local path or
 * a drawable id, using the same URI prefixes as binding.
 */
package com.dramerio.view.adapter.v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryVideoRecyclerAdapter extends RecyclerView.Adapter<HistoryVideoRecyclerAdapter.ViewHolder> {

	/**
	 * The adapter's own list: updateAdapter copies elements into it, so the caller's list object
	 * is never held here.
	 */
	private List<IStoreHistory> mList = new ArrayList<IStoreHistory>();

	private CallbackListener mCallbackListener;

	private LayoutInflater mInflater;

	/**
	 * Built once and used for every row: the same placeholder resource shows while loading, on an
	 * empty URI and on failure, and decoded images are kept in neither the memory nor the disk
	 * cache.
	 */
	DisplayImageOptions options;

	Context context;

	public HistoryVideoRecyclerAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// 图片加载配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(AppMgrUtils.getInstance().getCachePictureBig()) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(AppMgrUtils.getInstance().getCachePictureBig())// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(AppMgrUtils.getInstance().getCachePictureBig()) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Clears first, so null or empty input leaves the adapter with no rows, and the refresh still
	 * runs to remove the old rows.
	 */
	public void updateAdapter(List<IStoreHistory> list) {
		this.mList.clear();
		if (null != list && 0 != list.size()) {
			this.mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_rc_historyvideo, parent, false);
		HistoryVideoRecyclerAdapter.ViewHolder holder = new HistoryVideoRecyclerAdapter.ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		IStoreHistory his = mList.get(position);
		// Store "A" with property "B" shows "A/B", and a null part prints as "null" through string
		// concatenation.
		holder.mTvName.setText(his.getStoreName() + "/" + his.getPropertyName());
		String uri = his.getStoreImage();
		PringLog.print("lbin3333", uri);
		if (!TextUtils.isEmpty(uri)) {
			uri ="file://" + uri;
			ImageLoaderUtils.getUniversalImageloader(context).displayImage(uri, holder.mIvPic, options);
		} else {
			uri = "drawable://" + AppMgrUtils.getInstance().getCachePictureBig();
			ImageLoaderUtils.getUniversalImageloader(context).displayImage(uri, holder.mIvPic, options);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void setCallBackListener(CallbackListener listener) {
		this.mCallbackListener = listener;
	}

	/**
	 * Receives the adapter position of the tapped row.
	 */
	public interface CallbackListener {
		void clickItem(int pos);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView mTvName;
		private ImageView mIvPic;
		private LinearLayout lay_bg;

		public ViewHolder(View view) {
			super(view);
			this.mTvName = (TextView) view.findViewById(R.id.store_name);
			lay_bg = (LinearLayout) view.findViewById(R.id.lay_bg);
			this.mIvPic = (ImageView) view.findViewById(R.id.store_pic_1);
			// The position is read when the click happens, not at bind time, so it follows later
			// list changes. During a removal it can be RecyclerView.NO_POSITION (-1), which is
			// passed on as is.
			lay_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					if (null != mCallbackListener) {
						mCallbackListener.clickItem(pos);
					}
				}
			});
		}
	}
	
	public void clearMemory(String picuri) {
		picuri ="file://"+picuri;
		MemoryCache memoryCache = ImageLoaderUtils.getUniversalImageloader(context).getMemoryCache();
		DiskCache diskCache = ImageLoaderUtils.getUniversalImageloader(context).getDiskCache();
		List<String> memoryCacheKeys = MemoryCacheUtils.findCacheKeysForImageUri(picuri, memoryCache);
		for (String key : memoryCacheKeys) {
			MemoryCacheUtils.removeFromCache(key, memoryCache);
		}
		DiskCacheUtils.removeFromCache(picuri, diskCache);
	}
	
	public void clearDrawbleMemory(int resid) {
		String uri ="drawable://"+resid;
		MemoryCache memoryCache = ImageLoaderUtils.getUniversalImageloader(context).getMemoryCache();
		DiskCache diskCache = ImageLoaderUtils.getUniversalImageloader(context).getDiskCache();
		List<String> memoryCacheKeys = MemoryCacheUtils.findCacheKeysForImageUri(uri, memoryCache);
		for (String key : memoryCacheKeys) {
			MemoryCacheUtils.removeFromCache(key, memoryCache);
		}
		DiskCacheUtils.removeFromCache(uri, diskCache);
	}
}
