/*
 * Generates a four-character captcha and its picture, and keeps the text so that input can be
 * compared against it. One shared instance holds the random source and the last code.
 */
package com.britenor.jjx.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture captcha: createBitmap draws a new random code, getCode returns the last one drawn.
 */
public class Code {
	/**
	 * The set leaves out 0, 1, i, l and o.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int LENGTH = 4;
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;

	private static Code instance;

	private Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		// This is overwritten on every call, so getCode matches only the most recent picture and
		// returns null before the first call.
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			// Character i is drawn at x = 10 + 26i, which gives 10, 36, 62 and 88 across the
			// 120-pixel width. Its baseline is jittered to between 32 and 39. Each character gets
			// its own dark colour, with every channel below 160, on the white ground.
			canvas.drawText(code, i, i + 1, 10 + i * 26, 36 + random.nextInt(8) - 4, paint);
		}
		// A few noise lines.
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
