/*
 * Keeps a local SQLite store of advert catalogue records (cliparts, backgrounds, custom and
 * animated adverts, categories) and an advert play schedule, in a database file under external
 * storage. The constructor builds the nested helper and opens a connection; the helper creates the
 * tables on first open and reruns the same IF NOT EXISTS statements when the version rises.
 * Schedule methods call open() and work through the shared database field, mapping (Day, Hour)
 * pairs to playlist IDs, time slots to positions, and one on/off status row. Catalogue methods
 * instead get their own connection from DbHelper, insert a server record when its key is new and
 * update it when the key already exists, and turn rows back into Adverts inner-class objects.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Advert.Adverts;
import com.rennorex.mtlite.Music.ScheduleData;
import com.rennorex.mtlite.Music.ScheduleSlots;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds two pieces of shared state: DbHelper, created once in the constructor, and database, which
 * every schedule method reassigns through open() before using it. Catalogue methods ignore
 * database and call DbHelper directly, and several of them close that connection when done.
 */
public class AdvertClsDB {

    /**
     * Names of the three schedule tables, used in the queries below; the CREATE statements in the
     * helper spell the same names out literally, so changing a constant alone does not rename the
     * table that gets created.
     */
    public static final String TABLE_ADVERT_SCHEDULE_MST = "AdvertSchedule_Mst";
    public static final String TABLE_ADVERT_SCHEDULE_SLOTS = "AdvertSchedule_Slots";
    public static final String TABLE_ADVERT_SCHEDULER_STATUS = "AdvertScheduler_Status";

    /**
     * Catalogue table names are public static and not final; the helper's CREATE strings copy
     * their values when a helper instance is built, while queries read them at call time, so a
     * later reassignment would make queries and schema disagree.
     */
    public static String clipart_master = "clipart_master";
    public static String clipart_resources = "clipart_resources";
    public static String background_master = "background_master";
    public static String background_resources = "background_resources";
    /**
     * Names a table separate from animatedadverts_master below, with its own column set and no CID
     * column; the animated advert insert, update and read methods in this class all use
     * animatedadverts_master instead.
     */
    public static String animaedadverts_master = "animaedadverts_master";
    public static String customadvertmaster = "customadvertmaster";
    public static String animatedadverts_master = "animatedadverts_master";
    public static String animatedadverts_category_master = "animatedadverts_category_master";
    public static String playlistadverts_master = "playlistadverts_master";
    public static String playlistadverts_resources = "playlistadverts_resources";

    /**
     * Kept only so the constructor can hand it to the helper.
     */
    Context _context = null;
    public DatabaseHelper DbHelper;
    /**
     * The connection used by the schedule methods; each call to open() replaces it with the
     * helper's current connection.
     */
    public SQLiteDatabase database;
    /**
     * Relative folder under external storage; as a field initializer it runs before the
     * constructor body, so it is already set when the helper built in the constructor reads it.
     */
    String DBname = "MTCore" + File.separator + "DB";

