// Stand-in for an installed browser: answers the VIEW intent and serves custom tabs (warmup, newSession, mayLaunchUrl).
package browser;

import static org.robolectric.Shadows.shadowOf;

import encoded.strings.StringDecoder;

import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.support.customtabs.*;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class BrowserStandIn extends ICustomTabsService.Stub
{
	public static final String PACKAGE = "browser.standin";
	public static Uri prewarmed;

	/** Installs the browser's VIEW activity and custom-tabs service; binding the service connects to this binder. */
	public static void install() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName view = new ComponentName(PACKAGE, "View"), tabs = new ComponentName(PACKAGE, "Tabs");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addCategory(StringDecoder.decode(578));
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		pm.addActivityIfNotPresent(view);
		pm.addIntentFilterForActivity(view, filter);
		pm.addServiceIfNotPresent(tabs);
		pm.addIntentFilterForService(tabs, new IntentFilter(StringDecoder.decode(202)));
		Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, tabs, new BrowserStandIn());
		prewarmed = null;
	}

	/**
	 * Returns true at once and starts nothing, whereas a real custom-tabs service warms up the
	 * browser process here.
	 */
	@Override public boolean warmup(long f) { return true; }
	@Override public boolean newSession(ICustomTabsCallback c) { return true; }
	/**
	 * Only stores the hinted URL in prewarmed for the run to read, while a real browser may start
	 * fetching it.
	 */
	@Override public boolean mayLaunchUrl(ICustomTabsCallback c, Uri u, Bundle b, List<Bundle> l) { prewarmed = u; return true; }
	@Override public boolean newSessionWithExtras(ICustomTabsCallback c, Bundle b) { return false; }
	@Override public Bundle extraCommand(String s, Bundle b) { return null; }
	@Override public boolean updateVisuals(ICustomTabsCallback c, Bundle b) { return false; }
	@Override public boolean requestPostMessageChannel(ICustomTabsCallback c, Uri u) { return false; }
	@Override public boolean requestPostMessageChannelWithExtras(ICustomTabsCallback c, Uri u, Bundle b) { return false; }
	@Override public int postMessage(ICustomTabsCallback c, String s, Bundle b) { return -1; }
	@Override public boolean validateRelationship(ICustomTabsCallback c, int r, Uri u, Bundle b) { return false; }
	@Override public boolean receiveFile(ICustomTabsCallback c, Uri u, int p, Bundle b) { return false; }
	@Override public boolean isEngagementSignalsApiAvailable(ICustomTabsCallback c, Bundle b) { return false; }
	@Override public boolean setEngagementSignalsCallback(ICustomTabsCallback c, IBinder i, Bundle b) { return false; }
}
