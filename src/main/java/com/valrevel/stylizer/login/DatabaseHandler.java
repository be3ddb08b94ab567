/*
 * Wraps one SQLite database with two tables: login, whose first row is read as the signed-in user,
 * and antrian_temp, which holds one tgl row per temporary queue item. Every method opens the
 * database, runs one query or change, and closes it, so no connection is held between calls.
 * resetTables clears only login; the temporary rows have their own reset.
 */
package com.valrevel.stylizer.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Local store of the signed-in user and of the dates of the customer's temporary queue items.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade, which drops both tables and recreates them empty, losing the
     * stored user and the temporary dates.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "stylizer";

    public static final String TABLE_LOGIN = "login";
    public static final String TABLE_ANTRIAN_TEMP = "antrian_temp";

    public static final String KEY_ID = "id";
    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TGL = "tgl";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is TEXT and the primary key, so at most one row per id can exist.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_FNAME + " TEXT,"
                + KEY_LNAME + " TEXT," + KEY_EMAIL + " TEXT," + KEY_ADDRESS + " TEXT," + KEY_PHONE + " TEXT,"
                + KEY_IMAGE + " TEXT)");
        // AUTOINCREMENT gives each inserted date its own id, so duplicate dates are kept as
        // separate rows.
        db.execSQL("CREATE TABLE " + TABLE_ANTRIAN_TEMP + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_TGL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANTRIAN_TEMP);
        onCreate(db);
    }

    /**
     * The stored user's columns by name; empty when nobody is signed in.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        SQLiteDatabase db = getReadableDatabase();
        // Reads all columns, but only the first row becomes the map, keyed by column names such as
        // "id" or "email".
        Cursor cursor = db.query(TABLE_LOGIN, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                user.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        cursor.close();
        db.close();
        return user;
    }

    /** Removes the stored user. */
    public void resetTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_LOGIN, null, null);
        db.close();
    }

    /** Keeps the date of one item added to the temporary queue. */
    public void addAntrianTemp(String tgl) {
        ContentValues values = new ContentValues();
        values.put(KEY_TGL, tgl);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_ANTRIAN_TEMP, null, values);
        db.close();
    }

    public int getRowCountAntrianTemp() {
        SQLiteDatabase db = getReadableDatabase();
        // Gives 0 when the table is empty; rows are counted by running the query and reading the
        // cursor size.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ANTRIAN_TEMP, null);
        int rows = cursor.getCount();
        cursor.close();
        db.close();
        return rows;
    }

    /** The date that the temporary queue items share; null when there are none. */
    public String getDateAntrianTemp() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_ANTRIAN_TEMP, new String[]{KEY_TGL}, null, null, null, null, null);
        // There is no ORDER BY, so this is whichever row SQLite returns first.
        String tgl = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return tgl;
    }

    public void resetTablesAntrianTemp() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every date, so the row count drops to 0 and getDateAntrianTemp returns null.
        db.delete(TABLE_ANTRIAN_TEMP, null, null);
        db.close();
    }
}
