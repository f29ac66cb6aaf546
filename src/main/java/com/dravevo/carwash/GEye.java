/*
 * Eye part layered over the body: the back layer with its front overlay gives the eye its look,
 * while separate dirt, foam and sticker layers are edited by strokes and composited into the
 * published texture. Layers are sized to the back bitmap, and body-wide bitmaps are copied in at
 * the offset of body position minus eye position, so body-space artwork lines up with the eye.
 * setWashingMode or setPaintingMode must run before touches in that mode, because touchDragg draws
 * into the layers they create.
 */
package com.dravevo.carwash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;

public class GEye extends GCarPart {
	
	private GBody body;
	
	public Bitmap backBitmap;
	public Canvas backCanvas;
	
	public Bitmap frontBitmap;
	public Bitmap maskBitmap;

	public  Bitmap dirtSprayerBitmap;
	public  Bitmap dirtWispBitmap;
	public  Bitmap foamPathBitmap;

	public  Bitmap stickerBitmap;
	public  Canvas dirtSprayerCanvas;
	public  Canvas dirtWispCanvas;
	
	public  Canvas foamPathCanvas;

	public  Canvas stickerCanvas;

	public  Bitmap stickerPathBitmap;
	public  Canvas stickerPathCanvas;

	public GEye( GBody body, Activity activity, int x, int y, String backUri, String frontUri, int textureHandle ) {
		
		super( activity, x, y, backUri, textureHandle);

		this.body = body;
		
		backBitmap = getBitmap( activity, backUri, true);
		backCanvas = new Canvas( backBitmap);
		frontBitmap = getBitmap( activity, frontUri, true);
		// The front overlay is baked into the back layer once, at construction.
		backCanvas.drawBitmap(frontBitmap, 0, 0, paint_SIMPLE);
		
	}


	private void createStickerOnVehicle() {
		stickerBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		stickerCanvas = new Canvas(stickerBitmap);

		stickerPathBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		stickerPathCanvas = new Canvas(stickerPathBitmap);

	}
	
	private void drawInPaintingMode() {
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);

		canvasPublish.drawBitmap(frontBitmap, 0, 0, paint_SIMPLE);
		// maskBitmap holds the original back image, so DST_IN clips the repainted eye to its
		// original shape.
		canvasPublish.drawBitmap(maskBitmap, 0, 0, paint_DST_IN);
		
