package www.dramerio.com.push.base;

/**
 * 消息推送回掉接口
 */

public interface UPushCallback {

    /**
     * 消息回调函数
     * @param msg 信息主体
     */
    void onMessage(String msg);
}
