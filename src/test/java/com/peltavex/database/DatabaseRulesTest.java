package com.peltavex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.peltavex.TestHost;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Exercise;
import com.peltavex.model.Question;
import com.peltavex.model.Review;
import com.peltavex.model.Score;
import com.peltavex.model.Word;
import com.peltavex.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database rules the screens rest on, on both database files in the card's data folder: a
 * book (2 units; "apple" with a sentence and "pear" without in unit 11) as the shipped catalogue
 * and a book package leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {
  private static final int BOOK = 101;
  private final BookDao books = DatabaseManager.getBookDb();
  private final WordStudyDatabase user = DatabaseManager.getUserDb();

  @Before
  public void setUp() {
    TestHost.mountCard(64);
    new File(AppUtils.appDataDir).mkdirs();
    ContentValues book = new ContentValues();
    book.put("bookid", BOOK);
    book.put("bookname", "Basics");
    book.put("unitnum", 2);
    book.put("langs", "en");
    book.put("sublangs", "en");
    books.getWritableDatabase().replace("ck_Books", null, book);
    books.insertUnits(Arrays.asList(unit(11, 1), unit(12, 2)), true);
    books.insertBookItems(Arrays.asList(item(1, "apple", "fruit", "[apple] pie"), item(2, "pear", "fruit", null)));
  }

  @After
  public void tearDown() {
    AppUtils.cleanUp(RuntimeEnvironment.getApplication());
  }

  @Test
  public void wordAddedToWordBookIsReadBackByMd5AndRemoved() {
    Review wordBook = user.getWordBook("en", 1);
    assertEquals("\u9ed8\u8BA4\u82F1\u8BED\u751F\u8BCD\u672C", wordBook.getTableName());
    List<Exercise> words = books.loadUnitWords(1, BOOK, 11);
    for (Exercise word : words) {
      word.setLang("en");
      assertTrue(user.addWord(word, wordBook));
      assertTrue(user.containsWord(word.getWord().getMd5(), wordBook));
    }
    assertEquals(2, wordBook.getWordCount());
    List<Question> saved = user.loadUnmasteredWords(wordBook);
    assertEquals(2, saved.size());
    for (Question o : saved) {
      Exercise added = o.getWord().getWord().equals("apple") ? words.get(0) : words.get(1);
      assertEquals(added.getWord().getMd5(), o.getWord().getMd5());
      assertEquals("fruit", o.getWord().getDefinition());
      assertEquals(added.getSentence() == null, o.getSentence() == null);
    }
    user.removeWord(words.get(1).getWord().getMd5(), wordBook);
    assertFalse(user.containsWord(words.get(1).getWord().getMd5(), wordBook));
    assertEquals(1, user.loadUnmasteredWords(wordBook).size());
  }

  @Test
  public void answersToUnitWordsAreCountedPerWord() {
    user.insertBookItems(books.loadUnitWords(2, BOOK, 11));
    user.setRightCount(2, BOOK, 11, "apple", 3);
    user.setWrongCount(2, BOOK, 11, "pear", 1);
    List<Exercise> words = books.loadUnitWords(2, BOOK, 11);
    assertEquals(3, words.get(0).getRightCount());
    assertEquals(1, words.get(1).getWrongCount());
    assertEquals(1, books.getUnfinishedWordItems(2, BOOK, 11).size());
    assertFalse(user.allWordsPassed(2, BOOK, 11));
  }

  @Test
  public void finishedUnitUnlocksTheNext() {
    user.ensureUnitRecord(3, BOOK, 11);
    assertEquals(1, ((Score) books.getUnits(BOOK, 3).get(1)).getLocked());
    user.finishUnit(3, BOOK, 11);
    assertTrue(user.hasFinishedUnit(3, BOOK, 11));
    int next = books.getUnitIdByIndex(BOOK, books.getNextUnitIndex(BOOK, 1));
    assertEquals(12, next);
    assertFalse(user.hasUnitRecord(3, BOOK, next));
    user.ensureUnitRecord(3, BOOK, next);
    assertEquals(0, ((Score) books.getUnits(BOOK, 3).get(1)).getLocked());
    assertEquals(-1, books.getNextUnitIndex(BOOK, 2));
  }

  @Test
  public void bookChosenFromTheListIsTheUsersCurrentBook() {
    BookProgress listed = (BookProgress) books.getBooksByLang("en", 4).get(0);
    assertEquals(BOOK, listed.getBookId());
    user.saveUserConfig(4, listed.getBookId(), listed.getLangs());
    Word current = user.loadUserConfig(4);
    assertEquals(BOOK, current.getBookId());
    assertEquals("en", current.getLangs());
    assertEquals(1, books.getBookProgress(BOOK, 4).getLearnStatus());
  }

  @Test
  public void reciteLogIsExportedAsJsonAndDeleted() throws Exception {
    user.insertReciteLog(5, BOOK, 11, 12, 90L);
    JSONObject json = new JSONObject(user.exportLogJson(5, "ann"));
    JSONObject log = json.getJSONArray("ReciteLogs").getJSONObject(0);
    assertEquals("ann", json.getString("UserName"));
    assertEquals(BOOK, log.getInt("BookID"));
    assertEquals(11, log.getInt("UnitID"));
    assertEquals(12, log.getInt("ReciteCount"));
    assertEquals(90, log.getInt("ReciteTime"));
    user.deleteUserLog(5);
    assertNull(user.exportLogJson(5, "ann"));
  }

  @Test
  public void bookUpdatePackageReplacesItsItems() {
    books.insertBookItems(Arrays.asList(item(2, "pear", "a fruit", null)));
    List<Exercise> words = books.loadUnitWords(6, BOOK, 11);
    assertEquals("a fruit", words.get(1).getWord().getDefinition());
  }

  @Test
  public void serverBookListMarksOnlyThisUsersBooksGone() throws Exception {
    user.getWordBook("en", 7);
    user.syncWordBooks(new JSONArray("[{id:9,name:'server',lang:'en',limit:300,isdef:0}]"), 8);
    List<Review> tables = new ArrayList<>();
    user.loadWordTables(tables, 7);
    assertEquals(0, tables.get(0).getTableStatus());
  }

  private static ContentValues unit(int unitId, int index) {
    ContentValues v = new ContentValues();
    v.put("BookID", BOOK);
    v.put("unitid", unitId);
    v.put("unitindex", index);
    return v;
  }

  private static ContentValues item(int itemId, String word, String def, String sentence) {
    ContentValues v = new ContentValues();
    v.put("ItemID", itemId);
    v.put("BookID", BOOK);
    v.put("UnitID", 11);
    v.put("word", word);
    v.put("wordID", itemId);
    v.put("wordDef", AppUtils.scramble(def));
    if (sentence != null) {
      v.put("sentenceID", itemId);
      v.put("sentence", AppUtils.scramble(sentence));
    }
    return v;
  }
}
