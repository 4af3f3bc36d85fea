/*
 * Handles the result of the first image upload for a comment being published. On success it stores
 * the returned string as the builder's first image. It then either finishes, by caching the built
 * comment, setting an OK result carrying selectId and posting message 256, or chains an upload of
 * selectedPaths[1] to a SecondImageUploadCallback. An upload error posts message 257 to the
 * activity's handler.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.log.AppUtils;

import java.io.File;

class FirstImageUploadCallback implements ResultCallback{
	final PublishCallback parent;
	final ActivityComment.Builder builder;
	final long selectId;
	FirstImageUploadCallback(PublishCallback parent,ActivityComment.Builder builder,long selectId){
		this.parent=parent;
		this.builder=builder;
		this.selectId=selectId;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.d(AppUtils.callerLocation(),"upload image file failed.");
		parent.activity.handler.sendEmptyMessage(257);
	}

	@Override
	public void onSuccess(Object result) {
		if(result instanceof String){
			builder.setContentimg1((String)result);
			// A null second path means only one image was chosen, so the chain ends here.
			if(parent.activity.selectedPaths[1]==null){
				//add cache
				ActivityCache.getInstance().putActivityComment(builder.build());
				Intent intent=new Intent();
				intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.selectId",selectId);
				parent.activity.setResult(parent.activity.RESULT_OK,intent);
				parent.activity.handler.sendEmptyMessage(256);
			}else{
				File file=new File(parent.activity.selectedPaths[1]);
				if(file.exists()){
					ChatServer.getInstance().uploadImageForId(parent.activity.selectedPaths[1], selectId, new SecondImageUploadCallback(this));
				}
			}
		}
	}
}
