/*
 * SQLiteOpenHelper for a database file named "dtgramin.db" at schema version 1. onCreate and
 * onUpgrade create and alter nothing, so the file opens with no tables.
 */
package com.norsario.dtgramin.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseSQLite extends SQLiteOpenHelper {

    public DatabaseSQLite(Context context) {
        super(context, "dtgramin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
