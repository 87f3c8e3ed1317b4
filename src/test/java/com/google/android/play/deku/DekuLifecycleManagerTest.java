/*
 * Tests DekuLifecycleManager against a BrokerStandIn that the Robolectric application returns on
 * bind. The tests issue numbered broker calls and check the manager's state, logs and reports.
 * connect must run first: it fills the broker extras with play version 42 and the game-state flag,
 * registers the broker for bind, builds and binds the manager, and idles the main looper so the
 * connection callback runs. The game-state tests watch real files, and their output arrives
 * asynchronously, so they wait with await or sleep instead of idling the looper.
 */
package com.google.android.play.deku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.play.deku.config.DekuFeatureFlags;

import encoded.strings.StringDecoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DekuLifecycleManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BrokerStandIn broker = new BrokerStandIn();
    private final BrokerStandIn.Remote listener = new BrokerStandIn.Remote(StringDecoder.decode(760));
    private DekuLifecycleManager manager;

    private void connect(boolean gameState) {
        Bundle flags = new Bundle();
        flags.putBoolean("deku_game_state_enabled", gameState);
        broker.extras = new Bundle();
        broker.extras.putInt("dekuPlayVersion", 42);
        broker.extras.putBundle("dekuClientFeatureFlags", flags);
        // Binding to this component name hands back the broker.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.play.deku", "Broker"), broker);
        manager = new DekuLifecycleManager(app);
        manager.bind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceConnection connection() {
        // Only one connection is bound per test, so index 0 is the manager's.
        return shadowOf(app).getBoundServiceConnections().get(0);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms each, about five seconds, then asserts, so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private void register(String path) {
        Bundle options = new Bundle();
        options.putString("deku_game_state_file_path", path);
        // A 20 ms polling interval keeps change detection quick compared with the sleeps in the
        // tests.
        options.putLong("deku_game_state_polling_interval_ms", 20);
        // Call 7 registers the listener under "s" with these options.
        broker.call(7, listener, "s", options);
    }

    private static File write(File file, String text, long modified) throws IOException {
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        // Each write gets its own explicit modified time, so a rewrite counts as a change without
        // waiting on the clock.
        file.setLastModified(modified);
        return file;
    }

    private String row() {
        // Renders the first three integer columns of the first row, separated by spaces.
        Cursor c = manager.getExperimentInfoDbHelper().queryExperimentInfo(null);
        c.moveToFirst();
        return c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2);
    }

    @Test
    public void d1_bindRegistersAndOnConnectedKeepsPlayVersionAndFlags() {
        connect(true);
        assertEquals(app.getPackageName(), broker.packageName);
        // Registration sends the app's package name and version 17.
        assertEquals(17, broker.version);
        assertEquals(42, manager.getPlayVersion());
        assertTrue(DekuFeatureFlags.isGameStateEnabled());
    }

    @Test
    public void emptyExtrasResetPlayVersionAndFlags() {
        connect(true);
        // Call 1 with empty extras sets the play version to -1 and the game-state flag to false.
        broker.call(1, broker.controller, new Bundle());
        assertEquals(-1, manager.getPlayVersion());
        assertFalse(DekuFeatureFlags.isGameStateEnabled());
    }

    @Test
    public void d2_onErrorMarksConnectionFailed() {
        connect(false);
        ServiceConnection connection = connection();
        // Call 2 drops the broker and unbinds the connection. After that, logToServer sends
        // nothing.
        broker.call(2, 7, null);
        assertNull(manager.getBrokerService());
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
        manager.logToServer(10, new Exception());
        assertTrue(broker.controller.got.isEmpty());
    }

    @Test
    public void nullBindingFailsAndDisconnectClearsBrokerButKeepsBinding() {
        connect(false);
        // A disconnect clears the broker but keeps the binding. A null binding then unbinds
        // without counting a rebind attempt.
        connection().onServiceDisconnected(null);
        assertNull(manager.getBrokerService());
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        connection().onNullBinding(null);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertEquals(0, manager.getBindAttempts());
    }

    @Test
    public void diedBindingRebindsUntilFiveAttempts() {
        connect(false);
        ServiceConnection connection = connection();
        // The binding dies six times, but rebinding stops at five attempts.
        for (int i = 0; i < 6; i++) {
            connection.onBindingDied(null);
        }
        assertEquals(5, manager.getBindAttempts());
        assertNull(manager.getBrokerService());
    }

    @Test
    public void d3_gameStateFileTextIsSentOncePerChangeUntilUnregistered() throws Exception {
        connect(true);
        // The file sits in the data directory, and the path is registered relative to it with a
        // leading slash.
        File file = write(new File(app.getApplicationInfo().dataDir, "state.txt"), "a", 1_000_000L);
        register("/state.txt");
        await(() -> listener.got.size() == 1);
        write(file, "b", 2_000_000L);
        await(() -> listener.got.size() == 2);
        Thread.sleep(150);
        // Call 8 unregisters the listener, so the later change to "c" must never arrive. Each
        // received line is the name, a space, then the file text.
        broker.call(8, listener, "s", null);
        Thread.sleep(100);
        write(file, "c", 3_000_000L);
        Thread.sleep(200);
        assertEquals(List.of("s a", "s b"), listener.got);
    }

    @Test
    public void gameStateIsNotReadOutsideDataDirOverLimitOrWhenDisabled() throws Exception {
        connect(false);
        // With the flag off, registering never starts polling.
        register("/state.txt");
        assertFalse(logged("GameStateManager", "Starting"));
        connect(true);
        File dataDir = new File(app.getApplicationInfo().dataDir);
        // The file is written next to the data directory, and the ".." path reaches it. That path
        // must be refused.
        write(new File(dataDir.getParentFile(), "out.txt"), "out", 1_000_000L);
        register("/../out.txt");
        await(() -> logged("GameStateManager", "outside the data directory"));
        // 50 KiB plus one byte, 51201, is over the limit.
        write(new File(dataDir, "big.txt"), "x".repeat(50 * 1024 + 1), 1_000_000L);
        register("/big.txt");
        await(() -> logged("GameStateManager", "exceeds limit"));
        assertTrue(listener.got.isEmpty());
    }

    @Test
    public void d4_treatmentAndSidekickRenderedGiveTheCursorRow() {
        connect(false);
        // Call 5 sets treatment 1 and call 6 sets sidekick rendered to true, giving the row "1 0
        // 1".
        broker.call(5, 1, null);
        broker.call(6, true, null);
        assertEquals("1 0 1", row());
    }

    @Test
    public void treatmentOutsideZeroToTwoIsRefused() {
        connect(false);
        broker.call(5, 1, null);
        // Treatment 3 is refused, so the earlier 1 stays.
        broker.call(5, 3, null);
        assertEquals("1 0 0", row());
    }

    @Test
    public void d5_sidekickEventIsHandedToTheManagerOnItsHandler() {
        connect(false);
        // The event is posted to the main looper, so its log line appears only after idling.
        broker.call(3, new Bundle());
        assertFalse(logged("DekuLifecycleManager", "Sidekick event"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("DekuLifecycleManager", "Sidekick event"));
    }

    @Test
    public void d6_stopCaptureStopsTheCapture() {
        connect(false);
        // Call 4 stops the capture at once and logs under ScreenCaptureManager.
        broker.call(4, new Bundle());
        assertTrue(logged("ScreenCaptureManager", "Screen capture stopped"));
    }

    @Test
    public void d7_failedCallbackIsReportedWithItsCodeWhileConnected() {
        connect(true);
        broker.call(7, listener, "s", null);
        // Null options make registration throw. The NullPointerException is reported with code 13,
        // and after the error call nothing more is reported.
        assertTrue(broker.controller.got.get(0).startsWith("13 java.lang.NullPointerException"));
        broker.call(2, 7, null);
        broker.call(7, listener, "s", null);
        assertEquals(1, broker.controller.got.size());
    }
}
