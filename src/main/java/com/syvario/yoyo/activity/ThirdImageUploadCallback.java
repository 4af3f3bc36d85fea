/*
 * Final link of the upload chain, with no further path to check. A successful result becomes the
 * third image; the comment is then cached, the activity's result is set to OK with the shared
 * selectId, and message 256 is posted. An error posts message 257.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.util.Log;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class ThirdImageUploadCallback implements ResultCallback{
	final SecondImageUploadCallback parent;
	ThirdImageUploadCallback(SecondImageUploadCallback parent){
		this.parent=parent;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		Log.d(AppUtils.callerLocation(),"upload image file failed.");
		// The activity is reached through the second and first callbacks' parent fields.
		parent.parent.parent.activity.handler.sendEmptyMessage(257);
	}

	@Override
	public void onSuccess(Object result) {
		if(result instanceof String){
			parent.parent.builder.setContentimg3((String)result);
			//add cache
			ActivityCache.getInstance().putActivityComment(parent.parent.builder.build());
			Intent intent=new Intent();
			intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.selectId",parent.parent.selectId);
			parent.parent.parent.activity.setResult(parent.parent.parent.activity.RESULT_OK,intent);
			parent.parent.parent.activity.handler.sendEmptyMessage(256);
		}
	}
}
