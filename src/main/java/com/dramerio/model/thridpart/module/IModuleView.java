package com.dramerio.model.thridpart.module;

/**
 * 描述模块页面功能的接口
 * 本接口一般用于集成上层模块与基础类的交互
 * 本接口会由业务模块以单利形式向上层调用者开放
 */
public interface IModuleView {

    /**
     * 该状态提醒业务，需要通知子类业务，即将刷新页面的信息，请自行调用联网刷新接口
     *
     * @param sweepMode 刷新类型 true:手动触发刷新 false:自动刷新
     *                  其中手动触发可能是业务需要会将返回的继续刷新，需要业务自控，防止死循环
     */
    void onModuleUpdate(boolean sweepMode);

    /**
     * 该状态提醒业务，需要通知子类业务，即将用户触发点击页面的信息，请自行查实当前的数据
     * 告知底层需要启动那个activity或者fragment,
     * 对应的packageClassName需要给本接口回调告知
     */
    void onModuleClick(IModuleViewCallback callback, boolean checkStatusList);

}
