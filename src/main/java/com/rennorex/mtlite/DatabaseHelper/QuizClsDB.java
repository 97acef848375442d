/*
 * Stores quiz questions and rounds in an SQLite file on external storage, opened through the inner
 * SQLiteOpenHelper, which creates eight tables the first time the file is opened. The bulk and
 * single write methods find each record by its MT id (MTQuestionID or MTRoundID), insert a row
 * when none matches, and otherwise update it. After each round write, the round's rows in the
 * questionsinround link table are rebuilt from the Round's comma-separated QuestionInRoundData
 * string. The read methods count questions or load picture questions back into Question objects.
 * Each method gets its own handle from DbHelper; the shared database field is set only by open().
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.Quiz.Question;
import com.rennorex.mtlite.Quiz.Round;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class QuizClsDB {

    Context _context = null;
    /**
     * Table names used both in the CREATE TABLE statements and in every query. Changing one
     * renames the table only in newly created files, because existing files keep their old tables.
     */
    public static String question = "question";
    public static String questionType = "QuestionType";
    public static String difficulty = "Difficulty";
    public static String subject = "Subject";
    public static String settings = "Settings";
    public static String round = "round";
    public static String musicVideoQuestionType = "MusicVideoQuestionType";
    public static int count ;
    public static String questionsinround = "questionsinround";
    /**
     * Built once in the constructor. Every read and write method takes its handle from this
     * helper, so it must not be null.
     */
    public DatabaseHelper DbHelper;
    /**
     * Set only by open(); none of the query or write methods read it, because each one opens its
     * own handle.
     */
    public SQLiteDatabase database;
    /**
     * Folder under the external storage root that holds the database file. For a root R,
     * DatabaseHelper places the file at R/MTCore/DB/Quiz.
     */
    String DBname = "MTCore" + File.separator + "DB";

    /**
     * If building the helper throws, the exception is logged and swallowed and DbHelper stays
     * null, so any later method that uses DbHelper fails with a NullPointerException.
     */
    public QuizClsDB(Context context) {
        try {
            _context = context;
            // The helper builds its own file path from DBname and DATABASE_NAME. The version
            // passed here is the one the helper compares against the file to decide between
            // onCreate and onUpgrade.
            DbHelper = new DatabaseHelper(context, "Quiz", null, DatabaseHelper.DATABASE_VERSION);
        } catch (Exception e) {
            Log.wtf("Error in cls_db", "database");
        }
    }

    /**
     * Opening the writable database creates the file and runs onCreate when no schema exists yet.
     * Any failure is swallowed, so database can still be null afterwards.
     */
    public void open() {
        try {
            database = DbHelper.getWritableDatabase();
            // The field ends up holding the handle returned by this second call.
            database = DbHelper.getReadableDatabase();
        } catch (Exception e) {

        }
    }

    /**
     * Closes the helper and the database it currently holds open. Handles taken earlier from
     * DbHelper are not usable after this.
     */
    public void close() {
        DbHelper.close();
    }

    /**
     * Inserts or updates each question by MTQuestionID, all within one transaction so the writes
     * commit together at the end. Existing rows are rewritten only when the stored CreatedDate
     * differs, or when the incoming ModifiedDate is non-null and differs. For example, with stored
     * dates 100/200: incoming 100/200 is skipped, incoming 100/null is skipped, incoming 100/300
     * is updated, and incoming 150/200 is updated. Both handles are closed before returning.
     */
    public void BulkinsertQuestion(ArrayList<Question> questions) {
        long CreatedDateInDB;
        long ModifiedDateInDB;
        // Lookups go through the readable handle and writes through the writable handle. The
        // transaction is opened on the writable handle only.
        SQLiteDatabase database_getReadableDatabase = DbHelper.getReadableDatabase();
        SQLiteDatabase database_getWritableDatabase = DbHelper.getWritableDatabase();
        database_getWritableDatabase.beginTransaction();

        for(Question category : questions)
        {
            // A question without text is neither inserted nor updated.
            if(category.QuestionText == null) {
                continue;
            }

            if (category.QuestionText != null) {
                String selection_question = "MTQuestionID = ?";
                String[] selectionArgs_question = { String.valueOf(category.MTQuestionID)};
                // Reset for each question so that dates from the previous question never carry
                // over. A zero here means no row was found.
                CreatedDateInDB = 0;
                ModifiedDateInDB = 0;

                Cursor cursor = database_getReadableDatabase.query(question, null, selection_question, selectionArgs_question, null, null, null);

                // When several rows share this MTQuestionID, the dates kept are those of the last
                // row the cursor visits.
                if (cursor.moveToFirst()) {
                    do {
                        CreatedDateInDB = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
                        ModifiedDateInDB = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
                    } while (cursor.moveToNext());
                }

                // The count is taken before the cursor is closed. Zero means this MTQuestionID is
                // not stored yet.
                int rowCount = cursor.getCount();
                cursor.close();
                if (rowCount == 0) {
                    // New row: all 27 question columns are written from the Question fields. An
                    // exception is printed, and the loop moves on to the next question.
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("QuestionID", category.QuestionID);
                        cv.put("MTQuestionID", category.MTQuestionID);
                        cv.put("QuestionTypeID", category.QuestionTypeID);
                        cv.put("SubjectID", category.SubjectID);
                        cv.put("DifficultyID", category.DifficultyID);
                        cv.put("ReleaseDate", category.ReleaseDate);
                        cv.put("QuestionText", category.QuestionText);
                        cv.put("AnswerText", category.AnswerText);
                        cv.put("WrongAnswerText1", category.WrongAnswerText1);
                        cv.put("WrongAnswerText2", category.WrongAnswerText2);
                        cv.put("WrongAnswerText3", category.WrongAnswerText3);
                        cv.put("MusicVideoQuestionTypeID", category.MusicVideoQuestionTypeID);
                        cv.put("MTMediaItemID", category.MTMediaItemID);
                        cv.put("ClipStartTime", category.ClipStartTime);
                        cv.put("ClipDuration", category.ClipDuration);
                        cv.put("PathToQuestionPicture", category.PathToQuestionPicture);
                        cv.put("Used", category.Used);
                        cv.put("UserMade", category.UserMade);
                        cv.put("MultipleChoiceAnswerOrder", category.MultipleChoiceAnswerOrder);
                        cv.put("MultipleChoice", category.MultipleChoice);
                        cv.put("CreatedDate", category.CreatedDate);
                        cv.put("CreatedBy", category.CreatedBy);
                        cv.put("ModifiedDate", category.ModifiedDate);
                        cv.put("ModifiedBy", category.ModifiedBy);
                        cv.put("Active", category.Active);
                        cv.put("IsSynced", category.IsSynced);
                        cv.put("isFileExist", category.isFileExist);
                        // SQLiteDatabase.insert reports a failed insert by returning -1 rather
                        // than throwing. That value is not checked here.
                        database_getWritableDatabase.insert(question, null, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Change detection for an existing row. Equal creation dates, plus either a
                    // null incoming ModifiedDate or an equal one, mean the row is left as it is.
                    if (CreatedDateInDB == category.CreatedDate) {
                        if (category.ModifiedDate != null) {
                            if (ModifiedDateInDB == category.ModifiedDate) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }

                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("QuestionID", category.QuestionID);
                        cv.put("MTQuestionID", category.MTQuestionID);
                        cv.put("QuestionTypeID", category.QuestionTypeID);
                        cv.put("SubjectID", category.SubjectID);
                        cv.put("DifficultyID", category.DifficultyID);
                        cv.put("ReleaseDate", category.ReleaseDate);
                        cv.put("QuestionText", category.QuestionText);
                        cv.put("AnswerText", category.AnswerText);
                        cv.put("WrongAnswerText1", category.WrongAnswerText1);
                        cv.put("WrongAnswerText2", category.WrongAnswerText2);
                        cv.put("WrongAnswerText3", category.WrongAnswerText3);
                        cv.put("MusicVideoQuestionTypeID", category.MusicVideoQuestionTypeID);
                        cv.put("MTMediaItemID", category.MTMediaItemID);
                        cv.put("ClipStartTime", category.ClipStartTime);
                        cv.put("ClipDuration", category.ClipDuration);
                        cv.put("PathToQuestionPicture", category.PathToQuestionPicture);
                        cv.put("Used", category.Used);
                        cv.put("UserMade", category.UserMade);
                        cv.put("MultipleChoiceAnswerOrder", category.MultipleChoiceAnswerOrder);
                        cv.put("MultipleChoice", category.MultipleChoice);
                        cv.put("CreatedDate", category.CreatedDate);
                        cv.put("CreatedBy", category.CreatedBy);
                        cv.put("ModifiedDate", category.ModifiedDate);
                        cv.put("ModifiedBy", category.ModifiedBy);
                        cv.put("Active", category.Active);
                        cv.put("IsSynced", category.IsSynced);
                        cv.put("isFileExist", category.isFileExist);
                        // Rewrites every row carrying this MTQuestionID with the incoming values.
                        database_getWritableDatabase.update(question, cv, "MTQuestionID =?", new String[] { String.valueOf(category.MTQuestionID)});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Commits all inserts and updates made in the loop, then ends the transaction before both
        // handles are closed.
        database_getWritableDatabase.setTransactionSuccessful();
        database_getWritableDatabase.endTransaction();
        database_getWritableDatabase.close();
        database_getReadableDatabase.close();
    }

    /**
     * Single-question upsert with no transaction and no date comparison. If any row already has
     * this MTQuestionID, the question is always rewritten through updateQuestion.
     */
    public void insertQuestion(Question question_item) {
        SQLiteDatabase database = DbHelper.getReadableDatabase();
        String selection_question = "MTQuestionID = ?";
        String[] selectionArgs_question = { String.valueOf(question_item.MTQuestionID)};
        // Queries all columns only to count how many rows match the MTQuestionID.
        Cursor cursor = database.query(question, null, selection_question, selectionArgs_question, null, null, null);
        // Steps through the matching rows without reading them. Only the count taken below decides
        // insert versus update.
        if (cursor.moveToFirst()) {
            do {

            } while (cursor.moveToNext());
        }
        // The read handle is closed before writing. A writable handle is requested again from
        // DbHelper inside the insert branch.
        database.close();
        if(cursor.getCount() == 0) {
            try {
                // Same 27-column mapping as in BulkinsertQuestion. Columns added to the question
                // table must be added to every copy of this mapping.
                SQLiteDatabase database2 = DbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("QuestionID", question_item.QuestionID);
                cv.put("MTQuestionID", question_item.MTQuestionID);
                cv.put("QuestionTypeID", question_item.QuestionTypeID);
                cv.put("SubjectID", question_item.SubjectID);
                cv.put("DifficultyID", question_item.DifficultyID);
                cv.put("ReleaseDate", question_item.ReleaseDate);
                cv.put("QuestionText", question_item.QuestionText);
                cv.put("AnswerText", question_item.AnswerText);
                cv.put("WrongAnswerText1", question_item.WrongAnswerText1);
                cv.put("WrongAnswerText2", question_item.WrongAnswerText2);
                cv.put("WrongAnswerText3", question_item.WrongAnswerText3);
                cv.put("MusicVideoQuestionTypeID", question_item.MusicVideoQuestionTypeID);
                cv.put("MTMediaItemID", question_item.MTMediaItemID);
                cv.put("ClipStartTime", question_item.ClipStartTime);
                cv.put("ClipDuration", question_item.ClipDuration);
                cv.put("PathToQuestionPicture", question_item.PathToQuestionPicture);
                cv.put("Used", question_item.Used);
                cv.put("UserMade", question_item.UserMade);
                cv.put("MultipleChoiceAnswerOrder", question_item.MultipleChoiceAnswerOrder);
                cv.put("MultipleChoice", question_item.MultipleChoice);
                cv.put("CreatedDate", question_item.CreatedDate);
                cv.put("CreatedBy", question_item.CreatedBy);
                cv.put("ModifiedDate", question_item.ModifiedDate);
                cv.put("ModifiedBy", question_item.ModifiedBy);
                cv.put("Active", question_item.Active);
                cv.put("IsSynced", question_item.IsSynced);
                cv.put("isFileExist", question_item.isFileExist);
                database2.insert(question, null, cv);

            } catch (Exception Exp) {
                Exp.printStackTrace();
            }
        } else {
            // An existing question is rewritten in full, even when nothing changed.
            updateQuestion(question_item);
        }
        cursor.close();
    }

    /**
     * Writes all 27 columns to every row whose MTQuestionID matches. If no row matches, update
     * changes nothing and no row is inserted. Exceptions are printed and logged, not rethrown, and
     * the writable handle is left open.
     */
    public void updateQuestion(Question question_item) {
        try {
            SQLiteDatabase database2 = DbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("QuestionID", question_item.QuestionID);
            cv.put("MTQuestionID", question_item.MTQuestionID);
            cv.put("QuestionTypeID", question_item.QuestionTypeID);
            cv.put("SubjectID", question_item.SubjectID);
            cv.put("DifficultyID", question_item.DifficultyID);
            cv.put("ReleaseDate", question_item.ReleaseDate);
            cv.put("QuestionText", question_item.QuestionText);
            cv.put("AnswerText", question_item.AnswerText);
            cv.put("WrongAnswerText1", question_item.WrongAnswerText1);
            cv.put("WrongAnswerText2", question_item.WrongAnswerText2);
            cv.put("WrongAnswerText3", question_item.WrongAnswerText3);
            cv.put("MusicVideoQuestionTypeID", question_item.MusicVideoQuestionTypeID);
            cv.put("MTMediaItemID", question_item.MTMediaItemID);
            cv.put("ClipStartTime", question_item.ClipStartTime);
            cv.put("ClipDuration", question_item.ClipDuration);
            cv.put("PathToQuestionPicture", question_item.PathToQuestionPicture);
            cv.put("Used", question_item.Used);
            cv.put("UserMade", question_item.UserMade);
            cv.put("MultipleChoiceAnswerOrder", question_item.MultipleChoiceAnswerOrder);
            cv.put("MultipleChoice", question_item.MultipleChoice);
            cv.put("CreatedDate", question_item.CreatedDate);
            cv.put("CreatedBy", question_item.CreatedBy);
            cv.put("ModifiedDate", question_item.ModifiedDate);
            cv.put("ModifiedBy", question_item.ModifiedBy);
            cv.put("Active", question_item.Active);
            cv.put("IsSynced", question_item.IsSynced);
            cv.put("isFileExist", question_item.isFileExist);
            database2.update(question, cv, "MTQuestionID =?", new String[]{String.valueOf(question_item.MTQuestionID)});
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error in ",e.toString());
        }
    }

    /**
     * Returns the number of active rows whose IsSynced and isFileExist are both the text '1',
     * counting only rows with a non-null MTMediaItemID, because SQL COUNT of a column skips NULLs.
     * For example, three such rows, one of which has a NULL MTMediaItemID, give 2.
     */
    public int getSyncedQuestionsCount() {
        int count = 0;
        // IsSynced and isFileExist are Text columns, so they are compared with the string '1'.
        // Active is an Integer column compared with the number 1.
        String sqltemp = "SELECT Count(MTMediaItemID) as Count FROM " + question + " Where Active = 1  AND (IsSynced = '1') AND (isFileExist = '1')";
        SQLiteDatabase sqLiteDatabase = DbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sqltemp, null);
        // An aggregate query always yields exactly one row, so the loop runs once and reads the
        // Count alias.
        if (cursor.moveToFirst())
        {
            do
            {
                count=cursor.getInt(cursor.getColumnIndex("Count"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * Loads questions that have a non-empty picture path and whose isFileExist is NULL or '0',
     * returning at most limit of them. With no ORDER BY, which rows fall inside the limit is up to
     * SQLite. Each row is mapped back into a new Question, field by field, and the list is empty
     * when nothing matches.
     */
    public ArrayList<Question> getNonsyncedQuestions(String limit) {
        ArrayList<Question> QuestionsList = new ArrayList<Question>();
        String sqltemp = "SELECT * FROM " + question + " Where PathToQuestionPicture != '' and PathToQuestionPicture IS NOT NULL and (isFileExist IS NULL OR isFileExist = '0') Limit ?";
        Question obj;
        SQLiteDatabase sqLiteDatabase = DbHelper.getReadableDatabase();
        // limit is bound as the single argument of LIMIT ?, so it must be text SQLite can read as
        // a row count, e.g. "20" for at most twenty rows.
        Cursor cursor = sqLiteDatabase.rawQuery(sqltemp, new String[]{limit});
        if (cursor.moveToFirst())
        {
            do
            {
                obj = new Question();
                // Each column is looked up by name, so a column missing from the table makes
                // getColumnIndex return -1 and the read fail.
                obj.QuestionID = cursor.getInt(cursor.getColumnIndex("QuestionID"));
                obj.MTQuestionID = cursor.getInt(cursor.getColumnIndex("MTQuestionID"));
                obj.QuestionTypeID = cursor.getInt(cursor.getColumnIndex("QuestionTypeID"));
                obj.SubjectID = cursor.getInt(cursor.getColumnIndex("SubjectID"));
                obj.DifficultyID = cursor.getInt(cursor.getColumnIndex("DifficultyID"));
                obj.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
                obj.QuestionText =cursor.getString(cursor.getColumnIndex("QuestionText"));
                obj.AnswerText = cursor.getString(cursor.getColumnIndex("AnswerText"));
                obj.WrongAnswerText1 = cursor.getString(cursor.getColumnIndex("WrongAnswerText1"));
                obj.WrongAnswerText2=  cursor.getString(cursor.getColumnIndex("WrongAnswerText2"));
                obj.WrongAnswerText3 = cursor.getString(cursor.getColumnIndex("WrongAnswerText3"));
                obj.MusicVideoQuestionTypeID = cursor.getInt(cursor.getColumnIndex("MusicVideoQuestionTypeID"));
                // MTMediaItemID is stored as Text and read back as a String.
                obj.MTMediaItemID = cursor.getString(cursor.getColumnIndex("MTMediaItemID"));
                obj.ClipStartTime = cursor.getLong(cursor.getColumnIndex("ClipStartTime"));
                obj.ClipDuration = cursor.getLong(cursor.getColumnIndex("ClipDuration"));
                obj.PathToQuestionPicture = cursor.getString(cursor.getColumnIndex("PathToQuestionPicture"));
                obj.Used = cursor.getString(cursor.getColumnIndex("Used"));
                obj.UserMade = cursor.getString(cursor.getColumnIndex("UserMade"));
                obj.MultipleChoiceAnswerOrder = cursor.getInt(cursor.getColumnIndex("MultipleChoiceAnswerOrder"));
                obj.MultipleChoice = cursor.getString(cursor.getColumnIndex("MultipleChoice"));
                obj.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
                obj.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                obj.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
                obj.ModifiedBy =  cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                obj.Active = cursor.getInt(cursor.getColumnIndex("Active"));
                obj.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                obj.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                QuestionsList.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return  QuestionsList;
    }

    /**
     * Counts every row in the question table, whatever its Active, IsSynced or isFileExist values.
     */
    public int getQuestionCount(){
        int count = 0;
        String sqltemp = "SELECT COUNT(*) as Questions FROM " + question;
        SQLiteDatabase sqLiteDatabase = DbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sqltemp, null);
        if (cursor.moveToFirst())
        {
            do
            {
                // COUNT(*) always yields one row, read through the Questions alias; 0 means the
                // table is empty.
                count= cursor.getInt(cursor.getColumnIndex("Questions"));

            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return  count;
    }

    /**
     * Upserts each named round by MTRoundID in one transaction, then rebuilds the round's link
     * rows. After the write, the round's own RoundID is read back, its old questionsinround rows
     * are deleted, and new rows are inserted from QuestionInRoundData. Entries are split on ","
     * and fields on "~"; field 0 is an MTQuestionID and field 2 a position. For example,
     * "A~x~1,B~y~2" links the stored questions with MTQuestionID A and B at positions 1 and 2.
     * Entries whose MTQuestionID has no question row produce no link.
     */
    public void BulkinsertRounds(ArrayList<Round> rounds) {

        // One writable handle serves lookups, writes and the transaction for the whole list.
        SQLiteDatabase database = DbHelper.getWritableDatabase();
        database.beginTransaction();

        for(Round category : rounds)
        {
            // Rounds without a Name are skipped entirely, and their link rows are left untouched.
            if (category.Name == null) {
                continue;
            }

            String selection = "MTRoundID = ?";
            String[] selectionArgs = {String.valueOf(category.MTRoundID)};
            Cursor cursor = null;
            if (category.Name != null) {
                cursor = database.query(round, null, selection, selectionArgs, null, null, null);

                // Steps through matching rows without reading them; only getCount decides insert
                // versus update.
                if (cursor.moveToFirst()) {
                    do {

                    } while (cursor.moveToNext());
                }

                if (cursor.getCount() == 0) {
                    try {
                        // RoundID is not put here, because the round table declares it INTEGER
                        // PRIMARY KEY AUTOINCREMENT and SQLite assigns it on insert.
                        ContentValues cv = new ContentValues();
                        cv.put("MTRoundID", category.MTRoundID);
                        cv.put("SubjectID", category.SubjectID);
                        cv.put("DifficultyID", category.DifficultyID);
                        cv.put("QuestionTypeID", category.QuestionTypeID);
                        cv.put("ReleaseDate", category.ReleaseDate);
                        cv.put("LastUpdated", category.LastUpdated);
                        cv.put("Name", category.Name);
                        cv.put("Used", category.Used);
                        cv.put("UserMade", category.UserMade);
                        cv.put("Enabled", category.Enabled);
                        cv.put("MultipleChoice", category.MultipleChoice);
                        cv.put("CreatedDate", category.CreatedDate);
                        cv.put("CeeatedBy", category.CeeatedBy);
                        cv.put("ModifiedDate", category.ModifiedDate);
                        cv.put("ModifiedBy", category.ModifiedBy);
                        cv.put("Active", category.Active);
                        cv.put("IsSynced", category.IsSynced);
                        cv.put("isFileExist", category.isFileExist);
                        database.insert(round, null, cv);

                        // -1 marks "not found". If the lookup below returns no row, the value
                        // stays -1 and the link rebuild is skipped.
                        category.RoundID = -1;
                        // The RoundID is re-read by MTRoundID. If several rows share that
                        // MTRoundID, the first row returned supplies it.
                        Cursor idCursor = database.query(round, null, selection, selectionArgs, null, null, null);
                        if (idCursor.moveToFirst()) {
                            category.RoundID = idCursor.getInt(idCursor.getColumnIndex("RoundID"));
                        }
                        idCursor.close();
                        if (category.RoundID > 0) {
                            // Removes the round's old links first, so the rows inserted below
                            // replace them rather than add to them. RoundID is an int, so only
                            // digits are concatenated into the SQL.
                            database.execSQL("DELETE FROM " + questionsinround + " Where RoundID = " + category.RoundID);
                            // If QuestionInRoundData is null, or an entry has fewer than three "~"
                            // fields, an exception reaches the catch below after the delete has
                            // run. The round then keeps no link rows.
                            String[] dataSplit = category.QuestionInRoundData.split(",");
                            String placeholders = "";
                            String QID = "";
                            ArrayList<String> QIDArgs = new ArrayList<String>();
                            // Maps MTQuestionID to position. A repeated MTQuestionID keeps the
                            // position of its last entry.
                            HashMap<String, String> hmap = new HashMap<String, String>();
                            for (String s : dataSplit) {
                                String[] det = s.split("~");
                                // Adds one "?," per entry, e.g. "?,?,?," for three entries. The
                                // trailing comma is cut off below, giving "?,?,?" for the IN list.
                                QID += "?,";
                                QIDArgs.add(det[0]);
                                hmap.put(det[0], det[2]);
                            }
                            placeholders = QID.substring(0, QID.length() - 1);
                            // Binds the MTQuestionIDs as arguments to find the local QuestionID of
                            // each stored question. Matching is against the Text MTQuestionID
                            // column.
                            Cursor questionCursor = database.rawQuery("Select QuestionID,MTQuestionID from question where MTQuestionID in (" + placeholders + ")", QIDArgs.toArray(new String[0]));
                            if (questionCursor.moveToFirst()) {
                                do {
                                    String MTQuestionID2 = questionCursor.getString(questionCursor.getColumnIndex("MTQuestionID"));
                                    String QuestionID2 = questionCursor.getString(questionCursor.getColumnIndex("QuestionID"));
                                    // The key is the MTQuestionID text read back from the table,
                                    // so it must equal the entry's field 0 exactly for a position
                                    // to be found.
                                    String Position = hmap.get(MTQuestionID2);

                                    ContentValues cv2 = new ContentValues();
                                    cv2.put("RoundID", category.RoundID);
                                    cv2.put("QuestionID", QuestionID2);
                                    cv2.put("QuestionPositionInRound", Position);
                                    // QuestionPositionInRound has Integer affinity, so SQLite
                                    // converts a numeric position string to an integer when
                                    // storing it.
                                    database.insert(questionsinround, null, cv2);
                                } while (questionCursor.moveToNext());
                            }
                            questionCursor.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Existing round: rewrite its columns, then rebuild its links exactly as in
                    // the insert branch.
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("MTRoundID", category.MTRoundID);
                        cv.put("SubjectID", category.SubjectID);
                        cv.put("DifficultyID", category.DifficultyID);
                        cv.put("QuestionTypeID", category.QuestionTypeID);
                        cv.put("ReleaseDate", category.ReleaseDate);
                        cv.put("LastUpdated", category.LastUpdated);
                        cv.put("Name", category.Name);
                        cv.put("Used", category.Used);
                        cv.put("UserMade", category.UserMade);
                        cv.put("Enabled", category.Enabled);
                        cv.put("MultipleChoice", category.MultipleChoice);
                        cv.put("CreatedDate", category.CreatedDate);
                        cv.put("CeeatedBy", category.CeeatedBy);
                        cv.put("ModifiedDate", category.ModifiedDate);
                        cv.put("ModifiedBy", category.ModifiedBy);
                        cv.put("Active", category.Active);
                        cv.put("IsSynced", category.IsSynced);
                        cv.put("isFileExist", category.isFileExist);
                        // Updates every row carrying this MTRoundID.
                        database.update(round, cv, "MTRoundID =?", new String[]{String.valueOf(category.MTRoundID)});

                        category.RoundID = -1;
                        Cursor idCursor = database.query(round, null, selection, selectionArgs, null, null, null);
                        if (idCursor.moveToFirst()) {
                            category.RoundID = idCursor.getInt(idCursor.getColumnIndex("RoundID"));
                        }
                        idCursor.close();
                        if (category.RoundID > 0) {
                            database.execSQL("DELETE FROM " + questionsinround + " Where RoundID = " + category.RoundID);
                            String[] dataSplit = category.QuestionInRoundData.split(",");
                            String placeholders = "";
                            String QID = "";
                            ArrayList<String> QIDArgs = new ArrayList<String>();
                            HashMap<String, String> hmap = new HashMap<String, String>();
                            for (String s : dataSplit) {
                                String[] det = s.split("~");
                                QID += "?,";
                                QIDArgs.add(det[0]);
                                hmap.put(det[0], det[2]);
                            }
                            placeholders = QID.substring(0, QID.length() - 1);
                            Cursor questionCursor = database.rawQuery("Select QuestionID,MTQuestionID from question where MTQuestionID in (" + placeholders + ")", QIDArgs.toArray(new String[0]));
                            if (questionCursor.moveToFirst()) {
                                do {
                                    String MTQuestionID2 = questionCursor.getString(questionCursor.getColumnIndex("MTQuestionID"));
                                    String QuestionID2 = questionCursor.getString(questionCursor.getColumnIndex("QuestionID"));
                                    String Position = hmap.get(MTQuestionID2);

                                    ContentValues cv2 = new ContentValues();
                                    cv2.put("RoundID", category.RoundID);
                                    cv2.put("QuestionID", QuestionID2);
                                    cv2.put("QuestionPositionInRound", Position);
                                    database.insert(questionsinround, null, cv2);
                                } while (questionCursor.moveToNext());
                            }
                            questionCursor.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The lookup cursor is closed only after the insert or update branch has finished.
                cursor.close();
            }
        }
        // Commits the whole list at once, then ends the transaction and closes the handle.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Single-round upsert without a transaction; an existing MTRoundID is handed to updateRound.
     * Here each QuestionInRoundData entry is stored directly, without looking the question up.
     * Field 0 becomes QuestionID and field 1 becomes the position, so "17~3" links question "17"
     * at position 3.
     */
    public void insertRound(Round round_item) {
        SQLiteDatabase database = DbHelper.getReadableDatabase();
        String selection = "MTRoundID = ?";
        String[] selectionArgs = { String.valueOf(round_item.MTRoundID)};
        Cursor cursor = database.query(round, null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            // Steps through the rows without reading them; only the count below decides insert
            // versus update.
            do {

            } while (cursor.moveToNext());
        }
        if(cursor.getCount() == 0) {
            try {
                // Writes go through a separate writable handle, while the RoundID lookup below
                // uses the readable handle opened above.
                SQLiteDatabase database2 = DbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("MTRoundID", round_item.MTRoundID);
                cv.put("SubjectID", round_item.SubjectID);
                cv.put("DifficultyID", round_item.DifficultyID);
                cv.put("QuestionTypeID", round_item.QuestionTypeID);
                cv.put("ReleaseDate", round_item.ReleaseDate);
                cv.put("LastUpdated", round_item.LastUpdated);
                cv.put("Name", round_item.Name);
                cv.put("Used", round_item.Used);
                cv.put("UserMade", round_item.UserMade);
                cv.put("Enabled", round_item.Enabled);
                cv.put("MultipleChoice", round_item.MultipleChoice);
                cv.put("CreatedDate", round_item.CreatedDate);
                cv.put("CeeatedBy", round_item.CeeatedBy);
                cv.put("ModifiedDate", round_item.ModifiedDate);
                cv.put("ModifiedBy", round_item.ModifiedBy);
                cv.put("Active", round_item.Active);
                cv.put("IsSynced", round_item.IsSynced);
                cv.put("isFileExist", round_item.isFileExist);
                database2.insert(round, null, cv);
                // RoundID is not reset beforehand. If this lookup finds no row, whatever value
                // round_item.RoundID already held decides whether links are rebuilt.
                Cursor idCursor = database.query(round, null, selection, selectionArgs, null, null, null);
                if (idCursor.moveToFirst()) {
                    round_item.RoundID = idCursor.getInt(idCursor.getColumnIndex("RoundID"));
                }
                idCursor.close();
                if(round_item.RoundID > 0){
                    // Clears the round's old links before inserting the new ones.
                    database2.execSQL("DELETE FROM " + questionsinround + " Where RoundID = " + round_item.RoundID );
                    String[] dataSplit = round_item.QuestionInRoundData.split(",");
                    // Each entry needs at least two "~" fields. A shorter entry throws, the catch
                    // prints it, and the rest of the entries are skipped.
                    for(String s : dataSplit){
                        String[] det = s.split("~");
                        ContentValues cv2 = new ContentValues();
                        cv2.put("RoundID", round_item.RoundID);
                        cv2.put("QuestionID", det[0]);
                        cv2.put("QuestionPositionInRound", det[1]);
                        database2.insert(questionsinround, null, cv2);
                    }
                }
            } catch (Exception Exp) {
                Exp.printStackTrace();
            }
        } else {
            // The existing round is rewritten, and its links are rebuilt by updateRound.
            updateRound(round_item);
        }
        cursor.close();
    }

    /**
     * Rewrites every round row with this MTRoundID, then re-reads RoundID and rebuilds its links
     * from QuestionInRoundData, using field 0 as QuestionID and field 1 as position. Exceptions
     * are printed and logged, not rethrown, and the handle is left open.
     */
    public void updateRound(Round round_item) {
        try {
            SQLiteDatabase database2 = DbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("MTRoundID", round_item.MTRoundID);
            cv.put("SubjectID", round_item.SubjectID);
            cv.put("DifficultyID", round_item.DifficultyID);
            cv.put("QuestionTypeID", round_item.QuestionTypeID);
            cv.put("ReleaseDate", round_item.ReleaseDate);
            cv.put("LastUpdated", round_item.LastUpdated);
            cv.put("Name", round_item.Name);
            cv.put("Used", round_item.Used);
            cv.put("UserMade", round_item.UserMade);
            cv.put("Enabled", round_item.Enabled);
            cv.put("MultipleChoice", round_item.MultipleChoice);
            cv.put("CreatedDate", round_item.CreatedDate);
            cv.put("CeeatedBy", round_item.CeeatedBy);
            cv.put("ModifiedDate", round_item.ModifiedDate);
            cv.put("ModifiedBy", round_item.ModifiedBy);
            cv.put("Active", round_item.Active);
            cv.put("IsSynced", round_item.IsSynced);
            cv.put("isFileExist", round_item.isFileExist);
            database2.update(round, cv, "MTRoundID =?", new String[]{String.valueOf(round_item.MTRoundID)});

            // -1 means no matching round. When the lookup finds nothing, the delete and the
            // inserts below are skipped.
            round_item.RoundID = -1;
            String selection = "MTRoundID = ?";
            String[] selectionArgs = {String.valueOf(round_item.MTRoundID)};
            Cursor idCursor = database2.query(round, null, selection, selectionArgs, null, null, null);
            if (idCursor.moveToFirst()) {
                round_item.RoundID = idCursor.getInt(idCursor.getColumnIndex("RoundID"));
            }
            idCursor.close();
            // Only a positive RoundID leads to the old links being deleted and the new ones
            // inserted.
            if(round_item.RoundID > 0){
                database2.execSQL("DELETE FROM " + questionsinround + " Where RoundID = " + round_item.RoundID );
                String[] dataSplit = round_item.QuestionInRoundData.split(",");
                for(String s : dataSplit){
                    String[] det = s.split("~");
                    ContentValues cv2 = new ContentValues();
                    cv2.put("RoundID", round_item.RoundID);
                    cv2.put("QuestionID", det[0]);
                    cv2.put("QuestionPositionInRound", det[1]);
                    database2.insert(questionsinround, null, cv2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("error in ",e.toString());

        }
    }

    /**
     * Loads every question with a non-empty picture path, whatever its isFileExist or IsSynced
     * values, with no row limit. Rows map into Question objects exactly as in
     * getNonsyncedQuestions.
     */
    public ArrayList<Question> getPictureQuestions() {
        ArrayList<Question> QuestionsList = new ArrayList<Question>();
        String sqltemp = "SELECT * FROM " + question + " Where PathToQuestionPicture != '' and PathToQuestionPicture IS NOT NULL";
        Question obj;
        SQLiteDatabase sqLiteDatabase = DbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sqltemp, null);
        if (cursor.moveToFirst())
        {
            do
            {
                obj = new Question();
                obj.QuestionID = cursor.getInt(cursor.getColumnIndex("QuestionID"));
                obj.MTQuestionID = cursor.getInt(cursor.getColumnIndex("MTQuestionID"));
                obj.QuestionTypeID = cursor.getInt(cursor.getColumnIndex("QuestionTypeID"));
                obj.SubjectID = cursor.getInt(cursor.getColumnIndex("SubjectID"));
                obj.DifficultyID = cursor.getInt(cursor.getColumnIndex("DifficultyID"));
                obj.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
                obj.QuestionText =cursor.getString(cursor.getColumnIndex("QuestionText"));
                obj.AnswerText = cursor.getString(cursor.getColumnIndex("AnswerText"));
                obj.WrongAnswerText1 = cursor.getString(cursor.getColumnIndex("WrongAnswerText1"));
                obj.WrongAnswerText2=  cursor.getString(cursor.getColumnIndex("WrongAnswerText2"));
                obj.WrongAnswerText3 = cursor.getString(cursor.getColumnIndex("WrongAnswerText3"));
                obj.MusicVideoQuestionTypeID = cursor.getInt(cursor.getColumnIndex("MusicVideoQuestionTypeID"));
                obj.MTMediaItemID = cursor.getString(cursor.getColumnIndex("MTMediaItemID"));
                obj.ClipStartTime = cursor.getLong(cursor.getColumnIndex("ClipStartTime"));
                obj.ClipDuration = cursor.getLong(cursor.getColumnIndex("ClipDuration"));
                obj.PathToQuestionPicture = cursor.getString(cursor.getColumnIndex("PathToQuestionPicture"));
                obj.Used = cursor.getString(cursor.getColumnIndex("Used"));
                obj.UserMade = cursor.getString(cursor.getColumnIndex("UserMade"));
                obj.MultipleChoiceAnswerOrder = cursor.getInt(cursor.getColumnIndex("MultipleChoiceAnswerOrder"));
                obj.MultipleChoice = cursor.getString(cursor.getColumnIndex("MultipleChoice"));
                obj.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
                obj.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
                obj.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
                obj.ModifiedBy =  cursor.getString(cursor.getColumnIndex("ModifiedBy"));
                obj.Active = cursor.getInt(cursor.getColumnIndex("Active"));
                obj.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
                obj.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
                QuestionsList.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return  QuestionsList;
    }

    /**
     * Inner (non-static) class, so its constructor can read the outer DBname for the file path.
     * Creates the schema when a file has no tables.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "Quiz";
        /**
         * Passed to SQLiteOpenHelper. Raising it triggers onUpgrade, which runs no statements, so
         * tables or columns added to the CREATE strings reach only newly created files.
         */
        private static final int DATABASE_VERSION = 4;

        /**
         * No primary key. MTQuestionID is Text, so lookups bind it with String.valueOf and compare
         * text, and it stays unique only because the write methods look a row up before inserting.
         */
        public String Create_question_Table                 = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.question + " (QuestionID Integer, MTQuestionID Text, QuestionTypeID Integer, SubjectID Integer, DifficultyID Integer,ReleaseDate Integer,QuestionText Text,AnswerText Text,WrongAnswerText1 Text,WrongAnswerText2 Text,WrongAnswerText3 Text, MusicVideoQuestionTypeID Integer, MTMediaItemID Text, ClipStartTime Integer,ClipDuration Integer,PathToQuestionPicture Text,Used Integer,UserMade Integer,MultipleChoiceAnswerOrder Integer,MultipleChoice Integer,CreatedDate Integer,CreatedBy Text,ModifiedDate Integer,ModifiedBy Text,Active Integer,IsSynced Text,isFileExist Text )";
        /**
         * RoundID is assigned by SQLite on insert and later read back by MTRoundID. The column
         * name CeeatedBy must match the key used in every round ContentValues.
         */
        public String Create_round_Table                    = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.round + " (RoundID Integer PRIMARY KEY AUTOINCREMENT, MTRoundID Text, SubjectID Integer, DifficultyID Integer,QuestionTypeID Integer, ReleaseDate Integer,LastUpdated Integer,Name Text,Used Integer,UserMade Integer,Enabled Integer, MultipleChoice Integer, CreatedDate Integer,CeeatedBy Text,ModifiedDate Integer,ModifiedBy Text,Active Integer,IsSynced Text,isFileExist Text )";
        /**
         * One row per question in a round. QuestionID is Text and holds either the looked-up
         * question QuestionID (bulk path) or the raw entry field (single path).
         */
        public String Create_questionsinround_Table         = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.questionsinround + " (RoundID Integer , QuestionID Text, QuestionPositionInRound Integer) ";
        /**
         * Id/name lookup tables, created with the rest of the schema in onCreate.
         */
        public String Create_difficulty_Table               = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.difficulty + "  (DifficultyID Integer, Name Text)";
        public String Create_musicVideoQuestionType_Table   = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.musicVideoQuestionType + "  (MusicVideoQuestionTypeID Integer, Name Text)";
        public String Create_questionType_Table             = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.questionType + " (QuestionTypeID Integer, Name Text)";
        /**
         * Free-form name/value pairs stored as text.
         */
        public String Create_settings_Table                 = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.settings + " (Name Text, Value Text)";
        public String Create_subject_Table                  = " CREATE TABLE IF NOT EXISTS " + QuizClsDB.subject + " (SubjectID Integer, Name Text, TieBreaker Text, Enabled Text)";

        /**
         * The absolute path puts the file under external storage rather than the app's private
         * databases folder. The name argument does not feed into this path.
         */
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DBname + File.separator + DATABASE_NAME, factory, version);
        }

        /**
         * Runs when the file has no schema yet and creates all eight tables. If a statement
         * throws, it is logged and the remaining tables are not created.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {

            try {
                database.execSQL(Create_question_Table);
                database.execSQL(Create_round_Table);
                database.execSQL(Create_questionsinround_Table);
                database.execSQL(Create_difficulty_Table);
                database.execSQL(Create_musicVideoQuestionType_Table);
                database.execSQL(Create_questionType_Table);
                database.execSQL(Create_settings_Table);
                database.execSQL(Create_subject_Table);
            } catch (Exception e) {
                Log.wtf("Error in cls_db", e.toString());
            }
        }

        /**
         * No statements run when the stored version differs from DATABASE_VERSION, so existing
         * tables keep their current columns.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int i, int j) {

        }
    }
}
