/*
 * Parcelable creator that rebuilds a NormalFileMessageBody through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class NormalFileMessageBodyCreator implements
        Parcelable.Creator<NormalFileMessageBody> {

    @Override
    public NormalFileMessageBody createFromParcel(Parcel source) {
        return new NormalFileMessageBody(source);
    }

    @Override
    public NormalFileMessageBody[] newArray(int size) {
        return new NormalFileMessageBody[size];
    }
}
