package com.evrivel.mobile.eossdk;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cookie changes on the shared CookieManager. Each callback says whether all of the work succeeded.
 */
public final class EOSCookies
{
	public static void RemoveAllCookies(final ValueCallback<Boolean> callback)
	{
		// The platform passes whether any cookie was removed, so an empty store also counts as done.
		CookieManager.getInstance().removeAllCookies((anyRemoved) -> callback.onReceiveValue(true));
	}

	public static void SetCookies(final String url, final List<String> cookies, final ValueCallback<Boolean> callback)
	{
		if (cookies.isEmpty())
		{
			callback.onReceiveValue(true);
			return;
		}
		final CookieManager cookieManager = CookieManager.getInstance();
		final AtomicInteger pending = new AtomicInteger(cookies.size());
		final AtomicBoolean allSet = new AtomicBoolean(true);
		for (String cookie : cookies)
		{
			cookieManager.setCookie(url, cookie, (isSet) -> {
				if (!isSet)
				{
					allSet.set(false);
				}
				// The last answer flushes the store and reports the result once.
				if (pending.decrementAndGet() == 0)
				{
					cookieManager.flush();
					callback.onReceiveValue(allSet.get());
				}
			});
		}
	}
}
