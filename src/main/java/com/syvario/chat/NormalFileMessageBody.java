/*
 * Generic file message body. It writes name, local path, remote URL, size and thumbnail to a
 * Parcel, and reads them back in the same order.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFileMessageBody extends FileMessageBody implements Parcelable {
    long fileSize;
    public static final Creator CREATOR = new NormalFileMessageBodyCreator();

    /**
     * Only name and remote URL are set here; fileSize stays 0 and localPath and thumbnail stay
     * null.
     */
    public NormalFileMessageBody(String s, String s1) {
        fileSize = 0L;
        fileName = s;
        remoteUrl = s1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(localPath);
        parcel.writeString(remoteUrl);
        parcel.writeLong(fileSize);
        parcel.writeString(thumbnail);
    }

    /**
     * Reads must follow writeToParcel exactly (string, string, string, long, string), or fields
     * receive each other's values.
     */
    NormalFileMessageBody(Parcel parcel) {
        fileSize = 0L;
        fileName = parcel.readString();
        localPath = parcel.readString();
        remoteUrl = parcel.readString();
        fileSize = parcel.readLong();
        thumbnail = parcel.readString();
    }
}
