/*
 * Stand-in for libAYClient_SDK_Android.so, the camera player SDK behind
 * com.dramerio.play.base.JAYNetPlay (a device link and a video renderer).
 * No network and no video: a link is opened per camera channel and rate (as the
 * app switches rates it opens the new link, then stops the old), playing reports
 * the states the app waits for (501 loading, 502 playing, 126 key frame, 510 the
 * stream can be recorded) through the registered AYClientSDKCallBack, history
 * queries answer with one recording over the time asked (up to now: the device
 * records all the time, as playback plays any time) a moment later from a thread
 * of their own (as the device's reply arrives), snapshots are a small black JPEG,
 * recordings a bare MP4 file-type box (no frames), and a speed command sent as user
 * data is acknowledged like a device would (control 60031). A recording played on a
 * channel's audio link (rate 10, seekLink: from a time, for a length in ms) tells
 * its position (504, ms as text) twice a second from a thread of its own and its
 * end (507) when the length has played. A device link (startPlay) asks the relay, the stand-in
 * server (StoreApi.online), whether its device is online: playing one that is offline reports 131
 * (device offline) instead.
 * Other callbacks are made on the calling thread, before the native call returns.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_LINKS 32

typedef struct {
    int used, ch, rate, playing, paused, speed, gen, offline;
    char dev[128];
    long long start_ms, acc_ms;
    FILE *rec;
} Link;

static Link links[MAX_LINKS];
static jobject g_cb;
static int plays;  /* counts the starts of playing, so that a clock knows its own */

