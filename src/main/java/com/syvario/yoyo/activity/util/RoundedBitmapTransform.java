/*
 * Draws each loaded bitmap into a new ARGB_8888 bitmap through a clamped BitmapShader, then
 * recycles the input, since the transformation returns a different bitmap. key() keeps circle and
 * rounded-corner results apart in Picasso's cache.
 */
package com.syvario.yoyo.activity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for avatars: crops the image to a centred circle. With roundedCorners
 * the whole image is kept and only its corners are rounded (photo thumbnails).
 */
public class RoundedBitmapTransform implements Transformation {

	private final boolean roundedCorners;

	public RoundedBitmapTransform() {
		this(false);
	}

	public RoundedBitmapTransform(boolean roundedCorners) {
		this.roundedCorners = roundedCorners;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap squared = source;
		if (!roundedCorners) {
			int size = Math.min(width, height);
			// Centre crop example: a 400x300 image gives size 300, and the square starts at x=50,
			// y=0.
			squared = Bitmap.createBitmap(source, (width - size) / 2, (height - size) / 2, size, size);
			width = height = size;
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A 300x300 circle gets radius 150. A 200x100 image with rounded corners gets radius 10.
		float radius = roundedCorners ? Math.min(width, height) / 10f : width / 2f;
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		// When the image is already square, createBitmap can return source itself. This check
		// keeps the same bitmap from being recycled twice.
		if (squared != source) {
			squared.recycle();
		}
		source.recycle();
		return output;
	}

	@Override
	public String key() {
		return roundedCorners ? "rounded-corners" : "circle";
	}
}
