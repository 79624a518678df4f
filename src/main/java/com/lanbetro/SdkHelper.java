package com.lanbetro;

import android.content.Context;
import android.util.Log;

import com.game.utils.pay.PayRequester;

public class SdkHelper {

    private static final String AUTO_TEST_TAG = "AutoTest";

    public static void logMessage(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null", so Log.i never receives
        // null.
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Exception e) {
        Log.e(String.valueOf(tag), String.valueOf(msg), e);
    }

    /** The marker line that the init chain and the SDK leave for automated runs. */
    public static void logAutoTest(String msg) {
        Log.i(AUTO_TEST_TAG, String.valueOf(msg));
    }

    /** The app's pay channel: the channel of its mmiap.xml, or the one the game registered when it has none. */
    public static String getDeviceId(Context ctx) {
        String mmiap = ConfigResources.getMmiapXml(ctx);
        if (mmiap == null) {
            return PayRequester.payInfo(ctx).getChannelId();
        }
        // If both markers are present in that order, the trimmed text between them is returned,
        // e.g. "<channel> 123 </channel>" gives "123". Otherwise the whole trimmed file is
        // returned.
        int start = mmiap.indexOf("<channel>");
        int end = mmiap.indexOf("</channel>");
        return start >= 0 && end > start ? mmiap.substring(start + "<channel>".length(), end).trim() : mmiap.trim();
    }

    /** A value the SDK keeps for the app under key, or null. */
    public static String loadValue(String key, Context ctx) {
        // Reads the private "SdkHelper" preferences file. An absent key gives null.
        return ctx.getSharedPreferences("SdkHelper", Context.MODE_PRIVATE).getString(key, null);
    }
}
