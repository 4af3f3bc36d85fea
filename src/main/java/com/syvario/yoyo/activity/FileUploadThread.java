/*
 * Uploads one file by HTTP POST on a background thread. The upload runs only while external
 * storage is mounted; otherwise the thread ends having done nothing. The local file is deleted
 * once the server answers with a 2xx status. Any exception is printed and swallowed, and the file
 * stays in place.
 */
package com.syvario.yoyo.activity;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileUploadThread extends Thread {
	final MyApplication application;
	private String url;
	private File file;

	public FileUploadThread(MyApplication application, String url, File file) {
		this.application = application;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				URL urls = new URL(url);
				HttpURLConnection con = (HttpURLConnection) urls
						.openConnection();
				// The connect timeout is 5 seconds (5 * 1000 ms); no read timeout is set.
				con.setConnectTimeout(5 * 1000);

				con.setRequestMethod("POST");
				con.setDoOutput(true);

				FileInputStream in = new FileInputStream(file);
				OutputStream out = con.getOutputStream();

				BufferedOutputStream bos = new BufferedOutputStream(out);
				byte[] buffer = new byte[1024];
				int len = in.read(buffer);

				// Copies in chunks of up to 1024 bytes until read returns -1 at end of file. A
				// 2500-byte file goes out as 1024, 1024 and 452.
				while (len != -1) {
					bos.write(buffer, 0, len);
					len = in.read(buffer);
				}
				// The streams are closed before getResponseCode, which ends the request body so
				// the reply can be read.
				bos.close();
				out.close();
				in.close();

				// The file is deleted only when the server replies with a success status.
				int code = con.getResponseCode();
				if (code >= 200 && code < 300) {
					file.delete();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
