/*
 * Keeps the folder path used for SDK files, defaulting to ulu_sdk under external storage, and
 * copies the bundled font asset into that folder.
 */
package com.dramerio.play.support;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKFileUtils {

    private static final String mFontName = "msyh.ttf";
    /**
     * A null or empty value, including one passed to SetSDKFolder, makes the next getSDKFolder
     * restore the default.
     */
    private static String mSDKFolder;
	
	public static String getSDKFolder() {
		if(TextUtils.isEmpty(mSDKFolder)) {
			mSDKFolder = Environment.getExternalStorageDirectory().getPath() + File.separator + "ulu_sdk";
		}
		return mSDKFolder;
	}
	
	public static void SetSDKFolder(String path){
		mSDKFolder = path;
	}
	
	public static String getFontPath() {
		return getSDKFolder() + File.separator + mFontName;
	}
	
	public static void installFont(Context context){
		try {
			InputStream inputStream = context.getResources().getAssets().open(mFontName);
			// FileOutputStream cannot create the file if its parent folder is missing, so this
			// runs first.
			FUtils.createFolder(getSDKFolder());
			FileOutputStream fileOutputStream = new FileOutputStream(getFontPath());
			int len = 0;
			byte[] bs = new byte[512];
			// Stops at -1 (end of stream) or at 0.
			while (0 < (len = inputStream.read(bs))) {
				fileOutputStream.write(bs, 0, len);	
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			inputStream.close();
			L.d("_fanlin", "Font install success");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
