package com.dravevo.carwash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;

/**
 * The car body. Its dirt, foam and sticker images are in body space; each eye copies or reads them
 * at the body-to-eye offset. Layers are stacked on the publish bitmap like the eye's.
 */
public class GBody extends GCarPart {

	private Bitmap backBitmap;
	private Canvas backCanvas;

	private Bitmap frontBitmap;
	private Bitmap maskBitmap;

	public Bitmap dirtSprayerBitmap;
	public Bitmap dirtWispBitmap;
	public Bitmap foamExampleBitmap;
	public Bitmap stickerExampleBitmap;

	private Canvas dirtSprayerCanvas;
	private Canvas dirtWispCanvas;

	private Bitmap foamPathBitmap;
	private Canvas foamPathCanvas;

	private Bitmap stickerBitmap;
	private Canvas stickerCanvas;

	private Bitmap stickerPathBitmap;
	private Canvas stickerPathCanvas;

	/**
	 * The front image is drawn onto the back once, here.
	 */
	public GBody(Activity activity, int x, int y, String backUri, String frontUri, int textureHandle) {

		super(activity, x, y, backUri, textureHandle);

		backBitmap = getBitmap(activity, backUri, true);
		backCanvas = new Canvas(backBitmap);
		frontBitmap = getBitmap(activity, frontUri, true);
		backCanvas.drawBitmap(frontBitmap, 0, 0, paint_SIMPLE);
	}

	private void createStickerOnVehicle() {
		stickerBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		stickerCanvas = new Canvas(stickerBitmap);

		stickerPathBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		stickerPathCanvas = new Canvas(stickerPathBitmap);
	}

	/**
	 * The paint, then the front over it, clipped to the body's paint mask.
	 */
	private void drawInPaintingMode() {
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);

		canvasPublish.drawBitmap(frontBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(maskBitmap, 0, 0, paint_DST_IN);

		drawBitmapInTexture();
	}

	/**
	 * Sprayer dirt, then wisp dirt (with its foam) over the back, clipped to the back's alpha.
	 */
	private void drawInWashingMode() {
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(dirtSprayerBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(dirtWispBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_DST_IN);

		drawBitmapInTexture();
	}

	/**
	 * Erases the sprayer dirt under the water, which lands at (x, y) less the body's origin, and
	 * shows the water over the body.
	 */
	public void drawWater(float x, float y, Bitmap water) {

		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_SIMPLE);

		dirtSprayerCanvas.drawBitmap(water, x - this.x, y - this.y, paint_DST_OUT);

		canvasPublish.drawBitmap(dirtSprayerBitmap, 0, 0, paint_SIMPLE);
		canvasPublish.drawBitmap(water, x - this.x, y - this.y, paint_SRC_ATOP);

		canvasPublish.drawBitmap(backBitmap, 0, 0, paint_DST_IN);

		drawBitmapInTexture();
	}

	/**
	 * Folds the wisp dirt into the sprayer layer, the one water cleans; setWashingMode loads the
	 * layers again.
	 */
	public void setAutoWashingMode() {

		dirtSprayerCanvas.drawBitmap(dirtWispBitmap, 0, 0, paint_SIMPLE);

		dirtWispBitmap = null;
		dirtWispCanvas = null;
		foamPathBitmap = null;
		foamPathCanvas = null;
	}

	/**
	 * brushUri is the body's paint mask: the area the paint covers. The new back is a solid argb
	 * fill of the back's size.
	 */
	public void setPaintingMode(Activity activity, String brushUri, int argb) {

		maskBitmap = getBitmap(activity, brushUri, true);

		backBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		backCanvas = new Canvas(backBitmap);
		backCanvas.drawColor(argb);

		createStickerOnVehicle();

		drawInPaintingMode();
	}

	/**
	 * brushUri is the sticker image the sticker tool lays along its strokes, on the body and the
	 * eyes. Stickers already laid stay. Needs setPaintingMode first.
	 */
	public void setSticker(Activity activity, String brushUri) {

		stickerExampleBitmap = getBitmap(activity, brushUri, true);

		stickerCanvas.drawColor(Color.TRANSPARENT, Mode.DST_ATOP);
		stickerPathCanvas.drawColor(Color.TRANSPARENT, Mode.DST_ATOP);
	}

	/**
	 * sprayerUri is the dirt under the foam, that a released wisp stroke clears; brushUri the dirt
	 * the sprayer clears; foamUri the foam the wisp lays. Reloading makes the body fully dirty.
	 */
	public void setWashingMode(Activity activity, String sprayerUri, String brushUri, String foamUri) {

		dirtSprayerBitmap = getBitmap(activity, sprayerUri, true);
		dirtSprayerCanvas = new Canvas(dirtSprayerBitmap);

		dirtWispBitmap = getBitmap(activity, brushUri, true);
		dirtWispCanvas = new Canvas(dirtWispBitmap);

		foamExampleBitmap = getBitmap(activity, foamUri, true);

		foamPathBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		foamPathCanvas = new Canvas(foamPathBitmap);

		drawInWashingMode();
	}

	public void touchDown(Path path) {

	}

	public void touchDragg(Path path) {
		path.offset(-x, -y, pathDestination);

		if (mode == GCar.WASHING_MODE) {
			if (tool == GCar.WASHING_WISP_TOOL) {
				// Foam only where the stroke went, laid over the wisp dirt.
				foamPathCanvas.drawPath(pathDestination, paint_STANDART);
				foamPathCanvas.drawBitmap(foamExampleBitmap, 0, 0, paint_SRC_IN);

				dirtWispCanvas.drawBitmap(foamPathBitmap, 0, 0, paint_STANDART);

				drawInWashingMode();
			} else if (tool == GCar.WASHING_SPRAYER_TOOL) {
				// The sprayer erases both the wisp dirt and the foam along the stroke.
				dirtWispCanvas.drawPath(pathDestination, paint_DST_OUT);
				foamPathCanvas.drawPath(pathDestination, paint_DST_OUT);

				drawInWashingMode();
			}
		} else if (mode == GCar.PAINTING_MODE) {
			if (tool == GCar.PAINTING_BRUSH_TOOL) {
				backCanvas.drawPath(pathDestination, paint_STANDART);
				drawInPaintingMode();
			} else if (tool == GCar.PAINTING_STICKER_TOOL) {
				stickerPathCanvas.drawPath(pathDestination, paint_STANDART);
				stickerCanvas.drawBitmap(stickerPathBitmap, 0, 0, paint_STANDART);
				stickerCanvas.drawBitmap(stickerExampleBitmap, 0, 0, paint_SRC_IN);
				backCanvas.drawBitmap(stickerBitmap, 0, 0, paint_SIMPLE);

				drawInPaintingMode();
			}
		}
	}

	public void touchUp(Path path) {
		// Releasing a wisp stroke erases the sprayer dirt under the foam it left.
		if (mode == GCar.WASHING_MODE && tool == GCar.WASHING_WISP_TOOL)
			dirtSprayerCanvas.drawBitmap(foamPathBitmap, 0, 0, paint_DST_OUT);

		pathDestination = new Path();
	}
}
