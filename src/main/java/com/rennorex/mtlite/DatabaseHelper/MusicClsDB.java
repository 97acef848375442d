/*
 * Stores the app's music library, playlists and request queues in one SQLite database file under
 * external storage. The nested DatabaseHelper creates eleven tables, and the outer class opens
 * connections through that helper on nearly every call. Most writers follow the same upsert
 * pattern: query by key, insert when no row matches, otherwise update. Readers map cursor rows
 * into MT_Trackss, MT_Styles, MT_Tracks_Styles and MT_KaraokeRequest objects. The helper caches
 * one connection, so a method that closes its handle closes the shared one, and the next helper
 * call reopens it. Transactions begun on that shared connection nest, so an inner failure rolls
 * back the whole outer transaction.
 */
package com.rennorex.mtlite.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.rennorex.mtlite.LogMaintain;
import com.rennorex.mtlite.Music.MTPlaylist;
import com.rennorex.mtlite.Music.MTPlaylistTracks;
import com.rennorex.mtlite.Music.MT_KaraokeRequest;
import com.rennorex.mtlite.Music.MT_Styles;
import com.rennorex.mtlite.Music.MT_Tracks_Styles;
import com.rennorex.mtlite.Music.MT_Trackss;
import com.rennorex.mtlite.Music.TrackDownloads;
import com.rennorex.mtlite.Music.Track_Deleted;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class MusicClsDB {
	 /**
	  * Lower bound on Createddate used by get_mt_musicunaprovequeuerequests. It is static, so
	  * every instance shares one value; the default 0 lets every row through.
	  */
	 public static Long launchTimeMusic=0L;
	 public static int  count=0;
	 /**
	  * Created in the constructor. Every method gets its database handle from here, so using any
	  * method before construction succeeds fails.
	  */
	 public DatabaseHelper DbHelper;
	 /**
	  * Kept only so error text can be handed to LogMaintain together with a context.
	  */
	 Context _context = null;
	 /**
	  * Folder path relative to the external storage root, joined with the platform separator; the
	  * helper constructor appends DATABASE_NAME to it.
	  */
	 String DBname = "MTCore" + File.separator + "DB";
	 /**
	  * Table names are public statics that are concatenated straight into SQL text throughout the
	  * class. Creation uses CREATE TABLE IF NOT EXISTS, so a renamed table is created empty next
	  * to any old one and existing data stays under the old name.
	  */
	 public static String mt_trackss = "mt_trackss";
	 public static String mt_tracks_styles = "mt_tracks_styles";
	 public static String mt_styles = "mt_styles";
	 public static String mt_playlists = "mt_playlists";
	 public static String mt_playliststracks = "mt_playliststracks";
	 /**
	  * The BGM and DJ-player now-playing tables are created with identical column layouts.
	  */
	 public static String TABLE_NOW_PLAYING_BGM = "TABLE_NOW_PLAYING_BGM";
	 public static String TABLE_NOW_PLAYING_DJPlayer = "TABLE_NOW_PLAYING_DJPlayer";
	 public static String TABLE_MT_karaoke_Queue = "MT_Karaoke_Queue";
	 public static String TABLE_MT_Music_Queue = "MT_Music_Queue";
	 public static String TABLE_Track_Download = "MT_Track_Downloaded";
	 public static String TABLE_Track_Deleted = "MT_Track_Deleted";
	  /**
	   * Set by open() and read only by getKaraokeSinger; every other method fetches its own handle
	   * from DbHelper.
	   */
	  public SQLiteDatabase database;
	 
	 /**
	  * Opens the database at an absolute path on external storage and creates every table from the
	  * DDL strings below. Bumping the version reruns the same creation statements and does nothing
	  * else.
	  */
	 public class DatabaseHelper extends SQLiteOpenHelper {
			 
			 /**
			  * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs. That
			  * only adds tables that are missing and never alters columns of existing ones.
			  */
			 private static final int DATABASE_VERSION = 2;
			 private static final String DATABASE_NAME = "Music";
				    /**
				     * Link table with one row per style code per media item. It has no primary
				     * key, so several rows may share an ID. insert_MT_Tracks_Styles rewrites these
				     * rows by MediaItemID.
				     */
				    public  String Create_mt_tracks_styles_Table =
				    		" CREATE TABLE IF NOT EXISTS " + mt_tracks_styles 
				    		+ "  (ID Integer, MediaItemID Text,StyleCode Text )";
				    /**
				     * Style lookup table. Rows are upserted by ID, and getmt_styles reads them
				     * back sorted by StyleName.
				     */
				    public  String Create_mt_styles_Table =
				    		" CREATE TABLE IF NOT EXISTS " + mt_styles 
				    		+ "  (ID Integer, StyleCode Text,StyleName Text "
				    		+ ",CreatedBy Text ,CreatedDate Integer "
				    		+ ",ModifiedBy Text ,ModifiedDate Integer "
				    		+ ")";
				    /**
				     * Main track table. Flags such as IsSynced and isFileExist are stored as text
				     * ('1'/'0') and IsDelete as 'Y'/'N'; dates are integer milliseconds. Id is not
				     * declared a primary key, so uniqueness depends on the query-before-insert in
				     * insert_mt_trackss. The trailing columns have defaults, so inserts that omit
				     * them get 0.
				     */
				    public  String Create_mt_trackss_Table =
				    		" CREATE TABLE IF NOT EXISTS " + mt_trackss 
				    		+ " (Id Integer, MediaItemId Text, Artist Text, Title Text, LocalFile Text"
				    		+ ",IsExplicit Text,Tempo Integer,MediaTypeID Integer,IsExternal Text,Duration Text"
				    		+ ",FileSize Text, ExpiryDate Integer, ReleaseDate Integer, ChartPosition Integer"
				    		+ ",InSafeList Text,UpdateNumber Text,Status Text,IsDelete Text,ModifiedDate Integer"
				    		+ ",CreatedDate Integer,ModifiedBy Text,CreatedBy Text,IsPlayed Integer,PlayCount Integer"
				    		+ ",TrackType Text,IsSynced Text,isFileExist Text,AvailableInDJPlayer Text,AvailableInBGM Text"
				    		+ ",TempPlaycount Integer DEFAULT 0,BackgroundPlaycount Integer DEFAULT 0"
				    		+ ",ForegroundPlaycount Integer DEFAULT 0,MofiedDateLocal  Integer DEFAULT 0"
				    		+ ",TrackDownloadTime  Integer DEFAULT 0,IsUsedInPronto Integer DEFAULT 0)";
				    /**
				     * ID is a local autoincrement key, separate from the server key MTPlaylistID.
				     * ProcessPlaylistData looks rows up by MTPlaylistID but writes track rows
				     * against the local ID.
				     */
				    public  String Create_mt_playlists_Table =
				    		" CREATE TABLE IF NOT EXISTS " + mt_playlists 
				    		+ " (ID Integer primary key autoincrement,  MTPlaylistID Integer,"
				    		+ "  Name Text, Type Integer, Active Integer,"
				    		+ " ModifiedDate Integer,CreatedDate Integer,ModifiedBy Text,CreatedBy Text,IsSynced Text,isFileExist Text "
				    		+ ")";
				    /**
				     * PlaylistID holds the local mt_playlists.ID, not MTPlaylistID. Position is
				     * the sort key parsed from the playlist's TracksData.
				     */
				    public  String Create_mt_playliststracks_Table =
				    		" CREATE TABLE IF NOT EXISTS " + mt_playliststracks 
				    		+ "  (ID Integer primary key autoincrement, PlaylistID Integer,"
				    		+ "MediaItemID Text ,Position Integer ,BackgroundPlayCount Integer,ForegroundPlayCount Integer"
				    		+ ",Active Integer "	
				    		+ ",CreatedBy Text ,CreatedDate Integer "
				    		+ ",ModifiedBy Text ,ModifiedDate Integer "
				    		+ ")";
				    
				    /**
				     * The autoincrement TrackPosition gives each inserted row a rising position,
				     * which records insertion order.
				     */
				    public final String CREATE_NOW_PLAYING_BGM_TABLE = 
				            "create table if not exists "+ TABLE_NOW_PLAYING_BGM
				            +"(TrackPosition INTEGER PRIMARY KEY AUTOINCREMENT,TrackID text,TrackName text,"
				            +"ArtistID text, PlaylistID text, TrackPositionTemp INTEGER, isPlayed INTEGER);";
				    
				    public final String CREATE_NOW_PLAYING_DJPlayer_TABLE = 
				            "create table if not exists "+ TABLE_NOW_PLAYING_DJPlayer
				            +"(TrackPosition INTEGER PRIMARY KEY AUTOINCREMENT,TrackID text,TrackName text,"
				            +"ArtistID text, PlaylistID text, TrackPositionTemp INTEGER, isPlayed INTEGER);";
				    
				    /**
				     * Karaoke request queue. Inserts set Status 0 and Active 1,
				     * update_mt_karaokerequests sets Status 1, and the delete methods set Active 0
				     * instead of removing rows. Requestid is the caller-supplied request number
				     * used for duplicate checks.
				     */
				    public final String CREATE_MT_Karaoke_TABLE = 
				            "create table if not exists "+ TABLE_MT_karaoke_Queue
				            +"(id INTEGER PRIMARY KEY AUTOINCREMENT,TrackID text,TrackName text,"
				            + "ArtistName text, Singer text, Requestid INTEGER,Status INTEGER, Createddate INTEGER,"
				            + "Active INTEGER, PlayDateTime INTEGER, ServerTime INTEGER);";
				    
				    /**
				     * Music request queue. The readers treat Status 2 as awaiting approval, the
				     * approve methods set 3, and update_mt_musicrequests sets 1 and stamps
				     * PlayDateTime. get_mt_musicqueuerequests returns every active row with Status
				     * above 1.
				     */
				    public final String CREATE_MT_MusicQueue_TABLE = 
				            "create table if not exists "+ TABLE_MT_Music_Queue
				            +"(id INTEGER PRIMARY KEY AUTOINCREMENT,TrackID text,TrackName text,"
				            + "ArtistName text, Requestid INTEGER,Status INTEGER Default 0, Createddate INTEGER,"
				            + "Active INTEGER, PlayDateTime INTEGER, ServerTime INTEGER);";
				    
				    /**
				     * Local log of downloads. issync stays 0 until updateLog_TracksDownloaded sets
				     * it to 1; localdatetime holds a formatted UTC text date, even though the
				     * column is declared Integer.
				     */
				    public final String CREATE_TABLE_Track_Downloaded=
				    		"create table if not exists "+TABLE_Track_Download
				    		+"(id Integer PRIMARY KEY AUTOINCREMENT,MediaItemId Text,trackid Integer,localdatetime Integer,"
				    		+ "issync Integer DEFAULT 0,isdeleted Integer DEFAULT 0"+" );";
				    
				    /**
				     * Local log of deletions, shaped like the download log but without isdeleted;
				     * updateLog_TracksDeleted sets issync to 1.
				     */
				    public final String CREATE_TABLE_Track_Deleted=
				    		"create table if not exists "+ TABLE_Track_Deleted
				    		+"(id Integer PRIMARY KEY AUTOINCREMENT,MediaItemId Text,trackid Integer,localdatetime Integer,"
				    		+"issync Integer DEFAULT 0"	+" );";
			 

			 /**
			  * The name argument is ignored. The file path is the external storage root, then
			  * DBname, then DATABASE_NAME, which gives <root>/<DBname>/Music. SQLiteOpenHelper
			  * opens an absolute path as given, so the file lives outside the app's private
			  * database folder.
			  */
			 public DatabaseHelper(Context context, String name,
			   SQLiteDatabase.CursorFactory factory, int version) {
				super(context, Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + DBname + File.separator+ DATABASE_NAME, factory, version);
			}


			 
			 /**
			  * Creates all eleven tables in turn. The first statement that throws stops the
			  * remaining ones, and the exception is only logged, so later tables can be left
			  * uncreated until the next create or upgrade pass.
			  */
			 @Override
			    public void onCreate(SQLiteDatabase db) 
			    {
				     try
				     {				                                
				     db.execSQL(Create_mt_styles_Table);
				     db.execSQL(Create_mt_tracks_styles_Table);
				     db.execSQL(Create_mt_trackss_Table);
				     db.execSQL(Create_mt_playlists_Table);
				     db.execSQL(Create_mt_playliststracks_Table);
				     db.execSQL(CREATE_NOW_PLAYING_BGM_TABLE);
				     db.execSQL(CREATE_NOW_PLAYING_DJPlayer_TABLE);
				     db.execSQL(CREATE_MT_Karaoke_TABLE);
				     db.execSQL(CREATE_MT_MusicQueue_TABLE);
				     db.execSQL(CREATE_TABLE_Track_Downloaded);
				     db.execSQL(CREATE_TABLE_Track_Deleted);
				     }
				     catch(Exception ex)
				     {
				    	 Log.wtf("Error in cls_db", ex.toString());
				     }
				   
			    }



			 /**
			  * Rerunning onCreate works as an upgrade only because every statement uses IF NOT
			  * EXISTS. Tables added since the old version appear, and existing tables keep their
			  * old columns and data.
			  */
			 @Override
			    public void onUpgrade(SQLiteDatabase db, int oldVersion,
			                          int newVersion) {
				     try
				     {
				         onCreate(db);
				     }
				     catch(Exception ex)
				     {
				    	 Log.wtf("Error in cls_db", "database");
				     }
			    }
}
	  
	  /**
	   * Constructing the helper does not touch the file. The database is opened lazily by the
	   * first getReadableDatabase or getWritableDatabase call. A failure here is logged and leaves
	   * DbHelper null.
	   */
	  public MusicClsDB(Context context) {
		  try
	        {
		  _context = context;
	            DbHelper = new DatabaseHelper(context, "Music", null, DatabaseHelper.DATABASE_VERSION);
	        }
		  catch(Exception ex)
		     {
		    	 Log.wtf("Error in cls_db", "database");
		     }
	    }

	    //THIS CLOSES THE DATABASE
	    public void close() {
	        DbHelper.close();
	    }

	    /**
	     * Fills the database field. The writable call opens the file for writing, and the readable
	     * call then returns that same cached connection. Exceptions are discarded, leaving the
	     * field as it was, which may be null.
	     */
	    public void open() {
	    	try
	        {
	        database = DbHelper.getWritableDatabase();
	         database = DbHelper.getReadableDatabase();
	    	}
	    	catch(Exception ex)
		     {
	    		String val = ex.toString();
		     }
	    }
	    

	    /**
	     * Upserts one style link by ID: it queries mt_tracks_styles for the ID, inserts when
	     * nothing matches and otherwise delegates to update_mt_tracks_styles.
	     */
	    public void insert_mt_tracks_styles(MT_Tracks_Styles mt_tracks_stylesuser)
	    {
	    	
	    	
	    	
	    	
	    	SQLiteDatabase db = DbHelper.getReadableDatabase();

	    	 // Define 'where' part of query.
	    	 String selection = " ID = ?";
	    	 // Specify arguments in placeholder order.
	    	 String[] selectionArgs = {String.valueOf(mt_tracks_stylesuser.ID)};
	    	// Issue SQL query.
	    	 Cursor cursor_event = db.query(
	    	    mt_tracks_styles,  // The table to query
	    	    null,            // The columns to return
	    	    selection,                // The columns for the WHERE clause
	    	    selectionArgs,            // The values for the WHERE clause
	    	    null,                     // don't group the rows
	    	    null,                     // don't filter by row groups
	    	    null                 // The sort order
	    	    );
	    	 
// The loop only moves the cursor. The branch below decides on getCount, which is the total number
// of matching rows whatever the cursor position.
if (cursor_event.moveToFirst()) 
		{
		  while (cursor_event.moveToNext()) 
		  {
		 	 
		   }
		 }
		


	     // Zero matches means the ID is new, so a row is inserted with all three columns; insert
	     // failures are printed and swallowed.
	     if (cursor_event.getCount()==0) 
	    	{
	    	  
	    		
	    		try {
		    		 SQLiteDatabase db1 = DbHelper.getWritableDatabase();
		    		 ContentValues values = new ContentValues();
		          values.put("ID", mt_tracks_stylesuser.ID); 
		          values.put("MediaItemID", mt_tracks_stylesuser.MediaItemID); 
		          values.put("StyleCode", mt_tracks_stylesuser.StyleCode); 
		           db1.insert(mt_tracks_styles, null, values);
		    	}
		    	catch(Exception e)
		    	
		    	{
		    		e.printStackTrace();
		    	}
	    		 
		          

	    	}
	    else
	    	{
		    	update_mt_tracks_styles(mt_tracks_stylesuser);
	    	}
	    }


	    /**
	     * Overwrites MediaItemID and StyleCode of every row carrying this ID. With no primary key
	     * that can be more than one row, and none at all when the ID is absent, because no insert
	     * follows.
	     */
	    public void update_mt_tracks_styles(MT_Tracks_Styles mt_tracks_stylesuser) 
	    {
	       try{ 
	    	   SQLiteDatabase db1 = DbHelper.getWritableDatabase();
		       ContentValues values = new ContentValues();
		       values.put("ID", mt_tracks_stylesuser.ID); 
		       values.put("MediaItemID", mt_tracks_stylesuser.MediaItemID); 
		       values.put("StyleCode", mt_tracks_stylesuser.StyleCode); 
		       db1.update(mt_tracks_styles, values, "ID =?",new String[] { String.valueOf(mt_tracks_stylesuser.ID) });
		       } 
	       catch (Exception ex) { 
	    	   ex.printStackTrace();
	    	   Log.wtf("error in ", ex.toString());
	    	  
	       	} 
	    }

	    /**
	     * Returns every link row in the order SQLite yields it (there is no ORDER BY). An empty
	     * table gives an empty list, never null.
	     */
	    public ArrayList<MT_Tracks_Styles> getmt_tracks_styles() { 
	    	ArrayList<MT_Tracks_Styles> mt_tracks_stylesList = new ArrayList<MT_Tracks_Styles>(); 

	     // 1. build the query 
	     String query = "SELECT * FROM " + mt_tracks_styles; 

	     // 2. get reference to readable DB 
	     SQLiteDatabase db = DbHelper.getReadableDatabase(); 
	     Cursor cursor = db.rawQuery(query, null); 

	     // 3. go over each row, build an entry and add it to list 
	     MT_Tracks_Styles mt_tracks_stylese = null; 
	     if (cursor.moveToFirst()) 
	    	 {
	    		 do
	    		 { 
	    			 
	    			 mt_tracks_stylese = new MT_Tracks_Styles(); 

	    			 mt_tracks_stylese.ID = cursor.getInt(cursor.getColumnIndex("ID")); 
					mt_tracks_stylese.MediaItemID = cursor.getString(cursor.getColumnIndex("MediaItemID")); 
					mt_tracks_stylese.StyleCode = cursor.getString(cursor.getColumnIndex("StyleCode")); 


	    			mt_tracks_stylesList.add(mt_tracks_stylese); 
	     		}
	    		 while (cursor.moveToNext()); 
	     	} 
	     
	     // Closing this handle closes the helper's shared connection; the next helper call reopens
	     // it.
	     db.close();

				return mt_tracks_stylesList; 
			} 
	    
	    /**
	     * Upserts one style inside a transaction. The insert branch and update_mt_styles each open
	     * their own transaction on the same connection, which makes them nested transactions. If
	     * either fails, its inner setTransactionSuccessful is skipped, and the outer
	     * endTransaction then rolls everything back even though the outer block marked success.
	     */
	    public void insert_mt_styles(MT_Styles mt_stylesuser)
	    {

	    	
	    	
	    	SQLiteDatabase db = DbHelper.getReadableDatabase();
try {
	db.beginTransaction();
	 // Define 'where' part of query.
	 String selection = " ID = ?";
	 // Specify arguments in placeholder order.
	 String[] selectionArgs = {String.valueOf(mt_stylesuser.ID)};
	// Issue SQL query.
	 Cursor cursor_event = db.query(
	    mt_styles,  // The table to query
	    null,            // The columns to return
	    selection,                // The columns for the WHERE clause
	    selectionArgs,            // The values for the WHERE clause
	    null,                     // don't group the rows
	    null,                     // don't filter by row groups
	    null                 // The sort order
	    );
	 
if (cursor_event.moveToFirst()) 
		{
		  while (cursor_event.moveToNext()) 
		  {
		 	 
		   }
		 }
		



	
	    	  
	    		
	    		
	    	// Count 0 means no row has this ID, so all seven style columns are inserted; otherwise
	    	// every column is overwritten through update_mt_styles.
	    	if (cursor_event.getCount()==0) 
	    	{
	    	SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
	    	
	    	try {
	    		database_1.beginTransaction();
	    		// 4. insert 
	    		 ContentValues values = new ContentValues();
	          values.put("ID", mt_stylesuser.ID); 
	          values.put("StyleCode", mt_stylesuser.StyleCode); 
	          values.put("StyleName", mt_stylesuser.StyleName); 
	          values.put("ModifiedDate", mt_stylesuser.ModifiedDate); 
	          values.put("CreatedDate", mt_stylesuser.CreatedDate); 
	          values.put("ModifiedBy", mt_stylesuser.ModifiedBy); 
	          values.put("CreatedBy", mt_stylesuser.CreatedBy); 

	           database_1.insert(mt_styles, null, values);
	           database_1.setTransactionSuccessful();
		    	}
		    	catch(Exception ex)
		    	{
		    		ex.printStackTrace();
		    		
		    		LogMaintain.getInstance().manageLog(errorString(ex),_context);
		    	}
		    	finally{
		    	database_1.endTransaction();
		    	}
	    		 
		          
	    	}
	    	else
	    	{
		    	update_mt_styles(mt_stylesuser);
	    	}

			// Marks the outer transaction successful; the endTransaction in finally commits it
			// unless a nested transaction failed.
			db.setTransactionSuccessful();
			}
						catch(Exception ex)
			{
				ex.printStackTrace();
				 
				LogMaintain.getInstance().manageLog(errorString(ex),_context);
			}
						finally{
					    	db.endTransaction();
					    	}
	    }


	    /**
	     * Overwrites every style column, including CreatedDate and CreatedBy, for rows whose ID
	     * matches. No row is inserted when none match.
	     */
	    public void update_mt_styles(MT_Styles mt_stylesuser) 
	    {
	    	SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
	       try{ 
	    	   database_1.beginTransaction();
		       ContentValues values = new ContentValues();
		       values.put("ID", mt_stylesuser.ID); 
		       values.put("StyleCode", mt_stylesuser.StyleCode); 
		       values.put("StyleName", mt_stylesuser.StyleName); 
		       values.put("ModifiedDate", mt_stylesuser.ModifiedDate); 
		       values.put("CreatedDate", mt_stylesuser.CreatedDate); 
		       values.put("ModifiedBy", mt_stylesuser.ModifiedBy); 
		       values.put("CreatedBy", mt_stylesuser.CreatedBy); 

		       database_1.update(mt_styles, values, "ID =?",new String[] { String.valueOf(mt_stylesuser.ID) });
		       database_1.setTransactionSuccessful();
		       } 
	       catch (Exception ex) { 
	    	   ex.printStackTrace();
	    	   Log.wtf("error in ", ex.toString());
	    	   
	    	   LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    	  
	       	}
	       finally{
	    	   database_1.endTransaction();
	       }
	    }
	    


	    /**
	     * Returns styles sorted by StyleName. Only ID, StyleCode and StyleName are mapped; the
	     * audit columns stay unset on the returned objects.
	     */
	    public ArrayList<MT_Styles> getmt_styles() { 
	    	ArrayList<MT_Styles> mt_stylesList = new ArrayList<MT_Styles>(); 

	     // 1. build the query 
	     String query = "SELECT * FROM " + mt_styles + " Order by StyleName"; 

	     // 2. get reference to readable DB 
	     SQLiteDatabase db = DbHelper.getReadableDatabase(); 
	     Cursor cursor = db.rawQuery(query, null); 

	     // 3. go over each row, build an entry and add it to list 
	     MT_Styles mt_stylese = null; 
	     // moveToFirst returning false means the table is empty, and the empty list is returned.
	     if (cursor.moveToFirst()) 
	    	 {
	    		 do
	    		 { 
	    			 
	    			 mt_stylese = new MT_Styles(); 
	 				mt_stylese.ID = cursor.getInt(cursor.getColumnIndex("ID")); 
	 				mt_stylese.StyleCode = cursor.getString(cursor.getColumnIndex("StyleCode")); 
	 				mt_stylese.StyleName = cursor.getString(cursor.getColumnIndex("StyleName")); 

	    			mt_stylesList.add(mt_stylese); 
	     		}
	    		 while (cursor.moveToNext()); 
	     	} 
	     
	     db.close();

				return mt_stylesList; 
			} 
	    
	    /**
	     * Upserts a track keyed on Id inside an outer transaction. insert and update each begin
	     * nested transactions on the same cached connection and then rewrite the track's style
	     * links. A failure in any of them therefore undoes the whole call, including the
	     * style-link rewrite.
	     */
	    public void insert_mt_trackss(MT_Trackss mt_tracksuser)
	    {
	    	SQLiteDatabase db = null;
    	try 
    	{
	    	db = DbHelper.getReadableDatabase();
	    	db.beginTransaction();

			 // Define 'where' part of query.
			 String selection = " Id = ?";
			 // Specify arguments in placeholder order.
			 String[] selectionArgs = {String.valueOf(mt_tracksuser.Id)};
			// Issue SQL query.
			 Cursor cursor_event = db.query(
			    mt_trackss,  // The table to query
			    null,            // The columns to return
			    selection,                // The columns for the WHERE clause
			    selectionArgs,            // The values for the WHERE clause
			    null,                     // don't group the rows
			    null,                     // don't filter by row groups
			    null                 // The sort order
			    );
			 
	// The loop only moves the cursor; the decision below uses getCount.
	if (cursor_event.moveToFirst()) 
			{
			  while (cursor_event.moveToNext()) 
			  {
			 	 
			   }		
			 }
			 // Proceeds only while the connection is still open. A concurrent close elsewhere in
			 // the class would otherwise make the insert or update fail.
			 if (cursor_event != null && db.isOpen()) 
			 {

				 if (cursor_event.getCount()==0) 
				    	{
				    	  
				    		
				    		try
				    		{
				    			// New Id: the full row is inserted. Errors are logged here too,
				    			// but a failed nested transaction still forces the outer
				    			// transaction to roll back.
				    			insert(mt_tracksuser);
				    		}
				    		catch(Exception ex)
				    		{
				    			ex.printStackTrace();
				    			LogMaintain.getInstance().manageLog(errorString(ex),_context);
				    		}
				    		
					        

				    	}
				    	else
				    	{
					    		// Existing Id: the server-supplied columns and style links are
					    		// refreshed.
					    		update_mt_trackss(mt_tracksuser);
				    	}
			 }
			
             // Marks the outer transaction successful; the finally block then commits it.
             db.setTransactionSuccessful();
	    }
	    	catch (Exception ex) 
	    	{ 
	 	       ex.printStackTrace();
	 	      LogMaintain.getInstance().manageLog(errorString(ex),_context);
			}
	    finally
			{
				db.endTransaction();
			}
	    }
	    
	    /**
	     * Takes a writable handle and delegates to update. Exceptions are logged; any other
	     * Throwable, such as an Error, is rethrown unchanged.
	     */
	    public void update_mt_trackss(MT_Trackss mt_tracksuser)
	    {
	    	SQLiteDatabase database_1 ;
	    try{
	    	database_1 = DbHelper.getWritableDatabase(); 
	    	update(database_1,mt_tracksuser);
	    } 
	    catch (Exception ex) 
	    { 
	       ex.printStackTrace();
	       Log.wtf("error in ", ex.toString());
	       LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    } 
	    catch (Throwable ex) 
	    {
	    	throw ex;
	    }
    } 


	   
	    /**
	     * Refreshes the server-supplied track columns in a transaction on the supplied handle.
	     * Local state is not written here: isFileExist, MofiedDateLocal, the availability flags,
	     * the play counters and TrackDownloadTime are left untouched. A metadata refresh therefore
	     * keeps download status. After the transaction ends, the style links are replaced.
	     */
	    public void update(SQLiteDatabase database_1,MT_Trackss mt_tracksuser) 
	    {
		
		database_1.beginTransaction(); 
		try
		{
		  ContentValues values = new ContentValues();
		  values.put("Id", mt_tracksuser.Id);
		  values.put("MediaItemId", mt_tracksuser.MediaItemId); 
		  values.put("Artist", mt_tracksuser.Artist); 
		  values.put("Title", mt_tracksuser.Title); 
		  // LocalFile is derived from MediaTypeID and MediaItemId: 0 gives MTMusic/<id>.mp3, 1
		  // gives MTKaraoke/<id>.mp4 and 2 gives MTMusicVideos/<id>.mp4. Any other type stores an
		  // empty string. For example, type 1 with id X12 on a '/' platform becomes
		  // MTKaraoke/X12.mp4.
		  String LocalFileName = "";
			  if(mt_tracksuser.MediaTypeID == 0)
			  {
				  LocalFileName = "MTMusic" + File.separator +mt_tracksuser.MediaItemId+".mp3";
			  }
			  else if(mt_tracksuser.MediaTypeID == 1)
			  {
				  LocalFileName = "MTKaraoke" + File.separator +mt_tracksuser.MediaItemId+".mp4";
			  }
			  else if(mt_tracksuser.MediaTypeID == 2)
			  {
				  LocalFileName = "MTMusicVideos" + File.separator +mt_tracksuser.MediaItemId+".mp4";
			  }
		  values.put("LocalFile", LocalFileName); 
		  values.put("IsExplicit", mt_tracksuser.IsExplicit); 
		  values.put("Tempo", mt_tracksuser.Tempo); 
		  values.put("MediaTypeID", mt_tracksuser.MediaTypeID); 
		  values.put("IsExternal", mt_tracksuser.IsExternal); 
		  values.put("Duration", mt_tracksuser.Duration); 
		  values.put("FileSize", mt_tracksuser.FileSize); 
		  values.put("ExpiryDate", mt_tracksuser.ExpiryDate); 
		  values.put("ReleaseDate", mt_tracksuser.ReleaseDate); 
		  values.put("ChartPosition", mt_tracksuser.ChartPosition); 
		  values.put("InSafeList", mt_tracksuser.InSafeList); 
		  values.put("UpdateNumber", mt_tracksuser.UpdateNumber); 
		  values.put("Status", mt_tracksuser.Status); 
		  values.put("IsDelete", mt_tracksuser.IsDelete); 
		  values.put("ModifiedDate", mt_tracksuser.ModifiedDate); 
		  values.put("CreatedDate", mt_tracksuser.CreatedDate); 
		  values.put("ModifiedBy", mt_tracksuser.ModifiedBy); 
		  values.put("CreatedBy", mt_tracksuser.CreatedBy); 
		  values.put("IsPlayed", mt_tracksuser.IsPlayed); 
		  values.put("PlayCount", mt_tracksuser.PlayCount); 
		  values.put("TrackType", mt_tracksuser.TrackType); 
		  values.put("IsSynced", mt_tracksuser.IsSynced); 

		  // Matches on Id only. When no row has that Id, nothing changes, and no insert follows.
		  database_1.update(mt_trackss, values, "Id =?",
		    new String[] { String.valueOf(mt_tracksuser.Id) });
			database_1.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally{
			database_1.endTransaction();
		}
		// Runs after this transaction has ended. When called through insert_mt_trackss it still
		// sits inside that method's outer transaction. Styles must be a comma-separated list of
		// style codes.
		insert_MT_Tracks_Styles(String.valueOf(mt_tracksuser.MediaItemId), mt_tracksuser.Styles 
				);
   }	

	    /**
	     * Inserts a new track row in its own transaction, with the same derived LocalFile as
	     * update plus availability flags. It then writes the style links. A failed insert is
	     * logged, and the style links are still rewritten afterwards.
	     */
	    public void insert(MT_Trackss mt_tracksuser)
	    {
		
	    	SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
	    	try{
				database_1.beginTransaction(); 
		  ContentValues values = new ContentValues();
		  values.put("Id", mt_tracksuser.Id); 
		  values.put("MediaItemId", mt_tracksuser.MediaItemId); 
		  values.put("Artist", mt_tracksuser.Artist); 
		  values.put("Title", mt_tracksuser.Title); 
		  String LocalFileName = "";
			  if(mt_tracksuser.MediaTypeID == 0)
			  {
				  LocalFileName = "MTMusic" + File.separator +mt_tracksuser.MediaItemId+".mp3";
				  
			  }
			  else if(mt_tracksuser.MediaTypeID == 1)
			  {
				  LocalFileName = "MTKaraoke" + File.separator +mt_tracksuser.MediaItemId+".mp4";
			  }
			  else if(mt_tracksuser.MediaTypeID == 2)
			  {
				  LocalFileName = "MTMusicVideos" + File.separator +mt_tracksuser.MediaItemId+".mp4";
			  }
		  values.put("LocalFile", LocalFileName); 
		  values.put("IsExplicit", mt_tracksuser.IsExplicit); 
		  values.put("Tempo", mt_tracksuser.Tempo); 
		  values.put("MediaTypeID", mt_tracksuser.MediaTypeID); 
		  values.put("IsExternal", mt_tracksuser.IsExternal); 
		  values.put("Duration", mt_tracksuser.Duration); 
		  values.put("FileSize", mt_tracksuser.FileSize); 
		  values.put("ExpiryDate", mt_tracksuser.ExpiryDate); 
		  values.put("ReleaseDate", mt_tracksuser.ReleaseDate); 
		  values.put("ChartPosition", mt_tracksuser.ChartPosition); 
		  values.put("InSafeList", mt_tracksuser.InSafeList); 
		  values.put("UpdateNumber", mt_tracksuser.UpdateNumber); 
		  values.put("Status", mt_tracksuser.Status); 
		  values.put("IsDelete", mt_tracksuser.IsDelete); 
		  values.put("ModifiedDate", mt_tracksuser.ModifiedDate); 
		  values.put("CreatedDate", mt_tracksuser.CreatedDate); 
		  values.put("ModifiedBy", mt_tracksuser.ModifiedBy); 
		  values.put("CreatedBy", mt_tracksuser.CreatedBy); 
		  values.put("IsPlayed", mt_tracksuser.IsPlayed); 
		  values.put("PlayCount", mt_tracksuser.PlayCount); 
		  values.put("TrackType", mt_tracksuser.TrackType); 
		  values.put("IsSynced", mt_tracksuser.IsSynced); 
		  
		  // Types 0 and 2 are marked available in both the DJ player and BGM, and type 1 only in
		  // the DJ player. Other types leave both columns NULL.
		  if(mt_tracksuser.MediaTypeID == 0 || mt_tracksuser.MediaTypeID == 2 )
		  {
			  values.put("AvailableInDJPlayer", 1); 
			  values.put("AvailableInBGM", 1); 
		  }
		  else if(mt_tracksuser.MediaTypeID == 1 )
		  {
			  values.put("AvailableInDJPlayer", 1); 
			  values.put("AvailableInBGM", 0); 
		  }
		  
		  database_1.insert(mt_trackss, null, values);
			database_1.setTransactionSuccessful();
	    	}
			catch(Exception ex)
			{
				ex.printStackTrace();
				LogMaintain.getInstance().manageLog(errorString(ex),_context);
			}
			finally{
				database_1.endTransaction();
			}
		  // Style links are written after the track transaction ends, using the track's
		  // MediaItemId as the key.
		  insert_MT_Tracks_Styles(String.valueOf(mt_tracksuser.MediaItemId),
				   mt_tracksuser.Styles );
    }


	    /**
	     * Like update, but it also writes isFileExist and MofiedDateLocal and may stamp
	     * TrackDownloadTime. The style link table is left alone, so a caller can change download
	     * state without touching styles.
	     */
	    public void update_mt_trackss_withoutstyles(MT_Trackss mt_tracksuser) 
	    {
	    	SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
			try
			{
		    	database_1.beginTransaction(); 
			  ContentValues values = new ContentValues();
			  values.put("Id", mt_tracksuser.Id); 
			  values.put("MediaItemId", mt_tracksuser.MediaItemId); 
			  values.put("Artist", mt_tracksuser.Artist); 
			  values.put("Title", mt_tracksuser.Title); 
			  String LocalFileName = "";
				  if(mt_tracksuser.MediaTypeID == 0)
				  {
					  LocalFileName = "MTMusic" + File.separator +mt_tracksuser.MediaItemId+".mp3";
				  }
				  else if(mt_tracksuser.MediaTypeID == 1)
				  {
					  LocalFileName = "MTKaraoke" + File.separator +mt_tracksuser.MediaItemId+".mp4";
				  }
				  else if(mt_tracksuser.MediaTypeID == 2)
				  {
					  LocalFileName = "MTMusicVideos" + File.separator +mt_tracksuser.MediaItemId+".mp4";
				  }
			  values.put("LocalFile", LocalFileName); 
			  values.put("IsExplicit", mt_tracksuser.IsExplicit); 
			  values.put("Tempo", mt_tracksuser.Tempo); 
			  values.put("MediaTypeID", mt_tracksuser.MediaTypeID); 
			  values.put("IsExternal", mt_tracksuser.IsExternal); 
			  values.put("Duration", mt_tracksuser.Duration); 
			  values.put("FileSize", mt_tracksuser.FileSize); 
			  values.put("ExpiryDate", mt_tracksuser.ExpiryDate); 
			  values.put("ReleaseDate", mt_tracksuser.ReleaseDate); 
			  values.put("ChartPosition", mt_tracksuser.ChartPosition); 
			  values.put("InSafeList", mt_tracksuser.InSafeList); 
			  values.put("UpdateNumber", mt_tracksuser.UpdateNumber); 
			  values.put("Status", mt_tracksuser.Status); 
			  values.put("IsDelete", mt_tracksuser.IsDelete); 
			  values.put("ModifiedDate", mt_tracksuser.ModifiedDate); 
			  values.put("CreatedDate", mt_tracksuser.CreatedDate); 
			  values.put("ModifiedBy", mt_tracksuser.ModifiedBy); 
			  values.put("CreatedBy", mt_tracksuser.CreatedBy); 
			  values.put("IsPlayed", mt_tracksuser.IsPlayed); 
			  values.put("PlayCount", mt_tracksuser.PlayCount); 
			  values.put("TrackType", mt_tracksuser.TrackType); 
			  values.put("IsSynced", mt_tracksuser.IsSynced); 
			  values.put("isFileExist", mt_tracksuser.isFileExist); 
			  values.put("MofiedDateLocal", mt_tracksuser.MofiedDateLocal); 
			  
			  // A missing or zero download time is replaced with the current milliseconds. An
			  // existing value is kept simply by leaving the column out of the update.
			  if(mt_tracksuser.TrackDownloadTime == null || mt_tracksuser.TrackDownloadTime == 0)
			  values.put("TrackDownloadTime ", System.currentTimeMillis()); 

			  database_1.update(mt_trackss, values, "Id =?",
			    new String[] { String.valueOf(mt_tracksuser.Id) });
				database_1.setTransactionSuccessful();
			}
			catch (Exception ex) 
			{ 
				ex.printStackTrace();
				Log.wtf("error in ", ex.toString());
		 	} 
			finally{
				database_1.endTransaction();
			}
	    }
	    
	    
	    /**
	     * Appends a row to the download log with issync 0. It never updates an existing row, so
	     * calling it twice for one track gives two rows. The timestamp is MofiedDateLocal when
	     * positive, otherwise CreatedDate, formatted as UTC text by getDate. For example, 86400000
	     * becomes 1970-01-02 00:00:00.
	     */
	    public void UpdateTrackDownloadTable(MT_Trackss mt_tracksuser)
	    {
	    	  try
	    	  {
	        SQLiteDatabase db = DbHelper.getWritableDatabase();
	        
	        String localDate = "";
	    	   if(mt_tracksuser.MofiedDateLocal != null && mt_tracksuser.MofiedDateLocal>0)
	    	   {
	    		   localDate = getDate(mt_tracksuser.MofiedDateLocal);
	    	   }
	    	   else
	    	   {
	    		   localDate = getDate(mt_tracksuser.CreatedDate);
	    	   }
	        // The three placeholders are bound in order from the Object array below, and issync is
	        // the literal 0.
	        String commanQery = "insert into " + TABLE_Track_Download + "(MediaItemId,trackid,localdatetime,issync)"+
	        		"values( ?,?,?,0);";

	        db.execSQL(commanQery, new Object[] { String.valueOf(mt_tracksuser.MediaItemId), mt_tracksuser.Id, localDate });
	    	  }
	    	  catch(Exception ex)
		      {
		      	Log.e("InsertDownload:", ex.getMessage());
		      }
	    }
	    
	    /**
	     * Appends a row to the deletion log with issync 0, stamped with the track's ModifiedDate
	     * as UTC text. Errors are only logged.
	     */
	    public void UpdateTrackDeleteTable(MT_Trackss mt_tracksuser)
	    {
	    	   
    	  try
    	  {
	        SQLiteDatabase db = DbHelper.getWritableDatabase();
	        
	        String commanQery = "insert into " + TABLE_Track_Deleted + "(MediaItemId,trackid,localdatetime,issync)"+
	    		  		    		  "values( ?,?, ?,0);";
	        db.execSQL(commanQery, new Object[] { String.valueOf(mt_tracksuser.MediaItemId), mt_tracksuser.Id, getDate(mt_tracksuser.ModifiedDate) });
    	  }
    	  catch(Exception ex)
	      {
	      	Log.e("InsertDownload:", ex.getMessage());
	      }
	    }
	    
	    
	    /**
	     * Same log insert, but the time comes from SQLite's current_timestamp. That is UTC text in
	     * the same yyyy-MM-dd HH:mm:ss shape getDate produces, so rows from both methods sort
	     * together as text.
	     */
	    public void UpdateTrackDownloadTable1(String mediaid,int Id)
	    {
	    	   try
	    	   {
		    	SQLiteDatabase db = DbHelper.getWritableDatabase();
		        
		        String commanQery = "insert into " + TABLE_Track_Download + "(MediaItemId,trackid,localdatetime,issync)"+
		    		  		    		  "values( ?,?,current_timestamp,0);";

		        db.execSQL(commanQery, new Object[] { String.valueOf(mediaid), Id });
	    	   }
	    	   catch(Exception ex)
		       {
		          Log.e("InsertDownload:", ex.getMessage());
		       }
	    } 
	    
	/**
	 * Returns tracks that are downloaded (isFileExist '1'), synced (IsSynced '1') and not deleted
	 * (IsDelete 'N'). The flags are compared as text, so any other spelling of these values is
	 * excluded.
	 */
	public ArrayList<MT_Trackss> getAllDownloadTracks()
	{
		SQLiteDatabase db = DbHelper.getReadableDatabase();
		ArrayList<MT_Trackss> trackList = new ArrayList();
		String selectQuery = "SELECT * FROM " + mt_trackss + " where  isFileExist = '1' and IsSynced = '1' and IsDelete = 'N'";
		
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 
		 // Maps the stored columns onto MT_Trackss. The play counters, availability flags,
		 // TrackDownloadTime and IsUsedInPronto are not read, so they keep whatever MT_Trackss
		 // gives them by default.
		 if (cursor.moveToFirst()) {
			  do {
				  
				  MT_Trackss trackss = new MT_Trackss();
				  trackss.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				  trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId"));
				  trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist"));
				  trackss.Title=cursor.getString(cursor.getColumnIndex("Title"));
				  trackss.LocalFile=cursor.getString(cursor.getColumnIndex("LocalFile"));
				  trackss.ReleaseDate=cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				  trackss.IsExplicit=cursor.getString(cursor.getColumnIndex("IsExplicit"));
				  trackss.Tempo=cursor.getInt(cursor.getColumnIndex("Tempo"));
				  trackss.MediaTypeID=cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				  trackss.IsExternal=cursor.getString(cursor.getColumnIndex("IsExternal"));
				  trackss.Duration=cursor.getString(cursor.getColumnIndex("Duration"));
				  trackss.FileSize=cursor.getString(cursor.getColumnIndex("FileSize"));
				  trackss.ExpiryDate=cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				  trackss.ChartPosition=cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				  trackss.InSafeList=cursor.getString(cursor.getColumnIndex("InSafeList"));
				  trackss.UpdateNumber=cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				  trackss.Status=cursor.getString(cursor.getColumnIndex("Status"));
				  trackss.IsDelete=cursor.getString(cursor.getColumnIndex("IsDelete"));
				  trackss.ModifiedDate=cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				  trackss.CreatedDate=cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				  trackss.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				  trackss.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
				  trackss.IsPlayed=cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				  trackss.PlayCount=cursor.getInt(cursor.getColumnIndex("PlayCount"));
				  trackss.TrackType=cursor.getString(cursor.getColumnIndex("TrackType"));
				  trackss.IsSynced=cursor.getString(cursor.getColumnIndex("IsSynced"));
				  trackss.isFileExist=cursor.getString(cursor.getColumnIndex("isFileExist"));
				  trackss.MofiedDateLocal=cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
				  
					trackList.add(trackss);
			 		}
			 		while (cursor.moveToNext());
				}
          // Closes the cursor and then the shared connection; the next helper call reopens it.
          cursor.close();
          db.close();
		return trackList;
	}
    
	/**
	 * Returns every track row, including ones flagged deleted or not yet downloaded, in no
	 * particular order.
	 */
	public ArrayList<MT_Trackss> getAllTracks() {
		SQLiteDatabase db = DbHelper.getReadableDatabase();
		ArrayList<MT_Trackss> trackList = new ArrayList();
		String selectQuery = "SELECT * FROM " + mt_trackss;
		
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 
		 if (cursor.moveToFirst()) {
			  do {
				  
				  MT_Trackss trackss = new MT_Trackss();
				  trackss.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				  trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId"));
				  trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist"));
				  trackss.Title=cursor.getString(cursor.getColumnIndex("Title"));
				  trackss.LocalFile=cursor.getString(cursor.getColumnIndex("LocalFile"));
				  trackss.ReleaseDate=cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				  trackss.IsExplicit=cursor.getString(cursor.getColumnIndex("IsExplicit"));
				  trackss.Tempo=cursor.getInt(cursor.getColumnIndex("Tempo"));
				  trackss.MediaTypeID=cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				  trackss.IsExternal=cursor.getString(cursor.getColumnIndex("IsExternal"));
				  trackss.Duration=cursor.getString(cursor.getColumnIndex("Duration"));
				  trackss.FileSize=cursor.getString(cursor.getColumnIndex("FileSize"));
				  trackss.ExpiryDate=cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				  trackss.ChartPosition=cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				  trackss.InSafeList=cursor.getString(cursor.getColumnIndex("InSafeList"));
				  trackss.UpdateNumber=cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				  trackss.Status=cursor.getString(cursor.getColumnIndex("Status"));
				  trackss.IsDelete=cursor.getString(cursor.getColumnIndex("IsDelete"));
				  trackss.ModifiedDate=cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				  trackss.CreatedDate=cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				  trackss.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				  trackss.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
				  trackss.IsPlayed=cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				  trackss.PlayCount=cursor.getInt(cursor.getColumnIndex("PlayCount"));
				  trackss.TrackType=cursor.getString(cursor.getColumnIndex("TrackType"));
				  trackss.IsSynced=cursor.getString(cursor.getColumnIndex("IsSynced"));
				  trackss.isFileExist=cursor.getString(cursor.getColumnIndex("isFileExist"));
				  trackss.MofiedDateLocal=cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));

					trackList.add(trackss);
			 		}
			 		while (cursor.moveToNext());
				}
          cursor.close();
          db.close();
		return trackList;
	}
	
	/**
	 * Same filter as getAllDownloadTracks, restricted to MediaTypeID 1, the type that update and
	 * insert map to the MTKaraoke folder.
	 */
	public ArrayList<MT_Trackss> getAllKarakoTracks() {
		SQLiteDatabase db = DbHelper.getReadableDatabase();
		ArrayList<MT_Trackss> trackList = new ArrayList();
		String selectQuery = "SELECT * FROM " + mt_trackss + " where  isFileExist = '1' and IsSynced = '1' and IsDelete = 'N' and MediaTypeID = 1";
		
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 
		 if (cursor.moveToFirst()) {
			  do {
				  
				  MT_Trackss trackss = new MT_Trackss();
				  trackss.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				  trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId"));
				  trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist"));
				  trackss.Title=cursor.getString(cursor.getColumnIndex("Title"));
				  trackss.LocalFile=cursor.getString(cursor.getColumnIndex("LocalFile"));
				  trackss.ReleaseDate=cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				  trackss.IsExplicit=cursor.getString(cursor.getColumnIndex("IsExplicit"));
				  trackss.Tempo=cursor.getInt(cursor.getColumnIndex("Tempo"));
				  trackss.MediaTypeID=cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				  trackss.IsExternal=cursor.getString(cursor.getColumnIndex("IsExternal"));
				  trackss.Duration=cursor.getString(cursor.getColumnIndex("Duration"));
				  trackss.FileSize=cursor.getString(cursor.getColumnIndex("FileSize"));
				  trackss.ExpiryDate=cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				  trackss.ChartPosition=cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				  trackss.InSafeList=cursor.getString(cursor.getColumnIndex("InSafeList"));
				  trackss.UpdateNumber=cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				  trackss.Status=cursor.getString(cursor.getColumnIndex("Status"));
				  trackss.IsDelete=cursor.getString(cursor.getColumnIndex("IsDelete"));
				  trackss.ModifiedDate=cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				  trackss.CreatedDate=cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				  trackss.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				  trackss.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
				  trackss.IsPlayed=cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				  trackss.PlayCount=cursor.getInt(cursor.getColumnIndex("PlayCount"));
				  trackss.TrackType=cursor.getString(cursor.getColumnIndex("TrackType"));
				  trackss.IsSynced=cursor.getString(cursor.getColumnIndex("IsSynced"));
				  trackss.isFileExist=cursor.getString(cursor.getColumnIndex("isFileExist"));
				  trackss.MofiedDateLocal=cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
				  
					trackList.add(trackss);

			 		}
			 		while (cursor.moveToNext());
				}
          cursor.close();
          db.close();
		return trackList;
	}
	
	/**
	 * Returns tracks whose IsDelete is exactly 'Y', whatever their download or sync state.
	 */
	public ArrayList<MT_Trackss> getAllDeletedTracks()
	{
		SQLiteDatabase db = DbHelper.getReadableDatabase();
		ArrayList<MT_Trackss> trackList = new ArrayList();
		String selectQuery = "SELECT * FROM " + mt_trackss + " where  IsDelete = 'Y' ";
		
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 
		 if (cursor.moveToFirst()) {
			  do {
				  
				  MT_Trackss trackss = new MT_Trackss();
				  trackss.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				  trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId"));
				  trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist"));
				  trackss.Title=cursor.getString(cursor.getColumnIndex("Title"));
				  trackss.LocalFile=cursor.getString(cursor.getColumnIndex("LocalFile"));
				  trackss.ReleaseDate=cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				  trackss.IsExplicit=cursor.getString(cursor.getColumnIndex("IsExplicit"));
				  trackss.Tempo=cursor.getInt(cursor.getColumnIndex("Tempo"));
				  trackss.MediaTypeID=cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				  trackss.IsExternal=cursor.getString(cursor.getColumnIndex("IsExternal"));
				  trackss.Duration=cursor.getString(cursor.getColumnIndex("Duration"));
				  trackss.FileSize=cursor.getString(cursor.getColumnIndex("FileSize"));
				  trackss.ExpiryDate=cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				  trackss.ChartPosition=cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				  trackss.InSafeList=cursor.getString(cursor.getColumnIndex("InSafeList"));
				  trackss.UpdateNumber=cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				  trackss.Status=cursor.getString(cursor.getColumnIndex("Status"));
				  trackss.IsDelete=cursor.getString(cursor.getColumnIndex("IsDelete"));
				  trackss.ModifiedDate=cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				  trackss.CreatedDate=cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				  trackss.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				  trackss.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
				  trackss.IsPlayed=cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				  trackss.PlayCount=cursor.getInt(cursor.getColumnIndex("PlayCount"));
				  trackss.TrackType=cursor.getString(cursor.getColumnIndex("TrackType"));
				  trackss.IsSynced=cursor.getString(cursor.getColumnIndex("IsSynced"));
				  trackss.isFileExist=cursor.getString(cursor.getColumnIndex("isFileExist"));
				  trackss.MofiedDateLocal=cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
				  
					trackList.add(trackss);

			 		}
			 		while (cursor.moveToNext());
				}
          cursor.close();
          db.close();
		return trackList;
	}
				
	/**
	 * Returns the trackid of every deletion-log row, synced or not. There is no ORDER BY, and a
	 * track logged twice appears twice.
	 */
	public ArrayList<Integer> isTrackDeleted()
	{
		ArrayList<Integer> delSongs = new ArrayList<Integer>();
		Cursor cur = null;
		try
		{
			SQLiteDatabase db = DbHelper.getReadableDatabase();
			String getQuery = "Select trackid from " + TABLE_Track_Deleted +" ";
			cur = db.rawQuery (getQuery, null);
			if (cur.moveToFirst ())
			{
				do 
				{
					delSongs.add(cur.getInt (cur.getColumnIndex ("trackid")));
				} while (cur.moveToNext ());
			}
		}
		finally 
		{
		    // The cursor is closed in finally even when reading throws; the connection stays open
		    // for later callers.
		    if (cur != null) 
		    {
		    	cur.close ();
		    }
		}
		return delSongs;
	}

	/**
	 * Returns the trackid of every download-log row, with duplicates kept and no particular order.
	 */
	public ArrayList<Integer> isTrackDownloaded()
	{
	 	ArrayList<Integer> downloadedSongs = new ArrayList<Integer>();
	 	Cursor cur = null;
	 	try
	 	{
		 	SQLiteDatabase db = DbHelper.getReadableDatabase();
		 	String getQuery = "Select trackid from " + TABLE_Track_Download +" ";
		 	cur = db.rawQuery (getQuery, null);
		 	if (cur.moveToFirst ()) 
		 	{
		 		do 
		 		{
		 			downloadedSongs.add(cur.getInt (cur.getColumnIndex ("trackid")));
		 		} while (cur.moveToNext ());
		 	}	
	 	}
		finally 
		{
		    if (cur != null) 
		    {
		    	cur.close ();
		    }
		}
			return downloadedSongs;
	}
	
	
	/**
	 * Returns the rows for mediaId whose isFileExist is the text '0'. An empty list results when
	 * no row exists or when the flag is '1' or NULL.
	 */
	public ArrayList<MT_Trackss> isAudioTrackDownloaded(String mediaId,int IsSynced)
	{
		SQLiteDatabase db = DbHelper.getReadableDatabase();
		ArrayList<MT_Trackss> trackList = new ArrayList();
		String selectQuery = "Select * from " + mt_trackss + " where MediaItemId= ? and isFileExist= '0'";
		
		 Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(mediaId) });
		 
		 if (cursor.moveToFirst()) {
			  do {
				  
				  MT_Trackss trackss = new MT_Trackss();
				  trackss.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				  trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId"));
				  trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist"));
				  trackss.Title=cursor.getString(cursor.getColumnIndex("Title"));
				  trackss.LocalFile=cursor.getString(cursor.getColumnIndex("LocalFile"));
				  trackss.ReleaseDate=cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				  trackss.IsExplicit=cursor.getString(cursor.getColumnIndex("IsExplicit"));
				  trackss.Tempo=cursor.getInt(cursor.getColumnIndex("Tempo"));
				  trackss.MediaTypeID=cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				  trackss.IsExternal=cursor.getString(cursor.getColumnIndex("IsExternal"));
				  trackss.Duration=cursor.getString(cursor.getColumnIndex("Duration"));
				  trackss.FileSize=cursor.getString(cursor.getColumnIndex("FileSize"));
				  trackss.ExpiryDate=cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				  trackss.ChartPosition=cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				  trackss.InSafeList=cursor.getString(cursor.getColumnIndex("InSafeList"));
				  trackss.UpdateNumber=cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				  trackss.Status=cursor.getString(cursor.getColumnIndex("Status"));
				  trackss.IsDelete=cursor.getString(cursor.getColumnIndex("IsDelete"));
				  trackss.ModifiedDate=cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				  trackss.CreatedDate=cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				  trackss.ModifiedBy=cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				  trackss.CreatedBy=cursor.getString(cursor.getColumnIndex("CreatedBy"));
				  trackss.IsPlayed=cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				  trackss.PlayCount=cursor.getInt(cursor.getColumnIndex("PlayCount"));
				  trackss.TrackType=cursor.getString(cursor.getColumnIndex("TrackType"));
				  trackss.IsSynced=cursor.getString(cursor.getColumnIndex("IsSynced"));
				  trackss.isFileExist=cursor.getString(cursor.getColumnIndex("isFileExist"));
					trackList.add(trackss);
			 		}
			 		while (cursor.moveToNext());
				}
          cursor.close();
		db.close();
		return trackList;
	}
	/**
	 * Marks one track downloaded and synced and stamps MofiedDateLocal with the current time. Id
	 * is an int, so concatenating it yields plain numeric SQL. Only SQLException is caught.
	 */
	public void UpdateTrackDownloadStatus(int Id)
	{
		SQLiteDatabase db = null;
		try{
			db = DbHelper
					.getWritableDatabase();
			String query = "Update mt_trackss set isFileExist = '1',IsSynced = '1', " +
					"MofiedDateLocal =" + System.currentTimeMillis() + 
					" where Id = "+Id;
			db.execSQL(query);
		}
		catch(SQLException se)
		{	
			Log.e("UpdateTrack:", se.getMessage());
			se.printStackTrace ();
		}
}
	
	 /**
	  * Marks each listed deletion-log row as synced by its id, each in its own transaction. It
	  * returns true once the last element has been processed, even if some updates failed and were
	  * only logged. An empty list returns false. For example, with three entries it returns true
	  * right after the third.
	  */
	 public boolean updateLog_TracksDeleted(ArrayList<Track_Deleted> listData)
	    {
	    	try
	    	{
	    		Iterator<Track_Deleted> itr =    listData.iterator();      
	    		 
	    		// This local count hides the static field of the same name; it only tracks how
	    		// many entries have been processed.
	    		int count  = 0;
	    		while(itr.hasNext())
	    		{   
	    			count++;
			        Track_Deleted obj =     itr.next(); 

			        SQLiteDatabase db = DbHelper.getWritableDatabase();
		    		try
		    		{
		    			db.beginTransaction();
		    			 // Filling fields and transferring
		    			  ContentValues values = new ContentValues();
		    			  values.put("id", obj.getid());
		    			  values.put("MediaItemId", obj.getMediaItemID()); 
		    			  values.put("trackid",obj.gettrackid());
		    			  values.put("localdatetime", obj.getlocaldatetime()); 
		    			  values.put("issync", 1); 
		    			  
		    			  db.update(TABLE_Track_Deleted, values, "id =?",
		    			    new String[] { String.valueOf(obj.getid()) });
		    			  db.setTransactionSuccessful();
		    		}
		    		catch (Exception ex) 
		    		{
		    			ex.printStackTrace(); 
		    			Log.wtf("error in ", ex.toString());
		    		}
		    		finally
		    		{
		    			db.endTransaction();
		    		}
		    		// The check only succeeds on the final element, so the return happens after
		    		// every entry has been attempted.
		    		if(count == listData.size())
		    		{
		    			return true;
		    		}
		        } 
			}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    	}
	    	return false;
	    }
		    

	    /**
	     * Rewrites one download-log row by id, with issync 1 and isdeleted 0, and copies the
	     * object's other fields over the stored ones.
	     */
	    public void updateLog_TracksDownloaded(TrackDownloads  obj)
	    {
	    	  SQLiteDatabase db = DbHelper.getWritableDatabase();
	  		try
	  		{
	  			db.beginTransaction();
	  			 // Filling fields and transferring
	  			  ContentValues values = new ContentValues();
	  			  values.put("id", obj.id);
	  			  values.put("MediaItemId", obj.MediaItemID); 
	  			  values.put("trackid",obj.trackid);
	  			  values.put("localdatetime", obj.localdatetime); 
	  			  values.put("issync", 1); 
	  			  values.put("isdeleted", 0); 
	  			  
	  			  db.update(TABLE_Track_Download, values, "id =?",
	  			    new String[] { String.valueOf(obj.id) });
	  			  db.setTransactionSuccessful();
	  		}
	  		catch (Exception ex) { 
	  			ex.printStackTrace(); 
	  			Log.wtf("error in ", ex.toString());
	  		}
	  		finally
	  		{
	  			db.endTransaction();
	  		}
	    }
	    
	    
	    /**
	     * Builds one page of non-deleted tracks from optional filters. An empty string skips a
	     * filter, and null arguments throw at equalsIgnoreCase. A style filter switches to a
	     * DISTINCT join with the link table. OrderBy and SortByAsc are pasted in as text, so they
	     * must already be a valid column expression and ASC or DESC.
	     */
	    public ArrayList<MT_Trackss> getTrackssWithCondition(
	    		int startnumber,int PageSize,String title,String artist,String Style,String Tempo,String OrderBy,String SortByAsc
	    		) { 
	     ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
	     ArrayList<String> queryArgs = new ArrayList<String>();
	     
	     String OrderByCondition = "";
	    
	     String query = "";
	     // A style filter needs the link table. DISTINCT keeps a track linked to the same style
	     // code twice from appearing twice.
	     if(!Style.equalsIgnoreCase(""))
	     {
	      query = " SELECT distinct mtt.* FROM mt_tracks_styles ts  INNER JOIN mt_trackss mtt on " +
	      		"mtt.MediaItemId = ts.MediaItemID ";
	     }
	     else
	     {
	    	 query = " SELECT mtt.* FROM mt_trackss mtt ";
	     }
	     // IsDelete, Title, Artist and Tempo exist only in mt_trackss, and StyleCode only in the
	     // link table, so the unqualified names resolve without ambiguity in the join.
	     String whereCondition = " Where IsDelete = 'N' " ;
	     if(!Style.equalsIgnoreCase(""))
	     {
	    	 whereCondition = whereCondition + " AND StyleCode = ? " ;
	    	 queryArgs.add(Style);
	     }
	    
	     if(!title.equalsIgnoreCase(""))
	     {
	    	 whereCondition = whereCondition + " AND Title LIKE ? " ;
	    	 // Wrapping the term in % makes LIKE a substring match. SQLite's LIKE ignores case for
	    	 // ASCII letters, so pop matches Pop Song.
	    	 queryArgs.add("%" + title + "%");
	     }
	     if(!artist.equalsIgnoreCase(""))
	     {
	    	 whereCondition = whereCondition + " AND Artist LIKE ? " ;
	    	 queryArgs.add("%" + artist + "%");
	     }
	     if(!Tempo.equalsIgnoreCase(""))
	     {
	    	 whereCondition = whereCondition + " AND Tempo = ? " ;
	    	 queryArgs.add(Tempo);
	     }
	     
	    
	     if(!OrderBy.equalsIgnoreCase(""))
	     {
	    	 OrderByCondition = " ORDER BY " + OrderBy;
	     }
	    
	     if(!SortByAsc.equalsIgnoreCase(""))
	     {
	    	 OrderByCondition = OrderByCondition + " " + SortByAsc;
	     }
	    	 
	     
	     // startnumber is 1-based. SQLite's LIMIT offset, count form skips
	     // (startnumber-1)*PageSize rows. For example, page 3 with size 20 gives LIMIT 40 , 20,
	     // which is rows 41 to 60.
	     String Limit = " LIMIT " + ((startnumber-1) * (PageSize)) +
	    		 " , " + (PageSize);
	     query = query + whereCondition + OrderByCondition + Limit;
	     
	     // 2. get reference to readable DB 
	     SQLiteDatabase db = DbHelper.getReadableDatabase(); 
	     // The arguments were appended in the same order their ? placeholders were added, which
	     // keeps them aligned.
	     Cursor cursor = db.rawQuery(query, queryArgs.toArray(new String[0]));
	     if (cursor.moveToFirst()) 
	    	 {
	    		 do
	    		 { 
	    			 
	    			 // MofiedDateLocal is not mapped on this path, unlike most other track
	    			 // readers.
	    			 MT_Trackss mt_trackss = new MT_Trackss(); 
	    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
	    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
	    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
	    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
	    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
	    			 
	    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
	    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
	    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
	    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
	    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
	    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
	    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
	    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
	    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
	    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
	    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
	    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
	    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
	    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
	    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
	    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
	    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
	    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
	    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
	    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
	    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
	    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
	 

	    			 mt_trackssList.add(mt_trackss); 
	     		}
	    		 while (cursor.moveToNext()); 
	     	} 
	     db.close();
				return mt_trackssList; 
			}
	    
