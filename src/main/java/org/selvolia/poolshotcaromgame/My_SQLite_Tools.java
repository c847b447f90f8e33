/*
 * Stores game score records in one SQLite table, scores, and offers create, insert, update,
 * delete, list, search and lookup operations on it. Each row is passed in and out as a HashMap
 * from column names to String values. The helper opens the database lazily through
 * getWritableDatabase or getReadableDatabase. onCreate builds the table when the file is first
 * made, and onUpgrade drops and rebuilds it when databaseVersion rises. Most methods open a
 * connection, run one statement and close it again, so callers never hold a handle between calls;
 * SQLite errors from creating or dropping tables, and failures while closing, are shown through
 * My_Functions.message rather than thrown.
 */
package org.selvolia.poolshotcaromgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class My_SQLite_Tools extends SQLiteOpenHelper {
	// Database Version
	private static final int databaseVersion = 1;
	// Database Name
	private static final String databaseName = "poolshotcaromgame.db";
	// Table name
	private static final String tableScores = "scores";

	/**
	 * Holds the Context given to the constructor, which error messages and databasePath use.
	 */
	private  Context context;

	public My_SQLite_Tools(Context applicationContext) {
		// The null cursor factory gives default cursors; the database file is only opened on the
		// first getWritableDatabase or getReadableDatabase call.
		super(applicationContext, databaseName, null, databaseVersion);
		context = applicationContext;
	}

	/*************************************
	 * Create table one time
	 **************************************/
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the indexes the read methods use: _Id is 0, name 1, tableid 2,
		// scoremax 3, nbshotsmax 4, then four columns per player, so player n's name sits at 5 +
		// 4*(n-1), e.g. player3 at 13 and shotLogPlayer3 at 16. Adding or reordering columns means
		// shifting those reads. Every column except _Id is TEXT, so counts and scores are stored
		// and read back as strings.
		String CREATE_TBL_SCORES = "CREATE TABLE " + tableScores + " ("
				+ "_Id INTEGER PRIMARY KEY,"
				+ "name TEXT,"
				+ "tableid TEXT,"
				+ "scoremax TEXT," 
				+ "nbshotsmax TEXT,"
				+ "player1 TEXT,"
				+ "nbshotsplayer1 TEXT,"
				+ "scoreplayer1 TEXT,"
				+ "shotLogPlayer1 TEXT,"
				+ "player2 TEXT,"
				+ "nbshotsplayer2 TEXT,"
				+ "scoreplayer2 TEXT,"
				+ "shotLogPlayer2 TEXT,"
				+ "player3 TEXT,"
				+ "nbshotsplayer3 TEXT,"
				+ "scoreplayer3 TEXT,"
				+ "shotLogPlayer3 TEXT,"
				+ "player4 TEXT,"
				+ "nbshotsplayer4 TEXT,"
				+ "scoreplayer4 TEXT,"
				+ "shotLogPlayer4 TEXT)";
		try {
			db.execSQL(CREATE_TBL_SCORES);
		} catch (SQLiteException e) {
			// The failure is shown, not rethrown, so the helper still records the database as
			// created at this version even if the table is missing.
			My_Functions.message(context, "" + e);
		}
	}

	/*************************************
	 * Drop the scores table and create it again
	 **************************************/
	@Override
	public void onUpgrade(SQLiteDatabase db, int version_old, int current_version) {
		// Any version change discards all stored scores; no rows are carried across.
		String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS " + tableScores;
		try {
			db.execSQL(DROP_TABLE_IF_EXISTS);
			// Reusing onCreate makes the rebuilt schema match a fresh install exactly.
			onCreate(db);
		} catch (SQLiteException e) {
			My_Functions.message(context, "" + e);
		}
	}
	
	/*************************************
	 * Create scores table in the database
	 **************************************/
	public void createTableScores() {
		// Open connection to write data
		SQLiteDatabase db = this.getWritableDatabase();
		// Same schema as onCreate written as one string, so the two must be changed together. If
		// the table already exists, execSQL throws, the error is shown and the existing rows are
		// left untouched.
		String CREATE_TBL_SCORES = "CREATE TABLE " + tableScores + " (_Id INTEGER PRIMARY KEY, name TEXT,tableid TEXT,scoremax TEXT,nbshotsmax TEXT,player1 TEXT,nbshotsplayer1 TEXT,scoreplayer1 TEXT,shotLogPlayer1 TEXT,player2 TEXT,nbshotsplayer2 TEXT,scoreplayer2 TEXT,shotLogPlayer2 TEXT,player3 TEXT,nbshotsplayer3 TEXT,scoreplayer3 TEXT,shotLogPlayer3 TEXT,player4 TEXT,nbshotsplayer4 TEXT,scoreplayer4 TEXT,shotLogPlayer4 TEXT)";
		try {
			db.execSQL(CREATE_TBL_SCORES);
		}catch(SQLiteException e) {
			My_Functions.message(context, ""+e);
		}
		
		// Closing here means the next call on this helper reopens the database.
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
	}
	
	/*************************************
	 * Insert one score into scores table
	 **************************************/
	public void insertScore(HashMap<String, String> queryValues) {
		// Open connection to write data
		SQLiteDatabase db = this.getWritableDatabase();
		//Fill values to insert
		ContentValues values = new ContentValues();
		// A key missing from queryValues yields null, which ContentValues stores as SQL NULL; _Id
		// is left out, so SQLite assigns the next rowid.
		values.put("name", queryValues.get("name"));
		values.put("tableid", queryValues.get("tableid"));
		values.put("scoremax", queryValues.get("scoremax"));
		values.put("nbshotsmax", queryValues.get("nbshotsmax"));
		values.put("player1", queryValues.get("player1"));
		values.put("nbshotsplayer1", queryValues.get("nbshotsplayer1"));
		values.put("scoreplayer1", queryValues.get("scoreplayer1"));
		values.put("shotLogPlayer1", queryValues.get("shotLogPlayer1"));
		values.put("player2", queryValues.get("player2"));
		values.put("nbshotsplayer2", queryValues.get("nbshotsplayer2"));
		values.put("scoreplayer2", queryValues.get("scoreplayer2"));
		values.put("shotLogPlayer2", queryValues.get("shotLogPlayer2"));
		values.put("player3", queryValues.get("player3"));
		values.put("nbshotsplayer3", queryValues.get("nbshotsplayer3"));
		values.put("scoreplayer3", queryValues.get("scoreplayer3"));
		values.put("shotLogPlayer3", queryValues.get("shotLogPlayer3"));
		values.put("player4", queryValues.get("player4"));
		values.put("nbshotsplayer4", queryValues.get("nbshotsplayer4"));
		values.put("scoreplayer4", queryValues.get("scoreplayer4"));
		values.put("shotLogPlayer4", queryValues.get("shotLogPlayer4"));
		// insert reports failure by returning -1 rather than throwing, and this method does not
		// pass that result back to the caller.
		db.insert(tableScores, null, values);
		
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
	}

	/*************************************
	 * Update one score in scores table
	 **************************************/
	public int updateScore(HashMap<String, String> queryValues) {
		// Open connection to write data
		SQLiteDatabase db = this.getWritableDatabase();
		//Fill values to update
		ContentValues values = new ContentValues();
		// scoreId selects the row; every other column is overwritten, so a key left out of
		// queryValues sets that column to NULL instead of keeping its old value.
		String scoreId = queryValues.get("scoreId");
		values.put("name", queryValues.get("name"));
		values.put("tableid", queryValues.get("tableid"));
		values.put("scoremax", queryValues.get("scoremax"));
		values.put("nbshotsmax", queryValues.get("nbshotsmax"));
		values.put("player1", queryValues.get("player1"));
		values.put("nbshotsplayer1", queryValues.get("nbshotsplayer1"));
		values.put("scoreplayer1", queryValues.get("scoreplayer1"));
		values.put("shotLogPlayer1", queryValues.get("shotLogPlayer1"));
		values.put("player2", queryValues.get("player2"));
		values.put("nbshotsplayer2", queryValues.get("nbshotsplayer2"));
		values.put("scoreplayer2", queryValues.get("scoreplayer2"));
		values.put("shotLogPlayer2", queryValues.get("shotLogPlayer2"));
		values.put("player3", queryValues.get("player3"));
		values.put("nbshotsplayer3", queryValues.get("nbshotsplayer3"));
		values.put("scoreplayer3", queryValues.get("scoreplayer3"));
		values.put("shotLogPlayer3", queryValues.get("shotLogPlayer3"));
		values.put("player4", queryValues.get("player4"));
		values.put("nbshotsplayer4", queryValues.get("nbshotsplayer4"));
		values.put("scoreplayer4", queryValues.get("scoreplayer4"));
		values.put("shotLogPlayer4", queryValues.get("shotLogPlayer4"));

		// res is the number of rows changed: 1 when scoreId matches a row, 0 when none does.
		int res = db.update(tableScores, values, "_Id = ?", new String[]{scoreId});
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return res;
	}

	/*************************************
	 * Delete one score from scores table by Id
	 **************************************/
	public void deleteScoreById(int Id) {
		// Open connection write data
		SQLiteDatabase db = this.getWritableDatabase();
		// Id is an int, so only digits enter the SQL text; the quoted value, e.g. '7', still
		// matches the integer key 7 because the INTEGER column converts it when comparing.
		String deleteQuery = "DELETE FROM " + tableScores + " WHERE _Id='"+ Id +"'";
		db.execSQL(deleteQuery);
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
	}
	
	/*************************************
	 * Delete one score in scores table by name
	 **************************************/
	public void deleteScoreByName(String name) {
		// Open connection write data
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row whose name equals the argument exactly, not just the first;
		// String.valueOf turns a null name into the text "null".
		String deleteQuery = "DELETE FROM " + tableScores + " WHERE name=?";
		db.execSQL(deleteQuery, new Object[]{String.valueOf(name)});
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
	}

	/*************************************
	 * Get list of score from scores table
	 **************************************/
	public ArrayList<HashMap<String, String>> getAllScores() {
		// Stays empty when the table has no rows, so callers get an empty list rather than null.
		ArrayList<HashMap<String, String>> scoresArrayList = new ArrayList<>();

		// Rows come back in ascending _Id order, which is insertion order for rows given automatic
		// ids.
		String selectQuery = "SELECT * FROM " + tableScores + " ORDER BY _id ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Loop through all rows
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> scoreMap = new HashMap<>();
				// Values are read by position, matching the column order built in onCreate; a
				// table with different columns would put the wrong values under these keys.
				scoreMap.put("_Id", cursor.getString(0));
				scoreMap.put("name", cursor.getString(1));
				scoreMap.put("tableid", cursor.getString(2));
				scoreMap.put("scoremax", cursor.getString(3));
				scoreMap.put("nbshotsmax", cursor.getString(4));
				scoreMap.put("player1", cursor.getString(5));
				scoreMap.put("nbshotsplayer1", cursor.getString(6));
				scoreMap.put("scoreplayer1", cursor.getString(7));
				scoreMap.put("shotLogPlayer1", cursor.getString(8));
				scoreMap.put("player2", cursor.getString(9));
				scoreMap.put("nbshotsplayer2", cursor.getString(10));
				scoreMap.put("scoreplayer2", cursor.getString(11));
				scoreMap.put("shotLogPlayer2", cursor.getString(12));
				scoreMap.put("player3", cursor.getString(13));
				scoreMap.put("nbshotsplayer3", cursor.getString(14));
				scoreMap.put("scoreplayer3", cursor.getString(15));
				scoreMap.put("shotLogPlayer3", cursor.getString(16));
				scoreMap.put("player4", cursor.getString(17));
				scoreMap.put("nbshotsplayer4", cursor.getString(18));
				scoreMap.put("scoreplayer4", cursor.getString(19));
				scoreMap.put("shotLogPlayer4", cursor.getString(20));
				scoresArrayList.add(scoreMap);
			} while (cursor.moveToNext());
		}
		// The list is fully built before the cursor and database close, so the returned maps stay
		// usable afterwards.
		try{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return scoresArrayList;
	}
	
	/*************************************
	 * Get one score from scores table by Id and put into a map
	 **************************************/
	public HashMap<String, String> getOneScoreById(String Id) {
		// Stays empty when no row has this Id, so callers must test for an empty map rather than
		// null.
		HashMap<String, String> scoreDetail = new HashMap<>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tableScores + " WHERE _Id=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)} );
		// Fill the map from the matching row
		if (cursor.moveToFirst()) {
			// _Id is the primary key, so at most one row matches and the loop body runs once.
			do {
				scoreDetail.put("_Id", cursor.getString(0));
				scoreDetail.put("name", cursor.getString(1));
				scoreDetail.put("tableid", cursor.getString(2));
				scoreDetail.put("scoremax", cursor.getString(3));
				scoreDetail.put("nbshotsmax", cursor.getString(4));
				scoreDetail.put("player1", cursor.getString(5));
				scoreDetail.put("nbshotsplayer1", cursor.getString(6));
				scoreDetail.put("scoreplayer1", cursor.getString(7));
				scoreDetail.put("shotLogPlayer1", cursor.getString(8));
				scoreDetail.put("player2", cursor.getString(9));
				scoreDetail.put("nbshotsplayer2", cursor.getString(10));
				scoreDetail.put("scoreplayer2", cursor.getString(11));
				scoreDetail.put("shotLogPlayer2", cursor.getString(12));
				scoreDetail.put("player3", cursor.getString(13));
				scoreDetail.put("nbshotsplayer3", cursor.getString(14));
				scoreDetail.put("scoreplayer3", cursor.getString(15));
				scoreDetail.put("shotLogPlayer3", cursor.getString(16));
				scoreDetail.put("player4", cursor.getString(17));
				scoreDetail.put("nbshotsplayer4", cursor.getString(18));
				scoreDetail.put("scoreplayer4", cursor.getString(19));
				scoreDetail.put("shotLogPlayer4", cursor.getString(20));
			} while (cursor.moveToNext());
		}
		try{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return scoreDetail;
	}
	
	/*************************************
	 * Get scores whose name contains the search text and put into arraylist
	 **************************************/
	public ArrayList<HashMap<String, String>> getSearchScores(String search) {
		ArrayList<HashMap<String, String>> scoresArrayList = new ArrayList<>();

		String selectQuery = "SELECT * FROM " + tableScores + " WHERE name LIKE ?";
		SQLiteDatabase db = this.getWritableDatabase();
		// Wrapping the text in % makes this a substring match, e.g. "cup" finds "Cup final"
		// because LIKE ignores ASCII case. Any % or _ inside search act as wildcards, and an empty
		// search matches every row whose name is not NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + search + "%"});
		// Loop through all rows
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> scoreMap = new HashMap<>();
				scoreMap.put("_Id", cursor.getString(0));
				scoreMap.put("name", cursor.getString(1));
				scoreMap.put("tableid", cursor.getString(2));
				scoreMap.put("scoremax", cursor.getString(3));
				scoreMap.put("nbshotsmax", cursor.getString(4));
				scoreMap.put("player1", cursor.getString(5));
				scoreMap.put("nbshotsplayer1", cursor.getString(6));
				scoreMap.put("scoreplayer1", cursor.getString(7));
				scoreMap.put("shotLogPlayer1", cursor.getString(8));
				scoreMap.put("player2", cursor.getString(9));
				scoreMap.put("nbshotsplayer2", cursor.getString(10));
				scoreMap.put("scoreplayer2", cursor.getString(11));
				scoreMap.put("shotLogPlayer2", cursor.getString(12));
				scoreMap.put("player3", cursor.getString(13));
				scoreMap.put("nbshotsplayer3", cursor.getString(14));
				scoreMap.put("scoreplayer3", cursor.getString(15));
				scoreMap.put("shotLogPlayer3", cursor.getString(16));
				scoreMap.put("player4", cursor.getString(17));
				scoreMap.put("nbshotsplayer4", cursor.getString(18));
				scoreMap.put("scoreplayer4", cursor.getString(19));
				scoreMap.put("shotLogPlayer4", cursor.getString(20));
				scoresArrayList.add(scoreMap);
			} while (cursor.moveToNext());
		}
		try{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return scoresArrayList;
	}
	
	/*************************************
	 * Check if a score exists and return Id of the score
	 **************************************/
	public int IdScoreExists(String name) {
		// Stays -1 when no row has that name; when several rows share it, the first row the cursor
		// returns decides the id, and without ORDER BY that order is not fixed.
		int id = -1;

		String selectQuery = "SELECT * FROM " + tableScores + " WHERE name=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});
		// Take the Id of the first matching row
		if (cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		try{
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
		return id;
	}
	
	//returns the absolute path of the database file
	public String databasePath() {
		// Gives the path even if the database file has not been created yet.
		return context.getDatabasePath(databaseName).toString();	
	}
	
	/**
	 * Shows one message per table, including any tables the platform adds itself, and closes only
	 * the cursor, leaving the database open.
	 */
	public void listTablesDatabase() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		if (c.moveToFirst()) {
			while ( !c.isAfterLast() ) {
				My_Functions.message(context, "Table Name=> "+c.getString(0));
				c.moveToNext();
			}
		}
		c.close();
	}
	
	public boolean isTableExists(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The name is bound as a parameter and compared exactly against sqlite_master, so any
		// schema entry naming that table makes the result true.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
		if(cursor!=null) {
			if(cursor.getCount()>0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	
	/**
	 * Check if table empty in database, return 'true' if is empty or 'false' if not
	 * @param tableName
	 */
	public boolean isTableEmpty(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		boolean isEmpty = true;
		// select query
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM '"+ tableName +"'", null );
		if (cursor != null && cursor.moveToFirst()) {
			// COUNT(*) always returns one row, so isEmpty becomes false only when the count is
			// above 0.
			isEmpty = (cursor.getInt (0) == 0);
		}
		cursor.close();
		return isEmpty;
	}
	
	/**
	 * IF EXISTS makes dropping a missing table a no-op. Dropping scores leaves the stored version
	 * unchanged, so onCreate will not rebuild it; createTableScores has to be called before the
	 * table is used again.
	 */
	public void dropTable(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DROP TABLE IF EXISTS " + tableName;
		try {
			db.execSQL(query);
		} catch (SQLiteException e) {
			My_Functions.message(context, ""+e);
		}
		try{
			if(db.isOpen()) 
				db.close();
		} catch (Exception ex) {
			My_Functions.message(context, ""+ex);
		}
	}
}
