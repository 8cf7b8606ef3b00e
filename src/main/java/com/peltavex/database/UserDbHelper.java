/*
 * Opens the UserDb database through SQLiteOpenHelper and, on first use, creates a user table keyed
 * by userName.
 */
package com.peltavex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserDbHelper extends SQLiteOpenHelper {
  public UserDbHelper(Context context) {
      super(context, "UserDb", null, UserDao.DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
      db.execSQL("create table user (userID text not null, userName text primary key," +
          " userPwd text not null);");
  }

  /**
   * Empty, so raising DB_VERSION changes the stored version but not the schema.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
  
  @Override
  public void onOpen(SQLiteDatabase db) {
  	super.onOpen(db);
  }
}
