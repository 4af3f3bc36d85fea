package com.syvario.yoyo.activity;

import android.content.Intent;

import com.syvario.ActivityCache;
import com.syvario.UserSession;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityComment;
import com.syvario.chat.core.server.active.ActivityPostBuilder;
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
			if(activeId==activity.activeId){
				ActivityCache.a().e(activity.activeId);
				ActivityPostBuilder builder=ActivityComment.newBuilder();
				builder.a(5);
				builder.b(UserSession.a().g(0));
				builder.c(UserSession.a().b());
				builder.a(UserSession.a().d());
				builder.f(content);
				builder.a(selectId);
				ActivityCache.a().a(builder.f());
				if(activity.selectedPaths[0]==null){
					//add cache
					ActivityCache.a().a(builder.f());
					Intent intent=new Intent();
					intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.selectId",selectId);
					activity.setResult(activity.RESULT_OK,intent);
					activity.handler.sendEmptyMessage(256);
				}else{
					File file=new File(activity.selectedPaths[0]);
					if(file.exists()){
						ChatServer.getInstance().
								queryFriendProfile(activity.selectedPaths[0], selectId, new FirstImageUploadCallback(this,builder,selectId));
					}
				}
			}
		}
	}
}
