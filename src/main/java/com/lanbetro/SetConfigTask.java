/*
 * Runnable that writes one value to a private named SharedPreferences file, choosing the setter by
 * the value's runtime type. It returns without writing when the context is null or the file name
 * or key is empty, and it commits synchronously on the thread that runs it.
 */
package com.lanbetro;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

class SetConfigTask implements Runnable {
	
    private String key;
    
    private String prefsName;
    
    private Object value;
    
    private Context context;
    
    public SetConfigTask(Context context, String prefsName, String key, Object value) {
            this.key = key;
            this.prefsName = prefsName;
            this.value = value;
            this.context = context;
    }
    
    public void run() {
        if (this.context == null) {
            return;
        }
        SdkHelper.logMessage("//", "//// setConfig:" + this.key + " configValue:" + this.value);
        if ((TextUtils.isEmpty(this.prefsName)) || (TextUtils.isEmpty(this.key))) {
            return;
        }
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        // Only Integer, String, Boolean, Float and Long values are stored, and any other type,
        // including null, still reaches commit with nothing to save.
        if ((this.value instanceof Integer)) {
            editor.putInt(this.key, ((Integer)this.value).intValue());
        }
        else if ((this.value instanceof String)) {
            editor.putString(this.key, (String)this.value);
        }
        else if ((this.value instanceof Boolean)) {
            editor.putBoolean(this.key, ((Boolean)this.value).booleanValue());
        }
        else if ((this.value instanceof Float)) {
            editor.putFloat(this.key, ((Float)this.value).floatValue());
        }
        else if ((this.value instanceof Long)) {
            editor.putLong(this.key, ((Long)this.value).longValue());
        }
        try {
            // commit writes synchronously on this thread, and a thrown exception is only printed.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
