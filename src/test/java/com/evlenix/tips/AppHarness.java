/*
 * Runs MainActivity under Robolectric against a local HTTP feed and a storage folder, then drives
 * the main looper until the background fetch has finished. pointAt must come before start, because
 * it sets the system properties the app reads. start resets the billing singleton, and settle
 * waits on the fetch task and then on whatever it posted. feedRequests is static and is never
 * reset, so callers compare its value before and after.
 */
package com.evlenix.tips;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.evlenix.tips.billing.BillingClientLifecycle;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as its host does: the feed served over HTTP on 127.0.0.1, the storage
 * stand-in reading a folder, and the loads let to finish.
 */
class AppHarness {
  /**
   * Counts every request across all servers and tests in this JVM, so only differences are
   * meaningful.
   */
  static final AtomicInteger feedRequests = new AtomicInteger();

  /** Serves the feed (null: nothing listens) and points the fetcher and the storage at this machine. */
  static void pointAt(String feed, File storageDir) throws Exception {
    // Port 0 lets the system pick a free port, so every call gets its own server. The URL is read
    // back from server.getAddress().
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    byte[] body = feed == null ? new byte[0] : feed.getBytes(StandardCharsets.ISO_8859_1);
    server.createContext("/", exchange -> {
      // Counted before answering, so one fetch adds exactly one request.
      feedRequests.incrementAndGet();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    System.setProperty("tips.feed.url",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/kos_inf.txt");
    // Stopped only after the URL has taken its port, so the app tries a port where nothing listens
    // and its fetch fails.
    if (feed == null) server.stop(0);
    System.setProperty("tips.storage.dir", storageDir.getPath());
  }

  /** A new process: the billing singleton starts afresh, as it would in a new app process. */
  static ActivityController<MainActivity> start() throws Exception {
    // Clears the private static instance by reflection. Otherwise the client and purchases from an
    // earlier test would be reused.
    Field instance = BillingClientLifecycle.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    // setup() takes the activity through create, start and resume, so onCreate's fetch and storage
    // load have already begun.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    settle(controller.get());
    return controller;
  }

  /** Lets the feed's download and what it posts finish. */
  static void settle(MainActivity activity) throws InterruptedException {
    // Waits until the latest fetchTask has finished; a later fetch replaces the task that is
    // watched.
    waitFor(() -> activity.tipsFetcher.fetchTask.getStatus() == AsyncTask.Status.FINISHED);
    // Ten more rounds run the main-thread work that the finished fetch posted.
    for (int i = 0; i < 10; i++) idle();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Gives up silently after 500 rounds, about 50 s of looper time, and the caller's assertions
    // then fail.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) idle();
  }

  static void idle() throws InterruptedException {
    // Advances the paused main looper's clock by 100 ms and runs what falls due. The 10 ms sleep
    // lets the background download and the HTTP server make real progress.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    Thread.sleep(10);
  }
}
