/*
 * Holds app-wide state behind one lazily created instance. That state covers the application
 * Context, screen size, the logged-in user and profile objects, the current top activity, and one
 * bitmap handed between screens. It also covers push app keys read from manifest meta-data, plus
 * drawable and string resource IDs that the host app may register. Most setters only store a
 * value. User getters return "" (or "0" for the user ID) while no user object is set. Several
 * resource getters treat 0 as unregistered and fall back to library drawables. The login token and
 * cloud-storage settings are not kept in fields: each call reads or writes SharedPreferences.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseActivity;
import com.dramerio.model.thridpart.module.bean.CUPYun;
import com.dramerio.model.thridpart.module.bean.IBaseUser;
import com.dramerio.model.thridpart.module.bean.IUPYun;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.factory.IStoreFactory;

public class AppMgrUtils {
    /**
     * Static, so one Context is shared by all code. It is set by initContext, or lazily by
     * getContext from the application instance.
     */
    private static Context mContext;
    private IBaseUser mIUser;
    private IUserInfo mIUserInfo;
    private BaseActivity mTopActivity;
    private Bitmap mBitmapEdit;
    private boolean mIsShowDialog;
    private String mJPushAppKey = null;
    private String mUPushAppKey = null;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mLogoResID;
    private int ic_launcherResID;
    private int mHeaderSystem;
    private int mHeaderUser;
    private int mNoneLogoResID;
    private int mAppStartLogoID;
    private int mCacheCircle;
    private int mCacheRoundSqure;
    private int mCachePictureBig;
    private int mCachePicture;
    private int mCachePictureIM;
    private int mVersionInfo;
    private boolean mHasDislogin = false;
    private IStoreFactory storeFactory;
    private boolean mSafeSenior;
    private int aboutUsResID;

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private AppMgrUtils(){
    }

    private static AppMgrUtils instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppMgrUtils getInstance(){
        if(instance == null)
            instance = new AppMgrUtils();

        return instance;
    }

    public void initContext(Context context){
        mContext = context;
    }

    public void initScreenSize(int screenWith,int screenHeight){
        this.mScreenWidth = screenWith;
        this.mScreenHeight = screenHeight;
    }

    public int getScreenWidth(){
        return mScreenWidth;
    }

    public int getScreenHeight(){
        return mScreenHeight;
    }

    /**
     * Falls back to NewBaseApplication.getInstance() and caches it in mContext. The push key
     * getters read mContext directly, so they only see a context after initContext or this method
     * has run.
     */
    public Context getContext(){
        if(null == mContext) {
            mContext = NewBaseApplication.getInstance();
        }
        return mContext;
    }

    public void setUser(IBaseUser user){
        mIUser = user;
    }

    public IBaseUser getUser(){
        return mIUser;
    }

    /**
     * The token is not cached: each call reads "currentLogin_token" through the app context, and a
     * null or empty value becomes "".
     */
    public String getToken(){
        String tenk = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_token", "");
        if(tenk == null || tenk.length() == 0){
            return "";
        }

        return tenk;
    }

    /**
     * The account, password and avatar setters write through to mIUser and do nothing while it is
     * null, so setUser must be called first for them to take effect.
     */
    public void setAccount(String account){
        if(null != mIUser)
            mIUser.setUserName(account);
    }

    public String getAccount(){
        if(mIUser == null)
            return "";
        else
            return mIUser.getUserName();
    }

    public void setPassword(String psw){
        if(null != mIUser)
            mIUser.setPassWord(psw);
    }

    public String getPassword(){
        if(mIUser == null)
            return "";
        else
            return mIUser.getPassWord();
    }

    public String getLoginState(){
        if(mIUser == null) {
            return "";
        }

        return mIUser.getState();
    }

    public void setAvatar(String avatar){
        if(null != mIUser)
            mIUser.setAvatar(avatar);
    }

    public String getAvatar(){
        if(mIUser == null)
            return "";
        else
            return mIUser.getAvatar();
    }

    /**
     * Each UPYun field is saved under its own key only when non-empty. A null object or an empty
     * field leaves the previously saved value in place, so this method cannot clear a stored
     * field.
     */
    public void setUPYun(IUPYun iUPYun) {
        if(iUPYun != null && !TextUtils.isEmpty(iUPYun.getDomian())) {
            SharedPreferencesUtils.saveData(NewBaseApplication.getInstance(), "dramerio_upyun_Domian", iUPYun.getDomian());
        }

        if(iUPYun != null && !TextUtils.isEmpty(iUPYun.getBucketname())) {
            SharedPreferencesUtils.saveData(NewBaseApplication.getInstance(), "dramerio_upyun_Bucketname", iUPYun.getBucketname());
        }

        if(iUPYun != null && !TextUtils.isEmpty(iUPYun.getUsername())) {
            SharedPreferencesUtils.saveData(NewBaseApplication.getInstance(), "dramerio_upyun_Username", iUPYun.getUsername());
        }

        if(iUPYun != null && !TextUtils.isEmpty(iUPYun.getPassword())) {
            SharedPreferencesUtils.saveData(NewBaseApplication.getInstance(), "dramerio_upyun_Password", iUPYun.getPassword());
        }
    }
    /**
     * Builds a new CUPYun from SharedPreferences on every call, with "" for fields never saved.
     * Edits to the returned object are not stored unless it is passed back to setUPYun.
     */
    public IUPYun getUPYun() {
        CUPYun upYun = new CUPYun();
        upYun.setDomian((String) SharedPreferencesUtils.getData(NewBaseApplication.getInstance(), "dramerio_upyun_Domian", ""));
        upYun.setBucketname((String) SharedPreferencesUtils.getData(NewBaseApplication.getInstance(), "dramerio_upyun_Bucketname", ""));
        upYun.setUsername((String) SharedPreferencesUtils.getData(NewBaseApplication.getInstance(), "dramerio_upyun_Username", ""));
        upYun.setPassword((String) SharedPreferencesUtils.getData(NewBaseApplication.getInstance(), "dramerio_upyun_Password", ""));
        return upYun;
    }

    public void setUserInfo(IUserInfo user){
        mIUserInfo = user;
    }

    public IUserInfo getUserInfo(){
        return mIUserInfo;
    }

    public String getRoleID(){
        if(null == mIUserInfo)
            return "";
        else
            return mIUserInfo.getRoleID();
    }

    public String getBAutoID(){
        if(mIUserInfo == null)
            return "";
        else
            return mIUserInfo.getBAutoId();
    }

    /**
     * Unlike the other profile getters, the default here is "0" rather than "".
     */
    public String getUserID(){
        if(mIUserInfo == null)
            return "0";
        else
            return mIUserInfo.getUserId();
    }

    /**
     * Only keeps the reference; callers must set it again whenever another activity comes to the
     * front.
     */
    public void setTopActivity(BaseActivity topActivity){
        this.mTopActivity = topActivity;
    }


    public BaseActivity getTopActivity(){
        return mTopActivity;
    }

    /**
     * Single slot: a new bitmap replaces the previous one, and getBitmap returns the last one
     * stored, or null if none was stored.
     */
    public void addBitmap(Bitmap mPhoto) {
        this.mBitmapEdit = mPhoto;
    }

    public Bitmap getBitmap() {
        return mBitmapEdit;
    }

    public void setShowDialog(boolean isShow){
        this.mIsShowDialog = isShow;
    }

    public boolean isShowDialog(){
        return mIsShowDialog;
    }

    /**
     * Reads the integer meta-data "com.alibaba.app.appkey" once and caches it as decimal text.
     * Bundle.getInt gives 0 for a missing entry, so an absent key caches "0". Any exception, such
     * as a null mContext or absent meta-data, leaves "" instead. A blank cache counts as unset, so
     * the lookup runs again on the next call.
     */
    public String getAliPushKey(){
        if(mJPushAppKey == null || mJPushAppKey.trim().length() == 0) {
            try {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                mJPushAppKey = appInfo.metaData.getInt("com.alibaba.app.appkey")+"";
            } catch (Exception e) {
                e.printStackTrace();
                mJPushAppKey = "";
            }
        }
        return mJPushAppKey ;
    }

    /**
     * Same caching as getAliPushKey, but for the string meta-data "UPUSH_APPKEY". Bundle.getString
     * returns null for a missing entry, so the field stays null and the lookup repeats on every
     * call.
     */
    public String getUpushKey(){
        if(mUPushAppKey == null || mUPushAppKey.trim().length() == 0) {
            try {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                mUPushAppKey = appInfo.metaData.getString("UPUSH_APPKEY");
            } catch (Exception e) {
                e.printStackTrace();
                mUPushAppKey = "";
            }
        }
        return mUPushAppKey ;
    }


    public void addLogoResID(int LogoResID) {
        mLogoResID = LogoResID;
    }
    /**
     * 0 means no logo was registered. For example, if addLogoResID was never called, the result is
     * R.drawable.icon_user_login_logo.
     */
    public int getLogoResID() {
        return mLogoResID == 0 ? R.drawable.icon_user_login_logo : mLogoResID;
    }

    public void addAboutUsResID(int LogoResID) {
        aboutUsResID = LogoResID;
    }
    /**
     * The isTianYanXun check comes first, so when it is true its version image wins over any ID
     * passed to addAboutUsResID.
     */
    public int getAboutUsResID() {
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.mipmap.icon_tianyanxun_version;
        }
        return aboutUsResID == 0 ? R.drawable.icon_user_login_logo : aboutUsResID;
    }

    public void addIcLauncherResID(int ic_launcherResID) {
        this.ic_launcherResID = ic_launcherResID;
    }
    /**
     * No fallback here: the result is 0 until addIcLauncherResID is called.
     */
    public int getIcLauncherResID() {
        return ic_launcherResID;
    }

    public void addHeaderSystem(int ResID) {
        mHeaderSystem = ResID;
    }
    public int getHeaderSystem() {
        return mHeaderSystem == 0 ? R.drawable.icon_user_feedback_system : mHeaderSystem;
    }

    public void addHeaderUser(int ResID) {
        mHeaderUser = ResID;
    }
    public int getHeaderUser() {
        return mHeaderUser == 0 ? R.drawable.icon_user_feedback_user : mHeaderUser;
    }

    public void addNoneLogoID(int LogoID){
        mNoneLogoResID = LogoID;
    }
    /**
     * When isTianYanXun is true a fixed mipmap is returned; otherwise 0 falls back to
     * R.drawable.icon_none_logo.
     */
    public int getNoneLogoID(){
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.mipmap.icon_tianyanxun_empty;
        }
        return mNoneLogoResID == 0 ? R.drawable.icon_none_logo : mNoneLogoResID;
    }

    public void addAppStartLogoID(int mAppStartLogoID) {
        this.mAppStartLogoID = mAppStartLogoID;
    }

    public int getAppStartLogoID() {
        return mAppStartLogoID == 0 ? R.drawable.bg_dramerio_loading : mAppStartLogoID;
    }

    public void addCacheCircle(int mCacheCircle) {
        this.mCacheCircle = mCacheCircle;
    }

    /**
     * The isTianYanXun image overrides a registered ID. Otherwise an unset value of 0 gives the
     * library's default circle placeholder.
     */
    public int getCacheCircle() {
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.mipmap.icon_tianyanxun_picture_circle;
        }
        return mCacheCircle == 0 ? R.drawable.image_default_picture_circle : mCacheCircle;
    }
    /**
     * The isTianYanXun drawable is checked first. A zero mCacheRoundSqure then falls back to the
     * library round-square placeholder.
     */
    public int getCacheRoundSqure() {
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.drawable.icon_tianyanxun_picture_round_squre;
        }
        return mCacheRoundSqure == 0 ? R.drawable.icon_default_picture_round_squre : mCacheRoundSqure;
    }


    public void addCachePicture(int mCachePicture) {
        this.mCachePicture = mCachePicture;
    }

    /**
     * Same order as the other cache getters: the isTianYanXun image first, then the registered ID,
     * then the library placeholder when the ID is 0.
     */
    public int getCachePicture() {
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.mipmap.icon_tianyanxun_picture_cache;
        }
        return mCachePicture == 0 ? R.drawable.image_default_picture_cache : mCachePicture;
    }

    public void addCachePictureBig(int mCachePictureBig) {
        this.mCachePictureBig = mCachePictureBig;
    }

    public int getCachePictureBig() {
        if(OtherConfigUtils.getInstance().isTianYanXun()){
            return R.mipmap.icon_tianyanxun_picture_cache_big;
        }
        return mCachePictureBig == 0 ? R.drawable.image_default_picture_cache_big : mCachePictureBig;
    }

    public void addCachePictureIM(int mCachePictureIM) {
        this.mCachePictureIM = mCachePictureIM;
    }

    public int getCachePictureIM() {
        // No isTianYanXun override applies here; only 0 triggers the library placeholder.
        return mCachePictureIM == 0 ? R.drawable.image_default_picture_im : mCachePictureIM;
    }


    /**
     * Package-private, and no fallback is applied to it: getHomeTab1Icon returns 0 until
     * addHomeTab1Icon is called.
     */
    int mtab1selector;

    public void addHomeTab1Icon(int mtab1selector) {
        this.mtab1selector = mtab1selector;
    }

    public int getHomeTab1Icon() {
        return mtab1selector ;
    }

    public void addVersionInfo(int mVersion) {
        this.mVersionInfo = mVersion;
    }

    public int getVersionInfo() {
        return mVersionInfo == 0 ? R.string.user_version_introductions : R.string.info_default;
    }


    public void addHasDislogin(boolean bFlag) {
        mHasDislogin = bFlag;
    }

    /**
     * False until addHasDislogin(true) is called.
     */
    public boolean hasDislogin() {
        return mHasDislogin;
    }

    /**
     * Stores the factory only while the field is still null. Once a factory is held, later calls
     * leave it unchanged, and passing null while none is held keeps it null.
     */
    public void setStoreFactory(IStoreFactory storeFactory){
        if(this.storeFactory == null) {
            this.storeFactory = storeFactory ;
        }
    }

    public IStoreFactory getStoreFactory() {
        return this.storeFactory;
    }

    public boolean isSafeSenior(){ return mSafeSenior;}
    public void setSafeSenior(boolean bFlag) { mSafeSenior = bFlag; }

    /**
     * Defaults to true, so isShowPrivacy reports true unless showPrivacyDialog(false) has been
     * called.
     */
    private boolean showPrivacyDialog = true;
    public void showPrivacyDialog(boolean showPrivacyDialog) {
        this.showPrivacyDialog = showPrivacyDialog;
    }

    public boolean isShowPrivacy(){
        return showPrivacyDialog;
    }
}
