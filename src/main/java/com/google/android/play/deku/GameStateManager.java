/*
 * Polls a game-state file inside the app's data directory on one background thread and pushes its
 * text to a single listener for one session at a time. start stores the listener, session and
 * options and schedules the poll. Unregister for the current session, stop and a dead listener all
 * go through resetState, which cancels the poll and restores the defaults. A poll reads the file
 * only when its modification time changed, and sends only when the text differs from the last text
 * sent.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Manages the state of the current game. */
public final class GameStateManager {
  private static final String TAG = "GameStateManager";

  /**
   * Files above 51,200 bytes are skipped, which also keeps the int cast of the length in range.
   */
  private static final long MAX_GAME_STATE_FILE_SIZE_BYTES = 50 * 1024;
  private static final String GAME_STATE_FILE_PATH_KEY = "deku_game_state_file_path";
  private static final String GAME_STATE_POLLING_INTERVAL_MS_KEY =
      "deku_game_state_polling_interval_ms";
  private static final String GAME_STATE_TEXT_KEY = "deku_game_state_text";
  private static final String DEFAULT_FILE_PATH = "/sidekick/current_game_state.json";
  private static final long DEFAULT_POLLING_INTERVAL_MS = 5000L;

  private final Context context;
  private final ScheduledExecutorService executor;
  private ScheduledFuture<?> pollingTask;
  /**
   * The polling thread reads the listener, like the other fields, while holding this object's
   * monitor, so a poll never runs during start, stop or unregister.
   */
  private final AtomicReference<GameStateListener> listener = new AtomicReference<>();
  /**
   * Modification time of the last successful read. It is 0 before any read and is reset to 0, so a
   * new session rereads an unchanged file.
   */
  private long lastModified = 0;
  private String sessionId = "";
  private String lastContent;
  private String gameStateFilePath = DEFAULT_FILE_PATH;

  public GameStateManager(Context context) {
    this.context = context;
    this.executor = Executors.newSingleThreadScheduledExecutor();
  }

  public synchronized void unregister(
      GameStateListener gameStateListener, String sessionId, Bundle options) {
    Log.i(
        TAG,
        "Unregistering game state listener "
            + gameStateListener
            + " for session: "
            + sessionId);
    // Only the current session is cleared; an unregister for an earlier one leaves it polling.
    if (this.sessionId.equals(sessionId)) {
      resetState();
    }
  }

  private synchronized void resetState() {
    if (pollingTask != null) {
      // When called from inside a poll, as after a dead listener, the current run completes and no
      // later run starts.
      pollingTask.cancel(/* mayInterruptIfRunning= */ false);
      pollingTask = null;
    }
    listener.set(null);
    sessionId = "";
    lastContent = null;
    gameStateFilePath = DEFAULT_FILE_PATH;
    lastModified = 0;
  }

  public synchronized void start(
      GameStateListener gameStateListener, String sessionId, Bundle options) {
    // A still-active task is cancelled and its fields cleared first. This leaves only one task
    // polling, and the new session rereads the file even if it has not changed.
    if (pollingTask != null && !pollingTask.isDone()) {
      resetState();
    }

    listener.set(gameStateListener);
    this.sessionId = sessionId;
    // options must be non-null. A zero or negative interval makes scheduleWithFixedDelay throw
    // IllegalArgumentException.
    gameStateFilePath = options.getString(GAME_STATE_FILE_PATH_KEY, DEFAULT_FILE_PATH);
    long pollingIntervalMs =
        options.getLong(GAME_STATE_POLLING_INTERVAL_MS_KEY, DEFAULT_POLLING_INTERVAL_MS);
    Log.i(TAG, "Starting game state polling for session: " + this.sessionId + " with interval: "
      + pollingIntervalMs + "ms and file path: " + gameStateFilePath);
    // The first poll runs after one second, and each later one pollingIntervalMs after the
    // previous poll ends, so a slow read delays later polls instead of overlapping them.
    pollingTask = executor.scheduleWithFixedDelay(() -> {
      synchronized (GameStateManager.this) {
        GameStateListener currentListener = listener.get();
        // A null listener, as when start was given none, makes the task cancel itself on its first
        // run.
        if (currentListener == null) {
          Log.w(TAG, "GameStateListener is null, stopping polling.");
          if (pollingTask != null) {
            pollingTask.cancel(/* mayInterruptIfRunning= */ false);
            pollingTask = null;
          }
          return;
        }

        File dataDir = new File(context.getApplicationInfo().dataDir);
        File gameStateFile = new File(context.getApplicationInfo().dataDir + gameStateFilePath);
        String content = null;
        try {
          // Example with data dir /d/app: the default path gives
          // /d/app/sidekick/current_game_state.json and passes. /../x canonicalizes to /d/x and is
          // skipped. A path without a leading slash, such as abc, gives /d/appabc and fails the
          // /d/app/ prefix check.
          if (!isInsideDirectory(dataDir, gameStateFile)) {
            Log.w(TAG, "Game state file path is outside the data directory, skipping read.");
            return;
          }
          if (gameStateFile.exists()) {
            if (gameStateFile.length() > MAX_GAME_STATE_FILE_SIZE_BYTES) {
              Log.w(TAG, "Game state file size (" + gameStateFile.length() +
                " bytes) exceeds limit (" + MAX_GAME_STATE_FILE_SIZE_BYTES + " bytes), skipping read.");
              return;
            }

            long currentLastModified = gameStateFile.lastModified();
            // An unchanged modification time skips the read. lastModified is updated only after a
            // successful read, so a failed read is retried on the next poll.
            if (currentLastModified == lastModified) {
              return;
            }

            byte[] bytes = new byte[(int) gameStateFile.length()];
            try (FileInputStream fileInputStream = new FileInputStream(gameStateFile)) {
              new DataInputStream(fileInputStream).readFully(bytes);
            }
            content = new String(bytes, StandardCharsets.UTF_8);
            lastModified = currentLastModified;
          } else {
            Log.w(TAG, "Game state file does not exist.");
          }
        } catch (IOException | RuntimeException e) {
          Log.e(TAG, "Failed to read game state file: " + e.getMessage());
        }

        // A missing file or a failed read leaves content null and sends nothing; identical text
        // from a touched file is not resent.
        if (content != null && !content.equals(lastContent)) {
          lastContent = content;
          sendGameState(currentListener, content);
        }
      }
    },
    /* initialDelay= */ 1000,
    /* delay= */ pollingIntervalMs,
    /* unit= */ TimeUnit.MILLISECONDS);
  }

  private static boolean isInsideDirectory(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    // The trailing separator stops a sibling such as /d/appx from matching the base /d/app.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return file.getCanonicalPath().startsWith(prefix);
  }

  private void sendGameState(GameStateListener gameStateListener, String content) {
    String tag = StringDecoder.decode(759);
    try {
      Bundle updateBundle = new Bundle();
      updateBundle.putString(GAME_STATE_TEXT_KEY, content);
      gameStateListener.onGameStateUpdated(sessionId, updateBundle);
    } catch (DeadObjectException e) {
      Log.e(tag, "Failed to send game state to session " + sessionId + ": " + e.getMessage());
      resetState();
    } catch (RemoteException e) {
      Log.e(tag, "Failed to send game state to session " + sessionId + ": " + e.getMessage());
    }
  }

  public synchronized void stop() {
    resetState();
  }
}