		drawBitmapInTexture( );
	}
	
	private void drawInWashingMode( ) {
		
		
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(dirtSprayerBitmap, 0,0 ,paint_SIMPLE);
		canvasPublish.drawBitmap(dirtWispBitmap, 0,0 ,paint_SIMPLE);
		// Redrawing the back layer with DST_IN trims the dirt layers to the eye's alpha shape.
		canvasPublish.drawBitmap(backBitmap, 0,0 ,paint_DST_IN);
		
		drawBitmapInTexture();
		
	}
	
	public void drawWater( float x, float y, Bitmap water) {
		
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);
		
		// Erases dirt under the stamp, then draws the stamp with SRC_ATOP so it shows only over
		// pixels already drawn; for example, water at x = 250 on an eye at x = 200 lands at local
		// x 50.
		dirtSprayerCanvas.drawBitmap(water, x - this.x, y - this.y, paint_DST_OUT);
		
		
		canvasPublish.drawBitmap(dirtSprayerBitmap, 0,0 ,paint_SIMPLE);
		canvasPublish.drawBitmap(water, x - this.x,y - this.y ,paint_SRC_ATOP);
		
		canvasPublish.drawBitmap(backBitmap, 0,0 ,paint_DST_IN);
		
		drawBitmapInTexture();
		
	}
	
	public void touchDown(Path path) {
	
	}

	public void touchDragg(Path path) {
		path.offset(-x, -y,pathDestination);
		
		if ( mode == GCar.WASHING_MODE  ) {
			if ( tool==GCar.WASHING_WISP_TOOL){
				// The whole stroke is painted, then SRC_IN fills it with the body's foam sample,
				// and the result is laid over the wisp dirt layer.
				foamPathCanvas.drawPath(pathDestination, paint_STANDART);
				foamPathCanvas.drawBitmap( body.foamExampleBitmap , body.x-x, body.y - y, paint_SRC_IN );
			
				dirtWispCanvas.drawBitmap(foamPathBitmap, 0,0 , paint_STANDART);
			
				drawInWashingMode(  );
			}
			else
				if ( tool==GCar.WASHING_SPRAYER_TOOL ) {
					// The sprayer erases the stroke from both the wisp dirt layer and the foam
					// layer.
					dirtWispCanvas.drawPath(pathDestination, paint_DST_OUT);
					foamPathCanvas.drawPath(pathDestination, paint_DST_OUT);
					
					drawInWashingMode();
				}
		} else if ( mode == GCar.PAINTING_MODE ) {
	
			if ( tool == GCar.PAINTING_BRUSH_TOOL ) {
				backCanvas.drawPath(pathDestination, paint_STANDART);
				drawInPaintingMode( );
			} else
				if ( tool == GCar.PAINTING_STICKER_TOOL ) {
					stickerPathCanvas.drawPath(pathDestination, paint_STANDART);
					stickerCanvas.drawBitmap(stickerPathBitmap, 0,0,paint_STANDART);
					stickerCanvas.drawBitmap(body.stickerExampleBitmap, body.x-x, body.y-y, paint_SRC_IN);
					// Sticker content, shaped by the stroke, is stamped onto the back layer for
					// good.
					backCanvas.drawBitmap(stickerBitmap, 0, 0, paint_SIMPLE);
					
					drawInPaintingMode( );

				}
		} else if ( mode == GCar.DRIVING_MODE ) {
			canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);
			canvasPublish.drawBitmap(maskBitmap, 0, 0, paint_DST_IN);
		}
		
	}

	public void touchUp(Path path) {
		// Ending a wisp stroke erases the sprayer dirt wherever foam now lies.
		if ( mode == GCar.WASHING_MODE && tool == GCar.WASHING_WISP_TOOL )
			dirtSprayerCanvas.drawBitmap(foamPathBitmap, 0,0 , paint_DST_OUT);

		pathDestination = new Path();
	}

	public void setAutoWashingMode() {
		
		dirtSprayerCanvas.drawBitmap(dirtWispBitmap, 0,0,paint_SIMPLE);
		
		// Wisp dirt is merged into the sprayer layer first, so afterwards only dirtSprayerBitmap
		// holds dirt for drawWater.
		dirtWispBitmap = null;
		dirtWispCanvas = null;
		foamPathBitmap = null;
		foamPathCanvas = null;
	}


	public void setPaintingMode( int argb ) {
		
		// The original back image becomes the shape mask, and a new back layer is filled with the
		// solid paint color.
		maskBitmap = backBitmap;
		
		backBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		backCanvas = new Canvas( backBitmap );
		backCanvas.drawColor(argb);

		createStickerOnVehicle();
		
		drawInPaintingMode();
		
	}
	
	public void setSticker( ) {
		// The source is fully transparent, so DST_ATOP yields zero alpha everywhere and clears
		// both sticker layers.
		stickerCanvas.drawColor(Color.TRANSPARENT, Mode.DST_ATOP);
		stickerPathCanvas.drawColor(Color.TRANSPARENT, Mode.DST_ATOP);
		
	}

	public void setWashingMode() {
		
		dirtSprayerBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		dirtSprayerCanvas = new Canvas(dirtSprayerBitmap);
		dirtSprayerCanvas.drawBitmap(body.dirtSprayerBitmap, body.x - x, body.y - y, paint_SIMPLE);
		
		dirtWispBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		dirtWispCanvas = new Canvas(dirtWispBitmap);
		dirtWispCanvas.drawBitmap(body.dirtWispBitmap, body.x- x, body.y-y, paint_SIMPLE);
		
		foamPathBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		foamPathCanvas = new Canvas(foamPathBitmap);
		
		drawInWashingMode();
	}


}
