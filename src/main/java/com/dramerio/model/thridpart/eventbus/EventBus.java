package com.dramerio.model.thridpart.eventbus;

/**
 * APP 内事件总线：沿用 greenrobot EventBus 2.4（订阅方法 onEvent / onEventMainThread ...），
 * 全 APP 共用一个默认实例
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static volatile EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }
}
