/* Stand-in for the urine-test SDK's native library libUrineCheck (strip location and colour
 * readings behind com.alvorio.UrnChkInterface and com.alravik.urinecheck.UrineCheck): every
 * native method forwards to the same-named static method of stub.urinecheck.UrineCheckLib. */
#include <jni.h>

#define LIB "stub/urinecheck/UrineCheckLib"

/* NULL (with the Java exception pending) when the class or method is missing; the caller then
 * returns at once and the exception reaches the Java side. */
static jmethodID method(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, LIB);
    return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

#define UCI(ret, name) JNIEXPORT ret JNICALL Java_com_alvorio_UrnChkInterface_##name

UCI(jlong, GetPosition)(JNIEnv *env, jobject self, jobject args) {
    jclass c; jmethodID m = method(env, &c, "GetPosition", "(Lcom/alvorio/Arguments;)J"); if (m == NULL) return 0;
    return (*env)->CallStaticLongMethod(env, c, m, args);
}

#define IMG(name) UCI(void, name)(JNIEnv *env, jobject self, jlong addr) { \
    jclass c; jmethodID m = method(env, &c, #name, "(J)V"); if (m == NULL) return; \
    (*env)->CallStaticVoidMethod(env, c, m, addr); }
IMG(GetRightImg)
IMG(GetWbImg)
IMG(GetLeftImg)
IMG(GetPaperImg)

UCI(jdouble, GetDefinition)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = method(env, &c, "GetDefinition", "()D"); if (m == NULL) return 0;
    return (*env)->CallStaticDoubleMethod(env, c, m);
}

UCI(jboolean, IsNegative)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = method(env, &c, "IsNegative", "()Z"); if (m == NULL) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m);
}

#define INT(name) UCI(jint, name)(JNIEnv *env, jobject self) { \
    jclass c; jmethodID m = method(env, &c, #name, "()I"); if (m == NULL) return 0; \
    return (*env)->CallStaticIntMethod(env, c, m); }
INT(GetPaperHeight)
INT(GetPaperColor)
INT(GetPaperType)
INT(GetScore)

UCI(void, GetHsvLabVals)(JNIEnv *env, jobject self, jlong pos, jlong input, jlong output) {
    jclass c; jmethodID m = method(env, &c, "GetHsvLabVals", "(JJJ)V"); if (m == NULL) return;
    (*env)->CallStaticVoidMethod(env, c, m, pos, input, output);
}

#define UC(ret, name) JNIEXPORT ret JNICALL Java_com_alravik_urinecheck_UrineCheck_##name

UC(jint, Add)(JNIEnv *env, jclass self) {
    jclass c; jmethodID m = method(env, &c, "Add", "()I"); if (m == NULL) return 0;
    return (*env)->CallStaticIntMethod(env, c, m);
}

UC(jint, Cal)(JNIEnv *env, jclass self, jdoubleArray input, jint num) {
    jclass c; jmethodID m = method(env, &c, "Cal", "([DI)I"); if (m == NULL) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, input, num);
}

UC(jint, NewCal)(JNIEnv *env, jclass self, jdoubleArray input, jint num) {
    jclass c; jmethodID m = method(env, &c, "NewCal", "([DI)I"); if (m == NULL) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, input, num);
}

UC(jboolean, IsWater)(JNIEnv *env, jclass self, jdoubleArray b, jdoubleArray g, jdoubleArray r) {
    jclass c; jmethodID m = method(env, &c, "IsWater", "([D[D[D)Z"); if (m == NULL) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, b, g, r);
}

UC(jdouble, CalT)(JNIEnv *env, jclass self, jdoubleArray input, jint num) {
    jclass c; jmethodID m = method(env, &c, "CalT", "([DI)D"); if (m == NULL) return 0;
    return (*env)->CallStaticDoubleMethod(env, c, m, input, num);
}
