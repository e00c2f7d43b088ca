/*
 * Caches the screen's pixel size and density, taken from the first Context passed in.
 */
package com.britenor.jjx.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics, read once.
 */
public class DisplayParams {
	private static DisplayParams instance;

	public int screenWidth;
	public int screenHeight;
	public float density;

	private DisplayParams(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	/**
	 * Later calls ignore their context and return the first values, so a change of orientation
	 * after that point is not reflected.
	 */
	public static DisplayParams getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayParams(context);
		}
		return instance;
	}
}
