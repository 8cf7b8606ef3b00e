/*
 * Drives the settings screen and the screens it opens under Robolectric, then checks what each
 * action left behind: preferences, window brightness, started intents and services, alarms and
 * notifications. Every test opens HJSettingActivity through settings() and acts through tap, pick,
 * drag and settle, which drain the main looper so queued work has run before the assertions.
 * Network-bound results are polled with TestHost.runUntil or runUntilTimed. setUp mounts a card
 * and creates the app data directory, and tearDown passes the app to AppUtils.cleanUp. dueWords
 * seeds USER's word book with a chosen number of due words for the reminder tests.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltavex.database.DatabaseManager;
import com.peltavex.database.WordStudyDatabase;
import com.peltavex.model.Account;
import com.peltavex.model.Exercise;
import com.peltavex.model.Review;
import com.peltavex.service.DetectionSoftUpdateService;
import com.peltavex.service.MyUserBookService;
import com.peltavex.service.RemindReviewService;
import com.peltavex.util.AppUtils;
import com.peltavex.view.ScrollLayout;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings and what it opens (brightness, guide, about, more apps, feedback, update check), and the
 * background services (review reminder, home's due-word count), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * User id that dueWords stores as the logged-in user; only this user's bdc_UserItem rows are
   * wiped and rewritten, so seeding never touches other users' rows.
   */
  private static final int USER = 7;
  /**
   * The default shared preferences hold the values that preference rows write, such as "timeSet",
   * "remindReview" and "nightMode".
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
  /**
   * The separate "settings" file holds the stored brightness as an int; the tests read it
   * alongside prefs to see what a tap or a save wrote.
   */
  private final SharedPreferences settingsPrefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

  @Before
  public void setUp() {
    // The card is mounted before anything touches external storage, and the data directory is
    // created because the app writes its files under appDataDir.
    TestHost.mountCard(64);
    new File(AppUtils.appDataDir).mkdirs();
  }

  @After
  public void tearDown() {
    AppUtils.cleanUp(app);
  }

  @Test
  public void settingsShowSummariesKeepValuesArmTheReminderAndSwitchNightMode() {
    HJSettingActivity s = settings();
    assertEquals("每题15秒", summary(s, R.string.pref_timeoutKey));
    assertEquals("先学习后背诵", summary(s, R.string.pref_defaultModeKey));
    assertEquals("每天", summary(s, R.string.pref_speedKey));
    tap(s, R.string.pref_timeoutKey);
    pick(0);
    tap(s, R.string.pref_defaultModeKey);
    pick(1);
    tap(s, R.string.pref_speedKey);
    pick(1);
    assertEquals("每题30秒 直接背诵 每6小时", summary(s, R.string.pref_timeoutKey) + " "
        + summary(s, R.string.pref_defaultModeKey) + " " + summary(s, R.string.pref_speedKey));
    assertEquals("30 1 1", prefs.getString("timeSet", "") + " " + prefs.getString("defaultMode", "")
        + " " + prefs.getString("remindInterval", ""));
    // The Wi-Fi-only row is a checkbox, so a single tap flips it from its false default to true.
    tap(s, R.string.pref_wifionlyKey);
    assertTrue(prefs.getBoolean("wifiOnly", false));

    // The alarm shadow is fetched once, and each later lookup reads whatever the toggles below
    // have scheduled or cancelled.
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    // The row keyed pref_autoPlayKey toggles "remindReview": the first tap turns it off from its
    // on default and disables the interval row, the second turns it back on and schedules a
    // repeating alarm with the six-hour interval picked above (6 * 3600 * 1000 = 21,600,000 ms),
    // and the third cancels that alarm.
    tap(s, R.string.pref_autoPlayKey);
    assertFalse(prefs.getBoolean("remindReview", true));
    assertFalse(s.findPreference("remindInterval").isEnabled());
    tap(s, R.string.pref_autoPlayKey);
    assertTrue(prefs.getBoolean("remindReview", false));
    assertEquals(6 * 3600 * 1000L, alarms.getNextScheduledAlarm().getIntervalMs());
    tap(s, R.string.pref_autoPlayKey);
    assertNull(alarms.getNextScheduledAlarm());

    // Night mode alternates on each tap: on stores brightness 15 and sets the window to 15/255 ≈
    // 0.0588, off stores 128 and sets 128/255 ≈ 0.502.
    for (int brightness : new int[] {15, 128}) {
      tap(s, R.string.pref_nightModeKey);
      assertEquals(brightness == 15, prefs.getBoolean("nightMode", false));
      assertEquals(brightness, settingsPrefs.getInt("brightness", 0));
      assertEquals(brightness / 255f, s.getWindow().getAttributes().screenBrightness, 1e-4f);
    }
  }

  @Test
  public void brightnessPreviewsSavesWithNightModeAndCancelCloseOrSameValueKeepIt() {
    HJSettingActivity s = settings();
    tap(s, R.string.pref_brightnessKey);
    Intent asked = TestHost.nextStarted(s);
    BrightnessSetActivity b = TestHost.start(asked);
    // The bar's progress is the stored brightness minus 15, so the default 128 shows as 113 and
    // progress 0 stands for brightness 15.
    assertEquals(128 - 15, ((SeekBar) b.findViewById(R.id.hj_brightness_sb)).getProgress());
    // Dragging previews the new level on this activity's window right away, before anything is
    // saved.
    drag(b, 0);
    assertEquals(15 / 255f, b.getWindow().getAttributes().screenBrightness, 1e-4f);
    b.findViewById(R.id.hj_brightness_savebutton).performClick();
    assertTrue(b.isFinishing());
    // A save that changes the value finishes with result code 14 and writes the brightness;
    // handing that result back to the settings screen checks night mode and applies the level to
    // its window.
    assertEquals(14, shadowOf(b).getResultCode());
    assertEquals(15, settingsPrefs.getInt("brightness", 0));
    shadowOf(s).receiveResult(asked, 14, null);
    assertTrue(((CheckBoxPreference) s.findPreference("nightMode")).isChecked());
    assertEquals(15 / 255f, s.getWindow().getAttributes().screenBrightness, 1e-4f);

    // Cancel and close after dragging to 200, and save after dragging to 0 (the value already
    // stored), all finish with result code 15 and leave the stored brightness at 15.
    int[] buttons = {R.id.hj_brightness_cancelbutton, R.id.hj_brightness_relativeclose,
        R.id.hj_brightness_savebutton};
    int[] drags = {200, 200, 0};
    for (int i = 0; i < buttons.length; i++) {
      b = TestHost.start(asked);
      drag(b, drags[i]);
      b.findViewById(buttons[i]).performClick();
      assertEquals(15, shadowOf(b).getResultCode());
      assertEquals(15, settingsPrefs.getInt("brightness", 0));
    }
  }

  @Test
  public void guideHasThreePagesWithNextSkipAndStart() {
    HJSettingActivity s = settings();
    tap(s, R.string.pref_userguideKey);
    GuideActivity g = TestHost.start(TestHost.nextStarted(s));
    ScrollLayout pages = g.findViewById(R.id.ScrollLayout);
    // Three pages; the later scroll positions are checked as multiples of the layout's width.
    assertEquals(3, pages.getChildCount());
    int width = pages.getWidth();
    // A positive width proves layout has run; with width 0 both scroll assertions would pass
    // without any movement.
    assertTrue(width > 0);
    g.findViewById(R.id.hj_guide_skip_layout).performClick();
    // Skip moves one page to the right, and next moves one more, to 2 * width; settle is needed
    // because the layout only advances its scroll inside computeScroll.
    settle(pages);
    assertEquals(width, pages.getScrollX());
    g.findViewById(R.id.guide_next_layout).performClick();
    settle(pages);
    assertEquals(2 * width, pages.getScrollX());
    g.findViewById(R.id.guide_start).performClick();
    assertTrue(g.isFinishing());
  }

  @Test
  public void aboutShowsTheAppNameAndVersionOfThePackage() {
    HJSettingActivity s = settings();
    tap(s, R.string.pref_aboutKey);
    HJAboutActivity about = TestHost.start(TestHost.nextStarted(s));
    // The about text is the app name followed by the version name of the installed package.
    assertEquals("背单词 2.0", ((TextView) about.findViewById(R.id.about_content)).getText().toString());
  }

  @Test
  public void moreAppsListsTheServersAppsWithIconsAndOpensTheLinkOrItsFallback() {
    HJSettingActivity s = settings();
    tap(s, R.string.pref_recommendKey);
    Intent asked = TestHost.nextStarted(s);
    HJRecommendMoreActivity more = TestHost.start(asked);
    ListView list = more.findViewById(R.id.applist);
    // The list fills asynchronously from the network, so the test polls until both server apps
    // have rows.
    assertTrue(TestHost.runUntil(() -> list.getChildCount() == 2, 10000));
    assertEquals("英语听力", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    assertEquals("每天十分钟听力练习",
        ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
    ImageView icon = list.getChildAt(1).findViewById(R.id.icon);
    // The second row's icon arrives separately; polling stops once its drawable reports an
    // intrinsic width of 60.
    assertTrue(TestHost.runUntil(() -> icon.getDrawable().getIntrinsicWidth() == 60, 10000));

    list.getChildAt(0).performClick();
    assertEquals("http://apps.example/app/listening", TestHost.nextStarted(more).getDataString());
    String fallback = "http://apps.example/app/download/grammar.apk";
    // With checkActivities on, a started intent must resolve to some activity; only the download
    // URL gets a resolver, so the second click shows the app opening that URL.
    shadowOf(app).checkActivities(true);
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "browser.Main";
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)), browser);
    list.getChildAt(1).performClick();
    assertEquals(fallback, TestHost.nextStarted(more).getDataString());

    // With no active network, opening the screen again shows the no_network_available toast
    // instead of loading the list.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    TestHost.start(asked);
    assertEquals(app.getString(R.string.no_network_available), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateCheckSaysLatestOrOffersTheUpgradeThatStartsTheDownload() {
    HJSettingActivity s = settings();
    tap(s, R.string.pref_downloadKey);
    // The check runs in the background behind a progress dialog; updateDialog ignores that dialog
    // and waits for the offer.
    assertTrue(TestHost.runUntil(() -> updateDialog() != null, 10000));
    updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The positive button starts DetectionSoftUpdateService, and idling lets that start be
    // recorded before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent download = shadowOf(app).getNextStartedService();
    assertEquals(DetectionSoftUpdateService.class.getName(), download.getComponent().getClassName());
    assertEquals("https://updates.wordgames.example/app/download/peltavex.apk",
        download.getStringExtra("apkUrl"));

    // Raising the installed version code to 1000 makes the next check report the app as current
    // with a toast instead of an offer.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1000;
    tap(s, R.string.pref_downloadKey);
    assertTrue(TestHost.runUntil(
        () -> app.getString(R.string.app_is_latest).equals(ShadowToast.getTextOfLatestToast()), 10000));

    tap(s, R.string.pref_downloadKey);
    // Pressing back on the check's progress dialog cancels the running syncHelper.
    s.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(s.syncHelper.isCancelled());

    // Without a network the check toasts at once, so no polling is needed.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    tap(s, R.string.pref_downloadKey);
    assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void feedbackFromSettingsResendsStoredFailedFeedbackAndAnnouncesIt() {
    SharedPreferences stored = app.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    // A stored thread in the "fail" state is what the feedback action resends; success shows as
    // "sent" in the same entry plus a "postFeedbackFinished" broadcast.
    stored.edit().putString("t1", "[{\"thread_id\":\"t1\",\"state\":\"fail\",\"content\":\"hi\"}]").commit();
    tap(settings(), R.string.pref_feedbackKey);
    assertTrue(TestHost.runUntil(() -> stored.getString("t1", "").contains("\"sent\"")
        && feedbackAnnounced(), 10000));
  }

  @Test
  public void reminderAlarmOrBootStartsTheServiceThatNotifiesOfDueWordsUntilQuit() throws Exception {
    dueWords(2);
    // Idling delivers the boot broadcast, whose receiver starts the reminder service with
    // BOOT_COMPLETED set to true.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    assertTrue(started.getBooleanExtra("BOOT_COMPLETED", false));
    RemindReviewService service = TestHost.startService(started);
    ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));
    assertTrue(TestHost.runUntilTimed(() -> notices.getNotification(12356) != null, 10000));
    Notification notice = notices.getNotification(12356);
    // The ticker text carries the count of 2 seeded by dueWords(2), and the notification opens the
    // home screen.
    assertEquals("有2个单词需要复习", notice.tickerText.toString());
    assertEquals(HJHomepageActivity.class.getName(),
        shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

    ShadowAlarmManager.ScheduledAlarm alarm =
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    // With the interval left at its daily default, the repeating alarm is 24 * 3600 * 1000 =
    // 86,400,000 ms.
    assertEquals(24 * 3600 * 1000L, alarm.getIntervalMs());
    // Firing the alarm's PendingIntent starts the same service, this time without a true
    // BOOT_COMPLETED extra.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    started = shadowOf(app).getNextStartedService();
    assertEquals(RemindReviewService.class.getName(), started.getComponent().getClassName());
    assertFalse(started.getBooleanExtra("BOOT_COMPLETED", true));

    // The quit broadcast removes the notification and makes the running service stop itself.
    app.sendBroadcast(new Intent("android.hjwordgames.noservice").putExtra("app_quit", true));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(notices.getNotification(12356));
    assertTrue(shadowOf(service).isStoppedBySelf());
  }

  @Test
  public void reminderStopsWithoutNoticeWhenNothingIsDueOrTheReminderIsOff() {
    // With no due words the service finishes its count, posts nothing and stops itself.
    dueWords(0);
    Intent alarm = new Intent(app, RemindReviewService.class);
    RemindReviewService idle = TestHost.startService(alarm);
    assertTrue(TestHost.runUntilTimed(() -> shadowOf(idle).isStoppedBySelf(), 10000));
    assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12356));
    // With the reminder switched off the service stops at once, so no polling is needed.
    prefs.edit().putBoolean("remindReview", false).commit();
    assertTrue(shadowOf((RemindReviewService) TestHost.startService(alarm)).isStoppedBySelf());
  }

  @Test
  public void reminderRestartedBySystemWithoutIntentStillReminds() {
    dueWords(2);
    RemindReviewService reminder = Robolectric.buildService(RemindReviewService.class).create().get();
    // A null intent is how the system restarts a service; the reminder must still count and
    // notify.
    reminder.onStartCommand(null, 0, 1);
    assertTrue(TestHost.runUntilTimed(
        () -> shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12356) != null, 10000));
  }

  @Test
  public void homeMenuResendsFeedback() {
    // Home binds MyUserBookService, so it is made bindable before the activity starts.
    TestHost.bindable(MyUserBookService.class);
    HJHomepageActivity home = TestHost.start(new Intent(app, HJHomepageActivity.class));
    SharedPreferences stored = app.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    stored.edit().putString("t2", "[{\"thread_id\":\"t2\",\"state\":\"fail\",\"content\":\"hm\"}]").commit();
    shadowOf(home).clickMenuItem(R.id.feedback);
    assertTrue(TestHost.runUntil(() -> stored.getString("t2", "").contains("\"sent\"")
        && feedbackAnnounced(), 10000));
  }

  private HJSettingActivity settings() {
    return TestHost.start(new Intent(app, HJSettingActivity.class));
  }

  /** Taps the row of a preference in the settings list. */
  private static void tap(HJSettingActivity s, int key) {
    // Preference clicks go through the settings ListView, so the row index is found by identity in
    // the root adapter and clicked there; a key with no row clicks nothing.
    Preference preference = s.findPreference(s.getString(key));
    ListAdapter rows = s.getPreferenceScreen().getRootAdapter();
    for (int i = 0; i < rows.getCount(); i++) {
      if (rows.getItem(i) == preference) {
        s.getListView().performItemClick(null, i, i);
      }
    }
    // Idling runs the click's queued work, such as dialogs, started intents and preference
    // listeners, before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Picks an entry of the list dialog that a list preference shows. */
  private static void pick(int entry) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String summary(HJSettingActivity s, int key) {
    // String.valueOf turns a missing summary into "null", so the assertion fails with a message
    // instead of throwing.
    return String.valueOf(s.findPreference(s.getString(key)).getSummary());
  }

  /** A user's drag of the brightness bar. */
  private static void drag(BrightnessSetActivity b, int progress) {
    SeekBar bar = b.findViewById(R.id.hj_brightness_sb);
    // The listener is called with fromUser true because setProgress alone reports the change as
    // not coming from the user.
    bar.setProgress(progress);
    shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
  }

  /** Lets the guide's page scroll run its frames to the end. */
  private static void settle(ScrollLayout pages) {
    // 100 rounds of 50 ms give the scroll five seconds of looper time, and computeScroll is called
    // by hand since nothing draws the view.
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      pages.computeScroll();
    }
  }

  private static AlertDialog updateDialog() {
    // Returns null until the latest dialog is a showing AlertDialog that is not the check's
    // ProgressDialog.
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    return d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
  }

  private boolean feedbackAnnounced() {
    // Scans every broadcast sent so far in the test, so an earlier announcement also counts.
    return shadowOf(app).getBroadcastIntents().stream()
        .anyMatch(i -> "postFeedbackFinished".equals(i.getAction()));
  }

  /** Logs USER in and gives him a word book with the given number of words that are due now. */
  private void dueWords(int due) {
    // Storing the id under "userid" is what marks USER as logged in for the database and services.
    app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userid", String.valueOf(USER)).commit();
    WordStudyDatabase db = DatabaseManager.getUserDb();
    // Clearing USER's rows first keeps the word count at exactly four however many times dueWords
    // runs.
    db.getWritableDatabase().delete("bdc_UserItem", "userid=?", new String[] {String.valueOf(USER)});
    Review book = db.getWordBook("en", USER);
    for (int i = 0; i < 4; i++) {
      Exercise word = new Exercise();
      word.setWord(new Account());
      word.getWord().setWord("word" + i);
      word.getWord().setMd5("md5-" + i);
      word.setLang("en");
      word.setUserId(USER);
      db.addWord(word, book);
    }
    // substr(md5Code, 5) strips "md5-", so "md5-1" gives 1; with due = 2, word0 and word1 are made
    // due, and with due = 0 none are.
    db.getWritableDatabase().execSQL("update bdc_UserItem set expectLearnTime='2000-01-01 00:00:00'"
        + " where userid=? and cast(substr(md5Code,5) as int)<?",
        new Object[] {USER, due});
  }
}
