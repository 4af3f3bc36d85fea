/*
 * Parcelable creator that rebuilds ImageMessageBody objects from a Parcel. Its untyped
 * createFromParcel and newArray overrides forward to the typed helpers.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageBodyCreator implements Parcelable.Creator {
    public ImageMessageBody createImageBody(Parcel source) {
        return new ImageMessageBody(source);
    }

    public ImageMessageBody[] newImageBodyArray(int size) {
        return new ImageMessageBody[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createImageBody(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageBodyArray(size);
    }
}
