/*
 * Collects the image URLs returned by uploads into the activity builder's six content image
 * fields, and tells the activity once every upload has replied. Each String reply goes into the
 * first of contentimg1 to contentimg6 that is null or empty, and is also appended to pendingList.
 * When pendingList holds as many entries as imageUrls, message 256 is posted.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class CreateActivityCallback2 implements ResultCallback{
	final ActivityCreateCallback owner;
	CreateActivityCallback2(ActivityCreateCallback owner){
		this.owner=owner;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		// Each failed upload posts 257 on its own, so several failures post it several times.
		this.owner.activity.sendHandlerMessage(257);
	}

	// The uploads run in parallel: one reply at a time takes the next free slot, so only the last one posts 256.
	@Override
	public synchronized void onSuccess(Object result) {
		// Results that are not Strings are ignored and never counted in pendingList.
		if (result instanceof String) {
			String url = this.owner.activity.activityBuilder.getContentimg1();
			if (url != null && !url.isEmpty()) {
				url = this.owner.activity.activityBuilder.getContentimg2();
				if (url != null && !url.isEmpty()) {
					url = this.owner.activity.activityBuilder.getContentimg3();
					if (url != null && !url.isEmpty()) {
						url = this.owner.activity.activityBuilder.getContentimg4();
						if (url != null && !url.isEmpty()) {
							url = this.owner.activity.activityBuilder.getContentimg5();
							if (url != null && !url.isEmpty()) {
								url = this.owner.activity.activityBuilder.getContentimg6();
								// If all six fields are already filled, the URL is dropped and not
								// added to pendingList, so this reply cannot bring the count up to
								// the target.
								if (url == null || url.isEmpty()) {
									this.owner.activity.activityBuilder.setContentimg6(((String) result));
									this.owner.activity.pendingList.add(((String) result));
									// Example: with three URLs in imageUrls, the replies fill
									// contentimg1, 2 and 3 in the order they arrive; the third
									// reply makes both sizes 3 and posts 256.
									if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
										this.owner.activity.sendHandlerMessage(256);
									}
								}
							} else {
								this.owner.activity.activityBuilder.setContentimg5(((String) result));
								this.owner.activity.pendingList.add(((String) result));
								if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
									this.owner.activity.sendHandlerMessage(256);
								}
							}
						} else {
							this.owner.activity.activityBuilder.setContentimg4(((String) result));
							this.owner.activity.pendingList.add(((String) result));
							if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
								this.owner.activity.sendHandlerMessage(256);
							}
						}
					} else {
						this.owner.activity.activityBuilder.setContentimg3(((String) result));
						this.owner.activity.pendingList.add(((String) result));
						if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
							this.owner.activity.sendHandlerMessage(256);
						}
					}
				} else {
					this.owner.activity.activityBuilder.setContentimg2(((String) result));
					this.owner.activity.pendingList.add(((String) result));
					if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
						this.owner.activity.sendHandlerMessage(256);
					}
				}
			} else {
				this.owner.activity.activityBuilder.setContentimg1(((String) result));
				this.owner.activity.pendingList.add(((String) result));
				if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
					this.owner.activity.sendHandlerMessage(256);
				}
			}
		}
	}
}
