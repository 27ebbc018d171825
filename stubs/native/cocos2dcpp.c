/* Stand-in for the game's native Cocos2d-x library libcocos2dcpp.so (outside code that cannot be had here):
 * each JNI entry point prints what it received and appends it to the Java system property
 * "cocos2dcpp.calls" (entries separated by ';') so tests can see what reached native code. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void record(JNIEnv *env, const char *call) {
    printf("cocos2dcpp: %s\n", call);
    fflush(stdout);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) {
        return;
    }
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL || set == NULL) {
        return;
    }
    jstring key = (*env)->NewStringUTF(env, "cocos2dcpp.calls");
    jstring old = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    const char *prev = old != NULL ? (*env)->GetStringUTFChars(env, old, NULL) : NULL;
    size_t size = (prev != NULL ? strlen(prev) + 1 : 0) + strlen(call) + 1;
    char *buf = malloc(size);
    if (buf == NULL) {
        return;
    }
    snprintf(buf, size, "%s%s%s", prev != NULL ? prev : "", prev != NULL ? ";" : "", call);
    if (prev != NULL) {
        (*env)->ReleaseStringUTFChars(env, old, prev);
    }
    jstring value = (*env)->NewStringUTF(env, buf);
    free(buf);
    (*env)->CallStaticObjectMethod(env, sys, set, key, value);
}

JNIEXPORT void JNICALL Java_gallatia_pb_main_GallaTiaOriginal_notifyNetWorkConnected(JNIEnv *env, jclass cls) {
    record(env, "notifyNetWorkConnected()");
}

JNIEXPORT void JNICALL Java_gallatia_pb_main_GallaTiaOriginal_notifyNetWorkDisConnected(JNIEnv *env, jclass cls) {
    record(env, "notifyNetWorkDisConnected()");
}

JNIEXPORT void JNICALL Java_gallatia_pb_main_GallaTiaOriginal_callBackReturnedDayEvent(JNIEnv *env, jclass cls, jint days) {
    char call[64];
    snprintf(call, sizeof call, "callBackReturnedDayEvent(%d)", (int) days);
    record(env, call);
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_AdsModule_callBackVideoAvailable(JNIEnv *env, jclass cls, jboolean available) {
    record(env, available ? "callBackVideoAvailable(true)" : "callBackVideoAvailable(false)");
}