    public AdvertClsDB(Context _context) {
        try {
            this._context = _context;
            // The name argument is passed but the helper ignores it and builds the full path
            // itself from DBname.
            DbHelper = new DatabaseHelper(this._context, "Adverts", null, DatabaseHelper.DATABASE_VERSION);
            // If this open or the helper construction throws, only a fixed message is logged and
            // database stays null until a later open() succeeds.
            open();
        } catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    /**
     * getReadableDatabase hands back the already open writable connection when the line before
     * succeeded, so database normally ends up writable; any exception is swallowed and database
     * keeps whatever value it had.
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
     * Releases the helper's connection; schedule methods call open() first, so using them after
     * close() reopens it.
     */
    public void close() {
        DbHelper.close();
    }


    /**
     * A non-static inner class, so its constructor can read the enclosing instance's DBname field
     * while building the file path.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "Adverts";
        /**
         * Raising this number makes the next open call onUpgrade on an existing file.
         */
        private static final int DATABASE_VERSION = 5;

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            // Passing an absolute path as the name makes SQLiteOpenHelper open that file directly,
            // here <external storage root>/MTCore/DB/Adverts, so the database lives outside
            // app-private storage and needs the app to have access to external storage.
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + "Adverts", factory, version);

        }

        /**
         * Every catalogue CREATE uses IF NOT EXISTS so onCreate can be rerun safely; none of these
         * tables declares a primary key, so keeping CID or ID unique relies on the
         * check-then-insert methods below.
         */
        public String Create_clipart_master_Table = " CREATE TABLE IF NOT EXISTS " + clipart_master + "  (" +
                "CID INTEGER, " +
                "ClipartName Text, " +
                "Parentid Text, " +
                "Level Text, " +
                "Active Text," +
                "Clipartid Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        /**
         * Resource rows carry their own ID plus the CID of a group; the insert and update methods
         * key on ID.
         */
        public String Create_clipart_resources_Table = " CREATE TABLE IF NOT EXISTS " + clipart_resources + "  (" +
                "ID INTEGER, " +
                "CID INTEGER, " +
                "FileName Text, " +
                "ImageName Text, " +
                "IsSynced Text, " +
                "isFileExist Text, " +
                "Active Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        /**
         * Same column layout as the clipart master, with BackgroundName and Backgroundid in place
         * of the clipart columns.
         */
        public String Create_background_master_Table = " CREATE TABLE IF NOT EXISTS " + background_master + " (" +
                "CID INTEGER, " +
                "BackgroundName Text, " +
                "Parentid Text, " +
                "Level Text, " +
                "Active Text," +
                "Backgroundid Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        public String Create_background_resources_Table = " CREATE TABLE IF NOT EXISTS " + background_resources + " (" +
                "ID INTEGER, " +
                "CID INTEGER, " +
                "FileName Text, " +
                "ImageName Text, " +
                "IsSynced Text, " +
                "isFileExist Text, " +
                "Active Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        /**
         * Uses Created_At and Modified_At rather than the *_Date columns of the other tables;
         * BulkinsertCustomeAdverts compares those two values to decide whether an incoming record
         * has changed.
         */
        public String Create_customadvertmaster_Table = " CREATE TABLE IF NOT EXISTS " + customadvertmaster + " (" +
                "ID INTEGER, " +
                "Name Text, " +
                "FileName Text, " +
                "AdvertType Text, " +
                "Type Text, " +
                "MediaType Text, " +
                "Owner Text, " +
                "DefaultActive Text, " +
                "Active Text," +
                "Created_At INTEGER," +
                "Created_By INTEGER," +
                "Modified_At INTEGER," +
                "Modified_By INTEGER," +
                "IsSynced Text, " +
                "isFileExist Text)";

        /**
         * Created for the animaedadverts_master name, a table separate from
         * animatedadverts_master.
         */
        public String Create_animatedadvert_master_Table = " CREATE TABLE IF NOT EXISTS " + animaedadverts_master + " (" +
                "ID INTEGER, " +
                "Name Text, " +
                "FileName Text, " +
                "Active Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER," +
                "IsSynced Text, " +
                "isFileExist Text)";

        /**
         * Category rows keyed by CID, maintained by the animatedadverts_category_master insert and
         * update methods.
         */
        public String Create_animatedadverts_category_master_Table = " CREATE TABLE IF NOT EXISTS " + animatedadverts_category_master + "  (" +
                "CID INTEGER, " +
                "CategoryName Text, " +
                "Parentid Text, " +
                "Level Text, " +
                "Active Text," +
                "CategoryNameid Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        /**
         * Animated advert rows keyed by ID and carrying a CID; the animated advert methods read
         * and write this table.
         */
        public String Create_animatedadverts_master_Table = " CREATE TABLE IF NOT EXISTS " + animatedadverts_master + "  (" +
                "ID INTEGER, " +
                "CID INTEGER, " +
                "Name Text, " +
                "FileName Text, " +
                "IsSynced Text, " +
                "isFileExist Text, " +
                "Active Text," +
                "Created_Date INTEGER," +
                "Created_By INTEGER," +
                "Modified_Date INTEGER," +
                "Modified_By INTEGER)";

        /**
         * AdvertPlaylistID is an autoincrement key; getAdvertSchedules joins
         * AdvertSchedule_Mst.PlayListID against it to get the playlist Name. The declared type
         * Long gets NUMERIC affinity in SQLite.
         */
        public String Create_playlistadvert_master_Table = " CREATE TABLE IF NOT EXISTS " + playlistadverts_master + " (" +
                "AdvertPlaylistID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "MTAdvertPlaylistID INTEGER, " +
                "Name Text, " +
                "Duration Long," +
                "Active Text," +
                "Owner Text, " +
                "Created_By Text," +
                "Created_Date Long," +
                "Modified_By Text," +
                "Modified_Date Long," +
                "IsSynced Text," +
                "IsInUsed INTEGER," +
                "isFileExist Text)";

        public String Create_playlistadvert_resource_Table = " CREATE TABLE IF NOT EXISTS " + playlistadverts_resources + " (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "AdvertMasterID INTEGER, " +
                "AdvertID Text, " +
                "AdvertName Text, " +
                "AdvertDuration Long, " +
                "IsHtml INTEGER, " +
                "AdvertType INTEGER)";


        /**
         * The composite key (Day, Hour) allows one playlist per day and slot, so inserting an
         * existing pair fails; that is why addAdvertSchedule deletes the pair first. ScheduleID is
         * never set by the inserts here, so it stays NULL.
         */
        public final String CREATE_ADVERT_SCHEDULE_MST_TABLE = "create table if not exists AdvertSchedule_Mst(ScheduleID  INTEGER," +
                "PlayListID INTEGER,Day INTEGER,Hour INTEGER, PRIMARY KEY (Day, Hour));";

        /**
         * SlotID is INTEGER PRIMARY KEY and so aliases the rowid; insertAllSlotsDefault fills IDs
         * 0 to 3 with start and end times stored as text.
         */
        public final String CREATE_ADVERT_SCHEDULE_SLOTS_TABLE = "create table if not exists AdvertSchedule_Slots(SlotID INTEGER primary key ," +
                "SlotStartTime text,SlotEndTime text );";

        /**
         * One text column; setAdvertSchedulerstatus updates every existing row or inserts one when
         * the table is empty, so a single status row is expected.
         */
        public final String CREATE_ADVERT_SCHEDULER_STATUS_TABLE = "create table if not exists AdvertScheduler_Status(ScheduleStatus text);";

        /**
         * All statements share one try block, so the first failing statement stops the rest; the
         * tables after it stay missing, and the error is only logged, until onCreate runs again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(Create_clipart_master_Table);
                db.execSQL(Create_clipart_resources_Table);
                db.execSQL(Create_background_master_Table);
                db.execSQL(Create_background_resources_Table);
                db.execSQL(Create_animatedadvert_master_Table);
                db.execSQL(Create_animatedadvert_master_Table);
                db.execSQL(Create_customadvertmaster_Table);
                db.execSQL(Create_animatedadverts_category_master_Table);
                db.execSQL(Create_animatedadverts_master_Table);
                db.execSQL(Create_playlistadvert_master_Table);
                db.execSQL(Create_playlistadvert_resource_Table);
                db.execSQL(CREATE_ADVERT_SCHEDULE_MST_TABLE);
                db.execSQL(CREATE_ADVERT_SCHEDULE_SLOTS_TABLE);
                db.execSQL(CREATE_ADVERT_SCHEDULER_STATUS_TABLE);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }
        }

        /**
         * Rerunning the IF NOT EXISTS creates adds any table that is missing but leaves existing
         * tables, their columns and their data as they were.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            try {
                onCreate(db);
            } catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }
        }
    }


    /**
     * Returns ScheduleStatus from the first row, or "off" when the table is empty or when the
     * query throws, for example because the table does not exist.
     */
    public String getSchedulerstatus(){
        open();
        String scheduleStatus = "off";
        try{
            Cursor cr = database.query(TABLE_ADVERT_SCHEDULER_STATUS, null, null, null, null, null, null);

            if(cr.moveToFirst()){
                scheduleStatus = cr.getString(cr.getColumnIndex("ScheduleStatus"));

            }
            closeCursor(cr);
        }catch (Exception ex){

        }
        return scheduleStatus;
    }

    /**
     * Reads the same table and first row as getSchedulerstatus, so the two always return the same
     * value.
     */
    public String getAdvertSchedulerstatus(){
        open();
        String scheduleStatus = "off";
        try{
            Cursor cr = database.query(TABLE_ADVERT_SCHEDULER_STATUS, null, null, null, null, null, null);

            if(cr.moveToFirst()){
                scheduleStatus = cr.getString(cr.getColumnIndex("ScheduleStatus"));

            }
            closeCursor(cr);
        }catch (Exception ex){

        }
        return scheduleStatus;
    }

    /**
     * Any existing row triggers an update with no WHERE clause, which rewrites every row; an empty
     * table gets one inserted row. Errors are swallowed, so a failed write leaves the old status
     * with no signal to the caller.
     */
    public void setAdvertSchedulerstatus(String schedulerstatus){
        open();
        try{
            Cursor cursor = database.query(TABLE_ADVERT_SCHEDULER_STATUS, null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                ContentValues values=new ContentValues();
                values.put("ScheduleStatus",schedulerstatus);

                database.update(TABLE_ADVERT_SCHEDULER_STATUS, values, null, null);
            } else {
                ContentValues values=new ContentValues();
                values.put("ScheduleStatus",schedulerstatus);
                database.insert(TABLE_ADVERT_SCHEDULER_STATUS, null, values);
            }
            closeCursor(cursor);
        }catch (Exception ex){

        }
    }

    /**
     * Both arguments are bound as text; because Day and Hour have INTEGER affinity, SQLite
     * converts numeric text such as "3" to 3 before comparing, so string input matches integer
     * rows.
     */
    public String getPLid(String day, String slotid) {
        open();
        String PlayListID = "";
        try{
            String selectQuery = "SELECT * FROM " + TABLE_ADVERT_SCHEDULE_MST + " where Day = ? and Hour = ?";

            Cursor cursor = database.rawQuery(selectQuery, new String[]{day, slotid});

            // Move to the first row of the result set
            if (cursor.moveToFirst()) {
                // Retrieve the 'PlayListID' value from the Cursor
                PlayListID = cursor.getString(cursor.getColumnIndex("PlayListID"));

            }
            // Returns an empty string both when no row matches and when the query throws; the
            // (Day, Hour) key means at most one row can match.
            cursor.close();
        }catch (Exception ex){
            PlayListID = "";
        }
        return PlayListID;
    }

    /**
     * The inner join leaves out schedule rows whose PlayListID has no matching playlist in
     * playlistadverts_master, so those slots do not appear in the result.
     */
    public ArrayList<ScheduleData> getAdvertSchedules() {
        open();
        ArrayList<ScheduleData> scheduleDataList = new ArrayList<ScheduleData>();
        try {
            Cursor coursors = database.rawQuery("SELECT AdvertSchedule_Mst.*, playlistadverts_master.Name from AdvertSchedule_Mst INNER JOIN playlistadverts_master on AdvertSchedule_Mst.PlayListID = playlistadverts_master.AdvertPlaylistID", null);

            if (coursors.moveToFirst()) {
                do {
                    // Column positions come from the SELECT: 0 ScheduleID, 1 PlayListID, 2 Day, 3
                    // Hour, then 4 Name from the join; changing the table's column order or the
                    // SELECT list shifts these indexes.
                    String playlistid = coursors.getString(1);
                    String PlaylistName = coursors.getString(4);
                    // Arguments are passed in the order Hour, PlayListID, Day, an empty string,
                    // playlist name.
                    ScheduleData ds = new ScheduleData(coursors.getString(3),playlistid,coursors.getString(2),"",PlaylistName);
                    scheduleDataList.add(ds);
                } while (coursors.moveToNext());
            }
            // On an exception the list gathered so far is returned, so callers can get a partial
            // schedule without knowing it.
            closeCursor(coursors);
        }catch (Exception ex){

        }
        return scheduleDataList;
    }

    /**
     * Builds one ScheduleSlots per row in query order; the empty-table case skips the loop and
     * returns an empty list.
     */
    public ArrayList<ScheduleSlots> getAdvertScheduleSlots() {
        open();
        ArrayList<ScheduleSlots> scheduleDataList = new ArrayList<ScheduleSlots>();
        try {
            Cursor coursors = database.query(TABLE_ADVERT_SCHEDULE_SLOTS, null, null, null, null, null, null);

            if (coursors.moveToFirst()) {
                int count = coursors.getCount();
                for (int i = 0; i < count; i++) {
                    {
                        // Columns by position: 0 SlotID read as int and turned into a string, 1
                        // SlotStartTime, 2 SlotEndTime.
                        ScheduleSlots ds = new ScheduleSlots(String.valueOf(coursors.getInt(0)),coursors.getString(1),coursors.getString(2));
                        scheduleDataList.add(ds);
                        coursors.moveToNext();
                    }
                }
            }
            closeCursor(coursors);
        }catch (Exception ex){

        }
        return scheduleDataList;
    }

    /**
     * Replaces the playlist for one slot: Day "0" applies it to Day values 0 through 7, any other
     * Day to that single day. A null Day throws and is only logged.
     */
    public void addAdvertSchedule(String Day, String SlotID, String PlayListID, String mediaselect){
        open();
        try{
            if(Day.equals("0")){
                // i runs 0..7, so a Day "0" call writes eight rows for the slot, including a row
                // with Day 0 itself.
                for(int i = 0;i<8;i++){
                    //check and delete slot on that day and hour
                    String whereclause = "Day = ?  AND Hour = ?";
                    String[] whereargs = new String[]{String.valueOf(i), SlotID};
                    // Deleting before inserting is required because the (Day, Hour) primary key
                    // would reject a second row for the same pair.
                    database.delete(TABLE_ADVERT_SCHEDULE_MST, whereclause, whereargs);

                    //Insert slot for day and hour
                    ContentValues values = new ContentValues();
                    values.put("PlayListID", PlayListID);
                    values.put("Day", i);
                    values.put("Hour", SlotID);
                    database.insert(TABLE_ADVERT_SCHEDULE_MST, null, values);
                }

            }else {
                Calendar calendar = Calendar.getInstance();
                int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);

                //check and delete slot on that day and hour
                String whereclause = "Day = ?  AND Hour = ?";
                // Day and SlotID are stored as the strings passed in; INTEGER affinity turns
                // numeric text into integers, so these rows match later numeric lookups.
                String[] whereargs = new String[]{Day, SlotID};
                database.delete(TABLE_ADVERT_SCHEDULE_MST, whereclause, whereargs);

                //Insert slot for day and hour
                ContentValues values = new ContentValues();
                values.put("PlayListID", PlayListID);
                values.put("Day", Day);
                values.put("Hour", SlotID);
                database.insert(TABLE_ADVERT_SCHEDULE_MST, null, values);
            }

        } catch (Exception ex){
            Log.wtf("Exception_addAdvertSchedule",ex.toString());
        }
    }

    private void clearAdvertPlaylistforWeek(String slotid){
    }

    /**
     * Clears the same rows addAdvertSchedule would write: Day "0" removes Day values 0 through 7
     * for the slot, any other day only its own row. There is no try block, so errors here reach
     * the caller.
     */
    public void ClearAdvertPlaylist(String day,String slotnumber){
        open();
        if(day.equals("0")){
            clearAdvertPlaylistforWeek(slotnumber);
            for(int i=0;i<8;i++){
                //check and delete slot on that day and hour
                String whereclause = "Day = ?  AND Hour = ?";
                String[] whereargs = new String[]{String.valueOf(i), slotnumber};
                database.delete(TABLE_ADVERT_SCHEDULE_MST, whereclause, whereargs);
            }
        }else {
            //check and delete slot on that day and hour
            String whereclause = "Day = ?  AND Hour = ?";
            String[] whereargs = new String[]{day, slotnumber};
            database.delete(TABLE_ADVERT_SCHEDULE_MST, whereclause, whereargs);
        }
    }

    /**
     * The five boundary times define four consecutive slots: 0 is 09:00-11:00, 1 is 11:00-18:00, 2
     * is 18:00-01:00 across midnight, 3 is 01:00-03:00.
     */
    public void insertAllSlotsDefault(){
        open();
        try{
            String time[] = {"09:00", "11:00", "18:00", "01:00", "03:00"};
            Cursor coursors = database.query(TABLE_ADVERT_SCHEDULE_SLOTS, null, null, null, null, null, null);
            // Inserts only when the row count differs from 4; rows whose SlotID already exists are
            // rejected by the primary key, and insert() reports that by returning -1 rather than
            // throwing, so only missing IDs get added.
            if (coursors.getCount() != time.length - 1) {
                // The bound is length - 1 because each slot takes its end from time[i + 1].
                for (int i = 0; i < time.length - 1; i++) {
                    {
                        ContentValues values = new ContentValues();
                        // The ID goes in as text and is stored as an integer by the INTEGER
                        // PRIMARY KEY column.
                        values.put("SlotID", String.valueOf(i).trim());
                        values.put("SlotStartTime", time[i].trim());
                        values.put("SlotEndTime", time[i+1].trim());
                        database.insert(TABLE_ADVERT_SCHEDULE_SLOTS, null, values);
                    }
                }
            }
            coursors.close();
        }catch (Exception ex){

        }
    }

    /**
     * Returns the position, in query order, of the last slot row whose range contains the given
     * time, or -1 when no row matches or when parsing or the query fails. The same pattern parses
     * both the argument and the stored times, so the comparisons stay consistent with each other.
     */
    public int GetSlotNumber(String time){
        open();
        int slotnumber = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            Date currTime = sdf.parse(time);

            Cursor cursor1 = database.query(TABLE_ADVERT_SCHEDULE_SLOTS, null, null, null, null, null, null);
            // On an empty table the cursor has no row, but cnt is 0, so the loop never reads from
            // it.
            cursor1.moveToFirst();
            int cnt = cursor1.getCount();
            for (int i = 0; i < cnt; i++) {
                Date startDate = sdf.parse(cursor1.getString(1));
                Date endDate = sdf.parse(cursor1.getString(2));
                // a slot ending before it starts runs past midnight
                if(endDate.getTime() < startDate.getTime()){
                    endDate.setTime(endDate.getTime() + 86400000);
                }
                // A time matches when it is inside the range, or when it falls after midnight in a
                // wrapped slot. Example: 00:30 fails currTime >= start for 18:00, but currTime
                // plus a day is still below the pushed-out 01:00 end, and currTime is below that
                // end, so it matches. Bounds are inclusive, so 11:00 matches both row 0 at its end
                // and row 1 at its start; the later row wins.
                if ((currTime.getTime() >= startDate.getTime() || currTime.getTime() + 86400000 <= endDate.getTime()) && currTime.getTime() <= endDate.getTime()) {

                    slotnumber = i;
                }
                cursor1.moveToNext();
            }
            cursor1.close();
        }catch (Exception ex){

        }
        return slotnumber;
    }

    /**
     * Null cursors and already-closed cursors are ignored, and any exception is swallowed, so the
     * declared IOException never occurs. Callers must still catch it because it is a checked
     * exception, which is why calls sit inside try blocks.
     */
    public void closeCursor(Cursor cursor) throws IOException {
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception localThrowable) {
        }
    }

    /**
     * Upserts a clipart master by CID: no existing row and Active "1" gives an insert, no row and
     * any other Active value does nothing, and an existing row is updated whatever Active says. A
     * null CID or Active throws, and the outer catch only prints the trace.
     */
    public void insertclipart_master(Adverts.clipart_master clipart_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdvertClsDB.clipart_master, null, "CID = ?", new String[]{clipart_master.CID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                // This loop only walks the cursor to its end; the decision below uses getCount.
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            // Because the update branch ignores Active, a record that the server marks inactive
            // still overwrites the stored row's Active value and then drops out of
            // getclipart_master.
            if (cursor.getCount() == 0) {
                if (clipart_master.Active.trim().equals("1")) {
                    try {
                        db = DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("CID", clipart_master.CID);
                        values.put("ClipartName", clipart_master.ClipartName);
                        values.put("Parentid", clipart_master.Parentid);
                        values.put("Level", clipart_master.Level);
                        values.put("Clipartid", clipart_master.Clipartid);
                        values.put("Active", clipart_master.Active);
                        values.put("Created_Date", clipart_master.Created_Date);
                        values.put("Created_By", clipart_master.Created_By);
                        values.put("Modified_Date", clipart_master.Modified_Date);
                        values.put("Modified_By", clipart_master.Modified_By);

                        db.insert(AdvertClsDB.clipart_master, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updateclipart_master(clipart_master);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches on CID and rewrites every other column, including the created fields; an unknown CID
     * changes no rows and reports nothing.
     */
    public void updateclipart_master(Adverts.clipart_master clipart_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("ClipartName", clipart_master.ClipartName);
            values.put("Parentid", clipart_master.Parentid);
            values.put("Level", clipart_master.Level);
            values.put("Clipartid", clipart_master.Clipartid);
            values.put("Active", clipart_master.Active);
            values.put("Created_Date", clipart_master.Created_Date);
            values.put("Created_By", clipart_master.Created_By);
            values.put("Modified_Date", clipart_master.Modified_Date);
            values.put("Modified_By", clipart_master.Modified_By);

            db.update(AdvertClsDB.clipart_master, values, "CID" + "=?", new String[]{String.valueOf(clipart_master.CID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * The literal 1 is compared against a TEXT-affinity column, so SQLite applies text affinity to
     * it and rows storing the string "1" match.
     */
    public ArrayList<Adverts.clipart_master> getclipart_master() {
        ArrayList<Adverts.clipart_master> _cp_master = new ArrayList<Adverts.clipart_master>();
        String selectQuery = "SELECT * FROM " + clipart_master + " Where Active = 1 ";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();


                // clipart_master is an inner class of Adverts, so each row needs an Adverts
                // instance to construct it.
                Adverts.clipart_master adm = ad.new clipart_master();
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.ClipartName = cursor.getString(cursor.getColumnIndex("ClipartName"));
                adm.Parentid = cursor.getString(cursor.getColumnIndex("Parentid"));
                adm.Level = cursor.getString(cursor.getColumnIndex("Level"));
                adm.Clipartid = cursor.getString(cursor.getColumnIndex("Clipartid"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                // The date and user columns are declared INTEGER but are read back as strings.
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _cp_master.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _cp_master;
    }

    /**
     * Same upsert rules as insertclipart_master, keyed by ID instead of CID: insert only when the
     * ID is new and Active trims to "1", otherwise update.
     */
    public void insertclipart_resources(Adverts.clipart_resources clipart_resources) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdvertClsDB.clipart_resources, null, "ID = ?", new String[]{clipart_resources.ID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            if (cursor.getCount() == 0) {
                if (clipart_resources.Active.trim().equals("1")) {
                    try {
                        db = this.DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("ID", clipart_resources.ID);
                        values.put("CID", clipart_resources.CID);
                        values.put("FileName", clipart_resources.FileName);
                        values.put("ImageName", clipart_resources.ImageName);
                        values.put("IsSynced", clipart_resources.IsSynced);
                        values.put("isFileExist", clipart_resources.isFileExist);
                        values.put("Active", clipart_resources.Active);
                        values.put("Created_Date", clipart_resources.Created_Date);
                        values.put("Created_By", clipart_resources.Created_By);
                        values.put("Modified_Date", clipart_resources.Modified_Date);
                        values.put("Modified_By", clipart_resources.Modified_By);

                        db.insert(AdvertClsDB.clipart_resources, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updateclipart_resources(clipart_resources);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Keyed by ID, so CID is written like any other column and a resource can move to another CID.
     */
    public void updateclipart_resources(Adverts.clipart_resources clipart_resources) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("CID", clipart_resources.CID);
            values.put("FileName", clipart_resources.FileName);
            values.put("ImageName", clipart_resources.ImageName);
            values.put("IsSynced", clipart_resources.IsSynced);
            values.put("isFileExist", clipart_resources.isFileExist);
            values.put("Active", clipart_resources.Active);
            values.put("Created_Date", clipart_resources.Created_Date);
            values.put("Created_By", clipart_resources.Created_By);
            values.put("Modified_Date", clipart_resources.Modified_Date);
            values.put("Modified_By", clipart_resources.Modified_By);

            db.update(AdvertClsDB.clipart_resources, values, "ID" + "=?", new String[]{String.valueOf(clipart_resources.ID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * Returns only rows whose Active, IsSynced and isFileExist all equal 1, that is, resources
     * marked both synced and present on disk.
     */
    public ArrayList<Adverts.clipart_resources> getclipart_resources() {
        ArrayList<Adverts.clipart_resources> _cp_resources = new ArrayList<Adverts.clipart_resources>();
        String selectQuery = "SELECT * FROM " + clipart_resources + " Where Active = 1 and  IsSynced = 1 and  isFileExist = 1";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();


                Adverts.clipart_resources adm = ad.new clipart_resources();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.ImageName = cursor.getString(cursor.getColumnIndex("ImageName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _cp_resources.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _cp_resources;
    }

    /**
     * Returns active rows for one CID whose IsSynced is NULL or '0'. An active row with IsSynced 1
     * but isFileExist not 1 shows up neither here nor in getclipart_resources.
     */
    public ArrayList<Adverts.clipart_resources> getNonsyncedClipartResources(String cid) {
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.query(clipart_resources, null, "CID = ? AND Active = 1 AND (IsSynced IS NULL OR IsSynced = '0')", new String[]{cid}, null, null, null);
        ArrayList<Adverts.clipart_resources> _nonsync_cp_resources = new ArrayList<Adverts.clipart_resources>();
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();
                Adverts.clipart_resources adm = ad.new clipart_resources();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.ImageName = cursor.getString(cursor.getColumnIndex("ImageName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _nonsync_cp_resources.add(adm);
            } while (cursor.moveToNext());
        }
        db.close();
        return _nonsync_cp_resources;
    }

    /**
     * Background master upsert by CID, following the same rules as insertclipart_master: insert
     * new active records, update any existing CID.
     */
    public void insertbackground_master(Adverts.background_master background_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdvertClsDB.background_master, null, "CID = ?", new String[]{background_master.CID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            // An existing CID always goes to the update, so Active is overwritten even when the
            // incoming value is not "1".
            if (cursor.getCount() == 0) {
                if (background_master.Active.trim().equals("1")) {
                    try {
                        db = DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("CID", background_master.CID);
                        values.put("BackgroundName", background_master.BackgroundName);
                        values.put("Parentid", background_master.Parentid);
                        values.put("Level", background_master.Level);
                        values.put("Backgroundid", background_master.Backgroundid);
                        values.put("Active", background_master.Active);
                        values.put("Created_Date", background_master.Created_Date);
                        values.put("Created_By", background_master.Created_By);
                        values.put("Modified_Date", background_master.Modified_Date);
                        values.put("Modified_By", background_master.Modified_By);

                        db.insert(AdvertClsDB.background_master, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updatebackground_master(background_master);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches on CID and rewrites the other columns; an unknown CID changes nothing.
     */
    public void updatebackground_master(Adverts.background_master background_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("BackgroundName", background_master.BackgroundName);
            values.put("Parentid", background_master.Parentid);
            values.put("Level", background_master.Level);
            values.put("Backgroundid", background_master.Backgroundid);
            values.put("Active", background_master.Active);
            values.put("Created_Date", background_master.Created_Date);
            values.put("Created_By", background_master.Created_By);
            values.put("Modified_Date", background_master.Modified_Date);
            values.put("Modified_By", background_master.Modified_By);

            db.update(AdvertClsDB.background_master, values, "CID" + "=?", new String[]{String.valueOf(background_master.CID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * The literal 1 is given text affinity against the Active column, so rows holding "1" match.
     */
    public ArrayList<Adverts.background_master> getbackground_master() {
        ArrayList<Adverts.background_master> _bg_master = new ArrayList<Adverts.background_master>();
        String selectQuery = "SELECT * FROM " + background_master + " Where Active = 1 ";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();


                Adverts.background_master adm = ad.new background_master();
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.BackgroundName = cursor.getString(cursor.getColumnIndex("BackgroundName"));
                adm.Parentid = cursor.getString(cursor.getColumnIndex("Parentid"));
                adm.Level = cursor.getString(cursor.getColumnIndex("Level"));
                adm.Backgroundid = cursor.getString(cursor.getColumnIndex("Backgroundid"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _bg_master.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _bg_master;
    }

    /**
     * Background resource upsert by ID, with the same insert-only-when-active rule as the clipart
     * resources.
     */
    public void insertbackground_resources(Adverts.background_resources background_resources) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdvertClsDB.background_resources, null, "ID = ?", new String[]{background_resources.ID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            if (cursor.getCount() == 0) {
                if (background_resources.Active.trim().equals("1")) {
                    try {
                        db = DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("ID", background_resources.ID);
                        values.put("CID", background_resources.CID);
                        values.put("FileName", background_resources.FileName);
                        values.put("ImageName", background_resources.ImageName);
                        values.put("IsSynced", background_resources.IsSynced);
                        values.put("isFileExist", background_resources.isFileExist);
                        values.put("Active", background_resources.Active);
                        values.put("Created_Date", background_resources.Created_Date);
                        values.put("Created_By", background_resources.Created_By);
                        values.put("Modified_Date", background_resources.Modified_Date);
                        values.put("Modified_By", background_resources.Modified_By);

                        db.insert(AdvertClsDB.background_resources, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updatebackground_resources(background_resources);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keyed by ID, so CID can change like the other columns.
     */
    public void updatebackground_resources(Adverts.background_resources background_resources) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("CID", background_resources.CID);
            values.put("FileName", background_resources.FileName);
            values.put("ImageName", background_resources.ImageName);
            values.put("IsSynced", background_resources.IsSynced);
            values.put("isFileExist", background_resources.isFileExist);
            values.put("Active", background_resources.Active);
            values.put("Created_Date", background_resources.Created_Date);
            values.put("Created_By", background_resources.Created_By);
            values.put("Modified_Date", background_resources.Modified_Date);
            values.put("Modified_By", background_resources.Modified_By);

            db.update(AdvertClsDB.background_resources, values, "ID" + "=?", new String[]{String.valueOf(background_resources.ID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * Only rows with Active, IsSynced and isFileExist all equal to 1 are returned.
     */
    public ArrayList<Adverts.background_resources> getbackground_resources() {
        ArrayList<Adverts.background_resources> _bg_resources = new ArrayList<Adverts.background_resources>();
        String selectQuery = "SELECT * FROM " + background_resources + " Where Active = 1 and  IsSynced = 1 and  isFileExist = 1";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();


                Adverts.background_resources adm = ad.new background_resources();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.ImageName = cursor.getString(cursor.getColumnIndex("ImageName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _bg_resources.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _bg_resources;
    }

    /**
     * Active rows of one CID with IsSynced NULL or '0'; rows with other IsSynced values, or synced
     * rows without the file flag, fall into neither list.
     */
    public ArrayList<Adverts.background_resources> getNonsyncedBackgroundResources(String cid) {
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.query(background_resources, null, "CID = ? AND Active = 1 AND (IsSynced IS NULL OR IsSynced = '0')", new String[]{cid}, null, null, null);
        ArrayList<Adverts.background_resources> _nonsync_bg_resources = new ArrayList<Adverts.background_resources>();
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();
                Adverts.background_resources adm = ad.new background_resources();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.ImageName = cursor.getString(cursor.getColumnIndex("ImageName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _nonsync_bg_resources.add(adm);
            } while (cursor.moveToNext());
        }
        db.close();
        return _nonsync_bg_resources;
    }

    /**
     * Upserts a batch of custom adverts by ID inside one transaction, skipping entries without a
     * Name and entries whose timestamps show no change.
     */
    public void BulkinsertCustomeAdverts(ArrayList<Adverts.customadvertmaster> _adverts) {
        SQLiteDatabase db = this.DbHelper.getWritableDatabase();
        try {
            // A single transaction commits all rows together and avoids one commit per row; an
            // exception escaping the per-row catches rolls back the whole batch.
            db.beginTransaction();

            for (Adverts.customadvertmaster cm : _adverts) {
                if (cm.Name != null) {

                    int id = cm.ID;
                    if (cm.Name != null) {
                        long createdAt = 0;
                        long modifiedAt = 0;
                        // If several stored rows share the ID, the timestamps used below come from
                        // the last one.
                        Cursor cursor = db.query(customadvertmaster, null, "ID = ?", new String[]{String.valueOf(cm.ID)}, null, null, null);

                        if (cursor.moveToFirst()) {
                            do {
                                createdAt = cursor.getLong(cursor.getColumnIndex("Created_At"));
                                modifiedAt = cursor.getLong(cursor.getColumnIndex("Modified_At"));
                            } while (cursor.moveToNext());
                        }
                        int count = cursor.getCount();
                        cursor.close();

                        if (count != 0) {
                            // Stored Created_At 1000 and Modified_At 2000: incoming 1000/2000 is
                            // skipped, incoming 1000 with a null Modified_At is skipped, and
                            // incoming 1000/3000 is updated. A different Created_At always leads
                            // to an update.
                            if(createdAt == cm.Created_At && (cm.Modified_At == null || modifiedAt == cm.Modified_At))  continue;

                            try {
                                ContentValues values = new ContentValues();
                                // The update leaves isFileExist alone, so a stored file flag
                                // survives a server refresh; only the insert below sets it.
                                values.put("Name", cm.Name);
                                values.put("FileName", cm.FileName);
                                values.put("AdvertType", cm.AdvertType);
                                values.put("Type", cm.Type);
                                values.put("MediaType", cm.MediaType);
                                values.put("Owner", cm.Owner);
                                values.put("DefaultActive", cm.DefaultActive);
                                values.put("Created_At", cm.Created_At);
                                // SQLite column names are case-insensitive, so "Created_by" writes
                                // the Created_By column.
                                values.put("Created_by", cm.Created_By);
                                values.put("Modified_At", cm.Modified_At);
                                values.put("Modified_By", cm.Modified_By);
                                values.put("Active", cm.Active);
                                values.put("IsSynced", cm.IsSynced);

                                db.update(customadvertmaster, values, "ID" + "=?", new String[]{String.valueOf(cm.ID)});
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                ContentValues values = new ContentValues();
                                values.put("ID", cm.ID);
                                values.put("Name", cm.Name);
                                values.put("FileName", cm.FileName);
                                values.put("AdvertType", cm.AdvertType);
                                values.put("Type", cm.Type);
                                values.put("MediaType", cm.MediaType);
                                values.put("Owner", cm.Owner);
                                values.put("DefaultActive", cm.DefaultActive);
                                values.put("Created_At", cm.Created_At);
                                values.put("Created_by", cm.Created_By);
                                values.put("Modified_At", cm.Modified_At);
                                values.put("Modified_By", cm.Modified_By);
                                values.put("Active", cm.Active);
                                values.put("IsSynced", cm.IsSynced);
                                values.put("isFileExist", cm.isFileExist);

                                db.insert(customadvertmaster, null, values);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    // an advert without a name is skipped
                    continue;
                }
            }
            // Reached only when the loop completes; otherwise endTransaction in the finally block
            // rolls back every row of this batch.
            db.setTransactionSuccessful();
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        finally {
            // Ends the transaction and closes the helper's connection on every path.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Rewrites every column for the ID, including isFileExist, unlike the update branch of
     * BulkinsertCustomeAdverts.
     */
    public void updateCustomeAdvert(Adverts.customadvertmaster cm) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("Name", cm.Name);
            values.put("FileName", cm.FileName);
            values.put("AdvertType", cm.AdvertType);
            values.put("Type", cm.Type);
            values.put("MediaType", cm.MediaType);
            values.put("Owner", cm.Owner);
            values.put("DefaultActive", cm.DefaultActive);
            values.put("IsSynced", cm.IsSynced);
            values.put("isFileExist", cm.isFileExist);

            values.put("Active", cm.Active);
            values.put("Created_At", cm.Created_At);
            values.put("Created_By", cm.Created_By);
            values.put("Modified_At", cm.Modified_At);
            values.put("Modified_By", cm.Modified_By);

            db.update(customadvertmaster, values, "ID" + "=?", new String[]{String.valueOf(cm.ID)});
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("error in ", ex.toString());
        }
    }

    /**
     * Returns custom adverts whose IsSynced is NULL or '0', an empty list when there are none, and
     * null when anything throws, so callers must handle both.
     */
    public ArrayList<Adverts.customadvertmaster> getnonsync_CustomeAdvert() {

        try {
            ArrayList<Adverts.customadvertmaster> customadverts = new ArrayList<Adverts.customadvertmaster>();
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();
            Cursor cursor = db.query(customadvertmaster, null, "(IsSynced IS NULL OR IsSynced = '0')", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Adverts ad = new Adverts();
                    Adverts.customadvertmaster cadv = ad.new customadvertmaster();

                    cadv.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                    cadv.Name = cursor.getString(cursor.getColumnIndex("Name"));
                    cadv.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                    cadv.AdvertType = cursor.getString(cursor.getColumnIndex("AdvertType"));
                    cadv.Type = cursor.getString(cursor.getColumnIndex("Type"));
                    cadv.MediaType = cursor.getString(cursor.getColumnIndex("MediaType"));
                    cadv.Owner = cursor.getString(cursor.getColumnIndex("Owner"));
                    cadv.DefaultActive = cursor.getString(cursor.getColumnIndex("DefaultActive"));
                    cadv.Active = cursor.getString(cursor.getColumnIndex("Active"));
                    cadv.Created_At = cursor.getLong(cursor.getColumnIndex("Created_At"));
                    cadv.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                    cadv.Modified_At = cursor.getLong(cursor.getColumnIndex("Modified_At"));
                    cadv.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));
                    cadv.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                    cadv.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));

                    customadverts.add(cadv);
                } while (cursor.moveToNext());
            }
            db.close();
            return customadverts;
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Category upsert by CID with the same rules as the clipart master: insert only new active
     * records, update any existing CID.
     */
    public void insertanimatedadverts_category_master(Adverts.animatedadverts_category_master annimatedadverts_category_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(animatedadverts_category_master, null, "CID = ?", new String[]{annimatedadverts_category_master.CID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            // Existing categories are updated whatever Active is, so deactivation is stored and
            // then filtered out by the getter.
            if (cursor.getCount() == 0) {
                if (annimatedadverts_category_master.Active.trim().equals("1")) {
                    try {
                        db = DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("CID", annimatedadverts_category_master.CID);
                        values.put("CategoryName", annimatedadverts_category_master.CategoryName);
                        values.put("Parentid", annimatedadverts_category_master.Parentid);
                        values.put("Level", annimatedadverts_category_master.Level);
                        values.put("CategoryNameid", annimatedadverts_category_master.CategoryNameid);
                        values.put("Active", annimatedadverts_category_master.Active);
                        values.put("Created_Date", annimatedadverts_category_master.Created_Date);
                        values.put("Created_By", annimatedadverts_category_master.Created_By);
                        values.put("Modified_Date", annimatedadverts_category_master.Modified_Date);
                        values.put("Modified_By", annimatedadverts_category_master.Modified_By);

                        db.insert(animatedadverts_category_master, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updateanimatedadverts_category_master(annimatedadverts_category_master);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keyed by CID; every other column is rewritten, and an unknown CID changes no rows.
     */
    public void updateanimatedadverts_category_master(Adverts.animatedadverts_category_master annimatedadverts_category_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("CategoryName", annimatedadverts_category_master.CategoryName);
            values.put("Parentid", annimatedadverts_category_master.Parentid);
            values.put("Level", annimatedadverts_category_master.Level);
            values.put("CategoryNameid", annimatedadverts_category_master.CategoryNameid);
            values.put("Active", annimatedadverts_category_master.Active);
            values.put("Created_Date", annimatedadverts_category_master.Created_Date);
            values.put("Created_By", annimatedadverts_category_master.Created_By);
            values.put("Modified_Date", annimatedadverts_category_master.Modified_Date);
            values.put("Modified_By", annimatedadverts_category_master.Modified_By);

            db.update(animatedadverts_category_master, values, "CID" + "=?", new String[]{String.valueOf(annimatedadverts_category_master.CID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * Text affinity applied to the literal 1 makes rows that store the string "1" match.
     */
    public ArrayList<Adverts.animatedadverts_category_master> getanimatedadverts_category_master() {
        ArrayList<Adverts.animatedadverts_category_master> _category_master = new ArrayList<Adverts.animatedadverts_category_master>();
        String selectQuery = "SELECT * FROM " + animatedadverts_category_master + " Where Active = 1 ";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();


                Adverts.animatedadverts_category_master adm = ad.new animatedadverts_category_master();
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.CategoryName = cursor.getString(cursor.getColumnIndex("CategoryName"));
                adm.Parentid = cursor.getString(cursor.getColumnIndex("Parentid"));
                adm.Level = cursor.getString(cursor.getColumnIndex("Level"));
                adm.CategoryNameid = cursor.getString(cursor.getColumnIndex("CategoryNameid"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _category_master.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _category_master;
    }

    /**
     * Animated advert upsert by ID, writing animatedadverts_master; inserts only new records whose
     * Active trims to "1".
     */
    public void insertanimatedadverts_master(Adverts.animatedadverts_master animatedadverts_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getReadableDatabase();
            Cursor cursor = db.query(AdvertClsDB.animatedadverts_master, null, "ID = ?", new String[]{animatedadverts_master.ID.toString()}, null, null, null);
            if (cursor.moveToFirst()) {
                while (cursor.moveToNext()) {

                }
            }
            db.close();

            if (cursor.getCount() == 0) {
                if (animatedadverts_master.Active.trim().equals("1")) {
                    try {
                        db = DbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("ID", animatedadverts_master.ID);
                        values.put("CID", animatedadverts_master.CID);
                        values.put("Name", animatedadverts_master.Name);
                        values.put("FileName", animatedadverts_master.FileName);
                        values.put("IsSynced", animatedadverts_master.IsSynced);
                        values.put("isFileExist", animatedadverts_master.isFileExist);
                        values.put("Active", animatedadverts_master.Active);
                        values.put("Created_Date", animatedadverts_master.Created_Date);
                        values.put("Created_By", animatedadverts_master.Created_By);
                        values.put("Modified_Date", animatedadverts_master.Modified_Date);
                        values.put("Modified_By", animatedadverts_master.Modified_By);

                        db.insert(AdvertClsDB.animatedadverts_master, null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                updateanimatedadverts_master(animatedadverts_master);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keyed by ID, so CID, file fields and sync flags are all rewritten from the passed object.
     */
    public void updateanimatedadverts_master(Adverts.animatedadverts_master animatedadverts_master) {
        try {
            SQLiteDatabase db = this.DbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("CID", animatedadverts_master.CID);
            values.put("Name", animatedadverts_master.Name);
            values.put("FileName", animatedadverts_master.FileName);
            values.put("IsSynced", animatedadverts_master.IsSynced);
            values.put("isFileExist", animatedadverts_master.isFileExist);
            values.put("Active", animatedadverts_master.Active);
            values.put("Created_Date", animatedadverts_master.Created_Date);
            values.put("Created_By", animatedadverts_master.Created_By);
            values.put("Modified_Date", animatedadverts_master.Modified_Date);
            values.put("Modified_By", animatedadverts_master.Modified_By);

            db.update(AdvertClsDB.animatedadverts_master, values, "ID" + "=?", new String[]{String.valueOf(animatedadverts_master.ID)});
        } catch (Exception cp) {
            cp.printStackTrace();
            Log.wtf("error in ", cp.toString());
        }
    }

    /**
     * Filters on the Name column, not FileName, and applies no Active filter. String.valueOf turns
     * a null argument into the text "null", which then is the name searched for.
     */
    public ArrayList<Adverts.animatedadverts_master> getanimatedadverts_master(String filename) {
        ArrayList<Adverts.animatedadverts_master> _animated_master = new ArrayList<Adverts.animatedadverts_master>();
        String selectQuery = "SELECT * FROM " + animatedadverts_master + " Where Name = ?";
        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(filename)});
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();

                Adverts.animatedadverts_master adm = ad.new animatedadverts_master();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.Name = cursor.getString(cursor.getColumnIndex("Name"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _animated_master.add(adm);
            } while (cursor.moveToNext());
        }

        db.close();
        return _animated_master;
    }

    /**
     * Active animated adverts of every category whose IsSynced is NULL or '0'.
     */
    public ArrayList<Adverts.animatedadverts_master> getNonsyncedanimatedadverts_master() {

        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        // The empty argument array matches the selection, which has no placeholders.
        Cursor cursor = db.query(animatedadverts_master, null, "Active = 1 AND (IsSynced IS NULL OR IsSynced = '0')", new String[]{}, null, null, null);
        ArrayList<Adverts.animatedadverts_master> _nonsync_animated_master = new ArrayList<Adverts.animatedadverts_master>();
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();
                Adverts.animatedadverts_master adm = ad.new animatedadverts_master();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.Name = cursor.getString(cursor.getColumnIndex("Name"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _nonsync_animated_master.add(adm);
            } while (cursor.moveToNext());
        }
        db.close();
        return _nonsync_animated_master;
    }

    /**
     * Filters only on Active = 1, so it returns every active row whatever its IsSynced or
     * isFileExist value.
     */
    public ArrayList<Adverts.animatedadverts_master> getsyncedanimatedadverts_master() {

        SQLiteDatabase db = this.DbHelper.getReadableDatabase();
        Cursor cursor = db.query(animatedadverts_master, null, "Active = 1 " , new String[]{}, null, null, null);
        ArrayList<Adverts.animatedadverts_master> _animated_master = new ArrayList<Adverts.animatedadverts_master>();
        if (cursor.moveToFirst()) {
            do {
                Adverts ad = new Adverts();
                Adverts.animatedadverts_master adm = ad.new animatedadverts_master();
                adm.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                adm.CID = cursor.getInt(cursor.getColumnIndex("CID"));
                adm.Name = cursor.getString(cursor.getColumnIndex("Name"));
                adm.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                adm.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                adm.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                adm.Active = cursor.getString(cursor.getColumnIndex("Active"));
                adm.Created_Date = cursor.getString(cursor.getColumnIndex("Created_Date"));
                adm.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                adm.Modified_Date = cursor.getString(cursor.getColumnIndex("Modified_Date"));
                adm.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));

                _animated_master.add(adm);
            } while (cursor.moveToNext());
        }
        db.close();
        return _animated_master;
    }

}
