package com.syvario.yoyo.activity.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Chat text as a Spannable for the message bubbles. The app ships no emoji images, so tokens such
 * as "[微笑]" stay as text.
 */
public class EmojiUtils {

	public static Spannable toEmojiSpannable(Context context, String text) {
		// A null message shows as an empty text instead of throwing.
		return new SpannableString(text == null ? "" : text);
	}
}
