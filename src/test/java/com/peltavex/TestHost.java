package com.peltavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part for tests and the start: an SD card that is mounted and has free space, the main
 * looper run until the app's background work reports back, and the activities the app asks for.
 */
public final class TestHost {
  private TestHost() {}

  static {
    // Android's URLConnection.getContent() gives an image as its stream; the JDK's would give an
    // AWT image source (the more-apps icons load with getContent).
    try {
      URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
        @Override
        public Object getContent(URLConnection connection) throws IOException {
          return connection.getInputStream();
        }
      } : null);
    } catch (Error alreadySet) {
      // set by an earlier sandbox of this JVM
    }
  }

  /** Mounts the card with the given free megabytes (the device reads it as removed otherwise). */
  public static void mountCard(long freeMb) {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    long blocks = freeMb * 256;
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) blocks + 256,
        (int) blocks, (int) blocks);
  }

  /** Runs the main looper until the condition holds or the time is up; returns the condition. */
  public static boolean runUntil(BooleanSupplier condition, long millis) {
    return run(condition, millis, 0);
  }

  /** As runUntil, but the device clock moves on with real time, so the app's delayed posts run too. */
  public static boolean runUntilTimed(BooleanSupplier condition, long millis) {
    return run(condition, millis, 20);
  }

  private static boolean run(BooleanSupplier condition, long millis, long stepMs) {
    long end = System.currentTimeMillis() + millis;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
      if (condition.getAsBoolean()) {
        return true;
      }
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
  }

  /** The next activity the given one asked the system to start, or null. */
  public static Intent nextStarted(Activity from) {
    return shadowOf(from).getNextStartedActivity();
  }

  /** Starts the activity an intent names, as the system would, and brings it to the front. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T start(Intent intent) {
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      ActivityController<T> controller = Robolectric.buildActivity(type, intent);
      return controller.setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs a service the app asked to start, as the system would: create, then start with the intent. */
  @SuppressWarnings("unchecked")
  public static <T extends Service> T startService(Intent intent) {
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Creates a service and connects the app's bindService calls for it to its binder. */
  public static <T extends Service> T bindable(Class<T> type) {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, type);
    T service = Robolectric.buildService(type, intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, type), service.onBind(intent));
    return service;
  }
}
