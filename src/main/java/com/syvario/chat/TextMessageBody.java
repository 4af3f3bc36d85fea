/*
 * Plain text message body. The single text field is written to a Parcel as one string, and the
 * Parcel constructor used through CREATOR reads it back.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class TextMessageBody extends MessageBody implements Parcelable {
    String text;
    public static final Creator CREATOR = new TextMessageBodyCreator();

    public String getText() {
        return text;
    }

    public String toString() {
        // A null text prints as txt:"null" because string concatenation renders null that way.
        return "txt:\"" + text + "\"";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
    }

    public TextMessageBody(String s) {
        text = s;
    }

    /**
     * Package-private so that TextMessageBodyCreator can reach it.
     */
    TextMessageBody(Parcel parcel) {
        text = parcel.readString();
    }
}
