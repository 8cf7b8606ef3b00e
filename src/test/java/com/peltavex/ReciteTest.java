/*
 * Robolectric tests that drive the word-study screens of book 101 through their real click, menu
 * and intent paths, from the word chooser to study, the recite quiz, the finish screen, word
 * detail and picture zoom. Each test opens a screen the way the previous screen would, using
 * chooser, recite or finish, then checks the views, the sound player and the records in the user
 * and book databases. Setup must run first: it installs the catalogue, signs in a new random user
 * and downloads the book. The private helpers below the tests handle row building, clicks, swipes,
 * looper idling and polling for downloads or playback.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.database.WordStudyDatabase;
import com.peltavex.model.AudioPlayer;
import com.peltavex.model.Exercise;
import com.peltavex.model.Review;
import com.peltavex.util.AppUtils;
import com.peltavex.util.PackageDownloader;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Choosing words, study, the recite quiz, its finish screen, word detail and picture zoom. */
@RunWith(RobolectricTestRunner.class)
public class ReciteTest {
  /**
   * Book every test uses, except the ones that build their own unit 109 with addUnit.
   */
  private static final int BOOK = 101;
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * User database shared by all tests; it holds the word book, unit states and study logs that the
   * assertions read.
   */
  private final WordStudyDatabase db = DatabaseManager.getUserDb();
  /**
   * Set only by signIn; setUp gives it a fresh random value, and the guest test sets it to 0.
   */
  private int uid;

  /** The real launch installs the catalogue; a fresh user downloads book 101 from the server. */
  @Before
  public void setUp() {
    TestHost.mountCard(100);
    HJWordGamesActivity start = Robolectric.buildActivity(HJWordGamesActivity.class).setup().get();
    // Waits up to 20000 ms until the launch screen has started its next activity, which shows that
    // installation has finished.
    assertTrue(TestHost.runUntil(() -> shadowOf(start).peekNextStartedActivity() != null, 20000));
    // Every media source is reported as 1000 ms long with no preparation delay, so the shadow
    // player can start any sound file the tests download.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // nextInt(90_000_000) gives 0 to 89,999,999, so the id falls between 3,000,000 and 92,999,999
    // and each run is very likely to start with no progress or word book.
    signIn(3_000_000 + new Random().nextInt(90_000_000));
    assertTrue(PackageDownloader.downloadPackage(DatabaseManager.getBookDb().getBookProgress(BOOK, uid)));
  }

  @Test
  public void chooserListsWordsAppliesRuleTicksRowsSelectsAllAndPlaysTappedWord() {
    // Twelve words, "c++" and w1 to w11, with word ids 9000 to 9011.
    addUnit(109, 1091, 12);
    HJChooseWordActivity a = chooser(109, 1091, 1);
    assertEquals(12, a.wordAdapter.getCount());
    View row = row(a.wordList, 1);
    assertEquals("w1", text(row, R.id.text_view_word_title));
    // The phonetic is stored as "p1" and shown in brackets.
    assertEquals("[p1]", text(row, R.id.TextView04));
    assertEquals("meaning 1", text(row, R.id.TextView03));
    rule(a, 0);
    // Rule 0 cuts the list from 12 to 5 words and ticks all of them, so the count reads 5 of 5.
    assertEquals(5, a.wordAdapter.getCount());
    assertEquals("已选5/5个", text(a, R.id.countView));
    assertEquals(R.drawable.box_01_1, icon(row(a.wordList, 4).findViewById(R.id.imageView_word_icon)));
    rule(a, 1);
    assertEquals(10, a.wordAdapter.getCount());
    // Tapping a row's icon unticks the word: 10 selected becomes 9 and the icon changes to
    // box_01_2.
    row(a.wordList, 2).findViewById(R.id.imageView_word_icon).performClick();
    assertEquals("已选9/10个", text(a, R.id.countView));
    assertEquals(R.drawable.box_01_2, icon(row(a.wordList, 2).findViewById(R.id.imageView_word_icon)));
    // Despite its name, selectAll clears every tick (0 of 10), and checkAllButton then ticks all
    // ten again.
    a.findViewById(R.id.selectAll).performClick();
    assertEquals("已选0/10个", text(a, R.id.countView));
    a.checkAllButton.performClick();
    assertEquals("已选10/10个", text(a, R.id.countView));
    shadowOf(a).clickMenuItem(R.id.toggleMeaning);
    assertEquals(View.GONE, row(a.wordList, 1).findViewById(R.id.TextView03).getVisibility());

    // a tap fetches the word's sound from the speech server into the book's own audio folder
    String sound = AppUtils.bookAudioDir.replace("#bookid#", "109") + "words/9001.mp3";
    new File(sound).delete();
    // Row 1 is w1 with word id 9001, so the file expected is words/9001.mp3 in book 109's audio
    // folder; deleting it first means playing only succeeds after a fresh download.
    a.wordList.performItemClick(row, 1, 1);
    assertTrue(playing(sound));
  }

