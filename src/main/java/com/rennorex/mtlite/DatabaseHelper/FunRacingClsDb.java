/*
 * Keeps a local SQLite store of race types, races, rider names and rider short names on external
 * storage, and maps its rows to and from the Funracing record objects. The insert methods look up
 * each incoming record by id, then either insert a new active row or hand the record to the
 * matching update method, which overwrites the existing row. Most read methods select only active
 * rows; the race and rider-name reads can also filter on IsUsed, isFileExist, IsSynced or
 * RaceType, and each returns a new list that is empty when nothing matches. IsUsed works as a
 * claim flag: rows start with it null, updateAvailableFunRace and updateRiderIsused set it by id,
 * and ResetAvailableFunRace sets it for every race of a type. Every method gets its connection
 * from the inner DatabaseHelper, so the constructor must have built the helper before any other
 * call.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Funracing;

import java.io.File;
import java.util.ArrayList;

public class FunRacingClsDb {
    /**
     * Table names shared by the CREATE and DROP statements in DatabaseHelper and by every query
     * below; an existing database file keeps the tables it was created with until onUpgrade
     * rebuilds them.
     */
    public static String funracingracetypeTable = "funracingracetype";
    public static String funRacingTable = "funracinrace";
    public static String funracingridernamesTable = "funracingridernames";
    public static String funracingridershortnamesTable = "funracingridershortnames";
    Context _context = null;
    /**
     * Relative folder placed under the external storage root. DatabaseHelper reads it through the
     * enclosing instance, which works because field initializers run before the constructor body
     * creates the helper.
     */
    String DBname = "MTCore" + File.separator + "DB";
    /**
     * Filled by open() for callers that hold this object; the methods in this class ask DbHelper
     * for a connection each time instead.
     */
    public SQLiteDatabase database;
    /**
     * The single helper that owns the database file; every method below dereferences it, so it
     * must be non-null.
     */
    private DatabaseHelper DbHelper;

    /**
     * Builds the helper but opens nothing; SQLiteOpenHelper creates or upgrades the file lazily on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public FunRacingClsDb(Context ctx) {

        try {

            _context = ctx;
            DbHelper = new DatabaseHelper(ctx, "FunRacing", null, DatabaseHelper.DATABASE_VERSION);
        } catch (Exception ex) {

            // A failure is only logged, and DbHelper stays null, so any later method call throws
            // NullPointerException.
            Log.wtf("Error in cls_db", "database");
        }
    }


    public void open() {
        try {
            // Asking for a writable connection first forces the file to be created through
            // onCreate, or upgraded through onUpgrade, before anything reads it.
            database = DbHelper.getWritableDatabase();
            // SQLiteOpenHelper returns its already open instance here, so database ends up holding
            // the same connection that the previous line opened.
            database = DbHelper.getReadableDatabase();

        } catch (Exception ex) {
            // Any open failure is swallowed, so database keeps its previous value, which is null
            // on the first call.
            ex.toString();
        }
    }

    /**
     * Closes whatever connection the helper currently has open, including the one stored by
     * open(); a later get call on the helper opens the file again.
     */
    public void close() {
        DbHelper.close();
    }


    /**
     * Non-static so that its constructor can read the enclosing DBname when building the file
     * path; it holds the schema for all four tables.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "FunRacing";
        /**
         * Passed in by the outer constructor; raising it makes the next open run onUpgrade, which
         * drops all four tables.
         */
        private static final int DATABASE_VERSION = 1;

        /**
         * Race rows keep the podium columns first, second and third as INTEGER and the flags
         * isFileExist, IsUsed, IsSynced and Active as text. No column is declared a key, so within
         * this class duplicate ids are kept out only by the lookup in insertMyRace.
         */
        String Create_FunRacing_Table

                = " CREATE TABLE "
                + funRacingTable
                + " (id INTEGER, RaceName Text,  RaceType Text, VideoName Text,first INTEGER,second INTEGER,third INTEGER,isFileExist Text,IsUsed Text,IsSynced Text,Active Text,CreatedAt INTEGER,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";

        /**
         * NumberofRiders is INTEGER here but is read back with getString, so a stored 4 arrives as
         * the text "4".
         */
        String Create_funracing_race_type

                = " CREATE TABLE "
                + funracingracetypeTable
                + "( id INTEGER, RaceType Text,NumberofRiders INTEGER,ServerDir Text,Active Text,CreatedAt INTEGER,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";

        /**
         * IsUsed in this table is the per-rider claim flag written by updateRiderIsused.
         */
        String Create_funRacing_ridersName_Table

                = "CREATE TABLE "
                + funracingridernamesTable
                + "( id INTEGER, RiderName Text,IsUsed Text,Active Text,CreatedAt INTEGER,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";

        /**
         * Same content as the rider-name table with RiderShortName in place of RiderName; the
         * column order differs, but every access in this class is by column name.
         */
        String Create_funRacing_shrotName_Table

                = "CREATE TABLE "
                + funracingridershortnamesTable
                + "( id INTEGER, RiderShortName Text,Active Text,CreatedAt INTEGER,IsUsed Text,ModifiedAt INTEGER,CreatedBy INTEGER,ModifiedBy INTEGER)";

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

            // the database file lives on external storage, the name argument is ignored
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + DBname + File.separator + DATABASE_NAME, factory, version);
        }



        /**
         * Runs when the helper finds no schema version in the file and creates all four empty
         * tables. If a statement throws, the error is logged and the remaining CREATE statements
         * are skipped.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(Create_FunRacing_Table);
                db.execSQL(Create_funracing_race_type);
                db.execSQL(Create_funRacing_ridersName_Table);
                db.execSQL(Create_funRacing_shrotName_Table);


            } catch (Exception ex) {

                Log.wtf("Error in cls_db", ex.toString());
            }
        }

        /**
         * Rebuilds instead of migrating: every race, race type and rider row is dropped along with
         * its table, so the tables stay empty until the insert methods fill them again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // IF EXISTS stops a missing table, such as one an earlier onCreate failed to
                // create, from aborting the remaining drops.
                db.execSQL(" DROP TABLE IF EXISTS " + funRacingTable);
                db.execSQL(" DROP TABLE IF EXISTS " + funracingracetypeTable);
                db.execSQL(" DROP TABLE IF EXISTS " + funracingridernamesTable);
                db.execSQL(" DROP TABLE IF EXISTS " + funracingridershortnamesTable);
                // Reuses onCreate so that the rebuilt schema cannot drift from the one a fresh
                // install gets.
                onCreate(db);
            } catch (Exception ex) {

                Log.wtf("Error in cls_db", "database");
            }
        }
    }


    /****************************************************  FUNRACINGRIDERSHORTNAME ************************************/
    public void insertridershortnames(Funracing.funracingridershortnames ridershortnames) {

        // Upsert by id: the lookup below chooses between insert and update. id and Active must be
        // non-null, because toString and trim run outside any try and would throw
        // NullPointerException before anything is written.
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String selectQuery = "id = ?";

        String[] selectionArgs = {ridershortnames.id.toString()};
        // The bound argument is text, but the id column's INTEGER affinity converts it, so id 7
        // finds the row stored as 7.
        Cursor c = db.query(funracingridershortnamesTable, null, selectQuery, selectionArgs, null, null, null);

        // moveToFirst runs the query and fixes the row count; the loop only moves to the end, and
        // the decision below depends only on that count.
        if (c.moveToFirst()) {

            while (c.moveToNext());
        }
        // The connection is closed before the count is read; the count was already worked out when
        // moveToFirst ran the query.
        db.close();
        // Example: id 7 absent with Active "1" inserts a row; id 7 absent with Active "0" writes
        // nothing; id 7 present is updated whatever Active holds, which is how a record turned
        // inactive drops out of the Active = 1 reads.
        if (c.getCount() == 0) {
            if (ridershortnames.Active.trim().equals("1")) {
                try {
                    // IsUsed is not written, so a new row starts with IsUsed null.
                    // SQLiteDatabase.insert reports its own SQL failures by returning -1 rather
                    // than throwing, so the catch sees only other errors.
                    SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", ridershortnames.id);
                    contentValues.put("RiderShortName", ridershortnames.RiderShortName);
                    contentValues.put("Active", ridershortnames.Active);
                    contentValues.put("CreatedAt", ridershortnames.CreatedAt);
                    contentValues.put("ModifiedAt", ridershortnames.ModifiedAt);
                    contentValues.put("CreatedBy", ridershortnames.CreatedBy);
                    contentValues.put("ModifiedBy", ridershortnames.ModifiedBy);
                    sqLiteDatabase.insert(funracingridershortnamesTable, null, contentValues);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        else {
            // An existing id goes through the update path, which keeps the IsUsed value already
            // stored.
            updateridershortnames(ridershortnames);
        }
    }

    /**
     * Overwrites every column except id and IsUsed on the row whose id matches the record; an id
     * with no row matches nothing, and nothing is written.
     */
    public void updateridershortnames(Funracing.funracingridershortnames ridershortnames) {
        try {

            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("RiderShortName", ridershortnames.RiderShortName);
            contentValues.put("Active", ridershortnames.Active);
            contentValues.put("CreatedAt", ridershortnames.CreatedAt);
            contentValues.put("ModifiedAt", ridershortnames.ModifiedAt);
            contentValues.put("CreatedBy", ridershortnames.CreatedBy);
            contentValues.put("ModifiedBy", ridershortnames.ModifiedBy);
            // String.valueOf turns a null id into the text "null", which matches no stored id.
            sqLiteDatabase.update(funracingridershortnamesTable, contentValues, "id =?", new String[]{String.valueOf(ridershortnames.id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("error in ", exception.toString());
        }
    }

    /**
     * Returns up to TotalRiders short names that are active and have a null IsUsed. Without ORDER
     * BY, SQLite does not promise which rows come back.
     */
    public ArrayList<Funracing.funracingridershortnames> getMyRiderShortNames(int TotalRiders) {
        ArrayList<Funracing.funracingridershortnames> ListRiderShortNames = new ArrayList<>();
        // Example: TotalRiders 4 with 10 eligible rows returns 4 and with 2 eligible rows returns
        // 2; 0 returns an empty list, and a negative value means no limit in SQLite. Active = 1
        // matches the stored text "1" because the column's TEXT affinity converts the literal.
        String myquery = "SELECT * FROM " + funracingridershortnamesTable + " Where Active = 1 and IsUsed IS NULL" + " LIMIT " + TotalRiders;
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                // The record type is an inner class of Funracing, so each row needs an outer
                // Funracing instance, and a new one is built for each row.
                Funracing.funracingridershortnames rider = new Funracing().new funracingridershortnames();
                rider.id = cursor.getInt(cursor.getColumnIndex("id"));
                rider.RiderShortName = cursor.getString(cursor.getColumnIndex("RiderShortName"));
                rider.IsUsed = cursor.getString(cursor.getColumnIndex("IsUsed"));
                rider.Active = cursor.getString(cursor.getColumnIndex("Active"));
                rider.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                rider.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                rider.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                rider.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));

                ListRiderShortNames.add(rider);


            } while (cursor.moveToNext());


        }
        // All values were already read out of the cursor, so the returned list stays usable after
        // the connection closes.
        db.close();
        return ListRiderShortNames;
    }

    /****************************************************  FUNRACINGRIDERNAMES ************************************/
    public void insertridernames(Funracing.funracingridernames ridernames) {

        // Same upsert rule as for short names: look up by id, insert only when the id is absent
        // and Active trims to "1", otherwise update.
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String selectQuery = "id = ?";

        // A null id throws NullPointerException here, before the lookup runs.
        String[] selectionArgs = {ridernames.id.toString()};
        Cursor c = db.query(funracingridernamesTable, null, selectQuery, selectionArgs, null, null, null);

        if (c.moveToFirst()) {

            while (c.moveToNext());
        }
        db.close();
        if (c.getCount() == 0) {
            if (ridernames.Active.trim().equals("1")) {
                try {
                    SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // IsUsed is not written, so a newly stored rider starts unclaimed and appears
                    // in getMyRiderNames and checkRiderIsUsedCount.
                    contentValues.put("id", ridernames.id);
                    contentValues.put("RiderName", ridernames.RiderName);
                    contentValues.put("Active", ridernames.Active);
                    contentValues.put("CreatedAt", ridernames.CreatedAt);
                    contentValues.put("ModifiedAt", ridernames.ModifiedAt);
                    contentValues.put("CreatedBy", ridernames.CreatedBy);
                    contentValues.put("ModifiedBy", ridernames.ModifiedBy);
                    sqLiteDatabase.insert(funracingridernamesTable, null, contentValues);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        else {
            // The update path leaves IsUsed alone, so a rider already claimed stays claimed when
            // the same id arrives again.
            updateridernames(ridernames);
        }
    }

    /**
     * Same overwrite as updateridershortnames, applied to the rider-name table; IsUsed is changed
     * only through updateRiderIsused.
     */
    public void updateridernames(Funracing.funracingridernames ridernames) {
        try {

            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("RiderName", ridernames.RiderName);
            contentValues.put("Active", ridernames.Active);
            contentValues.put("CreatedAt", ridernames.CreatedAt);
            contentValues.put("ModifiedAt", ridernames.ModifiedAt);
            contentValues.put("CreatedBy", ridernames.CreatedBy);
            contentValues.put("ModifiedBy", ridernames.ModifiedBy);
            sqLiteDatabase.update(funracingridernamesTable, contentValues, "id =?", new String[]{String.valueOf(ridernames.id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("error in ", exception.toString());
        }
    }

    /**
     * Returns up to TotalRiders active riders whose IsUsed is null; claiming them through
     * updateRiderIsused is what removes them from later calls. For example, 6 eligible riders and
     * TotalRiders 4 return 4, and marking those 4 leaves 2 for the next call.
     */
    public ArrayList<Funracing.funracingridernames> getMyRiderNames(int TotalRiders) {
        ArrayList<Funracing.funracingridernames> ListRiderNames = new ArrayList<>();
        String myquery = "SELECT * FROM " + funracingridernamesTable + " Where Active = 1 and IsUsed IS NULL" + " LIMIT " + TotalRiders;
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingridernames rider = new Funracing().new funracingridernames();
                rider.id = cursor.getInt(cursor.getColumnIndex("id"));
                rider.RiderName = cursor.getString(cursor.getColumnIndex("RiderName"));
                rider.IsUsed = cursor.getString(cursor.getColumnIndex("IsUsed"));
                rider.Active = cursor.getString(cursor.getColumnIndex("Active"));
                rider.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                rider.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                rider.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                rider.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));

                ListRiderNames.add(rider);


            } while (cursor.moveToNext());


        }
        db.close();
        return ListRiderNames;
    }

    /****************************************************  FUNRACINGRACETYPE ************************************/
    public void insertMyRaceTypes(Funracing.funracingracetype racetype) {

        // Upsert for race types, keyed by id, with the same check-then-write order as the other
        // insert methods.
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String selectQuery = "id = ?";

        String[] selectionArgs = {racetype.id.toString()};
        Cursor c = db.query(funracingracetypeTable, null, selectQuery, selectionArgs, null, null, null);

        if (c.moveToFirst()) {

            while (c.moveToNext());
        }
        db.close();
        if (c.getCount() == 0) {
            // A race type that is new and inactive is never stored, so it cannot appear in
            // getFunRacingTypes.
            if (racetype.Active.trim().equals("1")) {
                try {
                    SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // NumberofRiders goes into an INTEGER column, where numeric text such as "3"
                    // is stored as the number 3.
                    contentValues.put("id", racetype.id);
                    contentValues.put("RaceType", racetype.RaceType);
                    contentValues.put("NumberofRiders", racetype.NumberofRiders);
                    contentValues.put("ServerDir", racetype.ServerDir);
                    contentValues.put("Active", racetype.Active);
                    contentValues.put("CreatedAt", racetype.CreatedAt);
                    contentValues.put("ModifiedAt", racetype.ModifiedAt);
                    contentValues.put("CreatedBy", racetype.CreatedBy);
                    contentValues.put("ModifiedBy", racetype.ModifiedBy);
                    sqLiteDatabase.insert(funracingracetypeTable, null, contentValues);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        else {
            updateMyRaceTypes(racetype);
        }
    }

    /**
     * Rewrites the race type row in place; setting Active to anything other than "1" hides it from
     * getFunRacingTypes without deleting it.
     */
    public void updateMyRaceTypes(Funracing.funracingracetype racetype) {
        try {

            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("RaceType", racetype.RaceType);
            contentValues.put("NumberofRiders", racetype.NumberofRiders);
            contentValues.put("ServerDir", racetype.ServerDir);
            contentValues.put("Active", racetype.Active);
            contentValues.put("CreatedAt", racetype.CreatedAt);
            contentValues.put("ModifiedAt", racetype.ModifiedAt);
            contentValues.put("CreatedBy", racetype.CreatedBy);
            contentValues.put("ModifiedBy", racetype.ModifiedBy);
            sqLiteDatabase.update(funracingracetypeTable, contentValues, "id =?", new String[]{String.valueOf(racetype.id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("error in ", exception.toString());
        }
    }

    /**
     * Returns every active race type in the order SQLite yields; this table has no IsUsed column,
     * so no claim filter applies.
     */
    public ArrayList<Funracing.funracingracetype> getFunRacingTypes() {
        ArrayList<Funracing.funracingracetype> ListRaceType = new ArrayList<>();
        String myquery = "SELECT  * FROM " + funracingracetypeTable + " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingracetype racetype = new Funracing().new funracingracetype();
                racetype.id = cursor.getInt(cursor.getColumnIndex("id"));
                racetype.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                // The INTEGER value comes back as text, so a stored 3 becomes "3".
                racetype.NumberofRiders = cursor.getString(cursor.getColumnIndex("NumberofRiders"));
                racetype.ServerDir = cursor.getString(cursor.getColumnIndex("ServerDir"));
                racetype.Active = cursor.getString(cursor.getColumnIndex("Active"));
                racetype.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                racetype.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                racetype.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                racetype.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));

                ListRaceType.add(racetype);

            } while (cursor.moveToNext());

        }
        db.close();
        return ListRaceType;
    }

    /****************************************************  FUNRACINGRACE ************************************/
    public void insertMyRace(Funracing.funracingrace fullrace) {

        // Upsert for races keyed by id, with the same check-then-write order as the other insert
        // methods.
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String selectQuery = "id = ?";

        // A null id throws NullPointerException here, before the lookup runs.
        String[] selectionArgs = {fullrace.id.toString()};
        Cursor c = db.query(funRacingTable, null, selectQuery, selectionArgs, null, null, null);

        if (c.moveToFirst()) {

            while (c.moveToNext());
        }
        db.close();
        if (c.getCount() == 0) {
            // Example: race 12 absent with Active "1" is inserted; race 12 present is passed to
            // updateMyRace even if its Active is now "0".
            if (fullrace.Active.trim().equals("1")) {
                try {
                    SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // IsUsed is not written, so a new race starts unclaimed and, once isFileExist
                    // is "1", can be picked by getAvailableFunRace.
                    contentValues.put("id", fullrace.id);
                    contentValues.put("RaceName", fullrace.RaceName);
                    contentValues.put("RaceType", fullrace.RaceType);
                    contentValues.put("VideoName", fullrace.VideoName);
                    // first, second and third go into INTEGER columns: numeric text such as "5" is
                    // stored as 5, and other text stays text.
                    contentValues.put("first", fullrace.first);
                    contentValues.put("second", fullrace.second);
                    contentValues.put("third", fullrace.third);
                    contentValues.put("isFileExist", fullrace.isFileExist);
                    contentValues.put("IsSynced", fullrace.IsSynced);
                    contentValues.put("Active", fullrace.Active);
                    contentValues.put("CreatedAt", fullrace.CreatedAt);
                    contentValues.put("ModifiedAt", fullrace.ModifiedAt);
                    contentValues.put("CreatedBy", fullrace.CreatedBy);
                    contentValues.put("ModifiedBy", fullrace.ModifiedBy);
                    sqLiteDatabase.insert(funRacingTable, null, contentValues);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        else {
            updateMyRace(fullrace);
        }
    }

    /**
     * Rewrites every race column except id and IsUsed, so a claim set by updateAvailableFunRace
     * survives a refresh of the same race, while isFileExist and IsSynced take the record's
     * values.
     */
    public void updateMyRace(Funracing.funracingrace fullrace) {

        try {
            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("RaceName", fullrace.RaceName);
            contentValues.put("RaceType", fullrace.RaceType);
            contentValues.put("VideoName", fullrace.VideoName);
            contentValues.put("first", fullrace.first);
            contentValues.put("second", fullrace.second);
            contentValues.put("third", fullrace.third);
            contentValues.put("isFileExist", fullrace.isFileExist);
            contentValues.put("IsSynced", fullrace.IsSynced);
            contentValues.put("Active", fullrace.Active);
            contentValues.put("CreatedAt", fullrace.CreatedAt);
            contentValues.put("ModifiedAt", fullrace.ModifiedAt);
            contentValues.put("CreatedBy", fullrace.CreatedBy);
            contentValues.put("ModifiedBy", fullrace.ModifiedBy);
            // The row is chosen by id alone; a race that is not stored yet matches nothing here.
            sqLiteDatabase.update(funRacingTable, contentValues, "id =?", new String[]{String.valueOf(fullrace.id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("doanload", exception.toString());
        }
    }

    /**
     * Returns every active race whatever its type, claim or file state. Each row copies the same
     * fourteen columns as the other race reads; IsSynced is not among them.
     */
    public ArrayList<Funracing.funracingrace> getAllFunRaces() {
        ArrayList<Funracing.funracingrace> ListFunRaces = new ArrayList<>();
        String myquery = "SELECT  * FROM " + funRacingTable + " Where Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingrace raceinfo = new Funracing().new funracingrace();
                raceinfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                raceinfo.RaceName = cursor.getString(cursor.getColumnIndex("RaceName"));
                raceinfo.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                raceinfo.VideoName = cursor.getString(cursor.getColumnIndex("VideoName"));
                // The INTEGER podium values come back as decimal text, for example 2 becomes "2".
                raceinfo.first = cursor.getString(cursor.getColumnIndex("first"));
                raceinfo.second = cursor.getString(cursor.getColumnIndex("second"));
                raceinfo.third = cursor.getString(cursor.getColumnIndex("third"));
                raceinfo.isused = cursor.getString(cursor.getColumnIndex("IsUsed"));
                raceinfo.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                raceinfo.Active = cursor.getString(cursor.getColumnIndex("Active"));
                raceinfo.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                raceinfo.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                raceinfo.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                raceinfo.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                ListFunRaces.add(raceinfo);

            } while (cursor.moveToNext());

        }
        db.close();
        return ListFunRaces;
    }

    /**
     * Returns the active races of one type that are not marked synced.
     */
    public ArrayList<Funracing.funracingrace> getNonsyncedFunRaces(String RaceType) {
        SQLiteDatabase sqLiteDatabase = DbHelper.getReadableDatabase();
        // Example: three races of the type with IsSynced null, "0" and "1" return the first two.
        // The type is bound as an argument, so its text is matched literally against RaceType.
        String selectQuery = "RaceType = ? AND Active = 1 AND (IsSynced IS NULL OR IsSynced = '0')";
        String[] selectionArgs = {RaceType};
        Cursor cursor = sqLiteDatabase.query(funRacingTable, null, selectQuery, selectionArgs, null, null, null);
        ArrayList<Funracing.funracingrace> funracingrace = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingrace raceinfo = new Funracing().new funracingrace();
                raceinfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                raceinfo.RaceName = cursor.getString(cursor.getColumnIndex("RaceName"));
                raceinfo.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                raceinfo.VideoName = cursor.getString(cursor.getColumnIndex("VideoName"));
                raceinfo.first = cursor.getString(cursor.getColumnIndex("first"));
                raceinfo.second = cursor.getString(cursor.getColumnIndex("second"));
                raceinfo.third = cursor.getString(cursor.getColumnIndex("third"));
                raceinfo.isused = cursor.getString(cursor.getColumnIndex("IsUsed"));
                raceinfo.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                raceinfo.Active = cursor.getString(cursor.getColumnIndex("Active"));
                raceinfo.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                raceinfo.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                raceinfo.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                raceinfo.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                funracingrace.add(raceinfo);

            } while (cursor.moveToNext());

        }
        sqLiteDatabase.close();
        return funracingrace;
    }

    /**
     * Finds at most one race of the type that is active, unclaimed and has its file present, so
     * the list has zero or one element. Without ORDER BY, the row chosen is whichever SQLite
     * returns first.
     */
    public ArrayList<Funracing.funracingrace> getAvailableFunRace(String RaceType) {
        ArrayList<Funracing.funracingrace> ListFunRaces = new ArrayList<>();
        // isFileExist = 1 matches the stored text "1" through the column's TEXT affinity, the same
        // way Active = 1 does.
        String myquery = "SELECT  * FROM " + funRacingTable + " Where RaceType = ?" +
                " AND  Active = 1 AND IsUsed IS NULL AND isFileExist = 1 LIMIT 1";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        // String.valueOf leaves a non-null type unchanged; a null type becomes the text "null".
        Cursor cursor = db.rawQuery(myquery, new String[]{String.valueOf(RaceType)});
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingrace raceinfo = new Funracing().new funracingrace();
                raceinfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                raceinfo.RaceName = cursor.getString(cursor.getColumnIndex("RaceName"));
                raceinfo.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                raceinfo.VideoName = cursor.getString(cursor.getColumnIndex("VideoName"));
                raceinfo.first = cursor.getString(cursor.getColumnIndex("first"));
                raceinfo.second = cursor.getString(cursor.getColumnIndex("second"));
                raceinfo.third = cursor.getString(cursor.getColumnIndex("third"));
                raceinfo.isused = cursor.getString(cursor.getColumnIndex("IsUsed"));
                raceinfo.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                raceinfo.Active = cursor.getString(cursor.getColumnIndex("Active"));
                raceinfo.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                raceinfo.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                raceinfo.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                raceinfo.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                ListFunRaces.add(raceinfo);

            } while (cursor.moveToNext());

        }
        db.close();
        return ListFunRaces;
    }

    /**
     * Returns all active races of one type, whether claimed or not and whether their file exists
     * or not.
     */
    public ArrayList<Funracing.funracingrace> getFunRaces(String RaceType) {
        ArrayList<Funracing.funracingrace> ListFunRaces = new ArrayList<>();
        String myquery = "SELECT  * FROM " + funRacingTable + " Where RaceType = ?" +
                " AND  Active = 1 ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, new String[]{String.valueOf(RaceType)});
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingrace raceinfo = new Funracing().new funracingrace();
                raceinfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                raceinfo.RaceName = cursor.getString(cursor.getColumnIndex("RaceName"));
                raceinfo.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                raceinfo.VideoName = cursor.getString(cursor.getColumnIndex("VideoName"));
                raceinfo.first = cursor.getString(cursor.getColumnIndex("first"));
                raceinfo.second = cursor.getString(cursor.getColumnIndex("second"));
                raceinfo.third = cursor.getString(cursor.getColumnIndex("third"));
                raceinfo.isused = cursor.getString(cursor.getColumnIndex("IsUsed"));
                raceinfo.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                raceinfo.Active = cursor.getString(cursor.getColumnIndex("Active"));
                raceinfo.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                raceinfo.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                raceinfo.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                raceinfo.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                ListFunRaces.add(raceinfo);

            } while (cursor.moveToNext());

        }
        db.close();
        return ListFunRaces;
    }

    /**
     * Counts rider names whose IsUsed is null. There is no Active filter, unlike getMyRiderNames,
     * so inactive unclaimed riders are counted too.
     */
    public int checkRiderIsUsedCount() {
        int count = 0;
        String myquery = "SELECT * FROM " + funracingridernamesTable + " Where   IsUsed IS NULL ";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        // getCount runs the query and counts the rows, which must happen before the connection
        // closes on the next line.
        count = cursor.getCount();
        db.close();
        return count;
    }

    /**
     * Only the record's id is read. Any non-null isused removes that rider from getMyRiderNames
     * and checkRiderIsUsedCount, while null makes the rider eligible again.
     */
    public void updateRiderIsused(Funracing.funracingridernames ridernames, String isused) {

        try {
            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // ContentValues keeps a null value as SQL NULL, which is how a claim is cleared.
            contentValues.put("IsUsed", isused);
            sqLiteDatabase.update(funracingridernamesTable, contentValues, "id =?", new String[]{String.valueOf(ridernames.id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("doanload", exception.toString());
        }
    }

    /**
     * Marks one race by id; a non-null isused hides it from getAvailableFunRace, and null makes it
     * available again.
     */
    public void updateAvailableFunRace(Integer id, String isused) {

        try {
            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsUsed", isused);
            sqLiteDatabase.update(funRacingTable, contentValues, "id =?", new String[]{String.valueOf(id)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("doanload", exception.toString());
        }
    }

    /**
     * Writes isused to every race of the given type, active or not, in one UPDATE. Example: type
     * "2" with null clears every claim of that type, so getAvailableFunRace can choose from the
     * whole type again.
     */
    public void ResetAvailableFunRace(String type, String isused) {

        try {
            SQLiteDatabase sqLiteDatabase = DbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("IsUsed", isused);
            // RaceType has TEXT affinity, so the type must be passed in the same text form in
            // which it was stored; "02" would not match a stored "2".
            sqLiteDatabase.update(funRacingTable, contentValues, "RaceType =?", new String[]{String.valueOf(type)});
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.wtf("doanload", exception.toString());
        }
    }

    /**
     * Returns every active rider name, claimed or not; the number of such riders is the size of
     * the list.
     */
    public ArrayList<Funracing.funracingridernames> getridercount() {
        ArrayList<Funracing.funracingridernames> funracingridernames = new ArrayList<>();
        String myquery = "SELECT * FROM " + funracingridernamesTable + " Where Active = 1";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);

        if (cursor.moveToFirst()) {
            do {

                Funracing.funracingridernames rider = new Funracing().new funracingridernames();
                rider.id = cursor.getInt(cursor.getColumnIndex("id"));
                rider.RiderName = cursor.getString(cursor.getColumnIndex("RiderName"));
                rider.IsUsed = cursor.getString(cursor.getColumnIndex("IsUsed"));
                rider.Active = cursor.getString(cursor.getColumnIndex("Active"));
                rider.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                rider.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                rider.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                rider.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));

                funracingridernames.add(rider);


            } while (cursor.moveToNext());

        }
        db.close();
        return funracingridernames;
    }

    /**
     * Returns at most one active race of the type whose file is present; unlike
     * getAvailableFunRace, it does not check IsUsed, so an empty list means no such race is stored
     * for that type.
     */
    public ArrayList<Funracing.funracingrace> checkFileExists(int RaceType) {
        ArrayList<Funracing.funracingrace> ListFunRaces = new ArrayList<>();
        // The int is written into the SQL between quotes; for example, RaceType 3 gives RaceType =
        // '3', which matches a stored text "3".
        String myquery = "SELECT  * FROM " + funRacingTable + " Where RaceType = '" + RaceType +
                "' AND  Active = 1  AND isFileExist = 1 LIMIT 1";
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(myquery, null);
        if (cursor.moveToFirst()) {
            do {
                Funracing.funracingrace raceinfo = new Funracing().new funracingrace();
                raceinfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                raceinfo.RaceName = cursor.getString(cursor.getColumnIndex("RaceName"));
                raceinfo.RaceType = cursor.getString(cursor.getColumnIndex("RaceType"));
                raceinfo.VideoName = cursor.getString(cursor.getColumnIndex("VideoName"));
                raceinfo.first = cursor.getString(cursor.getColumnIndex("first"));
                raceinfo.second = cursor.getString(cursor.getColumnIndex("second"));
                raceinfo.third = cursor.getString(cursor.getColumnIndex("third"));
                raceinfo.isused = cursor.getString(cursor.getColumnIndex("IsUsed"));
                raceinfo.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                raceinfo.Active = cursor.getString(cursor.getColumnIndex("Active"));
                raceinfo.CreatedAt = cursor.getString(cursor.getColumnIndex("CreatedAt"));
                raceinfo.ModifiedAt = cursor.getString(cursor.getColumnIndex("ModifiedAt"));
                raceinfo.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                raceinfo.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                ListFunRaces.add(raceinfo);

            } while (cursor.moveToNext());

        }
        // The values are already copied into the records, so the list stays usable after this
        // close.
        db.close();
        return ListFunRaces;
    }
}
