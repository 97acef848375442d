/*
 * Keeps a local SQLite record of quiz templates and a fixed list of question-type display names,
 * in a database file under external storage. The nested helper creates three tables on first open
 * and on upgrade, and seeds the display-name rows once. A template row starts as pending:
 * insertQuizTemplate adds it with DownloadedStatus 0, getDownloadPendingQuizTemplate lists rows
 * still at 0, and updatequizInfoDetail sets 1 with a file path and time, which drops the row from
 * that list. The data methods ask the helper for a database on each call rather than using the
 * field that open() fills.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Pronto.QuizInfo;
import com.rennorex.mtlite.Pronto.QuizTemplate;

import java.io.File;
import java.util.ArrayList;

public class ProntoClsDB {

 Context _context = null;
    /**
     * Folder path relative to external storage; the helper appends it and the file name, giving
     * <external storage>/MTCore/DB/ProntoLite.
     */
    String DBname = "MTCore" + File.separator + "DB";

    public String Table_Session = "Session";

    public String Table_QuestionTypeDisplayNames = "QuestionTypeDisplayName";

    /**
     * Set only by open(); the query methods below do not read it.
     */
    public SQLiteDatabase database;
    public ProntoClsDB.DatabaseHelper DbHelper;

    /**
     * Static, so the helper's create statement and every query method share this one table name.
     */
    public static String quizdb_master_table = "QuizDb";

    public ProntoClsDB(Context context) {

        try {

            this._context = context;
            // Only builds the helper; no file is opened or created until a get*Database call. If
            // this throws, the error is logged and DbHelper stays null.
            DbHelper = new ProntoClsDB.DatabaseHelper(context, "ProntoLite", null, DatabaseHelper.DATABASE_VERSION);

        } catch (Exception e) {

            Log.wtf("Error in cls_db", "database");
        }

    }

    /**
     * Inner class, not static, so its create statements can read the outer instance's table-name
     * fields; its field initializers run when it is constructed.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {


        private final String CREATE_TableQuestionTypeDisplayNames = "CREATE TABLE IF NOT EXISTS " + Table_QuestionTypeDisplayNames +
                " (Sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "DisplayName text, " +
                "DisplayNameId INTEGER," +
                "QuestionTypeId INTEGER," +
                "InputTypeID INTEGER" +
                ")";


        private final String CREATE_Table_Session = "CREATE TABLE IF NOT EXISTS " + Table_Session +
                " (Sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SessionId INTEGER," +
                "QuizTemplateID INTEGER," +
                "SessionName text," +
                "LastPlayTime Long," +
                "SessionCreateTime Long, " +
                "FilePath text" +
                ")";


        /**
         * QuizTemplateId has no UNIQUE constraint, so inserting one template twice gives two rows.
         * In the methods below DownloadedStatus 0 marks a pending row and 1 a downloaded one.
         */
        private  final String Create_quizdb_master_Table = "CREATE TABLE IF NOT EXISTS " + quizdb_master_table +
                " (Sno INTEGER PRIMARY KEY AUTOINCREMENT," +
                "QuizTemplateId INTEGER," +
                "QuizName text, " +
                "FilePath text," +
                "DownloadedDateTime Long," +
                "DownloadedStatus INTEGER," +
                "SyncRequestDataTime Long" +
                ")";


        private static final String DATABASE_NAME = "ProntoLite";
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade the next time an older file is
         * opened.
         */
        private static final int DATABASE_VERSION = 3;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The file path is built here from the external-storage directory, DBname and
            // DATABASE_NAME, so it is an absolute path outside the app's own database folder.
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + DATABASE_NAME, factory, version);

        }

        // Creating Tables

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the file has no schema yet, and again from onUpgrade; IF NOT EXISTS keeps
            // the second run from failing on existing tables. Exceptions are logged and swallowed,
            // so a failing statement leaves the tables after it uncreated without telling the
            // caller.
            try {


                db.execSQL(Create_quizdb_master_Table);
                db.execSQL(CREATE_Table_Session);
                db.execSQL(CREATE_TableQuestionTypeDisplayNames);

                // Seeds only an empty table, so the rerun from onUpgrade does not add the display
                // names a second time.
                if (DatabaseUtils.queryNumEntries(db, Table_QuestionTypeDisplayNames) == 0)
                    insertQuestionTypeDisplay(db);


            } catch (Exception e) {
                Log.wtf("Error in cls_db", "" + e.toString());
            }
        }

        /**
         * Inserts sixteen fixed rows. One ContentValues is reused, and each block overwrites all
         * four keys before its insert, so nothing carries over from the previous row.
         * DisplayNameId skips 12 and 16, so the ids are not consecutive.
         */
        private void insertQuestionTypeDisplay(SQLiteDatabase db) {


            try {

                ContentValues values = new ContentValues();

                values.put("DisplayName", "Multiple Choice With Single Answer");
                values.put("DisplayNameId", 1);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 2);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Odd one out");
                values.put("DisplayNameId", 2);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 2);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "True False");
                values.put("DisplayNameId", 3);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 2);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Question With Letter Input");
                values.put("DisplayNameId", 4);
                values.put("QuestionTypeId", 2);
                values.put("InputTypeID", 3);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Fill in the Blank with Multiple Choice Single Answer");
                values.put("DisplayNameId", 5);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 2);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Put in Order");
                values.put("DisplayNameId", 6);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 6);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Match the Pair");
                values.put("DisplayNameId", 7);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 7);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Nearest Win");
                values.put("DisplayNameId", 8);
                values.put("QuestionTypeId", 2);
                values.put("InputTypeID", 9);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Multipart with Multi Choice and Multiple  Answer");
                values.put("DisplayNameId", 9);
                values.put("QuestionTypeId", 3);
                values.put("InputTypeID", 1);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Multiple Choice with Multiple Answer");
                values.put("DisplayNameId", 10);
                values.put("QuestionTypeId", 1);
                values.put("InputTypeID", 1);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Question with number Input");
                values.put("DisplayNameId", 11);
                values.put("QuestionTypeId", 2);
                values.put("InputTypeID", 4);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Multipart with Multi Choice and Single  Answer");
                values.put("DisplayNameId", 13);
                values.put("QuestionTypeId", 3);
                values.put("InputTypeID", 2);
                db.insert(Table_QuestionTypeDisplayNames, null, values);


                values.put("DisplayName", "Multipart with Letter Input");
                values.put("DisplayNameId", 14);
                values.put("QuestionTypeId", 3);
                values.put("InputTypeID", 3);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Multipart with Number Input");
                values.put("DisplayNameId", 15);
                values.put("QuestionTypeId", 3);
                values.put("InputTypeID", 4);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Fill in the Blank with Letter Input");
                values.put("DisplayNameId", 17);
                values.put("QuestionTypeId", 2);
                values.put("InputTypeID", 3);
                db.insert(Table_QuestionTypeDisplayNames, null, values);

                values.put("DisplayName", "Fill in the Blank with Number Input");
                values.put("DisplayNameId", 18);
                values.put("QuestionTypeId", 2);
                values.put("InputTypeID", 4);
                db.insert(Table_QuestionTypeDisplayNames, null, values);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {

                // Reruns creation: every statement uses IF NOT EXISTS, so only missing tables are
                // added and existing tables keep their rows and their column layout.
                onCreate(db);
            } catch (Exception e) {
                Log.wtf("Error in cls_db", "database");
            }
        }
    }

    /**
     * Fills database from the helper; any exception is swallowed and leaves the field at its last
     * assigned value, possibly null.
     */
    public void open() {

        try {
            database = DbHelper.getWritableDatabase();
            database = DbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Closes the helper's connection, including the one held in database; a later get*Database
     * call opens a new one.
     */
    public void close() {
        DbHelper.close();
    }

    /**
     * Returns every stored template id as a decimal string. An empty table gives an empty list and
     * any exception gives null, so callers must handle both.
     */
    public ArrayList<String> getLocalQuizTemplates() {

        ArrayList<String> quizList = new ArrayList<>();

        try {
            SQLiteDatabase db = DbHelper.getReadableDatabase();


            String query = "SELECT QuizTemplateId FROM " + quizdb_master_table;

            Cursor c = db.rawQuery(query, null);

            // moveToFirst is false on an empty result, which skips the do-while; without it the
            // loop body would read from no row.
            if (c.moveToFirst()) {

                do {
                    String quizTemplateId = Integer.toString(c.getInt(c.getColumnIndex("QuizTemplateId")));
                    quizList.add(quizTemplateId);

                } while (c.moveToNext());


            }

            if (c != null && !c.isClosed()) c.close();

            return quizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Parses the id first, so a non-numeric string throws NumberFormatException, is caught and
     * deletes nothing; "42" deletes every row whose QuizTemplateId is 42. Only that exception is
     * caught, so database errors reach the caller.
     */
    public void deleteQuizTemplate(String quizTemplateId) {
        try {

            int templateId = Integer.parseInt(quizTemplateId);

            SQLiteDatabase db = DbHelper.getWritableDatabase();

            db.delete(quizdb_master_table, "QuizTemplateId=" + templateId, null);
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }


    }

    /**
     * Adds one pending row: status 0, the current time in milliseconds as the sync-request time,
     * FilePath and DownloadedDateTime left NULL for updatequizInfoDetail to fill. Any exception,
     * including a null quizTemplate, is printed and swallowed.
     */
    public void insertQuizTemplate(QuizTemplate quizTemplate) {

        try {

            SQLiteDatabase db = DbHelper.getWritableDatabase();

            ContentValues contvalues = new ContentValues();


            contvalues.put("QuizName", quizTemplate.getQuizTemplateName());
            contvalues.put("QuizTemplateId", quizTemplate.getPtQuizID());
            contvalues.put("DownloadedStatus", 0);
            contvalues.put("SyncRequestDataTime", System.currentTimeMillis());

            db.insert(quizdb_master_table, null, contvalues);

            Log.wtf("Table_QuizDb_calls", "Sam");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Lists the rows still at DownloadedStatus 0 as QuizInfo objects, highest QuizTemplateId
     * first. Returns an empty list when nothing is pending and null on any exception.
     */
    public ArrayList<QuizInfo> getDownloadPendingQuizTemplate() {

        try {
            ArrayList<QuizInfo> quizInfoArray = new ArrayList<>();
            SQLiteDatabase db = DbHelper.getReadableDatabase();

            String query = "SELECT * FROM " + quizdb_master_table + " Where DownloadedStatus = 0 order by QuizTemplateId Desc ";

            Cursor c = db.rawQuery(query, null);

            if (c.moveToFirst()) {

                do {

                    QuizInfo quizInfo = new QuizInfo();
                    quizInfo.setQuizTemplateId(c.getInt(c.getColumnIndex("QuizTemplateId")));
                    quizInfo.setQuizName(c.getString(c.getColumnIndex("QuizName")));
                    quizInfo.setFilePath(c.getString(c.getColumnIndex("FilePath")));
                    quizInfo.setDownloadedDateTime(c.getLong(c.getColumnIndex("DownloadedDateTime")));
                    quizInfo.setDownloadedStatus(c.getInt(c.getColumnIndex("DownloadedStatus")));
                    quizInfo.setSyncRequestDataTime(c.getLong(c.getColumnIndex("SyncRequestDataTime")));

                    quizInfoArray.add(quizInfo);

                } while (c.moveToNext());


            }

            if (c != null && !c.isClosed()) c.close();

            return quizInfoArray;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Marks every row with this template id as downloaded: status 1, the current time in
     * milliseconds and the given path. Returns the number of rows changed, 0 when the id is
     * absent; there is no try block, so database errors reach the caller.
     */
    public int updatequizInfoDetail(int quizTemplateId, String aksedDownloadPath) {


        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DownloadedStatus", 1);
        values.put("DownloadedDateTime", System.currentTimeMillis());
        values.put("FilePath", aksedDownloadPath);


        return db.update(quizdb_master_table, values, "QuizTemplateId=" + quizTemplateId, null);
    }

}
