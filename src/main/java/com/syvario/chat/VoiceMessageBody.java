/*
 * Moves a voice message body through a Parcel: writeToParcel records the four string fields
 * inherited from FileMessageBody, and the package-private constructor taking a Parcel reads them
 * back one by one in that order.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceMessageBody extends FileMessageBody implements Parcelable {
    public static final Creator CREATOR = new VoiceMessageBodyCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * The field order is fileName, localPath, remoteUrl, thumbnail, and the reader must match it.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(localPath);
        parcel.writeString(remoteUrl);
        parcel.writeString(thumbnail);
    }

    VoiceMessageBody(Parcel parcel) {
        fileName = parcel.readString();
        localPath = parcel.readString();
        remoteUrl = parcel.readString();
        thumbnail = parcel.readString();
    }
}
