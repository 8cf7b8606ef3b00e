/*
 * Hands out one lazily created helper per database, chosen by a numeric type: 0 gives the book
 * database, 1 the user database, and anything else null.
 */
package com.peltavex.database;

/**
 * 数据库创建/打开管理器
 *
 */
public final class DatabaseManager {
  /** 数据库名 **/
  public static String bookDbName = "HJBookDB";
  public static String userDbName = "HJUserDB.db";
  /**
   * The names are read only when a helper is first created, so changing them afterwards does not
   * affect a cached helper.
   */
  private static BookDao bookDb = null;
  private static WordStudyDatabase userDb = null;

	/**
	 * 获取数据库帮助类
	 * @param type: 数据库类型
	 * @return 数据库帮助类
	 */
  public static DatabaseHelper getDatabase(int type) {
    if (type == 0) {
      return getBookDb();
    } else if (type == 1) {
      return getUserDb();
    } else {
      return null;
    }
  }

	/**
	 * 获取用户数据库帮助类
	 * @return 用户数据库帮助类
	 */
  public static WordStudyDatabase getUserDb() {
    if (userDb == null) {
      userDb = new WordStudyDatabase(userDbName);
    }
    return userDb;
  }

	/**
	 * 获取书籍数据库帮助类
	 * @return 书籍数据库帮助类
	 */
  public static BookDao getBookDb() {
    if (bookDb == null) {
      bookDb = new BookDao(bookDbName);
    }
    return bookDb;
  }
}
