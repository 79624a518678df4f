package com.lanbetro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LicenseDbHelper2 extends SQLiteOpenHelper {

	public LicenseDbHelper2(Context context) {
		super(context, "license_data.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table copyright (_id integer primary key autoincrement, appid text not null, imsi text not null, content text not null, apksignature text not null)");
		db.execSQL("create table auth (_id integer primary key autoincrement, appid text not null, paycode text not null, imsi text not null, notBefore INTEGER, notAfter INTEGER not null, orderId text,content text not null)");
		// dat is the primary key, so inserting the same string twice fails on the unique
		// constraint.
		db.execSQL("create table data (dat text primary key)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogProxy2.logDebug("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS copyright");
		db.execSQL("DROP TABLE IF EXISTS auth");
		db.execSQL("DROP TABLE IF EXISTS data");
		// PhoneNum is dropped even though onCreate never creates it, so a table of that name left
		// in the file is removed too.
		db.execSQL("DROP TABLE IF EXISTS PhoneNum");

		// Recreating after the drops leaves empty tables at the new version.
		onCreate(db);
	}
}
