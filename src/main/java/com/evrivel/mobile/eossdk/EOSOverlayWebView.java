/*
 * Overlay WebView that passes a touch on only when it falls inside the hit boxes of its current
 * display settings and the view is enabled and clickable. Hit boxes are measured in
 * density-independent pixels.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

public class EOSOverlayWebView extends WebView
{
	public final float density;

	public final EOSOverlayId overlayId;
	/**
	 * Stays null until SetDisplaySettings is called, and while null every touch is rejected.
	 */
	public EOSOverlayWebviewDisplaySettings displaySettings;

	public EOSOverlayWebView(Context context, EOSOverlayId overlayId)
	{
		super(context);
		this.overlayId = overlayId;
		density = context.getResources().getDisplayMetrics().density;
	}

	public boolean SetDisplaySettings(EOSOverlayWebviewDisplaySettings displaySettings)
	{
		this.displaySettings = displaySettings;

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// touch position in density-independent pixels, rounded to whole values
		float x = (int) (event.getX() / density + 0.5f);
		float y = (int) (event.getY() / density + 0.5f);

		// x and y were rounded to whole dp: density 2.75 and raw x 100 give 100/2.75+0.5=36.86,
		// truncated to 36.
		boolean bIsWithinHitBox = isWithinHitBox(x, y);

		EOSLog.OverlayInternal.VeryVerbose(overlayId + " onTouchEvent, isWithinHitBox: " + bIsWithinHitBox +
				", isEnabled: " + isEnabled() + ", isClickable: " + isClickable() +
				", X: " + x + ", Y: " + y + ", Density: " + density);

		if(bIsWithinHitBox && isEnabled() && isClickable())
		{
			return super.onTouchEvent(event);
		}

		// Returning false leaves the touch unconsumed, so it can reach other views.
		return false;
	}

	@Override
	public boolean performClick()
	{
		EOSLog.OverlayInternal.VeryVerbose(overlayId + StringDecoder.decode(349) + isEnabled() + ", isClickable: " + isClickable());

		if(isEnabled() && isClickable())
		{
			return super.performClick();
		}

		return false;
	}

	private boolean isWithinHitBox(float x, float y)
	{
		if(this.displaySettings == null)
		{
			return false;
		}

		// With hit boxes off, every touch on the view counts.
		if(!this.displaySettings.bHitBox)
		{
			return true;
		}

		// A non-empty AdditionalHitBoxes list replaces HitBox entirely; HitBox is tested only when
		// the list is null or empty.
		List<Rect> additionalHitBoxes = displaySettings.AdditionalHitBoxes;
		if(additionalHitBoxes == null || additionalHitBoxes.isEmpty())
		{
			return containsPoint(x, y, this.displaySettings.HitBox);
		}
		else
		{
			for (Rect hitBox : additionalHitBoxes)
			{
				if (containsPoint(x, y, hitBox))
				{
					return true;
				}
			}
		}
		return false;
	}

	// rect.right and rect.bottom hold the width and height of the hit box
	public static boolean containsPoint(float x, float y, Rect rect)
	{
		// Edges are inclusive: left 10 with width 50 accepts x from 10 to 60.
		return
		(
			(x >= rect.left && x <= (rect.left + rect.right)) &&
			(y >= rect.top  && y <= (rect.top + rect.bottom))
		);
	}

	public float GetDensity()
	{
		return density;
	}

	@Override
	public void destroy() {
		if (getParent() != null)
		{
			((ViewGroup)getParent()).removeView(this);
		}
		// The view is detached from its parent before the WebView is destroyed.
		super.destroy();
	}
}