/**
 * Counts non-deleted tracks of one media type that are synced and downloaded. mediaType is
 * concatenated unquoted, so it must be numeric text such as 1. The aggregate yields a single row.
 * Any exception leaves the count at 0.
 */
public int getSyncedmt_trackssCount(String mediaType)
{
	ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
	
   // 1. build the query 
   String query = "SELECT Count(MediaItemId) as Count FROM " + mt_trackss + " Where IsDelete = 'N' " +
   		" AND  MediaTypeID = " + mediaType +
   		" AND (IsSynced = '1') AND (isFileExist = '1') ORDER BY id desc"; 
   // 2. get reference to readable DB 
   SQLiteDatabase db;
   int Count = 0;
	
  try {
	db = DbHelper.getReadableDatabase();
	   Cursor cursor = db.rawQuery(query, null); 
	    if (cursor.moveToFirst()) 
		 {
			 do
			 { 
				 Count = cursor.getInt(cursor.getColumnIndex("Count"));
		
		 	 }
			 while (cursor.moveToNext()); 
		 	} 
	}
catch (Exception e) {

	e.printStackTrace();
}

  return Count;
   
}
	    
	    /**
	     * Returns up to Limit non-deleted tracks of one media type whose IsSynced is NULL or '0'.
	     * Both mediaType and Limit are pasted in as SQL text, so Limit must be a number such as
	     * 50. There is no ORDER BY, so which rows fill the limit is unspecified.
	     */
	    public ArrayList<MT_Trackss> getNonsyncedmt_trackss(String mediaType,String Limit)
	    { 
	     ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
	     
	      // 1. build the query 
	      String query = "SELECT * FROM " + mt_trackss + " Where IsDelete = 'N' " +
	      		" AND  MediaTypeID = " + mediaType +
	      		" AND (IsSynced IS NULL OR IsSynced = '0') Limit " + Limit; 
	      // 2. get reference to readable DB 
	      SQLiteDatabase db = DbHelper.getReadableDatabase(); 
	      Cursor cursor = db.rawQuery(query, null);
	     if (cursor.moveToFirst()) 
	    	 {
	    		 do
	    		 { 
	    			 
	    			 MT_Trackss mt_trackss = new MT_Trackss(); 
	    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
	    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
	    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
	    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
	    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
	    			 
	    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
	    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
	    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
	    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
	    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
	    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
	    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
	    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
	    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
	    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
	    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
	    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
	    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
	    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
	    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
	    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
	    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
	    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
	    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
	    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
	    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
	    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
	    			 mt_trackss.MofiedDateLocal = cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
	

	    			 mt_trackssList.add(mt_trackss); 
	     		}
	    		 while (cursor.moveToNext()); 
	     	} 
	     
	     cursor.close();
	     db.close();

				return mt_trackssList; 
			}

	    
	    /**
	     * Returns the tracks whose MediaItemId appears in listTracks. The string is inserted as-is
	     * inside IN (...), so it must already be a comma-separated list of quoted literals such as
	     * 'X1','X2'. Any exception yields whatever rows were mapped so far.
	     */
	    public ArrayList<MT_Trackss> getTrackInDownloadManager(String listTracks)
	    { 
	    	ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
	     
    try {
		      // 1. build the query 
		      String query = "SELECT * FROM " + mt_trackss + " Where  MediaItemId IN (" + listTracks +")" ; 
		      // 2. get reference to readable DB 
		      SQLiteDatabase db = DbHelper.getReadableDatabase(); 
		      Cursor cursor = db.rawQuery(query, null);
			     if (cursor.moveToFirst()) 
			    	 {
			    		 do
			    		 { 
			    			 
			    			 MT_Trackss mt_trackss = new MT_Trackss(); 
			    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
			    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
			    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
			    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
			    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
			    			 
			    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
			    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
			    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
			    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
			    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
			    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
			    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
			    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
			    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
			    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
			    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
			    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
			    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
			    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
			    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
			    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
			    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
			    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
			    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
			    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
			    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
			    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
			    			 mt_trackss.MofiedDateLocal = cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
			    			 
			 

			    			 mt_trackssList.add(mt_trackss); 
			     		}
			    		 while (cursor.moveToNext()); 
			     	} 
			     
			     cursor.close();
			     db.close();
		}
	 catch (Exception e) 
	 {
		
	 }
	return mt_trackssList; 
				
   }	

	    /**
	     * Returns the track with this MediaItemId, or null when none exists. If several rows share
	     * the id, the loop keeps overwriting, so the last row in cursor order is returned.
	     */
	    public MT_Trackss getTrack(String mediaID)
	    { 

	      // 1. build the query 
	      String query = "SELECT * FROM " + mt_trackss + " Where MediaItemId = ?"; 
	      // 2. get reference to readable DB 
	      SQLiteDatabase db = DbHelper.getReadableDatabase(); 
	      Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(mediaID) });
			MT_Trackss mt_trackss = null; 
	     if (cursor.moveToFirst()) 
	    	 {
	    		 do
	    		 { 
	    			 mt_trackss = new MT_Trackss(); 
	    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
	    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
	    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
	    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
	    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
	    			 
	    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
	    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
	    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
	    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
	    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
	    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
	    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
	    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
	    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
	    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
	    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
	    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
	    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
	    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
	    			 mt_trackss.MofiedDateLocal = cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
	    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
	    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
	    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
	    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
	    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
	    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
	    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
	    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
				 }
	    		 while (cursor.moveToNext()); 
	     	} 
	     
	     cursor.close();
	     db.close();

				return mt_trackss; 
			}
	    
	    /**
	     * Replaces all style links of one media item: it deletes the old rows, then inserts one
	     * row per comma-separated code and adds ALL when absent. For example, POP,ROCK stores POP,
	     * ROCK and ALL, while ALL,POP stores just those two. A null Styles throws after the
	     * delete, so the item is left with no links.
	     */
	    public void insert_MT_Tracks_Styles(String MediaItemID,String Styles )
	    {
	    	
	    	
	    	SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
	    	try
	    	{
		    	// The table column was created as MediaItemID. SQLite column names ignore case, so
		    	// MediaItemId matches it.
		    	database_1.delete(
		    			mt_tracks_styles, 
		    		      "MediaItemId=?",
		    		      new String[] { String.valueOf(MediaItemID) });
		    	
		    	/* Convert to arrayList */
		    	ArrayList<String> StyleList = new ArrayList<String>(Arrays.asList(Styles.split(",")));

	    		// indexOf is an exact, case-sensitive match. A list containing all in lower case
	    		// still gets ALL appended.
	    		int n = StyleList.indexOf("ALL");
	    		if(n == -1)
	    		{
	    			StyleList.add("ALL");
	    		}
			    	// Each code gets its own transaction. One failed insert is logged and does not
			    	// stop the remaining codes.
			    	for(String styleCode : StyleList)
			    	{
			    		SQLiteDatabase database_2 = DbHelper.getWritableDatabase();
			    		database_2.beginTransaction();
			    		try {
			    			// 4. insert 
			    			 ContentValues values = new ContentValues();
			    		  
			    			  values.put("ID", ""); 
			    			  values.put("MediaItemID", MediaItemID); 
			    			  values.put("StyleCode", styleCode); 
			    			  
			    			  database_2.insert(MusicClsDB.mt_tracks_styles, null, values);
			    			  database_2.setTransactionSuccessful();
			    		}
			    		catch(Exception ex)
			    		{
			    			ex.printStackTrace();
			    			LogMaintain.getInstance().manageLog(errorString(ex),_context);
			    		}
			    		finally
			    		{
			    			database_2.endTransaction();
			    		}
			    		
			    	}
	    	}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    		LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    	}
   		 
		          
	    	
	    }
	    
	    /**
	     * Upserts a playlist by its local ID. The insert branch sets neither ID nor MTPlaylistID,
	     * so SQLite assigns a fresh autoincrement ID rather than using mt_Playlist.ID.
	     */
	    public void insert_mt_Playlist(MTPlaylist mt_Playlist)
	    {
	    	
	    	SQLiteDatabase db = DbHelper.getReadableDatabase();

		    	 // Define 'where' part of query.
		    	 String selection = " ID = ?";
		    	 // Specify arguments in placeholder order.
		    	 String[] selectionArgs = {String.valueOf(mt_Playlist.ID)};
		    	// Issue SQL query.
		    	 Cursor cursor_event = db.query(
		    	    mt_playlists,  // The table to query
		    	    null,            // The columns to return
		    	    selection,                // The columns for the WHERE clause
		    	    selectionArgs,            // The values for the WHERE clause
		    	    null,                     // don't group the rows
		    	    null,                     // don't filter by row groups
		    	    null                 // The sort order
		    	    );
	    	 
	    if (cursor_event.moveToFirst()) 
			{
			  while (cursor_event.moveToNext()) 
			  {
	    	 
			   }
			 }
	    db.close();
			// No row with that local ID means a new row is inserted; otherwise update_mt_Playlist
			// overwrites the existing one.
			if (cursor_event.getCount()==0) 
					    	{
					    	  
					    		
					    		try {
						    		 SQLiteDatabase db1 = DbHelper.getWritableDatabase();
						    		 ContentValues values = new ContentValues();
						    		 values.put("Name", mt_Playlist.Name); 
						          values.put("Type", mt_Playlist.Type); 
						          values.put("Active", mt_Playlist.Active); 
						          values.put("ModifiedDate", mt_Playlist.ModifiedDate); 
						          values.put("CreatedDate", mt_Playlist.CreatedDate); 
						          values.put("ModifiedBy", mt_Playlist.ModifiedBy); 
						          values.put("CreatedBy", mt_Playlist.CreatedBy); 
						          values.put("IsSynced", mt_Playlist.IsSynced); 
						          values.put("isFileExist", mt_Playlist.isFileExist); 

						          db1.insert(mt_playlists, null, values);
						          db1.close();
						    	}
						    	catch(Exception e)
						    	
						    	{

						    		e.printStackTrace();
						    		
						    	}
					    		
								    	
					    	}
					    	else
					    	{
						    	update_mt_Playlist(mt_Playlist);
					    	}
	    }
	    
	    /**
	     * Upserts many playlists by local ID inside one transaction. Entries with a null Name are
	     * skipped. Per-entry insert or update errors are printed and the loop continues, so they
	     * do not abort the batch.
	     */
	    public void Bulkinsertmt_Playlist(ArrayList<MTPlaylist> mt_Playlist)
	    {
	    	try
	    	{
		    	SQLiteDatabase database = DbHelper.getWritableDatabase();
	    		database.beginTransaction();
		    	for(MTPlaylist obj : mt_Playlist)
		    	{
		
		    		if(obj.Name != null)
		    		{
		    		
				    	 String selection = " ID = ?";
				    	 String[] selectionArgs = {String.valueOf(obj.ID)};
				    	 Cursor cursor_event = database.query(
				    	    mt_playlists,  // The table to query
				    	    null,            // The columns to return
				    	    selection,                // The columns for the WHERE clause
				    	    selectionArgs,            // The values for the WHERE clause
				    	    null,                     // don't group the rows
				    	    null,                     // don't filter by row groups
				    	    null                 // The sort order
				    	    );
					    if (cursor_event.moveToFirst()) 
						{
						  while (cursor_event.moveToNext()) 
						  {
						 	 
						   }
						}
					    
					    // As in insert_mt_Playlist, the insert leaves ID to autoincrement, so a
					    // later call with the same obj.ID finds a match only if the IDs happen to
					    // coincide.
					    if (cursor_event.getCount()==0) 
				    	{
				    	  
				    		
				    		try {

					    		 ContentValues values = new ContentValues();
					    		 values.put("Name", obj.Name); 
					          values.put("Type", obj.Type); 
					          values.put("Active", obj.Active); 
					          values.put("ModifiedDate", obj.ModifiedDate); 
					          values.put("CreatedDate", obj.CreatedDate); 
					          values.put("ModifiedBy", obj.ModifiedBy); 
					          values.put("CreatedBy", obj.CreatedBy); 
					          values.put("IsSynced", obj.IsSynced); 
					          values.put("isFileExist", obj.isFileExist); 

					          database.insert(mt_playlists, null, values);
					    	}
					    	catch(Exception e)
					    	
					    	{

					    		e.printStackTrace();
					    		
					    	}
				    	}
						else
				    	{

				    	
							try {

					    		 ContentValues values = new ContentValues();
					    		  values.put("Name", obj.Name); 
					          values.put("Type", obj.Type); 
					          values.put("Active", obj.Active); 
					          values.put("ModifiedDate", obj.ModifiedDate); 
					          values.put("CreatedDate", obj.CreatedDate); 
					          values.put("ModifiedBy", obj.ModifiedBy); 
					          values.put("CreatedBy", obj.CreatedBy); 
					          values.put("IsSynced", obj.IsSynced); 
					          values.put("isFileExist", obj.isFileExist); 

					          database.update(mt_playlists, values, "ID =?",new String[] { String.valueOf(obj.ID) });
					    	}
					    	catch(Exception e)
					    	
					    	{

					    		e.printStackTrace();
					    		
					    	}
				    	
					     
				    	}
					    cursor_event.close();
	    			}
		    	}
	    		// The whole batch is committed here and then the shared connection is closed.
	    		database.setTransactionSuccessful();
	    		database.endTransaction();
		        database.close();
	    	}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    		LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    	}
	    }
	    
	    
	    /**
	     * Overwrites every descriptive column of the playlist whose local ID matches. MTPlaylistID
	     * is not written.
	     */
	    public void update_mt_Playlist(MTPlaylist mt_PlaylistObj) 
	    {
	       try{ 
	    	   SQLiteDatabase db1 = DbHelper.getWritableDatabase();
		       ContentValues values = new ContentValues();
		       values.put("Name", mt_PlaylistObj.Name); 
		       values.put("Type", mt_PlaylistObj.Type); 
		       values.put("Active", mt_PlaylistObj.Active); 
		       values.put("ModifiedDate", mt_PlaylistObj.ModifiedDate); 
		       values.put("CreatedDate", mt_PlaylistObj.CreatedDate); 
		       values.put("ModifiedBy", mt_PlaylistObj.ModifiedBy); 
		       values.put("CreatedBy", mt_PlaylistObj.CreatedBy); 
		       values.put("IsSynced", mt_PlaylistObj.IsSynced); 
		       values.put("isFileExist", mt_PlaylistObj.isFileExist); 

		       db1.update(mt_playlists, values, "ID =?",new String[] { String.valueOf(mt_PlaylistObj.ID) });
		       } 
	       catch (Exception ex) { 
	    	   ex.printStackTrace();
	    	   Log.wtf("error in ", ex.toString());
	    	   LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    	  
	       	} 
	    }
	    
	    /**
	     * Upserts one playlist track by its local ID. The insert branch omits ID, so SQLite
	     * assigns a new autoincrement key.
	     */
	    public void insert_mt_PlaylistTracks(MTPlaylistTracks mt_PlaylistTracks)
	    {
	    	
	    	SQLiteDatabase db = DbHelper.getReadableDatabase();

		    	 // Define 'where' part of query.
		    	 String selection = " ID = ?";
		    	 // Specify arguments in placeholder order.
		    	 String[] selectionArgs = {String.valueOf(mt_PlaylistTracks.ID)};
		    	// Issue SQL query.
		    	 Cursor cursor_event = db.query(
		    	    mt_playliststracks,  // The table to query
		    	    null,            // The columns to return
		    	    selection,                // The columns for the WHERE clause
		    	    selectionArgs,            // The values for the WHERE clause
		    	    null,                     // don't group the rows
		    	    null,                     // don't filter by row groups
		    	    null                 // The sort order
		    	    );
	    	 
	    if (cursor_event.moveToFirst()) 
			{
			  while (cursor_event.moveToNext()) 
			  {
	    	 
			   }
			 }
	    	
			if (cursor_event.getCount()==0) 
					    	{
					    	  
					    		
					    		try {
						    		 SQLiteDatabase db1 = DbHelper.getWritableDatabase();
						    		 ContentValues values = new ContentValues();
						    		 values.put("PlaylistID", mt_PlaylistTracks.PlaylistID); 
						          values.put("MediaItemID", mt_PlaylistTracks.MediaItemID); 
						          values.put("BackgroundPlayCount", mt_PlaylistTracks.BackgroundPlayCount); 
						          values.put("ForegroundPlayCount", mt_PlaylistTracks.ForegroundPlayCount); 
						          values.put("Position", mt_PlaylistTracks.Position); 
						          values.put("Active", mt_PlaylistTracks.Active); 
						          values.put("ModifiedDate", mt_PlaylistTracks.ModifiedDate); 
						          values.put("CreatedDate", mt_PlaylistTracks.CreatedDate); 
						          values.put("ModifiedBy", mt_PlaylistTracks.ModifiedBy); 
						          values.put("CreatedBy", mt_PlaylistTracks.CreatedBy); 

						          db1.insert(mt_playliststracks, null, values);
						          db1.close();
						    	}
						    	catch(Exception e)
						    	
						    	{

						    		e.printStackTrace();
						    		
						    	}
					    		
								    	
					    	}
					    	else
					    	{
						    	update_mt_PlaylistTracks(mt_PlaylistTracks);
					    	}
	    }
	    
	    /**
	     * Upserts many playlist tracks in one transaction, skipping entries whose MediaItemID is
	     * null. The list is committed and the connection closed at the end.
	     */
	    public void Bulkinsertmt_PlaylistTracks(ArrayList<MTPlaylistTracks> mt_PlaylistTracks)
	    {
	    	
	    	SQLiteDatabase database = DbHelper.getWritableDatabase();
	    	database.beginTransaction();
	    	
	    	for(MTPlaylistTracks obj : mt_PlaylistTracks)
	    	{
	    		
	    		if(obj.MediaItemID != null)
	    		{
		
			    	
				        String selection = " ID = ?";
				    	// Specify arguments in placeholder order.
				    	 String[] selectionArgs = {String.valueOf(obj.ID)};
				    	// Issue SQL query.
				    	 Cursor cursor_event = database.query(
				    	    mt_playliststracks,  // The table to query
				    	    null,            // The columns to return
				    	    selection,                // The columns for the WHERE clause
				    	    selectionArgs,            // The values for the WHERE clause
				    	    null,                     // don't group the rows
				    	    null,                     // don't filter by row groups
				    	    null                 // The sort order
				    	    );
					    if (cursor_event.moveToFirst()) 
						{
						  while (cursor_event.moveToNext()) 
						  {
				    	 
						   }
						}
				    	
						if (cursor_event.getCount()== 0) 
						{
						    	  
						    		
						    		try {

							    		 ContentValues values = new ContentValues();
							    		 values.put("PlaylistID", obj.PlaylistID); 
							          values.put("MediaItemID", obj.MediaItemID); 
							          values.put("BackgroundPlayCount", obj.BackgroundPlayCount); 
							          values.put("ForegroundPlayCount", obj.ForegroundPlayCount); 
							          values.put("Position", obj.Position); 
							          values.put("Active", obj.Active); 
							          values.put("ModifiedDate", obj.ModifiedDate); 
							          values.put("CreatedDate", obj.CreatedDate); 
							          values.put("ModifiedBy", obj.ModifiedBy); 
							          values.put("CreatedBy", obj.CreatedBy); 
	
							          database.insert(mt_playliststracks, null, values);
							    	}
							    	catch(Exception e)
							    	
							    	{
	
							    		e.printStackTrace();
							    		
							    	}
						    		
									    	
						    	}
							    	else
							    	{
		
							    	
										try {
	
								    		 ContentValues values = new ContentValues();
								    		  values.put("PlaylistID", obj.PlaylistID); 
								          values.put("MediaItemID", obj.MediaItemID); 
								          values.put("BackgroundPlayCount", obj.BackgroundPlayCount); 
								          values.put("ForegroundPlayCount", obj.ForegroundPlayCount); 
								          values.put("Position", obj.Position); 
								          values.put("Active", obj.Active); 
								          values.put("ModifiedDate", obj.ModifiedDate); 
								          values.put("CreatedDate", obj.CreatedDate); 
								          values.put("ModifiedBy", obj.ModifiedBy); 
								          values.put("CreatedBy", obj.CreatedBy); 
	
								          database.update(mt_playliststracks, values, "ID =?",new String[] { String.valueOf(obj.ID) });
								    	}
								    	catch(Exception e)
								    	
								    	{
	
								    		e.printStackTrace();
								    		
								    	}
							    	
								     
							    	}
						cursor_event.close();
	    			}
		    }
			database.setTransactionSuccessful();
	    	database.endTransaction();
	        database.close();
	    }
	    
	    /**
	     * Overwrites the columns of the track row whose ID matches. Position is not written here,
	     * unlike the insert paths, so an update keeps the stored order.
	     */
	    public void update_mt_PlaylistTracks(MTPlaylistTracks mt_PlaylistTracksObj) 
	    {
	       try{ 
	    	   SQLiteDatabase db1 = DbHelper.getWritableDatabase();
		       ContentValues values = new ContentValues();
		       values.put("PlaylistID", mt_PlaylistTracksObj.PlaylistID); 
		       values.put("MediaItemID", mt_PlaylistTracksObj.MediaItemID); 
		       values.put("BackgroundPlayCount", mt_PlaylistTracksObj.BackgroundPlayCount); 
		       values.put("ForegroundPlayCount", mt_PlaylistTracksObj.ForegroundPlayCount); 
		       values.put("Active", mt_PlaylistTracksObj.Active); 
		       values.put("ModifiedDate", mt_PlaylistTracksObj.ModifiedDate); 
		       values.put("CreatedDate", mt_PlaylistTracksObj.CreatedDate); 
		       values.put("ModifiedBy", mt_PlaylistTracksObj.ModifiedBy); 
		       values.put("CreatedBy", mt_PlaylistTracksObj.CreatedBy); 

		       db1.update(mt_playliststracks, values, "ID =?",new String[] { String.valueOf(mt_PlaylistTracksObj.ID) });
		       } 
	       catch (Exception ex) { 
	    	   ex.printStackTrace();
	    	   Log.wtf("error in ", ex.toString());
	    	  
	       	} 
	    }
	    
	    
	    
	    /**
	     * Counts playlists of Type 1 or 2 on a handle supplied by the caller, so the caller's
	     * transaction and connection are reused. Any exception returns 0.
	     */
	    public int getPlaylistCount(SQLiteDatabase db)
	    {
	    	int Count = 0;
		try {
			   Cursor cursor = db.rawQuery("SELECT Count(ID) as Count FROM " + mt_playlists + " Where Type in (1,2)", null);
			    if (cursor.moveToFirst()) 
				 {
					 do
					 { 
						 Count = cursor.getInt(cursor.getColumnIndex("Count"));
				
				 	 }
					 while (cursor.moveToNext()); 
				 	} 
			    cursor.close();
			
		} catch (Exception e) {
		}
		
	    return Count;
	    	
	    }
	    
	    /**
	     * Returns up to 5000 distinct track rows that belong to at least one playlist and whose
	     * file is not yet present, meaning isFileExist is NULL or '0'. A row that fails to map is
	     * logged and skipped, and the rest are still returned.
	     */
	    public ArrayList<MT_Trackss> getPlaylistNonSyncedTracks()
	    {
	    	ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
		     
		      // 1. build the query 
		      String query = "SELECT Distinct mts.* FROM mt_playliststracks " +
		      		"plt inner join mt_trackss mts on mts.MediaItemId = plt.MediaItemID " +
		      		"where isFileExist IS NULL OR isFileExist = '0' Limit 5000"; 
		      // 2. get reference to readable DB 
		      SQLiteDatabase db = DbHelper.getReadableDatabase(); 
		      // The transaction wraps only a read; the finally block ends it whether or not
		      // mapping throws.
		      db.beginTransaction();
		   try
		   {
			      Cursor cursor = db.rawQuery(query, null);
			     if (cursor.moveToFirst()) 
			    	 {
			    		 do
			    		 { 
			    			 try
			    			 {
			    				 MT_Trackss mt_trackss = new MT_Trackss(); 
				    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
				    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
				    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
				    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
				    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
				    			 
				    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
				    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
				    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
				    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
				    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
				    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
				    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
				    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
				    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
				    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
				    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
				    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
				    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
				    			 mt_trackss.MofiedDateLocal = cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
				    			 
				 

				    			 mt_trackssList.add(mt_trackss); 
			    			 }
			    			 catch(Exception ex)
			    			 {
			    				 LogMaintain.getInstance().manageLog(errorString(ex),_context);
			    			 }
			     		}
			    		 while (cursor.moveToNext()); 
			     	}
			     db.setTransactionSuccessful();
		   }
		catch(Exception ex)
		{
			ex.printStackTrace();
			LogMaintain.getInstance().manageLog(errorString(ex),_context);
		}
		finally
		{
			db.endTransaction();
		}

					return mt_trackssList; 
	    }
	    
	    
	    /**
	     * Returns the tracks from a fixed list of media item ids written into the query whose
	     * files are not yet present. Ids with no row in mt_trackss simply produce nothing.
	     */
	    public ArrayList<MT_Trackss> getDefaultQuizResources()
	    {
	    	ArrayList<MT_Trackss> mt_trackssList = new ArrayList<MT_Trackss>(); 
		     
		      // 1. build the query 
		      String query = "SELECT * FROM mt_trackss where MediaItemId in " +
		      		"('A001883'," +
		      		"'A009617'," +
		      		"'A001838'," +
		      		"'A001650'," +
		      		"'A006982'," +
		      		"'A001691'," +
		      		"'A001658'," +
		      		"'A001672'," +
		      		"'A000381'," +
		      		"'A006897'," +
		      		"'A007383'," +
		      		"'A000953'," +
		      		"'A000432'," +
		      		"'A012773'," +
		      		"'A013439'," +
		      		"'A000910'," +
		      		"'A009938'," +
		      		"'A002118'," +
		      		"'A010737'," +
		      		"'A002078'," +
		      		"'A000224'," +
		      		"'A000154'," +
		      		"'A000219'," +
		      		"'A001079'," +
		      		"'A001572'," +
		      		"'A000778'," +
		      		"'A000222'," +
		      		"'A009349'," +
		      		"'A001041'," +	
		      		"'A014038'," +
		      		"'A014033'," +
		      		"'A002517'," +
		      		"'A000223'," +
		      		"'A000724'," +
		      		"'A000072'," +
		      		"'A014276'," +
		      		"'A011262'," +
		      		"'A000840'," +
		      		"'A000203'," +
		      		"'A000399'," +
		      		"'A002696'," +
		      		"'A013276'," +
		      		"'A011924'," +
		      		"'A014548'," +
		      		"'A009672'," +
		      		"'A013558'," +
		      		"'A003217'," +
		      		"'A006313'," +
		      		"'A010396'," +
		      		"'A013299'," +
		      		"'A006878'," +
		      		"'A002120'," +
		      		"'A003859'," +	
		      		"'A009678'," +
		      		"'A008118'," +
		      		"'A014275'," +
		      		"'A012006'," +
		      		"'A009335'," +
		      		"'A014033'," +
		      		"'A006778'," +
		      		"'A008811'," +
		      		"'A011920'," +
		      		"'A008588'," +
		      		"'A008579'," +
		      		"'A009858'," +
		      		"'A002811'," +
		      		"'A014578'," +
		      		"'A007382'," +
		      		"'A007566'," +
		      		"'A013335'," +	
		      		"'A007168'," +
		      		"'A000409'," +
		      		"'A000721'," +
		      		"'A002975'," +
		      		"'A000157'," +
		      		"'A012034'," +
		      		"'A006478'," +
		      		"'A011538'," +
		      		"'A000160'," +
		      		"'A000107'," +
		      		"'A003896'," +
		      		"'A000811'," +
		      		"'A002985'," +
		      		"'A007579'," +	
		      		"'A006308'," +
		      		"'A012315'," +
		      		"'A010410'," +
		      		"'A003885'," +
		      		"'A009118'," +
		      		"'A003223'," +
		      		"'A007044'," +
		      		"'A001667'," +
		      		"'A001794'," +
		      		"'A013337'," +
		      		"'A000331'," +
		      		"'A002035'," +
		      		"'A002168'," +
		      		"'A007186'," +
		      		"'A007038'," +	
		      		"'A001623'," +

		      		"'V010234'," +
		      		"'V013245'," +
		      		"'V011379'," +
		      		"'V010330'," +
		      		"'V009374'," +
		      		"'V014438'," +
		      		"'V010758'," +
		      		"'V009974'," +
		      		"'V011471'," +
		      		"'V011977'," +
		      		"'V009658'," +
		      		"'V009654'," +
		      		"'V013151'," +
		      		"'V013153'," +
		      		"'V009656'," +
		      		"'V009650'," +
		      		"'V013149'," +	
		      		"'V009657'," +
		      		"'V013150'," +
		      		"'V013152'," +
		      		"'V009718'," +
		      		"'V009645'," +
		      		"'V010003'," +
		      		"'V009820'," +
		      		"'V009816'," +
		      		"'V010570'," +
		      		"'V008982'," +	
		      		"'V010105'" +	
		      		") AND (isFileExist IS NULL OR isFileExist = '0')"; 
		      // 2. get reference to readable DB 
		      SQLiteDatabase db = DbHelper.getReadableDatabase(); 
		      db.beginTransaction();
		   try
		   {
			      Cursor cursor = db.rawQuery(query, null);
			     if (cursor.moveToFirst()) 
			    	 {
			    		 do
			    		 { 
			    			 
			    				 MT_Trackss mt_trackss = new MT_Trackss(); 
				    			 mt_trackss.Id = cursor.getInt(cursor.getColumnIndex("Id")); 
				    			 mt_trackss.MediaItemId = cursor.getString(cursor.getColumnIndex("MediaItemId")); 
				    			 mt_trackss.Artist = cursor.getString(cursor.getColumnIndex("Artist")); 
				    			 mt_trackss.Title = cursor.getString(cursor.getColumnIndex("Title"));
				    			 mt_trackss.LocalFile = cursor.getString(cursor.getColumnIndex("LocalFile"));
				    			 
				    			 mt_trackss.ReleaseDate = cursor.getLong(cursor.getColumnIndex("ReleaseDate"));
				    			 mt_trackss.IsExplicit = cursor.getString(cursor.getColumnIndex("IsExplicit"));
				    			 mt_trackss.Tempo = cursor.getInt(cursor.getColumnIndex("Tempo"));
				    			 mt_trackss.MediaTypeID = cursor.getInt(cursor.getColumnIndex("MediaTypeID"));
				    			 mt_trackss.IsExternal = cursor.getString(cursor.getColumnIndex("IsExternal"));
				    			 mt_trackss.Duration = cursor.getString(cursor.getColumnIndex("Duration"));
				    			 mt_trackss.FileSize = cursor.getString(cursor.getColumnIndex("FileSize"));
				    			 mt_trackss.ExpiryDate = cursor.getLong(cursor.getColumnIndex("ExpiryDate"));
				    			 mt_trackss.ChartPosition = cursor.getInt(cursor.getColumnIndex("ChartPosition"));
				    			 mt_trackss.InSafeList = cursor.getString(cursor.getColumnIndex("InSafeList"));
				    			 mt_trackss.UpdateNumber = cursor.getString(cursor.getColumnIndex("UpdateNumber"));
				    			 mt_trackss.Status = cursor.getString(cursor.getColumnIndex("Status"));
				    			 mt_trackss.IsDelete = cursor.getString(cursor.getColumnIndex("IsDelete"));
				    			 mt_trackss.ModifiedDate = cursor.getLong(cursor.getColumnIndex("ModifiedDate"));
				    			 mt_trackss.CreatedDate = cursor.getLong(cursor.getColumnIndex("CreatedDate"));
				    			 mt_trackss.ModifiedBy = cursor.getString(cursor.getColumnIndex("ModifiedBy"));
				    			 mt_trackss.CreatedBy = cursor.getString(cursor.getColumnIndex("CreatedBy"));
				    			 mt_trackss.IsPlayed = cursor.getInt(cursor.getColumnIndex("IsPlayed"));
				    			 mt_trackss.PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
				    			 mt_trackss.TrackType = cursor.getString(cursor.getColumnIndex("TrackType"));
				    			 mt_trackss.IsSynced = cursor.getString(cursor.getColumnIndex("IsSynced"));
				    			 mt_trackss.isFileExist = cursor.getString(cursor.getColumnIndex("isFileExist"));
				    			 mt_trackss.MofiedDateLocal = cursor.getLong(cursor.getColumnIndex("MofiedDateLocal"));
				    			 
				 

				    			 mt_trackssList.add(mt_trackss); 
			    			 
			     		}
			    		 while (cursor.moveToNext()); 
			     	}
			     db.setTransactionSuccessful();
		   }
		catch(Exception ex)
		{
			ex.printStackTrace();
			LogMaintain.getInstance().manageLog(errorString(ex),_context);
		}
		finally
		{
			db.endTransaction();
		}

					return mt_trackssList; 
	    }
	    
	    /**
	     * Applies a server playlist list. DeleteData may first wipe playlists of types 1 and 2.
	     * Each named entry is then matched on MTPlaylistID. New playlists are inserted together
	     * with their tracks. Existing ones are rewritten only when CreatedDate differs, or when a
	     * non-null ModifiedDate differs. For example, stored 100 and incoming 100 means the entry
	     * is skipped, while incoming 120 means it is updated.
	     */
	    public void ProcessPlaylistData(ArrayList<MTPlaylist> value)
	    {
	    	SQLiteDatabase database = DbHelper.getWritableDatabase();
	    	try
	    	{
	    		// An empty list makes DeleteData throw at get(0). The outer catch then logs it,
	    		// and no entry is processed.
	    		DeleteData(value);
		    	for(MTPlaylist obj : value)
		    	{
		    		// Reset for each entry so values from the previous playlist never leak into
		    		// the comparison.
		    		long LocalCreatedDate = 0,LocalModifiedDate = 0;
		    		int Id = 0 ;
		    		if(obj.Name == null )
		    		{
		    			continue;
		    		}
		    		
		    		
		    		
		    		if(obj.Name != null)
		    		{
		    	      Cursor cursor1 = database.query(
		    		    	    mt_playlists,  // The table to query
		    		    	    null,            // The columns to return
		    		    	    " MTPlaylistID = ?",  // The columns for the WHERE clause
		    		    	    new String[] { String.valueOf(obj.ID) }, // The values for the WHERE clause
		    		    	    null,                     // don't group the rows
		    		    	    null,                     // don't filter by row groups
		    		    	    null                 // The sort order
		    		    	    );
				      			 
					    // If several local rows share the MTPlaylistID, the values of the last row
					    // read are the ones compared and updated.
					    if (cursor1.moveToFirst()) 
						{
						  do
						  {
							  Id = cursor1.getInt(cursor1.getColumnIndex("ID"));
							  LocalCreatedDate =	cursor1.getLong(cursor1.getColumnIndex("CreatedDate"));
							  LocalModifiedDate =	cursor1.getLong(cursor1.getColumnIndex("ModifiedDate"));
						   }while(cursor1.moveToNext());
						}
					    if (cursor1.getCount()== 0) 
						{
						    	  
						    		
						    		try {
						    			database.beginTransaction();
							    		 ContentValues values = new ContentValues();
							    		 
							    		  values.put("MTPlaylistID", obj.ID);
							    		 values.put("Name", obj.Name); 
							          values.put("Type", obj.Type); 
							          values.put("Active", obj.Active); 
							          values.put("ModifiedDate", obj.ModifiedDate); 
							          values.put("CreatedDate", obj.CreatedDate); 
							          values.put("ModifiedBy", obj.ModifiedBy); 
							          values.put("CreatedBy", obj.CreatedBy); 

							          database.insert(mt_playlists, null, values);
							          // Runs inside this transaction on the same connection. Its
							          // lookup by MTPlaylistID therefore sees the row inserted
							          // just above even though nothing is committed yet.
							          InsertUpdatePlaylistTracks(obj);
							          database.setTransactionSuccessful();
							    	}
							    	catch(Exception ex)
							    	
							    	{
							    		ex.printStackTrace();
							    		LogMaintain.getInstance().manageLog(errorString(ex),_context);
							    	}
						    		finally
						    		{
						    			database.endTransaction();
						    		}
								    	
						    	}
						    	else
						    	{
						    		try
						    		{
						    			// An unchanged CreatedDate together with a null or equal
						    			// ModifiedDate leaves the playlist and its tracks
						    			// untouched.
						    			if(LocalCreatedDate  != obj.CreatedDate  ||
									    		(obj.ModifiedDate != null && LocalModifiedDate != obj.ModifiedDate) )
									   {

								    		 
							    			try
								    		 {
								    			 
								    			database.beginTransaction();
							    		
									    		 ContentValues values = new ContentValues();
									    		  
									    		 values.put("Name", obj.Name); 
									          values.put("Type", obj.Type); 
									          values.put("Active", obj.Active); 
									          values.put("ModifiedDate", obj.ModifiedDate); 
									          values.put("CreatedDate", obj.CreatedDate); 
									          values.put("ModifiedBy", obj.ModifiedBy); 
									          values.put("CreatedBy", obj.CreatedBy); 
									          // Marks the changed playlist as not synced and keys
									          // the update on the local ID found by the lookup.
									          values.put("IsSynced", "0"); 
	
									          database.update(mt_playlists, values, "ID =?",new String[] { String.valueOf(Id) });
										    
										          // An inactive playlist keeps its row but loses all
										          // its track rows; an active one has its tracks
										          // rebuilt from TracksData.
										          if(obj.Active == 0)
										          {
										        	  DeletePlaylistTracks(String.valueOf(Id));
										          }
										          else
										          {
										        	  InsertUpdatePlaylistTracks(obj);
										          }
										          database.setTransactionSuccessful();
								    		 }
							    			 catch(Exception ex)
								    		 {
								    			ex.printStackTrace();
								    			LogMaintain.getInstance().manageLog(errorString(ex),_context);
								    		 }
								    		 finally
								    		 {
								    			database.endTransaction();
								    		 }
								    	
								    	
											   }
						    		}
											   catch(Exception ex)
										    	{
						    			   		ex.printStackTrace();
						    			   		LogMaintain.getInstance().manageLog(errorString(ex),_context);
										    	}
						    		
						    	
						    	
						    	}
		    		}
		    	}
	    	}
	    	catch(Exception ex)
	    	{
	    		ex.printStackTrace();
	    		LogMaintain.getInstance().manageLog(errorString(ex),_context);
	    	}
	    }
	    
	    /**
	     * Only the first element decides: when it has a Name and its StartOver is 1, every
	     * playlist of Type 1 or 2 and all of their track rows are deleted in one transaction.
	     * Other types are kept. A null StartOver on a named first element throws.
	     */
	    private void DeleteData(ArrayList<MTPlaylist> value)
	    {
	    	if(value.get(0).Name != null && value.get(0).StartOver.equalsIgnoreCase("1"))
	    	{
	    		SQLiteDatabase database = DbHelper.getWritableDatabase();
	    		database.beginTransaction();
	    		int Id = 0;
		    	try
		    	{
			    	// Track rows are deleted per playlist first, while the playlist IDs can still
			    	// be read; the playlists themselves are deleted after the loop.
			    	Cursor cursor = database.rawQuery("SELECT * FROM " + mt_playlists + " Where Type in (1,2)", null); 
				    if (cursor.moveToFirst()) 
					{
					  do
					  {
						  Id = cursor.getInt(cursor.getColumnIndex("ID"));
						  database.delete(mt_playliststracks,
							      " PlaylistID = " +  Id, null);
						  
					   }while(cursor.moveToNext());
					}
				    database.delete(mt_playlists,
						      " Type in (1,2)", null);
				    database.setTransactionSuccessful();
		    	}
		    	catch(Exception ex)
		    	{
		    		ex.printStackTrace();
		    	}
		    	finally
		    	{
		    		database.endTransaction();
		    		
		    	}
	    	}
	    }
	    
	    /**
	     * Rebuilds one playlist's track rows. It finds the local ID by MTPlaylistID, deletes the
	     * existing tracks, and parses TracksData as comma-separated position_mediaId pairs. The
	     * pairs are sorted by position and each inserted as active. For example, 2_X9,1_X4 stores
	     * X4 at 1 and then X9 at 2. With no matching playlist the ID stays 0 and nothing is
	     * inserted.
	     */
	    public void InsertUpdatePlaylistTracks(MTPlaylist obj)
	    {
	    	 SQLiteDatabase database = DbHelper.getWritableDatabase();
	    	 int PlaylistId = 0;
	    	 try
		       {
	    		 database.beginTransaction();
		     
		     Cursor cursor_ = database.query(
		   	    	mt_playlists,  // The table to query
		   	    	null,            // The columns to return
		   	    	" MTPlaylistID = ?",  // The columns for the WHERE clause
		   	    	new String[] { String.valueOf(obj.ID) }, // The values for the WHERE clause
		   	    	null,                     // don't group the rows
		   	    	null,                     // don't filter by row groups
		   	    	null                 // The sort order
		   	    	);
				      			 
				    if (cursor_.moveToFirst()) 
					{
					  do
					  {
						  PlaylistId = cursor_.getInt(cursor_.getColumnIndex("ID"));
						 
					   }while(cursor_.moveToNext());
					}
				     
				    // Deletion comes before parsing. Every step here runs as a nested transaction
				    // on this connection, so a NumberFormatException skips the outer success mark
				    // and rolls back the delete too, leaving the old tracks in place.
				    DeletePlaylistTracks(String.valueOf(PlaylistId));
				    
				    ArrayList<MTPlaylistTracks> mt_PlaylistTracksList = new ArrayList<MTPlaylistTracks>();
	
				    // each entry is "<position>_<mediaItemId>"
				    String[] TracksItems = obj.TracksData.split(",");
				    if(PlaylistId != 0)
		    		{
			    		   
		    		   if(TracksItems!= null && TracksItems.length > 0)
		    		   {
		    			   for(String TrackItem : TracksItems)
			    		   {
			    			   MTPlaylistTracks	mt_PlaylistTracks = new MTPlaylistTracks();
			    			   mt_PlaylistTracks.PlaylistID = PlaylistId;
			    			   // Only the text between the first and second underscore becomes the
			    			   // media id. An entry with no underscore throws an index exception,
			    			   // which is not caught here and propagates after finally ends the
			    			   // transaction.
			    			   mt_PlaylistTracks.MediaItemID = TrackItem.split("_")[1];
			    			   mt_PlaylistTracks.Position = Integer.valueOf(TrackItem.split("_")[0]);
			    			   mt_PlaylistTracks.CreatedBy = "1";
			    			   mt_PlaylistTracksList.add(mt_PlaylistTracks);
			    			   
			    		   }
		    		   
					    		   // Sorts ascending by Position, so rows are inserted in playlist
					    		   // order regardless of their order in TracksData.
					    		   Collections.sort(mt_PlaylistTracksList, new Comparator<MTPlaylistTracks>() {
					    	        @Override
					    	        public int compare(MTPlaylistTracks p1, MTPlaylistTracks p2) {
					    	            return p1.Position - p2.Position; // Ascending
					    	        }
					    	        
					    	    });
					    		   
		    		
				    		   for(MTPlaylistTracks objtrack : mt_PlaylistTracksList)
				    		   {
				    			   SQLiteDatabase database_1 = DbHelper.getWritableDatabase();
				    			
				    			  try
				    			  {
				    				  database_1.beginTransaction();
										 ContentValues values = new ContentValues();
										  values.put("PlaylistID", objtrack.PlaylistID); 
								          values.put("MediaItemID", objtrack.MediaItemID); 
								          values.put("Position", objtrack.Position); 
								          values.put("Active", "1"); 
		
								          database_1.insert(mt_playliststracks, null, values);
								          database_1.setTransactionSuccessful();
				    			  }
				    			  catch (Exception e) 
				    			  {
									e.printStackTrace();
								}
				    			  finally
				    			  {
				    				  database_1.endTransaction();
				    			  }
		    				  		
				    		   }
		    		   
		    		   	}
		    		}
				    database.setTransactionSuccessful();
		    		
		       }
		    	catch (NumberFormatException e) 
		    	{
			    	e.printStackTrace();
			    	LogMaintain.getInstance().manageLog(errorString(e),_context);
		    	}	
		    	finally
		    	{
		    		database.endTransaction();
		    	}
		    }	
	    
	    
	    /**
	     * Deletes all track rows of one playlist. PlaylistId is pasted into the WHERE text, so it
	     * must be numeric text such as 12.
	     */
	    public void DeletePlaylistTracks(String PlaylistId) {
	        SQLiteDatabase database_ = DbHelper.getWritableDatabase();
	        try
	        {
		        database_.beginTransaction();
		        database_.delete(
		        		  mt_playliststracks, 
					      " PlaylistID = " +  PlaylistId, null);
		       database_.setTransactionSuccessful();
	        }
	        catch(Exception ex)
	        {
	        	ex.printStackTrace();
	        	LogMaintain.getInstance().manageLog(errorString(ex),_context);
	        }
	        finally
	        {
	        	   database_.endTransaction();
	        }
	     
	    }
	    
	    /**
	     * Returns the stored IsDelete flag of the first row with this media id. Y is returned when
	     * no row exists, so an unknown track is treated as deleted. Every found row is also logged
	     * at wtf level.
	     */
	    public String CheckTrackDeleteStatus_mtTracks(String Mediaid)
	    {
	    	
	    	  SQLiteDatabase db = DbHelper.getReadableDatabase();
		    
	    	  Cursor cursor = db.rawQuery("SELECT IsDelete FROM " + mt_trackss + " where MediaItemId = ?", new String[] { String.valueOf(Mediaid) });
	    	  
	    	  if (cursor.moveToFirst()) 
			    {
	    		  Log.wtf("sam_IsDeleteStatus = ",cursor.getString(cursor.getColumnIndex("IsDelete")) + " MediaID = "+Mediaid);
	    		  return cursor.getString(cursor.getColumnIndex("IsDelete"));
			    }
	    	  
	    	  return "Y";
	    }
	    
	    
	    /**
	     * Flags every row with this MediaItemId as used in pronto, present and synced in one
	     * update. Zero matching rows leaves the table unchanged.
	     */
	    public void updatepronto_mt_trackss_FileExist_IsUsedInPronto(String mediaID) {
	       try
	       { 
	    	   SQLiteDatabase db1 = DbHelper.getWritableDatabase();
		       ContentValues values = new ContentValues();
		       values.put("IsUsedInPronto",1);
		       values.put("isFileExist", "1");
		       values.put("IsSynced", "1");
		       db1.update(mt_trackss, values, "MediaItemId =?",new String[] { mediaID });
	       } 
	       catch (Exception ex) 
	       { 
	    	   ex.printStackTrace();
	    	   Log.wtf("error in ", ex.toString());
	       	} 
	    }

						
						
				/**
				 * Adds a karaoke request unless one with the same Requestid already exists. New
				 * rows get Status 0, Active 1 and the current time as CreatedDate. Duplicates are
				 * ignored silently, so the same request can be delivered repeatedly.
				 */
				public void insert_mt_karaokerequests(MT_KaraokeRequest MT_KaraokeRequest) 
						{
					        SQLiteDatabase database = null ;
					        Cursor cursor = null;
					        try {
								database = DbHelper.getReadableDatabase();	
						    	 // Define 'where' part of query.
						    	 String selection = " Requestid = ?";
						    	 // Specify arguments in placeholder order.
						    	 String[] selectionArgs = {String.valueOf(MT_KaraokeRequest.Requestid)};
						    	// Issue SQL query.
						    	 cursor = database.query(
						    			 TABLE_MT_karaoke_Queue,  // The table to query
						    	    null,            // The columns to return
						    	    selection,                // The columns for the WHERE clause
						    	    selectionArgs,            // The values for the WHERE clause
						    	    null,                     // don't group the rows
						    	    null,                     // don't filter by row groups
						    	    null                 // The sort order
						    	    );
						    	 
						    if (cursor.moveToFirst()) 
								{
								  while (cursor.moveToNext()) 
								  {
						    	 
								   }
								 }
				    	
							// The insert runs only while the connection is still open, because
							// another method may have closed the shared connection.
							if (cursor != null && database.isOpen()) 
							{
								if (cursor.getCount()==0) 
								{
									try
									{
										// Locks on the helper's cached writable connection object,
										// which serializes this insert with other blocks in this
										// class that lock the same object.
										synchronized(DbHelper.getWritableDatabase())
										{
											ContentValues values = new ContentValues();
											  // Trackid and CreatedDate differ only in case from
											  // the declared TrackID and Createddate columns;
											  // SQLite column names ignore case.
											  values.put("Trackid", MT_KaraokeRequest.TrackID);
											  values.put("TrackName", MT_KaraokeRequest.TrackName); 
											  values.put("ArtistName",MT_KaraokeRequest.ArtistName);
											  values.put("Singer", MT_KaraokeRequest.SingerName);
											  values.put("Requestid", MT_KaraokeRequest.Requestid); 
											  values.put("Status", 0); 
											  values.put("Active", 1); 
											  values.put("CreatedDate", System.currentTimeMillis()); 
											  SQLiteDatabase db = DbHelper.getWritableDatabase();
											  db.insert(TABLE_MT_karaoke_Queue, null, values);
										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
								}
								}
					        }
					        catch(Exception ex)
					        {
					        	ex.printStackTrace();
					        	Log.wtf("Bug",ex.getMessage() + "");
					        }
					        finally
					        {
					        	// The shared connection is closed only when the query got as far
					        	// as producing a cursor.
					        	if(cursor != null)
					        	{
					        	 database.close();
					        	}
					        }
						}
				
				
				
				/**
				 * Like insert_mt_karaokerequests but with no duplicate check, so every call adds a
				 * row even for a Requestid already queued.
				 */
				public void insert_mt_karaokerequestsbytab(MT_KaraokeRequest MT_KaraokeRequest) {
					   try {
						      DbHelper.getReadableDatabase();
								 try
								 {
								synchronized(DbHelper.getWritableDatabase())
								{
									ContentValues values = new ContentValues();
									  values.put("Trackid", MT_KaraokeRequest.TrackID);
									  values.put("TrackName", MT_KaraokeRequest.TrackName); 
									  values.put("ArtistName", MT_KaraokeRequest.ArtistName); 
									  values.put("Singer", MT_KaraokeRequest.SingerName); 
									  values.put("Requestid", MT_KaraokeRequest.Requestid); 
									  values.put("Status", 0); 
									  values.put("Active", 1); 
									  values.put("CreatedDate", System.currentTimeMillis()); 
									  SQLiteDatabase db = DbHelper.getWritableDatabase(); 
									  db.insert(TABLE_MT_karaoke_Queue, null, values);
								}
								}
								catch(Exception ex)
								 {
									 ex.printStackTrace(); 
								 }
						    }
						    catch (Exception ex) 
						    { 
						 	  ex.printStackTrace();
						 	  Log.wtf("Bug", ex.getMessage() + ""); 
						    }
				}

				/**
				 * Marks the row with this local id as handled (Status 1), which removes it from
				 * get_mt_karaokerequests. The key is id, not Requestid.
				 */
				public void update_mt_karaokerequests(int RequestId)
				{
					SQLiteDatabase database = DbHelper.getReadableDatabase();
					try
					{
					database.execSQL("Update MT_Karaoke_Queue set status =1 where id =" + RequestId);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				
				/**
				 * Returns active karaoke requests with Status 0, oldest Requestid first and id as
				 * the tiebreak. Errors yield the rows read so far.
				 */
				public ArrayList<MT_KaraokeRequest> get_mt_karaokerequests() 
				{
					ArrayList<MT_KaraokeRequest> solo_results = new ArrayList();
					
					 SQLiteDatabase database = DbHelper.getReadableDatabase();
					  try
					  {
					  Cursor cursor = database.rawQuery("select * from MT_Karaoke_Queue where status=0 and active = 1 order by " +
					  		"Requestid ASC, id ASC",null);

					  if (cursor.moveToFirst()) 
					   {
					     do 
					      {
						
    						 solo_results.add(new MT_KaraokeRequest(cursor.getInt(cursor.getColumnIndex("id")),
    								 cursor.getString(cursor.getColumnIndex("TrackID")),
    								 cursor.getString(cursor.getColumnIndex("TrackName")),
    								 cursor.getString(cursor.getColumnIndex("ArtistName")),
    								 cursor.getString(cursor.getColumnIndex("Singer")),
    								 cursor.getLong(cursor.getColumnIndex("Requestid")),
    								 cursor.getInt(cursor.getColumnIndex("Status"))));
						
    					} while (cursor.moveToNext());
					  }
					  }
					  catch(Exception ex)
					  {
						  try{
						  ex.printStackTrace();
						  
						  }
						  catch(Exception ex1)
						  {
							  ex1.printStackTrace();
						  }
					  }
				return solo_results;
				}
				


				/**
				 * Soft-deletes one karaoke row by local id, setting Active to 0. Non-numeric input
				 * throws NumberFormatException, which is caught, and nothing changes. The shared
				 * connection is closed afterwards.
				 */
				public void DeleteKaraokeRequestQueue(String requestID)
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Karaoke_Queue set Active=0 where id=" + Integer.valueOf(requestID) + ";";
						database.execSQL(getQuery);
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}

				/**
				 * Soft-deletes every karaoke row, whatever its Status, and then closes the shared
				 * connection.
				 */
				public void DeleteAllKaraokeRequestQueue()
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Karaoke_Queue set Active=0;";
						database.execSQL(getQuery);
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}
				
				
				/**
				 * Looks up the singer of the karaoke row with this local id through the database
				 * field, which open() refreshes first. An empty string is returned when no row
				 * matches or the query fails.
				 */
				public String getKaraokeSinger(String value){
					open();
					String singer = "";
					try{
					String query = "SELECT Singer FROM MT_Karaoke_Queue where id = ?";
					Cursor cursor = database.rawQuery(query, new String[]{value}); 
					if (cursor.moveToFirst()) 
					{
						singer = cursor.getString(cursor.getColumnIndex("Singer"));
					}
					}
					catch(Exception ex)
					{
						
					}						
					return singer;		
				}
				// Music
				
				public void insert_mt_musicrequests(MT_KaraokeRequest MT_KaraokeRequest,int Value) 
				{
					// Music-queue version of insert_mt_karaokerequests: it skips duplicates by
					// Requestid and stores Value as the Status. No Singer column is written. Value
					// decides which readers see the row, since 2 is awaiting approval and anything
					// above 1 is listed as queued.
					SQLiteDatabase database = null;
					Cursor cursor = null;
					try
					{
					database = DbHelper.getReadableDatabase();
   			    	 String selection = " Requestid = ?";
			    	 // Specify arguments in placeholder order.
			    	 String[] selectionArgs = {String.valueOf(MT_KaraokeRequest.Requestid)};
			    	// Issue SQL query.
			    	 cursor = database.query(
			    			 TABLE_MT_Music_Queue,  // The table to query
			    	    null,            // The columns to return
			    	    selection,                // The columns for the WHERE clause
			    	    selectionArgs,            // The values for the WHERE clause
			    	    null,                     // don't group the rows
			    	    null,                     // don't filter by row groups
			    	    null                 // The sort order
			    	    );
			    	 
			    if (cursor.moveToFirst()) 
					{
					  while (cursor.moveToNext()) 
					  {
					   }
					 }
			    // The insert runs only while the connection is still open, as in the karaoke
			    // version.
			    if (cursor != null && database.isOpen()) 
				 {
					 if (cursor.getCount()==0) 
					    	{
					    		try
					    		{
					    			synchronized(DbHelper.getWritableDatabase())
					    			{
					    				ContentValues values = new ContentValues();
										  values.put("Trackid", MT_KaraokeRequest.TrackID);
										  values.put("TrackName", MT_KaraokeRequest.TrackName); 
										  values.put("ArtistName",MT_KaraokeRequest.ArtistName );  
										  values.put("Requestid", MT_KaraokeRequest.Requestid); 
										  values.put("Status", Value);  
										  values.put("Active", 1); 
										  values.put("CreatedDate", System.currentTimeMillis()); 
										  SQLiteDatabase db = DbHelper.getWritableDatabase();
										  db.insert(TABLE_MT_Music_Queue, null, values);
					    		
					    		}
					    		}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
					    	}
				 }
					}
					catch(Exception ex)
					{
						Log.wtf("Bug", ex.getMessage() + "");
					}
					finally
					{
						if(cursor != null)
						{
							database.close();
						}
					}
			    
				}
			
				/**
				 * Marks one music row as played by local id, setting Status 1 and stamping
				 * PlayDateTime with the current milliseconds. That drops the row from both music
				 * readers.
				 */
				public void update_mt_musicrequests(int RequestId)
				{
					SQLiteDatabase database = null;
					database = DbHelper.getReadableDatabase();
					try
					{
					database.execSQL("Update MT_Music_Queue set status =1, " +
							"PlayDateTime= "+ System.currentTimeMillis() + " where id =" + RequestId);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				/**
				 * Returns active music requests with Status above 1, which covers both awaiting
				 * (2) and approved (3). The singer slot is an empty string because this table has
				 * no Singer column.
				 */
				public ArrayList<MT_KaraokeRequest> get_mt_musicqueuerequests() 
				{
					ArrayList<MT_KaraokeRequest> solo_results = new ArrayList();
					SQLiteDatabase database = DbHelper.getReadableDatabase();
					  try
					{
						  Cursor cursor = database.rawQuery("select * from MT_Music_Queue where " +
									"status>1 and active = 1 " +
									"order by Requestid ASC ,id ASC", null);
								  
						  if (cursor.moveToFirst()) 
						   {
						     do 
						      {
							
	    					 solo_results.add(new MT_KaraokeRequest(cursor.getInt(cursor.getColumnIndex("id")),
	    							 	cursor.getString(cursor.getColumnIndex("TrackID")),
	    							 	cursor.getString(cursor.getColumnIndex("TrackName")),
	        								 cursor.getString(cursor.getColumnIndex("ArtistName")),
	        								 "",
	        								 cursor.getLong(cursor.getColumnIndex("Requestid")),
	        								 cursor.getInt(cursor.getColumnIndex("Status"))));
							
							} while (cursor.moveToNext());
						  }
					  }
					  catch(Exception ex)
					  {
						  try{
						  ex.printStackTrace();
						  }
						  catch(Exception ex1)
						  {
							  ex1.printStackTrace();
						  }
					  }
				return solo_results;
				}
				
				/**
				 * Returns active requests still awaiting approval (Status 2) created at or after
				 * launchTimeMusic. For example, with launchTimeMusic at 1000, a row created at 900
				 * is skipped, which hides requests older than that cutoff.
				 */
				public ArrayList<MT_KaraokeRequest> get_mt_musicunaprovequeuerequests() 
				{
					ArrayList<MT_KaraokeRequest> solo_results = new ArrayList();
					SQLiteDatabase database = DbHelper.getReadableDatabase();
					  try
					  {
						  Cursor cursor = database.rawQuery("select * from MT_Music_Queue where " +
							    		"status=2 and active = 1 " +
							    		"order by Requestid ASC ,id ASC", null);
							  
						  if (cursor.moveToFirst()) 
						   {
						     do 
						      {
						    	  if(cursor.getLong(cursor.getColumnIndex("Createddate")) >= launchTimeMusic)
						    	  {
	    							 solo_results.add(new MT_KaraokeRequest(cursor.getInt(cursor.getColumnIndex("id")),
		    							 cursor.getString(cursor.getColumnIndex("TrackID")),
		    							 cursor.getString(cursor.getColumnIndex("TrackName")),
			        					 cursor.getString(cursor.getColumnIndex("ArtistName")),
			        					 "",
			        					 cursor.getLong(cursor.getColumnIndex("Requestid")),
			        					 cursor.getInt(cursor.getColumnIndex("Status"))));
						    	  }
								
								}while (cursor.moveToNext());
							  }
					  }
					  catch(Exception ex)
					  {
						  try{
						  ex.printStackTrace();
						  }
						  catch(Exception ex1)
						  {
							  ex1.printStackTrace();
						  }
					  }

				return solo_results;
				}
				
				/**
				 * Returns the highest Requestid in either queue, counting inactive and handled
				 * rows too. It stays 0 if the query throws.
				 */
				public int get_maxRequestId()
				{
					SQLiteDatabase database = null;
					database = DbHelper.getReadableDatabase();
					int maxid = 0;
					try
					{
					Cursor cursor = database.rawQuery("Select max (Requestid) Requestid from (" +
							" Select Requestid from MT_karaoke_Queue " +
							"union " +
							" Select Requestid from MT_Music_Queue " +
							") A", null);
					// The aggregate produces a single row, so the loop reads it once.
					if (cursor.moveToFirst())
					{
						do{
							maxid = cursor.getInt(0);
						}
						while (cursor.moveToNext());
					}
					}
					catch(Exception ex)
					{
						try{
						
						ex.printStackTrace();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					return maxid;
				}
				
				/**
				 * Soft-deletes music rows by Requestid, unlike DeleteKaraokeRequestQueue, which
				 * uses the local id. It binds the value as a parameter and then closes the shared
				 * connection.
				 */
				public void DeleteMusicRequestQueue(String requestID)
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Music_Queue set Active=0 " +
								"where Requestid=?;";
						database.execSQL(getQuery, new Object[] { requestID });
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}
				
				/**
				 * Sets Status 3 on every music row, including inactive and already played ones,
				 * and then closes the shared connection.
				 */
				public void ApproveAllMusicRequestQueue()
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Music_Queue set Status=3";
						database.execSQL(getQuery);
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}
				
				/**
				 * Soft-deletes every music row by setting Active to 0, then closes the shared
				 * connection.
				 */
				public void DeleteAllMusicRequestQueue()
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Music_Queue set Active=0";
						database.execSQL(getQuery);
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}
				
				/**
				 * Approves every music row with this Requestid by setting Status 3, then closes
				 * the shared connection.
				 */
				public void ApproveMusicRequestQueue(String requestID)
				{
					SQLiteDatabase database = DbHelper.getWritableDatabase();
					
					try{
						String getQuery = "Update MT_Music_Queue set Status=3 " +
								"where Requestid=?;";
						database.execSQL(getQuery, new Object[] { requestID });
					}
					
					catch(Exception een)
					{
						een.printStackTrace();
					}
					finally
					{
						database.close();
					}
				}
				
				/**
				 * Returns the highest local id among active karaoke rows, whatever their Status;
				 * it stays 0 when the query throws.
				 */
				public int get_maxIdBasedonKaraoke()
				{
					SQLiteDatabase database = null;
					database = DbHelper.getReadableDatabase();
					int maxid = 0;
					try
					{
					Cursor cursor = database.rawQuery("Select max (id) id from (" +
							" Select id from MT_karaoke_Queue where active = 1) " , null);
					if (cursor.moveToFirst())
					{
						do{
							maxid = cursor.getInt(0);
						}
						while (cursor.moveToNext());
					}
					}
					catch(Exception ex)
					{
						try{
						ex.printStackTrace();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return maxid;
				}
				
				/**
				 * Returns the highest Requestid among active music rows with Status above 1, the
				 * same rows get_mt_musicqueuerequests lists.
				 */
				public int get_maxIdBasedonMusic()
				{
					SQLiteDatabase database = null;
					database = DbHelper.getReadableDatabase();
					int maxid = 0;
					try
					{
					Cursor cursor = database.rawQuery("Select max (Requestid) Requestid from (" +
							" Select Requestid from MT_Music_Queue where status > 1 and active = 1 " +
							") " , null);
					if (cursor.moveToFirst())
					{
						do{
							maxid = cursor.getInt(0);
						}
						while (cursor.moveToNext());
					}
					}
					catch(Exception ex)
					{
						try{
						ex.printStackTrace();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					return maxid;
				}

				    /**
				     * Formats epoch milliseconds as UTC text in yyyy-MM-dd HH:mm:ss form; for
				     * example, 0 gives 1970-01-01 00:00:00. A new formatter per call means no
				     * SimpleDateFormat instance is shared between threads.
				     */
				    public String getDate(long milliSeconds)
				    {
				    	Date date=new Date();
				    	date.setTime(milliSeconds); 
				    	SimpleDateFormat  sdf=new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				    	sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				    	return sdf.format(date);
				    }
				    
				    /**
				     * Renders an exception's full stack trace as text behind a fixed banner line;
				     * the class passes the result to LogMaintain.manageLog.
				     */
				    public static String errorString(Exception w) {
				        StringWriter writer = new StringWriter();
				        PrintWriter print = new PrintWriter(writer);
				        w.printStackTrace(print);
				        return "************ CAUSE OF ERROR ************\n\n"+writer.toString();
				    }
}
