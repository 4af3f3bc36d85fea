/*
 * Background thread that fetches favoriteconfig.php from the web base URL, reads its result field
 * and logs it, then downloads fav.json into config/fav.json under the app's files directory.
 */
package com.syvario.yoyo.activity;

import android.util.Log;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.log.FileUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteConfigThread extends Thread{
	final MainActivity activity;
	FavoriteConfigThread(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		super.run();
		// A failed fetch, JSON that cannot be parsed or a missing result field throws before the
		// download starts, so fav.json is left untouched; these errors are only printed.
		try {
			String cfgMd5=null;
			String configStr = FileUtil.getUrlContent(ChatServer.getInstance().getWebBaseUrl() + "favoriteconfig.php");
			JSONObject obj = new JSONObject(configStr);
			cfgMd5 = obj.getString("result");
			Log.d(AppUtils.callerLocation(),"md5"+cfgMd5);
			FileUtil.downloadFile(ChatServer.getInstance().getWebBaseUrl() + "fav.json", activity.getBaseContext().getFilesDir() + "/config/fav.json");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
