/*
 * Stand-in for the Cocos2d-x game engine's native library (libcocos2dcpp.so), which is not part
 * of this tree. It exports the JNI functions that com.yi.daibird.Main1 declares native; each call
 * prints one line and appends it to the file named by the environment variable COCOS2DCPP_LOG,
 * where set, so a run or a test can read what the engine received.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void engine_log(const char *line)
{
	const char *path = getenv("COCOS2DCPP_LOG");
	printf("cocos2dcpp: %s\n", line);
	fflush(stdout);
	if (path != NULL && *path != '\0') {
		FILE *f = fopen(path, "a");
		if (f != NULL) {
			fprintf(f, "%s\n", line);
			fclose(f);
		}
	}
}

JNIEXPORT void JNICALL Java_com_yi_daibird_Main1_nativeEnablePackRoulette(JNIEnv *env, jclass cls)
{
	engine_log("nativeEnablePackRoulette()");
}

JNIEXPORT void JNICALL Java_com_yi_daibird_Main1_nativePaySuccess(JNIEnv *env, jclass cls, jint chargePoint, jint paySource)
{
	char line[96];
	snprintf(line, sizeof line, "nativePaySuccess(%d,%d)", (int) chargePoint, (int) paySource);
	engine_log(line);
}

JNIEXPORT void JNICALL Java_com_yi_daibird_Main1_nativePayFailed(JNIEnv *env, jclass cls, jint chargePoint, jint paySource)
{
	char line[96];
	snprintf(line, sizeof line, "nativePayFailed(%d,%d)", (int) chargePoint, (int) paySource);
	engine_log(line);
}
