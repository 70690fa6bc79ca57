/*
 * Stand-in for libDramerio_Push.so behind www.dramerio.com.push.base.UPush
 * (the push client). init keeps the callback, start marks the client running
 * under its registration id, stop marks it stopped. Messages come from the
 * stand-in push server (com.dramerio.stubserver.PushChannel.deliver, which
 * stands for push-message.srv.example): for the running client's id, the
 * message text ({"alert":..,"extras":..}) goes to UPushCallback.onMessage.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jobject g_cb;
static int g_running;
static char *g_id;

JNIEXPORT jboolean JNICALL Java_www_dramerio_com_push_base_UPush_init(JNIEnv *env, jobject self, jobject cb) {
    if (cb == NULL) return JNI_FALSE;
    if (g_cb) (*env)->DeleteGlobalRef(env, g_cb);
    g_cb = (*env)->NewGlobalRef(env, cb);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_www_dramerio_com_push_base_UPush_start(JNIEnv *env, jobject self, jstring id, jstring host) {
    if (g_cb == NULL || id == NULL || host == NULL) return JNI_FALSE;
    const char *c = (*env)->GetStringUTFChars(env, id, NULL);
    free(g_id);
    g_id = strdup(c);
    (*env)->ReleaseStringUTFChars(env, id, c);
    g_running = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_www_dramerio_com_push_base_UPush_stop(JNIEnv *env, jobject self) {
    g_running = 0;
}

JNIEXPORT jboolean JNICALL Java_com_dramerio_stubserver_PushChannel_deliver(JNIEnv *env, jclass cls, jstring id, jstring msg) {
    if (!g_running || g_cb == NULL || g_id == NULL || id == NULL || msg == NULL) return JNI_FALSE;
    const char *c = (*env)->GetStringUTFChars(env, id, NULL);
    int same = strcmp(c, g_id) == 0;
    (*env)->ReleaseStringUTFChars(env, id, c);
    if (!same) return JNI_FALSE;
    jclass k = (*env)->GetObjectClass(env, g_cb);
    jmethodID m = (*env)->GetMethodID(env, k, "onMessage", "(Ljava/lang/String;)V");
    if (m == NULL) return JNI_FALSE;
    (*env)->CallVoidMethod(env, g_cb, m, msg);
    return (*env)->ExceptionCheck(env) ? JNI_FALSE : JNI_TRUE;
}
