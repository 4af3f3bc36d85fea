package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unmarshals text message bodies from a Parcel for the Parcelable machinery.
 */
final class TextMessageBodyCreator implements Parcelable.Creator<TextMessageBody> {

    @Override
    public TextMessageBody createFromParcel(Parcel source) {
        return new TextMessageBody(source);
    }

    @Override
    public TextMessageBody[] newArray(int size) {
        // An array of nulls of the given size, as Parcelable.Creator requires.
        return new TextMessageBody[size];
    }
}
