package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable settings for one overlay. Hit box rects store x, y, width and height in left, top, right
 * and bottom, not edge coordinates.
 */
public class EOSOverlayWebviewDisplaySettings
{
	// Controls where in the overlay z-index stack this overlay will appear
	public int ZIndex = 0;
	
	// set to true when the overlay should show a 'x' hover button, default true
	public boolean bHasCloseButton = true;
	
	// set to true to dim the page behind the overlay. Default is true.
	public boolean bHasDarkenedBackground = true;
	
	// Set if the overlay should be visible upon opening. Default is true.
	public boolean bIsVisible = true;
	
	// Set if the overlay should have exclusive control over input. Default is true.
	public boolean bEnableExclusiveInputMode = true;
	
	// Set true to only accept touches within the hit boxes. Default is false.
	public boolean bHitBox = false;

	// The area the overlay accepts touches in (right and bottom hold width and height), null by default
	public Rect HitBox = null;
	
	// Extra touch areas; when set, these are checked instead of HitBox
	public List<Rect> AdditionalHitBoxes = null;
	
	// Whether the overlay respects the display safe area. Default is false.
	public boolean bUseSafeArea = false;


	/**
	 * This is only called when AdditionalHitBoxes is not null. Boxes are written back to back in
	 * insertion order.
	 */
	private String buildAdditionalHitBoxesString()
	{
		StringBuilder addedHitBoxesString = new StringBuilder();

		for(Rect AdditionalHitBox : AdditionalHitBoxes)
		{
			addedHitBoxesString.append("AdditionalHitBox {");
			addedHitBoxesString.append("HitBoxX=");
			addedHitBoxesString.append(AdditionalHitBox.left);
			addedHitBoxesString.append(", HitBoxY=");
			addedHitBoxesString.append(AdditionalHitBox.top);
			addedHitBoxesString.append(", HitBoxWidth=");
			addedHitBoxesString.append(AdditionalHitBox.right);
			addedHitBoxesString.append(", HitBoxHeight=");
			addedHitBoxesString.append(AdditionalHitBox.bottom);
			addedHitBoxesString.append("}");
		}

		return addedHitBoxesString.toString();
	}

	/**
	 * Width and height go into right and bottom. For example, setHitBox(10, 20, 100, 50) covers x
	 * 10 to 110 and y 20 to 70.
	 */
	public void setHitBox(int X, int Y, int Width, int Height)
	{
		if(HitBox == null)
		{
			HitBox = new Rect();
		}
		HitBox.set(X, Y, Width, Height);
	}

	/**
	 * Each call appends a box, and duplicates are kept. Once any box is added, hit testing ignores
	 * HitBox.
	 */
	public void addAdditionalHitBoxes(int X, int Y, int Width, int Height)
	{
		if(AdditionalHitBoxes == null)
		{
			AdditionalHitBoxes = new ArrayList<>();
		}
		AdditionalHitBoxes.add(new Rect(X, Y, Width, Height));
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		builder.append(StringDecoder.decode(252));

		builder.append("ZIndex=");
		builder.append(ZIndex);

		builder.append(", bHasCloseButton=");
		builder.append(bHasCloseButton);

		builder.append(", bHasDarkenedBackground=");
		builder.append(bHasDarkenedBackground);

		builder.append(", bIsVisible=");
		builder.append(bIsVisible);

		builder.append(", bEnableExclusiveInputMode=");
		builder.append(bEnableExclusiveInputMode);

		builder.append(", bHitBox=");
		builder.append(bHitBox);

		if(HitBox != null)
		{
			builder.append(", HitBoxX=");
			builder.append(HitBox.left);
			builder.append(", HitBoxY=");
			builder.append(HitBox.top);
			builder.append(", HitBoxWidth=");
			builder.append(HitBox.right);
			builder.append(", HitBoxHeight=");
			builder.append(HitBox.bottom);
		}

		if(AdditionalHitBoxes != null)
		{
			builder.append(buildAdditionalHitBoxesString());
		}

		builder.append(", bUseSafeArea=");
		builder.append(bUseSafeArea);

		builder.append("}");

		return builder.toString();
	}
}
