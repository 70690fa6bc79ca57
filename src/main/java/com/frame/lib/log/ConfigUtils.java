/*
 * Identifies which build of the app is running by comparing Context.getPackageName() with fixed
 * package names, and derives folder and verification names from the last dot-separated segment of
 * that package name. Every boolean check returns false for a null Context. isHuidian, isAnyan and
 * isXD also call sibling checks, so more than one check can be true for the same package.
 */
package com.frame.lib.log;

import android.content.Context;

public class ConfigUtils {

    /**
     * Also true whenever isButler is true, so code that branches on isHuidian treats the butler
     * package the same way.
     */
    public static boolean isHuidian(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.huidian".equals(mContext.getPackageName())){
            return true;
        }
        if ((isButler(mContext))){//管家
            return true;
        }
        return false;
    }

    public static boolean isButler(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.bulter".equals(mContext.getPackageName())){//管家
            return true;
        }
        return false;
    }

    /**
     * Matches only the package that isAnyan tests first; unlike isAnyan, it stays false for the
     * cloudpatrolxd package.
     */
    public static boolean isHuidianAnyan(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.anyan".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    //包含 cloudpatrolxd 版本
    public static boolean isAnyan(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.anyan".equals(mContext.getPackageName())){
            return true;
        }
        if ((isCloudPatrolXD(mContext))){
            return true;
        }
        return false;
    }

    public static boolean isEle(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.ele".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    public static boolean isCloudPatrol(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.cloudpatrol".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    /**
     * Compares the same package name as isIntelligence, so the two methods always return the same
     * value.
     */
    public static boolean isIntelligencepatrol(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.intelligencepatrol".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    public static boolean isCloudPatrolXD(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.cloudpatrolxd".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    //中立版
    public static boolean isNeutral(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.neutral".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    //私有云
    public static boolean isPrivateCloud(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.privatecloud".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }


    //定向私有云
    public static boolean isDxPrivateCloud(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.dxprivatecloud".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    public static boolean isIntelligence(Context mContext) {
        if ((mContext!=null)&&"com.dramerio.intelligencepatrol".equals(mContext.getPackageName())){
            return true;
        }
        return false;
    }

    /*
        返回根目录文件夹名：前缀加包名最后一段，出错时返回默认名
    */
    public static String getBootDirectoryFileName(Context context) {
        String appFileName = "dramerio_huidian";
        try {
            // split takes a regex, so the dot must be escaped; an unescaped dot would give an
            // empty array and throw. A null context or any exception keeps the default. Example: a
            // package ending in .ele gives the prefix plus "ele".
            String[] array = context.getPackageName().split("\\.");
            appFileName = "dramerio_" + array[array.length - 1];
        } catch (Exception e) {
        }
        return appFileName;
    }

    //获取具体使用的客户端进行阿里验证
    public static String getAliyunVerifyUI(Context context) {
        String verifyUI = "anyan";
        try {
            String[] array = context.getPackageName().split("\\.");
            // Same last-segment rule without the prefix; falls back to "anyan" when the package
            // name can't be read.
            verifyUI = array[array.length - 1];
        } catch (Exception e) {
        }
        return verifyUI;
    }

    public static boolean isXD(Context context) {
        // Gives the same result as isAnyan, because isAnyan already includes the isCloudPatrolXD
        // check.
        return isAnyan(context) || isCloudPatrolXD(context);
    }
}
