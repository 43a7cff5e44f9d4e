/*
 * SQLite helper for radios.db at version 1. On first creation it creates the BddParam table, and
 * getLink returns the writable database that MyBddParam wraps.
 */
package com.milanix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtalin.ravenesslibrary.divers.BddParam;

public class MyBdd extends SQLiteOpenHelper {

    private static final String DB_NAME = "radios.db";
    private static final int DB_VERSION = 1;

    public MyBdd(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BddParam.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Opens the database, creating it through onCreate on first use.
     */
    public SQLiteDatabase getLink() {
        return getWritableDatabase();
    }
}
