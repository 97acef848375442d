/*
 * Stores advertising campaigns in a SQLite file on external storage, with three tables keyed by
 * campaignId: campaigns, their numbered time slots and their adverts.
 * insertCenterlizedAdvertCampaign writes one campaign with its slots and adverts. Campaign and
 * advert rows are skipped when a row with the same id already exists, but slot rows are always
 * appended. getNonsyncedcampaign_adverts and updateca_campaign_adverts form a read, modify and
 * write-back cycle on advert rows, matched by their SNO key. GetSlotNumber matches a minute:second
 * string against the stored slot ranges. All access goes through the inner DatabaseHelper, which
 * creates any missing tables.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.CampaignAdvert.CampaignAdverts;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CampaignAdvertClsDB
{
    Context _context = null;
    public SQLiteDatabase database;
    public DatabaseHelper DbHelper;
    /**
     * Folder path relative to the external storage root; DatabaseHelper appends the database file
     * name to it.
     */
    String DBname = "MTCore" + File.separator + "DB";
    /**
     * Table names shared by the CREATE statements and every query, delete, insert and update in
     * the class.
     */
    public static String ca_campaign = "ca_campaign";
    public static String ca_campaign_adverts = "ca_campaign_adverts";
    public static String ca_campaign_time_slot = "ca_campaign_time_slot";

    public CampaignAdvertClsDB(Context context) {
        try {
            this._context = context;
            // The "CampaignAdverts" name argument is not passed to the superclass; the helper
            // builds its own path from DBname and its DATABASE_NAME.
            this.DbHelper = new DatabaseHelper(context, "CampaignAdverts", null, DatabaseHelper.DATABASE_VERSION);
            // Opens eagerly, so the file and tables are created on construction. Any failure is
            // only logged, which can leave DbHelper or database null.
            this.open();
        }
        catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    public void open() {
        try {
            // Asking for the writable handle first forces creation or upgrade. SQLiteOpenHelper
            // then returns that same open instance from getReadableDatabase.
            this.database = this.DbHelper.getWritableDatabase();
            this.database = this.DbHelper.getReadableDatabase();
        }
        catch (Exception ex) {
            ex.toString();
        }
    }

    public void close() {
        this.DbHelper.close();
    }


    public int GetSlotNumber(String dateString)
    {
        // Reopens the helper first, because the insert methods close the handle they share with
        // this field.
        open();
        int SlotNo = -1;
        try
        {
            // Both the input and each stored bound are parsed with the same "mm:ss" pattern, so
            // their millisecond values share one base and can be compared directly.
            SimpleDateFormat df = new SimpleDateFormat("mm:ss");
            Date formatedDate1 = df.parse(dateString);
            Date formatedDateToCompare;
            String[] columns = null;

            Cursor cursor = database.query(ca_campaign_time_slot, columns, null, null, null, null, null);
            cursor.moveToFirst();
            int IntervalCount = (cursor.getCount());

            for (int i = 0; i < IntervalCount; i++)
            {
                // Column index 1 is read as the range start and index 2 as the range end, both as
                // "mm:ss" strings.
                Date formatedDate = df.parse(cursor.getString(1));
                formatedDateToCompare = df.parse(cursor.getString(2));
                long timeInMilliseconds = formatedDateToCompare.getTime();

                // slot end before its start wraps past midnight
                if (timeInMilliseconds < formatedDate.getTime()) {
                    timeInMilliseconds = timeInMilliseconds + (24 * 60 * 60 * 1000);
                }

                // Worked example: with a start of 50:00 and an end of 10:00, the end is earlier,
                // so a day is added to it. An input of 55:00 is then at or after the start and
                // before the adjusted end, so it matches. Later rows overwrite earlier matches, so
                // the last matching row's index is returned.
                if (formatedDate1.getTime() >= formatedDate.getTime() && formatedDate1.getTime() <= timeInMilliseconds )
                {
                    SlotNo= i;
                }
                cursor.moveToNext();
            }

            cursor.close();
        }
        catch (Exception e)
        {

        }

        // Returns -1 when no row matches, when the table is empty, or when any parse or query
        // throws, since the catch is empty.
        return SlotNo;

    }

    public void deletetablesData(CampaignAdverts.CenterlizedAdvertCampaign obj_CenterlizedAdvertCampaign)
    {
        // Child rows (adverts and slots) are removed before the campaign row, all selected by the
        // same campaignId.
        DbHelper.getWritableDatabase().delete(ca_campaign_adverts,"campaignId = ?",new String[]{obj_CenterlizedAdvertCampaign.campaignId.toString()});
        DbHelper.getWritableDatabase().delete(ca_campaign_time_slot,"campaignId = ?",new String[]{obj_CenterlizedAdvertCampaign.campaignId.toString()});
        DbHelper.getWritableDatabase().delete(ca_campaign,"campaignId = ?",new String[]{obj_CenterlizedAdvertCampaign.campaignId.toString()});
    }

    public void clearAllData(){
        DbHelper.getWritableDatabase().delete(ca_campaign_adverts,null,null);
        DbHelper.getWritableDatabase().delete(ca_campaign_time_slot,null,null);
        DbHelper.getWritableDatabase().delete(ca_campaign,null,null);
    }

    /**
     * Writes the campaign row first, then one slot row per integer, then one advert row per
     * advert. An exception thrown by a getter or loop stops the remaining inserts; it is printed,
     * not rethrown.
     */
    public void insertCenterlizedAdvertCampaign(CampaignAdverts.CenterlizedAdvertCampaign obj_CenterlizedAdvertCampaign) {
        ArrayList<CampaignAdverts.Advert> AdvertList;
        ArrayList<Integer> TimeSlotList;
        TimeSlotList = obj_CenterlizedAdvertCampaign.getTimeSlots();
        AdvertList = obj_CenterlizedAdvertCampaign.getAdvert();
        try{
            insertca_campaign( obj_CenterlizedAdvertCampaign);
            for (Integer objTimeSlot : TimeSlotList)
            {
                insertca_campaign_time_slot( obj_CenterlizedAdvertCampaign.campaignId , objTimeSlot);
            }

            for(CampaignAdverts.Advert objAdvert : AdvertList)
            {
                insertca_campaign_adverts(obj_CenterlizedAdvertCampaign.campaignId , objAdvert);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends without any existence check, so calling it twice for the same campaign and slot
     * gives duplicate rows.
     */
    public void insertca_campaign_time_slot(Integer campaignId , Integer SelectedSlot)
    {
        try {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put("campaignId", campaignId);
            initialValues.put("SlotNumber", SelectedSlot);
            db.insert(ca_campaign_time_slot, null, initialValues);
        }
        catch (Exception e) {
            try {
                e.printStackTrace();
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void insertca_campaign( CampaignAdverts.CenterlizedAdvertCampaign obj_CenterlizedAdvertCampaign)
    {
        Cursor mCursor = null;
        try
        {
            SQLiteDatabase db = DbHelper.getReadableDatabase();
            String[] args = {obj_CenterlizedAdvertCampaign.campaignId.toString()};
            mCursor = db.query(ca_campaign, null, "campaignId = ?", args, null, null, null);
            // The loop body is empty and only walks the cursor. The decision below uses just the
            // row count.
            for (boolean hasItem = mCursor.moveToFirst(); hasItem; hasItem = mCursor.moveToNext());
            db.close();
            if ( mCursor.getCount() == 0) // Insert
            {
                try {
                    SQLiteDatabase db1 = DbHelper.getWritableDatabase();
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("campaignId", obj_CenterlizedAdvertCampaign.campaignId);
                    // The "campaignName" key lands in the CampaignName column, because SQLite
                    // column names are case-insensitive.
                    initialValues.put("campaignName", obj_CenterlizedAdvertCampaign.campaignName);
                    initialValues.put("startDate", obj_CenterlizedAdvertCampaign.startDate);
                    initialValues.put("endDate", obj_CenterlizedAdvertCampaign.endDate);
                    db1.insert(ca_campaign, null, initialValues);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void insertca_campaign_adverts(Integer campaignId , CampaignAdverts.Advert objAdvert)
    {
        Cursor mCursor = null;
        try {
            SQLiteDatabase db = DbHelper.getReadableDatabase();
            // The existence check is by advertId alone, across all campaigns. An advert id already
            // stored under another campaign is therefore not inserted again for this one.
            String[] args = {objAdvert.advertId.toString()};
            mCursor = db.query(ca_campaign_adverts, null, "advertId = ?", args, null, null, null);
            for (boolean hasItem = mCursor.moveToFirst(); hasItem; hasItem = mCursor.moveToNext());
            db.close();
            if ( mCursor.getCount() == 0) // Insert
            {
                try {
                    SQLiteDatabase db1 = DbHelper.getWritableDatabase();
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("advertId", objAdvert.advertId);
                    initialValues.put("campaignId", campaignId);
                    initialValues.put("advertName", objAdvert.advertName);
                    initialValues.put("advertTypeId", objAdvert.advertTypeId);
                    initialValues.put("advertType_Name", objAdvert.advertType_Name);
                    initialValues.put("advertResourceName", objAdvert.advertResourceName);
                    initialValues.put("duration", objAdvert.duration);
                    // New adverts start with IsSynced and isFileExist set to "0", which makes them
                    // visible to getNonsyncedcampaign_adverts.
                    initialValues.put("IsSynced", "0");
                    initialValues.put("isFileExist", "0");
                    initialValues.put("displayOrder", objAdvert.displayOrder);
                    db1.insert(ca_campaign_adverts, null, initialValues);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<CampaignAdverts.ca_campaign_adverts> getNonsyncedcampaign_adverts()
    {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String[] args = new String[0];
        // Selects rows whose IsSynced was never set or is still '0'. An empty table gives an empty
        // list, not null.
        Cursor cursor = db.query(ca_campaign_adverts, null, "(IsSynced IS NULL OR IsSynced = '0')", args, null, null, null);
        ArrayList<CampaignAdverts.ca_campaign_adverts> campaignAdvertsList = new ArrayList<>();
        if (cursor.moveToFirst())
        {
            do
            {
                // ca_campaign_adverts is an inner class, so each row needs a fresh enclosing
                // CampaignAdverts instance to construct it.
                CampaignAdverts obj = new CampaignAdverts();
                CampaignAdverts.ca_campaign_adverts campaignAdvert = obj.new ca_campaign_adverts();

                campaignAdvert.SNO = cursor.getInt(cursor.getColumnIndex("SNO"));
                campaignAdvert.campaignId = cursor.getInt(cursor.getColumnIndex("campaignId"));
                campaignAdvert.advertName = cursor.getString(cursor.getColumnIndex("advertName"));
                campaignAdvert.advertId = cursor.getInt(cursor.getColumnIndex("advertId"));
                campaignAdvert.advertTypeId = cursor.getInt(cursor.getColumnIndex("advertTypeId"));
                campaignAdvert.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                campaignAdvert.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                campaignAdvert.advertResourceName = cursor.getString(cursor.getColumnIndex("advertResourceName"));
                campaignAdvert.advertType_Name = cursor.getString(cursor.getColumnIndex("advertType_Name"));
                campaignAdvert.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                campaignAdvert.displayOrder = cursor.getInt(cursor.getColumnIndex("displayOrder"));
                campaignAdvertsList.add(campaignAdvert);
            }
            while (cursor.moveToNext());
        }

        db.close();
        return campaignAdvertsList;
    }

    public void updateca_campaign_adverts( CampaignAdverts.ca_campaign_adverts campaignAdvert)
    {
        try
        {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Every column is overwritten from the object, so fields left unset on it are written
            // back as their current values. SNO is rewritten with the same value it is matched on.
            cv.put("SNO", campaignAdvert.SNO);
            cv.put("campaignId", campaignAdvert.campaignId);
            cv.put("advertName", campaignAdvert.advertName);
            cv.put("IsSynced", campaignAdvert.IsSynced);
            cv.put("isFileExist", campaignAdvert.isFileExist);
            cv.put("advertId", campaignAdvert.advertId);
            cv.put("advertTypeId", campaignAdvert.advertTypeId);
            cv.put("advertResourceName", campaignAdvert.advertResourceName);
            cv.put("advertType_Name", campaignAdvert.advertType_Name);
            cv.put("duration", campaignAdvert.duration);
            cv.put("displayOrder", campaignAdvert.displayOrder);

            db.update(ca_campaign_adverts, cv, "SNO =?",
                    new String[] { String.valueOf(campaignAdvert.SNO)});
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.wtf("error in ", ex.toString());
        }
    }

    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "CampaignAdverts";
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file.
         */
        private static final int DATABASE_VERSION = 5;
        public String Create_ca_campaign_Table;
        public String Create_ca_campaign_time_slot_Table;
        public String Create_ca_campaign_advert_Table;

        public DatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + CampaignAdvertClsDB.this.DBname + File.separator + DATABASE_NAME, factory, version);
            // Each table has its own autoincrement SNO key; campaignId is a plain column that
            // links the three tables, with no constraint.
            Create_ca_campaign_Table = " CREATE TABLE IF NOT EXISTS " + ca_campaign + "  (SNO INTEGER PRIMARY KEY AUTOINCREMENT, campaignId INTEGER,CampaignName Text, startDate long, endDate long )";
            Create_ca_campaign_advert_Table = " CREATE TABLE IF NOT EXISTS " + ca_campaign_adverts + "  (SNO INTEGER PRIMARY KEY AUTOINCREMENT, campaignId INTEGER, advertId INTEGER, advertName Text, advertTypeId INTEGER, displayOrder INTEGER, advertType_Name Text, advertResourceName Text, duration INTEGER, IsSynced Text, isFileExist Text )";
            Create_ca_campaign_time_slot_Table = " CREATE TABLE IF NOT EXISTS " + ca_campaign_time_slot + " (SNO INTEGER PRIMARY KEY AUTOINCREMENT, campaignId INTEGER, SlotNumber INTEGER )";
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            try {
                db.execSQL(Create_ca_campaign_Table);
                db.execSQL(Create_ca_campaign_time_slot_Table);
                db.execSQL(Create_ca_campaign_advert_Table);
            }
            catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            try {
                // Reruns the CREATE IF NOT EXISTS statements, so only missing tables are added.
                // Existing tables keep their old columns and rows.
                this.onCreate(db);
            }
            catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }
        }
    }
}
