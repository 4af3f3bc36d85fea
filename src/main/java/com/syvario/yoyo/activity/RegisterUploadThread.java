/*
 * Runs a head-image action for the register screen on a worker thread. When action is the
 * "addHeadImg" literal, it calls downloadHeadImage with the path, and any exception is printed
 * rather than rethrown.
 */
package com.syvario.yoyo.activity;

class RegisterUploadThread extends Thread {
	final RegisterActivity activity;
	final String action;
	final String imagePath;
	RegisterUploadThread(RegisterActivity activity,String action,String imagePath) {
		this.activity = activity;
		this.action = action;
		this.imagePath = imagePath;
	}
    @Override
	public void run() {
		super.run();
		try {
			if (action == "addHeadImg")
				activity.downloadHeadImage(imagePath);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
