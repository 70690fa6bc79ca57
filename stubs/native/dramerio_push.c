/*
 * Stand-in for libDramerio_Push.so behind www.dramerio.com.push.base.UPush
 * (the push client). There is no push server here: init keeps the callback,
 * start and stop only mark the client running or stopped, and no message is
 * ever delivered to UPushCallback.onMessage.
 */
#include <jni.h>

static jobject g_cb;
static int g_running;

JNIEXPORT jboolean JNICALL Java_www_dramerio_com_push_base_UPush_init(JNIEnv *env, jobject self, jobject cb) {
    if (cb == NULL) return JNI_FALSE;
    if (g_cb) (*env)->DeleteGlobalRef(env, g_cb);
    g_cb = (*env)->NewGlobalRef(env, cb);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_www_dramerio_com_push_base_UPush_start(JNIEnv *env, jobject self, jstring id, jstring host) {
    if (g_cb == NULL || id == NULL || host == NULL) return JNI_FALSE;
    g_running = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_www_dramerio_com_push_base_UPush_stop(JNIEnv *env, jobject self) {
    g_running = 0;
}
