package www.dramerio.com.push.base;

/**
 * 消息推送客户端
 */

public class UPush {

    /**
     * Created eagerly; the native library is loaded with the class, before any native method can
     * be called.
     */
    private static final UPush single = new UPush();

    static {
        // 加载动态库
        System.loadLibrary("Dramerio_Push");
    }

    public UPush() {

    }

    /**
     * 获取单例实例
     * @return
     */
    public static UPush getInstance(){
        return single;
    }

    /**
     * Initialize 初始化函数
     * @param callback 回调接口实例指针
     * @return 成功返回true, 失败返回false
     */
    public native boolean init(UPushCallback callback);

    /**
     * 传递AppId及服务器地址给客户端推送
     *
     * @param id 是客户应用在运营平台申请的id，由服务器为每个应用分配的唯一标识。
     * @param host 是为推送服务充当数据中转站，一个物理主机地址。
     * @return 成功返回true, 失败返回false。
     */
    public native boolean start(String id, String host);

    /**
     * Stops the native client; PushModel clears its own running flag after it.
     */
    public native void stop();
}
