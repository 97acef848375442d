/*
 * Stores a music playback schedule in a SQLite database under external storage: playlist
 * assignments keyed by day and hour, default time slots, and a single on/off status value. The
 * constructor opens the database at once, and the methods after it work through the database field
 * that open() sets, so open must have succeeded first. Writes to Schedule_Mst delete the matching
 * day-and-hour row before inserting, and a day of "0" applies a change to days 0 through 7. Most
 * methods discard every exception and return a default instead.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Music.ScheduleData;
import com.rennorex.mtlite.Music.ScheduleSlots;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class SchedulerClsDB {
    Context _context;
    public SQLiteDatabase database;
    private DatabaseHelper DbHelper;

    public static final String TABLE_CURRENT_PLAYLIST = "Current_Playlist";
    public static final String TABLE_SCHEDULE_MST = "Schedule_Mst";
    public static final String TABLE_SCHEDULE_SLOTS = "Schedule_Slots";
    public static final String TABLE_SCHEDULER_STATUS = "Scheduler_Status";

    /**
     * Opens right away so database is set before any other method runs; if open fails it returns
     * null and database stays null.
     */
    public SchedulerClsDB(Context _context) {
        try {
            this._context = _context;
            this.DbHelper = new DatabaseHelper(_context, "Scheduler", null, DatabaseHelper.DATABASE_VERSION);
            open();
        } catch (Exception e) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    public class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Primary key (Day, Hour) allows one playlist per day and hour, which is why addSchedule
         * deletes before it inserts. getSchedules reads columns by position, 0 ScheduleID, 1
         * PlayListID, 2 Day, 3 Hour, 4 PlayListName, so reordering them here changes what it
         * returns.
         */
        private final String CREATE_SCHEDULE_MST_TABLE = "create table if not exists "
                + TABLE_SCHEDULE_MST + "(" + "ScheduleID " + " INTEGER,"
                + "PlayListID" + " INTEGER," + "Day" + " INTEGER,"
                + "Hour" + " INTEGER,"
                + "PlayListName" + " text" + ", PRIMARY KEY (Day, Hour));";


        /**
         * SlotID is an INTEGER primary key, so inserting an id already present conflicts and
         * SQLiteDatabase.insert returns -1 without adding a row; insertAllSlotsDefault leaves such
         * rows unchanged because of this.
         */
        private final String CREATE_SCHEDULE_SLOTS_TABLE = "create table if not exists "
                + TABLE_SCHEDULE_SLOTS + "(" + "SlotID"
                + " INTEGER primary key ,"  + "SlotStartTime" + " text,"
                + "SlotEndTime"
                + " text "
                + ");";


        private final String CREATE_CURRENT_PLAYLIST = "create table if not exists "
                + TABLE_CURRENT_PLAYLIST + "(" + "PlaylistID" + " text" + " , "
                + "PlaylistName"+ " text"
                 + ");";

        private final String CREATE_SCHEDULER_STATUS_TABLE = "create table if not exists "
                + TABLE_SCHEDULER_STATUS + "(" + "ScheduleStatus"
                + " text" + ");";


        private static final String DATABASE_NAME = "Scheduler";
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            // Absolute path built from the external-storage directory: <external
            // storage>/MTCore/Scheduler.
            super(context, (Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator
                    + "MTCore" + File.separator + DATABASE_NAME, factory,
                    version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Any failure is discarded without logging, so a failing statement leaves the
                // tables after it uncreated.
                db.execSQL(CREATE_SCHEDULE_MST_TABLE);
                db.execSQL(CREATE_SCHEDULE_SLOTS_TABLE);
                db.execSQL(CREATE_CURRENT_PLAYLIST);
                db.execSQL(CREATE_SCHEDULER_STATUS_TABLE);

            } catch (Exception e) {
            }

        }


        /**
         * Empty, so raising DATABASE_VERSION changes nothing in an existing file; schema changes
         * need statements here.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Returns the writable connection also stored in database, or null on failure, when the field
     * keeps its previous value.
     */
    public SQLiteDatabase open() {
        try {
            database = DbHelper.getWritableDatabase();


        } catch (Exception e) {
            return null;
        }
        return database;

    }
    /**
     * Returns the first row's status, or "off" when the table is empty or any error occurs, so
     * callers see "off" until setSchedulerstatus has stored a value.
     */
    public String getSchedulerstatus(){
        String schedulerstatus="off";
        try {

            Cursor c = database.query(TABLE_SCHEDULER_STATUS, null, null, null, null,
                    null, null);

            if(c.moveToFirst()){
                schedulerstatus=c.getString(c.getColumnIndex("ScheduleStatus"));
            }

            closeCursor(c);

        } catch (Exception e) {
        }
        return schedulerstatus;
    }

    /**
     * Declares IOException but catches everything itself, so it never throws; callers still need a
     * try block or throws clause to compile.
     */
    public void closeCursor(Cursor cursor) throws IOException {

        try {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        } catch (Exception e) {
        }

    }
    /**
     * Keeps the table at one row: when any row exists the update, with no where clause, rewrites
     * all rows; otherwise the first row is inserted.
     */
    public void setSchedulerstatus(String scheduleStatus){
        try {
            Cursor c = database.query(TABLE_SCHEDULER_STATUS, null, null, null, null,
                    null, null);

            if(c.moveToFirst()){
                ContentValues values = new ContentValues();
                values.put("ScheduleStatus", scheduleStatus);
                database.update(TABLE_SCHEDULER_STATUS,values,null,null);
            }else{
                ContentValues values = new ContentValues();
                values.put("ScheduleStatus", scheduleStatus);
                database.insert(TABLE_SCHEDULER_STATUS, null, values);
            }
            closeCursor(c);
        } catch (Exception e) {
        }
    }


    /**
     * Adds the default slots 0 to 3 whenever the table does not hold exactly four rows. Ids
     * already present hit the primary key, so their stored times are kept and only missing ids get
     * defaults; with only slot 1 stored, slots 0, 2 and 3 are added.
     */
    public void insertAllSlotsDefault(){
        try {
            Cursor c = database.query(TABLE_SCHEDULE_SLOTS, null, null, null, null,
                    null, null);


                if (c.getCount() != 4) {
                    ContentValues values = new ContentValues();
                    values.put("SlotID", String.valueOf(0).trim());
                    values.put("SlotStartTime", "09:00");
                    values.put("SlotEndTime", "11:00");

                    database.insert(
                            TABLE_SCHEDULE_SLOTS,
                            null, values);

                    values = new ContentValues();
                    values.put("SlotID", String.valueOf(1).trim());
                    values.put("SlotStartTime", "11:00");
                    values.put("SlotEndTime", "18:00");

                    database.insert(
                            TABLE_SCHEDULE_SLOTS,
                            null, values);

                    values = new ContentValues();
                    values.put("SlotID", String.valueOf(2).trim());
                    values.put("SlotStartTime", "18:00");
                    // End 01:00 is an earlier clock time than start 18:00, so readers of these
                    // strings cannot assume end follows start on the same day.
                    values.put("SlotEndTime", "01:00");

                    database.insert(
                            TABLE_SCHEDULE_SLOTS,
                            null, values);

                    values = new ContentValues();
                    values.put("SlotID", String.valueOf(3).trim());
                    values.put("SlotStartTime", "01:00");
                    values.put("SlotEndTime", "03:00");
                    database.insert(
                            TABLE_SCHEDULE_SLOTS,
                            null, values);
                }
                closeCursor(c);



        } catch (Exception e) {
        }
    }

    /**
     * Day "0" deletes the hour from days 0 through 7 in eight deletes; any other day deletes only
     * that day and hour. There is no try block, so a database error, or a null day, reaches the
     * caller.
     */
    public void ClearPlaylist( String day, String hour) {

        if (day.equals("0")) {

            clearPlaylistforWeek(hour);

            for (int i = 0; i < 8; i++) {

                String whereClause = "Day = ?  AND Hour = ?";
                String[] whereArgs = {String.valueOf(i), hour};
                database.delete(TABLE_SCHEDULE_MST, whereClause, whereArgs);
            }

        } else {

            String whereClause = "Day = ?  AND Hour = ?";
            String[] whereArgs = {day, hour};
            database.delete(TABLE_SCHEDULE_MST, whereClause, whereArgs);


        }
    }

    private void clearPlaylistforWeek(String hour) {

    }

    /**
     * Builds one ScheduleData per row with arguments Hour, PlayListID, Day, an empty string and
     * PlayListName, read by column position. No rows or any error gives an empty list.
     */
    public ArrayList<ScheduleData> getSchedules() {

        ArrayList<ScheduleData> schedules = new ArrayList<ScheduleData>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_SCHEDULE_MST;

            Cursor c = database.rawQuery(selectQuery, null);

            if (c.moveToFirst()) {

                do {
                    String playlistid = c.getString(1);
                    String playlistname=c.getString(4);
                    schedules.add(new ScheduleData(c.getString(3), playlistid, c.getString(2), "",playlistname));

                } while (c.moveToNext());
            }

            closeCursor(c);
        }catch (Exception e){

        }

        return schedules;
    }


    /**
     * Returns one ScheduleSlots per row with SlotID as decimal text, then start and end times; an
     * empty table or any error gives an empty list.
     */
    public ArrayList<ScheduleSlots> getScheduleSlots() {

        ArrayList<ScheduleSlots> schedulesSlot = new ArrayList<ScheduleSlots>();

        try {
            Cursor c = database.query(TABLE_SCHEDULE_SLOTS, null, null, null, null,
                    null, null);

            if (c.moveToFirst()) {
                int count = c.getCount();

                for (int i = 0; i < count; i++) {

                    schedulesSlot.add(new ScheduleSlots(String.valueOf(c.getInt(0)), c.getString(1), c.getString(2)));

                    c.moveToNext();
                }
            }

            closeCursor(c);
        }catch (Exception e){

        }
        return schedulesSlot;
    }

    /**
     * Closes the helper's connection, which database also refers to; call open again before using
     * the other methods.
     */
    public void close(){
        DbHelper.close();
    }

    /**
     * Replaces the playlist at a day and hour by deleting any matching row, then inserting, so
     * repeated calls keep one row per day and hour. Day "0", hour "14" writes eight rows, days 0
     * to 7, all at hour 14 with the same playlist. ScheduleID is never set, so it stays NULL.
     */
    public void addSchedule(String day , String hour, String playlistID,String playlistname) {
        try {


            if (day.equals("0")) {

                // An error partway through this loop is swallowed, leaving the earlier days
                // already changed.
                for (int i = 0; i < 8; i++) {


                    String whereClause = "Day = ?  AND Hour = ?";
                    String[] whereArgs = {String.valueOf(i), hour};
                    database.delete(TABLE_SCHEDULE_MST, whereClause, whereArgs);


                    ContentValues cValues = new ContentValues();
                    cValues.put("PlayListID", playlistID);
                    cValues.put("PlayListName", playlistname);
                    cValues.put("Day", i);
                    cValues.put("Hour", hour);
                    database.insert(TABLE_SCHEDULE_MST, null, cValues);


                }


            } else {

                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

                String day_clause = String.valueOf(day);

                String whereClause1 = "Day = ?  AND Hour = ?";
                String[] whereargs = {day_clause,hour};
                database.delete(TABLE_SCHEDULE_MST, whereClause1, whereargs);

                ContentValues cValues = new ContentValues();

                cValues.put("PlayListID", playlistID);
                cValues.put("PlayListName", playlistname);
                cValues.put("Day", day);
                cValues.put("Hour", hour);

                database.insert(TABLE_SCHEDULE_MST, null, cValues);

            }

        }catch (Exception e){

        }
    }
}
