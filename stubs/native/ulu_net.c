/*
 * Stand-in for libulu_net.so behind com.example.mediacodecencode.JAYNet (a phone
 * acting as a camera that pushes its stream to the platform). There is no
 * platform here: init and connect succeed, frames reported after init are
 * accepted and dropped, and the LiveListener is kept but never called.
 */
#include <jni.h>

static jobject g_listener;
static int g_init;

JNIEXPORT jboolean JNICALL Java_com_example_mediacodecencode_JAYNet_DevInitAll(JNIEnv *env, jobject self, jobject oem, jobject attr, jstring path) {
    g_init = oem != NULL && attr != NULL;
    return g_init ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_example_mediacodecencode_JAYNet_connectBLMgr(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_example_mediacodecencode_JAYNet_registCallback(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_example_mediacodecencode_JAYNet_setLiveListener(JNIEnv *env, jobject self, jobject l) {
    if (g_listener) (*env)->DeleteGlobalRef(env, g_listener);
    g_listener = l ? (*env)->NewGlobalRef(env, l) : NULL;
}

JNIEXPORT jboolean JNICALL Java_com_example_mediacodecencode_JAYNet_DevUnInit(JNIEnv *env, jobject self) {
    int was = g_init;
    g_init = 0;
    return was ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_example_mediacodecencode_JAYNet_DevStreamEventRep(JNIEnv *env, jobject self, jobject ev, jbyteArray data) {
    return g_init && ev != NULL && data != NULL ? JNI_TRUE : JNI_FALSE;
}
