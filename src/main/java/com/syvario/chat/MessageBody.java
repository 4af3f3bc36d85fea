/*
 * Common abstract parent; each subclass supplies its own Parcelable serialization.
 */
package com.syvario.chat;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {

}
