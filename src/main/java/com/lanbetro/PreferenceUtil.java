/*
 * Reads int and boolean values from private named SharedPreferences, returning the default when
 * the context is null. Writes go through SetConfigTask on a new background thread.
 */
package com.lanbetro;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	
    public static int getIntPref(Context context, String prefsName, String name, int defaultValue) {
        int value = defaultValue;
        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            value = prefs.getInt(name, defaultValue);
        }
        return value;
    }    
    
    /**
     * Returns at once and the write happens later on its own thread, so a read made right after
     * may still see the old value.
     */
    public static void setPrefAsync(Context context, String prefsName, String key, Object configValue) {
        SetConfigTask task = new SetConfigTask(context, prefsName, key, configValue);
        Thread thread = new Thread(task);
        thread.start();
    }
    
	public static boolean getBooleanPref(Context context, String prefsName, String name, boolean defaultValue) {
			boolean value = defaultValue;
			if (context != null) {
					value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(name, defaultValue);
			}
			return value;
	}
}
