/*
 * Builds and caches app-specific storage folders under a root named from the package, and
 * measures, formats and deletes files inside them. initContext must run before any folder getter:
 * createDirectory reads the cache or external files folder from the stored Context, and only the
 * root name has a fallback when it is null. Each getter keeps its File in a static field and
 * rebuilds it when the field is null or the folder no longer exists. The size helpers walk folders
 * recursively and pass a byte total to FormetFileSize, which renders it in B, KB, MB or GB.
 */
package com.frame.lib.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 对APP所在的存储空间进行：存取、删除、检索
 */

public class F {
    private final static String APP_FILE_NAME = "dramerio_huidian";
    private final static String DEFAULT_LOGCAT = "logcat"; //log
    private final static String DEFAULT_IMAGE = "cache";  //缓存图片
    private final static String DEFAULT_DATA = "database";
    private final static String DEFAULT_VIDEO = "video";
    private final static String DEFAULT_SHOT = "screenshot";
    private final static String DEFAULT_YX_SHOT = "yx_screenshot";
    private final static String DEFAULT_DOWNLOAD = "download";
    private final static String DEFAULT_IM = "im";

    private final static String PATH_SEPARATOR = File.separator;//系统路径分隔符

    /**
     * Lazily filled by the matching getters and shared by every caller for the life of the
     * process.
     */
    private static File imageFile, videoFile, screenFile, screenYxFile, databaseFile, logcatFile, downloadFile, imFile;
    /**
     * Null until initContext is called; createDirectory dereferences it, so folder getters fail
     * before then.
     */
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }

    /*
        获取根目录文件夹名，未初始化 Context 时返回默认名
    */
    public static String getBoothPath() {
        // With a Context the root follows the package's last segment; without one it matches
        // ConfigUtils' fallback, so paths agree either way.
        if (mContext != null) {
            return ConfigUtils.getBootDirectoryFileName(mContext);
        } else {
            return "dramerio_huidian";
        }

    }

    /**
     * 异常日志存储目录：[根目录]/logcat
     */
    public static File getLogcatFile() {
        // The exists() test means a folder removed from disk is recreated on the next call instead
        // of returning a stale path.
        if (logcatFile == null || !logcatFile.exists()) {
            logcatFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_LOGCAT);
        }
        return logcatFile;
    }

    /**
     * 数据库存储目录：[根目录]/database
     */
    public static File getDatabaseFile() {
        if (databaseFile == null || !databaseFile.exists()) {
            databaseFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_DATA);
        }
        return databaseFile;
    }

    /**
     * 图片存储目录：[根目录]/cache
     */
    public static File getImageFile() {
        if (imageFile == null || !imageFile.exists()) {
            imageFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_IMAGE);
        }
        return imageFile;
    }

    /**
     * 视频存储目录：[根目录]/video
     */
    public static File getVideoFile() {
        if (videoFile == null || !videoFile.exists()) {
            videoFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_VIDEO);
        }
        return videoFile;
    }

    /**
     * 截图存储目录：[根目录]/screenshot
     */
    public static File getScreenShotFile() {
        if (screenFile == null || !screenFile.exists()) {
            screenFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_SHOT);
        }
        return screenFile;
    }

    /**
     * 截图存储目录：[根目录]/yx_screenshot
     */
    public static File getYxScreenShotFile() {
        if (screenYxFile == null || !screenYxFile.exists()) {
            screenYxFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_YX_SHOT);
        }
        return screenYxFile;
    }

    /**
     * 下载存储目录：[根目录]/download
     */
    public static File getDownloadFile() {
        if (downloadFile == null || !downloadFile.exists()) {
            downloadFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_DOWNLOAD);
        }
        return downloadFile;
    }

    /**
     * IM存储目录：[根目录]/im
     */
    public static File getIMFile() {
        if (imFile == null || !imFile.exists()) {
            imFile = createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_IM);
        }
        return imFile;
    }


    /**
     * 在video目录下创建指定名字的子目录
     */
    public static File getVideoFile(String userName) {
        // Not cached: every call resolves and, if needed, creates the nested per-user folder, and
        // mkdirs builds any missing parents.
        return createDirectory(mContext, getBoothPath() + PATH_SEPARATOR + DEFAULT_VIDEO + PATH_SEPARATOR + userName);
    }

    /**
     * 创建一个新的目录
     */
    public static File createDirectory(Context context, String fileName) {
        File file;
        // When external storage isn't mounted, the app's internal cache folder is used; otherwise
        // the app's external files folder. Folders from the two branches differ, so a mount change
        // moves where later data lands.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            file = new File(context.getCacheDir(), fileName);//内存上创建文件夹地址
        } else {  // 如果外部储存可用
            file = new File(context.getExternalFilesDir(""), fileName); //SD卡上创建文件存放文件夹地址（文件夹名）
        }

        if (!file.exists()) {
            // mkdirs also creates the root and any other missing parents; its result is ignored,
            // so the returned File may not exist if creation failed.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 创建一个新的文件，默认有父目录
     */
    public static File createNewFile(File father, String fileName) {
        // The parent must already exist; a failure is only printed and the File is still returned.
        File file = new File(father, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 计算File的大小
     */
    public static long calculateFileSize(File file) {
        long value = 0;
        try {
            // listFiles returns null for a plain file or unreadable folder; the resulting
            // exception is caught and the sum so far is returned. Example: a folder with a
            // 100-byte file and a subfolder holding a 50-byte file gives 150.
            File[] fileList = file.listFiles();
            for (File currentFile : fileList) {
                value += currentFile.isDirectory() ? calculateFileSize(currentFile) : currentFile.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 删除文件or文件夹所有数据
     */
    public static void deleteFile(File file) {
        try {
            // Only files are deleted; folders, including the starting one, are kept, so the tree
            // of empty folders remains.
            if (file.isFile()) {
                file.delete();
                return;
            }

            File[] childFile = file.listFiles();
            for (File f : childFile) {
                deleteFile(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除名字中包含指定字符串的文件
     */
    public static void deleteFile(File file, String fileName) {
        try {
            if (file.isFile()) {
                // A blank filter deletes nothing but recursion still visits every file. Example:
                // filter "log" deletes "app_log.txt" and keeps "crash.txt".
                if (fileName == null || fileName.trim().length() == 0) {
                    return;
                }

                if (file.getName().contains(fileName)) {
                    file.delete();
                }
                return;
            }

            File[] childFile = file.listFiles();
            for (File f : childFile) {
                deleteFile(f, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件指定文件的指定单位的大小
     * @param file  文件
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(File file, int sizeType) {
        long blockSize = 0;
        try {
            // On any exception the size stays 0, so a failed lookup returns 0.0 rather than
            // throwing.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件大小带单位
     */
    public static String getAutoFileOrFilesSize(File file) {
        long blockSize = 0;
        try {
            // Same lookup as getFileOrFilesSize, but the unit is chosen by magnitude and returned
            // as text.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小
     */
    public static long getAutoFileOrFilesSize2(File file) {
        long blockSize = 0;
        try {
            // Raw byte count with the same lookup and the same 0 on failure.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return blockSize;
    }

    /**
     * 获取指定文件大小，文件不存在时创建它
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file is created empty as a side effect and reported as 0; if its parent is
        // missing, createNewFile throws to the caller.
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取指定文件夹大小
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles can return null; the exception propagates, and the public caller then reports
        // 0 for the whole total.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小(变量带单位)
     */
    public static String FormetFileSize(long fileS) {
        // Uses the default locale, so the decimal separator can be a comma. Example: 1536 gives
        // "1.50KB", 512 gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 按指定单位转换文件大小，未知单位返回0
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // Locale.US forces a dot separator so Double.valueOf can parse the formatted text; a comma
        // would make it throw. Example: 1536 with SIZETYPE_KB gives "1.50", then 1.5. An unknown
        // sizeType returns 0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }


    /**
     * Switch labels for FormetFileSize(long, int); any other value yields 0.
     */
    public static final int SIZETYPE_B = 1; //获取文件大小单位为B
    public static final int SIZETYPE_KB = 2; //获取文件大小单位为KB
    public static final int SIZETYPE_MB = 3; //获取文件大小单位为MB
    public static final int SIZETYPE_GB = 4; //获取文件大小单位为GB

}
