/*
 * Runs the book screens end to end. Each test starts from a wiped card and fresh statics, lets the
 * launch activity install the catalogue and start its next screen, and then signs in a random
 * user. Tests click laid-out rows and options-dialog entries on the group, list, unit grid and
 * home screens, and wait for background downloads with TestHost.runUntil. Results are checked
 * against the book tables, the saved progress and what the server reports. The helpers lay out
 * list views at a fixed size so rows exist to click, and find dialog entries by the start of their
 * label.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.download.ViewHolder;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Score;
import com.peltavex.network.ApiClient;
import com.peltavex.service.MyUserBookService;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;
import com.peltavex.util.PackageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Book groups, book list, package download, unit grid and book preparation. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Id of the signed-in user. signIn sets it, and tests use it for progress lookups and server
   * queries.
   */
  private int uid;

  /** The real launch installs the catalogue and opens the databases; then a fresh user signs in. */
  @Before
  public void launch() {
    AppUtils.cleanUp(app);  // a new process on a wiped card: statics and card files outlive a test
    FileUtils.deleteDirectory(AppUtils.appDataDir);
    TestHost.mountCard(100);
    TestHost.bindable(MyUserBookService.class);
    HJWordGamesActivity start = Robolectric.buildActivity(HJWordGamesActivity.class).setup().get();
    // The launch counts as done once the start activity has started another screen, within 20 s.
    assertTrue(TestHost.runUntil(() -> TestHost.nextStarted(start) != null, 20000));
    // The id is between 2,000,000 and 91,999,999, since nextInt(90_000_000) gives at most
    // 89,999,999, so each run most likely gets a new user on the server.
    signIn(2_000_000 + new Random().nextInt(90_000_000));
  }

  private void signIn(int id) {
    uid = id;
    // Id 0 is saved under the name "0". Any other id is saved as "u" plus the id, so 5 becomes
    // "u5", the same form serverBook queries with.
    AppUtils.saveUserInfo(app, id == 0 ? "0" : "u" + id, "", String.valueOf(id), "false");
  }

  @Test
  public void listShowsCatalogueTapOpensOptionsGuestIsRefusedHelpOpensBrowser() {
    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    assertEquals(3, list.visibleBooks.size());
    View row = row(list, 101);
    assertEquals("Everyday English Starter", ((TextView) row.findViewById(R.id._sectionTitle_1_2)).getText().toString());
    assertEquals(R.drawable.folder, shadowOf(((ImageView) row.findViewById(R.id.ImageViewIcon)).getDrawable()).getCreatedFromResId());
    row.performClick();
    idle();
    assertTrue(list.optionsDialog.isShowing());
    assertEquals("Everyday English Starter", ((TextView) list.optionsDialog.findViewById(R.id.book_name)).getText().toString());
    // A book that is not downloaded offers the 下载词书 entry but not the 选择背诵 entry.
    assertTrue(option(list, "下载词书") != null && option(list, "选择背诵") == null);
    list.optionsDialog.dismiss();

    // After switching to the guest id 0, the same row shows the register toast instead of the
    // options.
    signIn(0);
    row.performClick();
    idle();
    assertEquals(app.getString(R.string.pleaseRegisterForBook), ShadowToast.getTextOfLatestToast());

    // The last child of the laid-out list is tapped and its dialog confirmed. The list must then
    // start a view intent for the app's download page.
    list.listView.getChildAt(list.listView.getChildCount() - 1).performClick();
    confirm();
    Intent browser = TestHost.nextStarted(list);
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://m.wordgames.example/android/wordgames.apk", browser.getDataString());
  }

  @Test
  @Config(qualifiers = "de")
  public void optionsShowThePackageSizeWhereTheDecimalMarkIsAComma() {
    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    row(list, 101).performClick();
    idle();
    // The size must print as "0.01M" even under a locale whose decimal mark is a comma.
    assertEquals("下载词书(大小:0.01M)", ((TextView) option(list, "下载词书")).getText().toString());
  }

  @Test
  public void playStopsAndDownloadsBookAudioResumesFromHalfThenDeleteRemovesAll() throws Exception {
    // an earlier run stopped halfway through the audio package
    File audioTemp = new File(AppUtils.tempDir + "101_1_audio.zip.temp");
    byte[] audio;
    try (InputStream in = new URL("http://cdn.wordpackages.example/package/101/1.res.zip").openStream()) {
      audio = in.readAllBytes();
    }
    audioTemp.getParentFile().mkdirs();
    // Writes the first half of the real audio package to the temp file, so the later audio
    // download has a partial file to resume from.
    Files.write(audioTemp.toPath(), Arrays.copyOf(audio, audio.length / 2));

    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    View rowView = row(list, 101);
    ViewHolder row = (ViewHolder) rowView.getTag();
    BookProgress book = row.book;
    row.playButton.performClick();  // start
    row.playButton.performClick();  // and stop at once
    // Start and stop back to back must leave nothing downloaded. The half second gives any
    // remaining work time to show up.
    TestHost.runUntil(() -> false, 500);
    assertEquals(0, book.getBookDownload());
    assertEquals(0, count("ck_BookItem", 101));

    row.playButton.performClick();
    // Download state 2 is the finished state, reached here after the stop above left it at 0.
    assertTrue(TestHost.runUntil(() -> book.getBookDownload() == 2, 20000));
    // Book 101's package brings 10 items in 2 units. The finished state is saved to the database
    // as well as set on the row's object.
    assertEquals(10, count("ck_BookItem", 101));
    assertEquals(2, count("ck_BookUnit", 101));
    assertEquals(2, DatabaseManager.getBookDb().getBookProgress(101, uid).getBookDownload());
    assertEquals(View.INVISIBLE, row.playButton.getVisibility());
    assertEquals(View.GONE, list.findViewById(R.id.loading_layout).getVisibility());

    // the options reopen after a book download: the audio resumes where the earlier run stopped
    option(list, "下载音频").performClick();
    assertTrue(TestHost.runUntil(() -> book.getAudioDownload() == 2, 20000));
    // Audio is unpacked under the book's material directory, with #bookid# replaced by the id.
    File word = new File(AppUtils.bookMaterialDir.replace("#bookid#", "101") + "audio/words/5001.mp3");
    assertTrue(word.exists());
    assertEquals(2, DatabaseManager.getBookDb().getBookProgress(101, uid).getAudioDownload());

    rowView.performClick();
    idle();
    // Deleting must remove the items, the units and the audio folder, reset the saved state to 0
    // and show the play button again.
    option(list, "删除词书").performClick();
    idle();
    confirm();
    assertTrue(TestHost.runUntil(() -> app.getString(R.string.str_delete_book_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
    assertEquals(0, count("ck_BookItem", 101));
    assertEquals(0, count("ck_BookUnit", 101));
    assertFalse(word.getParentFile().exists());
    assertEquals(0, DatabaseManager.getBookDb().getBookProgress(101, uid).getBookDownload());
    assertEquals(View.VISIBLE, row.playButton.getVisibility());
  }

  @Test
  public void newerVersionIsOfferedAndFetchedThenChosenBookIsToldToServer() {
    BookProgress installed = DatabaseManager.getBookDb().getBookProgress(102, uid);
    installed.setBookDownload(2);  // version 0 installed, the catalogue names version 2
    DatabaseManager.getBookDb().updateBookDownloadState(installed);

    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    View rowView = row(list, 102);
    ViewHolder row = (ViewHolder) rowView.getTag();
    // The definition view is visible while a newer package is offered and hidden once it is
    // installed.
    assertEquals(View.VISIBLE, row.definition.getVisibility());
    rowView.performClick();
    idle();
    option(list, "更新词书").performClick();
    assertTrue(TestHost.runUntil(() -> row.book.getBookDownload() == 2, 20000));
    assertEquals(8, count("ck_BookItem", 102));
    // The installed zip version now equals the catalogue's version 2, so the update entry
    // disappears.
    assertEquals(2, DatabaseManager.getBookDb().getBookProgress(102, uid).getBookZipVersion());
    assertEquals(View.GONE, row.definition.getVisibility());
    assertTrue(option(list, "更新词书") == null);

    // Choosing the book finishes the list with RESULT_OK and bookid 102 and saves it as the user's
    // config. The server learns of it in the background, so that check polls.
    option(list, "选择背诵").performClick();
    idle();
    assertTrue(list.isFinishing());
    assertEquals(HJBookListActivity.RESULT_OK, shadowOf(list).getResultCode());
    assertEquals(102, shadowOf(list).getResultIntent().getIntExtra("bookid", 0));
    assertEquals(102, DatabaseManager.getUserDb().loadUserConfig(uid).getBookId());
    assertTrue(TestHost.runUntil(() -> serverBook(uid) == 102, 10000));
  }

  @Test
  public void groupTabsCountBooksAndStudyListRemovesABook() {
    // With book 102 saved as current, the study group counts one book and the language group
    // counts all three.
    DatabaseManager.getUserDb().saveUserConfig(uid, 102, "en");
    HJBookGroupActivity groups = TestHost.start(new Intent(app, HJBookGroupActivity.class));
    assertTrue(TestHost.runUntil(() -> groups.adapter != null, 10000));
    assertEquals("正在学习 1", group(groups, 1));
    assertEquals("英语 3", group(groups, 2));

    groups.findViewById(R.id.hj_radiobutton1).performClick();
    // The second tab sets groupType 1 and loads three groups.
    assertTrue(TestHost.runUntil(() -> groups.groupType == 1 && groups.adapter.getCount() == 3, 10000));
    assertEquals("旅游英语 1", group(groups, 1));

    groups.findViewById(R.id.hj_radiobutton0).performClick();
    assertTrue(TestHost.runUntil(() -> groups.groupType == 0 && "正在学习 1".equals(group(groups, 1)), 10000));
    // Opening the study group lists only the current book. The 不想学了 entry removes it from the list
    // and sets its learn status to 0.
    groups.bookListView.performItemClick(child(groups.bookListView, 1), 1, 0);
    HJBookListActivity list = TestHost.start(TestHost.nextStarted(groups));
    assertEquals(1, list.visibleBooks.size());
    row(list, 102).performClick();
    idle();
    option(list, "不想学了").performClick();
    idle();
    assertEquals(0, list.visibleBooks.size());
    assertEquals(0, DatabaseManager.getBookDb().getBookProgress(102, uid).getLearnStatus());
  }

  @Test
  public void guestGridFetchesUnitsLocksOthersOpensFirstAndOffersLogin() {
    signIn(0);
    // The guest, id 0, gets book 103 as current before the grid opens.
    DatabaseManager.getUserDb().saveUserConfig(0, 103, "en");
    HJBookUnitActivity grid = TestHost.start(new Intent(app, HJBookUnitActivity.class));
    // Opening the grid fetches the book's two units into ck_BookUnit.
    assertTrue(TestHost.runUntil(() -> grid.units != null, 10000));
    assertEquals(2, count("ck_BookUnit", 103));
    assertEquals(View.VISIBLE, grid.findViewById(R.id.middleByHJ).getVisibility());
    AbsListView cells = grid.findViewById(R.id.gridUnits);
    // The second unit is locked, so tapping it only shows a toast. The first unit opens
    // HJChooseWordActivity with its unit id and book name.
    cells.performItemClick(child(cells, 1), 1, 0);
    assertEquals("请先学完前1个单元", ShadowToast.getTextOfLatestToast());
    cells.performItemClick(child(cells, 0), 0, 0);
    Intent open = TestHost.nextStarted(grid);
    assertEquals(HJChooseWordActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(1031, open.getIntExtra("unitid", 0));
    assertEquals("Exam Core Words", open.getStringExtra("bookname"));

    // The view that is visible for the guest starts a screen with register set to true.
    grid.findViewById(R.id.middleByHJ).performClick();
    assertTrue(TestHost.nextStarted(grid).getBooleanExtra("register", false));
    // toggleMeaning turns setPreviewMeaning from its default true to false. The books item starts
    // a screen for a result with request code 888.
    shadowOf(grid).clickMenuItem(R.id.toggleMeaning);
    assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.setPreviewMeaning), true));
    shadowOf(grid).clickMenuItem(R.id.books);
    assertEquals(888, shadowOf(grid).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void gridTakesServerProgressReloadsOnFinishedUnitAndOffersFinish() throws Exception {
    DatabaseManager.getUserDb().saveUserConfig(uid, 101, "en");
    ApiClient.getInstance().getUserUnitMax(uid, 101, 1, 1011);  // unit 1 finished on another device
    // the unit session ends as HJReciteFinishActivity.exitToBookUnit does, with no "source"
    Intent back = new Intent(app, HJBookUnitActivity.class).putExtra("bookid", 101).putExtra("userid", uid)
        .putExtra("unitid", 1012).putExtra("unitindex", 2);
    ActivityController<HJBookUnitActivity> controller = Robolectric.buildActivity(HJBookUnitActivity.class, back).setup();
    HJBookUnitActivity grid = controller.get();
    // Server progress marks unit 1 finished and unit 2 unlocked, while the finish button stays
    // hidden.
    assertTrue(TestHost.runUntil(() -> grid.units != null && grid.units.size() == 2, 10000));
    assertEquals(1, ((Score) grid.units.get(0)).getFinished());
    assertEquals(0, ((Score) grid.units.get(1)).getLocked());
    assertEquals(View.GONE, grid.findViewById(R.id.finish).getVisibility());

    // After finishing unit 2 locally, the same intent is delivered again to reload the grid. With
    // every unit done, the finish button shows and the server's UnitIndex becomes 2.
    DatabaseManager.getUserDb().finishUnit(uid, 101, 1012);
    controller.newIntent(back);
    assertTrue(TestHost.runUntil(() -> grid.findViewById(R.id.finish).getVisibility() == View.VISIBLE, 10000));
    assertEquals(2, ApiClient.getInstance().getUserUnitMax(uid, 101, 0, 0).getInt("UnitIndex"));
    grid.findViewById(R.id.finish).performClick();
    assertEquals(HJBookListActivity.class.getName(), TestHost.nextStarted(grid).getComponent().getClassName());
  }

  @Test
  public void gridOfABookWithNoProgressRecordShowsTheBookErrorOnOpenAndOnReload() {
    // Book 999 has no progress record, so opening the grid shows the errorbook dialog.
    DatabaseManager.getUserDb().saveUserConfig(uid, 999, "en");
    Intent intent = new Intent(app, HJBookUnitActivity.class);
    ActivityController<HJBookUnitActivity> controller = Robolectric.buildActivity(HJBookUnitActivity.class, intent).setup();
    assertTrue(TestHost.runUntil(this::errorBookShown, 10000));
    ShadowAlertDialog.getLatestAlertDialog().dismiss();

    // A unit state for that book, with its ids in a new intent, still reloads into the same error.
    DatabaseManager.getUserDb().setUnitState(uid, 999, 9991, 1);
    controller.newIntent(intent.putExtra("bookid", 999).putExtra("unitid", 9991));
    assertTrue(TestHost.runUntil(this::errorBookShown, 10000));
  }

  @Test
  public void unitOpenedAfterTheGridReloadsForAnotherBookCarriesThatBook() {
    DatabaseManager.getUserDb().saveUserConfig(uid, 101, "en");
    ActivityController<HJBookUnitActivity> controller =
        Robolectric.buildActivity(HJBookUnitActivity.class, new Intent(app, HJBookUnitActivity.class)).setup();
    HJBookUnitActivity grid = controller.get();
    assertTrue(TestHost.runUntil(() -> grid.units != null, 10000));
    // A new intent for book 102 reloads the grid. The unit opened afterwards must carry 102, not
    // the first book 101.
    DatabaseManager.getUserDb().setUnitState(uid, 102, 1021, 1);
    controller.newIntent(new Intent(app, HJBookUnitActivity.class).putExtra("bookid", 102).putExtra("unitid", 1021)
        .putExtra("langs", "en"));
    TextView name = grid.findViewById(R.id.bookname);
    assertTrue(TestHost.runUntil(() -> "Travel English".equals(name.getText().toString()), 10000));
    AbsListView cells = grid.findViewById(R.id.gridUnits);
    cells.performItemClick(child(cells, 0), 0, 0);
    assertEquals(102, TestHost.nextStarted(grid).getIntExtra("bookid", 0));
  }

  @Test
  public void homeStartShowsDownloadFailWhenThePackageCannotBeFetched() {
    // the catalogue names a package version that the server does not have
    DatabaseManager.getBookDb().getWritableDatabase().execSQL("update ck_Books set bookZipNewVersion=9 where bookid=?", new Object[] {102});
    DatabaseManager.getUserDb().saveUserConfig(uid, 102, "en");
    HJHomepageActivity home = TestHost.start(new Intent(app, HJHomepageActivity.class));
    // The home start needs a confirmation. The failed fetch must end in the download_fail toast
    // with no screen started.
    home.findViewById(R.id.startButton).performClick();
    confirm();
    assertTrue(TestHost.runUntil(() -> app.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()), 20000));
    assertTrue(shadowOf(home).peekNextStartedActivity() == null);
  }

  @Test
  public void failedDownloadOnNearlyFullCardIsConnectionFailureNotNoSpace() {
    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    ViewHolder row = (ViewHolder) row(list, 103).getTag();
    row.book.setBookZipNewVersion(9);  // a version the server does not have: it answers 404
    // The card is remounted nearly full after the list has loaded. The 404 must still be reported
    // as connectFail, with the book left not downloaded and the play button visible.
    TestHost.mountCard(1);
    row.playButton.performClick();
    assertTrue(TestHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
    assertEquals(app.getString(R.string.connectFail), ShadowToast.getTextOfLatestToast());
    assertEquals(0, row.book.getBookDownload());
    assertEquals(View.VISIBLE, row.playButton.getVisibility());
  }

  @Test
  public void packagesWithFolderEntriesUnpackFromTheListAndForTheHomeStart() throws Exception {
    new File(AppUtils.tempDir).mkdirs();
    // Puts a package with a folder entry for book 103 version 1 in the temp directory before the
    // list download. The unpack must still reach state 2.
    Files.write(new File(AppUtils.tempDir + "103_1.zip").toPath(), withFolderEntry("103/1"));
    HJBookListActivity list = bookList(new Intent(app, HJBookListActivity.class));
    ViewHolder row = (ViewHolder) row(list, 103).getTag();
    row.playButton.performClick();
    assertTrue(TestHost.runUntil(() -> row.book.getBookDownload() == 2, 20000));

    Files.write(new File(AppUtils.tempDir + "102_2.zip").toPath(), withFolderEntry("102/2"));
    // downloadPackage, the path the home start takes, must return true and unpack the same kind of
    // package for book 102 version 2 into its 8 items.
    assertTrue(PackageDownloader.downloadPackage(DatabaseManager.getBookDb().getBookProgress(102, uid)));
    assertEquals(8, count("ck_BookItem", 102));
  }

  private static void idle() {
    // Runs the main-looper tasks that are due now, without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The positive button of the dialog on screen. */
  private static void confirm() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  private boolean errorBookShown() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // True only while the latest alert dialog is showing the errorbook message. Used as a runUntil
    // condition.
    return dialog != null && dialog.isShowing() && app.getString(R.string.errorbook).equals(shadowOf(dialog).getMessage().toString());
  }

  /** The server's book package with a folder entry first, as common zip tools write one. */
  private static byte[] withFolderEntry(String bookAndVersion) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipInputStream in = new ZipInputStream(new URL("https://cdn.wordpackages.example/package/" + bookAndVersion + ".xml.zip").openStream());
        ZipOutputStream out = new ZipOutputStream(bytes)) {
      // A directory entry named notes/ goes first. The server's entries follow with the same names
      // and bytes, so the folder entry is the only difference.
      out.putNextEntry(new ZipEntry("notes/"));
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        out.putNextEntry(new ZipEntry(entry.getName()));
        // transferTo copies the current entry only, because the zip stream ends each entry's data
        // at its end.
        in.transferTo(out);
      }
    }
    return bytes.toByteArray();
  }

  private static HJBookListActivity bookList(Intent intent) {
    HJBookListActivity list = TestHost.start(intent);
    // Returns only after the list has loaded at least one book, within 10 s.
    assertTrue(TestHost.runUntil(() -> list.visibleBooks.size() > 0, 10000));
    return list;
  }

  /** The list's child at the position, once laid out as the screen shows it. */
  private static View child(AbsListView list, int position) {
    // Measures and lays out the list at 480 by 4000 pixels so its rows exist as children. The
    // position is turned into a child index by subtracting the first visible position.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private static View row(HJBookListActivity list, int bookId) {
    // Searches visibleBooks so the index is the row's adapter position. A book that is not listed
    // fails the test.
    for (int i = 0; i < list.visibleBooks.size(); i++) {
      if (((BookProgress) list.visibleBooks.get(i)).getBookId() == bookId) {
        return child(list.listView, i);
      }
    }
    throw new AssertionError("no row for book " + bookId);
  }

  /** The entry of the options dialog whose label starts with the text, or null. */
  private static View option(HJBookListActivity list, String label) {
    ListView menu = list.optionsDialog.findViewById(R.id.menu_listview);
    for (int i = 0; i < menu.getAdapter().getCount(); i++) {
      // Each entry is built fresh from the adapter, so it is found whether or not the menu has
      // been laid out.
      TextView entry = (TextView) menu.getAdapter().getView(i, null, menu);
      if (entry.getText().toString().startsWith(label)) {
        return entry;
      }
    }
    return null;
  }

  private static String group(HJBookGroupActivity groups, int position) {
    View item = child(groups.bookListView, position);
    return ((TextView) item.findViewById(R.id.title)).getText() + " " + ((TextView) item.findViewById(R.id.count)).getText();
  }

  private static int count(String table, int bookId) {
    try (Cursor c = DatabaseManager.getBookDb().getWritableDatabase()
        .rawQuery("select count(*) from " + table + " where bookid=?", new String[] {String.valueOf(bookId)})) {
      c.moveToFirst();
      return c.getInt(0);
    }
  }

  /** The current book that the server keeps for the user. */
  private static int serverBook(int userId) {
    try {
      // Any exception, such as a reply without BookID, counts as 0, so runUntil keeps polling.
      return ApiClient.getInstance().getUserConfig(userId, "u" + userId, 0, "en", "2000-01-01 00:00:00").getInt("BookID");
    } catch (Exception e) {
      return 0;
    }
  }
}
