package com.evrivel.mobile.eossdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-screen view that dims the activity behind the overlay. It starts hidden, and
 * showBackground makes it visible.
 */
@SuppressLint("ViewConstructor")
public class EOSOverlayBackground extends View {

	public EOSOverlayBackground(Activity activity, ViewGroup root) {
		super(activity);
		setBackgroundColor(Color.argb(128, 0, 0, 0));
		root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setVisibility(GONE);
	}

	public void showBackground() {
		setVisibility(VISIBLE);
	}

	public void destroy() {
		if (getParent() != null) {
			((ViewGroup)getParent()).removeView(this);
		}
	}
}
