/*
 * Builds the three tables BlackDao uses when the database file is first created, taking the topic
 * table's statement from BlackDao.SQL_CREATE_TABLE.
 */
package com.torsavel.uini.DbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlackNumDbHelper extends SQLiteOpenHelper{

    public static final int DB_VERSION=1;

    public BlackNumDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table app_user_relation_detail(uid integer primary key autoincrement, backup_name varchar(20));");
        db.execSQL("create table one_click_hi(uid varchar(100), content varchar(100));");
        db.execSQL(BlackDao.SQL_CREATE_TABLE);

    }

    /**
     * The body is empty, so a higher version number would leave the existing tables and their rows
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
