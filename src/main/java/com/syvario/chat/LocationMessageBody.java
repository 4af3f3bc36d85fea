/*
 * Sends a location body through a Parcel: writeToParcel stores the address string, then latitude
 * and longitude as doubles, and the Parcel constructor reads the three values back in that same
 * sequence.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationMessageBody extends MessageBody implements Parcelable {
    String address;
    double latitude;
    double longitude;
    public static final Creator CREATOR = new LocationBodyCreator();

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The field order is address, latitude, longitude, and the reader must match it.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(address);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    LocationMessageBody(Parcel parcel) {
        address = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }
}
