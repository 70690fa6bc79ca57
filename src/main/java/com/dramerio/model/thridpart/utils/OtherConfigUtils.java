/*
 * Reads third-party settings from the assets properties file and answers build-variant questions
 * based on the package name and the inherited ConfigUtils checks. The file is loaded on the first
 * lookup and cached in the singleton for every later call.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;

import com.dramerio.model.NewBaseApplication;
import com.frame.lib.log.ConfigUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 客户端版本判断（按包名，见 ConfigUtils）与 assets/config.properties 中的第三方配置（weixin_appId 等）
 */
public class OtherConfigUtils extends ConfigUtils {
    private static final String CONFIG_FILE = "config.properties";
    private static OtherConfigUtils instance;
    private Properties mProperties;

    public static OtherConfigUtils getInstance() {
        if (instance == null) instance = new OtherConfigUtils();
        return instance;
    }

    /**
     * 读取配置值；文件或键不存在时返回空串
     */
    public String getPropertyValueByKey(Context context, String key) {
        // A failed load is still cached as an empty Properties, so later calls do not retry and
        // return "".
        if (mProperties == null) {
            Properties p = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                p.load(in);
            } catch (Exception e) {
            }
            mProperties = p;
        }
        // A missing key yields "".
        return mProperties.getProperty(key, "");
    }

    public boolean isTianYanXun() {
        Context context = NewBaseApplication.getAppContext();
        // Only an exact package-name match counts; a null application context gives false.
        return context != null && "com.dramerio.tianyanxun".equals(context.getPackageName());
    }

    /**
     * 播放页、图片的分享：私有云版本没有
     */
    public boolean hasStorePlayerShare(Context context) {
        // True only when both inherited private-cloud checks are false.
        return !isPrivateCloud(context) && !isDxPrivateCloud(context);
    }
}
