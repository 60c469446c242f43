/*
 * Wraps a SQLite database kept as a file under external storage, at a path built from the Billing
 * folder names. DatabaseHelper creates the schema on the first open, and on a version rise it
 * drops every table and rebuilds it empty. Callers build a DBAdapter and call open() before any
 * query method, since db is assigned only there; then they use rawQuery, insertQuery or the
 * single-value helpers.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DBAdapter {

	static final String TAG = "DBAdapter";
	static final String dbName = "data";
	/**
	 * Raising this makes the next open run onUpgrade, which empties every table, book_mark
	 * included.
	 */
	static final int DATABASE_VERSION = 18;

	static final File sdcard = Environment.getExternalStorageDirectory();
	static final String appSdcardDir = Billing.Frist_Dir + File.separator + Billing.App_Dir;
	/**
	 * An absolute path makes SQLiteOpenHelper open this file instead of one in the app's private
	 * folder: the storage root, then Frist_Dir, App_Dir and dbName.
	 */
	static final String DATABASE_NAME = sdcard.getAbsolutePath()
			+ File.separator + appSdcardDir + File.separator + dbName;
	/**
	 * Null until open() runs; every query method uses it.
	 */
	SQLiteDatabase db;
	final Context context;

	DatabaseHelper DBHelper;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * getWritableDatabase creates or upgrades the file as needed, and throws SQLException if it
	 * cannot be opened.
	 */
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database; db still points to it afterwards, so isOpen then returns
	 * false.
	 */
	public void close() {
		DBHelper.close();
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	/**
	 * Returns how many rows the query yields, or 0 if the cursor is already closed.
	 */
	public int getRecordCount(String tablename, String columns,
			String condition, String[] conditionSet, String group, String having, String orderBy) {
		Cursor c = db.query(tablename, new String[]{columns}, condition,
				conditionSet, group, having, orderBy);
		int n = (c.isClosed()) ? 0 : c.getCount();
		c.close();
		return n;
	}
	

	/**
	 * Returns the first column of the first row, or "" when there are no rows.
	 */
	public String getOneRecord(String tablename, String columns,
			String condition, String[] conditionSet, String group, String having, String orderBy) {
		String outtext = "";
		Cursor c = db.query(tablename, new String[]{columns}, condition,
				conditionSet, group, having, orderBy);
		if (c.getCount() > 0) {
			c.moveToNext();
			outtext = c.getString(0);
		}
		c.close();
		return outtext;
	}
	
	/**
	 * params fill the ? placeholders in order.
	 */
	public Cursor rawQuery(String query, String[] params){
		return db.rawQuery(query, params);
	}
	/**
	 * Runs any single statement, not only inserts; returns "ok" on success, or else the exception
	 * text.
	 */
	public String insertQuery(String query){
		String out="";
		try{
			db.execSQL(query);
			out="ok";
		}catch(SQLException e){
			out=e.toString();
		}
		return out;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the file has no schema yet. All statements share one try, so a failure
		 * stops the ones after it and leaves a partial schema, with the error only printed.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL("CREATE TABLE titles  (id INTEGER PRIMARY KEY  ,title TEXT  ,parent INTEGER  ,type NUMERIC  ,page NUMERIC  , book_id  INTEGER, ordering  INTEGER);");
				db.execSQL("CREATE TABLE contents  (id INTEGER PRIMARY KEY  ,title_id INTEGER  ,page NUMERIC  ,text TEXT  ,book_id INTEGER  );");
				db.execSQL("CREATE TABLE title_type  (id INTEGER PRIMARY KEY  ,type_title TEXT  );");
				db.execSQL("CREATE TABLE book_read  (id INTEGER PRIMARY KEY  ,book_id INTEGER  ,title_id INTEGER  ,page INTEGER  );");
				db.execSQL("CREATE TABLE book_mark (id INTEGER PRIMARY KEY  ,book_id INTEGER  ,title_id INTEGER  ,page INTEGER  );");
				db.execSQL("CREATE TABLE parent  (id INTEGER PRIMARY KEY  ,type INTEGER  , title  TEXT);");
				db.execSQL("CREATE TABLE relatekey  (id INTEGER PRIMARY KEY  ,key NUMERIC  ,text NUMERIC  );");
				db.execSQL("CREATE TABLE keyword  (id INTEGER PRIMARY KEY  ,key TEXT  , type  NUMERIC  DEFAULT '1') ;");
				db.execSQL("CREATE TABLE AppPeroperty  (id INTEGER PRIMARY KEY ," +
						"Title TEXT  ,MarkazName TEXT  ,AboutMarkaz TEXT  ,AboutApp TEXT  ,AppVersein TEXT  ,CodeVersein TEXT  ,DataVersein TEXT  ," +
						"UpdateVersein NUMERIC DEFAULT '0' ,headerText TEXT ,date DATETIME  );");
				db.execSQL("CREATE TABLE BookPeroperty (Id NUMERIC, Name TEXT, Type TEXT, neviName TEXT,mozoname TEXT," +
						"nasherName TEXT, Jeld NUMERIC,  Safhe NUMERIC, Zaban TEXT, N_Chap NUMERIC, Locnashr TEXT, Date_nashr TEXT) ;");
				// Full-text search table with the same columns as contents.
				db.execSQL("CREATE VIRTUAL TABLE searchTb  USING fts3 (id INTEGER PRIMARY KEY  ,title_id INTEGER  ,page NUMERIC  ,text TEXT  ,book_id INTEGER  ) ;");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS titles;");
			db.execSQL("DROP TABLE IF EXISTS contents ;");
			db.execSQL("DROP TABLE IF EXISTS title_type;");
			db.execSQL("DROP TABLE IF EXISTS book_read ;");
			db.execSQL("DROP TABLE IF EXISTS book_mark ;");
			db.execSQL("DROP TABLE IF EXISTS parent;");
			db.execSQL("DROP TABLE IF EXISTS relatekey;");
			db.execSQL("DROP TABLE IF EXISTS keyword ;");
			db.execSQL("DROP TABLE IF EXISTS AppPeroperty ;");
			db.execSQL("DROP TABLE IF EXISTS BookPeroperty ;");
			db.execSQL("DROP TABLE IF EXISTS searchTb ;");
			onCreate(db);
		}
	}

}