static const unsigned char black_jpg[] = {
0xff,0xd8,0xff,0xe0,0x00,0x10,0x4a,0x46,0x49,0x46,0x00,0x01,0x02,0x00,0x00,0x01,
0x00,0x01,0x00,0x00,0xff,0xdb,0x00,0x43,0x00,0x08,0x06,0x06,0x07,0x06,0x05,0x08,
0x07,0x07,0x07,0x09,0x09,0x08,0x0a,0x0c,0x14,0x0d,0x0c,0x0b,0x0b,0x0c,0x19,0x12,
0x13,0x0f,0x14,0x1d,0x1a,0x1f,0x1e,0x1d,0x1a,0x1c,0x1c,0x20,0x24,0x2e,0x27,0x20,
0x22,0x2c,0x23,0x1c,0x1c,0x28,0x37,0x29,0x2c,0x30,0x31,0x34,0x34,0x34,0x1f,0x27,
0x39,0x3d,0x38,0x32,0x3c,0x2e,0x33,0x34,0x32,0xff,0xdb,0x00,0x43,0x01,0x09,0x09,
0x09,0x0c,0x0b,0x0c,0x18,0x0d,0x0d,0x18,0x32,0x21,0x1c,0x21,0x32,0x32,0x32,0x32,
0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,
0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,
0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0x32,0xff,0xc0,
0x00,0x11,0x08,0x00,0x24,0x00,0x40,0x03,0x01,0x22,0x00,0x02,0x11,0x01,0x03,0x11,
0x01,0xff,0xc4,0x00,0x1f,0x00,0x00,0x01,0x05,0x01,0x01,0x01,0x01,0x01,0x01,0x00,
0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x01,0x02,0x03,0x04,0x05,0x06,0x07,0x08,0x09,
0x0a,0x0b,0xff,0xc4,0x00,0xb5,0x10,0x00,0x02,0x01,0x03,0x03,0x02,0x04,0x03,0x05,
0x05,0x04,0x04,0x00,0x00,0x01,0x7d,0x01,0x02,0x03,0x00,0x04,0x11,0x05,0x12,0x21,
0x31,0x41,0x06,0x13,0x51,0x61,0x07,0x22,0x71,0x14,0x32,0x81,0x91,0xa1,0x08,0x23,
0x42,0xb1,0xc1,0x15,0x52,0xd1,0xf0,0x24,0x33,0x62,0x72,0x82,0x09,0x0a,0x16,0x17,
0x18,0x19,0x1a,0x25,0x26,0x27,0x28,0x29,0x2a,0x34,0x35,0x36,0x37,0x38,0x39,0x3a,
0x43,0x44,0x45,0x46,0x47,0x48,0x49,0x4a,0x53,0x54,0x55,0x56,0x57,0x58,0x59,0x5a,
0x63,0x64,0x65,0x66,0x67,0x68,0x69,0x6a,0x73,0x74,0x75,0x76,0x77,0x78,0x79,0x7a,
0x83,0x84,0x85,0x86,0x87,0x88,0x89,0x8a,0x92,0x93,0x94,0x95,0x96,0x97,0x98,0x99,
0x9a,0xa2,0xa3,0xa4,0xa5,0xa6,0xa7,0xa8,0xa9,0xaa,0xb2,0xb3,0xb4,0xb5,0xb6,0xb7,
0xb8,0xb9,0xba,0xc2,0xc3,0xc4,0xc5,0xc6,0xc7,0xc8,0xc9,0xca,0xd2,0xd3,0xd4,0xd5,
0xd6,0xd7,0xd8,0xd9,0xda,0xe1,0xe2,0xe3,0xe4,0xe5,0xe6,0xe7,0xe8,0xe9,0xea,0xf1,
0xf2,0xf3,0xf4,0xf5,0xf6,0xf7,0xf8,0xf9,0xfa,0xff,0xc4,0x00,0x1f,0x01,0x00,0x03,
0x01,0x01,0x01,0x01,0x01,0x01,0x01,0x01,0x01,0x00,0x00,0x00,0x00,0x00,0x00,0x01,
0x02,0x03,0x04,0x05,0x06,0x07,0x08,0x09,0x0a,0x0b,0xff,0xc4,0x00,0xb5,0x11,0x00,
0x02,0x01,0x02,0x04,0x04,0x03,0x04,0x07,0x05,0x04,0x04,0x00,0x01,0x02,0x77,0x00,
0x01,0x02,0x03,0x11,0x04,0x05,0x21,0x31,0x06,0x12,0x41,0x51,0x07,0x61,0x71,0x13,
0x22,0x32,0x81,0x08,0x14,0x42,0x91,0xa1,0xb1,0xc1,0x09,0x23,0x33,0x52,0xf0,0x15,
0x62,0x72,0xd1,0x0a,0x16,0x24,0x34,0xe1,0x25,0xf1,0x17,0x18,0x19,0x1a,0x26,0x27,
0x28,0x29,0x2a,0x35,0x36,0x37,0x38,0x39,0x3a,0x43,0x44,0x45,0x46,0x47,0x48,0x49,
0x4a,0x53,0x54,0x55,0x56,0x57,0x58,0x59,0x5a,0x63,0x64,0x65,0x66,0x67,0x68,0x69,
0x6a,0x73,0x74,0x75,0x76,0x77,0x78,0x79,0x7a,0x82,0x83,0x84,0x85,0x86,0x87,0x88,
0x89,0x8a,0x92,0x93,0x94,0x95,0x96,0x97,0x98,0x99,0x9a,0xa2,0xa3,0xa4,0xa5,0xa6,
0xa7,0xa8,0xa9,0xaa,0xb2,0xb3,0xb4,0xb5,0xb6,0xb7,0xb8,0xb9,0xba,0xc2,0xc3,0xc4,
0xc5,0xc6,0xc7,0xc8,0xc9,0xca,0xd2,0xd3,0xd4,0xd5,0xd6,0xd7,0xd8,0xd9,0xda,0xe2,
0xe3,0xe4,0xe5,0xe6,0xe7,0xe8,0xe9,0xea,0xf2,0xf3,0xf4,0xf5,0xf6,0xf7,0xf8,0xf9,
0xfa,0xff,0xda,0x00,0x0c,0x03,0x01,0x00,0x02,0x11,0x03,0x11,0x00,0x3f,0x00,0xf9,
0xfe,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,
0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,
0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,0x02,0x8a,0x28,0xa0,
0x0f,0xff,0xd9,
};

/* the file-type box that opens an MP4 file (isom) */
static const unsigned char mp4_ftyp[] = {
0x00,0x00,0x00,0x18,'f','t','y','p','i','s','o','m',0x00,0x00,0x02,0x00,'i','s','o','m','m','p','4','1',
};

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

