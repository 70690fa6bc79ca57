/*
 * Carries the graffiti screen's launch settings across an Intent or Bundle as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package cn.hzw.graffiti;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 涂鸦页的启动参数.
 */
public class GraffitiParams implements Parcelable {
    /** 要涂鸦的图片地址 */
    public String mImagePath;
    /** 保存路径; 为空时存到 DCIM/Graffiti */
    public String mSavePath;
    /** mSavePath 是文件夹 (true) 还是文件 */
    public boolean mSavePathIsDir;
    /** 橡皮擦底图地址; 为空时用原图 */
    public String mEraserPath;
    /** 橡皮擦底图是否按原图大小缩放 */
    public boolean mEraserImageIsResizeable = true;
    /** 是否允许画到图片外面 */
    public boolean mIsDrawableOutside;
    /** 是否全屏 */
    public boolean mIsFullScreen = true;

    public GraffitiParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either side shifts
     * every later value, so a path string could be read where a 0/1 flag was written.
     */
    protected GraffitiParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        // Booleans travel as ints, so 1 means true and any other value means false.
        mSavePathIsDir = in.readInt() == 1;
        mEraserPath = in.readString();
        mEraserImageIsResizeable = in.readInt() == 1;
        mIsDrawableOutside = in.readInt() == 1;
        mIsFullScreen = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeString(mEraserPath);
        dest.writeInt(mEraserImageIsResizeable ? 1 : 0);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeInt(mIsFullScreen ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the flattened fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel in) {
            return new GraffitiParams(in);
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };
}
