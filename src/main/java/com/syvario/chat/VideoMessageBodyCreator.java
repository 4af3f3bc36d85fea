/*
 * Parcelable creator that rebuilds a VideoMessageBody through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoMessageBodyCreator implements Parcelable.Creator<VideoMessageBody> {

    @Override
    public VideoMessageBody createFromParcel(Parcel source) {
        return new VideoMessageBody(source);
    }

    @Override
    public VideoMessageBody[] newArray(int size) {
        return new VideoMessageBody[size];
    }
}
