/*
 * Wraps greenrobot's EventBus as a single process-wide instance. It changes two library internals
 * through reflection: it turns off delivery to supertype subscribers in the constructor, and it
 * marks subscriber classes so unknown onEvent* method names are skipped during register. If either
 * private field cannot be found or set, IllegalStateException is thrown instead of running with
 * the library defaults.
 */
package com.dramerio.model.thridpart.eventbus;

/**
 * APP 内事件总线：沿用 greenrobot EventBus 2.4（订阅方法 onEvent / onEventMainThread ...），
 * 全 APP 共用一个默认实例
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static volatile EventBus defaultInstance;

    /**
     * 事件按其自身的类投递，不投给父类的订阅方法：各页面的 onEventMainThread(BaseEntity) 只收
     * 增删改的 BaseEntity 结果，不收继承 BaseEntity 的列表结果（如角色列表的 RoleEntity）
     */
    private EventBus() {
        try {
            // This writes the library's private eventInheritance flag, which the superclass
            // constructor has already set by this point.
            java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("eventInheritance");
            f.setAccessible(true);
            f.setBoolean(this, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static EventBus getDefault() {
        // Double-checked locking on a volatile field, so only one instance is built even when
        // several threads call at once.
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 订阅方法只认 onEvent / onEventMainThread / onEventBackgroundThread / onEventAsync；
     * 其它以 onEvent 开头的方法（如回调 onEventListHTTPSuccess）不是订阅方法，注册时略过而不报错
     */
    @Override
    public void register(Object subscriber) {
        try {
            java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("subscriberMethodFinder");
            f.setAccessible(true);
            Object finder = f.get(this);
            // Classes listed in the finder's skipMethodVerificationForClasses map have
            // unrecognised onEvent* methods skipped instead of rejected.
            java.lang.reflect.Field m = finder.getClass().getDeclaredField("skipMethodVerificationForClasses");
            m.setAccessible(true);
            @SuppressWarnings("unchecked")
            java.util.Map<Class<?>, Class<?>> skip = (java.util.Map<Class<?>, Class<?>>) m.get(finder);
            // This walks from the subscriber's class up through its superclasses. It stops at the
            // first class whose name starts with "android." or after Object. Repeated
            // registrations only put the same entries again.
            for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                skip.put(c, c);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.register(subscriber);
    }
}
