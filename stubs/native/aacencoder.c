/*
 * Stand-in for libAACEncoder.so behind com.dramerio.library.codec.CAACEncoder
 * (talk-back audio). No AAC encoder here: Encoder hands back the 16-bit PCM it
 * is given, unchanged; the stand-in device (ayclient_sdk.c) accepts any bytes.
 */
#include <jni.h>

static int g_open;

JNIEXPORT jboolean JNICALL Java_com_dramerio_library_codec_CAACEncoder_Init(JNIEnv *env, jobject self, jlong rate, jint ch) {
    g_open = rate > 0 && ch > 0;
    return g_open ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jbyteArray JNICALL Java_com_dramerio_library_codec_CAACEncoder_Encoder(JNIEnv *env, jobject self, jbyteArray in) {
    if (!g_open || in == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, in);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, p);
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    return out;
}

JNIEXPORT jboolean JNICALL Java_com_dramerio_library_codec_CAACEncoder_Close(JNIEnv *env, jobject self) {
    g_open = 0;
    return JNI_TRUE;
}
