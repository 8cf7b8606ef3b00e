/*
 * Stores and looks up rows in the user table of UserDbHelper's database. open must run first,
 * since both insertUser and queryUser use the database it fetches.
 */
package com.peltavex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class UserDao {
  public static int DB_VERSION = 1;
  private UserDbHelper helper;
  private SQLiteDatabase database;
  
  private static byte[] lock = new byte[0];

  public UserDao(Context context) {
    helper = new UserDbHelper(context);
  }
  
  public long insertUser(String userID, String userName, String userPwd) {
    synchronized (lock) {
    	ContentValues contentValues = new ContentValues();
      contentValues.put("userID", userID);
      contentValues.put("userName", userName);
      contentValues.put("userPwd", userPwd);
      // replace overwrites any row with the same userName, the primary key, and returns the row
      // id, or -1 on failure.
      return database.replace("user", null, contentValues);
    }
  }
  
  public Cursor queryUser(String userName) {
    // With LIKE, % and _ in userName act as wildcards, and ASCII letters match regardless of case.
    return database.query("user",
         null, "userName LIKE ?", new String[] {
         userName },
         null, null, null);
  }

	public void open() {
  	database = helper.getWritableDatabase();
	}
	
	public void close() {
		helper.close();
	}
}
