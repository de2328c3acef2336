/*
 * Keeps a single-table SQLite store that maps a client's basic_info_id to the string form of a
 * profile photo Uri. saveProfilePhoto first calls checkClientExists, then updates the existing row
 * or inserts a new one. getProfilePhotofromDB reads the stored path back. SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade when DATABASE_VERSION rises.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class DBHandler_Profile_Photo extends SQLiteOpenHelper {
    private static final String DATABASE_PROFILE_NAME = "profile_photodb";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops every stored photo
     * path.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_PHOTO = "client_photo";
    private static final String KEY_CID = "ID";
    private static final String KEY_CLIENT_ID ="basic_info_id";
    /**
     * This column holds the Uri's string text, not image bytes.
     */
    private static final String KEY_BASE64_TEMP = "profile_photo";
    public DBHandler_Profile_Photo(Context context) {
        super(context, DATABASE_PROFILE_NAME, null, DATABASE_VERSION);
    }
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns ID itself. basic_info_id has no UNIQUE constraint, so keeping one row per
        // client depends on the exists-check in saveProfilePhoto.
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PHOTO + "("
                + KEY_CID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_CLIENT_ID+ " INTEGER," + KEY_BASE64_TEMP + " Text"+")";
        db.execSQL(CREATE_PROFILE_TABLE);
    }
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilding the table discards all rows, so saved photo paths are lost on an upgrade.
        if (oldVersion < newVersion) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOTO);
            // Creating tables again
            String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PHOTO + "("
                    + KEY_CID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_CLIENT_ID+ " INTEGER," + KEY_BASE64_TEMP + " Text"+")";
            db.execSQL(CREATE_PROFILE_TABLE);
        }
    }
    public void saveProfilePhoto(int basic_info_id, Uri img)
    {
        try {
            // String.valueOf turns a null Uri into the text "null" instead of throwing.
            String imagePath = String.valueOf(img);

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_CLIENT_ID, basic_info_id);
            contentValues.put(KEY_BASE64_TEMP, imagePath);

            // update returns the number of rows changed and insert returns the new row id, or -1
            // on failure. So id > 0 means success in both branches.
            long id;
            //Checking for client ID in DB

            if (checkClientExists(basic_info_id)) {   //if client id exists then update

                // updating row
                id = db.update(TABLE_PHOTO, contentValues, KEY_CLIENT_ID + " = ? ",
                        new String[]{String.valueOf(basic_info_id)});
            } else {
                // inserting new row
                id = db.insert(TABLE_PHOTO, null, contentValues);
            }

            db.close();

            if (id > 0) {
                Log.d("Res", "insert success");

            } else {
                Log.d("Res", "insert failed");
            }
        }
        catch(Exception ex)
        {
            // Failures, such as a database that cannot be opened, are printed and swallowed, and
            // the caller gets no indication.
            ex.printStackTrace();
        }

    }



    /**
     * Reports whether any row exists for this client id. The cursor is closed before returning.
     */
    public boolean checkClientExists(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_PHOTO + " WHERE " + KEY_CLIENT_ID + "=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        if (count <=0) {
            return false;
        }
        else{
            return true;
        }
    }

    public String getProfilePhotofromDB(Integer id) {
        String imagePath ="";
        String selectQuery = "SELECT "+KEY_BASE64_TEMP+" FROM " + TABLE_PHOTO + " WHERE " + KEY_CLIENT_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // If several rows share the client id, the loop keeps overwriting, so the last row
        // returned wins. With no matching rows, the initial empty path is returned.
        if (cursor.moveToFirst()) {
            do {
                imagePath = cursor.getString(cursor.getColumnIndex(KEY_BASE64_TEMP));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return imagePath;
    }
}
