/*
 * Wraps a SQLite file stored on external storage, with one table mapping application names to
 * installed version strings. The constructor only builds the helper. open() fills the public
 * database field, and checkdbVersion reads a stored version by name. At schema version 1, an
 * upgrade drops and recreates the table, losing its rows.
 */
package com.veldelor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Cls_db {
    String DBname = "CydafenLauncher";
    Context _context;
    public SQLiteDatabase database;
    /**
     * The table name is used in the create, drop and select statements below.
     */
    public String Table_ApkVersionMaster = "PairedDevices";

    private DatabaseHelper DbHelper;
    private static final String DATABASE_NAME = "VeldeLor";
    private static final int DATABASE_VERSION = 1;

    /**
     * Building the helper does not open the file; SQLiteOpenHelper creates or opens it on the
     * first getWritableDatabase or getReadableDatabase call.
     */
    public Cls_db(Context context) {
        try {
            _context = context;
            DbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);

        } catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    // Open Readable and Writeable DataBase
    public void open() {
        try {
            // The writable call creates the file and runs onCreate if needed. Any failure is
            // swallowed, so database may stay null.
            database = DbHelper.getWritableDatabase();
            database = DbHelper.getReadableDatabase();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    // Close DataBase
    public void close() {
        // Closes the helper's database, which includes the connection held in database.
        DbHelper.close();
    }


    public class DatabaseHelper extends SQLiteOpenHelper {

        private final String CREATE_TableApkVersion = "create table if not exists " + Table_ApkVersionMaster
                + " (Sno INTEGER PRIMARY KEY AUTOINCREMENT,ApplicationName  text, InstalledVersion text)";

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The path is the external storage root, then the DBname folder, then DATABASE_NAME,
            // so storage access is needed before the first open.
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + DATABASE_NAME, factory, version);
        }

        // Creates the table
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(CREATE_TableApkVersion);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }
        }

        // Drops and recreates the table on upgrade
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Every stored row is discarded before the table is recreated.
                db.execSQL("DROP TABLE IF EXISTS " + Table_ApkVersionMaster);
                //again create the table
                onCreate(db);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }
        }
    }

    /**
     * If several rows share the name, the loop keeps the last row's value. It returns an empty
     * string when no row matches and null when the query throws.
     */
    public String checkdbVersion(String appname) {
        try {
            String InstalledVersionNotexist = "";
            SQLiteDatabase db = DbHelper.getReadableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM " + Table_ApkVersionMaster + " where ApplicationName = ?", new String[]{String.valueOf(appname)});
            if (cur.moveToFirst()) {
                do {
                    InstalledVersionNotexist = cur.getString(cur
                            .getColumnIndex("InstalledVersion"));
                }

                while (cur.moveToNext());
            }
            if (cur != null && !cur.isClosed()) {
                cur.close();
                // the helper hands out one database, which open() also keeps in the public field: leave that one open
                if (db != database) {
                    db.close();
                }
            }
            return InstalledVersionNotexist;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
