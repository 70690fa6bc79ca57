/*
 * Entry points for opening module pages after a notification or message is tapped, one method per
 * destination. Only the event-creation method takes arguments: the activity to start from and the
 * screenshot to build the event from.
 */
package com.dramerio.model.thridpart.module.jump;

import android.app.Activity;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

/**
 * 推送、消息点击后跳转到各模块页面（由 ModuleMgrUtils 实现，转给对应模块）
 */
public interface IJumpActivity {
    void onJumpActivityToEventCreate(Activity activity, IShotPicture shotPicture);

    void onJumpActivityToEventCenter();

    void onJumpActivityToMessageList();

    void onJumpActivityToGuardList();

    void onJumpActivityToSharedeviceList();

    void onJumpActivityToPatrolSysList();

    void onJumpActivityToTIMCenter();

    void onJumpActivityToLeavepost();

    void onJumpActivityToStoreLive();

    void onJumpActivityToDataWarn();
}
