/*
 * Parcelable creator for LocationMessageBody. createFromParcel hands the Parcel to the
 * LocationMessageBody constructor, and newArray returns a typed array of the requested size.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationBodyCreator implements Parcelable.Creator {
    public LocationMessageBody createLocationBody(Parcel source) {
        return new LocationMessageBody(source);
    }

    public LocationMessageBody[] newLocationBodyArray(int size) {
        return new LocationMessageBody[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createLocationBody(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newLocationBodyArray(size);
    }
}
