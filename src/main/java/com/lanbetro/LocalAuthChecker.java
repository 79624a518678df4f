package com.lanbetro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jjxx.security.JSecurity;

import java.util.Calendar;

public class LocalAuthChecker implements AuthApi {
    private static final String TAG = LocalAuthChecker.class.getSimpleName();
    /**
     * Replaced on every open; it holds a usable handle only between initDatabase or reopenDatabase
     * and the following closeDatabase.
     */
    protected SQLiteDatabase database;
    protected LicenseDbHelper dbHelper;
    /**
     * Set by getCopyright and getAuthValue; checkAuth and getOrderId read it only after
     * getAuthValue has run, so it holds that call's pay info.
     */
    protected PayInfo payParams;
    private Context context;

    public LocalAuthChecker(Context context) {
        this.context = context;
    }

    @Override
    public int getResultCode(CopyrightProvider requestBuilder, XmlElementHandler xmlElementHandler, PayInfo payParams) {
        return -1;
    }

    @Override
    public String getCopyright(Context context, PayInfo payParams) {
        initDatabase(context);
        this.payParams = payParams;
        String copyright = null;
        Cursor cursor = this.database.query("copyright", new String[]{"content", "apksignature"}, "appid=? and imsi=?",
                new String[]{payParams.getAppId(), BillingConfig.getImsi()}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            closeDatabase();
        } else {
            String signature = cursor.getString(cursor.getColumnIndex("apksignature"));
            LogProxy.debug(TAG, "database signature=" + signature);
            if (JSecurity.checkSignature(signature) != 0) {
                LogProxy.debug(TAG, "signature is error!");
                cursor.close();
                closeDatabase();
                deleteCopyright();
            } else {
                copyright = cursor.getString(cursor.getColumnIndex("content"));
                cursor.close();
                closeDatabase();
            }
        }
        return copyright;
    }

    @Override
    public String getOrderId(XmlElementHandler xmlElementHandler, PayInfo payParams) {
        String auth = null;
        auth = getAuthValue("content", payParams);
        String orderID = getAuthValue("orderId", payParams);
        LogProxy.debug(TAG, "content =" + auth + " orderID=" + orderID);
        // verifyAuth receives this.payParams, which getAuthValue has just set from payParams, and
        // the certificate of LicenseChecker's current license; only result 104 returns the order
        // id.
        if (auth != null && 104 == AuthFileHelper.verifyAuth(this.context, auth, LicenseChecker.getCurrentLicense().contentSignature.certificate, orderID, this.payParams)) {
            return orderID;
        }
        return null;
    }

    /**
     * Returns the named column of the first matching license row for the pay info's app id and pay
     * code and the current IMSI, or null when none matches.
     */
    public String getAuthValue(String key, PayInfo payParams) {
        this.reopenDatabase();
        this.payParams = payParams;
        String value = null;
        long ctime = Calendar.getInstance().getTimeInMillis();
        String currentTime = String.valueOf(ctime);
        // Only rows whose notAfter is later than now match. For example, a row that expired one
        // second ago is skipped, and the method returns null.
        Cursor cursor = this.database.query("auth", new String[]{key}, "appid=? and paycode=? and imsi=? and notAfter>?", new String[]{
                this.payParams.getAppId(), this.payParams.getPayCode(), BillingConfig.getImsi(), currentTime}, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            this.closeDatabase();
        } else {
            value = cursor.getString(cursor.getColumnIndex(key));
            cursor.close();
            this.closeDatabase();
        }
        return value;
    }

    public void deleteCopyright() {
        this.reopenDatabase();
        this.database.execSQL("delete from copyright");
        this.closeDatabase();
    }

    protected void initDatabase(Context context) {
        this.dbHelper = new LicenseDbHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void deleteAuth(String appId, String paycode, String imsi) {
        this.reopenDatabase();
        this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[]{appId, paycode, imsi});
        this.closeDatabase();
    }

    /**
     * Deletes any row with the same app id, pay code and IMSI before inserting, so this path keeps
     * at most one license for each such triple. The times are millisecond values, the same unit
     * getAuthValue compares against.
     */
    public void saveAuth(String appId, String paycode, String content, long effectiveTime, long expdate, String orderId, String imsi) {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("paycode", paycode);
        values.put("notBefore", Long.valueOf(effectiveTime));
        values.put("notAfter", Long.valueOf(expdate));
        values.put("orderId", orderId);
        values.put("content", content);
        this.reopenDatabase();
        this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[]{appId, paycode, imsi});
        this.database.insert("auth", null, values);
        this.closeDatabase();
    }

    @Override
    public String requestAuth(CopyrightProvider requestBuilder, XmlElementHandler xmlElementHandler, PayInfo payParams) {
        return null;
    }

    protected void closeDatabase() {
        this.dbHelper.close();
    }

    /**
     * Uses the same delete-then-insert per app id and IMSI; the stored apksignature comes from
     * JSecurity.getSignature and is checked later by getCopyright.
     */
    public void saveCopyright(String appId, String content, String imsi) {
        ContentValues values = new ContentValues();
        values.put("imsi", imsi);
        values.put("appid", appId);
        values.put("content", content);
        values.put("apksignature", JSecurity.getSignature());
        this.reopenDatabase();
        this.database.delete("copyright", "appID = ? and imsi = ?", new String[]{appId, imsi});
        this.database.insert("copyright", null, values);
        this.closeDatabase();
    }

    /**
     * Removes every row of the data table; InfoFetcher calls this when a query returns an
     * unexpected code.
     */
    public void deleteData() {
        this.reopenDatabase();
        this.database.execSQL("delete from data");
        this.closeDatabase();
    }

    @Override
    public boolean checkAuth(CopyrightProvider requestBuilder, XmlElementHandler xmlElementHandler, PayInfo payInfo) {
        // Reads content and orderId in two separate queries, each opening and closing the
        // database.
        String auth = this.getAuthValue("content", payInfo);
        String orderID = this.getAuthValue("orderId", payInfo);

        if (auth != null) {

            // The result code is published to ErrorMessages on every verification attempt. On 104
            // the order id is passed to the handler through setTagName; with no stored license
            // nothing is published and false is returned.
            int resultCode = AuthFileHelper.verifyAuth(this.context, auth, this.payParams.getCertificate(), orderID, this.payParams);

            ErrorMessages.setErrorCode(resultCode);
            if (resultCode == 104) {
                xmlElementHandler.setTagName(orderID);
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the dat column of the first data row and runs it through JSecurity.decryptPapaya;
     * returns null when the table is empty.
     */
    public String readData() {
        String data = null;
        this.reopenDatabase();
        long ctime = Calendar.getInstance().getTimeInMillis();
        String currentTime = String.valueOf(ctime);
        Cursor cursor = this.database.query("data", new String[]{"*"}, null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            this.closeDatabase();
        } else {

            data = cursor.getString(cursor.getColumnIndex("dat"));

            data = JSecurity.decryptPapaya(data);

            cursor.close();
            this.closeDatabase();
        }
        return data;
    }

    @Override
    public String queryOrder(CopyrightProvider requestBuilder, XmlElementHandler xmlElementHandler, PayInfo payParams) {
        return null;
    }

    public String getData() {
        return readData();
    }

    @Override
    public String verifyAuth(CopyrightProvider requestBuilder, XmlElementHandler xmlElementHandler, PayInfo payParams) {
        return null;
    }

    /**
     * Builds a new helper on each call rather than reusing the last one; closeDatabase then closes
     * that same helper.
     */
    protected void reopenDatabase() {

        this.dbHelper = new LicenseDbHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();

    }
}
