/*
 * Draws a white X with a black outline near the top right of a view that fills its parent, and
 * turns a tap on it into EOSOverlayBrowser.EndWebview(false). A touch is claimed only inside a box
 * around the X; elsewhere the listener returns false and ignores the gesture. Dragging shifts the
 * X by an offset kept inside the margins that the nested SafeArea listener recomputes from the
 * display rotation. Sizes are raw pixels except shortSize and longSize, which are dp.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EOSOverlayClosedButton extends View implements View.OnTouchListener{

    /**
     * Scales dp by display density; at density 3.0, shortSize 27 gives 81 px and longSize 48 gives
     * 144 px.
     */
    public float pixelsFromDp(float dp){
        float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }
    /**
     * Keeps the button's margins in step with the display rotation; the angle passed to
     * onOrientationChanged is ignored and the display's current rotation is read instead.
     */
    class SafeArea extends OrientationEventListener{
        public final EOSOverlayClosedButton button;

        public SafeArea(EOSOverlayClosedButton button){
            super(button.getContext());
            this.button = button;
            // Called once by hand so margins are set before the first orientation event, then
            // enable starts listening.
            onOrientationChanged(0);
            enable();
        }

        /**
         * Argument 1 selects the portrait dimen name and any other value the landscape one; the
         * result is half the bar height, or 0 when the dimen is absent.
         */
        private int getNavigationBarHalfHeight(int rotation){
            return getSystemDimension(rotation == 1 ? "navigation_bar_height" : "navigation_bar_height_landscape") / 2;
        }

        private int getStatusBarHalfHeight(){ 
            return getSystemDimension("status_bar_height") / 2;
        }

        private int getSystemDimension(String name){
            Resources resources = button.getResources();
            int resourceId = resources.getIdentifier(name, StringDecoder.decode(1194), "android"); 
            if (resourceId > 0)
            {
                return resources.getDimensionPixelSize(resourceId);
            }
            return 0;
        }
        
		@Override
		public void onOrientationChanged(int rotation) {
            WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            int displayRotation = windowManager.getDefaultDisplay().getRotation();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            // Portrait, upright or upside down, uses 30 px sides and half the status and
            // navigation bar heights at top and bottom.
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180)//portrait
            {
                params.leftMargin = 30;
                params.rightMargin = 30;
                params.topMargin = getStatusBarHalfHeight();
                params.bottomMargin = getNavigationBarHalfHeight(1);
            }
            else // landscape
            {
                // In landscape the side that gets half the navigation bar height depends on the
                // turn: right for ROTATION_90, left for ROTATION_270.
                if (displayRotation == Surface.ROTATION_90)
                {
                    params.leftMargin = 30;
                    params.rightMargin =getNavigationBarHalfHeight(2); 
                }
                else if(displayRotation == Surface.ROTATION_270)
                {
                    params.leftMargin = getNavigationBarHalfHeight(2);
                    params.rightMargin = 30;  
                }
                params.topMargin = getStatusBarHalfHeight() ;
                params.bottomMargin = 30;
            }

            //apply updated margins
            button.setLayoutParams(params);
		}	
    }

    public EOSOverlayBrowser browser;
    public final RectF bounds = new RectF();
    public final Paint whitePaint;
    public final Paint blackPaint;

	/**
	 * Extra hit area in pixels added around the 30 px X on every side.
	 */
	public final float buttonInset = 15.0f;
	/**
	 * How far in pixels the black outline lines reach beyond the white ones.
	 */
	public final float strokeInset = 2.0f;
    
	/**
	 * Button extent in dp across and along the edge; orientation decides which becomes width and
	 * which height.
	 */
	public final float shortSize = 27.0f;
	public final float longSize = 48.0f;
    public float viewWidth = 0;
    public float buttonWidth = 0;
    public float buttonHeight = 0;
    
    public boolean pressed = false;
    
    /**
     * Raw screen position of the last press, used to tell a tap from a drag.
     */
    public float touchDownX, touchDownY;
    /**
     * Press position minus the drag offset at that moment, so a new drag continues from where the
     * last one left the X.
     */
    public float touchOffsetX, touchOffsetY;
    /**
     * Current displacement of the X from its default spot; reset to 0 on every size change.
     */
    public float dragOffsetX, dragOffsetY;

    public final SafeArea safeArea;

    /**
     * Stops touch handling and orientation events, then detaches the view; EndWebview calls it
     * before destroying the WebView.
     */
    public void destroy()
    {
        setOnTouchListener(null);
        safeArea.disable();
        if (getParent() != null){
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public EOSOverlayClosedButton(Context context, ViewGroup parentView, EOSOverlayBrowser browser) {
		super(context);
        this.browser = browser;
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(5f);
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(10f);
        // The view fills its parent so it can draw and take touches anywhere; SafeArea margins
        // then inset it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);    
        parentView.addView(this, layoutParams);
        // The view is already in its parent here, so SafeArea finds layout params to set.
        safeArea = new SafeArea(this);
        setOnTouchListener(this);
        // Starts hidden; LoadURL shows it when the settings ask for a close button.
        hideCloseButton();
        this.setOutlineProvider(null); // disable shadow
        invalidate();
	}

    private void applyPortraitLayout() {
        buttonWidth = pixelsFromDp(shortSize);
        buttonHeight = pixelsFromDp(longSize);
    }

    private void applyLandscapeLayout() {
        buttonWidth = pixelsFromDp(longSize);
        buttonHeight = pixelsFromDp(shortSize);
    }

    public void showCloseButton()
	{
		this.setVisibility(View.VISIBLE);
	}

    public void hideCloseButton () 
	{
		this.setVisibility(View.GONE);
	}

    /**
     * Any drag is reset. The first layout picks sizes by aspect ratio. After that,
     * narrower-and-taller means portrait and wider-and-shorter means landscape; other changes keep
     * the current sizes.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        dragOffsetX = 0;
        dragOffsetY = 0;
        bounds.set(0, 0, w, h);
        viewWidth = bounds.width();
        // For example, a first layout of 1080 by 2340 is taller than wide, so width takes
        // shortSize and height longSize.
        if(oldw == 0 && oldh == 0){
            if(w > h){
                applyLandscapeLayout();
            }
            else{
                applyPortraitLayout();
            }
        }
        else if( w < oldw && h > oldh){
            applyPortraitLayout();
        }
        else if(w > oldw && h < oldh){
            applyLandscapeLayout();
        }
    }

    ////////// Button Input 

    @Override
    public boolean performClick() {
        // A tap closes the overlay as a normal close, not a crash.
        browser.EndWebview(false);
        return super.performClick(); // allows accessibility to detect this
    }

    /**
     * The hit box reaches buttonInset beyond the 30 px X on each side, a 60 px square from origin
     * minus 15 to origin plus 45, in coordinates local to this view.
     */
    public boolean IsTouchInside(float touchX, float touchY)
	{
		float originX = GetOriginX();
		float originY = GetOriginY();
		float left = originX - buttonInset;
		float top = originY - buttonInset;
		float right = originX + (30.0f + buttonInset);
		float bottom = originY + (30.0f + buttonInset);
		RectF touchBounds = new RectF(left, top, right, bottom);
		return touchBounds.contains(touchX, touchY);
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) { 
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    
                    // Storing press minus current offset lets MOVE get the new offset as raw
                    // position minus this value.
                    touchOffsetX = touchDownX - dragOffsetX;
                    touchOffsetY = touchDownY - dragOffsetY; 

                    // Only presses in the hit box start a gesture; on false, later events of that
                    // gesture are not delivered to this view.
                    if(IsTouchInside(event.getX(), event.getY()))
                    {
                        pressed = true;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    final float upDragX = event.getRawX() - touchDownX;
                    final float upDragY = event.getRawY() - touchDownY;
                    
                    pressed = false;
                    // Under 10 px of travel on both axes counts as a tap, such as a 4 px slip;
                    // anything larger was a drag and only clears pressed.
                    if (Math.abs(upDragX) < 10 && Math.abs(upDragY) < 10)
                    {
                        return performClick();
                    }
                    return true; 
                case MotionEvent.ACTION_MOVE:
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    
                    // Subtracting the current offset gives the undragged origin, to which the
                    // proposed offset is added.
                    final float buttonX = GetOriginX() - dragOffsetX;
                    final float buttonY = GetOriginY() - dragOffsetY;
                    
                    final float dragX = (event.getRawX() - touchOffsetX);  
                    final float dragY = (event.getRawY() - touchOffsetY);

                    final float newButtonX = buttonX + dragX;
                    final float newButtonY = buttonY + dragY;
                    
                    final int parentWidth = v.getWidth();
                    final int parentHeight = v.getHeight();
                    
                    // The move is accepted only while the new origin lies strictly inside the
                    // margins; otherwise the offset stays and the X stops at its last valid spot.
                    if(newButtonX > params.leftMargin && newButtonX < parentWidth - params.rightMargin && newButtonY > params.topMargin && newButtonY < parentHeight - params.bottomMargin) 
                    {
                        dragOffsetX = dragX;
                        dragOffsetY = dragY;
                    }
                    return true;     
        }
        return false;   
    }

   
    ////////// Draw
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float originX = GetOriginX();
        float originY = GetOriginY(); 
        
        {
            // The black pass uses the thicker paint and reaches strokeInset further, leaving an
            // outline around the white X drawn next.
            final float left = originX - strokeInset;
            final float top = originY - strokeInset;
            final float right = originX + strokeInset + 30.0f;
            final float bottom = originY + strokeInset + 30.0f;
            canvas.drawLine(left, top, right, bottom, blackPaint);
            canvas.drawLine(left, bottom, right, top, blackPaint);
        }

        {
            final float left = originX;
            final float top = originY;
            final float right = left + 30.0f;
            final float bottom = top + 30.0f;
            canvas.drawLine(left, top, right, bottom, whitePaint);
            canvas.drawLine(left, bottom, right, top, whitePaint);
        }

        invalidate();
    }

    /**
     * Left edge of the X; at width 1080 and density 3 in portrait with no drag, 1080 - 81 + 30 =
     * 1029.
     */
    public float GetOriginX() {
        return viewWidth  - buttonWidth + 30 + dragOffsetX;
    } 

    /**
     * Top edge of the X; with portrait height 144 px at density 3 and no drag this is 114, so the
     * X spans 114 to 144.
     */
    public float GetOriginY() {       
        return buttonHeight - 30 + dragOffsetY;
    } 
}
