package com.dravevo.carwash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;

public class GBody extends GCarPart {

	public Bitmap dirtSprayerBitmap;
	public Bitmap dirtWispBitmap;
	public Bitmap foamExampleBitmap;
	public Bitmap stickerExampleBitmap;

	public GBody(Activity activity, int x, int y, String backUri, String frontUri, int textureHandle) {
		super(activity, x, y, backUri, textureHandle);
	}

	public void drawWater(float x, float y, Bitmap water) {
	}

	public void setAutoWashingMode() {
	}

	public void setPaintingMode(Activity activity, String brushUri, int argb) {
	}

	public void setSticker(Activity activity, String brushUri) {
	}

	public void setWashingMode(Activity activity, String sprayerUri, String brushUri, String foamUri) {
	}

	public void touchDown(Path path) {
	}

	public void touchDragg(Path path) {
	}

	public void touchUp(Path path) {
	}
}
