/*
 * Keeps a local SQLite cache of books, their units and their word items, and turns rows into model
 * objects for the screens above it. Book rows are shared when userID is 0 and private to one user
 * otherwise, so most reads match both kinds at once. Unit and word reads merge in per-user
 * progress hashtables fetched from DatabaseManager.getUserDb(), keyed by joined id strings.
 * getStudyList builds the grouped book list on top of getBooksByLang. Bulk item and unit writes
 * and deletes run inside transactions under one static lock; single-row updates and
 * saveUnitsFromJson do not take that lock.
 */
package com.peltavex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peltavex.model.BookProgress;
import com.peltavex.model.Exercise;
import com.peltavex.model.Payload;
import com.peltavex.model.Profile;
import com.peltavex.model.Score;
import com.peltavex.util.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookDao extends DatabaseHelper {
    /**
     * Zero-length array used only as a monitor; being static, it serializes deleteBookItems,
     * insertBookItems, insertUnits and deleteBookUnits across every BookDao instance in the
     * process, not per database name.
     */
    private static final byte[] lock = new byte[0];

    /**
     * The order here fixes the starting order of the language groups in getStudyList; "hj" comes
     * first only so that it can be moved to the end when it has no books.
     */
    private static String languageCodes[] = {"hj", "en", "jp", "fr", "kr"};

    public BookDao(String dbName) {
        super(dbName, 45);
    }

    /**
     * Returns the shared rows (userid 0) and the caller's own rows for one thematic, with
     * downloaded books first. Because ck_Books is keyed by (bookid, userID), one book can appear
     * twice, once shared and once for the user. Unlike getBooksByLang, this query also reads
     * langs, as column 20.
     */
    private List queryBooksByThematic(int thematicId, int userId) {
        Cursor cursor = getWritableDatabase().rawQuery("select bookid,bookname,unitnum,bookitemnum,sublangs,bookMode,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,isTryBook,learnStatus,userid,langs from ck_Books where thematicID=? and (userid=0 or userid=?) order by bookDownload desc, audioDownload desc",
                new String[]{String.valueOf(thematicId), String.valueOf(userId)});
        List books = new ArrayList();
        // Every getter index below must match the position of its column in the select list;
        // adding or reordering a column shifts all later indexes.
        while (cursor.moveToNext()) {
            BookProgress book = new BookProgress();
            book.setBookId(cursor.getInt(0));
            book.setBookName(cursor.getString(1));
            book.setUnitCount(cursor.getInt(2));
            book.setItemCount(cursor.getInt(3));
            book.setSubLangs(cursor.getString(4));
            book.setBookMode(cursor.getInt(5));
            book.setBookDownload(cursor.getInt(6));
            book.setBookUnzip(cursor.getInt(7));
            book.setBookZipSize(cursor.getInt(8));
            book.setBookZipVersion(cursor.getInt(9));
            book.setBookZipNewVersion(cursor.getInt(10));
            book.setAudioDownload(cursor.getInt(11));
            book.setAudioUnzip(cursor.getInt(12));
            book.setAudioZipSize(cursor.getInt(13));
            book.setAudioZipVersion(cursor.getInt(14));
            book.setAudioZipNewVersion(cursor.getInt(15));
            book.setBookFinished(cursor.getInt(16));
            book.setTryBook(cursor.getInt(17));
            book.setLearnStatus(cursor.getInt(18));
            book.setUserId(cursor.getInt(19));
            book.setLangs(cursor.getString(20));
            books.add(book);
        }
        cursor.close();
        return books;
    }

    /**
     * Same projection as queryBooksByThematic but without langs, which is filled from the argument
     * instead. The rowid tiebreaker keeps rows with equal download flags in insertion order, so
     * the list order does not change between calls.
     */
    public final List getBooksByLang(String lang, int userId) {
        Cursor cursor = getWritableDatabase().rawQuery("select bookid,bookname,unitnum,bookitemnum,sublangs,bookMode,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,isTryBook,learnStatus,userid from ck_Books where langs=? and (userid=0 or userid=?) order by bookDownload desc, audioDownload desc, rowid asc",
                new String[]{lang, String.valueOf(userId)});
        List books = new ArrayList();
        while (cursor.moveToNext()) {
            BookProgress book = new BookProgress();
            book.setBookId(cursor.getInt(0));
            book.setBookName(cursor.getString(1));
            book.setUnitCount(cursor.getInt(2));
            book.setItemCount(cursor.getInt(3));
            book.setLangs(lang);
            book.setSubLangs(cursor.getString(4));
            book.setBookMode(cursor.getInt(5));
            book.setBookDownload(cursor.getInt(6));
            book.setBookUnzip(cursor.getInt(7));
            book.setBookZipSize(cursor.getInt(8));
            book.setBookZipVersion(cursor.getInt(9));
            book.setBookZipNewVersion(cursor.getInt(10));
            book.setAudioDownload(cursor.getInt(11));
            book.setAudioUnzip(cursor.getInt(12));
            book.setAudioZipSize(cursor.getInt(13));
            book.setAudioZipVersion(cursor.getInt(14));
            book.setAudioZipNewVersion(cursor.getInt(15));
            book.setBookFinished(cursor.getInt(16));
            book.setTryBook(cursor.getInt(17));
            book.setLearnStatus(cursor.getInt(18));
            book.setUserId(cursor.getInt(19));
            books.add(book);
        }
        cursor.close();
        return books;
    }

    /**
     * Removes every word item of the book inside a transaction while holding the shared lock, so
     * it cannot interleave with insertBookItems on another thread.
     */
    public final void deleteBookItems(int bookId) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("ck_BookItem", "bookid=" + bookId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Creates the three tables and the item index. ck_Books uses the composite key (bookid,
     * userID), which lets a shared copy and one copy per user coexist. ItemID is the key of
     * ck_BookItem, so insertBookItems overwrites items with the same ItemID. SQLite column names
     * ignore case, so the index on [bookid],[unitid] covers the BookID and UnitID columns that
     * loadUnitWords filters on.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_BookItem] (ItemID integer PRIMARY KEY,BookID integer,UnitID integer,word varchar,wordID integer,wordDef varchar,wordAudio varchar,wordPic varchar,wordPhonetic varchar,sentenceID integer,sentence varchar,sentenceDef varchar,sentenceAudio varchar,sentenceMixedItems varchar);");
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_BookUnit] (id integer PRIMARY KEY AUTOINCREMENT,bookid integer,unitid integer,unititemnum integer,unittitle varchar,unitindex integer);");
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_Books] (bookid integer,bookname varchar,unitnum integer,bookitemnum integer,langs varchar,userID integer DEFAULT 0,sublangs varchar,bookMode integer,defaultAudioType integer,bookDownload integer DEFAULT 0,bookUnzip integer DEFAULT 0,bookZipSize integer DEFAULT 0,bookZipVersion integer DEFAULT 0,bookZipNewVersion integer DEFAULT 0,audioDownload integer DEFAULT 0,audioUnzip integer DEFAULT 0,audioZipSize integer DEFAULT 0,audioZipVersion integer DEFAULT 0,audioZipNewVersion integer DEFAULT 0,downloadQ integer DEFAULT 0,bookStatus integer DEFAULT 0,bookFinished integer DEFAULT 0,downloadTime date, isTryBook integer default 0,learnStatus integer default 0, thematicID integer, thematicName varchar, primary key (bookid, userID));");
            db.execSQL("CREATE INDEX IF NOT EXISTS [ck_UserBookItemIndex] ON [ck_BookItem] ([bookid],[unitid])");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Ignores oldVersion and drops all three tables, so every cached book, unit, item and download
     * flag is lost and must be fetched again. The drops must come before the creates: CREATE TABLE
     * IF NOT EXISTS alone would keep the old schema.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS ck_BookItem");
            db.execSQL("DROP TABLE IF EXISTS ck_BookUnit");
            db.execSQL("DROP TABLE IF EXISTS ck_Books");

            // Recreate tables
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_BookItem] (ItemID integer PRIMARY KEY,BookID integer,UnitID integer,word varchar,wordID integer,wordDef varchar,wordAudio varchar,wordPic varchar,wordPhonetic varchar,sentenceID integer,sentence varchar,sentenceDef varchar,sentenceAudio varchar,sentenceMixedItems varchar);");
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_BookUnit] (id integer PRIMARY KEY AUTOINCREMENT,bookid integer,unitid integer,unititemnum integer,unittitle varchar,unitindex integer);");
            db.execSQL("CREATE TABLE IF NOT EXISTS [ck_Books] (bookid integer,bookname varchar,unitnum integer,bookitemnum integer,langs varchar,userID integer DEFAULT 0,sublangs varchar,bookMode integer,defaultAudioType integer,bookDownload integer DEFAULT 0,bookUnzip integer DEFAULT 0,bookZipSize integer DEFAULT 0,bookZipVersion integer DEFAULT 0,bookZipNewVersion integer DEFAULT 0,audioDownload integer DEFAULT 0,audioUnzip integer DEFAULT 0,audioZipSize integer DEFAULT 0,audioZipVersion integer DEFAULT 0,audioZipNewVersion integer DEFAULT 0,downloadQ integer DEFAULT 0,bookStatus integer DEFAULT 0,bookFinished integer DEFAULT 0,downloadTime date, isTryBook integer default 0,learnStatus integer default 0, thematicID integer, thematicName varchar, primary key (bookid, userID));");
            db.execSQL("CREATE INDEX IF NOT EXISTS [ck_UserBookItemIndex] ON [ck_BookItem] ([bookid],[unitid])");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Mirrors the positional read mapping: getBookDownload is bookDownload, getAudioDownload is
     * audioDownload, getBookZipVersion is bookZipVersion and getAudioZipVersion is audioZipVersion.
     * Every row with this bookid is updated, whatever its userID.
     */
    public final void updateBookDownloadState(BookProgress book) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bookDownload", Integer.valueOf(book.getBookDownload()));
        values.put("audioDownload", Integer.valueOf(book.getAudioDownload()));
        values.put("bookZipVersion", Integer.valueOf(book.getBookZipVersion()));
        values.put("audioZipVersion", Integer.valueOf(book.getAudioZipVersion()));
        // Matches on bookid alone, without taking the shared lock or opening a transaction; unzip
        // flags, zip sizes and the "new version" columns keep their stored values.
        db.update("ck_Books", values, "bookid=?", new String[]{String.valueOf(book.getBookId())});
    }

    /**
     * Each element must be a ContentValues. replace deletes any row with the same key before
     * inserting, so reloading a book's items refreshes them in place. SQLiteDatabase.replace
     * reports a failed row by returning -1 instead of throwing, so such a row is skipped and the
     * rest of the batch still commits.
     */
    public final void insertBookItems(List items) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    db.replace("ck_BookItem", null, (ContentValues) items.get(i));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * With clearFirst, the book whose units are deleted is read from the BookID of the first
     * element only, so every element is expected to belong to that book. An empty list deletes
     * nothing and commits an empty transaction. ck_BookUnit gets a fresh autoincrement id on each
     * insert, so calling this again without clearFirst adds duplicate units.
     */
    public final void insertUnits(List units, boolean clearFirst) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                if (units.size() > 0 && clearFirst) {
                    db.delete("ck_BookUnit", "bookid=?", new String[]{String.valueOf(((ContentValues) units.get(0)).getAsInteger("BookID"))});
                }
                int size = units.size();
                for (int i = 0; i < size; i++) {
                    db.insert("ck_BookUnit", null, (ContentValues) units.get(i));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts units by (bookid, unitid): a lookup decides between UPDATE and INSERT for each
     * element, all in one transaction. An empty array returns before any database work. A missing
     * JSON key or an SQL error leaves the inner try before setTransactionSuccessful, so
     * endTransaction rolls back the whole batch; the outer catch only prints the stack trace, and
     * the caller sees no failure.
     */
    public final void saveUnitsFromJson(JSONArray units) {
        try {
            int len = units.length();
            if (len == 0) return;

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject item = units.getJSONObject(i);
                    int bookId = item.getInt("BookID");
                    int unitId = item.getInt("UnitID");

                    Cursor cursor = getWritableDatabase().rawQuery("select id from ck_BookUnit where bookid=? and unitid=?",
                            new String[]{String.valueOf(bookId), String.valueOf(unitId)});
                    int existing = cursor.getCount();
                    cursor.close();

                    String sql;
                    Object[] args;
                    if (existing > 0) {
                        sql = "UPDATE ck_BookUnit set unititemnum=?,unittitle=?,unitindex=? where bookid=? and unitid=?";
                        // The numeric fields are bound as text from getString; the columns are
                        // declared integer, so SQLite's type affinity stores numeric text such as
                        // "12" as the number 12.
                        args = new Object[]{item.getString("UnitItemNum"), item.getString("UnitTitle"), item.getString("UnitIndex"), bookId, unitId};
                    } else {
                        sql = "INSERT INTO ck_BookUnit (unititemnum,unittitle,unitindex,bookid,unitid) values (?,?,?,?,?)";
                        args = new Object[]{item.getString("UnitItemNum"), item.getString("UnitTitle"), item.getString("UnitIndex"), bookId, unitId};
                    }
                    db.execSQL(sql, args);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * limit 1 means at most one row is read; rows of any user count, so this is false as soon as
     * any book is cached.
     */
    public final boolean isBooksEmpty() {
        Cursor cursor = getWritableDatabase().rawQuery("Select bookid from ck_Books limit 1", null);
        int count = cursor.getCount();
        cursor.close();
        return count == 0;
    }

    /**
     * True when either the shared row or the user's own row for the book exists.
     */
    public final boolean isBookValid(int userId, int bookId) {
        Cursor cursor = getWritableDatabase().rawQuery("select bookid from ck_Books where (userID=? or userID=0) and bookID=?",
                new String[]{String.valueOf(userId), String.valueOf(bookId)});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Can change two rows, the shared one and the user's own, if both exist; returns true when at
     * least one row matched. The status is bound as text, and the integer column stores it as a
     * number.
     */
    public final boolean updateLearnStatus(int userId, int bookId, int status) {
        ContentValues values = new ContentValues();
        values.put("learnStatus", String.valueOf(status));
        int rows = getWritableDatabase().update("ck_Books", values, "(userid=0 or userid=?) and bookid=?",
                new String[]{String.valueOf(userId), String.valueOf(bookId)});
        return rows > 0;
    }

    /**
     * Fetches the progress map for the unit first, then the book's sublangs from the first
     * ck_Books row with that bookid, whatever its user, with "en" as the fallback when no row
     * exists. One Exercise is built per item row, and its counts come from the map.
     */
    public final List loadUnitWords(int userId, int bookId, int unitId) {
        Hashtable progressMap = DatabaseManager.getUserDb().loadBookItemStats(userId, bookId, unitId);
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select sublangs from ck_Books where bookid=?", new String[]{String.valueOf(bookId)});
        String subLangs = cursor.moveToNext() ? cursor.getString(0) : "en";
        cursor.close();

        cursor = db.rawQuery("select word,wordID,wordDef,wordAudio,wordPic,wordPhonetic,sentenceID,sentence,sentenceDef,sentenceAudio from ck_BookItem where BookID=? and UnitID=?",
                new String[]{String.valueOf(bookId), String.valueOf(unitId)});
        List items = new ArrayList();
        while (cursor.moveToNext()) {
            Exercise item = new Exercise();
            item.setBookId(bookId);
            item.setUnitId(unitId);
            item.setUserId(userId);
            item.getWord().setWord(cursor.getString(0));
            item.getWord().setWordId(cursor.getInt(1));
            // Definition, audio, picture and the three sentence text fields go through
            // AppUtils.unscramble before being set; the word, its phonetic and the ids are used as
            // stored.
            item.getWord().setDefinition(AppUtils.unscramble(cursor.getString(2)));
            item.getWord().setAudioUrl(AppUtils.unscramble(cursor.getString(3)));
            item.getWord().setPicture(AppUtils.unscramble(cursor.getString(4)));
            item.getWord().setPhonetic(cursor.getString(5));
            // The hash input is word_sublangs_wordId, for example "apple_en_42". A null sublangs
            // column is joined into the text as "null".
            item.getWord().setMd5(AppUtils.md5Hex(item.getWord().getWord() + "_" + subLangs + "_" + item.getWord().getWordId()));

            Profile sentence = null;
            // getString returns the text form of the integer sentenceID; a NULL or empty id gives
            // the item no sentence, and the sentence columns are not read.
            if (!TextUtils.isEmpty(cursor.getString(6))) {
                sentence = new Profile();
                sentence.setSentenceId(cursor.getInt(6));
                sentence.setText(AppUtils.unscramble(cursor.getString(7)));
                sentence.setTranslation(AppUtils.unscramble(cursor.getString(8)));
                sentence.setAudioUrl(AppUtils.unscramble(cursor.getString(9)));
            }
            item.setSentence(sentence);

            // Progress is looked up as userId_bookId_unitId_word, for example "5_101_3_apple" for
            // user 5, book 101, unit 3. Without a match, rightCount and wrongCount start at 0.
            String key = userId + "_" + bookId + "_" + unitId + "_" + item.getWord().getWord();
            if (progressMap.containsKey(key)) {
                Exercise progress = (Exercise) progressMap.get(key);
                item.setRightCount(progress.getRightCount());
                item.setWrongCount(progress.getWrongCount());
            } else {
                item.setRightCount(0);
                item.setWrongCount(0);
            }
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * Same pattern as deleteBookItems, applied to ck_BookUnit; it takes the shared lock, so it
     * cannot overlap insertUnits.
     */
    public final void deleteBookUnits(int bookId) {
        synchronized (lock) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("ck_BookUnit", "bookid=" + bookId, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * A book counts as downloaded only when the first matching row (shared or the user's, in no
     * set order) has bookDownload 2 and at least one unit row exists. When the flag is 2 but no
     * units exist, the method also resets the download and zip version columns of every row of the
     * book to 0 and returns false. For example, flag 2 with 0 units resets the book and gives
     * false.
     */
    public final boolean checkBookDownloaded(int userId, int bookId) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select bookDownload from ck_Books where (userID=? or userID=0) and bookID=?",
                new String[]{String.valueOf(userId), String.valueOf(bookId)});
        int downloadStatus = 0;
        if (cursor.moveToNext()) {
            downloadStatus = cursor.getInt(0);
        }
        cursor.close();
        boolean downloaded = downloadStatus == 2;
        if (downloaded) {
            cursor = db.rawQuery("select count(id) from ck_BookUnit where bookid=?", new String[]{String.valueOf(bookId)});
            cursor.moveToFirst();
            downloaded = cursor.getInt(0) > 0;
            cursor.close();
            if (!downloaded) {
                db.execSQL("update ck_Books set bookDownload=?,bookZipVersion=0,audioDownload=?,audioZipVersion=0 where bookid=?",
                        new String[]{String.valueOf(0), String.valueOf(0), String.valueOf(bookId)});
            }
        }
        return downloaded;
    }

    /**
     * Each row overwrites the previous object, so the last row wins. With the download-descending
     * order that is the row with the lowest bookDownload: a shared row with 0 and a user row with
     * 2 come back as the shared row. Returns null when no row matches.
     */
    public final BookProgress getBookProgress(int bookId, int userId) {
        Cursor cursor = getWritableDatabase().rawQuery("select bookname,unitnum,bookitemnum,sublangs,bookMode,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,isTryBook,learnStatus,userid from ck_Books where bookID=? and (userid=0 or userid=?) order by bookDownload desc, audioDownload desc",
                new String[]{String.valueOf(bookId), String.valueOf(userId)});
        BookProgress book = null;
        while (cursor.moveToNext()) {
            book = new BookProgress();
            book.setBookId(bookId);
            book.setBookName(cursor.getString(0));
            book.setUnitCount(cursor.getInt(1));
            book.setItemCount(cursor.getInt(2));
            book.setSubLangs(cursor.getString(3));
            book.setBookMode(cursor.getInt(4));
            book.setBookDownload(cursor.getInt(5));
            book.setBookUnzip(cursor.getInt(6));
            book.setBookZipSize(cursor.getInt(7));
            book.setBookZipVersion(cursor.getInt(8));
            book.setBookZipNewVersion(cursor.getInt(9));
            book.setAudioDownload(cursor.getInt(10));
            book.setAudioUnzip(cursor.getInt(11));
            book.setAudioZipSize(cursor.getInt(12));
            book.setAudioZipVersion(cursor.getInt(13));
            book.setAudioZipNewVersion(cursor.getInt(14));
            book.setBookFinished(cursor.getInt(15));
            book.setTryBook(cursor.getInt(16));
            book.setLearnStatus(cursor.getInt(17));
            book.setUserId(cursor.getInt(18));
        }
        cursor.close();
        return book;
    }

    /**
     * Built on loadUnitWords, so the progress merge and the sentence rules are the same; only the
     * count filter below is added.
     */
    public final List getUnfinishedWordItems(int userId, int bookId, int unitId) {
        List allItems = loadUnitWords(userId, bookId, unitId);
        List unfinished = new ArrayList();
        for (Exercise item : (List<Exercise>) allItems) {
            // Items with no stored progress have rightCount 0 and so always count as unfinished. Only
            // a rightCount of 3 or more drops out.
            if (item.getRightCount() < 3) {
                unfinished.add(item);
            }
        }
        return unfinished;
    }

    /**
     * Clears the same four columns that updateBookDownloadState writes, on every row of the book;
     * unit and item rows are left in place.
     */
    public final void resetDownloadState(int bookId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("bookDownload", Integer.valueOf(0));
        values.put("audioDownload", Integer.valueOf(0));
        values.put("bookZipVersion", Integer.valueOf(0));
        values.put("audioZipVersion", Integer.valueOf(0));
        db.update("ck_Books", values, "bookid=?", new String[]{String.valueOf(bookId)});
    }

    /**
     * Groups the shared and user rows by thematicID. The name comes from one row of each group, so
     * rows of a thematic are expected to share a name. Thematic 0 is skipped, and a NULL id is
     * skipped as well because getInt reads it as 0. Each kept thematic runs one more query through
     * queryBooksByThematic.
     */
    public final List getThematics(int userId) {
        List thematics = new ArrayList();
        Cursor cursor = getWritableDatabase().rawQuery("select thematicID,thematicName from ck_books where (userid=0 or userid=?) group by (thematicID) order by thematicID asc",
                new String[]{String.valueOf(userId)});
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) != 0) {
                Payload payload = new Payload();
                payload.setText(cursor.getString(1));
                payload.setItems(queryBooksByThematic(cursor.getInt(0), userId));
                thematics.add(payload);
            }
        }
        cursor.close();
        return thematics;
    }

    /**
     * Returns the ids of units whose index is at most unitIndex, in index order. For example,
     * indexes 1, 2, 3 and 5 with unitIndex 3 give the first three ids.
     */
    public final List getUnitIds(int bookId, int unitIndex) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitid from ck_BookUnit where bookId=? and unitindex<=? order by unitindex asc",
                new String[]{String.valueOf(bookId), String.valueOf(unitIndex)});
        List ids = new ArrayList();
        while (cursor.moveToNext()) {
            ids.add(Integer.valueOf(cursor.getInt(0)));
        }
        cursor.close();
        return ids;
    }

    /**
     * Builds one group per language code, then adds "learning" and "finished" groups in front of
     * them. The final order is finished, learning, then the language groups, with "hj" last when
     * it has no books. For example, an empty hj group yields [finished, learning, en, jp, fr, kr,
     * hj], seven groups. The finished group is always present, but it only gets books when userId
     * > 0.
     */
    public final List getStudyList(int userId) {
        List langs = new ArrayList();
        for (String lang : languageCodes) {
            langs.add(lang);
        }
        int len = langs.size();
        List groups = new ArrayList();
        int hjIndex = -1;
        for (int i = 0; i < len; i++) {
            Payload group = new Payload();
            String lang = (String) langs.get(i);
            // An unknown code keeps the "en" title set here, so the chain of branches only has to
            // cover the other codes.
            String title = "英语";
            if (lang.equals("en")) {
                title = "英语";
            } else if (lang.equals("fr")) {
                title = "法语";
            } else if (lang.equals("kr")) {
                title = "韩语";
            } else if (lang.equals("jp")) {
                title = "日语";
            } else if (lang.equals("hj")) {
                title = "网校";
            }
            group.setText(title);
            group.setItems(getBooksByLang(lang, userId));
            // groups.size() before the add is the index the hj group is about to get; hjIndex
            // changes only when that group is empty.
            hjIndex = group.getItems().size() == 0 && lang.equals("hj") ? groups.size() : hjIndex;
            groups.add(group);
        }
        if (hjIndex != -1) {
            Payload hjGroup = (Payload) groups.get(hjIndex);
            groups.remove(hjIndex);
            groups.add(hjGroup);
        }

        List activeBooks = new ArrayList();
        int groupCount = groups.size();
        for (int i = 0; i < groupCount; i++) {
            List groupItems = ((Payload) groups.get(i)).getItems();
            List activeItems = new ArrayList();
            int itemCount = groupItems.size();
            for (int j = 0; j < itemCount; j++) {
                BookProgress book = (BookProgress) groupItems.get(j);
                // getLearnStatus holds learnStatus and getBookFinished holds bookFinished. A guest
                // (userId 0) keeps finished books in this group too. The same objects also stay in
                // their language groups.
                if (book.getLearnStatus() == 1 && (book.getBookFinished() != 1 || userId == 0)) {
                    activeItems.add(book);
                }
            }
            int activeCount = activeItems.size();
            for (int j = 0; j < activeCount; j++) {
                activeBooks.add(activeItems.get(j));
            }
        }
        Payload activePayload = new Payload();
        activePayload.setText("正在学习");
        activePayload.setItems(activeBooks);
        // The learning group is inserted at index 0, so every language group shifts up by one.
        groups.add(0, activePayload);

        List finishedBooks = new ArrayList();
        if (userId > 0) {
            int groupTotal = groups.size();
            // The loop starts at 1 to skip the learning group. For userId > 0 that group holds no
            // finished books anyway, so only the language groups lose items.
            for (int i = 1; i < groupTotal; i++) {
                List groupItems = ((Payload) groups.get(i)).getItems();
                List moved = new ArrayList();
                int itemCount = groupItems.size();
                for (int j = 0; j < itemCount; j++) {
                    BookProgress book = (BookProgress) groupItems.get(j);
                    if (book.getBookFinished() == 1) {
                        moved.add(book);
                    }
                }
                int movedCount = moved.size();
                for (int j = 0; j < movedCount; j++) {
                    BookProgress book = (BookProgress) moved.get(j);
                    groupItems.remove(book);
                    finishedBooks.add(book);
                }
            }
        }
        Payload finishedPayload = new Payload();
        finishedPayload.setText("已经完成");
        finishedPayload.setItems(finishedBooks);
        groups.add(0, finishedPayload);
        return groups;
    }

    /**
     * Units come back in index order. A unit is unlocked and takes its finished value when the
     * user's progress map has its key; otherwise it is locked and unfinished.
     */
    public final List getUnits(int bookId, int userId) {
        Hashtable scoreMap = DatabaseManager.getUserDb().loadUnitProgress(userId, bookId);
        Cursor cursor = getWritableDatabase().rawQuery("select unitid,unittitle,unititemnum,unitindex from ck_BookUnit where bookid=? order by unitindex asc",
                new String[]{String.valueOf(bookId)});
        List units = new ArrayList();
        while (cursor.moveToNext()) {
            Score score = new Score();
            score.setUnitId(cursor.getInt(0));
            // getUnitId holds the unitid here, so the key reads userId_bookId_unitId, for
            // example "5_101_3".
            String key = userId + "_" + bookId + "_" + score.getUnitId();
            if (scoreMap.containsKey(key)) {
                Score existing = (Score) scoreMap.get(key);
                score.setLocked(0);
                score.setFinished(existing.getFinished());
            } else {
                score.setLocked(1);
                score.setFinished(0);
            }
            // Position 0 is the unit with the lowest index, which is always unlocked, even with no
            // progress. For example, with progress only for the first of three units the locks
            // read 0, 1, 1; adding progress for the second gives 0, 0, 1.
            if (cursor.getPosition() == 0) {
                score.setLocked(0);
            }
            score.setTitle(cursor.getString(1));
            score.setItemCount(cursor.getInt(2));
            score.setUnitIndex(cursor.getInt(3));
            units.add(score);
        }
        cursor.close();
        return units;
    }

    /**
     * Counts all unit rows of the book; duplicates left by insertUnits without clearFirst are
     * counted too.
     */
    public final int countUnits(int bookId) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitid from ck_BookUnit where bookId=?", new String[]{String.valueOf(bookId)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns -1 when no unit has that index. With several rows for one index the query has no
     * order, so any of their ids may come back.
     */
    public final int getUnitIdByIndex(int bookId, int unitIndex) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitid from ck_BookUnit where bookId=? and unitindex=?",
                new String[]{String.valueOf(bookId), String.valueOf(unitIndex)});
        cursor.moveToFirst();
        int unitId = cursor != null && cursor.getCount() > 0 ? cursor.getInt(0) : -1;
        cursor.close();
        return unitId;
    }

    /**
     * Returns -1 when the unit is not stored for that book.
     */
    public final int getUnitIndex(int bookId, int unitId) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitindex from ck_BookUnit where bookId=? and unitid=?",
                new String[]{String.valueOf(bookId), String.valueOf(unitId)});
        cursor.moveToFirst();
        int unitIndex = cursor != null && cursor.getCount() > 0 ? cursor.getInt(0) : -1;
        cursor.close();
        return unitIndex;
    }

    /**
     * Returns the smallest index strictly greater than unitIndex, or -1 when unitIndex is the
     * last. For example, indexes 1, 2 and 5 with unitIndex 2 give 5.
     */
    public final int getNextUnitIndex(int bookId, int unitIndex) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitindex from ck_BookUnit where bookId=? and unitindex>?  order by unitindex asc",
                new String[]{String.valueOf(bookId), String.valueOf(unitIndex)});
        cursor.moveToFirst();
        int nextIndex = cursor != null && cursor.getCount() > 0 ? cursor.getInt(0) : -1;
        cursor.close();
        return nextIndex;
    }

    /**
     * Compares the number of unit rows with requiredUnits; a requiredUnits of 0 or less always
     * gives true.
     */
    public final boolean hasEnoughUnits(int bookId, int requiredUnits) {
        Cursor cursor = getWritableDatabase().rawQuery("select unitid from ck_BookUnit where bookId=?", new String[]{String.valueOf(bookId)});
        int count = cursor.getCount();
        cursor.close();
        return count >= requiredUnits;
    }
}
