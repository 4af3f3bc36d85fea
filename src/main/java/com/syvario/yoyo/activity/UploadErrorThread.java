package com.syvario.yoyo.activity;

import java.io.IOException;

/**
 * Uploads the saved report file on its own thread so network I/O stays off the UI thread.
 */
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
            submitter.activity.uploadImage("http://203.0.113.10/androiderrorinfo.php", filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
