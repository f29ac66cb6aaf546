/*
 * Base for a car part that owns a published bitmap, loaded flipped from an asset; subclasses
 * composite their layers into it and then upload it into an OpenGL texture. A set of Porter-Duff
 * paints shares one stroke style and one stroke width. Mode and tool are plain state that GCar
 * sets and that subclasses branch on in their touch handlers.
 */
package com.dravevo.carwash;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

public class GCarPart {

	protected int textureHandle;
	protected int tool;
	protected int mode;
	protected float x;
	protected float y;
	protected Bitmap bitmapPublish;
	protected Canvas canvasPublish;
	
	protected Paint paint_SIMPLE;
	protected Paint paint_STANDART;
	
	protected Paint paint_DST_IN;
	protected Paint paint_DST_OUT;
	protected Paint paint_SRC_IN;

	
	protected Paint paint_SRC_ATOP;
	protected Paint paint_DST_ATOP;
	
	/**
	 * Reusable target for the incoming stroke after it is shifted into this part's local
	 * coordinates.
	 */
	protected Path pathDestination = new Path();

	
	public GCarPart( Activity activity, int x, int y, String backUri, int textureHandle ) {
		mode = GCar.WASHING_MODE;
		tool = GCar.NO_TOOL;
		this.x = x;
		this.y = y;
		this.textureHandle = textureHandle;
		
		createPaints();
		bitmapPublish = getBitmap(activity, backUri, true);
		canvasPublish = new Canvas(bitmapPublish);
	}
	
	protected Paint createPaint( int color) {
		Paint paint = new Paint();
		
		paint.setAntiAlias(true);
		paint.setColor(color);
		
		// Stroke style shared by every derived paint: 120 px round-capped strokes whose corners
		// are rounded with radius 100.
		paint.setPathEffect(new CornerPathEffect(100));
		paint.setStyle(Style.STROKE);
		paint.setStrokeJoin(Join.ROUND);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeWidth(120f);
		
		return paint;
	}

	protected Paint createPaint(int color, Mode mode) {
		Paint ret = createPaint( color );
		ret.setXfermode(new PorterDuffXfermode(mode ));
		return ret;
	}
	
	protected void createPaints() {
		
		// Default paint for plain bitmap copies with normal source-over blending.
		paint_SIMPLE = new Paint();
		
		paint_STANDART = createPaint( Color.BLACK );
		
		// DST_IN keeps the destination only where the source is opaque, DST_OUT erases the
		// destination under the source, SRC_IN draws the source only inside existing destination
		// pixels, and SRC_ATOP draws the source over the destination while keeping only the
		// destination's coverage.
		paint_DST_IN  = createPaint( Color.BLACK, Mode.DST_IN);
		paint_DST_OUT = createPaint( Color.BLACK, Mode.DST_OUT);
		paint_SRC_IN = createPaint( Color.BLACK, Mode.SRC_IN);
		
		paint_SRC_ATOP = createPaint( Color.BLACK, Mode.SRC_ATOP );
		paint_DST_ATOP = createPaint( Color.BLACK, Mode.DST_ATOP );
		
	}

	protected void drawBitmapInTexture() {
		
		// texSubImage2D overwrites an already allocated texture from offset (0,0), so
		// textureHandle must hold storage at least as large as bitmapPublish, and a GL context
		// must be current on the calling thread.
		GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, textureHandle);  
		GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmapPublish);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		
	}
	
	protected Bitmap getBitmap(Activity activity, String uri, boolean mutable) {
		
		Bitmap retBitmap = null;
		
		AssetManager assetManager = activity.getAssets();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;

		InputStream inputStream;
		try {
			inputStream = assetManager.open(uri);
			retBitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			
			// flip vertically
			Matrix matrix = new Matrix();
			// Scaling y by -1 mirrors the image vertically; the flipped result replaces the
			// decoded bitmap.
			matrix.setScale(1f, -1f);
			
			retBitmap = Bitmap.createBitmap(retBitmap, 0,0, retBitmap.getWidth(), retBitmap.getHeight(), matrix,true);
		} catch (IOException e) {
			// Any IOException yields null, which is returned to the caller as is.
			retBitmap = null;
		}

		return retBitmap;
	}

	/**
	 * Only the standard stroke paint takes the color; the Porter-Duff paints stay black, and here
	 * they either draw bitmaps with their own pixels or erase with DST_OUT, which uses only alpha.
	 */
	public void setColor(int color) {
		paint_STANDART.setColor(color);
	}


	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Applies one width to all seven paints, so strokes from every tool share the same thickness.
	 */
	public void setStrokeWidth(float value) {
		paint_SIMPLE.setStrokeWidth(value);
		
		paint_STANDART.setStrokeWidth(value);
		
		paint_DST_IN.setStrokeWidth(value);
		paint_DST_OUT.setStrokeWidth(value);
		paint_SRC_IN.setStrokeWidth(value);
		
		paint_SRC_ATOP.setStrokeWidth(value);
		paint_DST_ATOP.setStrokeWidth(value);
	}

	public void setTool(int tool) {
		this.tool= tool;
	} 
	
}