typedef struct { char dev[128]; int ch, rate, nvr; } Cam;

static int read_cam(JNIEnv *env, jobject cam, Cam *c) {
    memset(c, 0, sizeof(*c));
    if (cam == NULL) return 0;
    jclass k = (*env)->GetObjectClass(env, cam);
    jstring s = (jstring) (*env)->CallObjectMethod(env, cam, (*env)->GetMethodID(env, k, "getDeviceId", "()Ljava/lang/String;"));
    c->ch = (*env)->CallIntMethod(env, cam, (*env)->GetMethodID(env, k, "getChannel", "()I"));
    c->rate = (*env)->CallIntMethod(env, cam, (*env)->GetMethodID(env, k, "getRate", "()I"));
    c->nvr = (*env)->CallBooleanMethod(env, cam, (*env)->GetMethodID(env, k, "getNvrDevice", "()Z"));
    if (s == NULL) return 0;
    const char *p = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(c->dev, sizeof(c->dev), "%s", p);
    (*env)->ReleaseStringUTFChars(env, s, p);
    return c->dev[0] != 0;
}

static Link *lookup(const Cam *c) {
    for (int i = 0; i < MAX_LINKS; i++) {
        Link *l = &links[i];
        if (l->used && l->ch == c->ch && l->rate == c->rate && strcmp(l->dev, c->dev) == 0) return l;
    }
    return NULL;
}

/* one link a channel and rate: rate 10 is the channel's audio link, every other rate a video stream */
static Link *find(JNIEnv *env, jobject cam, Cam *c, int create) {
    Link *free_l = NULL;
    if (!read_cam(env, cam, c)) return NULL;
    Link *l = lookup(c);
    if (l != NULL) return l;
    for (int i = 0; i < MAX_LINKS && free_l == NULL; i++) {
        if (!links[i].used) free_l = &links[i];
    }
    if (!create || free_l == NULL) return NULL;
    memset(free_l, 0, sizeof(*free_l));
    free_l->used = 1;
    free_l->ch = c->ch;
    free_l->rate = c->rate;
    snprintf(free_l->dev, sizeof(free_l->dev), "%s", c->dev);
    return free_l;
}

static void close_link(Link *l) {
    if (l->rec) fclose(l->rec);
    memset(l, 0, sizeof(*l));
}

static void report_state(JNIEnv *env, Cam *c, int state, const char *msg) {
    if (g_cb == NULL) return;
    jclass k = (*env)->GetObjectClass(env, g_cb);
    jmethodID m = (*env)->GetMethodID(env, k, "OnPlaystateChange", "(Ljava/lang/String;IIILjava/lang/String;)V");
    jstring d = (*env)->NewStringUTF(env, c->dev), s = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, g_cb, m, d, c->ch, c->rate, state, s);
}

static jboolean start_playing(JNIEnv *env, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL) return JNI_FALSE;
    if (l->offline) {
        report_state(env, &c, 131, "device offline");
        return JNI_TRUE;
    }
    l->playing = 1;
    l->paused = 0;
    l->gen = ++plays;
    l->acc_ms = 0;
    l->start_ms = now_ms();
    report_state(env, &c, 501, "loading");
    if ((*env)->ExceptionCheck(env)) return JNI_TRUE;
    report_state(env, &c, 502, "play success");
    if ((*env)->ExceptionCheck(env)) return JNI_TRUE;
    report_state(env, &c, 126, "key frame");
    if ((*env)->ExceptionCheck(env)) return JNI_TRUE;
    report_state(env, &c, 510, "recordable");
    return JNI_TRUE;
}

static jboolean has_link(JNIEnv *env, jobject cam) {
    Cam c;
    return find(env, cam, &c, 0) ? JNI_TRUE : JNI_FALSE;
}

static jboolean open_link(JNIEnv *env, jobject cam) {
    Cam c;
    return find(env, cam, &c, 1) ? JNI_TRUE : JNI_FALSE;
}

static jboolean stop_link(JNIEnv *env, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL) return JNI_FALSE;
    close_link(l);
    return JNI_TRUE;
}

