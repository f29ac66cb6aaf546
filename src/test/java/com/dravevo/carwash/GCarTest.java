package com.dravevo.carwash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * The game's calls to GCar, read back from the parts' pixels. Body at (10,20) 64x48, eye at
 * (30,40) 16x16, wheel at (14,60) 16x16; touches are in screen pixels, twice the path's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCarTest {

	// the colours of example/assets
	static final int BACK = 0xFF2850C8, WINDOW = 0xFFB4DCFF, WHITE = 0xFFFFFFFF, PUPIL = 0xFF000000;
	static final int WHEEL_DIRT = 0xFF966E32, SPRAYER_DIRT = 0xFF6E461E, WISP_DIRT = 0xFF646E28;
	static final int FOAM = 0xFFF5F5FA, STICKER = 0xFFDC1EA0, WATER = 0xFF3CC8E6;
	static final int GREEN = 0xFF00FF00, RED = 0xFFFF0000;

	private GCar car;
	private GBody body;
	private GEye eye;
	private GWheel wheel;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		car = new GCar();
		car.init(activity, 2f);
		car.initBody(10, 20, "body_back.png", "body_front.png", 1);
		car.initEyes(30, 40, "eye_back.png", "eye_front.png", 2);
		car.initWheel(14, 60, "wheel.png", 3);
		car.setStrokeWidth(6);
		body = (GBody) part("body");
		eye = ((GEye[]) part("eyes"))[0];
		wheel = ((GWheel[]) part("wheels"))[0];
	}

	private Object part(String name) throws Exception {
		Field field = GCar.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(car);
	}

	/** A horizontal stroke at path row y, from path x1 to x2 (touches at screen scale). */
	private void stroke(int y, int x1, int x2) {
		car.touchDown(x1 * 2, y * 2);
		car.touchDragg(x2 * 2, y * 2);
		car.touchUp(x2 * 2, y * 2);
	}

	private static void assertPixel(int expected, Bitmap bitmap, int x, int y) {
		assertEquals(String.format("pixel (%d,%d)", x, y), Integer.toHexString(expected),
				Integer.toHexString(bitmap.getPixel(x, y)));
	}

	private void washingMode() {
		car.setWashingMode("wheel_dirt.png", "dirt_sprayer.png", "dirt_wisp.png", "foam.png");
	}

	// the parts are made from the game's images
	@Test
	public void initMakesThePartsFromTheAssets() {
		assertPixel(BACK, body.bitmapPublish, 40, 10);
		assertPixel(0, body.bitmapPublish, 40, 1);
		assertPixel(WHITE, eye.backBitmap, 3, 7);
		assertPixel(PUPIL, eye.backBitmap, 7, 7);
		assertPixel(0xFF3C3C3C, wheel.bitmapPublish, 7, 7);
	}

	// the wisp lays foam, its release clears the sprayer dirt under it, the sprayer rinses
	@Test
	public void washingByTouches() {
		washingMode();
		assertPixel(WISP_DIRT, body.bitmapPublish, 40, 27);
		assertPixel(0, body.bitmapPublish, 40, 1);

		car.setTool(GCar.WASHING_WISP_TOOL);
		car.touchDown(24, 94);
		car.touchDragg(160, 94);
		assertPixel(FOAM, body.bitmapPublish, 40, 27);
		assertPixel(FOAM, eye.bitmapPublish, 3, 7);
		assertPixel(SPRAYER_DIRT, body.dirtSprayerBitmap, 40, 27);
		car.touchUp(160, 94);
		assertPixel(0, body.dirtSprayerBitmap, 40, 27);
		assertPixel(0, eye.dirtSprayerBitmap, 3, 7);

		car.setTool(GCar.WASHING_SPRAYER_TOOL);
		stroke(47, 12, 80);
		stroke(35, 12, 80);
		assertPixel(BACK, body.bitmapPublish, 40, 27);
		assertPixel(WHITE, eye.bitmapPublish, 3, 7);
		// no foam went there: the sprayer only reaches the sprayer dirt
		assertPixel(SPRAYER_DIRT, body.bitmapPublish, 40, 15);
		assertPixel(WISP_DIRT, body.bitmapPublish, 40, 35);
		// the rinsed foam does not come back with the next wisp stroke
		car.setTool(GCar.WASHING_WISP_TOOL);
		stroke(35, 12, 80);
		assertPixel(BACK, body.bitmapPublish, 40, 27);

		assertPixel(WHEEL_DIRT, wheel.bitmapPublish, 7, 7);
		car.setTool(GCar.WASHING_BRUSH_TOOL);
		stroke(67, 10, 40);
		assertPixel(0, wheel.bitmapPublish, 7, 7);
		assertPixel(WHEEL_DIRT, wheel.bitmapPublish, 7, 1);
	}

	// the brush cleans wheels only; the wisp and the sprayer leave wheels dirty
	@Test
	public void eachWashingToolCleansItsOwnParts() {
		washingMode();
		car.setTool(GCar.WASHING_BRUSH_TOOL);
		stroke(47, 12, 80);
		assertPixel(WISP_DIRT, body.bitmapPublish, 40, 27);
		assertPixel(WISP_DIRT, eye.bitmapPublish, 3, 7);

		car.setTool(GCar.WASHING_SPRAYER_TOOL);
		stroke(67, 10, 40);
		car.setTool(GCar.WASHING_WISP_TOOL);
		stroke(67, 10, 40);
		assertPixel(WHEEL_DIRT, wheel.bitmapPublish, 7, 7);
	}

	// water cleans all dirt left, wisp dirt included, and shows where it falls
	@Test
	public void autoWashingWithWater() {
		washingMode();
		car.setAutoWashingMode("water.png");
		car.drawWater(40, 30);
		car.drawWater(30, 40);
		assertPixel(BACK, body.bitmapPublish, 37, 17);
		assertPixel(WATER, body.bitmapPublish, 27, 27);
		assertPixel(WATER, eye.bitmapPublish, 3, 7);
		assertPixel(0, eye.dirtSprayerBitmap, 3, 7);
		assertPixel(WISP_DIRT, body.bitmapPublish, 10, 10);
	}

	// painting paints the body's mask and the eyes; the brush takes setColor and setStrokeWidth
	@Test
	public void paintingWithTheBrush() {
		car.setPaintingMode("body_back.png", 0, 1, 0, 1);
		assertPixel(GREEN, body.bitmapPublish, 40, 10);
		assertPixel(WINDOW, body.bitmapPublish, 50, 20);
		assertPixel(0, body.bitmapPublish, 40, 1);
		assertPixel(GREEN, eye.bitmapPublish, 3, 7);

		car.setTool(GCar.PAINTING_BRUSH_TOOL);
		car.setColor(1, 0, 0, 1);
		car.setStrokeWidth(4);
		stroke(47, 12, 80);
		assertPixel(RED, body.bitmapPublish, 40, 27);
		assertPixel(GREEN, body.bitmapPublish, 40, 31);
		assertPixel(RED, eye.bitmapPublish, 3, 7);
		assertPixel(PUPIL, eye.bitmapPublish, 7, 7);
		assertPixel(GREEN, eye.bitmapPublish, 3, 12);
	}

	// the sticker shows along the stroke; a new sticker does not restamp old strokes
	@Test
	public void stickers() {
		car.setPaintingMode("body_back.png", 0, 1, 0, 1);
		car.setSticker("sticker.png");
		car.setTool(GCar.PAINTING_STICKER_TOOL);
		stroke(47, 12, 80);
		assertPixel(STICKER, body.bitmapPublish, 40, 27);
		assertPixel(GREEN, body.bitmapPublish, 61, 27);
		assertPixel(GREEN, body.bitmapPublish, 40, 33);
		assertPixel(STICKER, eye.bitmapPublish, 3, 7);

		car.setSticker("foam.png");
		stroke(32, 12, 80);
		assertPixel(FOAM, body.bitmapPublish, 32, 12);
		assertPixel(STICKER, body.bitmapPublish, 40, 27);
	}

	// moved parts take the touches at their new place
	@Test
	public void movingParts() {
		car.setBodyPosition(20, 30);
		car.setEyePosition(40, 50, 0);
		car.setWheelPosition(24, 70, 0);
		washingMode();
		car.setTool(GCar.WASHING_SPRAYER_TOOL);
		stroke(57, 12, 90);
		assertPixel(SPRAYER_DIRT, body.bitmapPublish, 40, 27);
		assertPixel(WISP_DIRT, body.bitmapPublish, 40, 17);
		assertPixel(SPRAYER_DIRT, eye.bitmapPublish, 3, 7);

		car.setTool(GCar.WASHING_BRUSH_TOOL);
		stroke(77, 20, 50);
		assertPixel(0, wheel.bitmapPublish, 7, 7);
	}
}
