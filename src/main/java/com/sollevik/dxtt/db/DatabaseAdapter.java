/*
 * Keeps one SQLiteOpenHelper per process for dxtt.db, built from the application context so that
 * the static instance holds no activity. onCreate makes the keyword table when the database file
 * is first created. deleteAll empties that table, and inserInfo appends titles inside one
 * transaction.
 */
package com.sollevik.dxtt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The search keywords that the server gives, kept in the table "keyword" of dxtt.db.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    private static DatabaseAdapter instance;

    private DatabaseAdapter(Context context) {
        super(context.getApplicationContext(), "dxtt.db", null, 1);
    }

    public static synchronized DatabaseAdapter getIntance(Context context) {
        if (instance == null) {
            instance = new DatabaseAdapter(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
    }

    /**
     * Empty; with the version fixed at 1 in the constructor it is not called on a database this
     * class created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteAll() {
        getWritableDatabase().delete("keyword", null, null);
    }

    public void inserInfo(List<String> titles) {
        SQLiteDatabase db = getWritableDatabase();
        // If an insert throws, endTransaction rolls back and no title is stored; an insert that
        // fails by returning -1 without throwing is just skipped.
        db.beginTransaction();
        try {
            for (String title : titles) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                db.insert("keyword", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
