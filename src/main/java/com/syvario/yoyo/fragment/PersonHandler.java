/*
 * Handles messages for the person screen. Every message first dismisses the progress dialog.
 * Message 256 shows a blurred copy of blurredBitmap as the background when that bitmap exists, and
 * message 512 calls refreshProfile.
 */
package com.syvario.yoyo.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PersonHandler extends Handler {
    final PersonFragment fragment;

    PersonHandler(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Dismissal runs for every message, including unknown ones, before the switch.
        this.fragment.progressDialog.dismiss();
        switch (message.what) {
            case 256:
                if (this.fragment.blurredBitmap != null) {
                    // The scale type is set before the drawable, so the blurred image is cropped
                    // to fill the view.
                    this.fragment.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    this.fragment.backgroundImage.setImageDrawable(PersonFragment.blurBitmap(this.fragment.blurredBitmap));
                    return;
                }
                return;
            case 512:
                this.fragment.refreshProfile();
                return;
            default:
                return;
        }
    }
}
