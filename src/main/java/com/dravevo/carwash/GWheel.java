/*
 * Wheel part with a dirt layer that setWashingMode loads and that the brush tool or a water stamp
 * erases; the dirt shows only inside the wheel's shape from mWheelBitmap, and the painting,
 * auto-washing and driving hooks do nothing.
 */
package com.dravevo.carwash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;

public class GWheel extends GCarPart {
	private Bitmap mWheelBitmap;
	private Bitmap mMainBitmap;
	private Canvas mMainCanvas;

	public GWheel( Activity activity, int x, int y, String backUri, int textureHandle  ) {
		super( activity, x, y, backUri, textureHandle);
		
		mWheelBitmap = getBitmap( activity, backUri, true);
	}

	private void drawInPaintingMode() {
	}

	private void drawInWashingMode() {

		// CLEAR wipes the published bitmap whatever the color, so dirt erased earlier does not
		// linger from the previous frame.
		canvasPublish.drawColor(Color.WHITE, Mode.CLEAR );
		canvasPublish.drawBitmap( mMainBitmap ,0,0,paint_SIMPLE);
		canvasPublish.drawBitmap( mWheelBitmap ,0,0,paint_DST_IN);
			
		drawBitmapInTexture(  );
		
	}
	
	public void drawWater(float x, float y, Bitmap water) {
		
		mMainCanvas.drawBitmap( water, x - this.x, y - this.y, paint_DST_OUT);
		
		canvasPublish.drawColor(Color.WHITE, Mode.CLEAR );
		
		canvasPublish.drawBitmap( mMainBitmap ,0,0,paint_SIMPLE);
		// Water is drawn before the DST_IN mask, so it too is clipped to the wheel.
		canvasPublish.drawBitmap( water ,x - this.x,y - this.y,paint_SIMPLE);
		canvasPublish.drawBitmap( mWheelBitmap ,0,0,paint_DST_IN);
		
		drawBitmapInTexture(  );
	}


	public void touchDown(Path path) {

	}

	public void touchDragg(Path path) {
		path.offset(-x, -y, pathDestination);

		if (mode == GCar.WASHING_MODE) {
			// Only the brush tool in washing mode affects wheels; it erases dirt along the stroke.
			if (tool == GCar.WASHING_BRUSH_TOOL) {
				mMainCanvas.drawPath(pathDestination, paint_DST_OUT);

				drawInWashingMode();
			}
		}

	}

	public void touchUp(Path path) {
		pathDestination = new Path();
	}

	public void setAutoWashingMode() {
	}

	public void setDrivingMode() {
	}

	public void setPaintingMode() {
	}


	public void setWashingMode(Activity activity, String backUri) {
		
		mMainBitmap = getBitmap(activity, backUri, true);
		mMainCanvas = new Canvas(mMainBitmap);

		drawInWashingMode();

	}

}
