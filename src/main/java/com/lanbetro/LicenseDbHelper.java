package com.lanbetro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LicenseDbHelper extends SQLiteOpenHelper {
	public LicenseDbHelper(Context context) {
		// Raising this version number from 5 makes SQLiteOpenHelper call onUpgrade on the next
		// open, which wipes the database.
		super(context, "license_data.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("create table copyright (_id integer primary key autoincrement, appid text not null, imsi text not null, content text not null, apksignature text not null)");
		// notAfter is required but notBefore may be null. Both are integer columns, and orderId is
		// the only optional text column.
		database.execSQL("create table auth (_id integer primary key autoincrement, appid text not null, paycode text not null, imsi text not null, notBefore INTEGER, notAfter INTEGER not null, orderId text,content text not null)");
		database.execSQL("create table data (dat text primary key)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		LogProxy.info("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		database.execSQL("DROP TABLE IF EXISTS copyright");
		database.execSQL("DROP TABLE IF EXISTS auth");
		database.execSQL("DROP TABLE IF EXISTS data");
		// PhoneNum is dropped here though onCreate never recreates it, so a leftover table from an
		// earlier schema is removed.
		database.execSQL("DROP TABLE IF EXISTS PhoneNum");
		onCreate(database);
	}
}