  @Test
  public void studyShowsWordsSwipesBothWaysPlaysSoundsTogglesFavouriteThenRecites() {
    HJChooseWordActivity a = chooser(BOOK, 1011, 1);
    a.findViewById(R.id.btnStudyWord).performClick();
    HJStudyWordActivity s = TestHost.start(TestHost.nextStarted(a));
    // Gives the study screen 200 ms of main-looper time to load its first card.
    idle(200);
    // "1/5" shows that unit 1011 holds five words, apple first and bread second.
    assertEquals("1/5", text(s, R.id.progress_text));
    assertEquals("apple", text(s, R.id.studyword_word_textview));
    assertEquals("[ˈæpl]", text(s, R.id.studyword_pronunciation_textview));
    assertEquals("n. 苹果", text(s, R.id.studyword_meaning_textview));
    assertEquals("She eats an apple every morning.", text(s, R.id.studyword_sent_textview));
    View page = s.findViewById(R.id.studyword_scrollview);
    // A right-to-left drag moves to the next card, and the opposite drag moves back.
    swipe(page, 300, 100);
    assertEquals("bread", text(s, R.id.studyword_word_textview));
    swipe(page, 100, 300);
    assertEquals("apple", text(s, R.id.studyword_word_textview));

    cardSoundsPlay(s);

    Review book = db.getWordBook("en", uid);
    Exercise apple = (Exercise) s.studyList.get(0);
    s.favoriteButton.performClick();
    assertTrue(db.containsWord(apple.getWord().getMd5(), book));
    s.findViewById(R.id.studyword_next_button).performClick();
    s.findViewById(R.id.studyword_pre_button).performClick();
    // After leaving the card and coming back, the icon still shows btn_review, so the favourite
    // state is read again on return.
    assertEquals(R.drawable.btn_review, icon(s.favoriteButton));
    s.favoriteButton.performClick();
    assertFalse(db.containsWord(apple.getWord().getMd5(), book));

    // With autoplay on, moving to bread (word id 5002) plays its sound without a tap.
    shadowOf(s).clickMenuItem(R.id.menu_sound_autoplay);
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.option_sound_autoplay_key), false));
    s.findViewById(R.id.studyword_next_button).performClick();
    assertTrue(playing(audio("words/5002.mp3")));
    // After bread, four more presses reach cards 3, 4 and 5 and then go past the last one, which
    // starts the quiz with all five words.
    for (int i = 0; i < 4; i++) {
      s.findViewById(R.id.studyword_next_button).performClick();
    }
    Intent recite = TestHost.nextStarted(s);
    assertEquals(HJReciteActivity.class.getName(), recite.getComponent().getClassName());
    assertEquals(5, ((List<?>) recite.getSerializableExtra("recitelist")).size());
  }

  @Test
  public void reciteAsksThreeKindsRaisesEveryWordAndSavesRightCountsThenFinishes() {
    HJReciteActivity r = recite(chooser(BOOK, 1011, 1)).get();
    Set<String> kinds = new HashSet<>();
    // Five words times three right answers each gives 15 questions.
    for (int n = 0; n < 15; n++) {
      Exercise item = HJReciteActivity.currentItem;
      String question = text(r, R.id.blankText);
      int level = item.getRightCount();
      // Level 0 asks the word itself, level 1 its definition, and level 2 a sentence with a blank;
      // one mismatch would add a "…:false" entry and fail the set check below.
      kinds.add(level + ":" + (level == 0 ? question.equals(item.getWord().getWord())
          : level == 1 ? question.equals(item.getWord().getDefinition()) : question.contains("____")));
      Set<String> options = new HashSet<>();
      for (int i = 0; i < 4; i++) {
        options.add(r.optionButtons[i].getText().toString());
      }
      // The four option labels must be distinct.
      assertEquals(4, options.size());
      answer(r, true);
      assertEquals(level + 1, item.getRightCount());
      // 800 ms lets the quiz move on to the next question before currentItem is read again.
      idle(800);
    }
    assertEquals(Set.of("0:true", "1:true", "2:true"), kinds);
    assertEquals(HJReciteFinishActivity.class.getName(), TestHost.nextStarted(r).getComponent().getClassName());
    // All five unit words are saved with three right answers, read back from the book database.
    for (Object o : DatabaseManager.getBookDb().loadUnitWords(uid, BOOK, 1011)) {
      assertEquals(3, ((Exercise) o).getRightCount());
    }
  }

  @Test
  public void missAndTimeoutShowMarkHintAndControlsAndSaveWrongCounts() {
    HJReciteActivity r = recite(chooser(BOOK, 1011, 1)).get();
    String missed = HJReciteActivity.currentItem.getWord().getWord();
    // answer with false clicks the first option whose tag is not the current word and returns its
    // index.
    int wrong = answer(r, false);
    assertEquals(R.drawable.wrong, icon(r.optionMarks[wrong]));
    idle(500);
    assertEquals(app.getString(R.string.skip_hint), r.hintText.getText().toString());
    assertEquals(View.VISIBLE, r.findViewById(R.id.rememberButton).getVisibility());
    // The miss is written at once as one wrong answer for that word.
    assertEquals(1, wrongCount(missed));

    // forgetButton moves on to the next question, hides itself and re-enables the options.
    r.findViewById(R.id.forgetButton).performClick();
    assertEquals(View.GONE, r.findViewById(R.id.forgetButton).getVisibility());
    assertTrue(r.optionButtons[0].isEnabled());
    String timed = HJReciteActivity.currentItem.getWord().getWord();
    int before = wrongCount(timed);
    // 15500 ms of idling passes the question's time limit, so the timeout counts as one more wrong
    // answer and locks the options.
    idle(15500);
    assertEquals(app.getString(R.string.testTimeout), r.hintText.getText().toString());
    assertEquals(View.VISIBLE, r.findViewById(R.id.forgetButton).getVisibility());
    assertFalse(r.optionButtons[0].isEnabled());
    assertEquals(before + 1, wrongCount(timed));
  }

  @Test
  public void wordCardPlaysSoundsTogglesFavouriteAndMenuSettingsAreKept() {
    ActivityController<HJReciteActivity> c = recite(chooser(BOOK, 1011, 1));
    HJReciteActivity r = c.get();
    Exercise item = HJReciteActivity.currentItem;
    // Skip flips to child 1, the word card for the current item.
    r.findViewById(R.id.imageb_skip).performClick();
    assertEquals(1, r.viewFlipper.getDisplayedChild());
    assertEquals(item.getWord().getWord(), r.wordText.getText().toString());
    r.wordPlayButton.performClick();
    assertTrue(playing(audio("words/" + item.getWord().getWordId() + ".mp3")));
    r.sentenceSoundButton.performClick();
    assertTrue(playing(audio("sentences/" + item.getWord().getWordId() + ".mp3")));
    Review book = db.getWordBook("en", uid);
    r.favoriteButton.performClick();
    assertTrue(db.containsWord(item.getWord().getMd5(), book));
    r.favoriteButton.performClick();
    assertFalse(db.containsWord(item.getWord().getMd5(), book));
    // Going back to child 0 keeps the same question.
    r.findViewById(R.id.imageb_left).performClick();
    assertEquals(0, r.viewFlipper.getDisplayedChild());
    assertEquals(item, HJReciteActivity.currentItem);

    shadowOf(r).clickMenuItem(R.id.set_max_items);
    // Item 0 of the limit dialog sets 30, shown as the progress bar's maximum.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    assertEquals(30, r.progressBar.getMax());
    shadowOf(r).clickMenuItem(R.id.toggle_play_sound);
    // A new instance built from the same intent reads the limit of 30 and the sound setting turned
    // off, so both settings outlive the activity.
    HJReciteActivity again = Robolectric.buildActivity(HJReciteActivity.class, r.getIntent()).setup().get();
    assertEquals(30, again.timeLimit);
    assertFalse(again.autoPlaySound);
  }

  @Test
  public void blankQuestionQuotesTheWord() {
    addUnit(109, 1092, 4);
    HJChooseWordActivity a = chooser(109, 1092, 1);
    // Unticks c++, word 0, before the quiz starts.
    row(a.wordList, 0).findViewById(R.id.imageView_word_icon).performClick();
    HJReciteActivity r = recite(a).get();
    // Right answers to the other words move the quiz on until c++ becomes the question.
    while (!"c++".equals(HJReciteActivity.currentItem.getWord().getWord())) {
      answer(r, true);
      idle(800);
    }
    // The sentence has no brackets around c++ and the word contains plus signs, yet the word is
    // replaced by the blank; "(句子 0)" is word 0's sentence definition as stored by addUnit.
    assertEquals("We write ____ code.\n(句子 0)", text(r, R.id.blankText));
    // answer returns the button whose tag equals the word, so its label must also read c++.
    assertEquals("c++", r.optionButtons[answer(r, true)].getText().toString());
  }

  @Test
  public void leavingTheQuizWritesTheStudyLogAndUploadsItForASignedInUser() throws Exception {
    ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the log stays in the database where it can be exported.
    shadowOf(net).setActiveNetworkInfo(null);
    leaveAfterOneWordLearnt();
    JSONObject log = new JSONObject(db.exportLogJson(uid, "u" + uid)).getJSONArray("ReciteLogs").getJSONObject(0);
    assertEquals(1, log.getInt("ReciteCount"));
    // At least one second is expected because leaveAfterOneWordLearnt sleeps for 1100 ms of real
    // time before leaving.
    assertTrue(log.getInt("ReciteTime") >= 1);
    assertEquals(1011, log.getInt("UnitID"));

    shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    leaveAfterOneWordLearnt();
    // With Wi-Fi connected, the export turning null within 10 s shows the log has gone; an
    // exception while exporting counts as not yet done.
    assertTrue(TestHost.runUntil(() -> {
      try {
        return db.exportLogJson(uid, "u" + uid) == null;
      } catch (Exception e) {
        return false;
      }
    }, 10000));
  }

  @Test
  public void finishShowsSummaryUnlocksNextUnitAndAsksBeforeLeavingWithoutMissedWords() {
    // Index 1, bread, is the missed word; all five words have three right answers.
    HJReciteFinishActivity f = finish(chooser(BOOK, 1011, 1), 1);
    // Finishing unit 1 both marks 1011 as finished and creates a record for 1012, the next unit.
    assertEquals("第1单元已学完，第2单元已解锁", text(f, R.id.finishWordResult));
    assertTrue(db.hasFinishedUnit(uid, BOOK, 1011));
    assertTrue(db.hasUnitRecord(uid, BOOK, 1012));
    ListView list = f.findViewById(R.id.allResultList);
    // The missed word's row shows w_check and the other rows show w_uncheck.
    assertEquals(R.drawable.w_check, icon(row(list, 1).findViewById(R.id.icon)));
    assertEquals(R.drawable.w_uncheck, icon(row(list, 0).findViewById(R.id.icon)));

    list.performItemClick(row(list, 1), 1, 1);
    Intent detail = TestHost.nextStarted(f);
    assertEquals("bread", ((Exercise) detail.getSerializableExtra("currentModel")).getWord().getWord());

    // Skip asks for confirmation first; accepting adds the missed word bread to the word book,
    // opens the unit list at 1011 and finishes.
    f.findViewById(R.id.reciteSkipbtn).performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.exit_to_wordbook_confirm), shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(0);
    Exercise bread = (Exercise) f.reciteList.get(1);
    assertTrue(db.containsWord(bread.getWord().getMd5(), db.getWordBook("en", uid)));
    Intent units = TestHost.nextStarted(f);
    assertEquals(HJBookUnitActivity.class.getName(), units.getComponent().getClassName());
    assertEquals(1011, units.getIntExtra("unitid", 0));
    assertTrue(f.isFinishing());
    // A reopened chooser for unit 1011 now shows its review button.
    assertEquals(View.VISIBLE, chooser(BOOK, 1011, 1).reviewButton.getVisibility());
  }

  @Test
  public void guestPastUnitTwoIsAskedToRegisterAndAddsMissedWordsWithTheButton() throws Exception {
    // User 0 is the guest, saved under the name "0".
    signIn(0);
    // Adding a third unit gives the book a unit after unit 2, which is where a guest is asked to
    // register.
    DatabaseManager.getBookDb().saveUnitsFromJson(new JSONArray("[{\"BookID\":101,\"UnitID\":1013,"
        + "\"UnitIndex\":3,\"UnitTitle\":\"Unit 3\",\"UnitItemNum\":5}]"));
    db.setUnitState(0, BOOK, 1012, 0);
    // Missed index 0 is the first word of unit 1012, read back below as street.
    HJReciteFinishActivity f = finish(chooser(BOOK, 1012, 2), 0);
    assertEquals("第2单元已学完，注册后继续学习", text(f, R.id.finishWordResult));
    assertEquals(View.VISIBLE, f.findViewById(R.id.reciteRegisterbtn).getVisibility());
    f.findViewById(R.id.reciteRegisterbtn).performClick();
    assertTrue(TestHost.nextStarted(f).getBooleanExtra("register", false));

    // The add button puts the missed word in the guest's word book and confirms with a toast.
    f.findViewById(R.id.reciteAddWordbtn).performClick();
    assertEquals(app.getString(R.string.reciteword_added_wordbook_success), ShadowToast.getTextOfLatestToast());
    Exercise street = (Exercise) f.reciteList.get(0);
    assertTrue(db.containsWord(street.getWord().getMd5(), db.getWordBook("en", 0)));
    // After the add, Skip finishes the screen at once.
    f.findViewById(R.id.reciteSkipbtn).performClick();
    assertTrue(f.isFinishing());
  }

  @Test
  public void wordDetailShowsTheCardPlaysSoundsAndTogglesFavouriteWithTheBookStamp() {
    Review book = db.getWordBook("en", uid);
    // Stamps the word book at 5000 so that the change made by the favourite tap can be counted
    // afterwards.
    book.setLastUpdateTime(5000);
    db.updateWordBookTime(book);
    HJReciteFinishActivity f = finish(chooser(BOOK, 1011, 1), 1);
    ListView list = f.findViewById(R.id.allResultList);
    list.performItemClick(row(list, 0), 0, 0);
    // Deleting apple's cached picture makes the detail screen fetch it again; gif2 being hidden
    // shows loading has ended.
    new File(AppUtils.bookImageDir.replace("#bookid#", "101") + AppUtils.md5Short("apple")).delete();
    HJWordDetailActivity d = TestHost.start(TestHost.nextStarted(f));
    assertTrue(TestHost.runUntil(() -> d.findViewById(R.id.gif2).getVisibility() == View.GONE, 10000));
    assertEquals("apple", text(d, R.id.studyword_word_textview));
    assertEquals("n. 苹果", text(d, R.id.studyword_meaning_textview));
    assertEquals("She eats an apple every morning.", text(d, R.id.studyword_sent_textview));
    cardSoundsPlay(d);

    d.favoriteButton.performClick();
    assertEquals(R.drawable.btn_addword_ok, icon(d.favoriteButton));
    // Exactly one item of the word book counts as updated after 5000.
    assertEquals(1, db.countUpdatedItems(uid, book.getTableId(), 5000));
    d.favoriteButton.performClick();
    assertFalse(db.containsWord(d.wordModel.getWord().getMd5(), book));
  }

  @Test
  public void zoomDownloadsOrReadsThePictureAndATapCloses() {
    // A file name keyed by uid means the first start finds no file and has to download it.
    File file = new File(AppUtils.appDataDir, "zoom" + uid + ".jpg");
    Intent intent = new Intent(app, HJImageZoomActivity.class)
        .putExtra("picUrl", "http://pic.wordgame-cdn.example/yuliao/pic/en/320/5001.jpg")
        .putExtra("fileName", file.getPath());
    HJImageZoomActivity z = TestHost.start(intent);
    assertTrue(TestHost.runUntil(file::exists, 10000));
    assertNotNull(((ImageView) z.findViewById(R.id.imageviewer_image)).getDrawable());
    // The second start finds the file on disk and shows it without waiting.
    z = TestHost.start(intent);
    assertNotNull(((ImageView) z.findViewById(R.id.imageviewer_image)).getDrawable());
    z.findViewById(R.id.imageviewer_image).performClick();
    assertTrue(z.isFinishing());
  }

  // --- the app's screens, as the previous screen opens them ---

  private HJChooseWordActivity chooser(int book, int unit, int index) {
    // Passes the extras the chooser reads; the quiz and finish screens receive them in turn
    // through the intents that follow.
    HJChooseWordActivity a = TestHost.start(new Intent(app, HJChooseWordActivity.class)
        .putExtra("bookid", book).putExtra("userid", uid).putExtra("unitid", unit)
        .putExtra("unitindex", index).putExtra("booktype", 7).putExtra("langs", "en")
        .putExtra("bookname", "Everyday English Starter"));
    // The chooser loads its words in the background; the tests wait up to 10 s for its loading
    // view to be hidden.
    assertTrue(TestHost.runUntil(() -> a.loadingView.getVisibility() == View.GONE, 10000));
    return a;
  }

  private ActivityController<HJReciteActivity> recite(HJChooseWordActivity a) {
    a.findViewById(R.id.btnReciteAll).performClick();
    // Built through a controller, not TestHost.start, so that callers can drive pause, stop and
    // destroy themselves.
    ActivityController<HJReciteActivity> c =
        Robolectric.buildActivity(HJReciteActivity.class, TestHost.nextStarted(a)).setup();
    assertTrue(TestHost.runUntil(() -> c.get().loadingView.getVisibility() == View.GONE, 10000));
    return c;
  }

  /** The finish screen as the quiz opens it, after a session in which the word at {@code missed} was missed. */
  private HJReciteFinishActivity finish(HJChooseWordActivity a, int missed) {
    a.findViewById(R.id.btnReciteAll).performClick();
    Intent toRecite = TestHost.nextStarted(a);
    // Takes the words from the intent the chooser sends to the quiz and marks them the way a
    // finished session would: three right answers each and one wrong answer on the missed word.
    ArrayList<?> words = (ArrayList<?>) toRecite.getSerializableExtra("recitelist");
    for (Object o : words) {
      ((Exercise) o).setRightCount(3);
    }
    ((Exercise) words.get(missed)).setWrongCount(1);
    // Copying the quiz intent keeps the book, unit and user extras; only the target class and the
    // word list change.
    Intent done = new Intent(toRecite).setClass(app, HJReciteFinishActivity.class).putExtra("recitelist", words);
    return TestHost.start(done);
  }

  /** Opens the quiz, learns one word (an unticked word needs one right answer), waits and leaves with Back. */
  private void leaveAfterOneWordLearnt() throws InterruptedException {
    HJChooseWordActivity a = chooser(BOOK, 1011, 1);
    a.checkAllButton.performClick();
    ActivityController<HJReciteActivity> c = recite(a);
    answer(c.get(), true);
    idle(800);
    // Real time, not looper time, so that the saved ReciteTime reaches at least one second.
    Thread.sleep(1100);
    // Back is sent straight to onKeyDown; after it finishes the activity, the lifecycle is run to
    // destroy and the main looper is idled so queued work ends before the log is read.
    c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(c.get().isFinishing());
    c.pause().stop().destroy();
    idle(800);
  }

  // --- helpers ---

  private void signIn(int id) {
    uid = id;
    // Guests are saved under the name "0", other users under "u" plus the id, the same name later
    // passed to exportLogJson.
    AppUtils.saveUserInfo(app, id == 0 ? "0" : "u" + id, "", String.valueOf(id), "false");
  }

  /** A unit set up through the book DAO: word i is "w" + i, word 0 is "c++" with an unbracketed sentence. */
  private static void addUnit(int book, int unit, int size) {
    List<ContentValues> items = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      ContentValues v = new ContentValues();
      // ItemIDs are unit × 100 + i; for example, unit 1091 word 3 gets 109103.
      v.put("ItemID", unit * 100 + i);
      v.put("BookID", book);
      v.put("UnitID", unit);
      // Word 0 is "c++", and its sentence has no brackets; the other words are bracketed in their
      // sentences, as in "A [w1] here.".
      v.put("word", i == 0 ? "c++" : "w" + i);
      v.put("wordID", 9000 + i);
      v.put("wordDef", AppUtils.scramble("meaning " + i));
      v.put("wordPhonetic", "p" + i);
      v.put("sentenceID", i + 1);
      v.put("sentence", AppUtils.scramble(i == 0 ? "We write c++ code." : "A [w" + i + "] here."));
      v.put("sentenceDef", AppUtils.scramble("句子 " + i));
      items.add(v);
    }
    DatabaseManager.getBookDb().insertBookItems(items);
  }

  private static void rule(HJChooseWordActivity a, int position) {
    Spinner rule = a.findViewById(R.id.selectRule);
    // Calls the spinner's selection listener directly with the position as both position and id,
    // as if the user had picked that rule.
    rule.getOnItemSelectedListener().onItemSelected(rule, null, position, position);
  }

  /** Clicks the right option, or a wrong one; returns its index. */
  private static int answer(HJReciteActivity r, boolean right) {
    String word = HJReciteActivity.currentItem.getWord().getWord();
    for (int i = 0; i < 4; i++) {
      // Each option's tag holds its word. For right it picks the button whose tag matches,
      // otherwise the first one that differs; it returns -1 if none qualifies.
      if (r.optionButtons[i].getTag().equals(word) == right) {
        r.optionButtons[i].performClick();
        return i;
      }
    }
    return -1;
  }

  private int wrongCount(String word) {
    // Reads the stored wrong count of a unit 1011 word from the book database; -1 means the word
    // was not found.
    for (Object o : DatabaseManager.getBookDb().loadUnitWords(uid, BOOK, 1011)) {
      if (((Exercise) o).getWord().getWord().equals(word)) {
        return ((Exercise) o).getWrongCount();
      }
    }
    return -1;
  }

  private static void swipe(View page, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    // Down, a move to the midpoint and up, 10 ms apart at y = 200, then an idle so the page change
    // the gesture posts can run.
    page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static boolean playing(String file) {
    // Polls for up to 10 s until the file exists and the shared AudioPlayer is playing, so both a
    // download and its playback are covered.
    return TestHost.runUntil(() -> new File(file).exists() && AudioPlayer.getInstance().getPlayer() != null
        && AudioPlayer.getInstance().getPlayer().isPlaying(), 10000);
  }

  private static void idle(long ms) {
    // Advances the paused main looper's clock by ms and runs every task that falls due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static View row(ListView list, int i) {
    // Builds a new row from the adapter with no view to reuse, so it shows the current data even
    // for rows that are off screen.
    return list.getAdapter().getView(i, null, list);
  }

  private static int icon(View image) {
    // Resource id the image's drawable was created from, as recorded by the Robolectric shadow.
    return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
  }

  private static String text(Object from, int id) {
    // Works on both a row view and an activity.
    View v = from instanceof View ? ((View) from).findViewById(id) : ((Activity) from).findViewById(id);
    return ((TextView) v).getText().toString();
  }

  /** The word card (study and detail screens) plays the downloaded word and sentence sounds of apple. */
  private void cardSoundsPlay(Activity card) {
    card.findViewById(R.id.studyword_word_sound_button).performClick();
    // Apple's word id is 5001, the number used in its word and sentence sound files.
    assertTrue(playing(audio("words/5001.mp3")));
    card.findViewById(R.id.studyword_sent_sound_button).performClick();
    assertTrue(playing(audio("sentences/5001.mp3")));
  }

  private static String audio(String file) {
    // Fills book 101 into the audio folder template.
    return AppUtils.bookAudioDir.replace("#bookid#", "101") + file;
  }
}
