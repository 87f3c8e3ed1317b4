// Stand-in for the game's native code: records each EOSOverlay On... report and answers GetValidDomains.
package nativecode;

import com.evrivel.mobile.eossdk.EOSOverlay;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EOSOverlay.class)
public class ShadowEOSOverlay
{
	public static final List<String> reports = new ArrayList<>();
	public static String[] validDomains = {};

	@Implementation
	protected static String[] GetValidDomains()
	{
		return validDomains;
	}

	@Implementation
	protected static void OnBrowserStatusChange(long instanceId, long browserId, EOSOverlay.BrowserStatus status)
	{
		reports.add(instanceId + " " + browserId + " " + status);
	}

	@Implementation
	protected static void OnLoadURL(long instanceId, long browserId, boolean success)
	{
		reports.add(instanceId + " " + browserId + " OnLoadURL " + success);
	}

	@Implementation
	protected static void OnExecuteJavascriptFunction(long instanceId, long browserId, String json)
	{
		reports.add(instanceId + " " + browserId + " OnExecuteJavascriptFunction " + json);
	}

	@Implementation
	protected static void OnEvaluateJavascriptResult(long instanceId, long browserId, long requestId, String result)
	{
		reports.add(instanceId + " " + browserId + " OnEvaluateJavascriptResult " + requestId + " " + result);
	}
}
