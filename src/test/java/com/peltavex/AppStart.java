/*
 * Launches the app from its launcher intent, then loops until five seconds pass with no new
 * screen. Each pass advances the main looper and takes every intent each open activity has
 * started. It opens the ones aimed at this package and only prints the others. It also drops
 * finishing activities and prints any newly shown dialog. A screen or dialog is printed as the
 * bracketed texts of its visible text views, in depth-first order.
 */
package com.peltavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, with Robolectric as the device, and does the host's part only:
 * mounts the card, launches the launcher activity, runs the main looper, starts each activity the
 * app asks for and prints each screen it reaches. Not a test (asserts nothing); with the stand-in
 * server running: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  /**
   * Length of the quiet window. Reaching a new screen restarts it, so the run ends only after this
   * long with nothing new.
   */
  private static final long QUIET_MS = 5000;

  @Test
  public void start() throws InterruptedException {
    TestHost.mountCard(1024);
    Context app = RuntimeEnvironment.getApplication();
    List<Activity> open = new ArrayList<>();
    open.add(reach(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    Dialog shown = null;
    long quietUntil = System.currentTimeMillis() + QUIET_MS;
    while (System.currentTimeMillis() < quietUntil) {
      // Advances the looper by 50 ms of simulated time, then sleeps 20 ms of real time so
      // background threads can move on.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
      // Loops over a copy because reach adds to open while the loop runs.
      for (Activity from : new ArrayList<>(open)) {
        // Takes intents one at a time until nextStarted returns null, so several starts from one
        // screen are all handled in the same pass.
        for (Intent next; (next = TestHost.nextStarted(from)) != null; ) {
          if (next.getComponent() != null
              && app.getPackageName().equals(next.getComponent().getPackageName())) {
            open.add(reach(next));
            quietUntil = System.currentTimeMillis() + QUIET_MS;
          } else {
            System.out.println("(asks the system for " + next + ")");
          }
        }
      }
      // Screens that are finishing are removed, so the final list holds only screens still open.
      open.removeIf(Activity::isFinishing);
      Dialog dialog = ShadowDialog.getLatestDialog();
      // Compared by identity with the last printed dialog, so a dialog that stays the latest is
      // printed once.
      if (dialog != null && dialog != shown && dialog.isShowing()) {
        shown = dialog;
        System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
      }
    }
    System.out.println("== open screens, top last: " + names(open));
  }

  private static Activity reach(Intent intent) {
    Activity screen = TestHost.start(intent);
    System.out.println("== " + screen.getClass().getSimpleName()
        + ": " + texts(screen.getWindow().getDecorView(), new StringBuilder()));
    return screen;
  }

  private static StringBuilder texts(View view, StringBuilder out) {
    // A hidden view is skipped together with all its children, so only what the screen shows is
    // printed.
    if (!view.isShown()) {
      return out;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(" [").append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        texts(group.getChildAt(i), out);
      }
    }
    return out;
  }

  private static String names(List<Activity> screens) {
    List<String> names = new ArrayList<>();
    for (Activity screen : screens) {
      names.add(screen.getClass().getSimpleName());
    }
    return String.join(", ", names);
  }
}
