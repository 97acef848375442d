/*
 * Keeps a local SQLite copy of disco bingo game records in a file on external storage.
 * BulkinsertDiscoBingoGames merges a downloaded list into the table inside one transaction:
 * unknown IDs are inserted and known ones updated when their dates differ. updateDiscoBingoGames
 * overwrites a single game by ID. getnonsync_DiscoBingoGames lists active games whose file is not
 * marked as present. Table creation and upgrade go through the inner DatabaseHelper.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.DiscoBingo.discobingogame_master;

import java.io.File;
import java.util.ArrayList;

public class DiscoBingoClsDB
{
    Context _context = null;
    public SQLiteDatabase database;
    public DatabaseHelper DbHelper;
    String DBname = "MTCore" + File.separator + "DB";
    public static String discobingogame_master_table = "discobingogame_master";

    public DiscoBingoClsDB(Context context) {
        try {
            this._context = context;
            // Unlike the campaign class, the constructor does not open the database; the first
            // getWritableDatabase call creates the file and table.
            this.DbHelper = new DatabaseHelper(context, "DiscoBingo", null, DatabaseHelper.DATABASE_VERSION);
        }
        catch (Exception ex) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    public void open() {
        try {
            // Asking for the writable handle first forces creation; getReadableDatabase then
            // returns that same open instance.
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

    public void BulkinsertDiscoBingoGames(ArrayList<discobingogame_master> discoBingoGameMasterList)
    {
        SQLiteDatabase db = DbHelper.getWritableDatabase();

        try
        {
            // All inserts and updates for the list share this transaction. An exception escaping
            // the loop skips setTransactionSuccessful, so endTransaction rolls the whole batch
            // back.
            db.beginTransaction();
            for (discobingogame_master objdiscobingogame_master : discoBingoGameMasterList)
            {
                // Entries without a Name are skipped entirely, so they are neither inserted nor
                // updated.
                if (objdiscobingogame_master.Name == null)
                    continue;
                int Id = objdiscobingogame_master.ID;
                long Modified_DateFinal = 0;
                long Created_DateFinal = 0;
                if (objdiscobingogame_master.Name != null)
                {
                    String[] selectionArgs = {String.valueOf(objdiscobingogame_master.ID)};
                    // ID is not a key in this table, so several rows may match. The loop keeps the
                    // dates of the last matching row.
                    Cursor cursor = db.query(discobingogame_master_table, null, "ID = ?", selectionArgs, null, null, null);
                    if (cursor.moveToFirst())
                    {
                        do
                        {
                            Modified_DateFinal = cursor.getLong(cursor.getColumnIndex("Modified_Date"));
                            Created_DateFinal = cursor.getLong(cursor.getColumnIndex("Created_Date"));
                        }
                        while (cursor.moveToNext());
                    }
                    // A count of zero means this ID is new, and the full record is inserted.
                    if (cursor.getCount() == 0) // 1st time adding game
                    {
                        try
                        {
                            ContentValues initialValues = new ContentValues();
                            initialValues.put("ID", objdiscobingogame_master.ID);
                            initialValues.put("Name", objdiscobingogame_master.Name);
                            initialValues.put("FileName", objdiscobingogame_master.FileName);
                            initialValues.put("Created_Date", objdiscobingogame_master.Created_Date);
                            // "Created_by" reaches the Created_By column, because SQLite column
                            // names are case-insensitive.
                            initialValues.put("Created_by", objdiscobingogame_master.Created_By);
                            initialValues.put("Modified_Date", objdiscobingogame_master.Modified_Date);
                            initialValues.put("Modified_By", objdiscobingogame_master.Modified_By);
                            initialValues.put("Active", objdiscobingogame_master.Active);
                            initialValues.put("IsSynced", objdiscobingogame_master.IsSynced);
                            initialValues.put("isFileExist", objdiscobingogame_master.isFileExist);
                            db.insert(discobingogame_master_table, null, initialValues);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Worked example: a stored row with Created 100 and Modified 200, sent
                        // again with Created 100 and a null Modified, is left alone. The same row
                        // sent with Modified 300 is updated. A null incoming Modified never
                        // triggers an update on its own.
                        if (Created_DateFinal != objdiscobingogame_master.Created_Date ||
                                ( objdiscobingogame_master.Modified_Date != null &&
                                        Modified_DateFinal != objdiscobingogame_master.Modified_Date))//Update
                        {
                            try
                            {
                                ContentValues cv = new ContentValues();
                                cv.put("Name", objdiscobingogame_master.Name);
                                cv.put("FileName", objdiscobingogame_master.FileName);
                                cv.put("Created_Date", objdiscobingogame_master.Created_Date);
                                cv.put("Created_by", objdiscobingogame_master.Created_By);
                                cv.put("Modified_Date", objdiscobingogame_master.Modified_Date);
                                cv.put("Modified_By", objdiscobingogame_master.Modified_By);
                                cv.put("Active", objdiscobingogame_master.Active);
                                cv.put("IsSynced", objdiscobingogame_master.IsSynced);
                                cv.put("isFileExist", objdiscobingogame_master.isFileExist);
                                // Rewrites every column except ID on all rows with this ID.
                                db.update(discobingogame_master_table, cv, "ID =?",
                                        new String[]{String.valueOf(objdiscobingogame_master.ID)});
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                    cursor.close();

                }

            }
            // Reached only when the loop finishes; exceptions caught inside the insert and update
            // blocks do not stop the commit.
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.toString();
        }
        finally {
            db.endTransaction();
            // Closes the shared helper handle, so later callers reopen it through
            // getWritableDatabase.
            db.close();
        }
    }

    public void updateDiscoBingoGames( discobingogame_master objdiscobingogame_master)
    {
        try
        {
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Name", objdiscobingogame_master.Name);
            cv.put("FileName", objdiscobingogame_master.FileName);
            cv.put("IsSynced", objdiscobingogame_master.IsSynced);
            cv.put("isFileExist", objdiscobingogame_master.isFileExist);
            cv.put("Active", objdiscobingogame_master.Active);
            cv.put("Created_Date", objdiscobingogame_master.Created_Date);
            cv.put("Created_By", objdiscobingogame_master.Created_By);
            cv.put("Modified_Date", objdiscobingogame_master.Modified_Date);
            cv.put("Modified_By", objdiscobingogame_master.Modified_By);

            // Overwrites the listed columns on every row with the object's ID. An ID that is not
            // stored updates nothing.
            db.update(discobingogame_master_table, cv, "ID =?",
                    new String[] { String.valueOf(objdiscobingogame_master.ID)});
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.wtf("error in ", ex.toString());
        }
    }

    public ArrayList<discobingogame_master> getnonsync_DiscoBingoGames()
    {
        try{
            ArrayList<discobingogame_master> DiscoBingoGames = new ArrayList<>();
            SQLiteDatabase db = DbHelper.getWritableDatabase();
            // Selects games with Active equal to 1 whose file flag was never set or is '0'.
            Cursor cursor = db.query(discobingogame_master_table, null, "Active = 1 AND (isFileExist IS NULL OR isFileExist = '0')", null, null, null, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    discobingogame_master app = new discobingogame_master();
                    app.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                    app.Name = cursor.getString(cursor.getColumnIndex("Name"));
                    app.FileName = cursor.getString(cursor.getColumnIndex("FileName"));
                    // IsSynced and isFileExist are not copied from the row, so those fields of the
                    // returned objects keep their constructor values.
                    app.Active = cursor.getString(cursor.getColumnIndex("Active"));
                    app.Created_Date = cursor.getLong(cursor.getColumnIndex("Created_Date"));
                    app.Created_By = cursor.getString(cursor.getColumnIndex("Created_By"));
                    app.Modified_Date = cursor.getLong(cursor.getColumnIndex("Modified_Date"));
                    app.Modified_By = cursor.getString(cursor.getColumnIndex("Modified_By"));
                    DiscoBingoGames.add(app);
                }
                while (cursor.moveToNext());
            }
            cursor.close();

            db.close();
            return DiscoBingoGames;
        }
        catch (Exception ex)
        {
            ex.getMessage();
            // Any query or read failure returns null instead of a list; an empty result returns an
            // empty list.
            return null;
        }

    }

    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "DiscoBingo";
        private static final int DATABASE_VERSION = 1;
        public String Create_discobingogame_master_Table;

        public DatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + DiscoBingoClsDB.this.DBname + File.separator + DATABASE_NAME, factory, version);
            // The table has no primary key or unique constraint, so uniqueness of ID depends on
            // the lookup in BulkinsertDiscoBingoGames.
            this.Create_discobingogame_master_Table = " CREATE TABLE IF NOT EXISTS " + discobingogame_master_table + " (ID INTEGER, Name Text, FileName Text, Active Text,"+
                    "Created_Date INTEGER,Created_By INTEGER,Modified_Date INTEGER,Modified_By INTEGER,IsSynced Text, isFileExist Text)";
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            try {
                db.execSQL(this.Create_discobingogame_master_Table);
            }
            catch (Exception ex) {
                Log.wtf("Error in cls_db", ex.toString());
            }
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            try {
                // Reruns CREATE TABLE IF NOT EXISTS, so an existing table keeps its columns and
                // rows across version changes.
                this.onCreate(db);
            }
            catch (Exception ex) {
                Log.wtf("Error in cls_db", "database");
            }
        }
    }
}
