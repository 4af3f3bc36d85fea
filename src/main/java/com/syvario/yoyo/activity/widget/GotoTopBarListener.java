/*
 * Callbacks for the three tappable areas of GotoTopBar; each one is fired by its own click
 * listener.
 */
package com.syvario.yoyo.activity.widget;

public interface GotoTopBarListener {
	
	public void onCenterClick();
	
	public void onLeftClick();
	
	public void onRightClick();

}
