/*
 * Stores one user's vocabulary study data in SQLite: word books, the words in each book with their
 * spaced-review schedule, progress per unit and per word in course books, recite logs and one
 * config row per user. A Review object carries the user, language, table id and lastUpdateTime of
 * one word book, and most word methods read those fields to pick the rows they touch. Word rows
 * move up from level 1 on the reviewIntervals schedule until they reach masteredLevel. Level 1000
 * marks a removed word, which addWord, addWords and syncWordItems can bring back. Local word edits
 * stamp lastUpdateTime as the book's time plus one, so countUpdatedItems and exportItemsJson can
 * find them for upload, while syncWordBooks and syncWordItems apply data coming from the server.
 * Books created on the device keep tableID 0 until updateBookTableId or syncWordBooks gives them a
 * server id.
 */
package com.peltavex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peltavex.model.Exercise;
import com.peltavex.model.Profile;
import com.peltavex.model.Question;
import com.peltavex.model.Review;
import com.peltavex.model.Score;
import com.peltavex.model.Word;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;
import com.peltavex.util.StringFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method fetches the database through getWritableDatabase() when it runs. On the normal path,
 * every cursor a method opens is closed before it returns; the cursor built for loadDueWords and
 * loadUnmasteredWords is closed inside parseItems. Most writes run in their own transaction and
 * commit together.
 */
public final class WordStudyDatabase extends DatabaseHelper {
    // Review intervals in minutes, one per learning level
    private static final int[] reviewIntervals = {
         30, 600, 1440, 2880, 5760, 8640, 14400, 21600
    };
    /**
     * Equals 9. Due and unmastered lists only select level < masteredLevel, so a row at this level or
     * at 1000 drops out of review.
     */
    private static final int masteredLevel = reviewIntervals.length + 1;

    /**
     * The second argument, 47, is one above the highest oldVersion that onUpgrade handles as a
     * special case.
     */
    public WordStudyDatabase(String dbName) {
        super(dbName, 47);
    }

    /**
     * Turns the rows of loadDueWords and loadUnmasteredWords into Questions by column position.
     * Both queries must keep the same fourteen-column order: word fields in 0 to 5, sentence
     * fields in 6 to 9, then level, reviewcount, lastlearntime and md5Code. The method reads the
     * cursor to its end and closes it. An empty cursor gives an empty list.
     */
    private static List parseItems(int userId, String lang, Cursor cursor) {
        List questions = new ArrayList();
        while (cursor.moveToNext()) {
            Question question = new Question();
            question.setUserId(userId);
            question.getWord().setWord(cursor.getString(0));
            question.getWord().setWordId(cursor.getInt(1));
            question.getWord().setDefinition(cursor.getString(2));
            question.getWord().setPhonetic(cursor.getString(3));
            question.getWord().setAudioUrl(cursor.getString(4));
            question.getWord().setPicture(cursor.getString(5));
            // Column 13 is md5Code, the word's md5 key. Column 12, lastlearntime, becomes
            // the prompt that updateReviewSchedule parses.
            question.getWord().setMd5(cursor.getString(13));
            // setSentence is called only when the sentence text in column 7 is non-empty.
            // Otherwise the Question keeps the sentence it was built with.
            if(!TextUtils.isEmpty(cursor.getString(7))) {
                     question.setSentence(new Profile());
                     question.getSentence().setSentenceId(cursor.getInt(6));
                     question.getSentence().setText(cursor.getString(7));
                     question.getSentence().setTranslation(cursor.getString(8));
                     question.getSentence().setAudioUrl(cursor.getString(9));
            }
            question.setLevel(cursor.getInt(10));
            question.setReviewCount(cursor.getInt(11));
            question.setLastLearnTime(cursor.getString(12));
            question.setLang(lang);
            questions.add(question);
        }

        cursor.close();
        return questions;
    }

