/*
 * Tests the word-book list screen and the flash-card review against the server. setUp mounts the
 * card, deletes the user database file and makes every media file report a 1000 ms length so
 * playback can be checked. tearDown resets app statics. Helpers open the list with the refresh
 * preference set, register real server accounts, build entries in the server's export format, and
 * read rows, popups and server contents back for the checks. The screen field keeps the current
 * list controller, so reopen and review results reach the right activity.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.core.RegisterLogicProvider;
import com.core.listener.OnRegisterResultListener;
import com.peltavex.database.DatabaseManager;
import com.peltavex.database.WordStudyDatabase;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Question;
import com.peltavex.model.Review;
import com.peltavex.network.ApiClient;
import com.peltavex.util.AppUtils;
import com.peltavex.util.StringFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The word book: its list screen (books, words, server refresh and sync, removals, word sound) and
 * the flash-card review, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RawwordTest {
  /**
   * Name the default English book is listed under in the header and the popup.
   */
  private static final String EN = "默认英语生词本";
  private final Application app = RuntimeEnvironment.getApplication();
  private final WordStudyDatabase db = DatabaseManager.getUserDb();
  private ActivityController<HJRawwordActivity> screen;
  /**
   * The intent the list started for the review, kept so the review's result can be delivered back
   * to the list.
   */
  private Intent played;

  @Before
  public void setUp() {
    TestHost.mountCard(64);
    new File(AppUtils.appDataDir).mkdirs();
    // Deleting the user database file gives each test an empty word store.
    new File(AppUtils.appDataDir + DatabaseManager.userDbName).delete();
    // Every media file reports a duration of 1000 ms and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  @After
  public void tearDown() {
    AppUtils.cleanUp(app);
  }

  @Test
  public void booksAreListedChosenFromThePopupAndRemembered() throws Exception {
    HJRawwordActivity a = open(false);
    assertEquals(EN, text(a, R.id.hj_tv_wordtable));
    // An empty store shows the default book with zero words due out of zero.
    assertEquals("待复习0个，共0个单词", text(a, R.id.hj_tv_count_words));
    Review jp = db.getWordBook("jp", 0);
    // neko was due an hour ago and inu is due in an hour, so only one of the two counts as due.
    db.syncWordItems(new JSONArray().put(entry("neko", "", 1, 30, -60)).put(entry("inu", "", 2, 20, 60)), 0, jp);
    a = reopen(false);
    assertEquals(EN, text(a, R.id.hj_tv_wordtable));
    // The Japanese book is listed before the English default in the popup.
    assertEquals(Arrays.asList("默认日语生词本", EN), names(popup(a)));
    popup(a).performItemClick(null, 0, 0);
    assertEquals("默认日语生词本", text(a, R.id.hj_tv_wordtable));
    assertEquals(Arrays.asList("inu 2", "neko 2"), rows(a));
    assertEquals("待复习1个，共2个单词", text(a, R.id.hj_tv_count_words));
    // The chosen book is still selected after the list is closed and opened again.
    assertEquals("默认日语生词本", text(reopen(false), R.id.hj_tv_wordtable));
  }

  @Test
  public void refreshBringsServerBooksAndCreatesLocalOnesThere() throws Exception {
    int uid = login();
    ApiClient.getInstance().addNotebook(uid, "en", "服务器词本");
    HJRawwordActivity a = open(true);
    assertEquals("生词本已更新", ShadowToast.getTextOfLatestToast());
    // After the refresh, the popup has the server's book, and the local default has been created
    // on the server as its second entry.
    assertEquals(Arrays.asList("服务器词本", EN), names(popup(a)));
    JSONArray server = ApiClient.getInstance().getWordList(uid, "").getJSONArray("Result");
    assertEquals(2, server.length());
    assertEquals(EN, server.getJSONObject(1).getString("name"));
  }

  @Test
  public void guestIsRefusedRefreshAndSync() {
    HJRawwordActivity a = open(false);
    // A guest's refresh from the menu ends in a failure toast, and the drill button ends in the
    // data-changed toast.
    shadowOf(a).clickMenuItem(R.id.rawword_update);
    assertTrue(TestHost.runUntil(() -> "更新失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000));
    a.findViewById(R.id.hj_btn_drill).performClick();
    assertTrue(TestHost.runUntil(() -> "数据已变化，请重新同步".equals(ShadowToast.getTextOfLatestToast()), 5000));
  }

  @Test
  public void syncSendsChangedWordsAndBringsTheServersDown() throws Exception {
    int uid = login();
    HJRawwordActivity a = open(true);
    Review book = a.selectedTable;
    // apple is stored at level 2, which entry writes as 20, and rescheduled locally so it counts
    // as changed.
    db.updateReviewSchedule(learnt(db, book, "apple"), book);
    // pear is put on the server directly, so the sync must bring it down.
    ApiClient.getInstance().syncReviewBatch(uid, "en", EN, book.getTableId(),
        new JSONArray().put(entry("pear", "", 1, 60, 60)).toString());
    a.findViewById(R.id.hj_btn_drill).performClick();
    assertTrue(TestHost.runUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    assertEquals(Arrays.asList("apple 3", "pear 2"), rows(a));
    // apple's local change reaches the server as level 30.
    assertEquals(30, onServer(uid, book).get("apple").getInt("level"));
  }

  @Test
  public void aBookGoneFromTheServerIsRemovedOnConfirmAndCreatedThereAgainOnCancel() throws Exception {
    int uid = login();
    ApiClient.getInstance().addNotebook(uid, "en", EN);
    // Two local books get ids the server has never given out.
    db.syncWordBooks(new JSONArray().put(gone(999998, "另一词本")).put(gone(999999, "旧词本")), uid);
    List<Review> books = new ArrayList<>();
    db.loadWordTables(books, uid);
    db.syncWordItems(new JSONArray().put(entry("apple", "", 1, 10, -60)), uid, books.get(1));
    HJRawwordActivity a = open(true);
    assertEquals("另一词本", text(a, R.id.hj_tv_wordtable));
    View remove = a.findViewById(R.id.hj_btn_remove);
    remove.performClick();
    // Confirming removes the first missing book locally and moves the selection to the next one.
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals("旧词本", text(a, R.id.hj_tv_wordtable));
    assertEquals(Arrays.asList("旧词本", EN), names(popup(a)));
    remove.performClick();
    // Cancelling instead creates the book on the server and syncs it. The local book takes the new
    // server id and keeps its word.
    click(DialogInterface.BUTTON_NEGATIVE);
    assertTrue(TestHost.runUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    JSONObject created = ApiClient.getInstance().getWordList(uid, "").getJSONArray("Result").getJSONObject(1);
    assertEquals("旧词本", created.getString("name"));
    assertEquals(created.getInt("id"), a.selectedTable.getTableId());
    assertEquals(Arrays.asList("apple 2"), rows(a));
  }

  @Test
  public void syncSendsEveryPageOfChangedWords() throws Exception {
    int uid = login();
    HJRawwordActivity a = open(true);
    Review book = a.selectedTable;
    JSONArray words = new JSONArray();
    // 504 changed words, enough to need more than one page of sync.
    for (int i = 1; i <= 504; i++) {
      words.put(entry("dword" + i, "", 1, 60, -1));
    }
    db.syncWordItems(words, uid, book);
    // Each loaded word is rescheduled so that all 504 count as changed.
    for (Object word : db.loadUnmasteredWords(book)) {
      db.updateReviewSchedule((Question) word, book);
    }
    a.findViewById(R.id.hj_btn_drill).performClick();
    assertTrue(TestHost.runUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
    assertEquals(504, onServer(uid, book).size());
  }

  @Test
  public void tapPlaysAWordAndALongPressOnlyOffersToRemoveIt() throws Exception {
    db.syncWordItems(new JSONArray().put(entry("apple", "", 1, 10, -60)).put(entry("pear", "", 1, 20, 60)), 0,
        db.getWordBook("en", 0));
    HJRawwordActivity a = open(false);
    ListView list = a.findViewById(R.id.hj_lv_words);
    // Tapping the first row plays apple from the words audio file named by md5Short.
    list.performItemClick(null, 0, 0);
    assertTrue(playing(AppUtils.audioDir + "words/" + AppUtils.md5Short("apple")));
    AudioPlayer.getInstance().stop();
    // The long press returns true and offers only removal. Confirming removes pear and leaves
    // apple due.
    assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals("已从生词本删除", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("apple 2"), rows(a));
    assertEquals("待复习1个，共1个单词", text(a, R.id.hj_tv_count_words));
  }

  @Test
  public void reviewCardsRecordAnswersPlaySoundsAndSyncAtTheEnd() throws Exception {
    int uid = login();
    Review en = db.getWordBook("en", uid);
    JSONArray due = new JSONArray();
    for (int i = 1; i <= 4; i++) {
      // Four due words at level 2. Only w1 has a sentence, and it contains the word in brackets.
      due.put(entry("w" + i, i == 1 ? "A [w1] here." : "", 2, 100 + i, -60));
    }
    db.syncWordItems(due, uid, en);
    HJRawwordPlayActivity p = play(open(true));
    assertEquals("4", text(p, R.id.remaining));
    View card = p.flipper.getCurrentView();
    assertEquals("w1", text(card, R.id.acrossWordTrans));
    card.performClick();
    // Tapping flips the card. Half a second of looper time lets the flip finish so the explanation
    // shows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(View.VISIBLE, card.findViewById(R.id.flipExplain).getVisibility());
    assertEquals("w1的意思", text(card, R.id.trans));
    card.findViewById(R.id.wordSound).performClick();
    assertTrue(playing(AppUtils.audioDir + "words/" + AppUtils.md5Short("w1")));
    card.findViewById(R.id.sentence).performClick();
    assertTrue(playing(AppUtils.audioDir + "sentences/" + AppUtils.md5Short("A [w1] here.")));
    // Forget on w1 and know on w2. The flip view on w3 then leads to w4, which shows its answer
    // side.
    p.forgetButton.performClick();
    p.knowButton.performClick();
    p.flipper.getCurrentView().findViewById(R.id.flipClickView).performClick();
    card = p.flipper.getCurrentView();
    assertEquals("w4", text(card, R.id.word));
    assertEquals(View.VISIBLE, card.findViewById(R.id.flipAnswer).getVisibility());
    assertEquals(View.GONE, card.findViewById(R.id.flipExplain).getVisibility());
    p.knowButton.performClick();
    // Knowing the last card ends the round with a toast. Confirming the dialog syncs and closes
    // the review with code 5.
    assertEquals("本轮复习完成", ShadowToast.getTextOfLatestToast());
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals(5, leave(p));
    Review book = screen.get().selectedTable;
    Map<String, JSONObject> server = onServer(uid, book);
    for (int i = 1; i <= 4; i++) {
      // Expected server levels after the round: w1 0, w2 30, w3 90, w4 30.
      assertEquals(new int[] {0, 30, 90, 30}[i - 1], server.get("w" + i).getInt("level"));
    }
    assertEquals(0, db.countDueWordsForBook(book));
    String again = server.get("w1").getString("expect");
    long in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(again).getTime() - System.currentTimeMillis();
    // w1's next due time on the server must be 28 to 30 minutes from now, which allows for the
    // time the test has taken.
    assertTrue(in > 28 * 60000L && in <= 30 * 60000L);
  }

  @Test
  public void backSyncsBeforeLeavingAndNothingDueShowsTheFinishedDialog() throws Exception {
    HJRawwordPlayActivity p = play(open(false));
    // With nothing due, the review opens straight to the finished dialog and closes with code 5.
    assertEquals("本轮单词已复习完", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals(5, shadowOf(p).getResultCode());
    int uid = login();
    db.syncWordItems(new JSONArray().put(entry("w1", "", 2, 10, -60)).put(entry("w2", "", 2, 20, -60)), uid,
        db.getWordBook("en", uid));
    p = play(open(true));
    p.knowButton.performClick();
    // Back in the middle of a round asks first. Confirming syncs and closes with code 6.
    p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals(6, leave(p));
    assertEquals(30, onServer(uid, screen.get().selectedTable).get("w1").getInt("level"));
    // Delivering result 6 to the list refreshes its count: one of the two words is still due.
    shadowOf(screen.get()).receiveResult(played, 6, new Intent());
    assertEquals("待复习1个，共2个单词", text(screen.get(), R.id.hj_tv_count_words));
  }

  /** Registers a new account on the stand-in server and keeps it as LoginTask does. */
  private int login() {
    // nanoTime gives each call its own account name.
    String name = "rw" + System.nanoTime();
    String[] uid = new String[1];
    RegisterLogicProvider p = RegisterLogicProvider.getInstance();
    p.setOnRegisterResultListener(new OnRegisterResultListener() {
      public void registerBegin() {}

      public void registerSuccess(String token) {
        // The token from registration is passed back as the verification code. Verification
        // success delivers the user id.
        p.verificationMobileCode(Integer.parseInt(token), 0);
      }

      public void registerFail(String message) {}

      public void verificationBegin() {}

      public void verificationSuccess(String userId) {
        uid[0] = userId;
      }

      public void verificationFail(String message) {}
    });
    p.setAction("register_by_email");
    p.setEmail(name + "@example.com");
    p.setUserName(name);
    p.setUserPwd("pw");
    p.register();
    assertTrue(TestHost.runUntil(() -> uid[0] != null, 5000));
    AppUtils.saveUserInfo(app, name, AppUtils.encryptDes("pw", "password"), uid[0], "true");
    return Integer.parseInt(uid[0]);
  }

  /** A word-book entry as the server exports it, learnt the given minutes ago and due in dueMinutes. */
  private static JSONObject entry(String word, String sentence, int level, int learntMinutesAgo, int dueMinutes)
      throws Exception {
    long now = System.currentTimeMillis();
    // level is stored as ten times the argument, so 2 becomes 20. last and expect count from now,
    // so dueMinutes -60 means due an hour ago.
    return new JSONObject().put("md5", "md5" + word).put("level", level * 10).put("studycount", "2")
        .put("date", StringFormatter.formatDateTime(new Date(now - 86400000L)))
        .put("last", StringFormatter.formatDateTime(new Date(now - learntMinutesAgo * 60000L)))
        .put("expect", StringFormatter.formatDateTime(new Date(now + dueMinutes * 60000L)))
        .put("word", word).put("trans", word + "的意思").put("symbol", word).put("audio", "")
        .put("sen", sentence).put("senTrans", sentence.isEmpty() ? "" : "句子");
  }

  /** A book in the server's list format, with an id the server does not give. */
  private static JSONObject gone(int id, String name) throws Exception {
    return new JSONObject().put("id", id).put("name", name).put("lang", "en").put("limit", 300).put("isdef", 0);
  }

  private HJRawwordActivity open(boolean refresh) {
    // The preference is committed synchronously before the activity is built. With refresh on, the
    // helper waits until refreshTask has finished.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(app.getString(R.string.homepage_rawrod_refresh), refresh).commit();
    screen = Robolectric.buildActivity(HJRawwordActivity.class, new Intent(app, HJRawwordActivity.class)).setup();
    HJRawwordActivity a = screen.get();
    assertTrue(!refresh || TestHost.runUntil(() -> a.refreshTask.getStatus() == AsyncTask.Status.FINISHED, 10000));
    return a;
  }

  private HJRawwordActivity reopen(boolean refresh) {
    // The earlier list is taken down fully before a new one is opened, so screen always refers to
    // the only list.
    screen.pause().stop().destroy();
    return open(refresh);
  }

  private HJRawwordPlayActivity play(HJRawwordActivity list) {
    list.findViewById(R.id.hj_btn_play).performClick();
    // The review intent is kept so its result can later be delivered to the list.
    played = TestHost.nextStarted(list);
    return TestHost.start(played);
  }

  /** Waits out the 1 s delay and the sync; the result code the review closed with. */
  private static int leave(HJRawwordPlayActivity p) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(TestHost.runUntil(p::isFinishing, 10000));
    return shadowOf(p).getResultCode();
  }

  private static Question learnt(WordStudyDatabase db, Review book, String word) throws Exception {
    db.syncWordItems(new JSONArray().put(entry(word, "", 2, 60, -1)), book.getUserId(), book);
    return (Question) db.loadUnmasteredWords(book).get(0);
  }

  /** The book's entries on the server, by word. */
  private static Map<String, JSONObject> onServer(int uid, Review book) throws Exception {
    JSONArray items = ApiClient.getInstance().exportNotebook(uid, "en", 0, book.getTableName(), book.getTableId())
        .getJSONArray("Result");
    Map<String, JSONObject> words = new HashMap<>();
    for (int i = 0; i < items.length(); i++) {
      // A word that appears again replaces its earlier entry in the map.
      words.put(items.getJSONObject(i).getString("word"), items.getJSONObject(i));
    }
    return words;
  }

  private ListView popup(HJRawwordActivity a) {
    a.findViewById(R.id.hj_tv_wordtable).performClick();
    // The book popup is the newest popup window the application has shown.
    return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.unit_list_view);
  }

  private static List<String> names(ListView books) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < books.getAdapter().getCount(); i++) {
      names.add(text(books.getAdapter().getView(i, null, books), R.id.unit_name_view));
    }
    return names;
  }

  private static void click(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static boolean playing(String file) {
    // Counts as playing only when the file exists and the shared player reports that it is
    // playing, checked for up to 5 s.
    return TestHost.runUntil(() -> new File(file).exists() && AudioPlayer.getInstance().getPlayer() != null
        && AudioPlayer.getInstance().getPlayer().isPlaying(), 5000);
  }

  private static List<String> rows(HJRawwordActivity a) {
    ListView list = a.findViewById(R.id.hj_lv_words);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.add(text(row, R.id.title) + " " + text(row, R.id.count));
    }
    return rows;
  }

  private static String text(Object from, int id) {
    // Takes a View or an Activity. Any other object fails the cast.
    View v = from instanceof View ? ((View) from).findViewById(id) : ((Activity) from).findViewById(id);
    return ((TextView) v).getText().toString();
  }
}
