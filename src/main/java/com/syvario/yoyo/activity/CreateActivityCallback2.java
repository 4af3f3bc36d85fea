package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class CreateActivityCallback2 implements ResultCallback{
	final ActivityCreateCallback owner;
	CreateActivityCallback2(ActivityCreateCallback owner){
		this.owner=owner;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		this.owner.activity.sendMessage(257);
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof String) {
			String url = this.owner.activity.activityBuilder.i();
			if (url != null && !url.isEmpty()) {
				url = this.owner.activity.activityBuilder.j();
				if (url != null && !url.isEmpty()) {
					url = this.owner.activity.activityBuilder.k();
					if (url != null && !url.isEmpty()) {
						url = this.owner.activity.activityBuilder.l();
						if (url != null && !url.isEmpty()) {
							url = this.owner.activity.activityBuilder.m();
							if (url != null && !url.isEmpty()) {
								url = this.owner.activity.activityBuilder.s();
								if (url == null || url.isEmpty()) {
									this.owner.activity.activityBuilder.g(((String) result));
									this.owner.activity.pendingList.add(((String) result));
									if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
										this.owner.activity.sendMessage(256);
									}
								}
							} else {
								this.owner.activity.activityBuilder.f(((String) result));
								this.owner.activity.pendingList.add(((String) result));
								if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
									this.owner.activity.sendMessage(256);
								}
							}
						} else {
							this.owner.activity.activityBuilder.e(((String) result));
							this.owner.activity.pendingList.add(((String) result));
							if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
								this.owner.activity.sendMessage(256);
							}
						}
					} else {
						this.owner.activity.activityBuilder.d(((String) result));
						this.owner.activity.pendingList.add(((String) result));
						if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
							this.owner.activity.sendMessage(256);
						}
					}
				} else {
					this.owner.activity.activityBuilder.c(((String) result));
					this.owner.activity.pendingList.add(((String) result));
					if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
						this.owner.activity.sendMessage(256);
					}
				}
			} else {
				this.owner.activity.activityBuilder.b(((String) result));
				this.owner.activity.pendingList.add(((String) result));
				if (this.owner.activity.imageUrls.size() == this.owner.activity.pendingList.size()) {
					this.owner.activity.sendMessage(256);
				}
			}
		}
	}
}