#define F(ret, name) JNIEXPORT ret JNICALL Java_com_dramerio_play_base_JAYNetPlay_##name
#define J JNIEnv *env, jobject self

F(void, setCallBack)(J, jobject cb) {
    if (g_cb) (*env)->DeleteGlobalRef(env, g_cb);
    g_cb = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
}
F(jstring, getVersion)(J) { return (*env)->NewStringUTF(env, "stand-in 1.0"); }
F(void, setLogoPath)(J, jstring p) {}
F(void, setLoginUser)(J, jstring u) {}
F(void, setLogReport)(J, jobject info) {}
F(jboolean, startDeviceDiscovery)(J) { return JNI_TRUE; }
F(void, stopDeviceDiscovery)(J) {}
/* the relay's word on a device: online unless the stand-in server is here and has it offline */
static int relay_online(JNIEnv *env, const char *dev) {
    jclass k = (*env)->FindClass(env, "com/dramerio/stubserver/StoreApi");
    jmethodID m = k == NULL ? NULL : (*env)->GetStaticMethodID(env, k, "online", "(Ljava/lang/String;)Z");
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return (*env)->CallStaticBooleanMethod(env, k, m, (*env)->NewStringUTF(env, dev));
}

/* a device link needs the play token (passed as url); without one the device refuses */
F(jboolean, startPlay)(J, jobject cam, jstring url, jobject p, jobject v) {
    Cam c;
    Link *l;
    if (url == NULL || (*env)->GetStringUTFLength(env, url) == 0 || (l = find(env, cam, &c, 1)) == NULL) return JNI_FALSE;
    l->offline = !relay_online(env, c.dev);
    return JNI_TRUE;
}
F(jboolean, stopPlay)(J, jobject cam) { return stop_link(env, cam); }
F(jboolean, appendLink)(J, jobject cam, jobject src) { return has_link(env, cam); }
F(jboolean, openLink)(J, jobject cam, jstring url, jobject p, jobject v) { return open_link(env, cam); }
F(jboolean, playLink)(J, jobject cam) { return start_playing(env, cam); }
F(jboolean, stopLink)(J, jobject cam) { return stop_link(env, cam); }
F(jboolean, pause)(J, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL) return JNI_FALSE;
    if (l->playing && !l->paused) { l->acc_ms += now_ms() - l->start_ms; l->paused = 1; }
    return JNI_TRUE;
}
F(jboolean, resume)(J, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL) return JNI_FALSE;
    if (l->paused) { l->start_ms = now_ms(); l->paused = 0; }
    return JNI_TRUE;
}
F(jboolean, seekTo)(J, jobject cam, jint t, jint dur, jint a, jint type) { return start_playing(env, cam); }
F(jboolean, signPlayerTime)(J, jobject cam, jint num) { return has_link(env, cam); }
F(jboolean, flush)(J, jobject cam) { return has_link(env, cam); }
F(jboolean, playLive)(J, jobject cam) { return start_playing(env, cam); }
F(jboolean, setAudioVolume)(J, jobject cam, jint v) { return has_link(env, cam); }
F(jboolean, enableAudio)(J, jobject cam) { return has_link(env, cam); }
F(jboolean, disableAudio)(J, jobject cam) { return has_link(env, cam); }
F(jint, getPlayerProgress)(J, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL || !l->playing) return 0;
    return (jint) (l->acc_ms + (l->paused ? 0 : now_ms() - l->start_ms));
}
F(jboolean, setWindowRatio)(J, jobject cam, jint r) { return has_link(env, cam); }
F(jboolean, controlPtz)(J, jobject cam, jint cmd, jint step) { return has_link(env, cam); }
F(jboolean, rotateScreen)(J, jobject cam, jint d) { return has_link(env, cam); }
F(jboolean, setWindowScale)(J, jobject cam, jint x, jint y, jfloat s) { return has_link(env, cam); }
F(void, enableRefClock)(J, jobject cam) {}
F(void, disableRefClock)(J, jobject cam) {}
F(jboolean, getScreenShot)(J, jobject cam, jobject snap) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL || !l->playing || snap == NULL) return JNI_FALSE;
    jclass k = (*env)->GetObjectClass(env, snap);
    jstring s = (jstring) (*env)->GetObjectField(env, snap, (*env)->GetFieldID(env, k, "picPath", "Ljava/lang/String;"));
    if (s == NULL) return JNI_FALSE;
    const char *path = (*env)->GetStringUTFChars(env, s, NULL);
    FILE *f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, s, path);
    if (f == NULL) return JNI_FALSE;
    size_t n = fwrite(black_jpg, 1, sizeof(black_jpg), f);
    fclose(f);
    return n == sizeof(black_jpg) ? JNI_TRUE : JNI_FALSE;
}
/* the device records all the time: one recording from the start asked to its end or now, whichever is
 * sooner (an NVR answers twice: result 1 its recordings, result 2 its motion-detection ones, none),
 * 200 ms later on another thread */
