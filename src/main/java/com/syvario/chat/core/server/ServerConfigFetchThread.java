/*
 * Fetches server configuration on a background thread and fills ChatServer's static host, port and
 * image-URL fields from it. A base URL is chosen from testMode, then replaced by webHost:webPort
 * whenever localHost() is non-null. The thread reads a "result" value from serverconfig.php, then
 * downloads serverlist.json into dataDir and parses it. The listener receives onSuccess with that
 * value, onError(-1) on any I/O failure, or onError(-2) on any JSON failure.
 */
package com.syvario.chat.core.server;

import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.log.FileUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigFetchThread extends Thread {

	final ChatServer manager;
	final ResultCallback listener;
	final String dataDir;
	
	ServerConfigFetchThread(ChatServer manager, String dataDir, ResultCallback listener) {
		this.manager = manager;
		this.dataDir = dataDir;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		super.run();
        try {
        	String url;
        	if (manager.testMode) {
        		url = "http://203.0.113.118";
        	} else {
        		url = "http://www.appserver.example";
        	}
        	// webHost and webPort are read here before this run assigns them below, so the
        	// override uses whatever values they already hold.
        	if (ChatServer.localHost() != null) {
        		url = "http://" + ChatServer.webHost + ":" + ChatServer.webPort;
        	}
            String content = FileUtil.getUrlContent(url + "/serverconfig.php");
    		JSONObject json = new JSONObject(content);
    		// A missing "result" key throws JSONException, which reaches the outer handler as
    		// error -2.
    		String md5 = json.getString("result");
    		Log.d(AppUtils.callerLocation(), "md5" + md5);
        	
        	FileUtil.downloadFile(url + "/serverlist.json", dataDir + "/serverlist.json");
        	try {
        		// The file is read back from disk after downloading, and its lines are joined
        		// without separators, which still parses as JSON.
        		BufferedReader br = new BufferedReader(new FileReader(dataDir + "/serverlist.json"));
        		StringBuffer sb = new StringBuffer();
        		String line = null;
        		while ((line = br.readLine()) != null) {
        		    sb.append(line);
        		}
        		br.close();
        		JSONObject serverlistjson = new JSONObject(sb.toString()); 
        		JSONObject loginserverjson = serverlistjson.getJSONObject("loginserver");
        		// Fields are assigned one at a time, so a missing key partway through leaves
        		// earlier hosts and ports updated and later ones unchanged.
        		ChatServer.chatHost = loginserverjson.getString("ip");
        		ChatServer.chatPort = loginserverjson.getInt("port");
        		JSONObject logicserverjson = serverlistjson.getJSONObject("logicserver");
        		ChatServer.messageHost = logicserverjson.getString("ip");
        		ChatServer.messagePort = logicserverjson.getInt("port");
        		JSONObject activeserverjson = serverlistjson.getJSONObject("activeserver");
        		ChatServer.pushHost = activeserverjson.getString("ip");
        		ChatServer.pushPort = activeserverjson.getInt("port");
        		JSONObject ptjobserverjson = serverlistjson.getJSONObject("ptjobserver");
        		ChatServer.fileHost = ptjobserverjson.getString("ip");
        		ChatServer.filePort = ptjobserverjson.getInt("port");
        		JSONObject resourceserver = serverlistjson.getJSONObject("resourceserver");
        		ChatServer.webHost = resourceserver.getString("ip");
        		ChatServer.webPort = resourceserver.getInt("port");
        		// applyHostOverride runs after all five pairs are set and before the URLs are
        		// built, so any change it makes to webHost or webPort reaches the URLs below.
        		ChatServer.applyHostOverride();
        		ChatServer.uploadImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/uploadimg.php";
        		ChatServer.onActiveLoadImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/onactiveloadimg.php";
        		ChatServer.onSelectionLoadImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/onselectionloadimg.php";
        		ChatServer.offActiveLoadImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/offactiveloadimg.php";
        		ChatServer.editPersonImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/editpersonimg.php";
        		ChatServer.editOffActiveImgUrl = "http://" + ChatServer.webHost + ":" + ChatServer.webPort + "/editoffactiveimg.php";
        	} catch (JSONException e) {
        		e.printStackTrace();
        		throw e;
        	} catch (FileNotFoundException e) {
        		e.printStackTrace();
        		throw e;
        	} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
        	} 
    		// Reached only after the whole server list has parsed and every field is assigned.
    		listener.onSuccess(md5);
        } catch (IOException e) {
        	e.printStackTrace();
            listener.onError(-1, "failed");
    	} catch (JSONException e) {
            e.printStackTrace();
            listener.onError(-2, "failed");
    	}
	}
}
