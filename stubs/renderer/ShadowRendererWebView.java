// Stand-in for the WebView's renderer: page progress, touches taken, and every evaluated script kept with its callback for the run to answer.
package renderer;

import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowRendererWebView extends ShadowWebView
{
	public int progress = 100;
	public final List<String> scripts = new ArrayList<>();
	public final List<ValueCallback<String>> callbacks = new ArrayList<>();

	@Implementation
	protected int getProgress()
	{
		return progress;
	}

	@Implementation(methodName = "onTouchEvent")
	protected boolean takeTouch(MotionEvent event)
	{
		return true;
	}

	@Override
	@Implementation
	protected void evaluateJavascript(String script, ValueCallback<String> callback)
	{
		scripts.add(script);
		callbacks.add(callback);
	}
}
