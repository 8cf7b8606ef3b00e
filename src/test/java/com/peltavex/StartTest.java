/*
 * Drives the app from the launcher intent through storage checks, first-run setup, login,
 * registration, the home screen, update and exit, asserting on started intents, dialogs, toasts,
 * files and the user database. freshInstall wipes the data directory and resets statics that
 * outlive a test in the same JVM, then mounts a card and makes MyUserBookService bindable. The
 * app's screens are not created automatically: await and awaitStarted drain recorded start
 * requests until one matches, and TestHost.start then builds that screen, so every hop is
 * explicit. Network conditions come from the active network set in ConnectivityManager or from
 * blockPlainHttp's proxy properties, which openNetwork clears after every test.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.AudioPlayer;
import com.peltavex.service.DetectionSoftUpdateService;
import com.peltavex.service.MyUserBookService;
import com.peltavex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.Properties;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Start-up, login, registration, home, update and exit, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void freshInstall() {
    // A new process on a wiped card: the card's files and the app's statics outlive a test.
    AppUtils.cleanUp(app);
    // Deleted recursively because File.delete cannot remove a directory that still has files in
    // it.
    delete(new File(AppUtils.appDataDir));
    // Reset so the media-unavailable handling can run again in this test.
    BaseActivity.mediaUnavailableHandled = false;
    // Cleared so the exit test only sees screens opened by the current test.
    AppUtils.activities.clear();
    TestHost.mountCard(100);
    TestHost.bindable(MyUserBookService.class);
  }

  @Test
  public void launchInstallsCatalogueShowsGuideOnceAndGoesHomeWhenLoggedIn() {
    launch(HJLoginActivity.class);
    assertFalse(DatabaseManager.getBookDb().isBooksEmpty());
    assertTrue(new File(AppUtils.appDataDir + DatabaseManager.userDbName).exists());
    assertTrue(new File(AppUtils.appDataDir + ".nomedia").exists());
    await(GuideActivity.class);
    TestHost.start(new Intent(app, HJLoginActivity.class).putExtra("homepage", true));
    // Once the guide has been shown, opening login again starts nothing, so the guide appears only
    // on the first launch.
    assertNull(shadowOf(app).getNextStartedActivity());
    app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userid", "1001")
        .putString("username", "alice").commit();
    // With a user id stored, the launcher goes straight to home instead of login.
    launch(HJHomepageActivity.class);
  }

  @Test
  public void launchWithoutSpaceOrCardShowsExitDialog() {
    // A card with too little space gives the no_space dialog, and a removed card gives no_sdcard.
    TestHost.mountCard(1);
    TestHost.start(launcher());
    awaitDialog(R.string.no_space);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    TestHost.start(launcher());
    awaitDialog(R.string.no_sdcard);
  }

  @Test
  public void loginStoresUserRemembersPasswordAndWorksOffline() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    ((CheckBox) login.findViewById(R.id.hj_cb_remember_password)).setChecked(true);
    login(login, "alice", "secret");
    await(HJHomepageActivity.class);
    assertEquals(app.getString(R.string.login_success), shadowOf(login.progressDialog).getMessage());
    HJLoginActivity again = TestHost.start(new Intent(app, HJLoginActivity.class).putExtra("homepage", true));
    // The remembered password is filled into a new login screen.
    assertEquals("secret", field(again, R.id.hj_et_password));
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    // Offline, an unknown account toasts networkIsUnavailable, while the account stored by the
    // earlier online login still reaches home.
    login(again, "nobody", "x");
    assertEquals(app.getString(R.string.networkIsUnavailable), ShadowToast.getTextOfLatestToast());
    login(again, "alice", "secret");
    await(HJHomepageActivity.class);
  }

  @Test
  public void loginRefusesEmptyFieldsWithoutSendingAndWrongPassword() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    login(login, "", "secret");
    assertEquals(app.getString(R.string.msg_name_empty), ShadowToast.getTextOfLatestToast());
    login(login, "alice", "");
    assertEquals(app.getString(R.string.msg_pass_empty), ShadowToast.getTextOfLatestToast());
    // No progress dialog was ever created, which shows the empty fields were refused before any
    // request was sent.
    assertNull(login.progressDialog);
    login(login, "alice", "wrong");
    awaitToast(R.string.account_error);
  }

  @Test
  public void loginTimeoutFallsBackToStoredAccount() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    login(login, "alice", "secret");
    await(HJHomepageActivity.class);
    // mobile data through a proxy that does not answer: the login times out
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
            true, NetworkInfo.State.CONNECTED));
    // Plain http now goes to a proxy that never answers, so the login request times out and only
    // the stored account gets through.
    blockPlainHttp();
    login(login, "nobody", "secret");
    awaitToast(R.string.network_not_available);
    login(login, "alice", "secret");
    await(HJHomepageActivity.class);
  }

  @Test
  public void guestSkipsToHomeWhereStartAsksForABook() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    login.findViewById(R.id.hj_btn_skip).performClick();
    HJHomepageActivity home = TestHost.start(await(HJHomepageActivity.class));
    // A guest is stored as user id "0".
    assertEquals("0", app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userid", null));
    home.findViewById(R.id.startButton).performClick();
    AlertDialog ask = awaitDialog(R.string.select_book_content);
    press(ask, AlertDialog.BUTTON_POSITIVE);
    await(HJBookListActivity.class);
  }

  @Test
  public void registerByEmailAndByPhoneThenLogIn() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    // The timestamp makes the names unique, so reruns do not clash with accounts already
    // registered on the server.
    String name = "start" + System.currentTimeMillis();
    register(login, name + "m", false);
    login.findViewById(R.id.hj_btn_login).performClick();
    await(HJHomepageActivity.class);
    register(login, name + "p", true);
    login.findViewById(R.id.hj_btn_login).performClick();
    await(HJHomepageActivity.class);
  }

  @Test
  public void updateIsOfferedDownloadedAndInstalledUnlessInstalledIsCurrent() throws IOException {
    // The update offer arrives although plain http is blocked, which shows the check and the
    // package both use https.
    blockPlainHttp(); // the check and the package it offers come over https
    launch(HJLoginActivity.class);
    assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
    AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.title_softupdate_available), shadowOf(offer).getTitle());
    press(offer, AlertDialog.BUTTON_POSITIVE);
    Intent download = shadowOf(app).getNextStartedService();
    assertEquals(DetectionSoftUpdateService.class.getName(), download.getComponent().getClassName());
    TestHost.startService(download);
    Intent install = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The install intent opens the downloaded package file, which must not be empty.
    assertTrue(new File(install.getData().getPath()).length() > 0);
    Properties server = new Properties();
    server.load(new FileReader("stubs/server/data/update.properties"));
    // Setting the installed version code to the version the server advertises makes the app
    // current, so no new offer should appear.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
        Integer.parseInt(server.getProperty("a_words_cet.ver"));
    TestHost.start(new Intent(app, HJLoginActivity.class));
    // Always times out; this simply gives the check two seconds to show an offer it should not
    // show.
    TestHost.runUntil(() -> false, 2000);
    assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void homeShowsBookAndDueCountAndStartFetchesAMissingBook() {
    Intent homeIntent = loggedIn();
    DatabaseManager.getUserDb().saveUserConfig(1001, 101, "en");
    // The word book is created before the insert below, and the inserted word's review time lies
    // far in the past, so the pending count on home is 1.
    DatabaseManager.getUserDb().getWordBook("en", 1001);
    // a word of the default word book, due for review since long ago
    DatabaseManager.getUserDb().getWritableDatabase().execSQL("insert into bdc_UserItem (userid,langs,level,"
        + "expectlearntime,isvalid,tableID,word,md5Code) values (1001,'en',1,'2000-01-01 00:00:00',1,0,'a','m')");
    HJHomepageActivity home = TestHost.start(homeIntent);
    assertTrue(field(home, R.id.startbookname).contains("Everyday English Starter"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the service counts 10 ms after binding
    assertTrue(TestHost.runUntil(() -> "1".equals(field(home, R.id.pendingreview)), 10000));
    home.findViewById(R.id.startButton).performClick();
    // The book is missing locally, so starting asks to fetch it; after confirming, the unit screen
    // opens, and the second start goes there without asking again.
    AlertDialog offer = awaitDialog(R.string.recommend_content);
    press(offer, AlertDialog.BUTTON_POSITIVE);
    await(HJBookUnitActivity.class);
    home.findViewById(R.id.startButton).performClick();
    await(HJBookUnitActivity.class);
  }

  @Test
  public void homeButtonsAndMenuOpenTheirScreens() {
    HJHomepageActivity home = TestHost.start(loggedIn());
    home.findViewById(R.id.feedbackButton).performClick();
    await(HJBookListActivity.class);
    home.findViewById(R.id.shareButton).performClick();
    await(HJRawwordActivity.class);
    home.findViewById(R.id.optionMenu).performClick();
    await(HJSettingActivity.class);
    shadowOf(home).clickMenuItem(R.id.book);
    await(GuideActivity.class);
    shadowOf(home).clickMenuItem(R.id.toggleMeaning);
    // The toggleMeaning item flips setPreviewMeaning from its true default to false.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
        .getBoolean(app.getString(R.string.setPreviewMeaning), true));
    shadowOf(home).clickMenuItem(R.id.feedback);
    shadowOf(home).clickMenuItem(R.id.share);
    Intent share = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    shadowOf(home).clickMenuItem(R.id.recommendmore);
    await(HJRecommendMoreActivity.class);
    shadowOf(home).clickMenuItem(R.id.changeUser);
    // Changing user opens login with the "homepage" extra and finishes home.
    assertTrue(await(HJLoginActivity.class).getBooleanExtra("homepage", false));
    assertTrue(home.isFinishing());
  }

  @Test
  public void homeUploadsReciteLogsAfterOpeningAndPingsStatistics() {
    Intent homeIntent = loggedIn();
    DatabaseManager.getUserDb().insertReciteLog(1001, 101, 1011, 5, 60);
    blockPlainHttp(); // the statistics ping goes over https
    TestHost.start(homeIntent);
    // Upload waits until after opening, so 800 ms of looper time pass before polling for the
    // recite logs to be gone.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    // logs() is null once no recite log is left to export, meaning the upload has taken them.
    assertTrue(TestHost.runUntil(() -> logs() == null, 10000));
    // The statistics ping is confirmed through a log entry under its tag whose message contains
    // "result".
    assertTrue(TestHost.runUntil(() -> ShadowLog.getLogsForTag("statistics=========").stream()
        .anyMatch(l -> l.msg.contains("result")), 10000));
  }

  @Test
  public void backAsksToExitAndOkEndsEveryScreenAndTheProcess() {
    HJLoginActivity login = launch(HJLoginActivity.class);
    pressBack(login);
    // The neutral button dismisses the exit dialog and keeps login usable.
    press(awaitDialog(R.string.all_exit_dialog_msg), AlertDialog.BUTTON_NEUTRAL);
    login.findViewById(R.id.hj_btn_skip).performClick();
    HJHomepageActivity home = TestHost.start(await(HJHomepageActivity.class));
    pressBack(home);
    // The positive button finishes every tracked screen, broadcasts the quit to the services and
    // kills the process after a delay, hence the second of idling below.
    press(awaitDialog(R.string.all_exit_dialog_msg), AlertDialog.BUTTON_POSITIVE);
    for (Activity screen : AppUtils.activities) {
      assertTrue(screen.isFinishing());
    }
    assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
        "android.hjwordgames.noservice".equals(i.getAction()) && i.getBooleanExtra("app_quit", false)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void cardRemovedStopsSoundAndShowsExitDialogOnce() throws IOException {
    launch(HJLoginActivity.class);
    File sound = new File(AppUtils.appDataDir, "s.mp3");
    // An empty file is enough because the media info provider below gives every source a 1000 ms
    // duration.
    new FileOutputStream(sound).close();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    AudioPlayer.getInstance().play(sound.getPath());
    MediaPlayer player = AudioPlayer.getInstance().getPlayer();
    int before = ShadowDialog.getShownDialogs().size();
    Intent removed = new Intent(Intent.ACTION_MEDIA_REMOVED,
        Uri.fromFile(Environment.getExternalStorageDirectory()));
    // The broadcast is sent twice to show the exit dialog appears only once.
    app.sendBroadcast(removed);
    app.sendBroadcast(removed);
    AlertDialog exit = awaitDialog(R.string.sdcard_removed);
    assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    // The playing sound was released (END state) when the card went away.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    assertFalse(shadowOf(exit).isCancelable());
    // The dialog is not cancelable, so back leaves it on screen.
    exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(exit.isShowing());
  }

  @Test
  public void updateServiceWithoutAUrlSaysSoAndStops() {
    DetectionSoftUpdateService noUrl = TestHost.startService(new Intent(app, DetectionSoftUpdateService.class));
    assertEquals(app.getString(R.string.apkUrlNotExist), ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(noUrl).isStoppedBySelf());
    ShadowToast.reset();
    // restarted by the system after its process was killed: no intent
    noUrl.onStartCommand(null, Service.START_FLAG_RETRY, 2);
    assertEquals(app.getString(R.string.apkUrlNotExist), ShadowToast.getTextOfLatestToast());
  }

  @After
  public void openNetwork() {
    // Clears blockPlainHttp's proxy so later tests reach the server directly.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Sends plain http to a proxy that does not answer, as on a network that lets none through; https goes direct. */
  private static void blockPlainHttp() {
    // Only the http.* properties are set, so https connections go direct as before.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "9");
  }

  private Intent launcher() {
    // The package's launcher intent, the same one the home screen would send.
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  /** Launches the app and follows it to its first screen. */
  private <T extends Activity> T launch(Class<T> first) {
    TestHost.start(launcher());
    // The launcher activity decides where to go; await takes its start request and TestHost.start
    // builds that screen.
    return TestHost.start(await(first));
  }

  /** From the launcher, logs in as the server's seed account; returns the home intent the login sends. */
  private Intent loggedIn() {
    login(launch(HJLoginActivity.class), "alice", "secret");
    return await(HJHomepageActivity.class);
  }

  private static void login(HJLoginActivity login, String name, String password) {
    ((EditText) login.findViewById(R.id.hj_et_username)).setText(name);
    ((EditText) login.findViewById(R.id.hj_et_password)).setText(password);
    login.findViewById(R.id.hj_btn_login).performClick();
    // Idling makes a refusal toast or the start of the request visible as soon as this returns.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void register(HJLoginActivity login, String name, boolean byPhone) {
    // Each registration starts from login, so the result can be handed back to the same screen.
    login.findViewById(R.id.hj_btn_reg).performClick();
    Intent request = await(HJRegisterActivity.class);
    HJRegisterActivity reg = TestHost.start(request);
    // The id regBackbtn chooses the phone path and userRegisterbtn the email path.
    reg.findViewById(byPhone ? R.id.regBackbtn : R.id.userRegisterbtn).performClick();
    reg.findViewById(R.id.sendCodebtn).performClick();
    // Sending with empty fields is refused with accountIsEmpty, and mismatched passwords pw1 and
    // pw2 are then refused with passwordIsEqual.
    assertEquals(app.getString(R.string.accountIsEmpty), ShadowToast.getTextOfLatestToast());
    type(reg, R.id.account_input, name);
    type(reg, R.id.pswd_input, "pw1");
    type(reg, R.id.confirm_input, "pw2");
    type(reg, R.id.email_input, name + "@example.com");
    type(reg, R.id.mobile_input, "13900000000");
    reg.findViewById(R.id.sendCodebtn).performClick();
    assertEquals(app.getString(R.string.passwordIsEqual), ShadowToast.getTextOfLatestToast());
    type(reg, R.id.confirm_input, "pw1");
    reg.findViewById(R.id.sendCodebtn).performClick();
    if (byPhone) {
      // Only the phone path has a code step: flipper page 2 takes the code and submit moves on.
      assertTrue(TestHost.runUntil(() -> reg.stepFlipper.getDisplayedChild() == 2, 10000));
      type(reg, R.id.code_input, "1234");
      reg.findViewById(R.id.regSubmitbtn).performClick();
    }
    // Both paths end on flipper page 3, whose button finishes registration with a result.
    assertTrue(TestHost.runUntil(() -> reg.stepFlipper.getDisplayedChild() == 3, 10000));
    reg.findViewById(R.id.verifyCode).performClick();
    // Results are not passed between screens started by hand, so the register screen's result is
    // delivered to login explicitly, after which login shows the new name and password.
    shadowOf(login).receiveResult(request, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
    assertEquals(name, field(login, R.id.hj_et_username));
    assertEquals("pw1", field(login, R.id.hj_et_password));
  }

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  private static String field(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void pressBack(Activity screen) {
    // Calls onKeyDown directly, so the activity's own back handling runs rather than a plain
    // finish.
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  /** Runs the looper until the app asks to start the given screen; returns the intent it sent. */
  private Intent await(Class<?> screen) {
    return awaitStarted(i -> i.getComponent() != null
        && screen.getName().equals(i.getComponent().getClassName()));
  }

  private Intent awaitStarted(Predicate<Intent> wanted) {
    // A one-element array lets the polling lambda return the found intent to this method.
    Intent[] found = new Intent[1];
    assertTrue(TestHost.runUntil(() -> {
      // Intents that do not match are consumed and discarded, so a later await cannot see them.
      while ((found[0] = shadowOf(app).getNextStartedActivity()) != null && !wanted.test(found[0])) { }
      return found[0] != null;
    }, 20000));
    return found[0];
  }

  private AlertDialog awaitDialog(int message) {
    assertTrue(app.getString(message), TestHost.runUntil(() -> {
      AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
      // Matches only a showing dialog whose message equals the requested string, so an older
      // dialog with another message is not mistaken for it.
      return d != null && d.isShowing() && app.getString(message).equals(shadowOf(d).getMessage().toString());
    }, 20000));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private void awaitToast(int message) {
    assertTrue(app.getString(message), TestHost.runUntil(
        () -> app.getString(message).equals(ShadowToast.getTextOfLatestToast()), 20000));
  }

  private static String logs() {
    try {
      // The export returns null once user 1001 has no recite logs left.
      return DatabaseManager.getUserDb().exportLogJson(1001, "alice");
    } catch (org.json.JSONException e) {
      // Wrapped unchecked so the method can be used in the polling lambdas.
      throw new IllegalStateException(e);
    }
  }

  private static void delete(File file) {
    // listFiles returns null for plain files and missing paths, so those skip straight to the
    // delete.
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }
}
