package com.lanbetro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jjxx.security.JSecurity;

import java.util.Calendar;

public class PayDataStore implements PayDataProvider {
    private static final String TAG = PayDataStore.class.getSimpleName();
    /**
     * Last PayInfo passed to getAuthValue or buildLinkData; isValid and getRequestData read it
     * afterwards instead of their own argument.
     */
    protected PayInfo payInfo;
    /**
     * Replaced on every openWritableDb or openDb call; db is usable only until the next
     * closeHelper.
     */
    protected LicenseDbHelper2 dbHelper;
    protected SQLiteDatabase db;
    private Context context;

    public PayDataStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the decrypted "dat" column of the first row of the "data" table, or null when the
     * table is empty; any further rows are ignored.
     */
    public String getData() {
        this.openWritableDb();
        String msgJson = null;
        final String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        Cursor cursor = this.db.query("data", new String[] { "*" }, null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            this.closeHelper();
        } else {
            final String dat = cursor.getString(cursor.getColumnIndex("dat"));
            msgJson = JSecurity.decryptPapaya(dat);
            cursor.close();
            this.closeHelper();
        }
        return msgJson;
    }

    /**
     * Returns one column of the "auth" row that matches info's app ID and paycode and the IMSI
     * currently held by BillingConfig, or null if none matches. Only rows whose notAfter is
     * greater than the current time in milliseconds count, so a row with notAfter 5000 matches at
     * time 4000 but not at 6000. If several rows match, the first returned is used.
     */
    public String getAuthValue(String key, PayInfo info) {
        this.openWritableDb();
        this.payInfo = info;
        String value = null;
        String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        // key is placed in the column list rather than bound as an argument, so it must be an
        // actual column name of "auth".
        Cursor cursor = this.db.query("auth", new String[] { key }, "appid=? and paycode=? and imsi=? and notAfter>?",
                new String[] { this.payInfo.getAppId(), this.payInfo.getPaycode(), BillingConfig.getImsi(), timestamp }, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            this.closeHelper();
        } else {
            value = cursor.getString(cursor.getColumnIndex(key));
            cursor.close();
            this.closeHelper();
        }
        return value;
    }

    /**
     * Deletes every auth row for this app, paycode and IMSI, whatever its notAfter value.
     */
    public void deleteAuth(String appID, String paycode, String imsi) {
        this.openWritableDb();
        this.db.delete("auth", "appID = ? and paycode = ? and imsi = ?",
                new String[] { appID, paycode, imsi });
        this.closeHelper();
    }

    @Override
    public String getSignData(CopyrightProvider copyrightProvider, ResponseParser2 parser, PayInfo info) {
        return null;
    }

    public void clearCopyright() {
        this.openWritableDb();
        this.db.execSQL("delete from copyright");
        this.closeHelper();
    }

    /**
     * Deleting before inserting stops this method from leaving two rows for the same app and IMSI.
     * The stored apksignature is always Constants.APK_SIGNATURE, never a caller value.
     */
    public void saveCopyright(String appID, String content, String imsi) {
        ContentValues cv = new ContentValues();
        cv.put("imsi", imsi);
        cv.put("appid", appID);
        cv.put("content", content);
        cv.put("apksignature", Constants.APK_SIGNATURE);
        this.openWritableDb();
        this.db.delete("copyright", "appID = ? and imsi = ?", new String[] { appID, imsi });
        this.db.insert("copyright", null, cv);
        this.closeHelper();
    }

    public void clearData() {
        this.openWritableDb();
        this.db.execSQL("delete from data");
        this.closeHelper();
    }

    /**
     * Builds a new LicenseDbHelper2 on the stored context each time, overwriting the previous
     * reference, so every call must be followed by closeHelper.
     */
    protected void openWritableDb() {
        this.dbHelper = new LicenseDbHelper2(this.context);
        this.db = this.dbHelper.getWritableDatabase();
    }

    /**close db and helper operator */
    protected void closeHelper() {
        this.dbHelper.close();
    }

    /**
     * read data
     * @return dat
     */
    public String readData() {
        return getData();
    }

    @Override
    public int getStatus(CopyrightProvider copyright, ResponseParser2 parser, PayInfo info) {
        return -1;
    }

    @Override
    public boolean isValid(CopyrightProvider copyright, ResponseParser2 parser, PayInfo info) {
        boolean isValid = false;
        // getAuthValue sets payInfo, so the AuthFileHelper call below can use it.
        final String contentString = this.getAuthValue("content", info);
        final String orderId = this.getAuthValue("orderId", info);
        if (contentString != null) {
            final int ret = AuthFileHelper.verifyAuth(context, contentString, this.payInfo.getAppSignature(), orderId, payInfo);
            ErrorMessages.setErrorCode(ret);
            if (ret == 104) {
                parser.setSignature(orderId);
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public String buildLinkData(Context context, PayInfo info) {
        this.openDb(context);
        this.payInfo = info;
        String content = null;
        Cursor c = this.db.query("copyright", new String[] { "content", "apksignature" }, "appid=? and imsi=?", new String[] { info.getAppId(),
                BillingConfig.getImsi() }, null, null, null);
        c.moveToFirst();
        if (c.getCount() == 0) {
            c.close();
            this.closeHelper();
        } else {
            final String databaseSignature = c.getString(c.getColumnIndex("apksignature"));
            LogProxy2.logInfo(TAG, "database signature=" + databaseSignature);
            if (JSecurity.checkSignature(databaseSignature) != 0) {
                LogProxy2.logInfo(TAG, "signature is error!");
                c.close();
                // The helper must be closed first because clearCopyright opens and closes its own
                // helper, replacing dbHelper and db.
                this.closeHelper();
                this.clearCopyright();
            } else {
                content = c.getString(c.getColumnIndex("content"));
                c.close();
                this.closeHelper();
            }
        }
        return content;
    }

    protected void openDb(Context context) {
        this.dbHelper = new LicenseDbHelper2(context);
        this.db = this.dbHelper.getWritableDatabase();
    }

    @Override
    public String getRequestData(ResponseParser2 parser, PayInfo info) {
        final String contentStr = this.getAuthValue("content", info);
        String sign = this.getAuthValue("orderId", info);
        LogProxy2.logInfo(TAG, "content =" + contentStr + " orderID=" + sign);
        if (contentStr != null) {
            final int ret = AuthFileHelper.verifyAuth(context, contentStr, CopyrightLoader.getCopyright().contentSignature.certificate, sign, payInfo);
            if (ret == 104) {
                return sign;
            }
        }
        return null;
    }

    @Override   
    public String getPayData(CopyrightProvider copyright, ResponseParser2 parser, PayInfo info) {
        return null;
    }

    @Override
    public String getResponse(CopyrightProvider copyright, ResponseParser2 parser, PayInfo info) {
        return null;
    }
}