    /**
     * Used by setRightCount, setWrongCount and insertBookItems to choose between insert and
     * update. The bind array lists userId, unitId, bookId, word to follow the placeholder order in
     * the SQL, which is not the order of the parameters.
     */
    private boolean existsBookItem(int userId, int bookId, int unitId, String word) {
        Cursor cursor = getWritableDatabase().rawQuery("select id from bdc_UserBookItem where userID=? and unitID=? and bookID=? and word=?", new String[] {
                (new StringBuilder()).append("").append(userId).toString(), (new StringBuilder()).append("").append(unitId).toString(), (new StringBuilder()).append("").append(bookId).toString(), word
        });
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    // Returns the index of the first review interval that has not yet elapsed since the given time
    private static int getReviewIntervalIndex(String lastLearnTime) {
        Date date = null;
        // lastLearnTime is read in the yyyy-MM-dd HH:mm:ss layout in the device's default time
        // zone. SQLite's datetime() writes the same layout, and the due-time queries compare
        // against it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = df.parse(lastLearnTime);
        } catch (ParseException e) {
            
            e.printStackTrace();
        }
        long learnTime = date.getTime();

        long now = System.currentTimeMillis();
        int length = reviewIntervals.length;
        // Elapsed time is counted in whole minutes. Anything at or past the last interval, 21600
        // minutes, returns index 7 at once. For example, 28800 minutes elapsed gives 7.
        if (((now - learnTime) / 60000) >= reviewIntervals[length - 1]) {
            return length - 1;
        }
        // Otherwise the first interval still greater than the elapsed minutes wins. With 120
        // minutes elapsed, 120 < 30 fails and 120 < 600 passes, so the result is 1. A
        // lastLearnTime in the future gives negative minutes and returns 0.
        for (int i = 0; i < length; i++) {
            if (((now - learnTime) / 60000) < reviewIntervals[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when this book already holds md5 as a removed row. addWord, addWords and syncWordItems
     * use it to restore or overwrite that row instead of inserting a second one for the same word.
     */
    private boolean isWordRemoved(String md5, Review review) {
     
            // Matches only rows removed with level 1000. The user id is taken from getUserId()
            // and the table id from getTableId().
            Cursor cursor = getWritableDatabase().rawQuery("select id from bdc_UserItem where md5Code=? and userid=? and level=? and tableID=?", new String[] {
                    md5, String.valueOf(review.getUserId()), String.valueOf(1000), String.valueOf(review.getTableId())
            });
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        
    }

    /**
     * Maps each language code to the name given to that language's default word book, for
     * getWordBook to use when a user has none yet. A new map is built on each call. A code that is
     * not listed maps to null.
     */
    private static Map defaultBookNames() {
        Map bookNames = new HashMap();
        bookNames.put("en", "\u9ed8\u8BA4\u82F1\u8BED\u751F\u8BCD\u672C");
        bookNames.put("jp", "\u9ed8\u8BA4\u65E5\u8BED\u751F\u8BCD\u672C");
        bookNames.put("fr", "\u9ed8\u8BA4\u6CD5\u8BED\u751F\u8BCD\u672C");
        bookNames.put("kr", "\u9ed8\u8BA4\u97E9\u8BED\u751F\u8BCD\u672C");
        bookNames.put("ge", "\u9ed8\u8BA4\u5FB7\u8BED\u751F\u8BCD\u672C");
        bookNames.put("th", "\u9ed8\u8BA4\u6CF0\u8BED\u751F\u8BCD\u672C");
        bookNames.put("sp", "\u9ed8\u8BA4\u897F\u8BED\u751F\u8BCD\u672C");
        bookNames.put("ru", "\u9ed8\u8BA4\u4FC4\u8BED\u751F\u8BCD\u672C");
        bookNames.put("it", "\u9ed8\u8BA4\u610F\u8BED\u751F\u8BCD\u672C");
        bookNames.put("ar", "\u9ed8\u8BA4\u963F\u8BED\u751F\u8BCD\u672C");
        bookNames.put("pt", "\u9ed8\u8BA4\u8461\u8BED\u751F\u8BCD\u672C");
        bookNames.put("se", "\u9ed8\u8BA4\u745E\u8BED\u751F\u8BCD\u672C");
        bookNames.put("cn", "\u9ed8\u8BA4\u6C49\u8BED\u751F\u8BCD\u672C");
        return bookNames;

    }

    /**
     * Returns the unit id from the last row of the finished units the query yields, or 0 when none
     * is finished. The query has no ORDER BY, so "last" means last in SQLite's result order.
     */
    public final int lastFinishedUnit(int userId, int bookId) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitid from bdc_UserBookUnit where userID=? and bookID=? and isfinished=1", new String[] {
                (new StringBuilder()).append(userId).append("").toString(), (new StringBuilder()).append(bookId).append("").toString()
        });
        int unitId = cursor.moveToLast() ? cursor.getInt(0) : 0;
        cursor.close();
        return unitId;
    }

    /**
     * Counts this book's rows stamped after lastUpTime. This is the same filter that
     * exportItemsJson pages through, 500 rows at a time. For example, 1200 changed rows need
     * offsets 0, 500 and 1000 to be exported in full.
     */
    public final int countUpdatedItems(int userId, int tableID, long lastUpTime) {
        Cursor cursor = getWritableDatabase().rawQuery("select count(id) from bdc_UserItem where userid=? and tableID=? and lastUpdateTime>?", new String[] {
                String.valueOf(userId), String.valueOf(tableID), String.valueOf(lastUpTime)
        });
        int count = 0;
        if(cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Loads the user's default book for lang, the row with tableStatus 0, and creates that row
     * when it is missing. The creating branch sets no table id, word count or update time on the
     * review.
     */
    public final Review getWordBook(String lang, int userId) {
        Review review = new Review();
        review.setLang(lang);
        // getUserId() carries the user id, and setTableId() later carries the tableID.
        // Every other method here reads those fields the same way.
        review.setUserId(userId);
        review.setTableStatus(0);
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select tableID,tableName,wordMaxNum,lastUpdateTime from bdc_UserWordBooks where langs=? and userID=? and tableStatus=?", new String[] {
              lang, String.valueOf(userId), String.valueOf(0)
        });
       
        // With no default book for this language, one is created with tableID 0. The review then
        // gets that name too. A language missing from defaultBookNames gets a null
        // tableName.
        if(cursor.getCount() == 0) {
            Map bookNames = defaultBookNames();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("tableID", Integer.valueOf(0));
            contentvalues.put("tableName", (String)bookNames.get(lang));
            contentvalues.put("langs", lang);
            contentvalues.put("tableStatus", Integer.valueOf(0));
            contentvalues.put("userID", Integer.valueOf(userId));
            database.insert("bdc_UserWordBooks", null, contentvalues);
            review.setTableName((String) bookNames.get(lang));
       
        } else
        {
            // When several default rows match, only the first is read.
            cursor.moveToNext();
            review.setTableId(cursor.getInt(0));
            review.setTableName(cursor.getString(1));
            review.setMaxWordCount(cursor.getInt(2));
            review.setLastUpdateTime(cursor.getLong(3));
           // Counts the words that are neither learned nor removed: only levels below 9 count, so
           // rows at masteredLevel and at 1000 are left out. isvalid is not checked here.
           Cursor notMasteredCursor = database.rawQuery("select count(id) from bdc_UserItem where langs=? and userID=? and tableID=? and level<?", new String[] {
                    lang, String.valueOf(userId), String.valueOf(review.getTableId()), String.valueOf(masteredLevel)
            });
            notMasteredCursor.moveToNext();
            review.setWordCount(notMasteredCursor.getInt(0));
            notMasteredCursor.close();
        }
        cursor.close();
       

        return review;
    }

    /**
     * Returns one page of this book's rows stamped after lastUptime as a JSON array string. A page
     * holds at most 500 rows and starts at offset; SQLite reads "limit ?,?" as offset then count.
     */
    public final String exportItemsJson(int userId, long lastUptime, int offset, int tableID) throws JSONException {
        Cursor cursor = getWritableDatabase().rawQuery("select langs,level,firstlearntime,lastlearntime,expectlearntime,reviewcount,word,wordDef,wordPhonetic,wordAudio,md5Code from bdc_UserItem where userid=? and tableID=? and lastUpdateTime>? limit ?,?", new String[] {
                String.valueOf(userId), String.valueOf(tableID), String.valueOf(lastUptime), String.valueOf(offset), String.valueOf(500)
        });
        JSONArray json = new JSONArray();
        while(cursor.moveToNext()) {
            JSONObject itemJson = new JSONObject();
            int level = cursor.getInt(1);
            itemJson.put("lang", cursor.getString(0));
            itemJson.put("word", cursor.getString(6));
            itemJson.put("trans", cursor.getString(7));
            itemJson.put("md5", cursor.getString(10));
            // Levels go out multiplied by ten, so level 3 is exported as 30. Removed rows keep
            // 1000. syncWordItems divides by ten when the data comes back.
            if(level != 1000)
                level *= 10;
            itemJson.put("level", level);
            itemJson.put("studycount", cursor.getInt(5));
            itemJson.put("symbol", cursor.getString(8));
            itemJson.put("audio", cursor.getString(9));
            itemJson.put("date", cursor.getString(2));
            itemJson.put("last", cursor.getString(3));
            itemJson.put("expect", cursor.getString(4));
            json.put(itemJson);
        }
        cursor.close();
        return json.toString();
    }

    /**
     * Returns null when the user has no log rows. Otherwise it returns an object with UserID,
     * UserName and a ReciteLogs array holding one entry per row, in cursor order.
     */
    public final String exportLogJson(int userId, String nickname) throws JSONException {
        String result = null;
        Cursor cursor = getWritableDatabase().rawQuery("select BookID,ReciteCount,ReciteTime,DateAdded,UnitID from bdc_UserLog where userid=?", new String[] {
                String.valueOf(userId)
        });
        if(cursor.getCount() == 0) {
            result = null;
            cursor.close();
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONArray reciteLogs = new JSONArray();
            jsonObject.put("UserID", userId);
            jsonObject.put("UserName", nickname);
            for(int pos = 0; cursor.moveToNext(); pos++) {
                JSONObject bookLogJson = new JSONObject();
                bookLogJson.put("BookID", cursor.getInt(0));
                bookLogJson.put("ReciteCount", cursor.getInt(1));
                bookLogJson.put("ReciteTime", cursor.getInt(2));
                bookLogJson.put("DateAdded", cursor.getString(3));
                bookLogJson.put("UnitID", cursor.getInt(4));
                reciteLogs.put(pos, bookLogJson);
                // ReciteLogs is put on every pass with the same array object, so after the loop
                // the key holds the full array.
                jsonObject.put("ReciteLogs", reciteLogs);
            }
            cursor.close();
            result = jsonObject.toString();
        }
        return result;
    }

    /**
     * Fills md5Code, for rows that have none, with the md5 hex of word, langs and wordDef joined
     * by underscores. The rows to fix are selected before the transaction begins. All updates
     * commit together.
     */
    public final void fillMissingMd5() {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        Cursor cursor = sqlitedatabase.rawQuery("select id,word,langs,wordDef from bdc_UserItem where md5Code is null", null);
        sqlitedatabase.beginTransaction();
        try {
            // The update sits in the for statement's update clause and the loop body is empty, so
            // the update runs once after each moveToNext that lands on a row, while the cursor is
            // still on that row.
            for(; cursor.moveToNext(); sqlitedatabase.execSQL("update bdc_UserItem set md5Code=? where id=?", new Object[] {
                    AppUtils.md5Hex((new StringBuilder(cursor.getString(1))).append("_").append(cursor.getString(2)).append("_").append(cursor.getString(3)).toString()), Integer.valueOf(cursor.getInt(0))
            }));
            sqlitedatabase.setTransactionSuccessful();
        } finally {
            sqlitedatabase.endTransaction();
        }
        cursor.close();
    }

    /**
     * Gives every row owned by user id 0, in all six tables, to userId. Because one transaction
     * holds all six updates, either every table moves or, if one update throws, none does.
     */
    public final void transferUserData(int userId) {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        sqlitedatabase.beginTransaction();
        try {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("userid", Integer.valueOf(userId));
            sqlitedatabase.update("bdc_UserBookItem", contentvalues, "userid=0", null);
            sqlitedatabase.update("bdc_UserBookUnit", contentvalues, "userid=0", null);
            sqlitedatabase.update("bdc_UserConfig", contentvalues, "userid=0", null);
            sqlitedatabase.update("bdc_UserItem", contentvalues, "userid=0", null);
            sqlitedatabase.update("bdc_UserLog", contentvalues, "userid=0", null);
            sqlitedatabase.update("bdc_UserWordBooks", contentvalues, "userid=0", null);
            sqlitedatabase.setTransactionSuccessful();
        } finally {
            sqlitedatabase.endTransaction();
        }
    }

    /**
     * Inserts or updates the finished flag of one unit. Both statements take their placeholders as
     * isfinished, userid, bookid, unitid, so one argument array fits either. Any exception from
     * the write is caught here and not passed on.
     */
    public final void setUnitState(int userId, int bookId, int unitId, int isFinished) {
        String sql = "";
        if(!hasUnitRecord(userId, bookId, unitId))
            sql = "insert into bdc_UserBookUnit (isfinished,userid,bookid,unitid) values(?,?,?,?)";
        else
            sql = "update bdc_UserBookUnit set isfinished=? where userid=? and bookid=? and unitid=?";
            SQLiteDatabase database = getWritableDatabase();
            try
            {
                database.execSQL(sql, new Object[] {
                        Integer.valueOf(isFinished), Integer.valueOf(userId), Integer.valueOf(bookId), Integer.valueOf(unitId)
                });
            }
            catch(Exception exception) { }
     
    }

    public final void insertReciteLog(int userId, int bookId, int unitId, int reciteCount, long reciteTime) {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("userID", Integer.valueOf(userId));
        contentvalues.put("bookID", Integer.valueOf(bookId));
        contentvalues.put("unitID", Integer.valueOf(unitId));
        contentvalues.put("recitecount", Integer.valueOf(reciteCount));
        contentvalues.put("recitetime", Long.valueOf(reciteTime));
        sqlitedatabase.insert("bdc_UserLog", null, contentvalues);
    }

    /**
     * Inserts or updates the right count of one word in a unit. A new row starts with wrongcount
     * 0. Both statements bind rightcount, userid, bookid, unitid, word in that order.
     */
    public final void setRightCount(int userId, int bookId, int unitId, String word, int rightCount) {
        String sql;
        if(existsBookItem(userId, bookId, unitId, word))
            sql = "update bdc_UserBookItem set rightcount=? where userid=? and bookid=? and unitid=? and word=?";
        else
            sql = "insert into bdc_UserBookItem (rightcount,wrongcount,userid,bookid,unitid,word) values(?,0,?,?,?,?)";
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            database.execSQL(sql, new Object[] {
                    Integer.valueOf(rightCount), Integer.valueOf(userId), Integer.valueOf(bookId), Integer.valueOf(unitId), word
            });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void saveUserConfig(int userId, int bookId, String lang) {
        // updateLearnStatus on the book database runs first, before this user's config row is read
        // or written.
        DatabaseManager.getBookDb().updateLearnStatus(userId, bookId, 1);
       

            Cursor cursor = getWritableDatabase().rawQuery("select userID from bdc_UserConfig where userID=?", new String[] {
                    (new StringBuilder()).append("").append(userId).toString()
            });
            int count = cursor.getCount();
            cursor.close();
            boolean configExists = count > 0;

       
        String sql;
        // An existing row only has bookID, langs and opentime refreshed. A new row also gets fixed
        // past push times and an opentime of the local now. Both statements bind bookID, langs,
        // userID in that order.
        if(configExists)
            sql = "update bdc_UserConfig set bookID=?,langs=?,opentime=datetime('now','localtime') where userID=?";
        else
            sql = "insert into bdc_UserConfig (bookID,langs,userID,pushouttime,pushintime,opentime) values(?,?,?,datetime('2011-09-01 09:09:09','localtime'),datetime('2011-09-01 09:09:09','localtime'),datetime('now','localtime'))";

            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            try {
              database.execSQL(sql, new Object[] {
                      Integer.valueOf(bookId), lang, Integer.valueOf(userId)
              });
              database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }
   
    }

    /**
     * Creates all six tables in one transaction. bdc_UserWordBooks keys on tableID, langs and
     * userID together, which lets tableID 0 be used once per language per user for books that have
     * no server id yet.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.beginTransaction();
        try {
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserConfig] ([userid] INTEGER primary key,[langs] CHAR,[bookid] INTEGER,[recitemode] CHAR,[ttstype] CHAR,[mastercount] INTEGER,pushouttime CHAR,pushintime CHAR,opentime CHAR)");
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserItem](id integer PRIMARY KEY AUTOINCREMENT,userid integer,langs varchar,level integer,firstlearntime date,lastlearntime date,expectlearntime date,reviewcount integer,isValid integer,word varchar,wordId integer,wordDef varchar,wordPhonetic varchar,wordAudio varchar,wordPic varchar,sentenceId integer,sentence varchar,sentenceDef varchar,sentenceAudio varchar,sentenceMixedItems varchar, tableID integer default 0, md5Code varchar, lastUpdateTime integer default 0);");
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserBookItem] (id INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,word CHAR,rightcount INTEGER,wrongcount INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserBookUnit] (id INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,isfinished INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserLog] (logid INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,recitecount INTEGER,recitetime INTEGER,dateadded CHAR DEFAULT (datetime('now','localtime')) )");
        database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserWordBooks] (tableID integer DEFAULT 0, tableName varchar,langs varchar,wordMaxNum integer DEFAULT 300,tableStatus integer,lastUpdateTime integer DEFAULT -1,userID integer, primary key (tableID, langs, userID))");
       database.setTransactionSuccessful();
      }
     finally {
        database.endTransaction();
     }
    }

    /**
     * Upgrades older schemas to the one onCreate builds. The three checks are independent, so one
     * old version can fall into more than one branch.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Any version at 46 or below gets bdc_UserWordBooks. IF NOT EXISTS makes this do nothing
        // where the table is already there.
        if(oldVersion <= 46)
            database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserWordBooks] (tableID integer DEFAULT 0, tableName varchar,langs varchar,wordMaxNum integer DEFAULT 300,tableStatus integer,lastUpdateTime integer DEFAULT -1,userID integer, primary key (tableID, langs, userID))");
        // Only version 46 is altered in place. Versions 45 and below skip these ALTERs, because
        // the branch below drops their tables and rebuilds them with these columns already in the
        // schema.
        if(oldVersion == 46) {
            database.execSQL("alter table [bdc_UserItem] add column tableID integer default 0");
            database.execSQL("alter table [bdc_UserItem] add column md5Code varchar");
            database.execSQL("alter table [bdc_UserItem] add column lastUpdateTime integer default 0");
        }
        // At version 45 or below, all rows in these five tables are lost: the tables are dropped
        // and recreated with the current schema in one transaction. bdc_UserWordBooks is not
        // dropped.
        if(oldVersion <= 45) {
            database.beginTransaction();
            try {
                database.execSQL("DROP TABLE IF EXISTS bdc_UserConfig");
                database.execSQL("DROP TABLE IF EXISTS bdc_UserItem");
                database.execSQL("DROP TABLE IF EXISTS bdc_UserBookItem");
                database.execSQL("DROP TABLE IF EXISTS bdc_UserBookUnit");
                database.execSQL("DROP TABLE IF EXISTS bdc_UserLog");
                database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserConfig] ([userid] INTEGER primary key,[langs] CHAR,[bookid] INTEGER,[recitemode] CHAR,[ttstype] CHAR,[mastercount] INTEGER,pushouttime CHAR,pushintime CHAR,opentime CHAR)");
                database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserItem](id integer PRIMARY KEY AUTOINCREMENT,userid integer,langs varchar,level integer,firstlearntime date,lastlearntime date,expectlearntime date,reviewcount integer,isValid integer,word varchar,wordId integer,wordDef varchar,wordPhonetic varchar,wordAudio varchar,wordPic varchar,sentenceId integer,sentence varchar,sentenceDef varchar,sentenceAudio varchar,sentenceMixedItems varchar, tableID integer default 0, md5Code varchar, lastUpdateTime integer default 0);");
                database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserBookItem] (id INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,word CHAR,rightcount INTEGER,wrongcount INTEGER)");
                database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserBookUnit] (id INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,isfinished INTEGER)");
                database.execSQL("CREATE TABLE IF NOT EXISTS [bdc_UserLog] (logid INTEGER primary key autoincrement,userid INTEGER,bookid INTEGER,unitid INTEGER,recitecount INTEGER,recitetime INTEGER,dateadded CHAR DEFAULT (datetime('now','localtime')) )");
                database.setTransactionSuccessful();
            }
            finally
            {
                database.endTransaction();
            }
        }
 
        
    }

    /**
     * Gives the book named review.getTableName() the id review.getTableId() and tableStatus 1. It
     * also moves this user's words in the same language from tableID 0 into that id. One
     * transaction covers both updates, so the book and its words change together.
     */
    public final void updateBookTableId(Review review) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            database.execSQL("update bdc_UserWordBooks set tableID=?,tableStatus=? where tableName=? and userID=?", new Object[] {
                    Integer.valueOf(review.getTableId()), Integer.valueOf(1), review.getTableName(), Integer.valueOf(review.getUserId())
            });
            database.execSQL("update bdc_UserItem set tableID=? where tableID=0 and langs=? and userID=?", new Object[] {
                    Integer.valueOf(review.getTableId()), review.getLang(), Integer.valueOf(review.getUserId())
            });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Works like updateBookTableId, but moves words from oldTableID instead of from 0, for a book
     * that already had another id.
     */
    public final void updateItemTableId(Review review, int oldTableID) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            database.execSQL("update bdc_UserWordBooks set tableID=?,tableStatus=? where tableName=? and userID=?", new Object[] {
                    Integer.valueOf(review.getTableId()), Integer.valueOf(1), review.getTableName(), Integer.valueOf(review.getUserId())
            });
            database.execSQL("update bdc_UserItem set tableID=? where tableID=? and langs=? and userID=?", new Object[] {
                    Integer.valueOf(review.getTableId()), Integer.valueOf(oldTableID), review.getLang(), Integer.valueOf(review.getUserId())
            });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Records a successful review. The interval index comes from the time since the last review.
     * The next due time is now plus that interval. The new level is the larger of the index and
     * the current level, plus one. Example: last learned 120 minutes ago at level 3 gives index 1,
     * due in 600 minutes, and level 4. The same timing at level 0 gives level 2.
     */
    public final void updateReviewSchedule(Question question, Review review) {
        if(question == null)
            return;
        int level = getReviewIntervalIndex(question.getLastLearnTime());
        long now = System.currentTimeMillis();
        // The interval is looked up by the index computed from elapsed time, not by the new level.
        Date date = new Date((long)reviewIntervals[level] * 1000L * 60L + now);
        // lastLearnTime is replaced only after getReviewIntervalIndex has read it above. Reversing
        // the order would measure the elapsed time from now.
        question.setLastLearnTime(StringFormatter.formatDateTime(new Date(now)));
        if(level <= question.getLevel())
            level = question.getLevel();
        level++;
        question.setLevel(level);
        question.setExpectLearnTime(StringFormatter.formatDateTime(date));
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            // Only valid rows for this user, word, book and language match. reviewcount grows by
            // one, and lastUpdateTime is set one past the book's time so the row counts as
            // changed.
            database.execSQL(
                    "update bdc_UserItem set level=?, lastlearntime=? "
                            +",expectlearntime=?,reviewcount=reviewcount+1,lastUpdateTime=? where userid=? and md5Code=? and isvalid=1 and tableID=? and langs=?",
                    new Object[] {
                            Integer.valueOf(question.getLevel()), question.getLastLearnTime(), question.getExpectLearnTime(), Long.valueOf(review.getLastUpdateTime() + 1L), Integer.valueOf(question.getUserId()), question.getWord().getMd5(), Integer.valueOf(review.getTableId()),
                            review.getLang()
                    });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds one row per exercise, with right and wrong counts at zero, in a single transaction. An
     * empty list returns without opening the database.
     */
    public final void insertBookItems(List exercises) {
        int size = exercises.size();
        if(size == 0) {
            return;
        } else {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            for(int j = 0; j < size; j++) {
                Exercise exercise = (Exercise)exercises.get(j);
                // Null entries and items already stored for this user, book (getBookId) and unit
                // (getUnitId) are skipped, so repeated calls add no duplicates.
                if(exercise != null && !existsBookItem(exercise.getUserId(), exercise.getBookId(), exercise.getUnitId(), exercise.getWord().getWord()))
                    database.execSQL("insert into bdc_UserBookItem (userid,bookid,unitid,word,rightcount,wrongcount) values(?,?,?,?,0,0)", new Object[] {
                            Integer.valueOf(exercise.getUserId()), Integer.valueOf(exercise.getBookId()), Integer.valueOf(exercise.getUnitId()), exercise.getWord().getWord()
                    });
            }

            database.setTransactionSuccessful();
            database.endTransaction();
            return;
        }
    }

    /**
     * Clears wordBooks and refills it with every book of the user in any tableStatus, sorted by
     * name.
     */
    public final void loadWordTables(List wordBooks, int userId) {
        wordBooks.clear();
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select tableID,tableName,langs,wordMaxNum,tableStatus,lastUpdateTime from bdc_UserWordBooks where userID=? order by tableName asc", new String[] {
                String.valueOf(userId)
        });
        while (cursor.moveToNext()) {
            Review review = new Review();
            review.setTableId(cursor.getInt(0));
            review.setTableName(cursor.getString(1));
            review.setLang(cursor.getString(2));
            review.setMaxWordCount(cursor.getInt(3));
            review.setTableStatus(cursor.getInt(4));
            review.setLastUpdateTime(cursor.getLong(5));
            review.setUserId(userId);
            wordBooks.add(review);
        }
        cursor.close();
    }

    /**
     * Applies the server's list of books. All the JSON is parsed before the transaction, so a bad
     * entry throws JSONException before anything is written. An isdef of 0 becomes tableStatus 1,
     * and any other value becomes 0.
     */
    public final void syncWordBooks(JSONArray json, int userId) throws JSONException {
        List bookValues = new ArrayList();
        int n = json.length();
        for (int i = 0; i < n; i++) {
            JSONObject bookJson = json.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("tableID", bookJson.getInt("id"));
            values.put("tableName", bookJson.getString("name"));
            values.put("langs", bookJson.getString("lang"));
            values.put("wordMaxNum", bookJson.getInt("limit"));
            values.put("tableStatus", bookJson.getInt("isdef") == 0 ? 1 : 0);
            values.put("userID", userId);
            bookValues.add(values);
        }
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            StringBuilder idLiteral = new StringBuilder();
            idLiteral.append("(");
            int size = bookValues.size();
            for (int i = 0; i < size; i++) {
                ContentValues values = (ContentValues) bookValues.get(i);
                // A local book still at tableID 0 with the same name takes the server values. When
                // one did, its words in that language move from tableID 0 to the new id.
                int rows = database.update("bdc_UserWordBooks", values, "tableID=0 and tableName=? and userID=?", new String[] {values.getAsString("tableName"), String.valueOf(userId)});
                if (rows > 0) {
                    database.execSQL("update bdc_UserItem set tableID=? where tableID=0 and langs=? and userID=?", new Object[] {values.getAsInteger("tableID"), values.getAsString("langs"), String.valueOf(userId)});
                }
                // replace inserts the row, or overwrites the row that has the same tableID, langs
                // and userID key.
                database.replace("bdc_UserWordBooks", null, values);
                // idLiteral collects the server ids as a SQL list; for example, ids 5 and 9 give
                // (5,9).
                if (i + 1 == size) {
                    idLiteral.append(values.getAsInteger("tableID"));
                    idLiteral.append(")");
                } else {
                    idLiteral.append(values.getAsInteger("tableID"));
                    idLiteral.append(",");
                }
            }
            // Books whose id is not in that list get tableStatus 2. With no books the literal
            // would be just "(", so this step runs only when the list is not empty.
            if (bookValues.size() > 0) {
                database.execSQL("update bdc_UserWordBooks set tableStatus=? where userID=? and tableID not in" + idLiteral.toString(), new Object[] {2, userId});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Merges server words into the book of review in one transaction. An empty array returns at
     * once.
     */
    public final void syncWordItems(JSONArray jsonArray, int userId, Review review) throws JSONException {
        int count = jsonArray.length();
        if (count == 0) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < count; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String md5 = json.getString("md5");
                int level = json.getInt("level");
                // Server levels are ten times the local ones, the reverse of exportItemsJson: 30
                // becomes 3 and 1000 stays 1000. Integer division drops the remainder, so 35 also
                // becomes 3.
                if (level != 1000) {
                    level /= 10;
                }
                // A word with no row in this book is inserted and counted in wordCount. Otherwise
                // the existing row, active or removed, is overwritten with the server's level,
                // times and count and made valid again, and wordCount is not changed.
                if (!containsWord(md5, review) && !isWordRemoved(md5, review)) {
                    // Rows written here are stamped with review.getLastUpdateTime() itself, not
                    // that time plus one. An export that asks for rows after that time therefore
                    // leaves them out.
                    database.execSQL("INSERT INTO bdc_UserItem (userid,langs,level,firstlearntime,lastlearntime,expectlearntime,reviewcount,isvalid,word,wordId,wordDef,wordPhonetic,wordAudio,tableID,md5Code,lastUpdateTime, sentence,sentenceDef) values (?,?,?,?,?,?,?,1,?,?,?,?,?,?,?,?,?,?)", new Object[] {
                            userId,
                            review.getLang(),
                            level,
                            json.getString("date"),
                            json.getString("last"),
                            json.getString("expect"),
                            json.getString("studycount"),
                            json.getString("word"),
                            0,
                            json.getString("trans"),
                            json.getString("symbol"),
                            json.getString("audio"),
                            review.getTableId(),
                            md5,
                            review.getLastUpdateTime(),
                            json.getString("sen"),
                            json.getString("senTrans")
                    });
                    review.setWordCount(review.getWordCount() + 1);
                } else {
                    database.execSQL("UPDATE bdc_UserItem set langs=?,level=?,firstlearntime=?,lastlearntime=?,expectlearntime=?, reviewcount=?,isvalid=1,lastUpdateTime=? where md5Code=? and userid=? and tableID=?", new Object[] {
                            review.getLang(),
                            level,
                            json.getString("date"),
                            json.getString("last"),
                            json.getString("expect"),
                            json.getString("studycount"),
                            review.getLastUpdateTime(),
                            md5,
                            userId,
                            review.getTableId()
                    });
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * True when any record exists for the unit, finished or not. setUnitState and ensureUnitRecord
     * use it to choose between insert and update.
     */
    public final boolean hasUnitRecord(int userId, int bookId, int unitId) {
        boolean exists = false;
        Cursor cursor = getWritableDatabase().rawQuery("select id from bdc_UserBookUnit where userID=? and unitID=? and bookID=?", new String[]{
                String.valueOf(userId), String.valueOf(unitId), String.valueOf(bookId)
        });
        int count = cursor.getCount();
        cursor.close();

        if (count > 0) {
            exists = true;
        }

        return exists;

    }

  

    /**
     * Adds one word to the book of review, due after reviewIntervals[0], 30 minutes from now.
     * FileUtils.copyAudio runs before the transaction opens. wordCount grows by one in both
     * branches. The method returns true whenever no exception is thrown.
     */
    public final boolean addWord(Exercise exercise, Review review) {
        
        FileUtils.copyAudio(exercise);
        long now = System.currentTimeMillis();
        Date expectDate = new Date(now + (long) reviewIntervals[0] * 1000L * 60L);
        Date nowDate = new Date(now);
        String sql;
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            // A row at level 1000 is reset to level 1 with reviewcount 0. Without one, a new row
            // is inserted, whether or not a row below level 1000 already exists.
            if (isWordRemoved(exercise.getWord().getMd5(), review)) {
                sql = "update bdc_UserItem set level=?, isvalid=1, firstlearntime=? "
                        + ",lastlearntime=? ,expectlearntime=?,reviewcount=0,lastUpdateTime=? where userid=? and md5Code=? and level=? and tableID=?";
                database.execSQL(sql, new Object[] {
                        Integer.valueOf(1),
                        StringFormatter.formatDateTime(nowDate),
                        StringFormatter.formatDateTime(nowDate),
                        StringFormatter.formatDateTime(expectDate),
                        Long.valueOf((review.getLastUpdateTime() + 1)),
                        Integer.valueOf(exercise.getUserId()),
                        exercise.getWord().getMd5(),
                        Integer.valueOf(1000),
                        Integer.valueOf(review.getTableId())
                });

            } else {
                sql = "Insert into bdc_UserItem(userid,langs,level,firstlearntime,lastlearntime,expectlearntime,reviewcount,isvalid,word,wordId,worddef,wordPhonetic,wordAudio,wordPic, sentenceId, sentence, sentenceDef, sentenceAudio, tableID, md5Code, lastUpdateTime) values(?,?,?,?,?, ?,0,1,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                // A word with no sentence gets a new Profile, so the sentence getters below are
                // never called on null.
                Profile sentence = exercise.getSentence() != null ? exercise.getSentence() : new Profile();
                database.execSQL(sql, new Object[] {
                        Integer.valueOf(exercise.getUserId()),
                        exercise.getLang(),
                        Integer.valueOf(1),
                        StringFormatter.formatDateTime(nowDate),
                        StringFormatter.formatDateTime(nowDate),
                        StringFormatter.formatDateTime(expectDate),
                        exercise.getWord().getWord(),
                        Integer.valueOf(exercise.getWord().getWordId()),
                        exercise.getWord().getDefinition(),
                        exercise.getWord().getPhonetic(),
                        exercise.getWord().getAudioUrl(),
                        exercise.getWord().getPicture(),
                        Integer.valueOf(sentence.getSentenceId()),
                        sentence.getText(),
                        sentence.getTranslation(),
                        sentence.getAudioUrl(),
                        Integer.valueOf(review.getTableId()),
                        exercise.getWord().getMd5(),
                        Long.valueOf((review.getLastUpdateTime() + 1))
                });
            }
            review.setWordCount(review.getWordCount() + 1);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * True when the book has a row for md5 at any level except 1000, so learned words at
     * masteredLevel count as well. Together with isWordRemoved, it sorts a word into one of three
     * states: absent, active or removed.
     */
    public final boolean containsWord(String md5, Review review) {
       
            Cursor cursor = getWritableDatabase().rawQuery("select id from bdc_UserItem where md5Code=? and userid=? and level<>? and tableID=?", new String[] {
                    md5, String.valueOf(review.getUserId()), String.valueOf(1000), String.valueOf(review.getTableId())
            });
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
      

    }

    /**
     * Adds a batch of words in one transaction, with one "now" and one due time shared by the
     * whole batch. Returns true when at least one word was inserted or restored. Returns false for
     * an empty list or when every word was already active.
     */
    public final boolean addWords(List exercises, Review review) {
        boolean saved = false;
        int size = exercises.size();
        if(size == 0) {
            return false;
        } else {
            long now = System.currentTimeMillis();
            Date expectDate = new Date((long)reviewIntervals[0] * 1000L * 60L + now);
            Date nowDate = new Date(now);
            SQLiteDatabase sqlitedatabase = getWritableDatabase();
            sqlitedatabase.beginTransaction();
            for(int j = 0; j < size; j++) {
                Exercise exercise = (Exercise)exercises.get(j);
                // The audio copy runs for every exercise, including words that are skipped below.
                FileUtils.copyAudio(exercise);
                String md5 = exercise.getWord().getMd5();
                boolean inBook = containsWord(md5, review);
                // There are three cases. With no row at all, the word is inserted at level 1. With
                // only a removed row (level 1000), that row is reset to level 1. With a row below
                // level 1000, the word is skipped and wordCount is left alone.
                if(!inBook && !isWordRemoved(md5, review)) {
                    String sql = "Insert into bdc_UserItem(userid,langs,level,firstlearntime,lastlearntime,expectlearntime,reviewcount,isvalid,word,wordId,worddef,wordPhonetic,wordAudio,wordPic, sentenceId, sentence, sentenceDef, sentenceAudio, tableID, md5Code, lastUpdateTime) values(?,?,?,?,?, ?,0,1,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    Profile sentence = exercise.getSentence() != null ? exercise.getSentence() : new Profile();
                    sqlitedatabase.execSQL(
                            sql,
                            new Object[] {
                                    Integer.valueOf(exercise.getUserId()),
                                    exercise.getLang(),
                                    Integer.valueOf(1),
                                    StringFormatter.formatDateTime(nowDate),
                                    StringFormatter.formatDateTime(nowDate),
                                    StringFormatter.formatDateTime(expectDate),
                                    exercise.getWord().getWord(),
                                    Integer.valueOf(exercise.getWord().getWordId()),
                                    exercise.getWord().getDefinition(),
                                    exercise.getWord().getPhonetic(),
                                    exercise.getWord().getAudioUrl(),
                                    exercise.getWord().getPicture(),
                                    Integer.valueOf(sentence.getSentenceId()),
                                    sentence.getText(),
                                    sentence.getTranslation(),
                                    sentence.getAudioUrl(),
                                    Integer.valueOf(review.getTableId()),
                                    exercise.getWord().getMd5(),
                                    Long.valueOf(review.getLastUpdateTime() + 1L)
                            });

                    saved = true;
                    review.setWordCount(review.getWordCount() + 1);
                } else if (!inBook) {
                    String sql = "update bdc_UserItem set level=?, isvalid=1, firstlearntime=?, lastlearntime=? ,expectlearntime=?,reviewcount=0,lastUpdateTime=? where userid=? and md5Code=? and level=? and tableID=?";
                    sqlitedatabase.execSQL(
                            sql,
                            new Object[] {
                                    Integer.valueOf(1),
                                    StringFormatter.formatDateTime(nowDate),
                                    StringFormatter.formatDateTime(nowDate),
                                    StringFormatter.formatDateTime(expectDate),
                                    Long.valueOf(review.getLastUpdateTime() + 1L),
                                    Integer.valueOf(exercise.getUserId()),
                                    exercise.getWord().getMd5(),
                                    Integer.valueOf(1000),
                                    Integer.valueOf(review.getTableId())
                            });

                    saved = true;
                    review.setWordCount(review.getWordCount() + 1);
                }
            }

            sqlitedatabase.setTransactionSuccessful();
            sqlitedatabase.endTransaction();
       
        }
        return saved;
    }

    /**
     * Builds a table of every unit record of the book. For example, user 3, book 12, unit 4 gives
     * the key 3_12_4. Each Score gets locked set to 0.
     */
    public final Hashtable loadUnitProgress(int userId, int bookId) {
        Hashtable unitProgress;
        unitProgress = new Hashtable();
    
     
            Cursor cursor = getWritableDatabase().rawQuery("select unitid,isfinished from bdc_UserBookUnit where userID=? and bookID=?", new String[] {
                    (new StringBuilder()).append(userId).append("").toString(), (new StringBuilder()).append(bookId).append("").toString()
            });
            while(cursor.moveToNext()) 
            {
                Score score = new Score();
                score.setUnitId(cursor.getInt(0));
                // Keyed as userId_bookId_unitId. Score's unitId holds the unit id and
                // finished holds isfinished.
                String key = (new StringBuilder()).append(userId).append("_").append(bookId).append("_").append(score.getUnitId()).toString();
                score.setFinished(cursor.getInt(1));
                score.setLocked(0);
                unitProgress.put(key, score);
            }

            cursor.close();
      
   

    	return unitProgress;
    }

    /**
     * Inserts a default book only for English, at tableID 0 with tableStatus 0. A second call hits
     * the tableID, langs, userID primary key, and SQLiteDatabase.insert returns -1 instead of
     * adding a duplicate.
     */
    public final void insertDefaultBooks(int userId) {
        Map bookNames = new HashMap();
        bookNames.put("en", "\u9ed8\u8ba4\u82f1\u8bed\u751f\u8bcd\u672c");
        List valuesList = new ArrayList();
            for(Iterator iterator = bookNames.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                
                ContentValues values = new ContentValues();
                values.put("tableID", Integer.valueOf(0));
                values.put("tableName", (String)entry.getValue());
                values.put("langs", (String)entry.getKey());
                values.put("tableStatus", Integer.valueOf(0));
                values.put("userID", Integer.valueOf(userId));
                valuesList.add(values);
            }

         SQLiteDatabase sqlitedatabase = getWritableDatabase();
            sqlitedatabase.beginTransaction();
            try {
                Iterator iterator = valuesList.iterator();
                while (iterator.hasNext()) {
                    ContentValues vs = (ContentValues) iterator.next();
                    sqlitedatabase.insert("bdc_UserWordBooks", null, vs);
                }
                sqlitedatabase.setTransactionSuccessful();
            } finally {
                sqlitedatabase.endTransaction();
            }
    }

    /**
     * Creates an unfinished record for the unit only when none exists. An existing record,
     * finished or not, is left as it is. The check runs before the transaction begins.
     */
    public final void ensureUnitRecord(int userId, int bookId, int unitId) {
        if (!hasUnitRecord(userId, bookId, unitId)) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
               
                String sql = "insert into bdc_UserBookUnit (userid,bookid,unitid,isfinished) values(?,?,?,?)";
                db.execSQL(sql, new Object[]{
                        userId, bookId, unitId, 0
                });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }

    /**
     * Does for wrongcount what setRightCount does for rightcount. A new row starts with rightcount
     * 0. Both statements bind wrongcount, userid, bookid, unitid, word in that order.
     */
    public final void setWrongCount(int userId, int bookId, int unitId, String word,
                                    int wrongCount) {
        String sql;
        if(existsBookItem(userId, bookId, unitId, word))
            sql = "update bdc_UserBookItem set wrongcount=? where userid=? and bookid=? and unitid=? and word=?";
        else
            sql = "insert into bdc_UserBookItem (rightcount,wrongcount,userid,bookid,unitid,word) values(0,?,?,?,?,?)";

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[] {
                    Integer.valueOf(wrongCount), Integer.valueOf(userId), Integer.valueOf(bookId), Integer.valueOf(unitId), word
            });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Deletes the book by name and its words by table id and language, in one transaction. The two
     * deletes match on different fields, so the review's name, id and language must all describe
     * the same book.
     */
    public final void deleteWordBook(Review review) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("delete from bdc_UserWordBooks where tableName=? and userID=?", new Object[] {
                    review.getTableName(), Integer.valueOf(review.getUserId())
            });
            db.execSQL("delete from bdc_UserItem where tableID=? and langs=? and userID=?", new Object[] {
                    Integer.valueOf(review.getTableId()), review.getLang(), Integer.valueOf(review.getUserId())
            });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void markWordLearned(Question question, Review review) {
        if(question == null)
            return;
        // Learned words go to masteredLevel and are due now. Because due and unmastered lists require
        // level < masteredLevel, the word leaves both.
      
            long now = System.currentTimeMillis();
            question.setLastLearnTime(StringFormatter.formatDateTime(new Date(now)));
            question.setLevel(masteredLevel);
            question.setExpectLearnTime(StringFormatter.formatDateTime(new Date(now)));

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // As in updateReviewSchedule, reviewcount grows by one and the row is stamped one
                // past the book's time.
                db.execSQL("update bdc_UserItem set level=?, lastlearntime=? "
                        +",expectlearntime=?,reviewcount=reviewcount+1,lastUpdateTime=?"
                        +" where userid=? and md5Code=?"
                        +" and isvalid=1 and tableID=? and langs=?",
                        new Object[] {
                                Integer.valueOf(question.getLevel()), question.getLastLearnTime(), question.getExpectLearnTime(), Long.valueOf((review.getLastUpdateTime() + 1L)), Integer.valueOf(question.getUserId()), question.getWord().getMd5(), Integer.valueOf(review.getTableId()),
                                review.getLang()
                        });
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
        }
    }

    /**
     * Marks the word removed by setting level 1000 instead of deleting the row. After that,
     * containsWord no longer sees it, and addWord or addWords can restore it. Both learn times are
     * set to the local now. The update matches on md5, user and table only, not on language or
     * isvalid.
     */
    public final void removeWord(String md5, Review review) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(
                    "update bdc_UserItem set level=?, firstlearntime=datetime('now','localtime'), lastlearntime=datetime('now','localtime'),lastUpdateTime=?" +
                        " where  md5Code=? and userid=? and tableID=?",
                    new String[] {String.valueOf(1000), String.valueOf(review.getLastUpdateTime() + 1L),
                             md5, String.valueOf(review.getUserId()), String.valueOf(review.getTableId())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // wordCount is lowered after the commit, whatever number of rows the update touched.
        review.setWordCount(review.getWordCount() - 1);
    }

    /**
     * Sets isfinished to 1 and returns the number of rows changed, so 0 means the unit had no
     * record. This method does not create one; setUnitState and ensureUnitRecord do.
     */
    public final int finishUnit(int userId, int bookId, int unitId) {
        int rows = 0;
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        sqlitedatabase.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("isfinished", Integer.valueOf(1));
            rows = sqlitedatabase.update("bdc_UserBookUnit", values, "userid=? and bookid=? and unitid=?", new String[] {
                    (new StringBuilder()).append(userId).append("").toString(), (new StringBuilder()).append(bookId).append("").toString(), (new StringBuilder()).append(unitId).append("").toString()
            });

            sqlitedatabase.setTransactionSuccessful();
        } finally {
            sqlitedatabase.endTransaction();
        }
        return rows;
    }

    /**
     * Lists the user's books still at tableID 0, the id that getWordBook and insertDefaultBooks
     * give new local books until updateBookTableId or syncWordBooks replaces it.
     */
    public final List loadUntrackedWordBooks(int userId) {
        List<Review> books = new ArrayList<Review>();
    
            Cursor cursor = getWritableDatabase().rawQuery("select tableID,tableName,langs,wordMaxNum,tableStatus,lastUpdateTime from bdc_UserWordBooks where tableID=0 and userID=?", new String[] {
                    String.valueOf(userId)
            });
            while(cursor.moveToNext()) {
                Review book = new Review();
                book.setTableId(cursor.getInt(0));
                book.setTableName(cursor.getString(1));
                book.setLang(cursor.getString(2));
                book.setMaxWordCount(cursor.getInt(3));
                book.setTableStatus(cursor.getInt(4));
                book.setLastUpdateTime(cursor.getLong(5));
                book.setUserId(userId);
                books.add(book);
            }

            cursor.close();
      
        return books;

    }

    /**
     * Reloads the book's fields by tableName and user. With no match the review is left as it was.
     * With several matches only the first row is used.
     */
    public final void refreshWordBook(Review review){
            Cursor cursor = getWritableDatabase().rawQuery("select tableID,tableName,langs,wordMaxNum,tableStatus,lastUpdateTime from bdc_UserWordBooks " +
                    "where userID=? and tableName=?", new String[] {
                    (new StringBuilder()).append("").append(review.getUserId()).toString(), review.getTableName()
            });
            if(cursor.moveToNext())
            {
                review.setTableId(cursor.getInt(0));
                review.setTableName(cursor.getString(1));
                review.setLang(cursor.getString(2));
                review.setMaxWordCount(cursor.getInt(3));
                review.setTableStatus(cursor.getInt(4));
                review.setLastUpdateTime(cursor.getLong(5));
            }

            cursor.close();
           
   
    }

    /**
     * Puts the word back at the start of the schedule, due again after the first interval, 30
     * minutes from now. reviewcount grows by one, and the row is stamped one past the book's time.
     */
    public final void markWordForgotten(Question question, Review review) {
        if(question == null)
            return;
    
            long now = System.currentTimeMillis();
            question.setLastLearnTime(StringFormatter.formatDateTime(new Date(now)));
            question.setLevel(1);
            question.setExpectLearnTime(StringFormatter.formatDateTime(new Date(now + (long)reviewIntervals[0] * 1000L * 60L)));
            SQLiteDatabase sqlitedatabase = getWritableDatabase();
            sqlitedatabase.beginTransaction();
            try {
                String sql = "update bdc_UserItem set level=?, lastlearntime=? "
                    +",expectlearntime=?,reviewcount=reviewcount+1,lastUpdateTime=? "
                    +" where userid=? and md5Code=? "
                    +" and isvalid=1 and tableID=? and langs=?";
                 sqlitedatabase.execSQL(sql, new Object[] {
                        Integer.valueOf(0), question.getLastLearnTime(), question.getExpectLearnTime(), Long.valueOf((review.getLastUpdateTime() + 1L)), Integer.valueOf(question.getUserId()), question.getWord().getMd5(), Integer.valueOf(review.getTableId()),
                        review.getLang()
                });

            sqlitedatabase.setTransactionSuccessful();
       } finally {
        sqlitedatabase.endTransaction();
       }

    }

    public final void updateWordBookTime(Review review) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
       try {
                // Stores lastUpdateTime as the book's lastUpdateTime. Item writes then stamp lastUpdateTime plus
                // one, which marks them newer than this time.
                database.execSQL("update bdc_UserWordBooks set lastUpdateTime=? where tableID=? and langs=? and userID=?", new Object[] {
                        Long.valueOf(review.getLastUpdateTime()), Integer.valueOf(review.getTableId()), review.getLang(), Integer.valueOf(review.getUserId())
                });
                database.setTransactionSuccessful();
        } finally {
           database.endTransaction();
        }
       
  
    }

    /**
     * Removes the user's config row. loadUserConfig then returns null until saveUserConfig inserts
     * a new row.
     */
    public final void deleteUserConfig(int userId) {
        SQLiteDatabase sqlitedatabase = getWritableDatabase();
        sqlitedatabase.beginTransaction();
        try  
        {
            sqlitedatabase.execSQL("delete from bdc_UserConfig where userid=? ", new Object[] {
                    Integer.valueOf(userId)
            });
            sqlitedatabase.setTransactionSuccessful();
        }
        finally
        {
            sqlitedatabase.endTransaction();
        }

    }

    /**
     * True only when the unit has a record with isfinished 1. A missing record returns false.
     */
    public final boolean hasFinishedUnit(int userId, int bookId, int unitId) {
        boolean isFinished = false;
          
            Cursor cursor = getWritableDatabase().rawQuery("select unitid from bdc_UserBookUnit where userID=? and bookID=? and unitID=? and isfinished=1", new String[] {
                    (new StringBuilder()).append(userId).append("").toString(), (new StringBuilder()).append(bookId).append("").toString(), (new StringBuilder()).append(unitId).append("").toString()
            });
           
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                isFinished = true;
            }

        return isFinished;
    }

    public final void loadBookUpdateTime(Review review) {
         // The lookup uses tableID, langs and userID, the whole primary key, so at most one row
         // can match.
         Cursor cursor = getWritableDatabase().rawQuery("select lastUpdateTime from bdc_UserWordBooks where tableID=? and langs=? and userID=?", new String[] {
                    String.valueOf(review.getTableId()), review.getLang(), String.valueOf(review.getUserId())
             });
            // lastUpdateTime is left unchanged when the book row is missing.
            if(cursor.moveToNext()) {
                review.setLastUpdateTime(cursor.getLong(0));
            }
            cursor.close();
    }

    /**
     * Returns the user's config as a Word, or null when there is none. userid is the primary key
     * of bdc_UserConfig, so the loop sees at most one row. ttstype is not read.
     */
    public final Word loadUserConfig(int userId) {
        Word result, userConfig;
        result = null;
 
            Cursor cursor = getWritableDatabase().rawQuery("select langs,bookid,recitemode,mastercount,opentime,pushouttime,pushintime from bdc_UserConfig where userID=?", new String[] {
                    (new StringBuilder()).append(userId).append("").toString()
            });
           
            while(cursor.moveToNext()) 
            {
                userConfig = new Word();
                userConfig.setLangs(cursor.getString(0));
                userConfig.setUserId(userId);
                userConfig.setBookId(cursor.getInt(1));
                userConfig.setReciteMode(cursor.getString(2));
                userConfig.setMasterCount(cursor.getInt(3));
                userConfig.setOpenTime(cursor.getString(4));
                userConfig.setPushOutTime(cursor.getString(5));
                userConfig.setPushInTime(cursor.getString(6));
                result = userConfig;
            }

            cursor.close();
     
        return result;

    }

    /**
     * Returns every item row of one unit, keyed as userId_bookId_unitId_word; for example,
     * 3_12_4_apple. A unit with no rows gives an empty table.
     */
    public final Hashtable loadBookItemStats(int userId, int bookId, int unitId) {
        Hashtable itemStats = new Hashtable();
            Cursor cursor = getWritableDatabase().rawQuery("select word,rightcount,wrongcount from bdc_UserBookItem where userID=? and bookID=? and unitID=?", new String[] {
                    (new StringBuilder()).append(userId).append("").toString(), (new StringBuilder()).append(bookId).append("").toString(), (new StringBuilder()).append(unitId).append("").toString()
            });
            while(cursor.moveToNext()) 
            {
                Exercise exercise = new Exercise();
                // Exercise's bookId holds bookID, unitId holds unitID, rightCount holds rightcount and
                // wrongCount holds wrongcount.
                exercise.setBookId(bookId);
                exercise.setUserId(userId);
                exercise.setUnitId(unitId);
                exercise.getWord().setWord(cursor.getString(0));
                exercise.setRightCount(cursor.getInt(1));
                exercise.setWrongCount(cursor.getInt(2));
                String key = (new StringBuilder()).append(userId).append("_").append(bookId).append("_").append(exercise.getUnitId()).append("_").append(exercise.getWord().getWord()).toString();
                itemStats.put(key, exercise);
            }

            cursor.close();
      
        return itemStats;
    }

    public final int countDueWordsForBook(Review review) {
        // expectLearnTime is compared as text with datetime('now','localtime'). That ordering
        // holds only while stored times keep the yyyy-MM-dd HH:mm:ss layout that getReviewIntervalIndex
        // parses.
        Cursor cursor = getWritableDatabase().rawQuery("select word from bdc_UserItem where userid=? and langs=? and tableID=? and isvalid=1 and (level<? and expectLearnTime <= datetime('now','localtime')) ",
                new String[] { String.valueOf(review.getUserId()), review.getLang(), String.valueOf(review.getTableId()), String.valueOf(masteredLevel)});
        
        // Counts valid rows below masteredLevel that are due by now; learned and removed words are
        // left out.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public final int getReviewWordCount(int userId) {
        // Due words of all the user's word books.
        List books = new ArrayList();
        // Runs one count query for each book that loadWordTables returns, whatever its
        // tableStatus.
        loadWordTables(books, userId);
        int count = 0;
        for (Object book : books) {
            count += countDueWordsForBook((Review) book);
        }
        return count;
    }

    /**
     * Deletes every recite log row of the user, outside any transaction.
     */
    public final void deleteUserLog(int userId) {
        SQLiteDatabase sqlitedatabase;
        ContentValues contentvalues;
        sqlitedatabase = getWritableDatabase();
        contentvalues = new ContentValues();
        contentvalues.put("userID", Integer.valueOf(userId));
        sqlitedatabase.delete("bdc_UserLog", "userID=?", new String[] {
                String.valueOf(userId)
        });
   
    }

    /**
     * True when no item in the unit has rightcount below 3. A unit with no item rows at all also
     * returns true. After markBookItemsPassed sets rightcount to 3, this returns true for that
     * unit.
     */
    public final boolean allWordsPassed(int userId, int bookId, int unitId) {
        boolean passed = false;
        Cursor cursor = getWritableDatabase().rawQuery("select id from bdc_UserBookItem where userID=? and unitID=? and bookID=? and rightcount<3",
                new String[]{String.valueOf(userId), String.valueOf(unitId), String.valueOf(bookId)});
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            passed = true;
        }

        return passed;
    }

    /**
     * Uses the same filter as countDueWordsForBook and returns the rows as Questions, the most
     * recently learned first. The select list must keep the column order that parseItems reads.
     */
    public final List loadDueWords(Review review) {
        Cursor cursor = getWritableDatabase().rawQuery("select word,wordid,worddef,wordphonetic,wordAudio,wordPic,sentenceId,sentence,sentenceDef,sentenceAudio,level,reviewcount,lastlearntime,md5Code from bdc_UserItem"
                +" where userid=? and langs=? and tableID=? and isvalid=1 and (level<? and expectLearnTime <= datetime('now','localtime'))"
                +" order by lastlearntime desc", new String[] { String.valueOf(review.getUserId()), review.getLang(), String.valueOf(review.getTableId()), String.valueOf(masteredLevel)  });
        
        return parseItems(review.getUserId(), review.getLang(), cursor);
    }

    /**
     * Sets rightcount to 3, the value allWordsPassed checks, for every item in the unit. It runs
     * without a transaction.
     */
    public final void markBookItemsPassed(int userId, int bookId, int unitId) {
        getWritableDatabase().execSQL("update bdc_UserBookItem set rightcount=3 where userid=? and unitid=? and bookid=?", new String[] {
                String.valueOf(userId), String.valueOf(unitId), String.valueOf(bookId)
        });
    }

    /**
     * Lists every word below masteredLevel in the book, whether due or not and without the isvalid
     * check, the latest lastlearntime first. The select list keeps the same order as loadDueWords
     * for parseItems.
     */
    public final List loadUnmasteredWords(Review review) {
            Cursor cursor = getWritableDatabase().rawQuery("select word,wordid,worddef,wordphonetic,wordAudio,wordPic,sentenceId,sentence,sentenceDef,sentenceAudio,level,reviewcount,lastlearntime,md5Code from bdc_UserItem "
                +"where userid=? and level<? and langs=? and tableID=?"
                +"order by lastlearntime desc", new String[] {
                    String.valueOf(review.getUserId()), String.valueOf(masteredLevel), review.getLang(), String.valueOf(review.getTableId())
            });
            return parseItems(review.getUserId(), review.getLang(), cursor);
    }
  
}
