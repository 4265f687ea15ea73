/*
 * Records the canvas's maximum bitmap width and height into TextureLimits during its first draw.
 * The constructors turn drawing on so onDraw runs, and onDraw turns it off again.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {	
		super(context, attrs);	
		// ViewGroups skip onDraw by default; this lets the first draw reach it.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {	
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		// The limits are read only on a hardware-accelerated canvas with API 14 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();	
		}
		// Drawing is turned off after the first pass even when no limits were read, so later
		// frames skip onDraw.
		setWillNotDraw(true);
	}

}
