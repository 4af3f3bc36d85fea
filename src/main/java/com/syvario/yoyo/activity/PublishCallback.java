/*
 * Handles the reply to JoinSelectActivity's publish. When the returned activeId matches the
 * activity's, it records the activity as created and caches a comment built from the current user
 * and the typed content. It then either returns the new selectId and posts 256, or uploads the
 * first selected image.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.ResultCallback;

import java.io.File;
import java.util.HashMap;

class PublishCallback implements ResultCallback{
	final JoinSelectActivity activity;
	final String content;
	PublishCallback(JoinSelectActivity activity,String content){
		this.activity=activity;
		this.content=content;
	}
	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.handler.sendEmptyMessage(257);

	}

	@Override
	public void onSuccess(Object result) {
		if(result instanceof HashMap){
			HashMap<String,Object> data=(HashMap<String,Object>) result;
			final long activeId=(long)data.get("activeId");
			long selectId=(long)data.get("selectId");
			// A reply for a different activeId is ignored entirely.
			if(activeId==activity.activeId){
				ActivityCache.getInstance().getCreatedActivityIds().add(activity.activeId);
				ActivityComment.Builder builder=ActivityComment.newBuilder();
				builder.setAct(5);
				builder.setOwnerheadimg(UserSession.getInstance().getPhoto(0));
				builder.setOwnername(UserSession.getInstance().getNickname());
				builder.setOwnerid(UserSession.getInstance().getUserId());
				builder.setContent(content);
				builder.setId(selectId);
				ActivityCache.getInstance().putActivityComment(builder.build());
				if(activity.selectedPaths[0]==null){
					//add cache
					ActivityCache.getInstance().putActivityComment(builder.build());
					Intent intent=new Intent();
					intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.selectId",selectId);
					// The selectId goes back to the caller in the result intent before message 256
					// is posted.
					activity.setResult(activity.RESULT_OK,intent);
					activity.handler.sendEmptyMessage(256);
				}else{
					File file=new File(activity.selectedPaths[0]);
					// The upload starts only if a file exists at the first path;
					// FirstImageUploadCallback then receives the builder and the selectId.
					if(file.exists()){
						ChatServer.getInstance().
								uploadImageForId(activity.selectedPaths[0], selectId, new FirstImageUploadCallback(this,builder,selectId));
					}
				}
			}
		}
	}
}
