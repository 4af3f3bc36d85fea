/*
 * Parcelable creator that rebuilds a VoiceMessageBody through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceMessageBodyCreator implements Parcelable.Creator<VoiceMessageBody> {

    @Override
    public VoiceMessageBody createFromParcel(Parcel source) {
        return new VoiceMessageBody(source);
    }

    @Override
    public VoiceMessageBody[] newArray(int size) {
        return new VoiceMessageBody[size];
    }
}
