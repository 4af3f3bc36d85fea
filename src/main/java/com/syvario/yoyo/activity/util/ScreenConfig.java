/*
 * Holds the screen density and size in one process-wide instance, created on first use.
 * getInstance is synchronized, so concurrent first calls share one object.
 */
package com.syvario.yoyo.activity.util;

/**
 * Screen metrics, recorded once by MainActivity when it starts.
 */
public class ScreenConfig {

	/**
	 * Until the setters are called, every field reads as 0.
	 */
	private static ScreenConfig instance = null;

	private float density;
	private int screenWidth;
	private int screenHeight;

	public static synchronized ScreenConfig getInstance() {
		if (instance == null) {
			instance = new ScreenConfig();
		}
		return instance;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
}
