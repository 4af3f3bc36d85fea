/*
 * Uploads the saved report file off the UI thread to androiderrorinfo.php under the chat server's
 * web base URL, using the activity reached through the listener.
 */
package com.syvario.yoyo.activity;

import com.syvario.chat.core.server.ChatServer;

import java.io.IOException;

class UploadErrorThread extends Thread {
    final SubmitReportListener submitter;
    final String filePath;

    UploadErrorThread(final SubmitReportListener submitReportListener, final String path){
        submitter=submitReportListener;
        filePath=path;
    }

    @Override
    public void run() {
        super.run();
        try {
            submitter.activity.uploadImage(ChatServer.getInstance().getWebBaseUrl() + "androiderrorinfo.php", filePath);
        } catch (IOException e) {
            // An IOException is only printed, and the user has already seen the success toast.
            e.printStackTrace();
        }
    }
}