typedef struct { JavaVM *vm; Cam c; int start, end; } HistoryReply;

static void *history_reply(void *arg) {
    HistoryReply *h = arg;
    JNIEnv *env;
    struct timespec wait = {0, 200 * 1000000};
    nanosleep(&wait, NULL);
    int end = h->end < (int) time(NULL) ? h->end : (int) time(NULL);
    if ((*h->vm)->AttachCurrentThread(h->vm, (void **) &env, NULL) == 0) {
        jobject cb = g_cb;
        if (cb != NULL) {
            jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, cb), "OnNvrHistoryList", "(Ljava/lang/String;III[I[I)V");
            for (int i = 1; i <= (h->c.nvr ? 2 : 1); i++) {
                int n = (i == 1 && h->start < end) ? 1 : 0;
                jstring d = (*env)->NewStringUTF(env, h->c.dev);
                jintArray starts = (*env)->NewIntArray(env, n), ends = (*env)->NewIntArray(env, n);
                if (n) {
                    (*env)->SetIntArrayRegion(env, starts, 0, 1, &h->start);
                    (*env)->SetIntArrayRegion(env, ends, 0, 1, &end);
                }
                (*env)->CallVoidMethod(env, cb, m, d, h->c.ch, h->c.rate, h->c.nvr ? i : h->start, starts, ends);
                if ((*env)->ExceptionCheck(env)) {
                    (*env)->ExceptionClear(env);
                    break;
                }
            }
        }
        (*h->vm)->DetachCurrentThread(h->vm);
    }
    free(h);
    return NULL;
}

F(jboolean, queryNvrHistory)(J, jobject cam, jint start, jint end) {
    HistoryReply *h = calloc(1, sizeof(HistoryReply));
    pthread_t t;
    if (h == NULL || find(env, cam, &h->c, 0) == NULL || g_cb == NULL || (*env)->GetJavaVM(env, &h->vm) != 0) {
        free(h);
        return JNI_FALSE;
    }
    h->start = start;
    h->end = end;
    if (pthread_create(&t, NULL, history_reply, h) != 0) {
        free(h);
        return JNI_FALSE;
    }
    pthread_detach(t);
    return JNI_TRUE;
}
/* the clock of a recording playing on an audio link: runs while that start of playing lasts */
typedef struct { JavaVM *vm; Cam c; int gen; long long from, len; } AudioClock;

static void *audio_tick(void *arg) {
    AudioClock *a = arg;
    JNIEnv *env;
    if ((*a->vm)->AttachCurrentThread(a->vm, (void **) &env, NULL) == 0) {
        for (;;) {
            struct timespec wait = {0, 500 * 1000000};
            nanosleep(&wait, NULL);
            Link *l = lookup(&a->c);
            if (l == NULL || l->gen != a->gen) break;
            long long at = l->acc_ms + (l->paused ? 0 : now_ms() - l->start_ms);
            char pos[32];
            snprintf(pos, sizeof(pos), "%lld", a->from + (at < a->len ? at : a->len));
            report_state(env, &a->c, at < a->len ? 504 : 507, at < a->len ? pos : "play end");
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            if (at >= a->len) break;
        }
        (*a->vm)->DetachCurrentThread(a->vm);
    }
    free(a);
    return NULL;
}

