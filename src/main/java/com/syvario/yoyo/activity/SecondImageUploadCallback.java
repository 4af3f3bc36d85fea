/*
 * Second link of the upload chain: it reaches the builder, selectId and activity through the
 * FirstImageUploadCallback that created it. It records the returned string as the second image. It
 * then either completes the publish the same way the first link does or uploads selectedPaths[2]
 * with a ThirdImageUploadCallback. An error posts message 257.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

import java.io.File;

class SecondImageUploadCallback implements ResultCallback{
	final FirstImageUploadCallback parent;
	SecondImageUploadCallback(FirstImageUploadCallback parent){
		this.parent=parent;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.d(AppUtils.callerLocation(),"upload image file failed.");
		parent.parent.activity.handler.sendEmptyMessage(257);
	}

	@Override
	public void onSuccess(Object result) {
		if(result instanceof String){
			parent.builder.setContentimg2((String)result);
			// Same end condition as the first link, shifted by one index: a null third path
			// finishes after two images.
			if(parent.parent.activity.selectedPaths[2]==null){
				//add cache
				ActivityCache.getInstance().putActivityComment(parent.builder.build());
				Intent intent=new Intent();
				intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.selectId",parent.selectId);
				parent.parent.activity.setResult(parent.parent.activity.RESULT_OK,intent);
				parent.parent.activity.handler.sendEmptyMessage(256);
			}else{
				File file=new File(parent.parent.activity.selectedPaths[2]);
				if(file.exists()){
					ChatServer.getInstance().uploadImageForId(parent.parent.activity.selectedPaths[2], parent.selectId, new ThirdImageUploadCallback(this));
				}
			}
		}
	}
}
