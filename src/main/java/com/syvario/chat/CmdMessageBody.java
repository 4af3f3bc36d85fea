/*
 * Holds a command message: an action string plus a HashMap of parameters. It is written to a
 * Parcel as action then map, and CREATOR rebuilds it through the Parcel constructor, which reads
 * them back in the same order.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CmdMessageBody extends MessageBody implements Parcelable {
    String action;
    HashMap params;
    public static final Creator CREATOR = new CmdMessageBodyCreator();

    public String toString() {
        // Only the action is shown; params never appear, so two commands that differ only in
        // parameters print alike.
        return "cmd:\"" + this.action + "\"";
    }

    public CmdMessageBody(String s, HashMap map) {
        action = s;
        params = map;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(action);
        parcel.writeMap(params);
    }

    CmdMessageBody(Parcel parcel) {
        action = parcel.readString();
        // Passing null selects the default class loader for reading the map's values.
        params = parcel.readHashMap(null);
    }
}
