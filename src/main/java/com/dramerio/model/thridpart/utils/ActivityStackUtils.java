/*
 * Keeps a stack of live activities that callers push and remove themselves, plus flags that pages
 * set to mark themselves open. Nothing removes an entry automatically, so topActivity is simply
 * the last activity pushed that has not been removed or popped. No method here is synchronized.
 */
package com.dramerio.model.thridpart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * 打开中的 Activity 栈，以及几个页面是否在前台的标记（推送跳转时用）
 */
public class ActivityStackUtils {
    private static ActivityStackUtils instance;
    private final Stack<Activity> mStack = new Stack<>();
    private boolean mIsMessageListSystem;
    private boolean mIsLeavePostList;
    private boolean mIsEventCenter;
    private boolean mIsGuardList;
    private boolean mIsPatrolSystem;
    private boolean mIsStorePlayer;

    public static ActivityStackUtils getInstance() {
        if (instance == null) instance = new ActivityStackUtils();
        return instance;
    }

    /**
     * 隐式 Intent 只在本 APP 内匹配
     */
    public static Intent setPackageName(Intent intent, Context context) {
        // Returns the same Intent so calls can be chained; a null intent or context leaves it
        // unchanged.
        if (intent != null && context != null) intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 切换语言等之后重建首页
     */
    public static void reloadHomeTabActivity() {
        // Matches by simple class name, so no compile-time reference to the home classes is
        // needed; activities already finishing are skipped.
        for (Activity activity : getInstance().mStack) {
            String name = activity.getClass().getSimpleName();
            if (("HomeActivity".equals(name) || "HomeTabActivity".equals(name)) && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    public void pushActivity(Activity activity) {
        // Duplicates are ignored, so pushing twice keeps one entry at its first position.
        if (activity != null && !mStack.contains(activity)) mStack.push(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity == null) return;
        // Removed even when the activity is already finishing, so no finished entry lingers in the
        // stack.
        mStack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public Activity topActivity() {
        // Null when the stack is empty, so callers must check before use.
        return mStack.isEmpty() ? null : mStack.peek();
    }

    public void finishTopActivity() {
        Activity top = topActivity();
        if (top != null) finishActivity(top);
    }

    public boolean hasActivityRunning() {
        return !mStack.isEmpty();
    }

    /**
     * 关闭全部页面；isExit 为 true 时连同 context 所在任务一起结束
     */
    public void finishAllActivity(Context context, boolean isExit) {
        while (!mStack.isEmpty()) {
            // Pops from the top, so newer activities finish before older ones.
            Activity activity = mStack.pop();
            if (!activity.isFinishing()) activity.finish();
        }
        // finishAffinity also closes activities in the task that were never pushed here.
        if (isExit && context instanceof Activity) ((Activity) context).finishAffinity();
    }

    public Intent getHomeIntent(Context context) {
        // The action is chosen by the isAnyan setting; the package is pinned so that only this
        // app's home page can match.
        String action = OtherConfigUtils.getInstance().isAnyan(context) ? IntentAction.ACTION.HOME_TABLE : IntentAction.ACTION.HOME_NEW_TABLE;
        return setPackageName(new Intent(action), context);
    }

    public Intent getMessageIntent() {
        // Unlike getHomeIntent, this Intent has no package set.
        return new Intent(IntentAction.ACTION.MESSAGE_LIST);
    }

    public boolean isMessageListSystem() {
        return mIsMessageListSystem;
    }

    public void setmIsMessageListSystem(boolean isMessageListSystem) {
        mIsMessageListSystem = isMessageListSystem;
    }

    public void setIsLeavePostList(boolean isLeavePostList) {
        mIsLeavePostList = isLeavePostList;
    }

    public void setIsEventCenter(boolean isEventCenter) {
        mIsEventCenter = isEventCenter;
    }

    public void setIsGuardList(boolean isGuardList) {
        mIsGuardList = isGuardList;
    }

    /** 巡店图片列表（守卫列表）是否打开中 */
    public boolean isGuardPics() {
        return mIsGuardList;
    }

    public void setIsPatrolSystem(boolean isPatrolSystem) {
        mIsPatrolSystem = isPatrolSystem;
    }

    public void setIsStorePlayer(boolean isStorePlayer) {
        mIsStorePlayer = isStorePlayer;
    }
}
