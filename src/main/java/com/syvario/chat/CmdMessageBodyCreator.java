/*
 * Parcelable.Creator for CmdMessageBody. Its raw-typed methods delegate to typed helpers, which
 * call the package-private Parcel constructor or allocate an empty array.
 */
package com.syvario.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class CmdMessageBodyCreator implements Parcelable.Creator {
	public CmdMessageBody newCmdMessageBody(Parcel parcel) {
		return new CmdMessageBody(parcel);
	}

	public CmdMessageBody[] newCmdMessageBodyArray(int i) {
		return new CmdMessageBody[i];
	}

	public Object createFromParcel(Parcel parcel) {
		return newCmdMessageBody(parcel);
	}

	public Object[] newArray(int i) {
		return newCmdMessageBodyArray(i);
	}
}
