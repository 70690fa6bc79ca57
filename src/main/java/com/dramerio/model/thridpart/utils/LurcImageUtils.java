/*
 * Decodes image files from disk paths into Bitmaps on a TaskManager task, then sets each one on
 * its ImageView when the task reports success. A lazily created single instance keeps a path-keyed
 * map of soft references, so a decoded Bitmap can be reused until the garbage collector frees it
 * under memory pressure. The two-argument loadImage reads and fills that map; the three-argument
 * overload always decodes again and never touches it.
 */
package com.dramerio.model.thridpart.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.frame.lib.task.TaskManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LurcImageUtils {

	private TaskManager mTaskManager = new TaskManager();
	private static LurcImageUtils instance;
	private Map<String, SoftReference<Bitmap>> mMap = new HashMap<String, SoftReference<Bitmap>>();

	private LurcImageUtils() {

	}

	public static LurcImageUtils getInstance() {
		if(instance == null) {
			instance = new LurcImageUtils();
		}
		return instance;
	}

	public void loadImage(final ImageView imageView, final String path) {

		// An empty or null path clears the view at once without queuing any work.
		if(TextUtils.isEmpty(path)) {
			imageView.setImageBitmap(null);
		} else {

			SoftReference<Bitmap> bitmap = mMap.get(path);
			// A reference the collector has cleared counts as a miss, so the file is decoded
			// again.
			if(bitmap != null && bitmap.get() != null) {
				imageView.setImageBitmap(bitmap.get());
			} else {
                mTaskManager.addTask(new LoadImageTask(0, path, new ILoadCallback() {
					@Override
					public void onLoadImage(Bitmap bitmap) {
						// BitmapFactory.decodeFile returns null when the file cannot be decoded;
						// that null is cached and set on the view, and the next call sees get() ==
						// null and tries again.
						mMap.put(path, new SoftReference<Bitmap>(bitmap));
						imageView.setImageBitmap(bitmap);
					}
				}));
			}
		}

	}

	public void loadImage(final ImageView imageView, final String path, boolean cache) {

		if(TextUtils.isEmpty(path)) {
			imageView.setImageBitmap(null);
		} else {
			mTaskManager.addTask(new LoadImageTask(0, path, new ILoadCallback() {
				@Override
				public void onLoadImage(Bitmap bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			}));
		}
	}

	/**
	 * Registers itself as its own task callback through setCb(this), so a successful result goes
	 * straight to the ILoadCallback given at construction.
	 */
	private class LoadImageTask extends ITask<Bitmap> implements ITask.ITaskCallBack<Bitmap> {

		private String mPath;
		private ILoadCallback mCallback;


		public LoadImageTask(int type, String path, ILoadCallback callback) {
			super(type);
			setCb(this);
			mPath = path;
			mCallback = callback;
		}

		@Override
		public MSG<Bitmap> doTask() {

			Bitmap bitmap = BitmapFactory.decodeFile(mPath);
			msg.setObj(bitmap);
			return msg;
		}

		@Override
		public void success(MSG<Bitmap> msg) {
			if(mCallback != null) {
				mCallback.onLoadImage(msg.getObj());
			}
		}
	}


	private interface ILoadCallback {
		void onLoadImage(Bitmap bitmap);
	}
}
