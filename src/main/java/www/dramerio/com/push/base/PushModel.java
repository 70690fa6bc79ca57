package www.dramerio.com.push.base;

import www.dramerio.com.support.ULog;

/**
 * 消息推送模型
 */

public class PushModel {

    /**
     * Process-wide wrapper around UPush that starts the native client at most once until stop.
     */
    private static Class<?> TAG = PushModel.class;
    private boolean isRunning = false;
    private static final PushModel single = new PushModel();

    public boolean init(UPushCallback callback) {
        ULog.i(TAG, "PushModel-init:");
        return UPush.getInstance().init(callback);
    }

    public boolean start(String id, String serverAddress) {
        ULog.i(TAG, "PushModel-start:");
        // Once a start has succeeded, later calls until stop skip the native start and just report
        // true.
        if (!isRunning) {
            if (UPush.getInstance().start(id, serverAddress)) {
                ULog.i(TAG, "PushModel-start:success, " + id);
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * isRunning is cleared here, so start after stop starts the native client again.
     */
    public void stop() {
        ULog.i(TAG, "PushModel-stop:");
        UPush.getInstance().stop();
        isRunning = false;
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static PushModel getInstance() {
        return single;
    }
}
