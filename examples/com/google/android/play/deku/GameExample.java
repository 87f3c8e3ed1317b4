/*
 * Runs the game's flow under Robolectric in four parts, with ShadowEOSSDK, ShadowEOSOverlay and
 * ShadowRendererWebView active, and passes each part's outcome to show, which stops the test on an
 * empty result. The first three parts use the one activity from game. Login writes the keychain
 * and sends a redirect through EOSAuthHandlerActivity while the game is stopped. The overlay loads
 * a page and answers one bridge call, and the broker binds to BrokerStandIn and waits for a
 * game-state reply. The input map builds an InputConfig and prints its message, using no activity.
 */
package com.google.android.play.deku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.input.*;
import browser.BrowserStandIn;
import com.evrivel.mobile.eossdk.*;
import com.google.android.libraries.play.games.internal.InternalHelpersTest;
import encoded.strings.StringDecoder;
import keystore.AndroidKeyStoreStandIn;
import nativecode.ShadowEOSOverlay;
import renderer.ShadowRendererWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** The game's part, start to end, with the stand-ins of stubs/ in place of device, browser, native code and broker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEOSSDK.class, ShadowEOSOverlay.class, ShadowRendererWebView.class})
public class GameExample {
    /** Prints a result; an empty one means the part did not work. */
    static void show(String label, Object result) {
        // matches needs the whole text to fit, so only "", "[", "]" and "[]" count as empty: an
        // empty list fails and a list printing "[x]" passes; equals(-1) catches only an Integer
        // -1, since a Long -1 is not equal to it.
        if (result == null || result.equals(-1) || result.toString().matches("\\[?\\]?")) {
            throw new IllegalStateException(label + ": nothing came back");
        }
        System.out.println(label + " " + result);
    }

    @Test
    public void run() throws Exception {
        // 1. Login: keychain, then the browser, the redirect to the auth handler and the game's resume.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        AndroidKeyStoreStandIn.install();
        BrowserStandIn.install();
        EOSSDK.init(game.get());
        // Runs whatever is queued on the main looper, so work posted during init finishes before
        // the keychain calls below.
        shadowOf(Looper.getMainLooper()).idle();
        EOSSDK.Keychain_WriteValue("user", "alice");
        show("1 keychain: read back", EOSSDK.Keychain_ReadValue("user"));
        EOSSDK.LaunchURL("https://login.example/auth");
        // Pausing and stopping the game while the browser has the login, then restarting and
        // resuming it, follows the lifecycle a real round trip through the browser gives.
        game.pause().stop();
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("game://epic/auth?code=42"));
        Robolectric.buildActivity(EOSAuthHandlerActivity.class, redirect).create();
        game.restart().resume();
        // show fails here if authCalls is null or prints as empty.
        show("1 login: auth received", ShadowEOSSDK.authCalls);

        // 2. Overlay: open a page, let it start on a valid domain, then one bridge call and its answer.
        ShadowEOSOverlay.validDomains = new String[] {"example.com"};
        // validDomains is set first because the page started below must be on one of these
        // domains.
        EOSOverlayId id = new EOSOverlayId(1, 2);
        EOSOverlay.WidgetManager.LoadURL(id, "https://shop.example.com/p", new String[0], "init()", null);
        // Lets the load posted to the main looper run, so FindBrowser can return the browser for
        // this id.
        shadowOf(Looper.getMainLooper()).idle();
        EOSOverlayBrowser browser = EOSOverlay.WidgetManager.FindBrowser(id);
        ShadowRendererWebView page = Shadow.extract(browser.webView);
        // The page start is raised by hand on the page's WebViewClient, with a URL under
        // example.com.
        page.getWebViewClient().onPageStarted(browser.webView, "https://shop.example.com/p", null);
        EOSOverlayJavascriptInterface bridge = (EOSOverlayJavascriptInterface) page.getJavascriptInterface("eosBridgeJs");
        // The same callback id goes into the bridge call and into InvokeJavascriptCallback, which
        // ties the answer to that call.
        long callback = bridge.GetNextJavascriptCallbackId();
        bridge.OnExecuteJavascriptFunction(callback, "{\"f\":\"buy\"}");
        EOSOverlay.WidgetManager.InvokeJavascriptCallback("[1]", 1, callback, false);
        show("2 overlay: native reports", ShadowEOSOverlay.reports);
        // The page's last script is taken as the answer; with an empty scripts list, get(-1)
        // throws IndexOutOfBoundsException before show runs.
        show("2 overlay: answer sent to the page", page.scripts.get(page.scripts.size() - 1));

        // 3. Broker: bind, connect with a play version, then send the text of a game-state file.
        Activity activity = game.get();
        BrokerStandIn broker = new BrokerStandIn();
        broker.extras = new Bundle();
        broker.extras.putInt("dekuPlayVersion", 42);
        Bundle flags = new Bundle();
        flags.putBoolean("deku_game_state_enabled", true);
        broker.extras.putBundle("dekuClientFeatureFlags", flags);
        // Binding to this component name hands back broker, so DekuLifecycleManager connects to it
        // and receives the extras set above.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.play.deku", "Broker"), broker);
        DekuLifecycleManager manager = new DekuLifecycleManager(activity.getApplication());
        manager.bind();
        shadowOf(Looper.getMainLooper()).idle();
        show("3 broker: connected with play version", manager.getPlayVersion());
        // The game-state file goes in the app's data directory before the call that names it in
        // its options.
        Files.writeString(new File(activity.getApplicationInfo().dataDir, "state.json").toPath(), "{\"level\":3}");
        BrokerStandIn.Remote listener = new BrokerStandIn.Remote(StringDecoder.decode(760));
        Bundle options = new Bundle();
        options.putString("deku_game_state_file_path", "/state.json");
        broker.call(7, listener, "session", options);
        // Polls at most 100 times at 50 ms, about 5 seconds in all, and stops early once the
        // listener has received something; an empty list after that makes show fail.
        for (int i = 0; i < 100 && listener.got.isEmpty(); i++) {
            Thread.sleep(50);
        }
        show("3 broker: game state sent", listener.got);

        // 4. Input map: one group of two actions, as the message the platform receives.
        InputGroup move = InputGroup.create("move", List.of(
                InputAction.create("jump", 1, InputBinding.create(List.of(62), List.of()), 0),
                InputAction.create("run", 2, InputBinding.create(List.of(47), List.of(59)), 0)), 10, 0);
        // One group "move" with two actions: jump is bound to key 62, and run to key 47 with
        // modifier 59; the config has mouse options off and identifier "v1", 1.
        InputConfig map = InputConfig.create(List.of(move), MouseOptions.create(false, false),
                InputIdentifier.create("v1", 1), 0, List.of());
        // toProto turns the config into its message, which InternalHelpersTest.s renders for
        // printing.
        show("4 input map: message", InternalHelpersTest.s(map.toProto()));
    }
}
