/*
 * Stand-in for the game's native side (a C++ game host that is not rebuilt here). It implements
 * the natives that com.util calls and logs what reached the game through android.util.Log under
 * the tag "Game", so a run or a test can see it.
 */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, message));
}

static const char *flag(jboolean value)
{
    return value ? "true" : "false";
}

JNIEXPORT void JNICALL Java_com_util_AdmobMediationUtils_onBannerLoadedListener(JNIEnv *env, jclass cls)
{
    game_log(env, "onBannerLoadedListener");
}

JNIEXPORT void JNICALL Java_com_util_AdmobMediationUtils_onRewardedVideoListener(JNIEnv *env, jclass cls, jboolean watched)
{
    char message[64];
    snprintf(message, sizeof message, "onRewardedVideoListener %s", flag(watched));
    game_log(env, message);
}

JNIEXPORT void JNICALL Java_com_util_AdmobMediationUtils_saveConsent(JNIEnv *env, jclass cls, jboolean value)
{
    char message[64];
    snprintf(message, sizeof message, "saveConsent %s", flag(value));
    game_log(env, message);
}

JNIEXPORT void JNICALL Java_com_util_PurchaseUtil_onPurchaseListener(JNIEnv *env, jclass cls, jstring productId, jboolean success)
{
    const char *text = (*env)->GetStringUTFChars(env, productId, NULL);
    char message[512];
    snprintf(message, sizeof message, "onPurchaseListener %s %s", text, flag(success));
    (*env)->ReleaseStringUTFChars(env, productId, text);
    game_log(env, message);
}
