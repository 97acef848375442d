/*
 * Keeps prize definitions and their image resources in two tables of a SQLite file under MTCore/DB
 * on external storage. Prize rows are keyed by PID and resource rows by ID, and each resource
 * carries the PID of its prize. The two insert methods act as upserts: a new key is stored only
 * when Active is "1", and a known key goes to the matching update method, which overwrites every
 * other column. The read methods return active prizes, active resources that are both synced and
 * present, or, for one prize, its active resources not yet synced. Each method gets its own handle
 * from the helper, write failures are logged, and lookup and read failures reach the caller.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Prize.Prize;

import java.io.File;
import java.util.ArrayList;

public class PrizeClsDB {
    public SQLiteDatabase database;
    /**
     * Public, so other classes can get database handles from this helper directly.
     */
    public DatabaseHelper DbHelper;
    Context _context = null;
    /**
     * Includes a subfolder, so the helper's path becomes <external root>/MTCore/DB/Prizes.
     */
    String DBname = "MTCore" + File.separator + "DB";
    public static String prize_master = "prize_master";
    public static String prize_resources = "prize_resources";

    /**
     * Constructing the helper does not open the file, because SQLiteOpenHelper opens it on the
     * first handle request. A failure is only logged, and DbHelper is left null.
     */
    public PrizeClsDB(Context context) {
        try {
            _context = context;
            DbHelper = new DatabaseHelper(context, "Prizes", null, DatabaseHelper.DATABASE_VERSION);
        } catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    /**
     * The writable call creates the file if needed, and the field keeps the readable handle.
     * Exceptions are swallowed.
     */
    public void open() {
        try {
            database = DbHelper.getWritableDatabase();
            database = DbHelper.getReadableDatabase();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    public void close() {
        DbHelper.close();
    }


    /**
     * An inner class so the constructor can read the outer DBname field.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "Prizes";
        private static final int DATABASE_VERSION = 1;


        // The database file is stored on external storage under MTCore/DB; the name argument is ignored.
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + DATABASE_NAME, factory, version);
        }


        /**
         * IF NOT EXISTS lets onUpgrade reuse this statement without an error when the table
         * already exists. There is no unique key, so uniqueness of PID rests only on the check in
         * insertprize_master.
         */
        String Create_prize_master_Table = " CREATE TABLE IF NOT EXISTS " + prize_master +
                "  (PID INTEGER, PrizeName Text, Parentid Text, Level Text, Active Text,Prizeid Text,Created_Date INTEGER,Created_By INTEGER,Modified_Date INTEGER,Modified_By INTEGER)";

        /**
         * PID ties each resource to a prize_master row, but the schema has no foreign key, so
         * orphan resources are accepted. The Active, IsSynced and isFileExist flags have TEXT
         * affinity.
         */
        String Create_prize_resources_Table = " CREATE TABLE IF NOT EXISTS " + prize_resources +
                "  (ID INTEGER, PID INTEGER, FileName Text, ImageName Text, IsSynced Text, isFileExist Text, Active Text,Created_Date INTEGER,Created_By INTEGER,Modified_Date INTEGER,Modified_By INTEGER)";


        @Override
        public void onCreate(SQLiteDatabase db) {
            try {

                db.execSQL(Create_prize_master_Table);
                db.execSQL(Create_prize_resources_Table);

            } catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }

        }


        /**
         * Only re-runs onCreate, so a version bump keeps existing tables and rows and just creates
         * any table that is missing. Column changes are not applied to tables that already exist.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                onCreate(db);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }

        }
    }


    /**
     * obj.PID must be non-null, since toString() on it runs before the lookup.
     */
    public void insertprize_master(final Prize.prize_master obj) {
        SQLiteDatabase DB = DbHelper.getReadableDatabase();
        String whereClause = "PID = ?";
        String[] Parameters = {obj.PID.toString()};
        Cursor mCurs = DB.query(prize_master, null, whereClause,
                Parameters, null, null, null);
        if (mCurs.moveToFirst()) {
            while (mCurs.moveToNext()) {
            }
        }
        DB.close();
        int cntrw = mCurs.getCount();
        mCurs.close();
        // A new PID is stored only when Active trimmed equals "1". For example, " 1 " is inserted
        // and "0" is not stored at all. A null Active throws here, outside the try, and the
        // exception reaches the caller.
        if (cntrw == 0) {
            if (obj.Active.trim().equals("1")) {
                try {
                    DB = DbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("PID", obj.PID);
                    values.put("PrizeName", obj.PrizeName);
                    values.put("Parentid", obj.Parentid);
                    values.put("Level", obj.Level);
                    values.put("Prizeid", obj.Prizeid);
                    values.put("Active", obj.Active);
                    values.put("Created_Date", obj.Created_Date);
                    values.put("Created_By", obj.Created_By);
                    values.put("Modified_Date", obj.Modified_Date);
                    values.put("Modified_By", obj.Modified_By);
                    DB.insert(prize_master, null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else {
            // A known PID is always updated, whatever Active holds. Sending "0" therefore
            // deactivates an existing prize, and getprize_master stops returning it.
            updateprize_master(obj);
        }
    }

    /**
     * Matches on PID and overwrites every other column. With no match, nothing changes and no
     * error is raised.
     */
    public void updateprize_master(final Prize.prize_master obj) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PrizeName", obj.PrizeName);
            values.put("Parentid", obj.Parentid);
            values.put("Level", obj.Level);
            values.put("Prizeid", obj.Prizeid);
            values.put("Active", obj.Active);
            values.put("Created_Date", obj.Created_Date);
            values.put("Created_By", obj.Created_By);
            values.put("Modified_Date", obj.Modified_Date);
            values.put("Modified_By", obj.Modified_By);
            db.update(prize_master, values, "PID =?", new String[]{String.valueOf(obj.PID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("error in ", ex.toString());
        }
    }


    /**
     * The text-affinity Active column is compared to the literal 1 as the text '1', so only rows
     * stored with "1" are returned.
     */
    public ArrayList<Prize.prize_master> getprize_master() {
        ArrayList<Prize.prize_master> prizes = new ArrayList<Prize.prize_master>();

        String selectQuery = "SELECT * FROM " + prize_master +
                " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Log.wtf("open advert db", "oaddb start");
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.wtf("open advert db", "oaddb done");
        if (cursor.moveToFirst()) {
            do {
                Prize obj = new Prize();
                // prize_master is an inner class of Prize, so each row builds a Prize first to
                // serve as its enclosing instance.
                Prize.prize_master obj1 = obj.new prize_master();
                obj1.PID = cursor.getInt(cursor.getColumnIndex("PID"));
                obj1.PrizeName = cursor.getString(cursor.getColumnIndex("PrizeName"));
                obj1.Parentid = cursor.getString(cursor.getColumnIndex("Parentid"));
                obj1.Level = cursor.getString(cursor.getColumnIndex("Level"));
                obj1.Prizeid = cursor.getString(cursor.getColumnIndex("Prizeid"));
                obj1.Active = cursor.getString(cursor.getColumnIndex("Active"));
                obj1.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                obj1.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                obj1.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                obj1.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));
                prizes.add(obj1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return prizes;
    }


    /**
     * Same flow as insertprize_master, keyed by the resource's ID. obj.ID must be non-null, and a
     * null Active throws outside the try.
     */
    public void insertprize_resources(final Prize.prize_resources obj) {
        SQLiteDatabase DB = DbHelper.getReadableDatabase();
        String whereClause = "ID = ?";
        String[] Parameters = {obj.ID.toString()};
        Cursor mCurs = DB.query(prize_resources, null, whereClause,
                Parameters, null, null, null);
        if (mCurs.moveToFirst()) {
            while (mCurs.moveToNext()) {
            }
        }
        DB.close();
        int cntrw = mCurs.getCount();
        mCurs.close();
        if (cntrw == 0) {
            // A new resource is stored only when it is active. An inactive one is dropped
            // silently.
            if (obj.Active.trim().equals("1")) {
                try {
                    DB = DbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("ID", obj.ID);
                    values.put("PID", obj.PID);
                    values.put("FileName", obj.FileName);
                    values.put("ImageName", obj.ImageName);
                    values.put("IsSynced", obj.IsSynced);
                    values.put("isFileExist", obj.isFileExist);
                    values.put("Active", obj.Active);
                    values.put("Created_Date", obj.Created_Date);
                    values.put("Created_By", obj.Created_By);
                    values.put("Modified_Date", obj.Modified_Date);
                    values.put("Modified_By", obj.Modified_By);
                    DB.insert(prize_resources, null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else {
            // An existing ID is updated even when Active is not "1", which is how a resource gets
            // deactivated.
            updateprize_resources(obj);
        }
    }

    /**
     * PID is overwritten too, so an update can move a resource to a different prize.
     */
    public void updateprize_resources(final Prize.prize_resources obj) {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PID", obj.PID);
            values.put("FileName", obj.FileName);
            values.put("ImageName", obj.ImageName);
            values.put("IsSynced", obj.IsSynced);
            values.put("isFileExist", obj.isFileExist);
            values.put("Active", obj.Active);
            values.put("Created_Date", obj.Created_Date);
            values.put("Created_By", obj.Created_By);
            values.put("Modified_Date", obj.Modified_Date);
            values.put("Modified_By", obj.Modified_By);
            db.update(prize_resources, values, "ID =?", new String[]{String.valueOf(obj.ID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("error in ", ex.toString());
        }
    }

    /**
     * All three flags must equal the text '1'. For example, a row with Active "1", IsSynced "1"
     * and isFileExist "0" is excluded.
     */
    public ArrayList<Prize.prize_resources> getprize_resources() {
        ArrayList<Prize.prize_resources> resources = new ArrayList<Prize.prize_resources>();

        String selectQuery = "SELECT * FROM " + prize_resources +
                " Where Active = 1 and  IsSynced = 1 and  isFileExist = 1";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Prize obj = new Prize();
                Prize.prize_resources obj1 = obj.new prize_resources();
                obj1.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                obj1.PID = cursor.getInt(cursor.getColumnIndex("PID"));
                obj1.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                obj1.ImageName = cursor.getString(cursor.getColumnIndex("ImageName"));
                obj1.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                obj1.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                obj1.Active = cursor.getString(cursor.getColumnIndex("Active"));
                obj1.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                obj1.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                obj1.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                obj1.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));
                resources.add(obj1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return resources;
    }




    /**
     * prizeId is bound as a string against the INTEGER column PID. SQLite applies numeric affinity
     * to it, so "7" matches a stored 7. A resource counts as not synced when IsSynced is null or
     * '0', so a value such as '1' or '2' leaves it out. Rows with Active other than 1 are also
     * skipped.
     */
    public ArrayList<Prize.prize_resources> getNonsyncedprizeResources(String prizeId) {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String whereClause = "PID = ? AND Active = 1 AND (IsSynced IS NULL OR IsSynced = '0')";
        String[] Parameters = {prizeId};
        Cursor mCurs = db.query(prize_resources, null, whereClause,
                Parameters, null, null, null);
        ArrayList<Prize.prize_resources> objList = new ArrayList<Prize.prize_resources>();
        if (mCurs.moveToFirst()) {
            do {
                Prize obj = new Prize();
                Prize.prize_resources obj1 = obj.new prize_resources();
                obj1.ID = mCurs.getInt(mCurs.getColumnIndex("ID"));
                obj1.PID = mCurs.getInt(mCurs.getColumnIndex("PID"));
                obj1.FileName = mCurs.getString(mCurs.getColumnIndex("FileName"));
                obj1.ImageName = mCurs.getString(mCurs.getColumnIndex("ImageName"));
                obj1.IsSynced = mCurs.getString(mCurs.getColumnIndex("IsSynced"));
                obj1.isFileExist = mCurs.getString(mCurs.getColumnIndex("isFileExist"));
                obj1.Active = mCurs.getString(mCurs.getColumnIndex("Active"));
                obj1.Created_Date = mCurs.getString(mCurs.getColumnIndex("Created_Date"));
                obj1.Created_By = mCurs.getString(mCurs.getColumnIndex("Created_By"));
                obj1.Modified_Date = mCurs.getString(mCurs.getColumnIndex("Modified_Date"));
                obj1.Modified_By = mCurs.getString(mCurs.getColumnIndex("Modified_By"));
                objList.add(obj1);
            } while (mCurs.moveToNext());
        }
        mCurs.close();
        // The list is fully built before the database is closed, so the returned objects do not
        // depend on the cursor.
        db.close();
        return objList;
    }




}
