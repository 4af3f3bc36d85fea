/*
 * Abstract base for file message bodies: name, local path, remote URL and thumbnail, all null at
 * first. The transient callback and transferring flag are skipped by Java serialization.
 */
package com.syvario.chat;

import com.syvario.MessageCallback;

public abstract class FileMessageBody extends MessageBody {
    public transient MessageCallback callback;
    public transient boolean transferring;
    String fileName;
    String localPath;
    String remoteUrl;
    String thumbnail;

    public FileMessageBody() {
        callback = null;
        transferring = false;
        fileName = null;
        localPath = null;
        remoteUrl = null;
        thumbnail = null;
    }

    public void setThumbnail(String s) {
        thumbnail = s;
    }
}
