/*
 * Coordinates one car made of a body, up to ten eyes and up to ten wheels. Each mode, tool, color,
 * stroke-width and touch call goes to the body first and then to every part. Touch points are
 * scaled by indexScreen into one shared Path, which every part receives during a stroke and which
 * is reset when the stroke ends. init must come before initBody, and initBody before initEyes,
 * because parts use the stored activity and each eye keeps the body it was built with.
 */
package com.dravevo.carwash;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;

import java.io.IOException;
import java.io.InputStream;

public class GCar {

	public static final int WASHING_BRUSH_TOOL = 1;
	public static final int WASHING_SPRAYER_TOOL = 2;
	public static final int WASHING_WISP_TOOL = 0;
	
	public static final int PAINTING_BRUSH_TOOL = 3;
	public static final int PAINTING_STICKER_TOOL = 4;
	public static final int NO_TOOL = -1;
	
	public static final int WASHING_MODE = 0;
	public static final int AUTO_WASHING_MODE = 1;
	public static final int PAINTING_MODE = 2;
	public static final int DRIVING_MODE = 3;
	
	/**
	 * Divisor that maps touch coordinates into the bitmap space of the parts; for example, a touch
	 * at x = 300 with indexScreen 1.5 lands at 200.
	 */
	private float indexScreen;

	private GBody body;
	/**
	 * Filled from index 0 by initEyes and never emptied, so every loop treats the first null slot
	 * as the end of the list.
	 */
	private GEye eyes[] = new GEye[10];
	private GWheel wheels[] = new GWheel[10];
	private Activity activity;
	/**
	 * Vertically flipped stamp that setAutoWashingMode loads and drawWater passes to every part;
	 * setPaintingMode sets it back to null.
	 */
	private Bitmap water;
	private Path path = new Path();

	public GCar() {

	}

	/**
	 * Each part subtracts its own position from (x, y); water is non-null only once
	 * setAutoWashingMode has loaded it.
	 */
	public void drawWater(float x, float y) {

		body.drawWater(x, y, water);

		for (GEye eye : eyes) {
			if (eye == null) {
				break;
			}
			eye.drawWater(x, y, water);
		}

		for (GWheel wheel : wheels) {
			if (wheel == null) {
				break;
			}
			wheel.drawWater(x, y, water);
		}

	}

	public void init(Activity activity, float indexScreen) {
		this.activity = activity;
		this.indexScreen = indexScreen;
	}

	public void initBody(int x, int y, String backUri, String frontUri,
			int textureHandle) {
		
		body = new GBody(activity, x, y, backUri, frontUri,textureHandle);
		
	}
	
	public void initEyes(int x, int y, String backUri, String frontUri,
			int textureHandle) {
		int i;
		// Finds the first free slot; a call made when all ten slots are used is ignored.
		for( i = 0 ; i  < eyes.length; i++ ) {
			if (eyes[i]==null)
				break;
		}
		// all slots taken
		if (i >= eyes.length)
			return;
		
		eyes[i] = new GEye( body, activity, x, y, backUri , frontUri, textureHandle );
	}

	public void initWheel( int x, int y, String wheelUri, int textureHandle) {
		int i ;
		for( i = 0 ; i  < wheels.length; i++ )
			if (wheels[i]==null)
				break;
		// all slots taken
		if (i >= wheels.length)
			return;
		
		wheels[i] = new GWheel(activity, x, y , wheelUri, textureHandle);
	}
	
	/**
	 * After switching the parts, loads brushUri as the water stamp; an IOException is swallowed
	 * and water keeps its earlier value.
	 */
	public void setAutoWashingMode(String brushUri) {
		
		body.setAutoWashingMode();
		body.setMode(AUTO_WASHING_MODE);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			
			eye.setMode(AUTO_WASHING_MODE);
			eye.setAutoWashingMode();
		}
		