static void audio_clock(JNIEnv *env, Cam *c, int gen, int from, int len) {
    AudioClock *a = calloc(1, sizeof(AudioClock));
    pthread_t t;
    if (a == NULL || (*env)->GetJavaVM(env, &a->vm) != 0) {
        free(a);
        return;
    }
    a->c = *c;
    a->gen = gen;
    a->from = from;
    a->len = len;
    if (pthread_create(&t, NULL, audio_tick, a) != 0) {
        free(a);
        return;
    }
    pthread_detach(t);
}

F(void, notifyNetworkChanged)(J) {}
F(void, setPlayerSpeed)(J, jobject cam, jint speed) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l) l->speed = speed;
}

static void json_str(const char *js, const char *key, char *out, size_t n) {
    char pat[32];
    snprintf(pat, sizeof(pat), "\"%s\":\"", key);
    const char *p = strstr(js, pat);
    out[0] = 0;
    if (p == NULL) return;
    p += strlen(pat);
    size_t i = 0;
    while (p[i] && p[i] != '"' && i + 1 < n) { out[i] = p[i]; i++; }
    out[i] = 0;
}

/* the device answers a speed command (control 60031) with its level and state "0" */
F(jboolean, transferUserData)(J, jobject cam, jbyteArray data, jint size) {
    Cam c;
    char js[1024], level[32], user[256], resp[512];
    if (find(env, cam, &c, 0) == NULL || data == NULL) return JNI_FALSE;
    jsize len = (*env)->GetArrayLength(env, data);
    if (size > len) size = len;
    if (size >= (jint) sizeof(js)) size = sizeof(js) - 1;
    (*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *) js);
    js[size] = 0;
    if (strstr(js, "\"control\":60031") == NULL || g_cb == NULL) return JNI_TRUE;
    json_str(js, "level", level, sizeof(level));
    json_str(js, "userId", user, sizeof(user));
    int n = snprintf(resp, sizeof(resp), "{\"control\":60031,\"playSpeed\":{\"level\":\"%s\",\"userId\":\"%s\",\"state\":\"0\"}}", level, user);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) resp);
    jclass k = (*env)->GetObjectClass(env, g_cb);
    jmethodID m = (*env)->GetMethodID(env, k, "OnRecvOEMData", "(Ljava/lang/String;II[BI)V");
    (*env)->CallVoidMethod(env, g_cb, m, (*env)->NewStringUTF(env, c.dev), c.ch, c.rate, out, n);
    return JNI_TRUE;
}
F(jboolean, speak)(J, jobject cam, jbyteArray data, jint size) { return data != NULL && has_link(env, cam); }
F(jboolean, attachSource)(J, jobject cam, jobject cam2) { return has_link(env, cam) && has_link(env, cam2); }
F(jboolean, deattachSource)(J, jobject cam, jobject cam2) { return has_link(env, cam); }
F(jboolean, seekLink)(J, jobject cam, jint ts, jint len) {
    Cam c;
    Link *l;
    if (!start_playing(env, cam) || (l = find(env, cam, &c, 0)) == NULL) return JNI_FALSE;
    if (c.rate == 10 && len > 0) audio_clock(env, &c, l->gen, ts, len);
    return JNI_TRUE;
}
F(jboolean, setResolution)(J, jobject cam, jint w, jint h, jboolean drop) { return has_link(env, cam); }
F(jboolean, startRecord)(J, jobject cam, jstring path) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL || path == NULL || l->rec) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    l->rec = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (l->rec == NULL) return JNI_FALSE;
    fwrite(mp4_ftyp, 1, sizeof(mp4_ftyp), l->rec);
    return JNI_TRUE;
}
F(jboolean, stopRecord)(J, jobject cam) {
    Cam c;
    Link *l = find(env, cam, &c, 0);
    if (l == NULL || l->rec == NULL) return JNI_FALSE;
    fclose(l->rec);
    l->rec = NULL;
    return JNI_TRUE;
}
F(void, setLocalPath)(J, jstring path, jstring bucket) {}
F(jboolean, active)(J, jobject cam, jobject p) { return has_link(env, cam); }
F(jboolean, disActive)(J, jobject cam) { return has_link(env, cam); }
