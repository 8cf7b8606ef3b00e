/*
 * Opens one SQLiteDatabase under AppUtils.appDataDir and caches it. It runs the subclass's
 * onCreate or onUpgrade when the stored version differs from the constructor's.
 * getWritableDatabase creates or opens the file named at construction; openDatabase opens an
 * existing file by another name and only stamps the version. Both replace and close the previously
 * cached instance, and the opening flag they share with closeDatabase marks an open in progress.
 */
package com.peltavex.database;

import android.database.sqlite.SQLiteDatabase;

import com.peltavex.util.AppUtils;

import java.io.File;

public abstract class DatabaseHelper {
  private static final String tag = DatabaseHelper.class.getSimpleName();
  
  private final String name;
  private final SQLiteDatabase.CursorFactory factory;
  private final int version;
  private SQLiteDatabase database = null;
  private boolean opening;

  /**
   * 创建数据库帮助类
   * @param name 数据库名
   * @param version 数据库版本号
   */
  public DatabaseHelper(String name, int version) {
    // A fresh database reports version 0, which is what triggers onCreate, so versions start at 1.
    if (version < 1)
      throw new IllegalArgumentException("Version must be >= 1, was " + version);

    this.opening = false;
    this.name = name;
    factory = null;
    this.version = version;
  }

  private static File getDatabaseFile(String name) {
  	// No separator is inserted, so appDataDir has to end with one: "dir/" plus "x.db" gives
  	// "dir/x.db".
  	return new File(AppUtils.appDataDir + name);
  }
  
  /**
   * 创建数据库时的回调函数，在函数中加入数据库的初始化代码
   * 注意：此函数与onUpgrade都是在 getWritableDatabase()被调用后进行的，都是在事物中运行。
   * @param db 数据库
   */
  public abstract void onCreate(SQLiteDatabase db);

  /**
   * 更新数据库时的回调函数
   * 注意：此函数在 getWritableDatabase()中被调用。在事物中运行。
   * @param db 数据库
   * @param oldVersion 旧版本号
   */
  public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);

  /**
   * 打开数据库
   */
  public synchronized void openDatabase(String dbName) {
    SQLiteDatabase db = null;
    try {
      opening = true;
      if (dbName == null) {
        db = SQLiteDatabase.create(null);
      } else {
        // OPEN_READWRITE without CREATE_IF_NECESSARY fails on a missing file instead of creating
        // it.
        db = SQLiteDatabase.openDatabase(getDatabaseFile(dbName).getPath(), null,
        		SQLiteDatabase.OPEN_READWRITE);
      }
      int oldVersion = db.getVersion();
      // A mismatch here runs neither onCreate nor onUpgrade; only the version number is
      // overwritten.
      if (oldVersion != version) {
          db.beginTransaction();
          try {
              db.setVersion(version);
              db.setTransactionSuccessful();
          } finally {
              db.endTransaction();
          }
      }
    } catch (Throwable th) {
    	opening = false;
      if (db != null) {
        db.close();
      }

      throw th;
    }
    
    opening = false;

    if (this.database != null) {
      try {
        this.database.close();
      } catch (Exception e) {
      }
    }

    database = db;
  }
    
  /**
   * 如果数据库已经打开，则返回打开的数据库实例对象。
   * 否则创建/打开一个可写数据库，如果出现错误，则不进行缓存。
   */
  public synchronized SQLiteDatabase getWritableDatabase() {
    if (database != null && database.isOpen() && !database.isReadOnly()) {
      return database;  // database is already open for business
    }

    if (opening) {
      throw new IllegalStateException("getWritableDatabase called recursively");
    }

    SQLiteDatabase db = null;
    try {
      opening = true;

      if (name == null) {
        db = SQLiteDatabase.create(null);
      } else {
        db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(name).getPath(), factory);
      }
      int oldVersion = db.getVersion();

      if (oldVersion != this.version) {    
        db.beginTransaction();
        try {
          // Any stored version other than 0 goes to onUpgrade, even one higher than the current: a
          // stored 3 with version 2 calls onUpgrade(db, 3).
          if (oldVersion == 0) {
            onCreate(db);
          }
          else {
            onUpgrade(db, oldVersion);
          }
          db.setVersion(this.version);
          // If a callback throws, this line is skipped, so endTransaction rolls back the schema
          // work and the version change together.
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }
    } catch (Throwable th) {
      opening = false;
      if (db != null) {
        db.close();
      }

      throw th;
    }

    opening = false;

    // The old instance is closed only after the new one opened without error, so a failed open
    // leaves the cached database in place.
    if (this.database != null) {
      try {
        this.database.close();
      } catch (Exception e) {
      }
    }

    database = db;
    return db;
  }
    

  /**
   * 关闭数据库
   */
  public synchronized void closeDatabase() {
    if (opening)
      throw new IllegalStateException("Closed during initialization");

    if (database != null && database.isOpen()) {
      database.close();
      database = null;
    }
  }
}
