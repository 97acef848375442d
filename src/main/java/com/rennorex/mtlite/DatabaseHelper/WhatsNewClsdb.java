/*
 * Stores what's-new notices in one SQLite table and reads back the active ones. The outer class
 * owns one DatabaseHelper, created in the constructor, and every method gets its database from
 * that helper rather than from the public database field, which only open() sets.
 * insertWhatsNewNotice looks for an existing row with the same id and either inserts a new row or
 * hands off to updateWhatsNewNotice, so saving one notice again does not add a second row.
 * getAllWhatsNewNotice maps active rows back into model objects.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.WhatsNewNotice.WhatsNewNoticeModels;

import java.io.File;
import java.util.ArrayList;

public class WhatsNewClsdb {
    /**
     * Table name, shared by the schema string in DatabaseHelper and by every query in this class.
     */
    public static String whatsnewnotice = "whatsnewnotice";

    Context _context;

    /**
     * Relative folder under external storage; the helper constructor adds it, plus the file name
     * WhatsNew, to build the database path.
     */
    String DBname = "MTCore" + "/" + "DB";
    private DatabaseHelper DbHelper;
    public SQLiteDatabase database;

    public WhatsNewClsdb(Context context) {
        try {
            _context = context;
            // The helper constructor does not use the name argument; it builds its own path, so
            // the file ends up at external storage/MTCore/DB/WhatsNew.
            DbHelper = new DatabaseHelper(_context, "WhatsNew", null,
                    DatabaseHelper.DATABASE_VERSION);

        } catch (Exception e) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    public void open() {
        try {

            // Both calls go through the same helper, and the field keeps the result of the second
            // one. Exceptions are swallowed, so the field stays unset if opening fails.
            database = DbHelper.getWritableDatabase();
            database = DbHelper.getReadableDatabase();
        } catch (Exception e) {

            String ex = e.toString();
        }
    }

    public void close() {
        // Closes whatever database the helper currently has open.
        DbHelper.close();
    }

    /**
     * Insert-or-update keyed on id: a lookup on id decides between adding a row and rewriting the
     * existing one. For example, saving a notice with id 7 twice gives one insert and then one
     * update, leaving a single row.
     */
    public void insertWhatsNewNotice(WhatsNewNoticeModels.whatsnewnotice wNotice) {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String[] whereArgs = {
                wNotice.id.toString()
        };
        String whereClause = "id = ?";
        Cursor cursor = db.query(whatsnewnotice, null, whereClause, whereArgs, null, null, null);
        while (cursor.moveToFirst()) {
            while (cursor.moveToNext()) ;
            break;
        }
        // getCount is the number of rows with this id, so zero means the notice has not been
        // stored yet.
        int count = cursor.getCount();
        cursor.close();
        db.close();

        if (count == 0) {
            try {
                SQLiteDatabase database = DbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // All seven model fields are written here, including id, which the update path
                // leaves untouched.
                values.put("id", wNotice.id);
                values.put("Content", wNotice.Content);
                values.put("Active", wNotice.Active);
                values.put("CreatedAt", wNotice.CreatedAt);
                values.put("ModifiedAt", wNotice.ModifiedAt);
                values.put("CreatedBy", wNotice.CreatedBy);
                values.put("ModifiedBy", wNotice.ModifiedBy);

                database.insert(whatsnewnotice, null, values);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updateWhatsNewNotice(wNotice);
        }
    }

    public void updateWhatsNewNotice(WhatsNewNoticeModels.whatsnewnotice wNotice) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Content", wNotice.Content);
            cv.put("Active", wNotice.Active);
            cv.put("CreatedAt", wNotice.CreatedAt);
            cv.put("ModifiedAt", wNotice.ModifiedAt);
            cv.put("CreatedBy", wNotice.CreatedBy);
            cv.put("ModifiedBy", wNotice.ModifiedBy);
            // Matches on id and rewrites every other column; if no row has that id, nothing
            // changes and no error is raised.
            db.update(whatsnewnotice, cv, "id =?", new String[]{String.valueOf(wNotice.id)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("download", ex.toString());
        }
    }


    public ArrayList<WhatsNewNoticeModels.whatsnewnotice> getAllWhatsNewNotice() {
        ArrayList<WhatsNewNoticeModels.whatsnewnotice> wList = new ArrayList<>();
        // Active is declared Text, so SQLite compares it as text against the literal 1 and returns
        // only rows whose Active holds 1. With no matching rows the empty list is returned.
        String selectQuery = "SELECT  * FROM " + whatsnewnotice + " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                // The model type is an inner class, so each row needs a fresh WhatsNewNoticeModels
                // instance to create it.
                WhatsNewNoticeModels.whatsnewnotice ws = new WhatsNewNoticeModels().new whatsnewnotice();
                ws.id = c.getInt(c.getColumnIndex("id"));
                ws.Content = c.getString(c.getColumnIndex("Content"));
                ws.Active = c.getString(c.getColumnIndex("Active"));
                ws.CreatedAt = c.getString(c.getColumnIndex("CreatedAt"));
                ws.ModifiedAt = c.getString(c.getColumnIndex("ModifiedAt"));
                ws.CreatedBy = c.getString(c.getColumnIndex("CreatedBy"));
                ws.ModifiedBy = c.getString(c.getColumnIndex("ModifiedBy"));

                wList.add(ws);
            } while (c.moveToNext());
        }
        db.close();
        return wList;
    }

    /**
     * Non-static inner class, so its constructor can read the outer DBname field when it builds
     * the file path.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "WhatsNew";

        /**
         * Single table with no primary key; keeping one row per id depends on the lookup in
         * insertWhatsNewNotice.
         */
        String Create_whatsnewnotice_Table = " CREATE TABLE " + whatsnewnotice
                + " (id INTEGER, Content Text, Active Text" +
                ",CreatedAt INTEGER" +
                ",CreatedBy INTEGER" +
                ",ModifiedAt INTEGER" +
                ",ModifiedBy INTEGER" +
                ")";

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            // An absolute path makes SQLiteOpenHelper create the file under external storage
            // instead of the app's own database folder.
            super(context, Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + DBname + File.separator + "WhatsNew", factory, version);
        }

        // Called when the database is created for the first time. This is where
        // the
        // creation of tables and the initial population of the tables should
        // happen.
        @Override
        public void onCreate(SQLiteDatabase db) {

            try {

                db.execSQL(Create_whatsnewnotice_Table);

            } catch (Exception e) {

                Log.wtf("Error in cls_db", e.toString());
            }
        }

        // Called when the database needs to be upgraded. The implementation
        // should use this method to drop tables, add tables, or do anything
        // else it
        // needs to upgrade to the new schema version.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            try {
                // Raising DATABASE_VERSION therefore throws away every stored notice and recreates
                // an empty table.
                db.execSQL(" DROP TABLE IF EXISTS " + whatsnewnotice);
                onCreate(db);
            } catch (Exception e) {

                Log.wtf("Error in cls_db", "database");
            }

        }

    }
}