		for ( GWheel wheel: wheels ) {
			if (wheel == null)
				break;
			
			wheel.setMode(AUTO_WASHING_MODE);
			wheel.setAutoWashingMode();
		}
		
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(brushUri);
			water = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			
			Matrix matrix = new Matrix();
			// Scaling y by -1 flips the stamp upside down, the same flip GCarPart.getBitmap
			// applies to part bitmaps, so the stamp and the layers share one orientation.
			matrix.setScale(1f, -1f);
			water = Bitmap.createBitmap(water, 0,0, water.getWidth(), water.getHeight(), matrix,true);
			
		} catch (IOException e) {
		}

	}
	
	public void setBodyPosition(int x, int y) {
		body.setPosition(x, y);
	}

	public void setColor(float r, float g, float b, float a) {

		// Channels in 0..1 become 0..255 by truncation; for example r = 0.5 gives (int) 127.5 =
		// 127, and a = 1 gives 255.
		int argb = Color.argb((int) (a * 255), (int) (r * 255),
				(int) (g * 255), (int) (b * 255));
		body.setColor(argb);

		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			eye.setColor(argb);

		}
		
		for (GWheel wheel : wheels ) {
			if (wheel == null)
				break;
			
			wheel.setColor(argb);
		}
		
	}
	
	public void setEyePosition(int x, int y, int index) {
		eyes[index].setPosition(x, y);
	}

	/**
	 * The body gets the brush asset and the color first; eyes repaint with the same argb, wheels
	 * only switch mode, and the water stamp is dropped.
	 */
	public void setPaintingMode( String brushUri, float r, float g, float b, float a ) {

		int argb = Color.argb((int) (a * 255), (int) (r * 255),
				(int) (g * 255), (int) (b * 255));
		
		body.setPaintingMode(activity, brushUri,argb );
		body.setMode(PAINTING_MODE);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;

			eye.setMode(PAINTING_MODE);
			eye.setPaintingMode(argb );
		}
		
		for ( GWheel wheel : wheels ) {
			if (wheel==null)
				break;
	
			wheel.setMode(PAINTING_MODE);
			wheel.setPaintingMode();
		}
		
		water = null;
	}
	
	/**
	 * Wheels take no part; the body loads the sticker asset before the eyes clear their sticker
	 * layers.
	 */
	public void setSticker(String brushUri) {
		body.setSticker( activity, brushUri );
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			
			eye.setSticker();
		}
	
	}
	
	public void setStrokeWidth(float value) {
		
		body.setStrokeWidth(value);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;

			eye.setStrokeWidth(value);
		}
		
		for (GWheel wheel: wheels) {
			if (wheel == null)
				break;

			wheel.setStrokeWidth(value);
		}
	}

	public void setTool(int tool) {
		
		body.setTool(tool);
		
		for ( GEye eye: eyes )
		{
			if (eye==null)
				break;
			
			eye.setTool(tool);
		}
		
		for (GWheel wheel : wheels )
		{
			if (wheel==null)
				break;

			wheel.setTool(tool);
		}	
	}

	/**
	 * The body is prepared before the eyes because GEye.setWashingMode copies the body's dirt
	 * bitmaps into its own layers; each wheel loads wheelUri as its dirt layer.
	 */
	public void setWashingMode( String wheelUri, String sprayerUri, String brushUri, String foamUri ) {
		
		body.setWashingMode(activity, sprayerUri, brushUri, foamUri);
		body.setMode(WASHING_MODE);

		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			
			eye.setWashingMode( );
			eye.setMode(WASHING_MODE);
		}
		
		for ( GWheel wheel : wheels ) {
			if (wheel == null)
				break;
			
			wheel.setWashingMode(activity, wheelUri);
			wheel.setMode(WASHING_MODE);
		}
	}

	public void setWheelPosition(int x, int y, int index) {
		wheels[index].setPosition(x, y);
	}

	public void touchDown(float x, float y) {
		// Divides by indexScreen, so init must have set a non-zero value; float division by zero
		// gives infinite coordinates.
		path.moveTo(x / indexScreen, y / indexScreen);
		body.touchDown(path);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			
			eye.touchDown(path);
		}
		
		for ( GWheel wheel: wheels ) {
			if (wheel== null)
				break;
			
			wheel.touchDown(path);
		}
	}

	public void touchDragg(float x, float y) {
		// The path keeps every earlier point of the stroke, so parts receive the whole stroke
		// again on each drag.
		path.lineTo(x / indexScreen, y / indexScreen);
		
		body.touchDragg(path);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			
			eye.touchDragg(path);
		}
		
		for ( GWheel wheel: wheels ) {
			if (wheel== null)
				break;
			
			wheel.touchDragg(path);
		}
		
	}

	public void touchUp(float x, float y) {
		path.lineTo(x / indexScreen, y / indexScreen);
		
		body.touchUp(path);
		
		for ( GEye eye: eyes ) {
			if (eye == null)
				break;
			eye.touchUp(path);
		}
		
		for ( GWheel wheel: wheels ) {
			if (wheel== null)
				break;
			wheel.touchUp(path);
		}
		path.reset();
	}


	
}
