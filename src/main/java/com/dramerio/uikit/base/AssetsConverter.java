/*
 * Opens an asset file by name and decodes it into a Drawable, using one of two lookups chosen by a
 * static mode that every call shares.
 */
package com.dramerio.uikit.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetsConverter {

	public static enum SDE {
		Android_Studio(0),
		Eclipse(1);

		private int value = 0;

		private SDE(int value) {
			this.value = value;
		}

		public int getSDE() {
			return this.value;
		}
	}

	/**
	 * Static, so calling setSDE on any instance changes the lookup for all later calls.
	 */
	private static SDE mSDE = SDE.Android_Studio;

	public void setSDE(SDE sde) {
		mSDE = sde;
	}

	private static InputStream open(Context context, String fileName) {
		InputStream inputStream = null;
		switch (mSDE) {
		case Android_Studio:
			// Reads the asset through the class loader under the "assets/" prefix; the result is
			// null when no such resource exists.
			inputStream = context.getClass().getClassLoader()
					.getResourceAsStream("assets/" + fileName);
			break;
		case Eclipse:
			try {
				// An IOException is printed and the method returns null.
				inputStream = context.getAssets().open(fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		return inputStream;
	}

	public static Drawable toDrawable(Context context, String assetsFileName) {
		InputStream inputStream = open(context, assetsFileName);
		Drawable drawable = Drawable.createFromStream(inputStream, null);
		if (null != inputStream) {
			try {
				// The stream is closed after decoding; a null stream from a failed lookup is
				// skipped.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
}
