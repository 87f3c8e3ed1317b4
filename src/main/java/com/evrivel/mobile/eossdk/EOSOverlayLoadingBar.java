package com.evrivel.mobile.eossdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public class EOSOverlayLoadingBar extends View {

	public final Paint paint;
	public final RectF barBounds;
	public long lastFrameTime = 0;
	
	public float barStart = 0;
	public float barEnd = 0;

	public EOSOverlayLoadingBar(Context context, ViewGroup container) {
		super(context);

		barBounds = new RectF();

		paint = new Paint();
		paint.setARGB(255, 0, 140, 255);
		
		// The bar is 4dp tall, rounded up to whole pixels. For example, density 2.625 gives
		// ceil(10.5) = 11 px.
		FrameLayout.LayoutParams LoadingBarLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int)Math.ceil(4 * context.getResources().getDisplayMetrics().density)
		);

		container.addView(this, LoadingBarLayoutParams);
		// The bar starts hidden, and showLoadingBar makes it visible.
		hideLoadingBar();
		invalidate();
	}

	private void resetAnimation() {
		lastFrameTime = SystemClock.uptimeMillis();
		barStart = 0;
		barEnd = 0;
	}

	/**
	 * Moves the bar edges forward by the given time step.
	 *
	 * @param deltaSeconds seconds since the last frame
	 */
	private void advanceAnimation(float deltaSeconds) {
		if (barEnd < barBounds.width() / 2.0f) {
			// Phase 1: grow the bar end from the left towards the middle
			barEnd += deltaSeconds * 612.0f;
			// If the end passes the middle, the overshoot also moves the start at 1.5 times its
			// size. For example, with width 1000, an end going from 490 to 510 moves the start by
			// 15.
			if (barEnd > barBounds.width() / 2.0f) {
				// carry the overshoot past the middle into the bar start
				barStart += (barEnd - barBounds.width() / 2.0f) * 1.5f;
			}
		} else {
			// Phase 2: keep growing the end while the start catches up 1.5 times as fast
			barEnd = Float.min(barBounds.width(), barEnd + deltaSeconds * 612.0f);
			// The start moves at 918 px/s against 612 px/s for the end, so the bar shrinks until
			// the start meets the right edge.
			barStart = Float.min(barBounds.width(), barStart + deltaSeconds * 612.0f * 1.5f);
			
			// restart once the bar has retracted to the right edge
			if (barStart >= barBounds.width() - 0.5) {
				barStart = 0.f;
				barEnd = 0.f;
			}
		}
	}

	public void destroy() {
		if (getParent() != null) {
			((ViewGroup)getParent()).removeView(this);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		long nowMS = SystemClock.uptimeMillis();
		// No frames are drawn while the bar is hidden, so lastFrameTime goes stale. showLoadingBar
		// resets it so the first delta stays small.
		long deltaMS = nowMS - lastFrameTime;
		lastFrameTime = nowMS;
		
		advanceAnimation(deltaMS / 1000.0f);
		
		canvas.drawRect(barStart, 0, barEnd, barBounds.height(), paint);
		
		// Redraws are requested every frame while the bar is visible.
		invalidate();	// keep animating
	}

	public void hideLoadingBar() {
		setVisibility(GONE);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Bar positions are pixels of the old width, so the animation restarts on resize.
		barBounds.set(0, 0, w, h);
		resetAnimation();
	}

	public void showLoadingBar() {
		resetAnimation();
		setVisibility(VISIBLE);
	}
}
