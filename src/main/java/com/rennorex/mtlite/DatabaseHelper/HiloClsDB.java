/*
 * Stores two kinds of theme records, background themes and themes, in two tables of the same
 * layout inside one SQLite file on external storage under the MTCore folder. A caller builds the
 * object with a Context, which creates the nested helper. Each data method then gets its own
 * handle from that helper, so open() is not needed before calling them. Inserts skip any record
 * whose id and Name already match a row, updates and the Active toggle match on id alone, and the
 * two list methods return only rows whose Active equals 1. Write failures are caught and printed
 * or logged, while exceptions from the lookup queries and list reads reach the caller.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Hilo;

import java.io.File;
import java.util.ArrayList;

public class HiloClsDB {

    /**
     * Set only by open(); the data methods below ignore it and ask DbHelper for a handle each
     * time.
     */
    public SQLiteDatabase database;
    Context _context;
    /**
     * Folder under the external storage root; the nested helper reads this instance field to build
     * the file path.
     */
    String DBname = "MTCore";
    private DatabaseHelper DbHelper;
    /**
     * Table names are public and static so the SQL strings, queries and other classes share one
     * spelling.
     */
    public static String hilobackgroundthemes = "hilobackgroundthemes";
    public static String hilothemes = "hilothemes";

    /**
     * Building the helper does not touch the file, because SQLiteOpenHelper opens or creates it on
     * the first getWritableDatabase or getReadableDatabase call. A failure here is only logged,
     * and DbHelper is left null.
     */
    public HiloClsDB(Context context) {
        try {
            _context = context;
            DbHelper = new DatabaseHelper(context, "Hilo", null, DatabaseHelper.DATABASE_VERSION);
        } catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    /**
     * The writable call creates or upgrades the file if needed, and the field ends up with the
     * readable handle. SQLiteOpenHelper hands back its cached writable database for that handle
     * when it can. Any exception is swallowed, so the field can stay null.
     */
    public void open() {
        try {
            database = DbHelper.getWritableDatabase();
            database = DbHelper.getReadableDatabase();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Closes the database the helper caches, which is the same one every data method here obtains.
     */
    public void close() {
        DbHelper.close();
    }

    /**
     * An inner class rather than a static one, because the constructor reads the outer instance's
     * DBname.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "Hilo";
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing files, and that
         * drops both tables.
         */
        private static final int DATABASE_VERSION = 1;


        // The database file is stored on external storage under the MTCore folder; the name argument is ignored.
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The absolute path is used as the database name, for example <external
            // root>/MTCore/Hilo.
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + DATABASE_NAME, factory, version);
        }

        /**
         * There is no primary key or unique constraint, so no duplicate id is blocked by the
         * schema; only the check in the insert methods keeps them out. Active has TEXT affinity.
         */
        String Create_hilobackgroundthemes_Table = " CREATE TABLE " + hilobackgroundthemes +
                " (id INTEGER, Name Text, FileName Text, FileExist Text, IsRude Text," +
                "Active Text,CreatedAt INTEGER,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";

        /**
         * Same columns as the background table, so both tables map to their objects the same way.
         */
        String Create_hilothemes_Table = " CREATE TABLE " + hilothemes +
                "( id INTEGER, Name Text, FileName Text, FileExist Text, IsRude Text," +
                "Active Text,CreatedAt INTEGER,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";




        /**
         * Runs once, when the file has no schema yet. A failure is logged and not rethrown, so the
         * helper still counts the database as created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(Create_hilobackgroundthemes_Table);
                db.execSQL(Create_hilothemes_Table);

            } catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }

        }


        /**
         * Drops both tables and recreates them empty, so every stored theme is lost on a version
         * change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.execSQL(" DROP TABLE IF EXISTS " + hilobackgroundthemes);
                db.execSQL(" DROP TABLE IF EXISTS " + hilothemes);
                onCreate(db);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }

        }
    }

    /**
     * obj.id must be non-null, because toString() on it runs before any query. The lookup needs
     * both id and Name to match, so a record with a known id but a new Name counts as absent and
     * adds a second row with that id.
     */
    public void insertBGThemes(Hilo.BackgroundThems obj) {
        SQLiteDatabase DB = DbHelper.getReadableDatabase();
        String whereClause = "id = ? AND Name = ?";
        String[] Parameters = {obj.id.toString(), obj.Name};
        Cursor mCurs = DB.query(hilobackgroundthemes, null, whereClause,
                Parameters, null, null, null);
        if (mCurs.moveToFirst()) {
            while (mCurs.moveToNext()) {
            }
        }
        DB.close();
        int cntrw = mCurs.getCount();
        mCurs.close();
        // Writes only when no row matched. A match leaves the table untouched and does not fall
        // back to an update.
        if (cntrw == 0) {
            try {
                DB = DbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("id", obj.id);
                values.put("Name", obj.Name);
                values.put("FileName", obj.FileName);
                values.put("FileExist", obj.FileExist);
                values.put("IsRude", obj.IsRude);
                values.put("Active", obj.Active);
                values.put("CreatedAt", obj.CreatedAt);
                values.put("ModifiedAt", obj.ModifiedAt);
                values.put("CreatedBy", obj.CreatedBy);
                values.put("ModifiedBy", obj.ModifiedBy);
                DB.insert(hilobackgroundthemes, null, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Matches on id only, so every row with that id gets all these columns overwritten, Name
     * included, and the id itself stays as it is. With no match nothing changes and no error is
     * raised.
     */
    public void updateBGThemes(Hilo.BackgroundThems obj) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Name", obj.Name);
            values.put("FileName", obj.FileName);
            values.put("FileExist", obj.FileExist);
            values.put("IsRude", obj.IsRude);
            values.put("Active", obj.Active);
            values.put("CreatedAt", obj.CreatedAt);
            values.put("ModifiedAt", obj.ModifiedAt);
            values.put("CreatedBy", obj.CreatedBy);
            values.put("ModifiedBy", obj.ModifiedBy);
            db.update(hilobackgroundthemes, values, "id =?", new String[]{String.valueOf(obj.id)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("download", ex.toString());
        }
    }


    /**
     * Writes just the Active value the caller set. For example, Active "0" hides the row from
     * getAllBGThemes and "1" shows it again, because that list keeps only rows with Active = 1.
     */
    public void ToggleDeleteBGThemes(Hilo.BackgroundThems obj ) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Active", obj.Active);

            db.update(hilobackgroundthemes, values, "id =?", new String[]{String.valueOf(obj.id)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("doanload", ex.toString());
        }
    }


    /**
     * Same duplicate check and insert as insertBGThemes, on the themes table.
     */
    public void insertThemes(Hilo.Themes obj) {
        SQLiteDatabase DB = DbHelper.getReadableDatabase();
        String whereClause = "id = ? AND Name = ?";
        String[] Parameters = {obj.id.toString(), obj.Name};
        Cursor mCurs = DB.query(hilothemes, null, whereClause,
                Parameters, null, null, null);
        if (mCurs.moveToFirst()) {
            while (mCurs.moveToNext()) {
            }
        }
        DB.close();
        int cntrw = mCurs.getCount();
        mCurs.close();
        if (cntrw == 0) {
            try {
                DB = DbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("id", obj.id);
                values.put("Name", obj.Name);
                values.put("FileName", obj.FileName);
                values.put("FileExist", obj.FileExist);
                values.put("IsRude", obj.IsRude);
                values.put("Active", obj.Active);
                values.put("CreatedAt", obj.CreatedAt);
                values.put("ModifiedAt", obj.ModifiedAt);
                values.put("CreatedBy", obj.CreatedBy);
                values.put("ModifiedBy", obj.ModifiedBy);
                DB.insert(hilothemes, null, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Same as updateBGThemes, on the themes table, matched by id.
     */
    public void updateThemes(Hilo.Themes obj) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Name", obj.Name);
            values.put("FileName", obj.FileName);
            values.put("FileExist", obj.FileExist);
            values.put("IsRude", obj.IsRude);
            values.put("Active", obj.Active);
            values.put("CreatedAt", obj.CreatedAt);
            values.put("ModifiedAt", obj.ModifiedAt);
            values.put("CreatedBy", obj.CreatedBy);
            values.put("ModifiedBy", obj.ModifiedBy);
            db.update(hilothemes, values, "id =?", new String[]{String.valueOf(obj.id)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("download", ex.toString());
        }
    }


    /**
     * Same as ToggleDeleteBGThemes, on the themes table.
     */
    public void ToggleDeleteThemes(Hilo.Themes obj ) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Active", obj.Active);

            db.update(hilothemes, values, "id =?", new String[]{String.valueOf(obj.id)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("doanload", ex.toString());
        }
    }



    /**
     * Active has TEXT affinity, so SQLite compares the literal 1 as the text '1'. Rows stored with
     * "1" match, while "0", null or "true" do not. An empty table returns an empty list.
     */
    public ArrayList<Hilo.BackgroundThems> getAllBGThemes() {
        ArrayList<Hilo.BackgroundThems> bgThemes = new ArrayList<Hilo.BackgroundThems>();

        String selectQuery = "SELECT  * FROM " + hilobackgroundthemes +
                " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // BackgroundThems is an inner class of Hilo, so each row needs an enclosing Hilo
                // instance to construct it.
                Hilo obj = new Hilo();
                Hilo.BackgroundThems obj1 = obj.new BackgroundThems();
                obj1.id = cursor.getInt(cursor.getColumnIndex("id"));
                obj1.Name = cursor.getString(cursor.getColumnIndex("Name"));
                obj1.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                obj1.FileExist = cursor.getString(cursor.getColumnIndex("FileExist"));
                obj1.IsRude = cursor.getString(cursor.getColumnIndex("IsRude"));
                obj1.Active = cursor.getString(cursor.getColumnIndex("Active"));
                // The timestamp and user columns are declared INTEGER but read as strings, and
                // SQLite converts them to text, for example 42 becomes "42".
                obj1.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                obj1.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                obj1.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                obj1.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                bgThemes.add(obj1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // This closes the helper's cached database, and the next call to the helper opens it
        // again.
        db.close();
        return bgThemes;
    }


    /**
     * Same filter and mapping as getAllBGThemes, producing Themes objects from the themes table.
     */
    public ArrayList<Hilo.Themes> getAllThemes() {
        ArrayList<Hilo.Themes> themes = new ArrayList<Hilo.Themes>();

        String selectQuery = "SELECT  * FROM " + hilothemes +
                " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Hilo obj = new Hilo();
                Hilo.Themes obj1 = obj.new Themes();
                obj1.id = cursor.getInt(cursor.getColumnIndex("id"));
                obj1.Name = cursor.getString(cursor.getColumnIndex("Name"));
                obj1.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                obj1.FileExist = cursor.getString(cursor.getColumnIndex("FileExist"));
                obj1.IsRude = cursor.getString(cursor.getColumnIndex("IsRude"));
                obj1.Active = cursor.getString(cursor.getColumnIndex("Active"));
                obj1.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                obj1.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                obj1.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                obj1.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                themes.add(obj1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return themes;
    }




}
